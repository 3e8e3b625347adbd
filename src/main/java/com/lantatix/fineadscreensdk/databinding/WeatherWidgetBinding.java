/*
 * Binds the weather widget layout, exposing its image views, address and dust texts, temperature
 * texts and containers as final fields. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up ten children by id in a fixed order and stops at the first one missing,
 * throwing an error that names it; otherwise it builds the binding. The FrameLayout root fills
 * both rootView and widgetRoot, so the two fields refer to the same object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherWidgetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The view under btn_widget_refresh is read as an ImageView, so the layout must use ImageView or
   * a subclass there.
   */
  @NonNull
  public final ImageView btnWidgetRefresh;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivWidgetWeatherIcon;

  @NonNull
  public final LinearLayout llWidget;

  /**
   * The view under ll_widget_address_container must be a RelativeLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llWidgetAddressContainer;

  @NonNull
  public final TextView tvWidgetAddress;

  @NonNull
  public final TextView tvWidgetDustInfo;

  @NonNull
  public final TextView tvWidgetDustTitle;

  @NonNull
  public final TextView tvWidgetTempChange;

  @NonNull
  public final TextView tvWidgetTemperature;

  /**
   * Holds the same FrameLayout as rootView, since bind assigns both from the one root view.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Stores the arguments as given; only bind checks that each view was found, so callers building
   * it directly must supply valid views themselves.
   */
  public WeatherWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnWidgetRefresh,
      @NonNull ImageView ivBgView, @NonNull ImageView ivWidgetWeatherIcon,
      @NonNull LinearLayout llWidget, @NonNull RelativeLayout llWidgetAddressContainer,
      @NonNull TextView tvWidgetAddress, @NonNull TextView tvWidgetDustInfo,
      @NonNull TextView tvWidgetDustTitle, @NonNull TextView tvWidgetTempChange,
      @NonNull TextView tvWidgetTemperature, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.btnWidgetRefresh = btnWidgetRefresh;
    this.ivBgView = ivBgView;
    this.ivWidgetWeatherIcon = ivWidgetWeatherIcon;
    this.llWidget = llWidget;
    this.llWidgetAddressContainer = llWidgetAddressContainer;
    this.tvWidgetAddress = tvWidgetAddress;
    this.tvWidgetDustInfo = tvWidgetDustInfo;
    this.tvWidgetDustTitle = tvWidgetDustTitle;
    this.tvWidgetTempChange = tvWidgetTempChange;
    this.tvWidgetTemperature = tvWidgetTemperature;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the following branch attaches the root by calling
    // addView on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fassdk_widget_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id on the child that failed; e.g. a
    // layout with every view but tv_widget_dust_title passes seven lookups, breaks at the eighth
    // and reports tv_widget_dust_title, and the last two lookups never run.
    missingId: {
      id = R.id.btn_widget_refresh;
      ImageView btnWidgetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetRefresh == null) {
        break missingId;
      }

      id = R.id.iv_bg_view;
      ImageView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = R.id.iv_widget_weather_icon;
      ImageView ivWidgetWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.ll_widget_address_container;
      RelativeLayout llWidgetAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetAddressContainer == null) {
        break missingId;
      }

      id = R.id.tv_widget_address;
      TextView tvWidgetAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetAddress == null) {
        break missingId;
      }

      id = R.id.tv_widget_dust_info;
      TextView tvWidgetDustInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDustInfo == null) {
        break missingId;
      }

      id = R.id.tv_widget_dust_title;
      TextView tvWidgetDustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDustTitle == null) {
        break missingId;
      }

      id = R.id.tv_widget_temp_change;
      TextView tvWidgetTempChange = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTempChange == null) {
        break missingId;
      }

      id = R.id.tv_widget_temperature;
      TextView tvWidgetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTemperature == null) {
        break missingId;
      }

      // This cast runs only after all ten children were found, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WeatherWidgetBinding((FrameLayout) rootView, btnWidgetRefresh, ivBgView,
          ivWidgetWeatherIcon, llWidget, llWidgetAddressContainer, tvWidgetAddress,
          tvWidgetDustInfo, tvWidgetDustTitle, tvWidgetTempChange, tvWidgetTemperature, widgetRoot);
    }
    // Reachable only by a break; getResourceName gives the failing id's full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
