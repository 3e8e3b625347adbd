/*
 * Binds the 4x1 weekly weather widget layout to final fields. Its FrameLayout root holds a
 * background image, a refresh button, the current weather icon and temperature, the address text,
 * and three day slots that each pair an icon with a text. inflate hands the inflated root to bind,
 * which looks up twelve child views by ID in order and stops at the first missing one with a
 * NullPointerException naming it. The fourteenth field, widgetRoot, is not looked up but taken
 * from the root itself, so rootView and widgetRoot refer to the same FrameLayout.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * 주간날씨 4x1 위젯
 */
public final class WeatherWeeklyWidget4x1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ImageView ivWeatherIcon;

  /**
   * ivWeeklyIcon1 to 3 line up with tvWeekly1 to 3 by number, and each view is a separate lookup
   * with its own ID.
   */
  @NonNull
  public final ImageView ivWeeklyIcon1;

  @NonNull
  public final ImageView ivWeeklyIcon2;

  @NonNull
  public final ImageView ivWeeklyIcon3;

  @NonNull
  public final LinearLayout llWeatherContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeekly1;

  @NonNull
  public final TextView tvWeekly2;

  @NonNull
  public final TextView tvWeekly3;

  /**
   * Holds the same reference as rootView: it is a separately named field, not a distinct view.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  public WeatherWeeklyWidget4x1Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
      @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeatherIcon,
      @NonNull ImageView ivWeeklyIcon1, @NonNull ImageView ivWeeklyIcon2,
      @NonNull ImageView ivWeeklyIcon3, @NonNull LinearLayout llWeatherContainer,
      @NonNull TextView tvAddress, @NonNull TextView tvTemperature, @NonNull TextView tvWeekly1,
      @NonNull TextView tvWeekly2, @NonNull TextView tvWeekly3, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.ivWeeklyIcon1 = ivWeeklyIcon1;
    this.ivWeeklyIcon2 = ivWeeklyIcon2;
    this.ivWeeklyIcon3 = ivWeeklyIcon3;
    this.llWeatherContainer = llWeatherContainer;
    this.tvAddress = tvAddress;
    this.tvTemperature = tvTemperature;
    this.tvWeekly1 = tvWeekly1;
    this.tvWeekly2 = tvWeekly2;
    this.tvWeekly3 = tvWeekly3;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWeeklyWidget4x1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout params, so the caller must size
    // and place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWeeklyWidget4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_widget_weekly_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWeeklyWidget4x1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID still in id.
    int id;
    missingId: {
      // The background image is checked first, so a layout missing it reports iv_bg_view whichever
      // other views are absent.
      id = R.id.iv_bg_view;
      ImageView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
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

      id = R.id.iv_weekly_icon_1;
      ImageView ivWeeklyIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_weekly_icon_2;
      ImageView ivWeeklyIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_weekly_icon_3;
      ImageView ivWeeklyIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeeklyIcon3 == null) {
        break missingId;
      }

      id = R.id.ll_weather_container;
      LinearLayout llWeatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weekly_1;
      TextView tvWeekly1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekly1 == null) {
        break missingId;
      }

      id = R.id.tv_weekly_2;
      TextView tvWeekly2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekly2 == null) {
        break missingId;
      }

      id = R.id.tv_weekly_3;
      TextView tvWeekly3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekly3 == null) {
        break missingId;
      }

      // No lookup happens here; the root is cast directly. widgetRoot therefore can never be
      // missing, only of the wrong type, which throws ClassCastException rather than the
      // missing-view error.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      // The same cast is repeated for rootView, so both constructor arguments hold one object.
      return new WeatherWeeklyWidget4x1Binding((FrameLayout) rootView, ivBgView, ivRefreshBtn,
          ivWeatherIcon, ivWeeklyIcon1, ivWeeklyIcon2, ivWeeklyIcon3, llWeatherContainer, tvAddress,
          tvTemperature, tvWeekly1, tvWeekly2, tvWeekly3, widgetRoot);
    }
    // Example: if tv_weekly_2 is missing, the ten earlier lookups succeed and are discarded, id
    // holds R.id.tv_weekly_2, and tv_weekly_3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
