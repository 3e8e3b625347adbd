/*
 * Binds the to-do repeat dialog layout, exposing its root ConstraintLayout, a divider, a
 * FrameLayout for repeat options and a FlexboxLayout of frequency choices. It also exposes eight
 * text views for the titles, the daily, weekly, monthly and yearly options and the repeat end.
 * Both inflate overloads pass the inflated root to bind, which looks up all eleven children one by
 * one and constructs the binding only when every lookup succeeds. On the first missing child it
 * stops and throws a NullPointerException naming that child's resource id, so later children are
 * never checked.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.google.android.flexbox.FlexboxLayout;

public final class TodoRepeatDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under this id binds without a cast failure.
   */
  @NonNull
  public final View div;

  @NonNull
  public final FrameLayout flRepeatOptionContainer;

  @NonNull
  public final FlexboxLayout flexRepeatFrequencyContainer;

  @NonNull
  public final TextView tvRepeatDaily;

  @NonNull
  public final TextView tvRepeatEnd;

  @NonNull
  public final TextView tvRepeatEndTitle;

  @NonNull
  public final TextView tvRepeatFrequencyTitle;

  @NonNull
  public final TextView tvRepeatMonthly;

  @NonNull
  public final TextView tvRepeatWeekly;

  @NonNull
  public final TextView tvRepeatYearly;

  @NonNull
  public final TextView tvTitle;

  public TodoRepeatDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull FrameLayout flRepeatOptionContainer,
      @NonNull FlexboxLayout flexRepeatFrequencyContainer, @NonNull TextView tvRepeatDaily,
      @NonNull TextView tvRepeatEnd, @NonNull TextView tvRepeatEndTitle,
      @NonNull TextView tvRepeatFrequencyTitle, @NonNull TextView tvRepeatMonthly,
      @NonNull TextView tvRepeatWeekly, @NonNull TextView tvRepeatYearly,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.div = div;
    this.flRepeatOptionContainer = flRepeatOptionContainer;
    this.flexRepeatFrequencyContainer = flexRepeatFrequencyContainer;
    this.tvRepeatDaily = tvRepeatDaily;
    this.tvRepeatEnd = tvRepeatEnd;
    this.tvRepeatEndTitle = tvRepeatEndTitle;
    this.tvRepeatFrequencyTitle = tvRepeatFrequencyTitle;
    this.tvRepeatMonthly = tvRepeatMonthly;
    this.tvRepeatWeekly = tvRepeatWeekly;
    this.tvRepeatYearly = tvRepeatYearly;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoRepeatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoRepeatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the root is attached by addView so that
    // bind receives the dialog root rather than the parent. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoRepeatDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below. id is
    // assigned before each lookup so that it names the first missing child when the block is left
    // early.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.fl_repeat_option_container;
      FrameLayout flRepeatOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRepeatOptionContainer == null) {
        break missingId;
      }

      id = R.id.flex_repeat_frequency_container;
      // The generic lookup takes its type from this variable. A view with this id that is not a
      // FlexboxLayout therefore fails with ClassCastException here, rather than giving a null
      // result.
      FlexboxLayout flexRepeatFrequencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexRepeatFrequencyContainer == null) {
        break missingId;
      }

      id = R.id.tv_repeat_daily;
      TextView tvRepeatDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatDaily == null) {
        break missingId;
      }

      id = R.id.tv_repeat_end;
      TextView tvRepeatEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEnd == null) {
        break missingId;
      }

      id = R.id.tv_repeat_end_title;
      TextView tvRepeatEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_repeat_frequency_title;
      TextView tvRepeatFrequencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFrequencyTitle == null) {
        break missingId;
      }

      id = R.id.tv_repeat_monthly;
      TextView tvRepeatMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatMonthly == null) {
        break missingId;
      }

      id = R.id.tv_repeat_weekly;
      TextView tvRepeatWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatWeekly == null) {
        break missingId;
      }

      id = R.id.tv_repeat_yearly;
      TextView tvRepeatYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatYearly == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose top view is not a ConstraintLayout fails
      // only after all eleven children were found.
      return new TodoRepeatDialogBinding((ConstraintLayout) rootView, div, flRepeatOptionContainer,
          flexRepeatFrequencyContainer, tvRepeatDaily, tvRepeatEnd, tvRepeatEndTitle,
          tvRepeatFrequencyTitle, tvRepeatMonthly, tvRepeatWeekly, tvRepeatYearly, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, a
    // missing tv_title gives a message ending in id/tv_title after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
