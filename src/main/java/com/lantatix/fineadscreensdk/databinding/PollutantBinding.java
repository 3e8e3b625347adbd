/*
 * Exposes the views of the pollutant dialog layout: a WeatherBarChart plus four text views inside
 * a NestedScrollView root. inflate creates weatherlib_dialog_pollutant and passes the result to
 * bind. bind finds the five children in a fixed order and constructs the binding only when every
 * one is present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.chart.WeatherBarChart;

public final class PollutantBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the supplied root to that class, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final WeatherBarChart bcPollutantValue;

  @NonNull
  public final TextView tvPollutantFullName;

  @NonNull
  public final TextView tvPollutantLevel;

  @NonNull
  public final TextView tvPollutantLevelDesc;

  @NonNull
  public final TextView tvPollutantName;

  public PollutantBinding(@NonNull NestedScrollView rootView,
      @NonNull WeatherBarChart bcPollutantValue, @NonNull TextView tvPollutantFullName,
      @NonNull TextView tvPollutantLevel, @NonNull TextView tvPollutantLevelDesc,
      @NonNull TextView tvPollutantName) {
    this.root = rootView;
    this.bcPollutantValue = bcPollutantValue;
    this.tvPollutantFullName = tvPollutantFullName;
    this.tvPollutantLevel = tvPollutantLevel;
    this.tvPollutantLevelDesc = tvPollutantLevelDesc;
    this.tvPollutantName = tvPollutantName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static PollutantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollutantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Adding to it happens afterwards
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_pollutant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollutantBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and the block is left, id
    // still holds that view's resource id. For example, if the chart and the full-name text exist
    // but tv_pollutant_level is missing, the error names tv_pollutant_level, and the last two ids
    // are never searched.
    missingId: {
      id = R.id.bc_pollutant_value;
      WeatherBarChart bcPollutantValue = ViewBindings.findChildViewById(rootView, id);
      if (bcPollutantValue == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_full_name;
      TextView tvPollutantFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantFullName == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_level;
      TextView tvPollutantLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantLevel == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_level_desc;
      TextView tvPollutantLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_name;
      TextView tvPollutantName = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantName == null) {
        break missingId;
      }

      return new PollutantBinding((NestedScrollView) rootView, bcPollutantValue, tvPollutantFullName,
          tvPollutantLevel, tvPollutantLevelDesc, tvPollutantName);
    }
    // Only reached through a break. The resource name is looked up through the root's Resources to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
