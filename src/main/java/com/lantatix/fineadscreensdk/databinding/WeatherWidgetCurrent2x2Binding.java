/*
 * Gives typed access to the views of the 2x2 current-weather widget layout. That layout has a
 * background image, a refresh button, a weather icon, address and temperature texts with a min/max
 * row, and a dust grade row. inflate creates the tree and passes its root to bind. bind verifies
 * all twelve children in a fixed order and throws for the first missing one. The root is exposed
 * twice, as root and as widgetRoot, and both point to the same FrameLayout.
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
 * All view references are final and set in the constructor. One instance therefore stays tied to
 * the single hierarchy it was bound to.
 */
public final class WeatherWidgetCurrent2x2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final ImageView ivWeatherIcon;

  /**
   * The dust row has its own container, so callers can hide or show the title and grade together.
   */
  @NonNull
  public final LinearLayout llDustContainer;

  /**
   * The min/max row is grouped in a container separate from the main temperature text.
   */
  @NonNull
  public final LinearLayout llMinMaxContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDustGrade;

  @NonNull
  public final TextView tvDustTitle;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureMax;

  @NonNull
  public final TextView tvTemperatureMin;

  /**
   * The same FrameLayout as root. bind casts the root view into this field rather than searching
   * for a child.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Parameter order matches the argument list in bind. The first and last FrameLayout arguments
   * are the same view when built through bind.
   */
  public WeatherWidgetCurrent2x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
      @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout llDustContainer, @NonNull LinearLayout llMinMaxContainer,
      @NonNull TextView tvAddress, @NonNull TextView tvDustGrade, @NonNull TextView tvDustTitle,
      @NonNull TextView tvSlash, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureMax,
      @NonNull TextView tvTemperatureMin, @NonNull FrameLayout widgetRoot) {
    this.root = rootView;
    this.ivBgView = ivBgView;
    this.ivRefreshBtn = ivRefreshBtn;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llDustContainer = llDustContainer;
    this.llMinMaxContainer = llMinMaxContainer;
    this.tvAddress = tvAddress;
    this.tvDustGrade = tvDustGrade;
    this.tvDustTitle = tvDustTitle;
    this.tvSlash = tvSlash;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureMax = tvTemperatureMax;
    this.tvTemperatureMin = tvTemperatureMin;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherWidgetCurrent2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps only its own layout attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetCurrent2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.weatherlib_widget_current_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetCurrent2x2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup. A break therefore always reports the view that caused
    // it, never an earlier one.
    missingId: {
      id = R.id.iv_bg_view;
      // findChildViewById looks below the root only. A background image placed on the root itself
      // would not match and would break here.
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

      id = R.id.ll_dust_container;
      LinearLayout llDustContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDustContainer == null) {
        break missingId;
      }

      id = R.id.ll_min_max_container;
      LinearLayout llMinMaxContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMinMaxContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_dust_grade;
      TextView tvDustGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvDustGrade == null) {
        break missingId;
      }

      id = R.id.tv_dust_title;
      TextView tvDustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTitle == null) {
        break missingId;
      }

      id = R.id.tv_slash;
      // Like every lookup here, a view of the wrong class under this ID throws ClassCastException
      // on assignment instead of breaking out.
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_max;
      TextView tvTemperatureMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMax == null) {
        break missingId;
      }

      id = R.id.tv_temperature_min;
      TextView tvTemperatureMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This is checked only after all
      // twelve children were found.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new WeatherWidgetCurrent2x2Binding((FrameLayout) rootView, ivBgView, ivRefreshBtn,
          ivWeatherIcon, llDustContainer, llMinMaxContainer, tvAddress, tvDustGrade, tvDustTitle,
          tvSlash, tvTemperature, tvTemperatureMax, tvTemperatureMin, widgetRoot);
    }
    // Converts the last ID tried into its resource name, such as package:id/tv_address, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
