/*
 * Gives typed access to the views of the monthly repeat option layout: a title and a radio group
 * with three choice buttons. The inflate overloads load the layout and delegate to bind. bind
 * looks up each view by ID in a fixed order and builds the binding only when all five are found.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.todo.view.DrawableTouchRadioButton;

/**
 * All five view fields are set once by the constructor and, when built through bind, are never
 * null.
 */
public final class RepeatMonthlyOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroupOption;

  @NonNull
  public final DrawableTouchRadioButton rbtnOptionDay;

  @NonNull
  public final DrawableTouchRadioButton rbtnOptionDayOfWeek;

  @NonNull
  public final DrawableTouchRadioButton rbtnOptionLastDay;

  @NonNull
  public final TextView tvRepeatMonthlyTitle;

  public RepeatMonthlyOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroupOption, @NonNull DrawableTouchRadioButton rbtnOptionDay,
      @NonNull DrawableTouchRadioButton rbtnOptionDayOfWeek,
      @NonNull DrawableTouchRadioButton rbtnOptionLastDay, @NonNull TextView tvRepeatMonthlyTitle) {
    this.rootView = rootView;
    this.radioGroupOption = radioGroupOption;
    this.rbtnOptionDay = rbtnOptionDay;
    this.rbtnOptionDayOfWeek = rbtnOptionDayOfWeek;
    this.rbtnOptionLastDay = rbtnOptionLastDay;
    this.tvRepeatMonthlyTitle = tvRepeatMonthlyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatMonthlyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatMonthlyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, while parent still informs the inflater's layout
    // params; a null parent with attachToParent true throws NullPointerException on that call.
    View root = inflater.inflate(R.layout.fassdk_todo_view_repeat_option_mothly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatMonthlyOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, and a null result breaks out to the error below with that
    // ID. For example, if rbtn_option_last_day is absent, the first three lookups succeed and the
    // message names rbtn_option_last_day.
    missingId: {
      id = R.id.radio_group_option;
      RadioGroup radioGroupOption = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOption == null) {
        break missingId;
      }

      id = R.id.rbtn_option_day;
      DrawableTouchRadioButton rbtnOptionDay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnOptionDay == null) {
        break missingId;
      }

      id = R.id.rbtn_option_day_of_week;
      DrawableTouchRadioButton rbtnOptionDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbtnOptionDayOfWeek == null) {
        break missingId;
      }

      id = R.id.rbtn_option_last_day;
      DrawableTouchRadioButton rbtnOptionLastDay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnOptionLastDay == null) {
        break missingId;
      }

      id = R.id.tv_repeat_monthly_title;
      TextView tvRepeatMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatMonthlyTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new RepeatMonthlyOptionBinding((ConstraintLayout) rootView, radioGroupOption,
          rbtnOptionDay, rbtnOptionDayOfWeek, rbtnOptionLastDay, tvRepeatMonthlyTitle);
    }
    // getResourceName gives the readable package:id/name form, so the exception names the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
