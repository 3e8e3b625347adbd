package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/** View binding of layout/fassdk_todo_fragment_trash.xml. */
public final class TodoTrashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTodoInfo;

  @NonNull
  public final RecyclerView rvTodoTrashList;

  @NonNull
  public final TextView tvTrashEmpty;

  private TodoTrashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTodoInfo, @NonNull RecyclerView rvTodoTrashList, @NonNull TextView tvTrashEmpty) {
    this.rootView = rootView;
    this.tvTodoInfo = tvTodoInfo;
    this.rvTodoTrashList = rvTodoTrashList;
    this.tvTrashEmpty = tvTrashEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_fragment_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoTrashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_todo_info;
      TextView tvTodoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoInfo == null) {
        break missingId;
      }

      id = R.id.rv_todo_trash_list;
      RecyclerView rvTodoTrashList = ViewBindings.findChildViewById(rootView, id);
      if (rvTodoTrashList == null) {
        break missingId;
      }

      id = R.id.tv_trash_empty;
      TextView tvTrashEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrashEmpty == null) {
        break missingId;
      }

      return new TodoTrashBinding((ConstraintLayout) rootView, tvTodoInfo, rvTodoTrashList, tvTrashEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
