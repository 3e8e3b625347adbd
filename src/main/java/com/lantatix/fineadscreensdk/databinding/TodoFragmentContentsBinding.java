package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoFragmentContentsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivTodoFloating;

  @NonNull
  public final RecyclerView rvTodoDetailList;

  @NonNull
  public final TextView tvDeleteBtn;

  public TodoFragmentContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ivTodoFloating, @NonNull RecyclerView rvTodoDetailList,
      @NonNull TextView tvDeleteBtn) {
    this.rootView = rootView;
    this.ivTodoFloating = ivTodoFloating;
    this.rvTodoDetailList = rvTodoDetailList;
    this.tvDeleteBtn = tvDeleteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoFragmentContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoFragmentContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params but does not receive it here, so a caller passing
    // attachToParent false must add the root itself.
    View root = inflater.inflate(R.layout.fassdk_todo_fragment_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoFragmentContentsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_todo_floating, rv_todo_detail_list, tv_delete_btn; if both the list and
    // tv_delete_btn are absent, the message names rv_todo_detail_list.
    missingId: {
      id = R.id.iv_todo_floating;
      ImageButton ivTodoFloating = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoFloating == null) {
        break missingId;
      }

      id = R.id.rv_todo_detail_list;
      RecyclerView rvTodoDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvTodoDetailList == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TodoFragmentContentsBinding((ConstraintLayout) rootView, ivTodoFloating,
          rvTodoDetailList, tvDeleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
