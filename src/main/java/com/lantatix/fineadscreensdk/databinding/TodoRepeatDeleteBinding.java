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

/**
 * Every field is set once in the constructor and never reassigned, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class TodoRepeatDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final AppCompatRadioButton radioDeleteAll;

  @NonNull
  public final AppCompatRadioButton radioDeleteToday;

  @NonNull
  public final RadioGroup rgTodoRepeatDelete;

  @NonNull
  public final TextView tvTitle;

  public TodoRepeatDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull AppCompatRadioButton radioDeleteAll,
      @NonNull AppCompatRadioButton radioDeleteToday, @NonNull RadioGroup rgTodoRepeatDelete,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.div = div;
    this.radioDeleteAll = radioDeleteAll;
    this.radioDeleteToday = radioDeleteToday;
    this.rgTodoRepeatDelete = rgTodoRepeatDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoRepeatDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoRepeatDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root. Attaching is done
    // afterwards with addView only when asked, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.fassdk_todo_repeat_view_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoRepeatDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run div, radio_delete_all, radio_delete_today, rg_todo_repeat_delete and then
    // tv_title, and id is reassigned before each one, so a break leaves it on the view that
    // failed.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.radio_delete_all;
      AppCompatRadioButton radioDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (radioDeleteAll == null) {
        break missingId;
      }

      id = R.id.radio_delete_today;
      AppCompatRadioButton radioDeleteToday = ViewBindings.findChildViewById(rootView, id);
      if (radioDeleteToday == null) {
        break missingId;
      }

      id = R.id.rg_todo_repeat_delete;
      RadioGroup rgTodoRepeatDelete = ViewBindings.findChildViewById(rootView, id);
      if (rgTodoRepeatDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all five children were found.
      return new TodoRepeatDeleteBinding((ConstraintLayout) rootView, div, radioDeleteAll,
          radioDeleteToday, rgTodoRepeatDelete, tvTitle);
    }
    // Reached only by a break. For a layout without tv_title, the message ends with the resource
    // name :id/tv_title, prefixed by its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
