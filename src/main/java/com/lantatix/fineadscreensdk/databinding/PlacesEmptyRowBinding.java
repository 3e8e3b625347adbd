/*
 * Binds the empty-state row of the places list. inflate builds weatherlib_list_row_places_empty
 * and bind finds its single TextView, tv_place_empty, under a LinearLayout root.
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

public final class PlacesEmptyRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceEmpty;

  public PlacesEmptyRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlaceEmpty) {
    this.rootView = rootView;
    this.tvPlaceEmpty = tvPlaceEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesEmptyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_list_row_places_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesEmptyRowBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, this block either returns the binding or breaks to the exception
    // naming tv_place_empty.
    missingId: {
      id = R.id.tv_place_empty;
      TextView tvPlaceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceEmpty == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PlacesEmptyRowBinding((LinearLayout) rootView, tvPlaceEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
