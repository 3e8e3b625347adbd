/*
 * Wraps the weather-share dialog layout, a ConstraintLayout root holding a close ImageView, save
 * and share TextViews, a background ImageView, a LinearLayout popup and a WeatherProgress view.
 * Both inflate overloads end in bind, which finds the six children in a fixed order and passes
 * them with the root to the constructor, which only stores them. The fields are final, so each
 * binding stays tied to the one view tree it was built from.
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
import com.valdavia.weatherlibrary.view.WeatherProgress;

/**
 * View binding class for R.layout.weatherlib_dialog_weather_share
 */
public final class WeatherlibDialogWeatherShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView ivBgView;

  @NonNull
  public final LinearLayout llSharePopup;

  /**
   * The id name weather_progress also appears in the place-search layout; bind searches only under
   * its own rootView, so each binding gets the view from its own tree.
   */
  @NonNull
  public final WeatherProgress weatherProgress;

  public WeatherlibDialogWeatherShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnSave, @NonNull TextView btnShare,
      @NonNull ImageView ivBgView, @NonNull LinearLayout llSharePopup,
      @NonNull WeatherProgress weatherProgress) {
    this.root = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.ivBgView = ivBgView;
    this.llSharePopup = llSharePopup;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates a new WeatherlibDialogWeatherShareBinding from a LayoutInflater.
   */
  @NonNull
  public static WeatherlibDialogWeatherShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved into LayoutParams
    // here.
    return WeatherlibDialogWeatherShareBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new WeatherlibDialogWeatherShareBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static WeatherlibDialogWeatherShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.weatherlib_dialog_weather_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new WeatherlibDialogWeatherShareBinding.
   */
  @NonNull
  public static WeatherlibDialogWeatherShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: if btn_save is absent, btn_share and the later views are
    // never searched, and because id was set to R.id.btn_save before that search, the message
    // names btn_save.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_bg_view;
      ImageView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = R.id.ll_share_popup;
      LinearLayout llSharePopup = ViewBindings.findChildViewById(rootView, id);
      if (llSharePopup == null) {
        break missingId;
      }

      id = R.id.weather_progress;
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the dialog layout's root is not a ConstraintLayout.
      return new WeatherlibDialogWeatherShareBinding((ConstraintLayout) rootView, btnClose, btnSave,
          btnShare, ivBgView, llSharePopup, weatherProgress);
    }
    // The id from the failed step becomes a resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
