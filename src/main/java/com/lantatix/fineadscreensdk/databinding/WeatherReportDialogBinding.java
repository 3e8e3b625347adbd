/*
 * Binds the weather report dialog layout, which has a RelativeLayout root holding a close text
 * button, a contents LinearLayout, an inner RelativeLayout, a FrameLayout container and a
 * ProgressBar. Both inflate overloads end in bind. bind looks each child up among the root's
 * descendants in order and throws naming the first one it cannot find. The instance only keeps
 * these final references.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * ViewBinding for weather report dialog
 * 
 */
public final class WeatherReportDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnWeatherReportClose;

  @NonNull
  public final LinearLayout dialogContents;

  /**
   * Found by searching the root's descendants, so it is a view inside the root, never the root
   * itself. A layout whose root alone carries dialog_outside_layout would fail this lookup.
   */
  @NonNull
  public final RelativeLayout dialogOutsideLayout;

  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final ProgressBar progress;

  /**
   * Stores the views unchecked; bind supplies them only after every lookup has returned non-null.
   */
  public WeatherReportDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnWeatherReportClose, @NonNull LinearLayout dialogContents,
      @NonNull RelativeLayout dialogOutsideLayout, @NonNull FrameLayout flWebContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnWeatherReportClose = btnWeatherReportClose;
    this.dialogContents = dialogContents;
    this.dialogOutsideLayout = dialogOutsideLayout;
    this.flWebContainer = flWebContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. With attachToParent true, a null parent makes
    // the addView below throw.
    View root = inflater.inflate(R.layout.weatherlib_dialog_weather_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherReportDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup breaks out on its first null, leaving id set to the failing view. If both the
    // progress bar and the close button are missing, only btn_weather_report_close is reported.
    missingId: {
      id = R.id.btn_weather_report_close;
      TextView btnWeatherReportClose = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherReportClose == null) {
        break missingId;
      }

      id = R.id.dialog_contents;
      LinearLayout dialogContents = ViewBindings.findChildViewById(rootView, id);
      if (dialogContents == null) {
        break missingId;
      }

      id = R.id.dialog_outside_layout;
      RelativeLayout dialogOutsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogOutsideLayout == null) {
        break missingId;
      }

      id = R.id.fl_web_container;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new WeatherReportDialogBinding((RelativeLayout) rootView, btnWeatherReportClose,
          dialogContents, dialogOutsideLayout, flWebContainer, progress);
    }
    // Resolves the failing id to its resource name for the exception text; an id unknown to the
    // root's resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
