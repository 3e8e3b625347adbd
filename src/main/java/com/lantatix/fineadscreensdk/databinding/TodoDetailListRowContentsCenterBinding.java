/*
 * Wraps an inflated to-do detail row and keeps direct references to its checkbox, move-handle
 * image and five text views, so callers avoid repeated lookups. Either inflate method builds the
 * view tree and hands it to bind. bind finds each child by id in a fixed order and then constructs
 * the binding. Callers that already hold the row view can call bind directly. Every field is
 * final, so a binding stays tied to the one tree it was built from.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoDetailListRowContentsCenterBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final CheckBox cbTodoDelete;

  @NonNull
  public final ImageView ivTodoMoveBtn;

  @NonNull
  public final TextView tvTodoCompleteDate;

  @NonNull
  public final TextView tvTodoMemo;

  @NonNull
  public final TextView tvTodoNotify;

  @NonNull
  public final TextView tvTodoOption;

  @NonNull
  public final TextView tvTodoTitle;

  /**
   * Stores the views as given without checking that they belong to rootView; bind is the path that
   * guarantees they do.
   */
  public TodoDetailListRowContentsCenterBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbTodoDelete, @NonNull ImageView ivTodoMoveBtn,
      @NonNull TextView tvTodoCompleteDate, @NonNull TextView tvTodoMemo,
      @NonNull TextView tvTodoNotify, @NonNull TextView tvTodoOption,
      @NonNull TextView tvTodoTitle) {
    this.root = rootView;
    this.cbTodoDelete = cbTodoDelete;
    this.ivTodoMoveBtn = ivTodoMoveBtn;
    this.tvTodoCompleteDate = tvTodoCompleteDate;
    this.tvTodoMemo = tvTodoMemo;
    this.tvTodoNotify = tvTodoNotify;
    this.tvTodoOption = tvTodoOption;
    this.tvTodoTitle = tvTodoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static TodoDetailListRowContentsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDetailListRowContentsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView does it afterward, so bind receives
    // the same root in both cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_contents_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDetailListRowContentsCenterBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name
    int id;
    // A failed lookup jumps past the constructor to the error report, leaving id set to the first
    // missing view's id and skipping the lookups after it.
    missingId: {
      id = R.id.cb_todo_delete;
      CheckBox cbTodoDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbTodoDelete == null) {
        break missingId;
      }

      id = R.id.iv_todo_move_btn;
      ImageView ivTodoMoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoMoveBtn == null) {
        break missingId;
      }

      id = R.id.tv_todo_complete_date;
      TextView tvTodoCompleteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCompleteDate == null) {
        break missingId;
      }

      id = R.id.tv_todo_memo;
      TextView tvTodoMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoMemo == null) {
        break missingId;
      }

      id = R.id.tv_todo_notify;
      TextView tvTodoNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoNotify == null) {
        break missingId;
      }

      id = R.id.tv_todo_option;
      TextView tvTodoOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoOption == null) {
        break missingId;
      }

      id = R.id.tv_todo_title;
      TextView tvTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTitle == null) {
        break missingId;
      }

      // The layout's root element must be a CardView, otherwise this cast throws
      // ClassCastException.
      return new TodoDetailListRowContentsCenterBinding((CardView) rootView, cbTodoDelete,
          ivTodoMoveBtn, tvTodoCompleteDate, tvTodoMemo, tvTodoNotify, tvTodoOption, tvTodoTitle);
    }
    // Reached only when a lookup returned null; the resource name makes the exception identify the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
