package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/**
 * Binding of the ad row of the saved places list.
 */
public final class PlacesAdRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerBinding fineAdviewWideBanner;

  private PlacesAdRowBinding(@NonNull FrameLayout rootView, @NonNull AdContainerBinding fineAdviewWideBanner) {
    this.rootView = rootView;
    this.fineAdviewWideBanner = fineAdviewWideBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesAdRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesAdRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_list_row_places_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesAdRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fine_adview_wide_banner;
      View fineAdviewWideBannerView = ViewBindings.findChildViewById(rootView, id);
      if (fineAdviewWideBannerView == null) {
        break missingId;
      }
      AdContainerBinding fineAdviewWideBanner = AdContainerBinding.bind(fineAdviewWideBannerView);

      return new PlacesAdRowBinding((FrameLayout) rootView, fineAdviewWideBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
