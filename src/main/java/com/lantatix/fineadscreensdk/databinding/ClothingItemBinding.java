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

/**
 * Binding of one time tab of the clothing screen: time, temperature, three clothes icons.
 */
public final class ClothingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final View divTemperature;

  @NonNull
  public final ImageView ivClothingIcon1;

  @NonNull
  public final ImageView ivClothingIcon2;

  @NonNull
  public final ImageView ivClothingIcon3;

  @NonNull
  public final TextView tvClothing;

  private ClothingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTemperature, @NonNull View divTemperature, @NonNull ImageView ivClothingIcon1, @NonNull ImageView ivClothingIcon2, @NonNull ImageView ivClothingIcon3, @NonNull TextView tvClothing) {
    this.rootView = rootView;
    this.tvTemperature = tvTemperature;
    this.divTemperature = divTemperature;
    this.ivClothingIcon1 = ivClothingIcon1;
    this.ivClothingIcon2 = ivClothingIcon2;
    this.ivClothingIcon3 = ivClothingIcon3;
    this.tvClothing = tvClothing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClothingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClothingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_clothing_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClothingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.div_temperature;
      View divTemperature = ViewBindings.findChildViewById(rootView, id);
      if (divTemperature == null) {
        break missingId;
      }

      id = R.id.iv_clothing_icon1;
      ImageView ivClothingIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClothingIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_clothing_icon2;
      ImageView ivClothingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClothingIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_clothing_icon3;
      ImageView ivClothingIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivClothingIcon3 == null) {
        break missingId;
      }

      id = R.id.tv_clothing;
      TextView tvClothing = ViewBindings.findChildViewById(rootView, id);
      if (tvClothing == null) {
        break missingId;
      }

      return new ClothingItemBinding((LinearLayout) rootView, tvTemperature, divTemperature, ivClothingIcon1, ivClothingIcon2, ivClothingIcon3, tvClothing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
