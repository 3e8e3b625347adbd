package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/** View binding of layout/fassdk_todo_activity_search.xml. */
public final class TodoSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearchBtn;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TextView tvAllDeleteBtn;

  @NonNull
  public final RecyclerView rvTodoList;

  @NonNull
  public final TextView tvEmpty;

  private TodoSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackBtn, @NonNull EditText etSearch, @NonNull ImageView ivSearchBtn, @NonNull Group group, @NonNull TextView tvSearchHint, @NonNull TextView tvAllDeleteBtn, @NonNull RecyclerView rvTodoList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivBackBtn = ivBackBtn;
    this.etSearch = etSearch;
    this.ivSearchBtn = ivSearchBtn;
    this.group = group;
    this.tvSearchHint = tvSearchHint;
    this.tvAllDeleteBtn = tvAllDeleteBtn;
    this.rvTodoList = rvTodoList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_btn;
      ImageView ivSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBtn == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tv_all_delete_btn;
      TextView tvAllDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDeleteBtn == null) {
        break missingId;
      }

      id = R.id.rv_todo_list;
      RecyclerView rvTodoList = ViewBindings.findChildViewById(rootView, id);
      if (rvTodoList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new TodoSearchBinding((ConstraintLayout) rootView, ivBackBtn, etSearch, ivSearchBtn, group, tvSearchHint, tvAllDeleteBtn, rvTodoList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
