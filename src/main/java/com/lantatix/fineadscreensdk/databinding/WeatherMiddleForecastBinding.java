/*
 * Binds the middle forecast section of the weather detail view, a ConstraintLayout root with a
 * title, a base-time text and a LinearLayout container. inflate delegates to bind, which looks up
 * three children by id and takes the root itself as relativeLayout2. The constructor only stores
 * references, and a missing child makes bind throw a NullPointerException naming the resource id
 * instead of returning a partial binding.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherMiddleForecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMiddleForecastContainer;

  /**
   * This is not a separate child: bind assigns it the root cast to ConstraintLayout, so it and
   * rootView refer to one object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView tvMiddleForecastBaseTime;

  @NonNull
  public final TextView tvMiddleForecastTitle;

  public WeatherMiddleForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMiddleForecastContainer,
      @NonNull ConstraintLayout relativeLayout2, @NonNull TextView tvMiddleForecastBaseTime,
      @NonNull TextView tvMiddleForecastTitle) {
    this.rootView = rootView;
    this.llMiddleForecastContainer = llMiddleForecastContainer;
    this.relativeLayout2 = relativeLayout2;
    this.tvMiddleForecastBaseTime = tvMiddleForecastBaseTime;
    this.tvMiddleForecastTitle = tvMiddleForecastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMiddleForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMiddleForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind needs. With
    // attachToParent true, the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_middle_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMiddleForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_middle_forecast_container;
      LinearLayout llMiddleForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleForecastContainer == null) {
        break missingId;
      }

      // No id is set for this step because it casts the root instead of searching; a root of
      // another type throws ClassCastException here.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.tv_middle_forecast_base_time;
      TextView tvMiddleForecastBaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastBaseTime == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_title;
      TextView tvMiddleForecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastTitle == null) {
        break missingId;
      }

      return new WeatherMiddleForecastBinding((ConstraintLayout) rootView, llMiddleForecastContainer,
          relativeLayout2, tvMiddleForecastBaseTime, tvMiddleForecastTitle);
    }
    // If the container is missing, id is still R.id.ll_middle_forecast_container when the block
    // breaks, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
