/*
 * Inflates the weatherlib_forecast_short_wind_gust_popup layout, or wraps an existing root, and
 * binds one ImageView and two TextViews by id. inflate optionally attaches the root to a parent
 * and then calls bind. bind checks the three ids in a fixed order, needs a LinearLayout root, and
 * throws NullPointerException naming the first missing id.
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

public final class WindGustPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivWindGustPopup;

  @NonNull
  public final TextView tvUpdateUserMore;

  @NonNull
  public final TextView tvWindGustPopup;

  /**
   * Stores the views as given with no checks; bind is the path that guarantees they share a root.
   */
  public WindGustPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWindGustPopup,
      @NonNull TextView tvUpdateUserMore, @NonNull TextView tvWindGustPopup) {
    this.rootView = rootView;
    this.ivWindGustPopup = ivWindGustPopup;
    this.tvUpdateUserMore = tvUpdateUserMore;
    this.tvWindGustPopup = tvWindGustPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindGustPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindGustPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the next step, after
    // inflation completes.
    View root = inflater.inflate(R.layout.weatherlib_forecast_short_wind_gust_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindGustPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is iv_wind_gust_popup, tv_update_user_more, tv_wind_gust_popup; if the last
      // two are both missing, only tv_update_user_more is reported.
      id = R.id.iv_wind_gust_popup;
      ImageView ivWindGustPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivWindGustPopup == null) {
        break missingId;
      }

      id = R.id.tv_update_user_more;
      TextView tvUpdateUserMore = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateUserMore == null) {
        break missingId;
      }

      id = R.id.tv_wind_gust_popup;
      TextView tvWindGustPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGustPopup == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // succeed.
      return new WindGustPopupBinding((LinearLayout) rootView, ivWindGustPopup, tvUpdateUserMore,
          tvWindGustPopup);
    }
    // getResourceName yields the package:type/entry form, so a missing tv_wind_gust_popup is
    // reported as that package's id/tv_wind_gust_popup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
