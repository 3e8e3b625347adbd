package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/**
 * Binding of the lock-screen weather page's basic information block: current temperature and
 * unit, the weather icon container (an image or a Lottie view goes in it), the state text,
 * min/max and feels-like temperatures and the change since yesterday.
 */
public final class BasicInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ivWeatherIconContainer;

  @NonNull
  public final TextView tvWeatherMaxTemperature;

  @NonNull
  public final TextView tvWeatherMinTemperature;

  @NonNull
  public final TextView tvWeatherSensibleTemperature;

  @NonNull
  public final AppCompatTextView tvWeatherTemperature;

  @NonNull
  public final TextView tvWeatherTemperatureCompare;

  @NonNull
  public final AppCompatTextView tvWeatherTemperatureUnit;

  @NonNull
  public final TextView tvWeatherText;

  private BasicInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ivWeatherIconContainer,
      @NonNull TextView tvWeatherMaxTemperature, @NonNull TextView tvWeatherMinTemperature,
      @NonNull TextView tvWeatherSensibleTemperature, @NonNull AppCompatTextView tvWeatherTemperature,
      @NonNull TextView tvWeatherTemperatureCompare, @NonNull AppCompatTextView tvWeatherTemperatureUnit,
      @NonNull TextView tvWeatherText) {
    this.rootView = rootView;
    this.ivWeatherIconContainer = ivWeatherIconContainer;
    this.tvWeatherMaxTemperature = tvWeatherMaxTemperature;
    this.tvWeatherMinTemperature = tvWeatherMinTemperature;
    this.tvWeatherSensibleTemperature = tvWeatherSensibleTemperature;
    this.tvWeatherTemperature = tvWeatherTemperature;
    this.tvWeatherTemperatureCompare = tvWeatherTemperatureCompare;
    this.tvWeatherTemperatureUnit = tvWeatherTemperatureUnit;
    this.tvWeatherText = tvWeatherText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_view_screen_weather_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_weather_icon_container;
      FrameLayout ivWeatherIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconContainer == null) {
        break missingId;
      }

      id = R.id.tv_weather_max_temperature;
      TextView tvWeatherMaxTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMaxTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_min_temperature;
      TextView tvWeatherMinTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMinTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_sensible_temperature;
      TextView tvWeatherSensibleTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherSensibleTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_temperature;
      AppCompatTextView tvWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_temperature_compare;
      TextView tvWeatherTemperatureCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperatureCompare == null) {
        break missingId;
      }

      id = R.id.tv_weather_temperature_unit;
      AppCompatTextView tvWeatherTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherText == null) {
        break missingId;
      }

      return new BasicInfoBinding((FrameLayout) rootView, ivWeatherIconContainer, tvWeatherMaxTemperature,
          tvWeatherMinTemperature, tvWeatherSensibleTemperature, tvWeatherTemperature,
          tvWeatherTemperatureCompare, tvWeatherTemperatureUnit, tvWeatherText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
