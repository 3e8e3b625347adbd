/*
 * Binds the weatherlib_list_row_calendar layout into final, non-null fields: one plain View, one
 * ImageView and four TextViews under a ConstraintLayout root. inflate creates the row and hands
 * its root to bind. bind resolves the six ids under the root in a fixed order. At the first id it
 * cannot find, it throws a NullPointerException carrying that id's resource name.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherListRowCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMaxTemperature;

  @NonNull
  public final TextView tvMinTemperature;

  @NonNull
  public final TextView tvPrecipitation;

  /**
   * Assigns references without checking them; only bind verifies that each view exists.
   */
  public WeatherListRowCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull ImageView ivWeatherIcon, @NonNull TextView tvDay,
      @NonNull TextView tvMaxTemperature, @NonNull TextView tvMinTemperature,
      @NonNull TextView tvPrecipitation) {
    this.rootView = rootView;
    this.div = div;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvDay = tvDay;
    this.tvMaxTemperature = tvMaxTemperature;
    this.tvMinTemperature = tvMinTemperature;
    this.tvPrecipitation = tvPrecipitation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListRowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListRowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so attaching happens only through the addView below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_list_row_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListRowCalendarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view. For a row lacking both
    // tv_day and tv_precipitation, the error names tv_day, which is checked first.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_max_temperature;
      TextView tvMaxTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemperature == null) {
        break missingId;
      }

      id = R.id.tv_min_temperature;
      TextView tvMinTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemperature == null) {
        break missingId;
      }

      id = R.id.tv_precipitation;
      TextView tvPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitation == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a root of another class surfaces as
      // ClassCastException here rather than as a missing id.
      return new WeatherListRowCalendarBinding((ConstraintLayout) rootView, div, ivWeatherIcon,
          tvDay, tvMaxTemperature, tvMinTemperature, tvPrecipitation);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
