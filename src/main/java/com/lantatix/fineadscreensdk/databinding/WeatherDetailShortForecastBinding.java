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
import com.valdavia.weatherlibrary.view.ObservableHorizontalScrollView;
import com.valdavia.weatherlibrary.view.WeatherShortForecastGraphView;

/**
 * Binding of the hourly forecast card: tabs, the scrolling graph, popups and the minute cast.
 */
public final class WeatherDetailShortForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnShortForecastWeather;

  @NonNull
  public final TextView tvShortForecastWeather;

  @NonNull
  public final View divShortForecastWeather;

  @NonNull
  public final LinearLayout btnShortForecastHumidity;

  @NonNull
  public final TextView tvShortForecastHumidity;

  @NonNull
  public final View divShortForecastHumidity;

  @NonNull
  public final LinearLayout btnShortForecastWind;

  @NonNull
  public final TextView tvShortForecastWind;

  @NonNull
  public final View divShortForecastWind;

  @NonNull
  public final ImageView btnShortForecastWindIndex;

  @NonNull
  public final TextView tvShortForecastWindUnit;

  @NonNull
  public final TextView tvShortForecastDate;

  @NonNull
  public final com.valdavia.weatherlibrary.view.ObservableHorizontalScrollView hsvShortForecastContainer;

  @NonNull
  public final com.valdavia.weatherlibrary.view.WeatherShortForecastGraphView viewShortForecastGraph;

  @NonNull
  public final WeatherlibPopupShortForecastBinding popupShortForecast;

  @NonNull
  public final WindGustPopupBinding popupWindGust;

  @NonNull
  public final LinearLayout llShortForecastMinutecast;

  @NonNull
  public final TextView tvShortForecastMinutecast;

  @NonNull
  public final ImageView ivMinutecastBtn;

  private WeatherDetailShortForecastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnShortForecastWeather, @NonNull TextView tvShortForecastWeather, @NonNull View divShortForecastWeather, @NonNull LinearLayout btnShortForecastHumidity, @NonNull TextView tvShortForecastHumidity, @NonNull View divShortForecastHumidity, @NonNull LinearLayout btnShortForecastWind, @NonNull TextView tvShortForecastWind, @NonNull View divShortForecastWind, @NonNull ImageView btnShortForecastWindIndex, @NonNull TextView tvShortForecastWindUnit, @NonNull TextView tvShortForecastDate, @NonNull com.valdavia.weatherlibrary.view.ObservableHorizontalScrollView hsvShortForecastContainer, @NonNull com.valdavia.weatherlibrary.view.WeatherShortForecastGraphView viewShortForecastGraph, @NonNull WeatherlibPopupShortForecastBinding popupShortForecast, @NonNull WindGustPopupBinding popupWindGust, @NonNull LinearLayout llShortForecastMinutecast, @NonNull TextView tvShortForecastMinutecast, @NonNull ImageView ivMinutecastBtn) {
    this.rootView = rootView;
    this.btnShortForecastWeather = btnShortForecastWeather;
    this.tvShortForecastWeather = tvShortForecastWeather;
    this.divShortForecastWeather = divShortForecastWeather;
    this.btnShortForecastHumidity = btnShortForecastHumidity;
    this.tvShortForecastHumidity = tvShortForecastHumidity;
    this.divShortForecastHumidity = divShortForecastHumidity;
    this.btnShortForecastWind = btnShortForecastWind;
    this.tvShortForecastWind = tvShortForecastWind;
    this.divShortForecastWind = divShortForecastWind;
    this.btnShortForecastWindIndex = btnShortForecastWindIndex;
    this.tvShortForecastWindUnit = tvShortForecastWindUnit;
    this.tvShortForecastDate = tvShortForecastDate;
    this.hsvShortForecastContainer = hsvShortForecastContainer;
    this.viewShortForecastGraph = viewShortForecastGraph;
    this.popupShortForecast = popupShortForecast;
    this.popupWindGust = popupWindGust;
    this.llShortForecastMinutecast = llShortForecastMinutecast;
    this.tvShortForecastMinutecast = tvShortForecastMinutecast;
    this.ivMinutecastBtn = ivMinutecastBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailShortForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailShortForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_detail_short_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailShortForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_short_forecast_weather;
      LinearLayout btnShortForecastWeather = ViewBindings.findChildViewById(rootView, id);
      if (btnShortForecastWeather == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_weather;
      TextView tvShortForecastWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastWeather == null) {
        break missingId;
      }

      id = R.id.div_short_forecast_weather;
      View divShortForecastWeather = ViewBindings.findChildViewById(rootView, id);
      if (divShortForecastWeather == null) {
        break missingId;
      }

      id = R.id.btn_short_forecast_humidity;
      LinearLayout btnShortForecastHumidity = ViewBindings.findChildViewById(rootView, id);
      if (btnShortForecastHumidity == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_humidity;
      TextView tvShortForecastHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastHumidity == null) {
        break missingId;
      }

      id = R.id.div_short_forecast_humidity;
      View divShortForecastHumidity = ViewBindings.findChildViewById(rootView, id);
      if (divShortForecastHumidity == null) {
        break missingId;
      }

      id = R.id.btn_short_forecast_wind;
      LinearLayout btnShortForecastWind = ViewBindings.findChildViewById(rootView, id);
      if (btnShortForecastWind == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_wind;
      TextView tvShortForecastWind = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastWind == null) {
        break missingId;
      }

      id = R.id.div_short_forecast_wind;
      View divShortForecastWind = ViewBindings.findChildViewById(rootView, id);
      if (divShortForecastWind == null) {
        break missingId;
      }

      id = R.id.btn_short_forecast_wind_index;
      ImageView btnShortForecastWindIndex = ViewBindings.findChildViewById(rootView, id);
      if (btnShortForecastWindIndex == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_wind_unit;
      TextView tvShortForecastWindUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastWindUnit == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_date;
      TextView tvShortForecastDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastDate == null) {
        break missingId;
      }

      id = R.id.hsv_short_forecast_container;
      com.valdavia.weatherlibrary.view.ObservableHorizontalScrollView hsvShortForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsvShortForecastContainer == null) {
        break missingId;
      }

      id = R.id.view_short_forecast_graph;
      com.valdavia.weatherlibrary.view.WeatherShortForecastGraphView viewShortForecastGraph = ViewBindings.findChildViewById(rootView, id);
      if (viewShortForecastGraph == null) {
        break missingId;
      }

      id = R.id.popup_short_forecast;
      View popupShortForecastView = ViewBindings.findChildViewById(rootView, id);
      if (popupShortForecastView == null) {
        break missingId;
      }
      WeatherlibPopupShortForecastBinding popupShortForecast = WeatherlibPopupShortForecastBinding.bind(popupShortForecastView);

      id = R.id.popup_wind_gust;
      View popupWindGustView = ViewBindings.findChildViewById(rootView, id);
      if (popupWindGustView == null) {
        break missingId;
      }
      WindGustPopupBinding popupWindGust = WindGustPopupBinding.bind(popupWindGustView);

      id = R.id.ll_short_forecast_minutecast;
      LinearLayout llShortForecastMinutecast = ViewBindings.findChildViewById(rootView, id);
      if (llShortForecastMinutecast == null) {
        break missingId;
      }

      id = R.id.tv_short_forecast_minutecast;
      TextView tvShortForecastMinutecast = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastMinutecast == null) {
        break missingId;
      }

      id = R.id.iv_minutecast_btn;
      ImageView ivMinutecastBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMinutecastBtn == null) {
        break missingId;
      }

      return new WeatherDetailShortForecastBinding((LinearLayout) rootView, btnShortForecastWeather, tvShortForecastWeather, divShortForecastWeather, btnShortForecastHumidity, tvShortForecastHumidity, divShortForecastHumidity, btnShortForecastWind, tvShortForecastWind, divShortForecastWind, btnShortForecastWindIndex, tvShortForecastWindUnit, tvShortForecastDate, hsvShortForecastContainer, viewShortForecastGraph, popupShortForecast, popupWindGust, llShortForecastMinutecast, tvShortForecastMinutecast, ivMinutecastBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
