/*
 * Binds a day row whose whole layout is a single TextView, exposing that view both as the root and
 * as tvContent. inflate builds the view, and bind wraps it without any child lookup.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantatix.fineadscreensdk.R;

public final class TodoListRowDayBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView tvContent;

  public TodoListRowDayBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.root = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TodoListRowDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListRowDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_list_row_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListRowDayBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is the parameter name,
    // before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root itself, so both fields hold the same object; a root that is not
    // a TextView throws ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new TodoListRowDayBinding((TextView) rootView, tvContent);
  }
}
