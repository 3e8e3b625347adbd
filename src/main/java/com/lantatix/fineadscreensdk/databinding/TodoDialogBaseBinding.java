package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * ViewBinding for todo dialog base
 * 
 */
public final class TodoDialogBaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView dialogBody;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for it. Anything set through this field therefore applies to the whole root.
   */
  @NonNull
  public final ConstraintLayout dialogOutside;

  @NonNull
  public final View divBottom;

  @NonNull
  public final FrameLayout flBodyContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llButtonContainer;

  @NonNull
  public final LinearLayout llPositiveBtn;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositive;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was found
   * before this runs.
   */
  public TodoDialogBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView dialogBody, @NonNull ConstraintLayout dialogOutside,
      @NonNull View divBottom, @NonNull FrameLayout flBodyContainer, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llButtonContainer, @NonNull LinearLayout llPositiveBtn,
      @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.dialogBody = dialogBody;
    this.dialogOutside = dialogOutside;
    this.divBottom = divBottom;
    this.flBodyContainer = flBodyContainer;
    this.ivIcon = ivIcon;
    this.llButtonContainer = llButtonContainer;
    this.llPositiveBtn = llPositiveBtn;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout_ attributes are not turned into layout
    // params until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent while
    // leaving the add to the next step. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup below leaves the block on its first null, so id always holds the id that failed,
    // and the return inside runs only if every lookup succeeds.
    missingId: {
      id = R.id.dialog_body;
      CardView dialogBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // descendants. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the remaining checks run.
      ConstraintLayout dialogOutside = (ConstraintLayout) rootView;

      id = R.id.div_bottom;
      View divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.fl_body_container;
      FrameLayout flBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBodyContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_button_container;
      LinearLayout llButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonContainer == null) {
        break missingId;
      }

      id = R.id.ll_positive_btn;
      LinearLayout llPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPositiveBtn == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new TodoDialogBaseBinding((ConstraintLayout) rootView, dialogBody, dialogOutside,
          divBottom, flBodyContainer, ivIcon, llButtonContainer, llPositiveBtn, tvNegativeBtn,
          tvPositive);
    }
    // Turns the failing numeric id into its resource name for the message. For example, a missing
    // tv_positive makes the message end with that view's full package:id/tv_positive name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
