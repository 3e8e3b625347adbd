/*
 * Gives typed access to the left-hand basic-info section of the weather detail layout. That
 * section holds the temperature texts, a report title and description, a clock, an arrow icon, an
 * icon container, two guidelines and an address spinner from the weather library. inflate builds
 * the tree and passes its root to bind. bind checks all eighteen children in a fixed order and
 * either builds the binding or throws for the first one missing. Callers fill the text fields and
 * the spinner through the returned object instead of searching the hierarchy themselves.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherAddressSpinner;

/**
 * Immutable holder: every field is final and set once by the constructor, so a layout change needs
 * a new binding.
 */
public final class WeatherBasicInfoLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View div;

  @NonNull
  public final FrameLayout flIconContainer;

  /**
   * Guideline views are part of the required set, so removing either guideline from the layout
   * makes bind throw even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llReportContainer;

  /**
   * A custom spinner from the weather library. The lookup is typed to that class, so a plain
   * Spinner under this ID fails the cast on assignment.
   */
  @NonNull
  public final WeatherAddressSpinner spinnerAddress;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvCurTemp;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvReportDescription;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final TextView tvSensibleTemp;

  /**
   * The separator between the maximum and minimum temperatures is its own view, so callers can
   * hide it separately from the two values.
   */
  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvTempCompare;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvWeatherText;

  /**
   * The parameters follow the alphabetical order of the field names and line up with the argument
   * order in bind. Reordering one side without the other would pass views into the wrong fields
   * without any error.
   */
  public WeatherBasicInfoLeftBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull FrameLayout flIconContainer, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llReportContainer, @NonNull WeatherAddressSpinner spinnerAddress,
      @NonNull TextView tvClock, @NonNull TextView tvCurTemp, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMinTemp, @NonNull TextView tvReportDescription,
      @NonNull TextView tvReportTitle, @NonNull TextView tvSensibleTemp, @NonNull TextView tvSlash,
      @NonNull TextView tvTempCompare, @NonNull TextView tvTempUnit,
      @NonNull TextView tvWeatherText) {
    this.root = rootView;
    this.div = div;
    this.flIconContainer = flIconContainer;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivArrow = ivArrow;
    this.llReportContainer = llReportContainer;
    this.spinnerAddress = spinnerAddress;
    this.tvClock = tvClock;
    this.tvCurTemp = tvCurTemp;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvReportDescription = tvReportDescription;
    this.tvReportTitle = tvReportTitle;
    this.tvSensibleTemp = tvSensibleTemp;
    this.tvSlash = tvSlash;
    this.tvTempCompare = tvTempCompare;
    this.tvTempUnit = tvTempUnit;
    this.tvWeatherText = tvWeatherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherBasicInfoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // The root has no parent, so its layout params come only from its own attributes, and it is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherBasicInfoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_basic_info_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherBasicInfoLeftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups share the single variable id. For example, if tv_clock is absent, id equals
    // R.id.tv_clock when the break happens. The message then ends with the full resource name, in
    // the package:id/tv_clock form that getResourceName returns.
    missingId: {
      id = R.id.div;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // That null is what drives the break.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.fl_icon_container;
      FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.guide_end;
      // A null here stops the lookup, so none of the views after the end guideline are checked in
      // that call.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_report_container;
      LinearLayout llReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReportContainer == null) {
        break missingId;
      }

      id = R.id.spinner_address;
      // If the view under this ID is not a WeatherAddressSpinner, assigning it throws
      // ClassCastException instead of breaking out.
      WeatherAddressSpinner spinnerAddress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddress == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_cur_temp;
      TextView tvCurTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTemp == null) {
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

      id = R.id.tv_report_description;
      TextView tvReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDescription == null) {
        break missingId;
      }

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_sensible_temp;
      TextView tvSensibleTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvSensibleTemp == null) {
        break missingId;
      }

      id = R.id.tv_slash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tv_temp_compare;
      TextView tvTempCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCompare == null) {
        break missingId;
      }

      id = R.id.tv_temp_unit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type fails
      // only after all eighteen children were found.
      return new WeatherBasicInfoLeftBinding((ConstraintLayout) rootView, div, flIconContainer,
          guideEnd, guideStart, ivArrow, llReportContainer, spinnerAddress, tvClock, tvCurTemp,
          tvMaxTemp, tvMinTemp, tvReportDescription, tvReportTitle, tvSensibleTemp, tvSlash,
          tvTempCompare, tvTempUnit, tvWeatherText);
    }
    // Reached only through a break, when id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
