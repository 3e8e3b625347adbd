/*
 * Gives typed access to the views of the UV indices item layout. The two inflate methods inflate
 * that layout without attaching it, add the root to the given parent only when asked, and pass the
 * root to bind. bind finds each of the fourteen required descendants by ID and stops with a
 * NullPointerException naming the first one that is absent. Otherwise it hands them all to the
 * constructor. The resulting object only holds references, and getRoot returns the root
 * LinearLayout that callers place on screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class UvIndicesItemBinding implements ViewBinding {
  /**
   * Every field is public and final and is set once by the constructor; rootView is the layout's
   * root itself, while the other fields are descendants that bind located beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clUvTodayContainer;

  @NonNull
  public final ConstraintLayout clUvTomorrowContainer;

  @NonNull
  public final View divWeatherUv;

  @NonNull
  public final ImageView ivIndicesMoreBtn1;

  @NonNull
  public final ImageView ivIndicesMoreBtn2;

  @NonNull
  public final ImageView ivUvTodayIcon;

  @NonNull
  public final ImageView ivUvTomorrowIcon;

  @NonNull
  public final TextView tvUvDateTitle1;

  @NonNull
  public final TextView tvUvDateTitle2;

  @NonNull
  public final TextView tvUvIndicesTitle;

  @NonNull
  public final TextView tvUvIndicesTodayGrade;

  @NonNull
  public final TextView tvUvIndicesTodayInfo;

  @NonNull
  public final TextView tvUvIndicesTomorrowGrade;

  @NonNull
  public final TextView tvUvIndicesTomorrowInfo;

  public UvIndicesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clUvTodayContainer,
      @NonNull ConstraintLayout clUvTomorrowContainer, @NonNull View divWeatherUv,
      @NonNull ImageView ivIndicesMoreBtn1, @NonNull ImageView ivIndicesMoreBtn2,
      @NonNull ImageView ivUvTodayIcon, @NonNull ImageView ivUvTomorrowIcon,
      @NonNull TextView tvUvDateTitle1, @NonNull TextView tvUvDateTitle2,
      @NonNull TextView tvUvIndicesTitle, @NonNull TextView tvUvIndicesTodayGrade,
      @NonNull TextView tvUvIndicesTodayInfo, @NonNull TextView tvUvIndicesTomorrowGrade,
      @NonNull TextView tvUvIndicesTomorrowInfo) {
    this.rootView = rootView;
    this.clUvTodayContainer = clUvTodayContainer;
    this.clUvTomorrowContainer = clUvTomorrowContainer;
    this.divWeatherUv = divWeatherUv;
    this.ivIndicesMoreBtn1 = ivIndicesMoreBtn1;
    this.ivIndicesMoreBtn2 = ivIndicesMoreBtn2;
    this.ivUvTodayIcon = ivUvTodayIcon;
    this.ivUvTomorrowIcon = ivUvTomorrowIcon;
    this.tvUvDateTitle1 = tvUvDateTitle1;
    this.tvUvDateTitle2 = tvUvDateTitle2;
    this.tvUvIndicesTitle = tvUvIndicesTitle;
    this.tvUvIndicesTodayGrade = tvUvIndicesTodayGrade;
    this.tvUvIndicesTodayInfo = tvUvIndicesTodayInfo;
    this.tvUvIndicesTomorrowGrade = tvUvIndicesTomorrowGrade;
    this.tvUvIndicesTomorrowInfo = tvUvIndicesTomorrowInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, so after inflate with attachToParent true this is the
    // view that was added to the parent.
    return rootView;
  }

  @NonNull
  public static UvIndicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout width and height attributes are not applied by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UvIndicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params generated from it, while the false
    // flag makes inflate return the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_indices_item_uv, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UvIndicesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break from any check leaves the block, skipping the return and reaching the name lookup
    // below; id still holds the ID just searched, so each assignment to id has to come before its
    // lookup.
    missingId: {
      id = R.id.cl_uv_today_container;
      // findChildViewById is generic, so the cast happens at this assignment; if the layout holds
      // a view of another class under this ID, a ClassCastException is thrown instead of the
      // missing-view exception.
      ConstraintLayout clUvTodayContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUvTodayContainer == null) {
        break missingId;
      }

      id = R.id.cl_uv_tomorrow_container;
      ConstraintLayout clUvTomorrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUvTomorrowContainer == null) {
        break missingId;
      }

      id = R.id.div_weather_uv;
      View divWeatherUv = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherUv == null) {
        break missingId;
      }

      id = R.id.iv_indices_more_btn1;
      ImageView ivIndicesMoreBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesMoreBtn1 == null) {
        break missingId;
      }

      id = R.id.iv_indices_more_btn2;
      ImageView ivIndicesMoreBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesMoreBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_uv_today_icon;
      ImageView ivUvTodayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUvTodayIcon == null) {
        break missingId;
      }

      id = R.id.iv_uv_tomorrow_icon;
      ImageView ivUvTomorrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUvTomorrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_uv_date_title1;
      TextView tvUvDateTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUvDateTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_uv_date_title2;
      TextView tvUvDateTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUvDateTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_uv_indices_title;
      TextView tvUvIndicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndicesTitle == null) {
        break missingId;
      }

      id = R.id.tv_uv_indices_today_grade;
      TextView tvUvIndicesTodayGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndicesTodayGrade == null) {
        break missingId;
      }

      id = R.id.tv_uv_indices_today_info;
      TextView tvUvIndicesTodayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndicesTodayInfo == null) {
        break missingId;
      }

      id = R.id.tv_uv_indices_tomorrow_grade;
      TextView tvUvIndicesTomorrowGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndicesTomorrowGrade == null) {
        break missingId;
      }

      id = R.id.tv_uv_indices_tomorrow_info;
      TextView tvUvIndicesTomorrowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndicesTomorrowInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root raises
      // ClassCastException here, after all lookups have succeeded.
      return new UvIndicesItemBinding((LinearLayout) rootView, clUvTodayContainer,
          clUvTomorrowContainer, divWeatherUv, ivIndicesMoreBtn1, ivIndicesMoreBtn2, ivUvTodayIcon,
          ivUvTomorrowIcon, tvUvDateTitle1, tvUvDateTitle2, tvUvIndicesTitle, tvUvIndicesTodayGrade,
          tvUvIndicesTodayInfo, tvUvIndicesTomorrowGrade, tvUvIndicesTomorrowInfo);
    }
    // getResourceName returns the full name in package:type/entry form, for example ending in
    // id/tv_uv_date_title1 when that lookup was the one that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
