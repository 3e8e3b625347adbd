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
 * Binding of one day of the mid-term forecast.
 */
public final class MiddleForecastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDateContainer;

  @NonNull
  public final TextView tvMiddleForecastDate;

  @NonNull
  public final TextView tvMiddleForecastDayofweek;

  @NonNull
  public final ImageView ivMiddleForecastAm;

  @NonNull
  public final TextView tvMiddleForecastAmText;

  @NonNull
  public final TextView tvMiddleForecastAmPrecipitationProbability;

  @NonNull
  public final ImageView ivMiddleForecastPm;

  @NonNull
  public final TextView tvMiddleForecastPmText;

  @NonNull
  public final TextView tvMiddleForecastPmPrecipitationProbability;

  @NonNull
  public final LinearLayout llTempContainer;

  @NonNull
  public final TextView tvMiddleForecastMinTemp;

  @NonNull
  public final TextView tvMiddleForecastMaxTemp;

  private MiddleForecastItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDateContainer, @NonNull TextView tvMiddleForecastDate, @NonNull TextView tvMiddleForecastDayofweek, @NonNull ImageView ivMiddleForecastAm, @NonNull TextView tvMiddleForecastAmText, @NonNull TextView tvMiddleForecastAmPrecipitationProbability, @NonNull ImageView ivMiddleForecastPm, @NonNull TextView tvMiddleForecastPmText, @NonNull TextView tvMiddleForecastPmPrecipitationProbability, @NonNull LinearLayout llTempContainer, @NonNull TextView tvMiddleForecastMinTemp, @NonNull TextView tvMiddleForecastMaxTemp) {
    this.rootView = rootView;
    this.llDateContainer = llDateContainer;
    this.tvMiddleForecastDate = tvMiddleForecastDate;
    this.tvMiddleForecastDayofweek = tvMiddleForecastDayofweek;
    this.ivMiddleForecastAm = ivMiddleForecastAm;
    this.tvMiddleForecastAmText = tvMiddleForecastAmText;
    this.tvMiddleForecastAmPrecipitationProbability = tvMiddleForecastAmPrecipitationProbability;
    this.ivMiddleForecastPm = ivMiddleForecastPm;
    this.tvMiddleForecastPmText = tvMiddleForecastPmText;
    this.tvMiddleForecastPmPrecipitationProbability = tvMiddleForecastPmPrecipitationProbability;
    this.llTempContainer = llTempContainer;
    this.tvMiddleForecastMinTemp = tvMiddleForecastMinTemp;
    this.tvMiddleForecastMaxTemp = tvMiddleForecastMaxTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiddleForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiddleForecastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_middle_forecast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiddleForecastItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_date_container;
      LinearLayout llDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDateContainer == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_date;
      TextView tvMiddleForecastDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastDate == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_dayofweek;
      TextView tvMiddleForecastDayofweek = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastDayofweek == null) {
        break missingId;
      }

      id = R.id.iv_middle_forecast_am;
      ImageView ivMiddleForecastAm = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleForecastAm == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_am_text;
      TextView tvMiddleForecastAmText = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastAmText == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_am_precipitation_probability;
      TextView tvMiddleForecastAmPrecipitationProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastAmPrecipitationProbability == null) {
        break missingId;
      }

      id = R.id.iv_middle_forecast_pm;
      ImageView ivMiddleForecastPm = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleForecastPm == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_pm_text;
      TextView tvMiddleForecastPmText = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastPmText == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_pm_precipitation_probability;
      TextView tvMiddleForecastPmPrecipitationProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastPmPrecipitationProbability == null) {
        break missingId;
      }

      id = R.id.ll_temp_container;
      LinearLayout llTempContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTempContainer == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_min_temp;
      TextView tvMiddleForecastMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_middle_forecast_max_temp;
      TextView tvMiddleForecastMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleForecastMaxTemp == null) {
        break missingId;
      }

      return new MiddleForecastItemBinding((LinearLayout) rootView, llDateContainer, tvMiddleForecastDate, tvMiddleForecastDayofweek, ivMiddleForecastAm, tvMiddleForecastAmText, tvMiddleForecastAmPrecipitationProbability, ivMiddleForecastPm, tvMiddleForecastPmText, tvMiddleForecastPmPrecipitationProbability, llTempContainer, tvMiddleForecastMinTemp, tvMiddleForecastMaxTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
