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
 * Binding of one page of the clothing pager: weather, temperatures and three clothes icons.
 */
public final class FragmentClothingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvWeatherText;

  @NonNull
  public final TextView tvCurTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvSensibleTemp;

  @NonNull
  public final TextView tvTempCompare;

  @NonNull
  public final TextView tvClothingInfo;

  @NonNull
  public final ClothingIconItemBinding layoutIcon1;

  @NonNull
  public final ClothingIconItemBinding layoutIcon2;

  @NonNull
  public final ClothingIconItemBinding layoutIcon3;

  private FragmentClothingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWeatherIcon, @NonNull TextView tvWeatherText, @NonNull TextView tvCurTemp, @NonNull TextView tvTempUnit, @NonNull TextView tvMaxTemp, @NonNull TextView tvMinTemp, @NonNull TextView tvSensibleTemp, @NonNull TextView tvTempCompare, @NonNull TextView tvClothingInfo, @NonNull ClothingIconItemBinding layoutIcon1, @NonNull ClothingIconItemBinding layoutIcon2, @NonNull ClothingIconItemBinding layoutIcon3) {
    this.rootView = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvWeatherText = tvWeatherText;
    this.tvCurTemp = tvCurTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMinTemp = tvMinTemp;
    this.tvSensibleTemp = tvSensibleTemp;
    this.tvTempCompare = tvTempCompare;
    this.tvClothingInfo = tvClothingInfo;
    this.layoutIcon1 = layoutIcon1;
    this.layoutIcon2 = layoutIcon2;
    this.layoutIcon3 = layoutIcon3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClothingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_fragment_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClothingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherText == null) {
        break missingId;
      }

      id = R.id.tv_cur_temp;
      TextView tvCurTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_unit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_sensible_temp;
      TextView tvSensibleTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvSensibleTemp == null) {
        break missingId;
      }

      id = R.id.tv_temp_compare;
      TextView tvTempCompare = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCompare == null) {
        break missingId;
      }

      id = R.id.tv_clothing_info;
      TextView tvClothingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClothingInfo == null) {
        break missingId;
      }

      id = R.id.layout_icon1;
      View layoutIcon1View = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon1View == null) {
        break missingId;
      }
      ClothingIconItemBinding layoutIcon1 = ClothingIconItemBinding.bind(layoutIcon1View);

      id = R.id.layout_icon2;
      View layoutIcon2View = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon2View == null) {
        break missingId;
      }
      ClothingIconItemBinding layoutIcon2 = ClothingIconItemBinding.bind(layoutIcon2View);

      id = R.id.layout_icon3;
      View layoutIcon3View = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon3View == null) {
        break missingId;
      }
      ClothingIconItemBinding layoutIcon3 = ClothingIconItemBinding.bind(layoutIcon3View);

      return new FragmentClothingBinding((LinearLayout) rootView, ivWeatherIcon, tvWeatherText, tvCurTemp, tvTempUnit, tvMaxTemp, tvMinTemp, tvSensibleTemp, tvTempCompare, tvClothingInfo, layoutIcon1, layoutIcon2, layoutIcon3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
