/*
 * Wraps the view tree of the fassdk_todo_dialog_view_repeat_end layout, giving typed access to a
 * divider View, a RadioGroup, three AppCompatRadioButtons and a title TextView. It follows the
 * same inflate-then-bind flow: inflation never attaches directly, and bind finds the six children
 * by id in order. Bind then either constructs the binding or throws, naming the first view that is
 * missing.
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

public final class TodoDialogViewRepeatEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View because bind reads it as View, so it may be any view class in the layout.
   */
  @NonNull
  public final View divTop;

  @NonNull
  public final RadioGroup radioGroupRepeat;

  @NonNull
  public final AppCompatRadioButton rbEndCount;

  @NonNull
  public final AppCompatRadioButton rbEndDate;

  @NonNull
  public final AppCompatRadioButton rbEndNone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views without checking them; each radio button has its own field, so callers
   * can read or change one without looking it up inside the group.
   */
  public TodoDialogViewRepeatEndBinding(@NonNull ConstraintLayout rootView, @NonNull View divTop,
      @NonNull RadioGroup radioGroupRepeat, @NonNull AppCompatRadioButton rbEndCount,
      @NonNull AppCompatRadioButton rbEndDate, @NonNull AppCompatRadioButton rbEndNone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divTop = divTop;
    this.radioGroupRepeat = radioGroupRepeat;
    this.rbEndCount = rbEndCount;
    this.rbEndDate = rbEndDate;
    this.rbEndNone = rbEndNone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDialogViewRepeatEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogViewRepeatEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so it is returned itself and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_repeat_end, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogViewRepeatEndBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path below can name exactly the child that
    // failed.
    int id;
    missingId: {
      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.radio_group_repeat;
      RadioGroup radioGroupRepeat = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRepeat == null) {
        break missingId;
      }

      id = R.id.rb_end_count;
      AppCompatRadioButton rbEndCount = ViewBindings.findChildViewById(rootView, id);
      if (rbEndCount == null) {
        break missingId;
      }

      id = R.id.rb_end_date;
      AppCompatRadioButton rbEndDate = ViewBindings.findChildViewById(rootView, id);
      if (rbEndDate == null) {
        break missingId;
      }

      id = R.id.rb_end_none;
      AppCompatRadioButton rbEndNone = ViewBindings.findChildViewById(rootView, id);
      if (rbEndNone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new TodoDialogViewRepeatEndBinding((ConstraintLayout) rootView, divTop,
          radioGroupRepeat, rbEndCount, rbEndDate, rbEndNone, tvTitle);
    }
    // For example, a missing tv_title leaves id at R.id.tv_title, the last step, so the message
    // names that view even though every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
