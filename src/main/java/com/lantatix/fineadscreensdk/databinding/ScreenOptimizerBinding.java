package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.CircleProgressBar;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.StepProgressBar;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.TextRollingView;

/** View binding of layout/fassdk_screen_optimizer.xml. */
public final class ScreenOptimizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout screenOptimizerDetailContainer;

  @NonNull
  public final LinearLayout screenOptimizerTimeInfoContainer;

  @NonNull
  public final FrameLayout screenOptimizerBatterProgressContainer;

  @NonNull
  public final CircleProgressBar screenOptimizerProgressbar;

  @NonNull
  public final TextView screenOptimizerProgressText;

  @NonNull
  public final TextView screenOptimizerBatteryTime;

  @NonNull
  public final TextRollingView screenOptimizerRollingBatteryState;

  @NonNull
  public final LinearLayout screenOptimizerDeviceInfoContainer;

  @NonNull
  public final LinearLayout screenOptimizerStorageInfoContainer;

  @NonNull
  public final LinearLayout screenOptimizerStorageInfoInnerContainer;

  @NonNull
  public final TextView screenOptimizerStorageInfoTitle;

  @NonNull
  public final ProgressBar screenOptimizerStorageProgressBar;

  @NonNull
  public final TextView screenOptimizerStorageInfo;

  @NonNull
  public final LinearLayout screenOptimizerTemperatureInfoContainer;

  @NonNull
  public final LinearLayout screenOptimizerTemperatureInfoInnerContainer;

  @NonNull
  public final TextView screenOptimizerTempertureTitle;

  @NonNull
  public final StepProgressBar screenOptimizerTemperatureProgressBar;

  @NonNull
  public final TextView screenOptimizerTempertureState;

  @NonNull
  public final LinearLayout screenOptimizerMemoryInfoContainer;

  @NonNull
  public final LinearLayout screenOptimizerMemoryInfoInnerContainer;

  @NonNull
  public final TextView screenOptimizerMemoryInfoTitle;

  @NonNull
  public final ProgressBar screenOptimizerMemoryProgress;

  @NonNull
  public final TextView screenOptimizerMemoryInfoPercent;

  @NonNull
  public final FrameLayout screenOptimizerADContainer;

  @NonNull
  public final FassdkOptimizerViewLoadingBinding layoutOptimizerScreenLoading;

  private ScreenOptimizerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout screenOptimizerDetailContainer, @NonNull LinearLayout screenOptimizerTimeInfoContainer, @NonNull FrameLayout screenOptimizerBatterProgressContainer, @NonNull CircleProgressBar screenOptimizerProgressbar, @NonNull TextView screenOptimizerProgressText, @NonNull TextView screenOptimizerBatteryTime, @NonNull TextRollingView screenOptimizerRollingBatteryState, @NonNull LinearLayout screenOptimizerDeviceInfoContainer, @NonNull LinearLayout screenOptimizerStorageInfoContainer, @NonNull LinearLayout screenOptimizerStorageInfoInnerContainer, @NonNull TextView screenOptimizerStorageInfoTitle, @NonNull ProgressBar screenOptimizerStorageProgressBar, @NonNull TextView screenOptimizerStorageInfo, @NonNull LinearLayout screenOptimizerTemperatureInfoContainer, @NonNull LinearLayout screenOptimizerTemperatureInfoInnerContainer, @NonNull TextView screenOptimizerTempertureTitle, @NonNull StepProgressBar screenOptimizerTemperatureProgressBar, @NonNull TextView screenOptimizerTempertureState, @NonNull LinearLayout screenOptimizerMemoryInfoContainer, @NonNull LinearLayout screenOptimizerMemoryInfoInnerContainer, @NonNull TextView screenOptimizerMemoryInfoTitle, @NonNull ProgressBar screenOptimizerMemoryProgress, @NonNull TextView screenOptimizerMemoryInfoPercent, @NonNull FrameLayout screenOptimizerADContainer, @NonNull FassdkOptimizerViewLoadingBinding layoutOptimizerScreenLoading) {
    this.rootView = rootView;
    this.screenOptimizerDetailContainer = screenOptimizerDetailContainer;
    this.screenOptimizerTimeInfoContainer = screenOptimizerTimeInfoContainer;
    this.screenOptimizerBatterProgressContainer = screenOptimizerBatterProgressContainer;
    this.screenOptimizerProgressbar = screenOptimizerProgressbar;
    this.screenOptimizerProgressText = screenOptimizerProgressText;
    this.screenOptimizerBatteryTime = screenOptimizerBatteryTime;
    this.screenOptimizerRollingBatteryState = screenOptimizerRollingBatteryState;
    this.screenOptimizerDeviceInfoContainer = screenOptimizerDeviceInfoContainer;
    this.screenOptimizerStorageInfoContainer = screenOptimizerStorageInfoContainer;
    this.screenOptimizerStorageInfoInnerContainer = screenOptimizerStorageInfoInnerContainer;
    this.screenOptimizerStorageInfoTitle = screenOptimizerStorageInfoTitle;
    this.screenOptimizerStorageProgressBar = screenOptimizerStorageProgressBar;
    this.screenOptimizerStorageInfo = screenOptimizerStorageInfo;
    this.screenOptimizerTemperatureInfoContainer = screenOptimizerTemperatureInfoContainer;
    this.screenOptimizerTemperatureInfoInnerContainer = screenOptimizerTemperatureInfoInnerContainer;
    this.screenOptimizerTempertureTitle = screenOptimizerTempertureTitle;
    this.screenOptimizerTemperatureProgressBar = screenOptimizerTemperatureProgressBar;
    this.screenOptimizerTempertureState = screenOptimizerTempertureState;
    this.screenOptimizerMemoryInfoContainer = screenOptimizerMemoryInfoContainer;
    this.screenOptimizerMemoryInfoInnerContainer = screenOptimizerMemoryInfoInnerContainer;
    this.screenOptimizerMemoryInfoTitle = screenOptimizerMemoryInfoTitle;
    this.screenOptimizerMemoryProgress = screenOptimizerMemoryProgress;
    this.screenOptimizerMemoryInfoPercent = screenOptimizerMemoryInfoPercent;
    this.screenOptimizerADContainer = screenOptimizerADContainer;
    this.layoutOptimizerScreenLoading = layoutOptimizerScreenLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenOptimizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOptimizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_screen_optimizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOptimizerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.screen_optimizer_detail_container;
      LinearLayout screenOptimizerDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerDetailContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_time_info_container;
      LinearLayout screenOptimizerTimeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTimeInfoContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_batter_progress_container;
      FrameLayout screenOptimizerBatterProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerBatterProgressContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_progressbar;
      CircleProgressBar screenOptimizerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerProgressbar == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_progress_text;
      TextView screenOptimizerProgressText = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerProgressText == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_battery_time;
      TextView screenOptimizerBatteryTime = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerBatteryTime == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_rolling_battery_state;
      TextRollingView screenOptimizerRollingBatteryState = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerRollingBatteryState == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_device_info_container;
      LinearLayout screenOptimizerDeviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerDeviceInfoContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_storage_info_container;
      LinearLayout screenOptimizerStorageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerStorageInfoContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_storage_info_inner_container;
      LinearLayout screenOptimizerStorageInfoInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerStorageInfoInnerContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_storage_info_title;
      TextView screenOptimizerStorageInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerStorageInfoTitle == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_storage_progress_bar;
      ProgressBar screenOptimizerStorageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerStorageProgressBar == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_storage_info;
      TextView screenOptimizerStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerStorageInfo == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_temperature_info_container;
      LinearLayout screenOptimizerTemperatureInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTemperatureInfoContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_temperature_info_inner_container;
      LinearLayout screenOptimizerTemperatureInfoInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTemperatureInfoInnerContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_temperture_title;
      TextView screenOptimizerTempertureTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTempertureTitle == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_temperature_progress_bar;
      StepProgressBar screenOptimizerTemperatureProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTemperatureProgressBar == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_temperture_state;
      TextView screenOptimizerTempertureState = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerTempertureState == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_memory_info_container;
      LinearLayout screenOptimizerMemoryInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerMemoryInfoContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_memory_info_inner_container;
      LinearLayout screenOptimizerMemoryInfoInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerMemoryInfoInnerContainer == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_memory_info_title;
      TextView screenOptimizerMemoryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerMemoryInfoTitle == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_memory_progress;
      ProgressBar screenOptimizerMemoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerMemoryProgress == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_memory_info_percent;
      TextView screenOptimizerMemoryInfoPercent = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerMemoryInfoPercent == null) {
        break missingId;
      }

      id = R.id.screen_optimizer_ad_container;
      FrameLayout screenOptimizerADContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenOptimizerADContainer == null) {
        break missingId;
      }

      id = R.id.layout_optimizer_screen_loading;
      View layoutOptimizerScreenLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptimizerScreenLoading == null) {
        break missingId;
      }
      FassdkOptimizerViewLoadingBinding binding_layoutOptimizerScreenLoading = FassdkOptimizerViewLoadingBinding.bind(layoutOptimizerScreenLoading);

      return new ScreenOptimizerBinding((LinearLayout) rootView, screenOptimizerDetailContainer, screenOptimizerTimeInfoContainer, screenOptimizerBatterProgressContainer, screenOptimizerProgressbar, screenOptimizerProgressText, screenOptimizerBatteryTime, screenOptimizerRollingBatteryState, screenOptimizerDeviceInfoContainer, screenOptimizerStorageInfoContainer, screenOptimizerStorageInfoInnerContainer, screenOptimizerStorageInfoTitle, screenOptimizerStorageProgressBar, screenOptimizerStorageInfo, screenOptimizerTemperatureInfoContainer, screenOptimizerTemperatureInfoInnerContainer, screenOptimizerTempertureTitle, screenOptimizerTemperatureProgressBar, screenOptimizerTempertureState, screenOptimizerMemoryInfoContainer, screenOptimizerMemoryInfoInnerContainer, screenOptimizerMemoryInfoTitle, screenOptimizerMemoryProgress, screenOptimizerMemoryInfoPercent, screenOptimizerADContainer, binding_layoutOptimizerScreenLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
