/*
 * Binds the fassdk_todo_detail_list_row_empty layout, whose root is itself a TextView, so bind
 * wraps that one view and exposes it both as the root and as tvEmpty.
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

public final class TodoDetailListRowEmptyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView, because bind passes the single TextView for both parameters.
   */
  @NonNull
  public final TextView tvEmpty;

  public TodoDetailListRowEmptyBinding(@NonNull TextView rootView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDetailListRowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDetailListRowEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDetailListRowEmptyBinding bind(@NonNull View rootView) {
    // The @NonNull mark is not enforced at run time, so this check turns a null argument into an
    // exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView.
    TextView tvEmpty = (TextView) rootView;

    return new TodoDetailListRowEmptyBinding((TextView) rootView, tvEmpty);
  }
}
