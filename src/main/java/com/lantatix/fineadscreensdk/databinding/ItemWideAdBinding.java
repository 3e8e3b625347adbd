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
import com.lantatix.fineadscreensdk.screen.loader.WideAdBannerView;

/** View binding of layout/fassdk_item_wide_ad.xml. */
public final class ItemWideAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WideAdBannerView wideAdView;

  private ItemWideAdBinding(@NonNull FrameLayout rootView, @NonNull WideAdBannerView wideAdView) {
    this.rootView = rootView;
    this.wideAdView = wideAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWideAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_item_wide_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWideAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wide_ad_view;
      WideAdBannerView wideAdView = ViewBindings.findChildViewById(rootView, id);
      if (wideAdView == null) {
        break missingId;
      }

      return new ItemWideAdBinding((FrameLayout) rootView, wideAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
