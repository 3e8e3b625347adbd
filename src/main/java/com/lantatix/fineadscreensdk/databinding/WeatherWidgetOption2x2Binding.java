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
 * Binding of the option widget (2x2) preview; the same layout backs its RemoteViews.
 */
public final class WeatherWidgetOption2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final LinearLayout llTempContainer;

  @NonNull
  public final LinearLayout llMinMaxContainer;

  @NonNull
  public final TextView tvTemperatureMin;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvTemperatureMax;

  @NonNull
  public final FrameLayout flContent;

  private WeatherWidgetOption2x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView, @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeatherIcon, @NonNull TextView tvAddress, @NonNull TextView tvTemperature, @NonNull LinearLayout llTempContainer, @NonNull LinearLayout llMinMaxContainer, @NonNull TextView tvTemperatureMin, @NonNull TextView tvSlash, @NonNull TextView tvTemperatureMax, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvAddress = tvAddress;
    this.tvTemperature = tvTemperature;
    this.llTempContainer = llTempContainer;
    this.llMinMaxContainer = llMinMaxContainer;
    this.tvTemperatureMin = tvTemperatureMin;
    this.tvSlash = tvSlash;
    this.tvTemperatureMax = tvTemperatureMax;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetOption2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetOption2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_widget_option_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetOption2x2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.ll_temp_container;
      LinearLayout llTempContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTempContainer == null) {
        break missingId;
      }

      id = R.id.ll_min_max_container;
      LinearLayout llMinMaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMinMaxContainer == null) {
        break missingId;
      }

      id = R.id.tv_temperature_min;
      TextView tvTemperatureMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMin == null) {
        break missingId;
      }

      id = R.id.tv_slash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tv_temperature_max;
      TextView tvTemperatureMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMax == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      return new WeatherWidgetOption2x2Binding((FrameLayout) rootView, ivBgView, ivRefreshBtn, ivWeatherIcon, tvAddress, tvTemperature, llTempContainer, llMinMaxContainer, tvTemperatureMin, tvSlash, tvTemperatureMax, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
