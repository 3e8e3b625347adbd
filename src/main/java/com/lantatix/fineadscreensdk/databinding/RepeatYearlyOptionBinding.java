/*
 * Holds typed references to the views of the yearly repeat option layout: a title TextView and two
 * WheelPicker wheels. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root straight to bind. bind finds each child by ID and throws if any one is absent, so
 * a returned instance has every field set.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WheelPicker;

public final class RepeatYearlyOptionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, and the view getRoot returns, so this is the view a caller adds
   * to its hierarchy.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRepeatYearlyTitle;

  @NonNull
  public final WheelPicker wpDayOfMonth;

  @NonNull
  public final WheelPicker wpMonth;

  public RepeatYearlyOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRepeatYearlyTitle, @NonNull WheelPicker wpDayOfMonth,
      @NonNull WheelPicker wpMonth) {
    this.rootView = rootView;
    this.tvRepeatYearlyTitle = tvRepeatYearlyTitle;
    this.wpDayOfMonth = wpDayOfMonth;
    this.wpMonth = wpMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatYearlyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatYearlyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take that parent's layout params, but attach is always false
    // here so that bind receives the layout root itself; a true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fassdk_todo_view_repeat_option_yearly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatYearlyOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the first absent
    // view; if only wp_month is absent, the message names wp_month.
    missingId: {
      id = R.id.tv_repeat_yearly_title;
      TextView tvRepeatYearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatYearlyTitle == null) {
        break missingId;
      }

      id = R.id.wp_day_of_month;
      WheelPicker wpDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (wpDayOfMonth == null) {
        break missingId;
      }

      id = R.id.wp_month;
      WheelPicker wpMonth = ViewBindings.findChildViewById(rootView, id);
      if (wpMonth == null) {
        break missingId;
      }

      return new RepeatYearlyOptionBinding((ConstraintLayout) rootView, tvRepeatYearlyTitle,
          wpDayOfMonth, wpMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
