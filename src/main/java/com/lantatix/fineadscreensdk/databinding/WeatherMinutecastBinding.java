/*
 * Binds the minutecast detail layout: a divider view, an icon, a more button and two text views,
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up the five
 * children in order and returns an instance only if all exist, otherwise it throws naming the
 * first missing id. The instance keeps final references only.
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

/**
 * ViewBinding for weather minutecast
 * 
 */
public final class WeatherMinutecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMoreBtn;

  @NonNull
  public final TextView tvMinutecast;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given; bind is what ensures none is missing before construction.
   */
  public WeatherMinutecastBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMoreBtn, @NonNull TextView tvMinutecast,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.div = div;
    this.ivIcon = ivIcon;
    this.ivMoreBtn = ivMoreBtn;
    this.tvMinutecast = tvMinutecast;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMinutecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMinutecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The add happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_minutecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMinutecastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is div, icon, more button, minutecast text, then title. If only tv_title is absent,
    // all four earlier lookups succeed before the throw.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_btn;
      ImageView ivMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreBtn == null) {
        break missingId;
      }

      id = R.id.tv_minutecast;
      TextView tvMinutecast = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutecast == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type gives ClassCastException, not the
      // missing-view message.
      return new WeatherMinutecastBinding((ConstraintLayout) rootView, div, ivIcon, ivMoreBtn,
          tvMinutecast, tvTitle);
    }
    // getResourceName can itself throw Resources.NotFoundException if id does not resolve, and
    // that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
