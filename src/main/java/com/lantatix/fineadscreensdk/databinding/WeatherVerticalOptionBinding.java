/*
 * Binds the icon and two temperature labels of layout weatherlib_widget_option_vertical_weather,
 * under a LinearLayout root. Both inflate overloads end in bind, which resolves iv_weather_icon,
 * tv_temp_compare and tv_temperature in that order. bind throws a NullPointerException naming the
 * first id not found, so a returned binding always has all three fields set.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherVerticalOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvTempCompare;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Assigns the references with no checks; only a binding made through bind is guaranteed to hold
   * found, correctly typed views.
   */
  public WeatherVerticalOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeatherIcon, @NonNull TextView tvTempCompare,
      @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvTempCompare = tvTempCompare;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherVerticalOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherVerticalOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_widget_option_vertical_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherVerticalOptionBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The order of checks sets the reported id: with both labels missing but the icon present,
      // tv_temp_compare is named, not tv_temperature.
      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_temp_compare;
      TextView tvTempCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCompare == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new WeatherVerticalOptionBinding((LinearLayout) rootView, ivWeatherIcon,
          tvTempCompare, tvTemperature);
    }
    // Converts the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
