/*
 * Binds the storm floating layout, a LinearLayout root with an icon and a close button. inflate
 * inflates the layout detached and passes its root to bind. bind looks up the two ImageViews by id
 * and throws a NullPointerException naming whichever is absent first.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * Keeps references to the storm floating view's icon and close button.
 * WeatherlibActivityDetailContentBinding also binds it through its included layout.
 */
public final class WeatherStormFloatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivIcon;

  public WeatherStormFloatingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherStormFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherStormFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root. addView on parent
    // follows only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.weatherlib_storm_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherStormFloatingBinding bind(@NonNull View rootView) {
    int id;
    // btn_close is checked before iv_icon, so if both are missing the error names btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast without a check, so anything other than a LinearLayout throws
      // ClassCastException here.
      return new WeatherStormFloatingBinding((LinearLayout) rootView, btnClose, ivIcon);
    }
    // getResourceName resolves the failed id against the root's resources, giving a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
