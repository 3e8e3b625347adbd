/*
 * Gives typed access to the root LinearLayout, icon and info text of the
 * weatherlib_widget_option_vertical_clothing layout. Both inflate overloads end in bind, and bind
 * can also be called on a view inflated elsewhere. bind looks up each child by id and either
 * returns a fully populated binding or throws NullPointerException naming the first id it could
 * not find.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class ClothesOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClothesIcon;

  @NonNull
  public final TextView tvClothesInfo;

  public ClothesOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClothesIcon,
      @NonNull TextView tvClothesInfo) {
    this.rootView = rootView;
    this.ivClothesIcon = ivClothesIcon;
    this.tvClothesInfo = tvClothesInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClothesOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClothesOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params that
    // suit the parent but still returns the inflated root rather than the parent. Attaching is
    // then done by hand, so parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.weatherlib_widget_option_vertical_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClothesOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_clothes_icon;
      ImageView ivClothesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClothesIcon == null) {
        break missingId;
      }

      id = R.id.tv_clothes_info;
      TextView tvClothesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClothesInfo == null) {
        break missingId;
      }

      return new ClothesOptionBinding((LinearLayout) rootView, ivClothesIcon, tvClothesInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
