/*
 * Binds the empty state layout of the to-do view pager, whose root LinearLayout is the only view
 * exposed, so bind just rejects null and casts.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantatix.fineadscreensdk.R;

public final class TodoEmptyViewPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TodoEmptyViewPagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoEmptyViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoEmptyViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, is bound because attaching happens through addView instead of the
    // inflater. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fassdk_view_pager_todo_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoEmptyViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new TodoEmptyViewPagerBinding((LinearLayout) rootView);
  }
}
