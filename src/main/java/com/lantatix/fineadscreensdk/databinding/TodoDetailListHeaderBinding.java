/*
 * Gives typed access to the ConstraintLayout root of the fassdk_todo_detail_list_row_header layout
 * and four of its children: a Barrier, the header icon, the header title and the select-all text.
 * inflate creates the view tree and hands it to bind. bind resolves the children by id in a fixed
 * order and either builds the binding or throws NullPointerException naming the first id that was
 * absent.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoDetailListHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSelectedAllBtn;

  public TodoDetailListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView ivHeaderIcon,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSelectedAllBtn) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivHeaderIcon = ivHeaderIcon;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSelectedAllBtn = tvSelectedAllBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the new root layout params from that
    // parent and returns the root itself. The manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDetailListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order barrier, icon, title, select-all button, and only the first missing
    // id in that order is reported. For example, a layout lacking both iv_header_icon and
    // tv_header_title fails with iv_header_icon.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_all_btn;
      TextView tvSelectedAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAllBtn == null) {
        break missingId;
      }

      return new TodoDetailListHeaderBinding((ConstraintLayout) rootView, barrier, ivHeaderIcon,
          tvHeaderTitle, tvSelectedAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
