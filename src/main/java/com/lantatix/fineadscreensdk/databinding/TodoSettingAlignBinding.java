/*
 * Inflates the fassdk_todo_view_setting_align layout, or wraps an existing root, and binds its two
 * ImageButtons by id. inflate optionally attaches the root to a parent before calling bind. bind
 * requires both buttons and a LinearLayout root, and throws NullPointerException naming the first
 * missing id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoSettingAlignBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAlignCenter;

  @NonNull
  public final ImageButton btnAlignLeft;

  /**
   * Stores the views as given with no checks; bind is the path that guarantees they share a root.
   */
  public TodoSettingAlignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAlignCenter, @NonNull ImageButton btnAlignLeft) {
    this.rootView = rootView;
    this.btnAlignCenter = btnAlignCenter;
    this.btnAlignLeft = btnAlignLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoSettingAlignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoSettingAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fassdk_todo_view_setting_align, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoSettingAlignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_align_center is checked first, so when both buttons are missing the exception names
      // only btn_align_center.
      id = R.id.btn_align_center;
      ImageButton btnAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignCenter == null) {
        break missingId;
      }

      id = R.id.btn_align_left;
      ImageButton btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new TodoSettingAlignBinding((LinearLayout) rootView, btnAlignCenter, btnAlignLeft);
    }
    // The resource name comes from the id of the last lookup attempted, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
