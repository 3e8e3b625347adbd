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
 * Binding of the fine dust forecast of the next two days (layout weatherlib_view_dust_forecast,
 * included as dust_forecast in the fine dust card): per day a date and a PM10 and PM2.5 grade.
 */
public final class DustForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDustTomorrowDate;

  @NonNull
  public final LinearLayout llDustTomorrowContainerPm10;

  @NonNull
  public final ImageView ivDustTomorrowPm10;

  @NonNull
  public final TextView tvDustTomorrowPm10;

  @NonNull
  public final LinearLayout llDustTomorrowContainerPm25;

  @NonNull
  public final ImageView ivDustTomorrowPm25;

  @NonNull
  public final TextView tvDustTomorrowPm25;

  @NonNull
  public final TextView tvDustAfterTomorrowDate;

  @NonNull
  public final LinearLayout llDustAfterTomorrowContainerPm10;

  @NonNull
  public final ImageView ivDustAfterTomorrowPm10;

  @NonNull
  public final TextView tvDustAfterTomorrowPm10;

  @NonNull
  public final LinearLayout llDustAfterTomorrowContainerPm25;

  @NonNull
  public final ImageView ivDustAfterTomorrowPm25;

  @NonNull
  public final TextView tvDustAfterTomorrowPm25;

  private DustForecastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDustTomorrowDate, @NonNull LinearLayout llDustTomorrowContainerPm10, @NonNull ImageView ivDustTomorrowPm10, @NonNull TextView tvDustTomorrowPm10, @NonNull LinearLayout llDustTomorrowContainerPm25, @NonNull ImageView ivDustTomorrowPm25, @NonNull TextView tvDustTomorrowPm25, @NonNull TextView tvDustAfterTomorrowDate, @NonNull LinearLayout llDustAfterTomorrowContainerPm10, @NonNull ImageView ivDustAfterTomorrowPm10, @NonNull TextView tvDustAfterTomorrowPm10, @NonNull LinearLayout llDustAfterTomorrowContainerPm25, @NonNull ImageView ivDustAfterTomorrowPm25, @NonNull TextView tvDustAfterTomorrowPm25) {
    this.rootView = rootView;
    this.tvDustTomorrowDate = tvDustTomorrowDate;
    this.llDustTomorrowContainerPm10 = llDustTomorrowContainerPm10;
    this.ivDustTomorrowPm10 = ivDustTomorrowPm10;
    this.tvDustTomorrowPm10 = tvDustTomorrowPm10;
    this.llDustTomorrowContainerPm25 = llDustTomorrowContainerPm25;
    this.ivDustTomorrowPm25 = ivDustTomorrowPm25;
    this.tvDustTomorrowPm25 = tvDustTomorrowPm25;
    this.tvDustAfterTomorrowDate = tvDustAfterTomorrowDate;
    this.llDustAfterTomorrowContainerPm10 = llDustAfterTomorrowContainerPm10;
    this.ivDustAfterTomorrowPm10 = ivDustAfterTomorrowPm10;
    this.tvDustAfterTomorrowPm10 = tvDustAfterTomorrowPm10;
    this.llDustAfterTomorrowContainerPm25 = llDustAfterTomorrowContainerPm25;
    this.ivDustAfterTomorrowPm25 = ivDustAfterTomorrowPm25;
    this.tvDustAfterTomorrowPm25 = tvDustAfterTomorrowPm25;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DustForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DustForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_dust_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DustForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dust_tomorrow_date;
      TextView tvDustTomorrowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTomorrowDate == null) {
        break missingId;
      }

      id = R.id.ll_dust_tomorrow_container_pm10;
      LinearLayout llDustTomorrowContainerPm10 = ViewBindings.findChildViewById(rootView, id);
      if (llDustTomorrowContainerPm10 == null) {
        break missingId;
      }

      id = R.id.iv_dust_tomorrow_pm10;
      ImageView ivDustTomorrowPm10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDustTomorrowPm10 == null) {
        break missingId;
      }

      id = R.id.tv_dust_tomorrow_pm10;
      TextView tvDustTomorrowPm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTomorrowPm10 == null) {
        break missingId;
      }

      id = R.id.ll_dust_tomorrow_container_pm25;
      LinearLayout llDustTomorrowContainerPm25 = ViewBindings.findChildViewById(rootView, id);
      if (llDustTomorrowContainerPm25 == null) {
        break missingId;
      }

      id = R.id.iv_dust_tomorrow_pm25;
      ImageView ivDustTomorrowPm25 = ViewBindings.findChildViewById(rootView, id);
      if (ivDustTomorrowPm25 == null) {
        break missingId;
      }

      id = R.id.tv_dust_tomorrow_pm25;
      TextView tvDustTomorrowPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTomorrowPm25 == null) {
        break missingId;
      }

      id = R.id.tv_dust_after_tomorrow_date;
      TextView tvDustAfterTomorrowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDustAfterTomorrowDate == null) {
        break missingId;
      }

      id = R.id.ll_dust_after_tomorrow_container_pm10;
      LinearLayout llDustAfterTomorrowContainerPm10 = ViewBindings.findChildViewById(rootView, id);
      if (llDustAfterTomorrowContainerPm10 == null) {
        break missingId;
      }

      id = R.id.iv_dust_after_tomorrow_pm10;
      ImageView ivDustAfterTomorrowPm10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDustAfterTomorrowPm10 == null) {
        break missingId;
      }

      id = R.id.tv_dust_after_tomorrow_pm10;
      TextView tvDustAfterTomorrowPm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustAfterTomorrowPm10 == null) {
        break missingId;
      }

      id = R.id.ll_dust_after_tomorrow_container_pm25;
      LinearLayout llDustAfterTomorrowContainerPm25 = ViewBindings.findChildViewById(rootView, id);
      if (llDustAfterTomorrowContainerPm25 == null) {
        break missingId;
      }

      id = R.id.iv_dust_after_tomorrow_pm25;
      ImageView ivDustAfterTomorrowPm25 = ViewBindings.findChildViewById(rootView, id);
      if (ivDustAfterTomorrowPm25 == null) {
        break missingId;
      }

      id = R.id.tv_dust_after_tomorrow_pm25;
      TextView tvDustAfterTomorrowPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustAfterTomorrowPm25 == null) {
        break missingId;
      }

      return new DustForecastBinding((LinearLayout) rootView, tvDustTomorrowDate, llDustTomorrowContainerPm10, ivDustTomorrowPm10, tvDustTomorrowPm10, llDustTomorrowContainerPm25, ivDustTomorrowPm25, tvDustTomorrowPm25, tvDustAfterTomorrowDate, llDustAfterTomorrowContainerPm10, ivDustAfterTomorrowPm10, tvDustAfterTomorrowPm10, llDustAfterTomorrowContainerPm25, ivDustAfterTomorrowPm25, tvDustAfterTomorrowPm25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
