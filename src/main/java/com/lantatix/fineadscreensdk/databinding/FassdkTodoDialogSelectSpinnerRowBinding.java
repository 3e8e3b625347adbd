/*
 * Wraps the spinner-row layout, a LinearLayout root holding two TextViews, so callers use typed
 * fields instead of looking views up by id. Both inflate overloads end in bind, which finds the
 * two children and hands them to the constructor, and the constructor only stores the references
 * in final fields.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * View binding class for R.layout.fassdk_todo_dialog_select_spinner_row
 */
public final class FassdkTodoDialogSelectSpinnerRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSpinnerRowAccount;

  @NonNull
  public final TextView tvSpinnerRowCalendar;

  public FassdkTodoDialogSelectSpinnerRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpinnerRowAccount, @NonNull TextView tvSpinnerRowCalendar) {
    this.root = rootView;
    this.tvSpinnerRowAccount = tvSpinnerRowAccount;
    this.tvSpinnerRowCalendar = tvSpinnerRowCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates a new FassdkTodoDialogSelectSpinnerRowBinding from a LayoutInflater.
   */
  @NonNull
  public static FassdkTodoDialogSelectSpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a parent, so
    // whoever adds the row later decides its size.
    return FassdkTodoDialogSelectSpinnerRowBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new FassdkTodoDialogSelectSpinnerRowBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static FassdkTodoDialogSelectSpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the parent's type while
    // leaving attachment to the next step; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_select_spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new FassdkTodoDialogSelectSpinnerRowBinding.
   */
  @NonNull
  public static FassdkTodoDialogSelectSpinnerRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the first
    // missing view; with the account view present and the calendar view absent, the message names
    // tv_spinner_row_calendar.
    missingId: {
      id = R.id.tv_spinner_row_account;
      TextView tvSpinnerRowAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerRowAccount == null) {
        break missingId;
      }

      id = R.id.tv_spinner_row_calendar;
      TextView tvSpinnerRowCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerRowCalendar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new FassdkTodoDialogSelectSpinnerRowBinding((LinearLayout) rootView, tvSpinnerRowAccount,
          tvSpinnerRowCalendar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
