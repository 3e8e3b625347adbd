package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/**
 * Binding of the row shown when a place search finds nothing.
 */
public final class PlacesNoDataRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceTip;

  private PlacesNoDataRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlaceTip) {
    this.rootView = rootView;
    this.tvPlaceTip = tvPlaceTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesNoDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesNoDataRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_list_row_places_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesNoDataRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_place_tip;
      TextView tvPlaceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceTip == null) {
        break missingId;
      }

      return new PlacesNoDataRowBinding((LinearLayout) rootView, tvPlaceTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
