/*
 * Holds the views of the place-delete dialog layout: a LinearLayout root and the one TextView that
 * carries its message. inflate builds the layout from resources, and bind checks that the message
 * view exists before wrapping both.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherDialogDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvWeatherDialogDeleteMsg;

  public WeatherDialogDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWeatherDialogDeleteMsg) {
    this.rootView = rootView;
    this.tvWeatherDialogDeleteMsg = tvWeatherDialogDeleteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_dialog_place_delete, parent, false);
    if (attachToParent) {
      // addView is called on parent here, so attachToParent true requires a non-null parent; the
      // one-argument inflate passes null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDialogDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_weather_dialog_delete_msg;
      TextView tvWeatherDialogDeleteMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherDialogDeleteMsg == null) {
        break missingId;
      }

      return new WeatherDialogDeleteBinding((LinearLayout) rootView, tvWeatherDialogDeleteMsg);
    }
    // Reached only when the lookup broke out; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
