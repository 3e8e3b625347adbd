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
 * Binding of the yesterday-comparison popup of the hourly forecast.
 */
public final class WeatherlibPopupShortForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShortForecastPopup;

  @NonNull
  public final ImageView ivShortForecastPopup;

  private WeatherlibPopupShortForecastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShortForecastPopup, @NonNull ImageView ivShortForecastPopup) {
    this.rootView = rootView;
    this.tvShortForecastPopup = tvShortForecastPopup;
    this.ivShortForecastPopup = ivShortForecastPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibPopupShortForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibPopupShortForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_popup_short_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibPopupShortForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_short_forecast_popup;
      TextView tvShortForecastPopup = ViewBindings.findChildViewById(rootView, id);
      if (tvShortForecastPopup == null) {
        break missingId;
      }

      id = R.id.iv_short_forecast_popup;
      ImageView ivShortForecastPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivShortForecastPopup == null) {
        break missingId;
      }

      return new WeatherlibPopupShortForecastBinding((LinearLayout) rootView, tvShortForecastPopup, ivShortForecastPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
