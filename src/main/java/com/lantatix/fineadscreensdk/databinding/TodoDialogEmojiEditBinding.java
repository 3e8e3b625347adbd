/*
 * Binds the views of the emoji edit dialog layout, whose root is a NestedScrollView, to typed
 * final fields. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up the four
 * child views by ID in a fixed order. It builds the binding only when all four are found, and
 * otherwise throws with the resource name of the first one it could not find.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoDialogEmojiEditBinding implements ViewBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final View div;

  @NonNull
  public final RecyclerView rvEmojiGrid;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  public TodoDialogEmojiEditBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull View div, @NonNull RecyclerView rvEmojiGrid, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.div = div;
    this.rvEmojiGrid = rvEmojiGrid;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDialogEmojiEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogEmojiEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is then done explicitly below, so bind always receives
    // the inflated root itself.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_emoji_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogEmojiEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID still in id.
    int id;
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.rv_emoji_grid;
      RecyclerView rvEmojiGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiGrid == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
      return new TodoDialogEmojiEditBinding((androidx.core.widget.NestedScrollView) rootView, div,
          rvEmojiGrid, tvInfo, tvTitle);
    }
    // Example: if rv_emoji_grid is absent, id still holds R.id.rv_emoji_grid and the div already
    // found is dropped. The message then ends in a name of the form package:id/rv_emoji_grid, and
    // tv_info and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
