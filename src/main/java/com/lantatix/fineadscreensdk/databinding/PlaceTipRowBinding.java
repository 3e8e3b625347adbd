/*
 * Binds a row layout that holds one TextView for a place tip. Inflating goes through bind, which
 * finds that child by id and wraps it with the LinearLayout root; if the child is absent, bind
 * throws with the id's resource name.
 */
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

public final class PlaceTipRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceTip;

  public PlaceTipRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlaceTip) {
    this.rootView = rootView;
    this.tvPlaceTip = tvPlaceTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceTipRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceTipRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params only; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.weatherlib_list_row_places_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceTipRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_place_tip;
      TextView tvPlaceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so any other root type fails with
      // ClassCastException after the child was found.
      return new PlaceTipRowBinding((LinearLayout) rootView, tvPlaceTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
