/*
 * Binds the weather notify settings layout to final fields: a ConstraintLayout root holding a
 * banner ad container, back and delete buttons, a title row with its text, and a main FrameLayout.
 * Code either inflates the layout through inflate, which passes the root on to bind, or calls bind
 * on an existing root. bind resolves the six child views by ID in order. It returns a binding with
 * every field non-null, or throws on the first ID it cannot find.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherNotifySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so this field offers callers no container-specific API.
   */
  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * Nothing in this class fills mainFrame; the field just holds the FrameLayout found by ID.
   */
  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView tvTitle;

  public WeatherNotifySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull ImageView btnBack, @NonNull ImageView btnDelete,
      @NonNull LinearLayout llTitleContainer, @NonNull FrameLayout mainFrame,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.llTitleContainer = llTitleContainer;
    this.mainFrame = mainFrame;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_activity_notify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherNotifySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID still in id.
    int id;
    missingId: {
      // Example: if banner_ad_container is missing, id stays R.id.banner_ad_container and the
      // thrown message names it, even when btn_back is also absent.
      id = R.id.banner_ad_container;
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WeatherNotifySettingBinding((ConstraintLayout) rootView, bannerAdContainer,
          btnBack, btnDelete, llTitleContainer, mainFrame, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
