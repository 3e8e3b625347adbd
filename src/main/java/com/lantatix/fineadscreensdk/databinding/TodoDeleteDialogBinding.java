/*
 * Binds the views of the delete dialog layout into final fields: a title TextView, a RadioGroup
 * and two AppCompatRadioButtons. Either inflate overload inflates the dialog layout and passes its
 * root to bind. bind looks up the four children in field order and builds the instance only when
 * all four exist; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroupTodoDelete;

  @NonNull
  public final AppCompatRadioButton radioTodoDeleteAll;

  @NonNull
  public final AppCompatRadioButton radioTodoDeleteToday;

  @NonNull
  public final TextView tvTodoDeleteDialogTitle;

  public TodoDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroupTodoDelete, @NonNull AppCompatRadioButton radioTodoDeleteAll,
      @NonNull AppCompatRadioButton radioTodoDeleteToday,
      @NonNull TextView tvTodoDeleteDialogTitle) {
    this.rootView = rootView;
    this.radioGroupTodoDelete = radioGroupTodoDelete;
    this.radioTodoDeleteAll = radioTodoDeleteAll;
    this.radioTodoDeleteToday = radioTodoDeleteToday;
    this.tvTodoDeleteDialogTitle = tvTodoDeleteDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and nothing is attached, so the caller
    // decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_delete, parent, false);
    // Attaching is done by hand after an unattached inflate, because inflating with attach true
    // would return the parent instead of the dialog root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // If radio_group_todo_delete is found but radio_todo_delete_all is not, the block exits with
    // id still on the all button's ID, and the last two lookups never run.
    missingId: {
      id = R.id.radio_group_todo_delete;
      RadioGroup radioGroupTodoDelete = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTodoDelete == null) {
        break missingId;
      }

      id = R.id.radio_todo_delete_all;
      AppCompatRadioButton radioTodoDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoDeleteAll == null) {
        break missingId;
      }

      id = R.id.radio_todo_delete_today;
      AppCompatRadioButton radioTodoDeleteToday = ViewBindings.findChildViewById(rootView, id);
      if (radioTodoDeleteToday == null) {
        break missingId;
      }

      id = R.id.tv_todo_delete_dialog_title;
      TextView tvTodoDeleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoDeleteDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException, after all four lookups have passed.
      return new TodoDeleteDialogBinding((ConstraintLayout) rootView, radioGroupTodoDelete,
          radioTodoDeleteAll, radioTodoDeleteToday, tvTodoDeleteDialogTitle);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException instead if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
