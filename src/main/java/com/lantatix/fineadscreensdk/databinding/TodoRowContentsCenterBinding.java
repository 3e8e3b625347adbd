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

public final class TodoRowContentsCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTodoContentsText;

  @NonNull
  public final TextView tvTodoNotifyTime;

  @NonNull
  public final TextView tvTodoTypeTagText;

  /**
   * Only assigns fields, with no checks; bind is the path that ensures the three text views exist.
   */
  public TodoRowContentsCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTodoContentsText, @NonNull TextView tvTodoNotifyTime,
      @NonNull TextView tvTodoTypeTagText) {
    this.root = rootView;
    this.tvTodoContentsText = tvTodoContentsText;
    this.tvTodoNotifyTime = tvTodoNotifyTime;
    this.tvTodoTypeTagText = tvTodoTypeTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TodoRowContentsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned row is detached and its root layout params
    // are not built from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoRowContentsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the row root is returned. Adding it to the parent happens only
    // on request, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fassdk_todo_list_row_contents_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoRowContentsCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failed view; contents text is
    // checked first, then notify time, then type tag.
    missingId: {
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

      // The cast needs the row layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown after all three lookups succeed.
      return new TodoRowContentsCenterBinding((ConstraintLayout) rootView, tvTodoContentsText,
          tvTodoNotifyTime, tvTodoTypeTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
