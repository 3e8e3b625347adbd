/*
 * Binds the repeat-count dialog layout to typed fields: a divider, a count input field and three
 * text views. inflate builds the view tree and then calls bind, which looks up each required child
 * by ID. The binding is returned only when all five children are found; otherwise bind throws with
 * the name of the first ID that is missing.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * View binding class by notation compile
 */

public final class RepeatCountDialogViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divTop;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final TextView tvCountInfo;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvTitle;

  public RepeatCountDialogViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divTop,
      @NonNull EditText etCount, @NonNull TextView tvCountInfo, @NonNull TextView tvDateInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divTop = divTop;
    this.etCount = etCount;
    this.tvCountInfo = tvCountInfo;
    this.tvDateInfo = tvDateInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatCountDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatCountDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent only as a layout-params source and is attached by hand
    // afterwards, so the binding is built from the layout's own root.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_repeat_count, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatCountDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so when a view is not found the break leaves id holding the ID
    // that failed.
    missingId: {
      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.tv_count_info;
      TextView tvCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInfo == null) {
        break missingId;
      }

      id = R.id.tv_date_info;
      TextView tvDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new RepeatCountDialogViewBinding((ConstraintLayout) rootView, divTop, etCount,
          tvCountInfo, tvDateInfo, tvTitle);
    }
    // The resource name makes the exception message readable, for example a missing et_count shows
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
