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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherDetailTitleBarView;

/**
 * Binding of the top card of the weather screen: title bar, icon, temperatures and the report.
 */
public final class WeatherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WeatherDetailTitleBarView titleBarContainer;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final TextView tvWeatherText;

  @NonNull
  public final TextView tvCurTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvSensibleTemp;

  @NonNull
  public final TextView tvTempCompare;

  @NonNull
  public final View div;

  @NonNull
  public final LinearLayout llReportContainer;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvReportDescription;

  @NonNull
  public final ImageView ivArrow;

  private WeatherCardBinding(@NonNull ConstraintLayout rootView, @NonNull WeatherDetailTitleBarView titleBarContainer, @NonNull FrameLayout flIconContainer, @NonNull TextView tvWeatherText, @NonNull TextView tvCurTemp, @NonNull TextView tvTempUnit, @NonNull TextView tvMaxTemp, @NonNull TextView tvMinTemp, @NonNull TextView tvSensibleTemp, @NonNull TextView tvTempCompare, @NonNull View div, @NonNull LinearLayout llReportContainer, @NonNull TextView tvReportTitle, @NonNull TextView tvReportDescription, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.titleBarContainer = titleBarContainer;
    this.flIconContainer = flIconContainer;
    this.tvWeatherText = tvWeatherText;
    this.tvCurTemp = tvCurTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvSensibleTemp = tvSensibleTemp;
    this.tvTempCompare = tvTempCompare;
    this.div = div;
    this.llReportContainer = llReportContainer;
    this.tvReportTitle = tvReportTitle;
    this.tvReportDescription = tvReportDescription;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_weather_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar_container;
      WeatherDetailTitleBarView titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.fl_icon_container;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherText == null) {
        break missingId;
      }

      id = R.id.tv_cur_temp;
      TextView tvCurTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_unit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_sensible_temp;
      TextView tvSensibleTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvSensibleTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_compare;
      TextView tvTempCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCompare == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.ll_report_container;
      LinearLayout llReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReportContainer == null) {
        break missingId;
      }

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_description;
      TextView tvReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDescription == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new WeatherCardBinding((ConstraintLayout) rootView, titleBarContainer, flIconContainer, tvWeatherText, tvCurTemp, tvTempUnit, tvMaxTemp, tvMinTemp, tvSensibleTemp, tvTempCompare, div, llReportContainer, tvReportTitle, tvReportDescription, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
