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

/**
 * Binding of one day of the air-quality week.
 */
public final class WeatherlibViewAirQualityWeeklyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayOfWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvAirQualityLevel;

  private WeatherlibViewAirQualityWeeklyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDayOfWeek, @NonNull TextView tvDate, @NonNull TextView tvAirQualityLevel) {
    this.rootView = rootView;
    this.tvDayOfWeek = tvDayOfWeek;
    this.tvDate = tvDate;
    this.tvAirQualityLevel = tvAirQualityLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibViewAirQualityWeeklyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibViewAirQualityWeeklyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_air_quality_weekly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibViewAirQualityWeeklyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_day_of_week;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_air_quality_level;
      TextView tvAirQualityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQualityLevel == null) {
        break missingId;
      }

      return new WeatherlibViewAirQualityWeeklyItemBinding((LinearLayout) rootView, tvDayOfWeek, tvDate, tvAirQualityLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
