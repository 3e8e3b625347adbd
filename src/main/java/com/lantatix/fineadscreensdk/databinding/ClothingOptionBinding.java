/*
 * Binds a horizontal clothing option row, exposing its icon ImageView and two TextViews as final
 * fields. The inflate overloads inflate the row layout and pass its root to bind. bind looks up
 * the three children in turn and either builds the binding or throws on the first one missing. The
 * root must be a LinearLayout, since bind casts it when constructing the result.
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

public final class ClothingOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClothesIcon;

  @NonNull
  public final TextView tvClothesInfo;

  @NonNull
  public final TextView tvTemperature;

  public ClothingOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClothesIcon,
      @NonNull TextView tvClothesInfo, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.ivClothesIcon = ivClothesIcon;
    this.tvClothesInfo = tvClothesInfo;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClothingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClothingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_widget_option_horizontal_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClothingOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the first missing child's id;
    // e.g. with iv_clothes_icon present and tv_clothes_info absent, the message names
    // tv_clothes_info and tv_temperature is never looked up.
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

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      return new ClothingOptionBinding((LinearLayout) rootView, ivClothesIcon, tvClothesInfo,
          tvTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
