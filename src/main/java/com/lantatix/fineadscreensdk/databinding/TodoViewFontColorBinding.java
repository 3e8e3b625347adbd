/*
 * Binds the seven font colour ImageViews of a ConstraintLayout-rooted layout to final fields, so
 * callers can reach each swatch without their own lookups. inflate(inflater) delegates to the
 * three-argument inflate with no parent, which inflates the layout, optionally attaches it and
 * hands the root to bind. bind resolves the swatches one after another. It either returns a
 * complete binding or throws NullPointerException naming the first absent ID, so a binding
 * returned by bind never holds a null field.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoViewFontColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFontColorBlue;

  @NonNull
  public final ImageView ivFontColorGreen;

  @NonNull
  public final ImageView ivFontColorOrange;

  @NonNull
  public final ImageView ivFontColorPink;

  @NonNull
  public final ImageView ivFontColorPurple;

  @NonNull
  public final ImageView ivFontColorWhite;

  @NonNull
  public final ImageView ivFontColorYellow;

  /**
   * The constructor checks nothing itself; bind is what verifies that each view exists before
   * calling it.
   */
  public TodoViewFontColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFontColorBlue, @NonNull ImageView ivFontColorGreen,
      @NonNull ImageView ivFontColorOrange, @NonNull ImageView ivFontColorPink,
      @NonNull ImageView ivFontColorPurple, @NonNull ImageView ivFontColorWhite,
      @NonNull ImageView ivFontColorYellow) {
    this.rootView = rootView;
    this.ivFontColorBlue = ivFontColorBlue;
    this.ivFontColorGreen = ivFontColorGreen;
    this.ivFontColorOrange = ivFontColorOrange;
    this.ivFontColorPink = ivFontColorPink;
    this.ivFontColorPurple = ivFontColorPurple;
    this.ivFontColorWhite = ivFontColorWhite;
    this.ivFontColorYellow = ivFontColorYellow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoViewFontColorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached, which
    // leaves placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoViewFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_view_font_color, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoViewFontColorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID still in id.
    int id;
    missingId: {
      // Lookups run in the order blue, green, orange, pink, purple, white, yellow. If green and
      // pink are both missing, only green is reported, because the block is left at the first
      // failure.
      id = R.id.iv_font_color_blue;
      ImageView ivFontColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorBlue == null) {
        break missingId;
      }

      id = R.id.iv_font_color_green;
      ImageView ivFontColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorGreen == null) {
        break missingId;
      }

      id = R.id.iv_font_color_orange;
      ImageView ivFontColorOrange = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorOrange == null) {
        break missingId;
      }

      id = R.id.iv_font_color_pink;
      ImageView ivFontColorPink = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorPink == null) {
        break missingId;
      }

      id = R.id.iv_font_color_purple;
      ImageView ivFontColorPurple = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorPurple == null) {
        break missingId;
      }

      id = R.id.iv_font_color_white;
      ImageView ivFontColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorWhite == null) {
        break missingId;
      }

      id = R.id.iv_font_color_yellow;
      ImageView ivFontColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorYellow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TodoViewFontColorBinding((ConstraintLayout) rootView, ivFontColorBlue,
          ivFontColorGreen, ivFontColorOrange, ivFontColorPink, ivFontColorPurple, ivFontColorWhite,
          ivFontColorYellow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
