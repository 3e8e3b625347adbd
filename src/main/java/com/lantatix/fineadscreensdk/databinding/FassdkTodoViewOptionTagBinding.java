/*
 * Wraps the option-tag layout, a CardView root holding a delete ImageView and an option TextView,
 * and exposes them as typed fields. Both inflate overloads end in bind, which finds the two
 * children and passes them with the root to the constructor, which only stores them.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * View binding class for R.layout.fassdk_todo_view_option_tag
 */
public final class FassdkTodoViewOptionTagBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvOption;

  public FassdkTodoViewOptionTagBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvOption) {
    this.root = rootView;
    this.ivDelete = ivDelete;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * Inflates a new FassdkTodoViewOptionTagBinding from a LayoutInflater.
   */
  @NonNull
  public static FassdkTodoViewOptionTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are not turned into LayoutParams
    // here.
    return FassdkTodoViewOptionTagBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new FassdkTodoViewOptionTagBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static FassdkTodoViewOptionTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below so bind always receives the inflated card itself
    // rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fassdk_todo_view_option_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new FassdkTodoViewOptionTagBinding.
   */
  @NonNull
  public static FassdkTodoViewOptionTagBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first miss: if iv_delete is absent,
    // tv_option is never searched and the message names iv_delete.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException.
      return new FassdkTodoViewOptionTagBinding((CardView) rootView, ivDelete, tvOption);
    }
    // The id left by the failed step is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
