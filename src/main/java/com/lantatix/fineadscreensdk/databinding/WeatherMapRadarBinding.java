/*
 * Gives typed access to the RelativeLayout root of the weatherlib_map_view_radar layout, the
 * FrameLayout web container inside it, and the back-button image. inflate creates the tree and
 * passes it to bind. bind finds fl_web_container, then weather_map_radar_back_btn, and either
 * returns the binding or throws NullPointerException naming whichever id was missing first.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherMapRadarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final ImageView weatherMapRadarBackBtn;

  public WeatherMapRadarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flWebContainer, @NonNull ImageView weatherMapRadarBackBtn) {
    this.rootView = rootView;
    this.flWebContainer = flWebContainer;
    this.weatherMapRadarBackBtn = weatherMapRadarBackBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMapRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMapRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives layout params from that parent while
    // returning the new root. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_map_view_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMapRadarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_web_container;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      id = R.id.weather_map_radar_back_btn;
      ImageView weatherMapRadarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapRadarBackBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a lookup, so a root of another class throws
      // ClassCastException here, after both children were already found.
      return new WeatherMapRadarBinding((RelativeLayout) rootView, flWebContainer,
          weatherMapRadarBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
