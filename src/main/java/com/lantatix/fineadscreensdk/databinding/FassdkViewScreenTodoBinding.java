package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class FassdkViewScreenTodoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutAdWideBannerContainer;

  @NonNull
  public final ProgressBar progressTodoEdit;

  @NonNull
  public final RecyclerView rvListTodo;

  @NonNull
  public final TextView tvAddTodo;

  @NonNull
  public final TextView tvEditEmpty;

  @NonNull
  public final TextView tvMoreBtn;

  /**
   * Stores the views without any lookup; only bind checks that they exist.
   */
  public FassdkViewScreenTodoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutAdWideBannerContainer, @NonNull ProgressBar progressTodoEdit,
      @NonNull RecyclerView rvListTodo, @NonNull TextView tvAddTodo, @NonNull TextView tvEditEmpty,
      @NonNull TextView tvMoreBtn) {
    this.rootView = rootView;
    this.layoutAdWideBannerContainer = layoutAdWideBannerContainer;
    this.progressTodoEdit = progressTodoEdit;
    this.rvListTodo = rvListTodo;
    this.tvAddTodo = tvAddTodo;
    this.tvEditEmpty = tvEditEmpty;
    this.tvMoreBtn = tvMoreBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FassdkViewScreenTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FassdkViewScreenTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and parent only supplies layout params.
    // Attaching is done separately so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fassdk_view_screen_todo, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FassdkViewScreenTodoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups stop at the first absent child. Example: if layout_ad_wide_banner_container,
    // progress_todo_edit and rv_list_todo are found but tv_add_todo is not, id is R.id.tv_add_todo
    // when control leaves the block.
    missingId: {
      id = R.id.layout_ad_wide_banner_container;
      FrameLayout layoutAdWideBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdWideBannerContainer == null) {
        break missingId;
      }

      id = R.id.progress_todo_edit;
      ProgressBar progressTodoEdit = ViewBindings.findChildViewById(rootView, id);
      if (progressTodoEdit == null) {
        break missingId;
      }

      id = R.id.rv_list_todo;
      // The generic lookup casts at this assignment, so a view with this id that is not a
      // RecyclerView throws ClassCastException rather than returning null.
      RecyclerView rvListTodo = ViewBindings.findChildViewById(rootView, id);
      if (rvListTodo == null) {
        break missingId;
      }

      id = R.id.tv_add_todo;
      TextView tvAddTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTodo == null) {
        break missingId;
      }

      id = R.id.tv_edit_empty;
      TextView tvEditEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEditEmpty == null) {
        break missingId;
      }

      id = R.id.tv_more_btn;
      TextView tvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBtn == null) {
        break missingId;
      }

      // Reached only when all six children are non-null, and the root must be a ConstraintLayout
      // for the cast.
      return new FassdkViewScreenTodoBinding((ConstraintLayout) rootView,
          layoutAdWideBannerContainer, progressTodoEdit, rvListTodo, tvAddTodo, tvEditEmpty,
          tvMoreBtn);
    }
    // The id left after the break is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
