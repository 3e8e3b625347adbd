/*
 * Binds the views of the hourly weather widget layout so callers reach them as typed fields
 * instead of repeated ID lookups. inflate builds weatherlib_widget_hourly_4x2 and hands its root
 * to bind. bind looks up each required child by ID in a fixed order and then fills the
 * constructor. The icon, label and temperature views form five parallel slots numbered 1 to 5 by a
 * shared suffix. Every field is final and points into the one tree returned by getRoot.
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
 * Holds final references into one inflated tree and does no lookups itself, so every view must
 * already exist before construction.
 */
public final class HourlyWidgetBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the tree; getRoot returns it, and bind passes the same object as
   * widgetRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final ImageView ivHourlyIcon1;

  @NonNull
  public final ImageView ivHourlyIcon2;

  @NonNull
  public final ImageView ivHourlyIcon3;

  @NonNull
  public final ImageView ivHourlyIcon4;

  @NonNull
  public final ImageView ivHourlyIcon5;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvAddress;

  /**
   * Labels pair by index with ivHourlyIcon1..5 and tvHourlyTemperature1..5, so slot 3 is
   * tvHourly3, ivHourlyIcon3 and tvHourlyTemperature3.
   */
  @NonNull
  public final TextView tvHourly1;

  @NonNull
  public final TextView tvHourly2;

  @NonNull
  public final TextView tvHourly3;

  @NonNull
  public final TextView tvHourly4;

  @NonNull
  public final TextView tvHourly5;

  @NonNull
  public final TextView tvHourlyTemperature1;

  @NonNull
  public final TextView tvHourlyTemperature2;

  @NonNull
  public final TextView tvHourlyTemperature3;

  @NonNull
  public final TextView tvHourlyTemperature4;

  @NonNull
  public final TextView tvHourlyTemperature5;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters, so a change
   * made through either field affects one view.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Only stores its twenty-two positional arguments and checks nothing. Swapping two arguments of
   * the same type still compiles but mislabels the views, and views from different trees are not
   * detected here.
   */
  public HourlyWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
      @NonNull ImageView ivHourlyIcon1, @NonNull ImageView ivHourlyIcon2,
      @NonNull ImageView ivHourlyIcon3, @NonNull ImageView ivHourlyIcon4,
      @NonNull ImageView ivHourlyIcon5, @NonNull ImageView ivRefreshBtn,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llContent,
      @NonNull TextView tvAddress, @NonNull TextView tvHourly1, @NonNull TextView tvHourly2,
      @NonNull TextView tvHourly3, @NonNull TextView tvHourly4, @NonNull TextView tvHourly5,
      @NonNull TextView tvHourlyTemperature1, @NonNull TextView tvHourlyTemperature2,
      @NonNull TextView tvHourlyTemperature3, @NonNull TextView tvHourlyTemperature4,
      @NonNull TextView tvHourlyTemperature5, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.ivBgView = ivBgView;
    this.ivHourlyIcon1 = ivHourlyIcon1;
    this.ivHourlyIcon2 = ivHourlyIcon2;
    this.ivHourlyIcon3 = ivHourlyIcon3;
    this.ivHourlyIcon4 = ivHourlyIcon4;
    this.ivHourlyIcon5 = ivHourlyIcon5;
    this.ivRefreshBtn = ivRefreshBtn;
    this.llBottomContainer = llBottomContainer;
    this.llContent = llContent;
    this.tvAddress = tvAddress;
    this.tvHourly1 = tvHourly1;
    this.tvHourly2 = tvHourly2;
    this.tvHourly3 = tvHourly3;
    this.tvHourly4 = tvHourly4;
    this.tvHourly5 = tvHourly5;
    this.tvHourlyTemperature1 = tvHourlyTemperature1;
    this.tvHourlyTemperature2 = tvHourlyTemperature2;
    this.tvHourlyTemperature3 = tvHourlyTemperature3;
    this.tvHourlyTemperature4 = tvHourlyTemperature4;
    this.tvHourlyTemperature5 = tvHourlyTemperature5;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static HourlyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent without adding it; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.weatherlib_widget_hourly_4x2, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static HourlyWidgetBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up, so after a break it still names the one
    // that failed.
    int id;
    // Each break leaves this block and skips the constructor, so lookups stop at the first missing
    // view. For example, if iv_hourly_icon_3 is absent, icons 1 and 2 are found, id stays
    // R.id.iv_hourly_icon_3, and the exception names that resource.
    missingId: {
      id = R.id.iv_bg_view;
      // findChildViewById searches below rootView and returns null when no view carries the ID.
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

      id = R.id.iv_hourly_icon_4;
      ImageView ivHourlyIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_hourly_icon_5;
      ImageView ivHourlyIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivHourlyIcon5 == null) {
        break missingId;
      }

      id = R.id.iv_refresh_btn;
      ImageView ivRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBtn == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tv_hourly_4;
      TextView tvHourly4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourly4 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_5;
      TextView tvHourly5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourly5 == null) {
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

      id = R.id.tv_hourly_temperature_4;
      TextView tvHourlyTemperature4 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemperature4 == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temperature_5;
      TextView tvHourlyTemperature5 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyTemperature5 == null) {
        break missingId;
      }

      // widgetRoot is rootView itself, so it is cast rather than looked up; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new HourlyWidgetBinding((FrameLayout) rootView, ivBgView, ivHourlyIcon1, ivHourlyIcon2,
          ivHourlyIcon3, ivHourlyIcon4, ivHourlyIcon5, ivRefreshBtn, llBottomContainer, llContent,
          tvAddress, tvHourly1, tvHourly2, tvHourly3, tvHourly4, tvHourly5, tvHourlyTemperature1,
          tvHourlyTemperature2, tvHourlyTemperature3, tvHourlyTemperature4, tvHourlyTemperature5,
          widgetRoot);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, the order of the checks above decides which single ID
    // appears here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
