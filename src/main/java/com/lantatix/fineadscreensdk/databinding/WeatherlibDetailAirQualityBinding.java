package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;
import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * Binding of the air-quality gauge card.
 */
public final class WeatherlibDetailAirQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final me.tankery.lib.circularseekbar.CircularSeekBar seekbarAqi;

  @NonNull
  public final TextView tvAqiValue;

  @NonNull
  public final TextView tvAqiGrade;

  @NonNull
  public final TextView tvAqiInfo;

  private WeatherlibDetailAirQualityBinding(@NonNull ConstraintLayout rootView, @NonNull me.tankery.lib.circularseekbar.CircularSeekBar seekbarAqi, @NonNull TextView tvAqiValue, @NonNull TextView tvAqiGrade, @NonNull TextView tvAqiInfo) {
    this.rootView = rootView;
    this.seekbarAqi = seekbarAqi;
    this.tvAqiValue = tvAqiValue;
    this.tvAqiGrade = tvAqiGrade;
    this.tvAqiInfo = tvAqiInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibDetailAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibDetailAirQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_detail_air_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibDetailAirQualityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seekbar_aqi;
      me.tankery.lib.circularseekbar.CircularSeekBar seekbarAqi = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAqi == null) {
        break missingId;
      }

      id = R.id.tv_aqi_value;
      TextView tvAqiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiValue == null) {
        break missingId;
      }

      id = R.id.tv_aqi_grade;
      TextView tvAqiGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiGrade == null) {
        break missingId;
      }

      id = R.id.tv_aqi_info;
      TextView tvAqiInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiInfo == null) {
        break missingId;
      }

      return new WeatherlibDetailAirQualityBinding((ConstraintLayout) rootView, seekbarAqi, tvAqiValue, tvAqiGrade, tvAqiInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
