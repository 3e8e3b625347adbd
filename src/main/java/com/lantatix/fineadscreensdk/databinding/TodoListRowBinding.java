/*
 * Binds a to-do list row: a memo ImageView and TextViews for the contents, notify time and type
 * tag, all under a ConstraintLayout root. Both inflate overloads inflate the row layout and
 * delegate to bind, so a binding from either path has passed the same lookups. bind checks the
 * four children in a fixed order and builds the binding only when all are present. Otherwise it
 * throws on the first missing one, leaving no partial binding.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoListRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTodoMemo;

  @NonNull
  public final TextView tvTodoContentsText;

  @NonNull
  public final TextView tvTodoNotifyTime;

  @NonNull
  public final TextView tvTodoTypeTagText;

  /**
   * Performs no lookups or checks, so a binding made here directly carries whatever views the
   * caller passes.
   */
  public TodoListRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTodoMemo,
      @NonNull TextView tvTodoContentsText, @NonNull TextView tvTodoNotifyTime,
      @NonNull TextView tvTodoTypeTagText) {
    this.rootView = rootView;
    this.ivTodoMemo = ivTodoMemo;
    this.tvTodoContentsText = tvTodoContentsText;
    this.tvTodoNotifyTime = tvTodoNotifyTime;
    this.tvTodoTypeTagText = tvTodoTypeTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_list_row_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListRowBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being tried, so on a break it is the missing one; e.g. if the first two
    // lookups succeed and tv_todo_notify_time is absent, the error names that id and
    // tv_todo_type_tag_text is never checked.
    missingId: {
      id = R.id.iv_todo_memo;
      ImageView ivTodoMemo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoMemo == null) {
        break missingId;
      }

      id = R.id.tv_todo_contents_text;
      TextView tvTodoContentsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoContentsText == null) {
        break missingId;
      }

      id = R.id.tv_todo_notify_time;
      TextView tvTodoNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoNotifyTime == null) {
        break missingId;
      }

      id = R.id.tv_todo_type_tag_text;
      TextView tvTodoTypeTagText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTypeTagText == null) {
        break missingId;
      }

      return new TodoListRowBinding((ConstraintLayout) rootView, ivTodoMemo, tvTodoContentsText,
          tvTodoNotifyTime, tvTodoTypeTagText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
