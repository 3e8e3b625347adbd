/*
 * Gives typed access to the single arrow image in the places location-off row layout. inflate
 * builds weatherlib_list_row_places_location_off and hands it to bind, which looks up the arrow
 * and then calls the constructor.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class PlacesLocationOffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivArrow;

  public PlacesLocationOffBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow) {
    this.root = rootView;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlacesLocationOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesLocationOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so that the inflated row itself is returned. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.weatherlib_list_row_places_location_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesLocationOffBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block: a missing arrow throws at once with
    // its resource name. The cast below requires a ConstraintLayout root.
    int id = R.id.iv_arrow;
    ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
    if (ivArrow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PlacesLocationOffBinding((ConstraintLayout) rootView, ivArrow);
  }
}
