/*
 * Binds the schedule dialog layout: a ConstraintLayout root holding a CalendarView, a plain
 * divider view, a SwitchCompat and four TextViews. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the seven children in order and either builds the binding
 * or throws with the resource name of the first child it cannot find. The binding only keeps
 * references: it sets no listeners and changes no state on any view.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class FassdkTodoDialogViewScheduleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * Typed as plain View, so any view kind carrying this id satisfies the lookup.
   */
  @NonNull
  public final View div;

  @NonNull
  public final SwitchCompat switchDday;

  @NonNull
  public final TextView tvDdayTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSelectedInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned as given; callers other than bind must supply non-null views from one
   * tree.
   */
  public FassdkTodoDialogViewScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull View div, @NonNull SwitchCompat switchDday,
      @NonNull TextView tvDdayTitle, @NonNull TextView tvInfo, @NonNull TextView tvSelectedInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.div = div;
    this.switchDday = switchDday;
    this.tvDdayTitle = tvDdayTitle;
    this.tvInfo = tvInfo;
    this.tvSelectedInfo = tvSelectedInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FassdkTodoDialogViewScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the no-parent case: the root has no parent layout params and no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FassdkTodoDialogViewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching is done by hand below, which keeps
    // root equal to the layout root.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_schedule, parent, false);
    // With attachToParent true, a null parent makes addView throw before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FassdkTodoDialogViewScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Every check breaks with id set to the view that was missing. Example: if calendar_view, div,
    // switch_dday and tv_dday_title resolve but tv_info does not, the break leaves id as
    // R.id.tv_info and later views are never searched.
    missingId: {
      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.switch_dday;
      SwitchCompat switchDday = ViewBindings.findChildViewById(rootView, id);
      if (switchDday == null) {
        break missingId;
      }

      id = R.id.tv_dday_title;
      TextView tvDdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_selected_info;
      TextView tvSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast fails if the layout root is not a
      // ConstraintLayout.
      return new FassdkTodoDialogViewScheduleBinding((ConstraintLayout) rootView, calendarView, div,
          switchDday, tvDdayTitle, tvInfo, tvSelectedInfo, tvTitle);
    }
    // Converts the missing id to its resource name, which the exception message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
