/*
 * Gives typed access to the ConstraintLayout root of the fassdk_todo_list_row_header_calendar
 * layout and its add-calendar and more-button text views. inflate produces the view tree and
 * always finishes with bind. bind finds both children by id and fails with NullPointerException
 * naming the first one that is missing.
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

public final class TodoListHeaderCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddCalendar;

  @NonNull
  public final TextView tvMoreBtn;

  public TodoListHeaderCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAddCalendar, @NonNull TextView tvMoreBtn) {
    this.rootView = rootView;
    this.tvAddCalendar = tvAddCalendar;
    this.tvMoreBtn = tvMoreBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListHeaderCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListHeaderCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_list_row_header_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListHeaderCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_add_calendar;
      TextView tvAddCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCalendar == null) {
        break missingId;
      }

      id = R.id.tv_more_btn;
      TextView tvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind throws ClassCastException when given a root that
      // is not a ConstraintLayout, even if both children exist.
      return new TodoListHeaderCalendarBinding((ConstraintLayout) rootView, tvAddCalendar,
          tvMoreBtn);
    }
    // getResourceName turns the int id into its full resource name, such as
    // package:id/tv_more_btn, so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
