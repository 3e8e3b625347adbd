/*
 * Binds the clothing icon item layout, exposing its root ConstraintLayout, icon ImageView and
 * label TextView as typed fields. Both inflate overloads end in bind, which looks up the two
 * children in order and builds the instance only if both are found; otherwise it throws with the
 * missing id's resource name.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class ClothingIconItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClothing;

  @NonNull
  public final TextView tvClothing;

  public ClothingIconItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClothing, @NonNull TextView tvClothing) {
    this.rootView = rootView;
    this.ivClothing = ivClothing;
    this.tvClothing = tvClothing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClothingIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClothingIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attaching is done
    // afterwards with addView, so the returned root is the inflated layout. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_item_clothing_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClothingIconItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first child that was not found.
    missingId: {
      id = R.id.iv_clothing;
      ImageView ivClothing = ViewBindings.findChildViewById(rootView, id);
      if (ivClothing == null) {
        break missingId;
      }

      id = R.id.tv_clothing;
      TextView tvClothing = ViewBindings.findChildViewById(rootView, id);
      if (tvClothing == null) {
        break missingId;
      }

      return new ClothingIconItemBinding((ConstraintLayout) rootView, ivClothing, tvClothing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
