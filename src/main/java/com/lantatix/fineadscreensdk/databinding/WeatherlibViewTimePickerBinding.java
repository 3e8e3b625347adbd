/*
 * Binds the time picker layout, a LinearLayout root with two AppCompatEditText fields, one
 * AppCompatTextView and three WheelPicker views. The inflate overloads inflate it and hand the
 * root to bind. bind finds the six children in a fixed order and throws with the name of the first
 * missing one. The binding only holds the views and leaves their setup, values and listeners to
 * the caller.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WheelPicker;

public final class WeatherlibViewTimePickerBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etHour;

  @NonNull
  public final AppCompatEditText etMinute;

  @NonNull
  public final AppCompatTextView tvColons;

  /**
   * WheelPicker is a class from the imported library view package, so the layout must declare that
   * class under this id.
   */
  @NonNull
  public final WheelPicker wpAmPm;

  @NonNull
  public final WheelPicker wpHour;

  @NonNull
  public final WheelPicker wpMinute;

  /**
   * Assignment only. The three WheelPicker parameters share a type, so their order decides which
   * field gets which wheel.
   */
  public WeatherlibViewTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etHour, @NonNull AppCompatEditText etMinute,
      @NonNull AppCompatTextView tvColons, @NonNull WheelPicker wpAmPm,
      @NonNull WheelPicker wpHour, @NonNull WheelPicker wpMinute) {
    this.rootView = rootView;
    this.etHour = etHour;
    this.etMinute = etMinute;
    this.tvColons = tvColons;
    this.wpAmPm = wpAmPm;
    this.wpHour = wpHour;
    this.wpMinute = wpMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibViewTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibViewTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is left to the step below so bind sees
    // the layout root.
    View root = inflater.inflate(R.layout.weatherlib_view_time_picker, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibViewTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups stop at the first absent view. Example: if et_hour, et_minute and tv_colons exist
    // but wp_am_pm does not, id holds R.id.wp_am_pm at the break and wp_hour is never searched.
    missingId: {
      id = R.id.et_hour;
      AppCompatEditText etHour = ViewBindings.findChildViewById(rootView, id);
      if (etHour == null) {
        break missingId;
      }

      id = R.id.et_minute;
      AppCompatEditText etMinute = ViewBindings.findChildViewById(rootView, id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.tv_colons;
      AppCompatTextView tvColons = ViewBindings.findChildViewById(rootView, id);
      if (tvColons == null) {
        break missingId;
      }

      id = R.id.wp_am_pm;
      // The generic lookup casts on assignment. A view with this id that is not a WheelPicker
      // throws ClassCastException here instead of producing the missing-view error.
      WheelPicker wpAmPm = ViewBindings.findChildViewById(rootView, id);
      if (wpAmPm == null) {
        break missingId;
      }

      id = R.id.wp_hour;
      WheelPicker wpHour = ViewBindings.findChildViewById(rootView, id);
      if (wpHour == null) {
        break missingId;
      }

      id = R.id.wp_minute;
      WheelPicker wpMinute = ViewBindings.findChildViewById(rootView, id);
      if (wpMinute == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast requires the layout root to be a
      // LinearLayout.
      return new WeatherlibViewTimePickerBinding((LinearLayout) rootView, etHour, etMinute,
          tvColons, wpAmPm, wpHour, wpMinute);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
