/*
 * Binds a horizontal weather option made of a weather icon and two text views, one for the
 * temperature and one for a temperature comparison. inflate produces the view tree and passes it
 * to bind. bind fetches the three children by id and wraps them together with the LinearLayout
 * root.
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

public final class WeatherOptionHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvTempCompare;

  @NonNull
  public final TextView tvTemperature;

  public WeatherOptionHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeatherIcon, @NonNull TextView tvTempCompare,
      @NonNull TextView tvTemperature) {
    this.root = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvTempCompare = tvTempCompare;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherOptionHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the view's placement in a hierarchy to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherOptionHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.weatherlib_widget_option_horizontal_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherOptionHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name
    int id;
    // Each failed lookup breaks to the report below with id naming that view. For example, if
    // tv_temp_compare is absent, the icon lookup succeeds, id becomes R.id.tv_temp_compare, and
    // the exception names that view.
    missingId: {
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

      // The layout's root element must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new WeatherOptionHorizontalBinding((LinearLayout) rootView, ivWeatherIcon,
          tvTempCompare, tvTemperature);
    }
    // The numeric id is turned into its resource name so the message points at the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
