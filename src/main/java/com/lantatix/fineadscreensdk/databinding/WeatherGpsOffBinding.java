/*
 * Exposes the views of the location-off screen layout: a ConstraintLayout root, a TextView used as
 * an add-location button and a TextView message. inflate creates the view tree without letting the
 * inflater attach it and passes the root to bind. bind pulls both TextViews out by id and fails
 * with a NullPointerException if either is absent.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherGpsOffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLocationAdd;

  @NonNull
  public final TextView tvGpsOff;

  public WeatherGpsOffBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLocationAdd, @NonNull TextView tvGpsOff) {
    this.rootView = rootView;
    this.btnLocationAdd = btnLocationAdd;
    this.tvGpsOff = tvGpsOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherGpsOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherGpsOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_view_screen_weather_gps_off, parent, false);
    // Attaching after inflation keeps the binding's root as the layout's root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherGpsOffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before tv_gps_off, so when both are absent the exception names
      // btn_location_add.
      id = R.id.btn_location_add;
      TextView btnLocationAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationAdd == null) {
        break missingId;
      }

      id = R.id.tv_gps_off;
      TextView tvGpsOff = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsOff == null) {
        break missingId;
      }

      // rootView is cast only here, so the root must be a ConstraintLayout or this throws
      // ClassCastException.
      return new WeatherGpsOffBinding((ConstraintLayout) rootView, btnLocationAdd, tvGpsOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
