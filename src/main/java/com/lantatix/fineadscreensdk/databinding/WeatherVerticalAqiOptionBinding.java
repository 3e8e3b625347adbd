/*
 * Binds the weatherlib_widget_option_vertical_aqi layout, rooted at a LinearLayout, to one
 * ImageView and two TextViews. inflate builds the tree and calls bind, which looks up the three
 * children in order and constructs the binding only after all of them are found.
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

public final class WeatherVerticalAqiOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAqiIcon;

  @NonNull
  public final TextView tvAqiGrade;

  @NonNull
  public final TextView tvTitleAqi;

  /**
   * Keeps the given references without checking them; bind is the path that guarantees they are
   * non-null.
   */
  public WeatherVerticalAqiOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAqiIcon, @NonNull TextView tvAqiGrade, @NonNull TextView tvTitleAqi) {
    this.rootView = rootView;
    this.ivAqiIcon = ivAqiIcon;
    this.tvAqiGrade = tvAqiGrade;
    this.tvTitleAqi = tvTitleAqi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherVerticalAqiOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherVerticalAqiOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_widget_option_vertical_aqi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherVerticalAqiOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_aqi_icon;
      ImageView ivAqiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAqiIcon == null) {
        break missingId;
      }

      id = R.id.tv_aqi_grade;
      TextView tvAqiGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiGrade == null) {
        break missingId;
      }

      id = R.id.tv_title_aqi;
      TextView tvTitleAqi = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAqi == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a different root type fails with ClassCastException
      // only after all three IDs resolve.
      return new WeatherVerticalAqiOptionBinding((LinearLayout) rootView, ivAqiIcon, tvAqiGrade,
          tvTitleAqi);
    }
    // If only tv_aqi_grade is missing, bind stops after finding iv_aqi_icon, never looks up
    // tv_title_aqi, and the message names tv_aqi_grade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
