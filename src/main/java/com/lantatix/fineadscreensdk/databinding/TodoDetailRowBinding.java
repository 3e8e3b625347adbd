/*
 * Binds a to-do detail list row, whose root is a CardView, to typed references for its nine child
 * views, so callers look each view up only once. inflate builds the row layout and hands its root
 * to bind. bind can also wrap a row view that was inflated elsewhere. bind resolves the children
 * in a fixed order and either returns a fully filled instance or throws with the name of the first
 * absent ID, so no field of a returned instance is null.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * Instances are immutable holders: every field is final and is set once by the constructor.
 */
public final class TodoDetailRowBinding implements ViewBinding {
  /**
   * The row's CardView root. bind fills it by casting the view it receives, and getRoot returns
   * this same object.
   */
  @NonNull
  public final CardView rootView;

  /**
   * Constraint barrier from the row layout. It is a layout helper that draws nothing, but bind
   * still requires it like the other views.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final CheckBox cbTodoDelete;

  @NonNull
  public final ImageView ivTodoMemo;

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
   * Stores the references as given, without checking them. The NonNull annotations are not
   * enforced at runtime, so callers other than bind must pass real views themselves.
   */
  public TodoDetailRowBinding(@NonNull CardView rootView, @NonNull Barrier barrierEnd,
      @NonNull CheckBox cbTodoDelete, @NonNull ImageView ivTodoMemo,
      @NonNull ImageView ivTodoMoveBtn, @NonNull TextView tvTodoCompleteDate,
      @NonNull TextView tvTodoMemo, @NonNull TextView tvTodoNotify, @NonNull TextView tvTodoOption,
      @NonNull TextView tvTodoTitle) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.cbTodoDelete = cbTodoDelete;
    this.ivTodoMemo = ivTodoMemo;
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
    return rootView;
  }

  @NonNull
  public static TodoDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params that fit it, and passing false keeps
   * LayoutInflater returning the row root rather than the parent. Attaching is then done
   * explicitly, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static TodoDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in field order. rootView itself must be a
   * CardView, or the final cast throws ClassCastException.
   */
  @NonNull
  public static TodoDetailRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so on a break it still holds the ID that was not found. For example, if
    // barrier_end is found but cb_todo_delete is not, the block exits with id equal to
    // R.id.cb_todo_delete.
    missingId: {
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.cb_todo_delete;
      CheckBox cbTodoDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbTodoDelete == null) {
        break missingId;
      }

      id = R.id.iv_todo_memo;
      ImageView ivTodoMemo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoMemo == null) {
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

      return new TodoDetailRowBinding((CardView) rootView, barrierEnd, cbTodoDelete, ivTodoMemo,
          ivTodoMoveBtn, tvTodoCompleteDate, tvTodoMemo, tvTodoNotify, tvTodoOption, tvTodoTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. A missing view becomes a NullPointerException here instead of a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
