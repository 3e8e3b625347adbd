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
 * Binding of the comprehensive widget (4x3) preview; the same layout backs its RemoteViews.
 */
public final class WeatherWidgetComprehensive4x3Binding implements ViewBinding {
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
  public final ImageView ivHourlyIcon1;

  @NonNull
  public final ImageView ivHourlyIcon2;

  @NonNull
  public final ImageView ivHourlyIcon3;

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
  public final TextView tvDate1;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvDate4;

  @NonNull
  public final TextView tvDayOfWeek1;

  @NonNull
  public final TextView tvDayOfWeek2;

  @NonNull
  public final TextView tvDayOfWeek3;

  @NonNull
  public final TextView tvDayOfWeek4;

  @NonNull
  public final ImageView ivWeatherIconAm1;

  @NonNull
  public final ImageView ivWeatherIconAm2;

  @NonNull
  public final ImageView ivWeatherIconAm3;

  @NonNull
  public final ImageView ivWeatherIconAm4;

  @NonNull
  public final ImageView ivWeatherIconPm1;

  @NonNull
  public final ImageView ivWeatherIconPm2;

  @NonNull
  public final ImageView ivWeatherIconPm3;

  @NonNull
  public final ImageView ivWeatherIconPm4;

  @NonNull
  public final TextView tvIconSlash1;

  @NonNull
  public final TextView tvIconSlash2;

  @NonNull
  public final TextView tvIconSlash3;

  @NonNull
  public final TextView tvIconSlash4;

  @NonNull
  public final TextView tvPrecipitationProbabilityAm1;

  @NonNull
  public final TextView tvPrecipitationProbabilityAm2;

  @NonNull
  public final TextView tvPrecipitationProbabilityAm3;

  @NonNull
  public final TextView tvPrecipitationProbabilityAm4;

  @NonNull
  public final TextView tvPrecipitationProbabilityPm1;

  @NonNull
  public final TextView tvPrecipitationProbabilityPm2;

  @NonNull
  public final TextView tvPrecipitationProbabilityPm3;

  @NonNull
  public final TextView tvPrecipitationProbabilityPm4;

  @NonNull
  public final TextView tvTemperatureAm1;

  @NonNull
  public final TextView tvTemperatureAm2;

  @NonNull
  public final TextView tvTemperatureAm3;

  @NonNull
  public final TextView tvTemperatureAm4;

  @NonNull
  public final TextView tvTemperaturePm1;

  @NonNull
  public final TextView tvTemperaturePm2;

  @NonNull
  public final TextView tvTemperaturePm3;

  @NonNull
  public final TextView tvTemperaturePm4;

  @NonNull
  public final TextView tvTemperatureSlash1;

  @NonNull
  public final TextView tvTemperatureSlash2;

  @NonNull
  public final TextView tvTemperatureSlash3;

  @NonNull
  public final TextView tvTemperatureSlash4;

  private WeatherWidgetComprehensive4x3Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView, @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeatherIcon, @NonNull TextView tvAddress, @NonNull TextView tvTemperature, @NonNull ImageView ivHourlyIcon1, @NonNull ImageView ivHourlyIcon2, @NonNull ImageView ivHourlyIcon3, @NonNull TextView tvHourly1, @NonNull TextView tvHourly2, @NonNull TextView tvHourly3, @NonNull TextView tvHourlyTemperature1, @NonNull TextView tvHourlyTemperature2, @NonNull TextView tvHourlyTemperature3, @NonNull TextView tvDate1, @NonNull TextView tvDate2, @NonNull TextView tvDate3, @NonNull TextView tvDate4, @NonNull TextView tvDayOfWeek1, @NonNull TextView tvDayOfWeek2, @NonNull TextView tvDayOfWeek3, @NonNull TextView tvDayOfWeek4, @NonNull ImageView ivWeatherIconAm1, @NonNull ImageView ivWeatherIconAm2, @NonNull ImageView ivWeatherIconAm3, @NonNull ImageView ivWeatherIconAm4, @NonNull ImageView ivWeatherIconPm1, @NonNull ImageView ivWeatherIconPm2, @NonNull ImageView ivWeatherIconPm3, @NonNull ImageView ivWeatherIconPm4, @NonNull TextView tvIconSlash1, @NonNull TextView tvIconSlash2, @NonNull TextView tvIconSlash3, @NonNull TextView tvIconSlash4, @NonNull TextView tvPrecipitationProbabilityAm1, @NonNull TextView tvPrecipitationProbabilityAm2, @NonNull TextView tvPrecipitationProbabilityAm3, @NonNull TextView tvPrecipitationProbabilityAm4, @NonNull TextView tvPrecipitationProbabilityPm1, @NonNull TextView tvPrecipitationProbabilityPm2, @NonNull TextView tvPrecipitationProbabilityPm3, @NonNull TextView tvPrecipitationProbabilityPm4, @NonNull TextView tvTemperatureAm1, @NonNull TextView tvTemperatureAm2, @NonNull TextView tvTemperatureAm3, @NonNull TextView tvTemperatureAm4, @NonNull TextView tvTemperaturePm1, @NonNull TextView tvTemperaturePm2, @NonNull TextView tvTemperaturePm3, @NonNull TextView tvTemperaturePm4, @NonNull TextView tvTemperatureSlash1, @NonNull TextView tvTemperatureSlash2, @NonNull TextView tvTemperatureSlash3, @NonNull TextView tvTemperatureSlash4) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvAddress = tvAddress;
    this.tvTemperature = tvTemperature;
    this.ivHourlyIcon1 = ivHourlyIcon1;
    this.ivHourlyIcon2 = ivHourlyIcon2;
    this.ivHourlyIcon3 = ivHourlyIcon3;
    this.tvHourly1 = tvHourly1;
    this.tvHourly2 = tvHourly2;
    this.tvHourly3 = tvHourly3;
    this.tvHourlyTemperature1 = tvHourlyTemperature1;
    this.tvHourlyTemperature2 = tvHourlyTemperature2;
    this.tvHourlyTemperature3 = tvHourlyTemperature3;
    this.tvDate1 = tvDate1;
    this.tvDate2 = tvDate2;
    this.tvDate3 = tvDate3;
    this.tvDate4 = tvDate4;
    this.tvDayOfWeek1 = tvDayOfWeek1;
    this.tvDayOfWeek2 = tvDayOfWeek2;
    this.tvDayOfWeek3 = tvDayOfWeek3;
    this.tvDayOfWeek4 = tvDayOfWeek4;
    this.ivWeatherIconAm1 = ivWeatherIconAm1;
    this.ivWeatherIconAm2 = ivWeatherIconAm2;
    this.ivWeatherIconAm3 = ivWeatherIconAm3;
    this.ivWeatherIconAm4 = ivWeatherIconAm4;
    this.ivWeatherIconPm1 = ivWeatherIconPm1;
    this.ivWeatherIconPm2 = ivWeatherIconPm2;
    this.ivWeatherIconPm3 = ivWeatherIconPm3;
    this.ivWeatherIconPm4 = ivWeatherIconPm4;
    this.tvIconSlash1 = tvIconSlash1;
    this.tvIconSlash2 = tvIconSlash2;
    this.tvIconSlash3 = tvIconSlash3;
    this.tvIconSlash4 = tvIconSlash4;
    this.tvPrecipitationProbabilityAm1 = tvPrecipitationProbabilityAm1;
    this.tvPrecipitationProbabilityAm2 = tvPrecipitationProbabilityAm2;
    this.tvPrecipitationProbabilityAm3 = tvPrecipitationProbabilityAm3;
    this.tvPrecipitationProbabilityAm4 = tvPrecipitationProbabilityAm4;
    this.tvPrecipitationProbabilityPm1 = tvPrecipitationProbabilityPm1;
    this.tvPrecipitationProbabilityPm2 = tvPrecipitationProbabilityPm2;
    this.tvPrecipitationProbabilityPm3 = tvPrecipitationProbabilityPm3;
    this.tvPrecipitationProbabilityPm4 = tvPrecipitationProbabilityPm4;
    this.tvTemperatureAm1 = tvTemperatureAm1;
    this.tvTemperatureAm2 = tvTemperatureAm2;
    this.tvTemperatureAm3 = tvTemperatureAm3;
    this.tvTemperatureAm4 = tvTemperatureAm4;
    this.tvTemperaturePm1 = tvTemperaturePm1;
    this.tvTemperaturePm2 = tvTemperaturePm2;
    this.tvTemperaturePm3 = tvTemperaturePm3;
    this.tvTemperaturePm4 = tvTemperaturePm4;
    this.tvTemperatureSlash1 = tvTemperatureSlash1;
    this.tvTemperatureSlash2 = tvTemperatureSlash2;
    this.tvTemperatureSlash3 = tvTemperatureSlash3;
    this.tvTemperatureSlash4 = tvTemperatureSlash4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetComprehensive4x3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetComprehensive4x3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_widget_comprehensive_4x3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetComprehensive4x3Binding bind(@NonNull View rootView) {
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

      id = R.id.tv_date1;
      TextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1 == null) {
        break missingId;
      }

      id = R.id.tv_date2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tv_date3;
      TextView tvDate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate3 == null) {
        break missingId;
      }

      id = R.id.tv_date4;
      TextView tvDate4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate4 == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week1;
      TextView tvDayOfWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek1 == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week2;
      TextView tvDayOfWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek2 == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week3;
      TextView tvDayOfWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek3 == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week4;
      TextView tvDayOfWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek4 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_am1;
      ImageView ivWeatherIconAm1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconAm1 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_am2;
      ImageView ivWeatherIconAm2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconAm2 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_am3;
      ImageView ivWeatherIconAm3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconAm3 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_am4;
      ImageView ivWeatherIconAm4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconAm4 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_pm1;
      ImageView ivWeatherIconPm1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconPm1 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_pm2;
      ImageView ivWeatherIconPm2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconPm2 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_pm3;
      ImageView ivWeatherIconPm3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconPm3 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_pm4;
      ImageView ivWeatherIconPm4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIconPm4 == null) {
        break missingId;
      }

      id = R.id.tv_icon_slash1;
      TextView tvIconSlash1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSlash1 == null) {
        break missingId;
      }

      id = R.id.tv_icon_slash2;
      TextView tvIconSlash2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSlash2 == null) {
        break missingId;
      }

      id = R.id.tv_icon_slash3;
      TextView tvIconSlash3 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSlash3 == null) {
        break missingId;
      }

      id = R.id.tv_icon_slash4;
      TextView tvIconSlash4 = ViewBindings.findChildViewById(rootView, id);
      if (tvIconSlash4 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_am1;
      TextView tvPrecipitationProbabilityAm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityAm1 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_am2;
      TextView tvPrecipitationProbabilityAm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityAm2 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_am3;
      TextView tvPrecipitationProbabilityAm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityAm3 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_am4;
      TextView tvPrecipitationProbabilityAm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityAm4 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_pm1;
      TextView tvPrecipitationProbabilityPm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityPm1 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_pm2;
      TextView tvPrecipitationProbabilityPm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityPm2 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_pm3;
      TextView tvPrecipitationProbabilityPm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityPm3 == null) {
        break missingId;
      }

      id = R.id.tv_precipitation_probability_pm4;
      TextView tvPrecipitationProbabilityPm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipitationProbabilityPm4 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_am1;
      TextView tvTemperatureAm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureAm1 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_am2;
      TextView tvTemperatureAm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureAm2 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_am3;
      TextView tvTemperatureAm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureAm3 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_am4;
      TextView tvTemperatureAm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureAm4 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_pm1;
      TextView tvTemperaturePm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperaturePm1 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_pm2;
      TextView tvTemperaturePm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperaturePm2 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_pm3;
      TextView tvTemperaturePm3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperaturePm3 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_pm4;
      TextView tvTemperaturePm4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperaturePm4 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_slash1;
      TextView tvTemperatureSlash1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureSlash1 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_slash2;
      TextView tvTemperatureSlash2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureSlash2 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_slash3;
      TextView tvTemperatureSlash3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureSlash3 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_slash4;
      TextView tvTemperatureSlash4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureSlash4 == null) {
        break missingId;
      }

      return new WeatherWidgetComprehensive4x3Binding((FrameLayout) rootView, ivBgView, ivRefreshBtn, ivWeatherIcon, tvAddress, tvTemperature, ivHourlyIcon1, ivHourlyIcon2, ivHourlyIcon3, tvHourly1, tvHourly2, tvHourly3, tvHourlyTemperature1, tvHourlyTemperature2, tvHourlyTemperature3, tvDate1, tvDate2, tvDate3, tvDate4, tvDayOfWeek1, tvDayOfWeek2, tvDayOfWeek3, tvDayOfWeek4, ivWeatherIconAm1, ivWeatherIconAm2, ivWeatherIconAm3, ivWeatherIconAm4, ivWeatherIconPm1, ivWeatherIconPm2, ivWeatherIconPm3, ivWeatherIconPm4, tvIconSlash1, tvIconSlash2, tvIconSlash3, tvIconSlash4, tvPrecipitationProbabilityAm1, tvPrecipitationProbabilityAm2, tvPrecipitationProbabilityAm3, tvPrecipitationProbabilityAm4, tvPrecipitationProbabilityPm1, tvPrecipitationProbabilityPm2, tvPrecipitationProbabilityPm3, tvPrecipitationProbabilityPm4, tvTemperatureAm1, tvTemperatureAm2, tvTemperatureAm3, tvTemperatureAm4, tvTemperaturePm1, tvTemperaturePm2, tvTemperaturePm3, tvTemperaturePm4, tvTemperatureSlash1, tvTemperatureSlash2, tvTemperatureSlash3, tvTemperatureSlash4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
