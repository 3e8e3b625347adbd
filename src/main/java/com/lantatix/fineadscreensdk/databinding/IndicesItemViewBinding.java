/*
 * Binds the views of one indices list item: the icon, the favorites, more and move buttons, and
 * the grade and title text. inflate creates the item layout and hands its root to bind, which
 * resolves each required child by id before constructing the binding. A missing child stops bind
 * with a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * The Barrier and Group fields are ConstraintLayout helpers that bind looks up by id like any
 * other view. A layout without them fails to bind even though they draw nothing themselves.
 */
public final class IndicesItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final Group groupIcon;

  @NonNull
  public final ImageView ivIndicesFavorites;

  @NonNull
  public final ImageView ivIndicesItemIcon;

  @NonNull
  public final ImageView ivIndicesMoreBtn;

  @NonNull
  public final ImageView ivIndicesMoveBtn;

  /**
   * Refers to the same object as root, so the two fields are interchangeable.
   */
  @NonNull
  public final ConstraintLayout llIndicesItemContainer;

  @NonNull
  public final TextView tvIndicesItemGrade;

  @NonNull
  public final TextView tvIndicesItemTitle;

  public IndicesItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierIcon, @NonNull Group groupIcon,
      @NonNull ImageView ivIndicesFavorites, @NonNull ImageView ivIndicesItemIcon,
      @NonNull ImageView ivIndicesMoreBtn, @NonNull ImageView ivIndicesMoveBtn,
      @NonNull ConstraintLayout llIndicesItemContainer, @NonNull TextView tvIndicesItemGrade,
      @NonNull TextView tvIndicesItemTitle) {
    this.root = rootView;
    this.barrierIcon = barrierIcon;
    this.groupIcon = groupIcon;
    this.ivIndicesFavorites = ivIndicesFavorites;
    this.ivIndicesItemIcon = ivIndicesItemIcon;
    this.ivIndicesMoreBtn = ivIndicesMoreBtn;
    this.ivIndicesMoveBtn = ivIndicesMoveBtn;
    this.llIndicesItemContainer = llIndicesItemContainer;
    this.tvIndicesItemGrade = tvIndicesItemGrade;
    this.tvIndicesItemTitle = tvIndicesItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IndicesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the item root, not the parent, is returned. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_indices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicesItemViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id whose lookup failed. The code after this block turns it
    // into the error message.
    missingId: {
      id = R.id.barrier_icon;
      Barrier barrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcon == null) {
        break missingId;
      }

      id = R.id.group_icon;
      Group groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.iv_indices_favorites;
      ImageView ivIndicesFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesFavorites == null) {
        break missingId;
      }

      id = R.id.iv_indices_item_icon;
      ImageView ivIndicesItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_indices_more_btn;
      ImageView ivIndicesMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesMoreBtn == null) {
        break missingId;
      }

      id = R.id.iv_indices_move_btn;
      ImageView ivIndicesMoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesMoveBtn == null) {
        break missingId;
      }

      // The root view itself is the item container.
      ConstraintLayout llIndicesItemContainer = (ConstraintLayout) rootView;

      // The root cast just above runs before these last two lookups. So a root that is not a
      // ConstraintLayout throws ClassCastException even if these views are also missing.
      id = R.id.tv_indices_item_grade;
      TextView tvIndicesItemGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesItemGrade == null) {
        break missingId;
      }

      id = R.id.tv_indices_item_title;
      TextView tvIndicesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesItemTitle == null) {
        break missingId;
      }

      return new IndicesItemViewBinding((ConstraintLayout) rootView, barrierIcon, groupIcon,
          ivIndicesFavorites, ivIndicesItemIcon, ivIndicesMoreBtn, ivIndicesMoveBtn,
          llIndicesItemContainer, tvIndicesItemGrade, tvIndicesItemTitle);
    }
    // If tv_indices_item_title is the only absent view, every earlier lookup passes, id ends as
    // that entry, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
