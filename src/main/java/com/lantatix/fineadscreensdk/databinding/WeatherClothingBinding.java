/*
 * Binds the clothing card of the weather detail view, whose root is a WeatherCommonCardView
 * holding a FineADView, two ImageViews and two TextViews. inflate builds
 * weatherlib_detail_view_clothing and hands the root to bind, which finds the five children by ID
 * in order. A missing child stops binding and raises an exception naming its resource, so the ad
 * view is as required as the images and text.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;

public final class WeatherClothingBinding implements ViewBinding {
  @NonNull
  public final WeatherCommonCardView rootView;

  /**
   * Found by ID and cast to FineADView on assignment, so a view of another class carrying
   * ad_bizboard throws ClassCastException rather than being skipped.
   */
  @NonNull
  public final FineADView adBizboard;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClothing;

  @NonNull
  public final TextView tvClothingDes;

  @NonNull
  public final TextView tvClothingList;

  public WeatherClothingBinding(@NonNull WeatherCommonCardView rootView,
      @NonNull FineADView adBizboard, @NonNull ImageView ivArrow, @NonNull ImageView ivClothing,
      @NonNull TextView tvClothingDes, @NonNull TextView tvClothingList) {
    this.rootView = rootView;
    this.adBizboard = adBizboard;
    this.ivArrow = ivArrow;
    this.ivClothing = ivClothing;
    this.tvClothingDes = tvClothingDes;
    this.tvClothingList = tvClothingList;
  }

  @Override
  @NonNull
  public WeatherCommonCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherClothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only shapes layout params; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherClothingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ad_bizboard is checked first, so a layout lacking both the ad and the text views reports
      // ad_bizboard.
      id = R.id.ad_bizboard;
      FineADView adBizboard = ViewBindings.findChildViewById(rootView, id);
      if (adBizboard == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_clothing;
      ImageView ivClothing = ViewBindings.findChildViewById(rootView, id);
      if (ivClothing == null) {
        break missingId;
      }

      id = R.id.tv_clothing_des;
      TextView tvClothingDes = ViewBindings.findChildViewById(rootView, id);
      if (tvClothingDes == null) {
        break missingId;
      }

      id = R.id.tv_clothing_list;
      TextView tvClothingList = ViewBindings.findChildViewById(rootView, id);
      if (tvClothingList == null) {
        break missingId;
      }

      // The root must be a WeatherCommonCardView for this cast to succeed.
      return new WeatherClothingBinding((WeatherCommonCardView) rootView, adBizboard, ivArrow,
          ivClothing, tvClothingDes, tvClothingList);
    }
    // Converts the numeric ID of the failed lookup into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
