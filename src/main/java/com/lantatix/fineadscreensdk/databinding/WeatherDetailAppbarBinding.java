/*
 * Gives typed access to the weatherlib_activity_detail_appbar layout: its ConstraintLayout root,
 * two guidelines, an info popup container, a WeatherProgress view, and two nested bindings for the
 * sub-layouts found under appbar_view_layout and content_layout. inflate builds the tree and ends
 * in bind. bind resolves each id in order and hands each nested sub-layout's view to that binding
 * type's own bind before moving on. A successful call returns an object whose six fields beyond
 * the root all point into the one view tree; a missing id ends in NullPointerException naming it.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherProgress;

public final class WeatherDetailAppbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a View, built from the view found under appbar_view_layout.
   */
  @NonNull
  public final WeatherAppbarBinding appbarViewLayout;

  @NonNull
  public final WeatherlibActivityDetailContentBinding contentLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout llInfoPopup;

  @NonNull
  public final WeatherProgress weatherProgress;

  public WeatherDetailAppbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeatherAppbarBinding appbarViewLayout,
      @NonNull WeatherlibActivityDetailContentBinding contentLayout, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayout llInfoPopup,
      @NonNull WeatherProgress weatherProgress) {
    this.rootView = rootView;
    this.appbarViewLayout = appbarViewLayout;
    this.contentLayout = contentLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.llInfoPopup = llInfoPopup;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached, so the return value is the new
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.weatherlib_activity_detail_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailAppbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar_view_layout;
      View appbarViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarViewLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its child is found, so its own lookups happen before
      // guideline_end and the later ids are checked here.
      WeatherAppbarBinding binding_appbarViewLayout = WeatherAppbarBinding.bind(appbarViewLayout);

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      WeatherlibActivityDetailContentBinding binding_contentLayout = WeatherlibActivityDetailContentBinding.bind(contentLayout);

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ll_info_popup;
      LinearLayout llInfoPopup = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPopup == null) {
        break missingId;
      }

      id = R.id.weather_progress;
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. guidelineEnd comes before guidelineStart
      // there, and both are Guideline, so swapping them would still compile but would bind each to
      // the wrong field.
      return new WeatherDetailAppbarBinding((ConstraintLayout) rootView, binding_appbarViewLayout,
          binding_contentLayout, guidelineEnd, guidelineStart, llInfoPopup, weatherProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
