/*
 * Wraps the inflated air-quality dialog layout so callers reach its six level TextViews and its
 * scroll container through final fields instead of repeated lookups. Either inflate overload
 * inflates the layout and hands the resulting view to bind. bind can also be called directly on a
 * view inflated elsewhere. It looks up each required child by id and builds the instance, or
 * throws on a missing child instead of returning a partly filled binding. The root view doubles as
 * the scroll container, so two fields refer to one object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class AirQualityDialogBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Same object as rootView, because bind fills both from the one root view, so the layout's root
   * must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollPopupWind;

  @NonNull
  public final TextView tvAqiLevelDangerous;

  @NonNull
  public final TextView tvAqiLevelExcellent;

  @NonNull
  public final TextView tvAqiLevelFair;

  @NonNull
  public final TextView tvAqiLevelPoor;

  @NonNull
  public final TextView tvAqiLevelUnhealthy;

  @NonNull
  public final TextView tvAqiLevelVeryUnhealthy;

  /**
   * Stores the views as given, with no checks; only bind guarantees that each one was found.
   */
  public AirQualityDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollPopupWind, @NonNull TextView tvAqiLevelDangerous,
      @NonNull TextView tvAqiLevelExcellent, @NonNull TextView tvAqiLevelFair,
      @NonNull TextView tvAqiLevelPoor, @NonNull TextView tvAqiLevelUnhealthy,
      @NonNull TextView tvAqiLevelVeryUnhealthy) {
    this.rootView = rootView;
    this.scrollPopupWind = scrollPopupWind;
    this.tvAqiLevelDangerous = tvAqiLevelDangerous;
    this.tvAqiLevelExcellent = tvAqiLevelExcellent;
    this.tvAqiLevelFair = tvAqiLevelFair;
    this.tvAqiLevelPoor = tvAqiLevelPoor;
    this.tvAqiLevelUnhealthy = tvAqiLevelUnhealthy;
    this.tvAqiLevelVeryUnhealthy = tvAqiLevelVeryUnhealthy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AirQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated view gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater build layout params for the root
    // without attaching it; attaching happens next, and calls addView on parent, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_standard_air_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirQualityDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break out of this block leaves id
    // naming the first child not found; the lookup order decides which one is reported when
    // several are missing.
    missingId: {
      // A root that is not a NestedScrollView fails here with ClassCastException before any child
      // is looked up.
      NestedScrollView scrollPopupWind = (NestedScrollView) rootView;

      id = R.id.tv_aqi_level_dangerous;
      TextView tvAqiLevelDangerous = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelDangerous == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_excellent;
      TextView tvAqiLevelExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelExcellent == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_fair;
      TextView tvAqiLevelFair = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelFair == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_poor;
      TextView tvAqiLevelPoor = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelPoor == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_unhealthy;
      TextView tvAqiLevelUnhealthy = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelUnhealthy == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level_very_unhealthy;
      TextView tvAqiLevelVeryUnhealthy = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiLevelVeryUnhealthy == null) {
        break missingId;
      }

      return new AirQualityDialogBinding((NestedScrollView) rootView, scrollPopupWind,
          tvAqiLevelDangerous, tvAqiLevelExcellent, tvAqiLevelFair, tvAqiLevelPoor,
          tvAqiLevelUnhealthy, tvAqiLevelVeryUnhealthy);
    }
    // Reached only through a break; turns the failing id into its resource name, e.g. a layout
    // lacking tv_aqi_level_poor passes the first three lookups and is reported under that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
