/*
 * Gives typed access to the views of a 4x1 hourly weather widget layout whose root is a
 * FrameLayout holding six ImageViews and eight TextViews. inflate builds the layout, and bind
 * fills the fourteen child fields by id in a fixed order. bind then exposes the root twice, as
 * rootView and widgetRoot. Any missing child stops bind with a NullPointerException naming it.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * 위젯 레이아웃 - 4x1
 */
public final class WeatherWidgetHourly4x1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgView;

  /**
   * The fields ending in 1, 2 and 3 come in parallel groups (ivHourlyIcon, tvHourly,
   * tvHourlyTemperature), each bound to its own numbered id, so code filling them by index has to
   * pick the matching field of each group.
   */
  @NonNull
  public final ImageView ivHourlyIcon1;

  @NonNull
  public final ImageView ivHourlyIcon2;

  @NonNull
  public final ImageView ivHourlyIcon3;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvHourly1;

  @NonNull
  public final TextView tvHourly2;

  @NonNull
  public final TextView tvHourly3;

  @NonNull
  public final TextView tvHourlyTemperature1;

  @NonNull
  public final TextView tvHourlyTemperature2;

  @NonNull
  public final TextView tvHourlyTemperature3;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Same FrameLayout as rootView: bind casts the one root for both, and the root's own id is never
   * looked up.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Parameter order mirrors bind's lookup order with widgetRoot last; the views are stored without
   * any check.
   */
  public WeatherWidgetHourly4x1Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
      @NonNull ImageView ivHourlyIcon1, @NonNull ImageView ivHourlyIcon2,
      @NonNull ImageView ivHourlyIcon3, @NonNull ImageView ivRefreshBtn,
      @NonNull ImageView ivWeatherIcon, @NonNull TextView tvAddress, @NonNull TextView tvHourly1,
      @NonNull TextView tvHourly2, @NonNull TextView tvHourly3,
      @NonNull TextView tvHourlyTemperature1, @NonNull TextView tvHourlyTemperature2,
      @NonNull TextView tvHourlyTemperature3, @NonNull TextView tvTemperature,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivHourlyIcon1 = ivHourlyIcon1;
    this.ivHourlyIcon2 = ivHourlyIcon2;
    this.ivHourlyIcon3 = ivHourlyIcon3;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvAddress = tvAddress;
    this.tvHourly1 = tvHourly1;
    this.tvHourly2 = tvHourly2;
    this.tvHourly3 = tvHourly3;
    this.tvHourlyTemperature1 = tvHourlyTemperature1;
    this.tvHourlyTemperature2 = tvHourlyTemperature2;
    this.tvHourlyTemperature3 = tvHourlyTemperature3;
    this.tvTemperature = tvTemperature;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetHourly4x1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetHourly4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the widget's own FrameLayout root; parent only lends
    // layout params unless attachToParent adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.weatherlib_widget_hourly_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetHourly4x1Binding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in the listed order, each setting id before its search; the first null
    // breaks out, so id names that view. Example: a layout lacking iv_refresh_btn but holding the
    // four ImageViews before it ends with id equal to R.id.iv_refresh_btn, and no later lookup
    // runs.
    missingId: {
      id = R.id.iv_bg_view;
      ImageView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = R.id.iv_hourly_icon_1;
      ImageView ivHourlyIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_hourly_icon_2;
      ImageView ivHourlyIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_hourly_icon_3;
      ImageView ivHourlyIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_refresh_btn;
      ImageView ivRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBtn == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_hourly_1;
      TextView tvHourly1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourly1 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_2;
      TextView tvHourly2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourly2 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_3;
      TextView tvHourly3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourly3 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temperature_1;
      TextView tvHourlyTemperature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemperature1 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temperature_2;
      TextView tvHourlyTemperature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemperature2 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temperature_3;
      TextView tvHourlyTemperature3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemperature3 == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // The root itself becomes widgetRoot instead of a child found by id, because
      // findChildViewById searches only below rootView; the cast throws ClassCastException if the
      // root is not a FrameLayout, and only after every child lookup succeeded.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WeatherWidgetHourly4x1Binding((FrameLayout) rootView, ivBgView, ivHourlyIcon1,
          ivHourlyIcon2, ivHourlyIcon3, ivRefreshBtn, ivWeatherIcon, tvAddress, tvHourly1,
          tvHourly2, tvHourly3, tvHourlyTemperature1, tvHourlyTemperature2, tvHourlyTemperature3,
          tvTemperature, widgetRoot);
    }
    // Only reached through a break; the NullPointerException carries the resolved resource name,
    // not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
