/*
 * Wraps the view tree of the fassdk_optimizer_dialog_wide_ad layout and exposes its six required
 * child views as typed final fields. These are a CardView, an ImageView, three TextViews and a
 * RelativeLayout. inflate builds the tree without attaching it, optionally adds it to the parent,
 * and then calls bind. Bind looks each child up by id in a fixed order and hands the results to
 * the constructor. A missing child stops the lookups and raises an exception that names it.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class OptimizerDialogWideAdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvOptimizerWideAd;

  @NonNull
  public final ImageView ivOptimizerWideAdClose;

  @NonNull
  public final TextView optimizerWideAdExpalin;

  @NonNull
  public final TextView optimizerWideAdTitle;

  @NonNull
  public final RelativeLayout optimzierWideADContainer;

  @NonNull
  public final TextView tvOptimizerWideAdTag;

  public OptimizerDialogWideAdBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvOptimizerWideAd, @NonNull ImageView ivOptimizerWideAdClose,
      @NonNull TextView optimizerWideAdExpalin, @NonNull TextView optimizerWideAdTitle,
      @NonNull RelativeLayout optimzierWideADContainer, @NonNull TextView tvOptimizerWideAdTag) {
    this.rootView = rootView;
    this.cvOptimizerWideAd = cvOptimizerWideAd;
    this.ivOptimizerWideAdClose = ivOptimizerWideAdClose;
    this.optimizerWideAdExpalin = optimizerWideAdExpalin;
    this.optimizerWideAdTitle = optimizerWideAdTitle;
    this.optimzierWideADContainer = optimzierWideADContainer;
    this.tvOptimizerWideAdTag = tvOptimizerWideAdTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received and cast, which is the root produced by
    // inflate when that path was used.
    return rootView;
  }

  @NonNull
  public static OptimizerDialogWideAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizerDialogWideAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so the inflater returns it rather than the parent, and the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fassdk_optimizer_dialog_wide_ad, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizerDialogWideAdBinding bind(@NonNull View rootView) {
    // Keeps the id currently being searched for, so after a break it identifies which child was
    // absent.
    int id;
    missingId: {
      id = R.id.cvOptimizerWideAd;
      CardView cvOptimizerWideAd = ViewBindings.findChildViewById(rootView, id);
      if (cvOptimizerWideAd == null) {
        break missingId;
      }

      id = R.id.iv_optimizer_wide_ad_close;
      ImageView ivOptimizerWideAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOptimizerWideAdClose == null) {
        break missingId;
      }

      id = R.id.optimizerWideAdExpalin;
      TextView optimizerWideAdExpalin = ViewBindings.findChildViewById(rootView, id);
      if (optimizerWideAdExpalin == null) {
        break missingId;
      }

      id = R.id.optimizerWideAdTitle;
      TextView optimizerWideAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (optimizerWideAdTitle == null) {
        break missingId;
      }

      id = R.id.optimzierWideADContainer;
      RelativeLayout optimzierWideADContainer = ViewBindings.findChildViewById(rootView, id);
      if (optimzierWideADContainer == null) {
        break missingId;
      }

      id = R.id.tvOptimizerWideAdTag;
      TextView tvOptimizerWideAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimizerWideAdTag == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the cast demands a RelativeLayout root
      // and throws ClassCastException otherwise.
      return new OptimizerDialogWideAdBinding((RelativeLayout) rootView, cvOptimizerWideAd,
          ivOptimizerWideAdClose, optimizerWideAdExpalin, optimizerWideAdTitle,
          optimzierWideADContainer, tvOptimizerWideAdTag);
    }
    // For example, if iv_optimizer_wide_ad_close is absent, id still holds
    // R.id.iv_optimizer_wide_ad_close from the second step, and the message ends with a name such
    // as package:id/iv_optimizer_wide_ad_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
