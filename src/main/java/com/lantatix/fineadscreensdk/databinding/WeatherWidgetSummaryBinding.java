/*
 * Binds the 4x1 weather summary widget layout, whose FrameLayout root holds a background image, a
 * refresh button, a weather icon, a container and address, content and temperature texts. inflate
 * delegates to bind, which resolves seven children by id in a fixed order, reuses the root as
 * widgetRoot and builds the binding. If any child is missing, bind stops at the first absent id
 * and throws a NullPointerException naming it.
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

public final class WeatherWidgetSummaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llWeatherContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTemperature;

  /**
   * When built by bind, this is always the same FrameLayout as rootView, because bind casts the
   * root for it instead of searching.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  public WeatherWidgetSummaryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
      @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout llWeatherContainer, @NonNull TextView tvAddress,
      @NonNull TextView tvContent, @NonNull TextView tvTemperature,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llWeatherContainer = llWeatherContainer;
    this.tvAddress = tvAddress;
    this.tvContent = tvContent;
    this.tvTemperature = tvTemperature;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root for bind. A non-null parent
    // still provides layout parameters, and attachToParent true requires that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.weatherlib_widget_summary_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the seven lookups, so after a break it identifies the first
    // view in this order that could not be found.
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root's own reference is taken by a cast;
      // a root that is not a FrameLayout throws ClassCastException.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WeatherWidgetSummaryBinding((FrameLayout) rootView, ivBgView, ivRefreshBtn,
          ivWeatherIcon, llWeatherContainer, tvAddress, tvContent, tvTemperature, widgetRoot);
    }
    // For example, a layout without tv_content breaks after iv_bg_view, iv_refresh_btn,
    // iv_weather_icon, ll_weather_container and tv_address were found, and the message names
    // tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
