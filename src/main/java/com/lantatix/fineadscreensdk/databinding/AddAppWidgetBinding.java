package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/**
 * Binding of the widget gallery screen: a preview container and an add button per widget.
 */
public final class AddAppWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final FrameLayout flContainerWidgetDefault;

  @NonNull
  public final FrameLayout flContainerWidgetCurrent2x2;

  @NonNull
  public final FrameLayout flContainerWidgetSummary4x1;

  @NonNull
  public final FrameLayout flContainerWidgetHourly4x1;

  @NonNull
  public final FrameLayout flContainerWidgetWeekly4x1;

  @NonNull
  public final FrameLayout flContainerWidgetHourly4x2;

  @NonNull
  public final FrameLayout flContainerWidgetWeekly4x2;

  @NonNull
  public final FrameLayout flContainerWidgetComprehensive4x3;

  @NonNull
  public final FrameLayout flContainerWidgetClock4x1;

  @NonNull
  public final FrameLayout flContainerWidgetOption2x2;

  @NonNull
  public final TextView tvAddBtn1;

  @NonNull
  public final TextView tvAddBtn2;

  @NonNull
  public final TextView tvAddBtn3;

  @NonNull
  public final TextView tvAddBtn4;

  @NonNull
  public final TextView tvAddBtn5;

  @NonNull
  public final TextView tvAddBtn6;

  @NonNull
  public final TextView tvAddBtn7;

  @NonNull
  public final TextView tvAddBtn8;

  @NonNull
  public final TextView tvAddBtn9;

  @NonNull
  public final TextView tvAddBtn10;

  @NonNull
  public final TextView tvDesc4;

  private AddAppWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackBtn, @NonNull FrameLayout flContainerWidgetDefault, @NonNull FrameLayout flContainerWidgetCurrent2x2, @NonNull FrameLayout flContainerWidgetSummary4x1, @NonNull FrameLayout flContainerWidgetHourly4x1, @NonNull FrameLayout flContainerWidgetWeekly4x1, @NonNull FrameLayout flContainerWidgetHourly4x2, @NonNull FrameLayout flContainerWidgetWeekly4x2, @NonNull FrameLayout flContainerWidgetComprehensive4x3, @NonNull FrameLayout flContainerWidgetClock4x1, @NonNull FrameLayout flContainerWidgetOption2x2, @NonNull TextView tvAddBtn1, @NonNull TextView tvAddBtn2, @NonNull TextView tvAddBtn3, @NonNull TextView tvAddBtn4, @NonNull TextView tvAddBtn5, @NonNull TextView tvAddBtn6, @NonNull TextView tvAddBtn7, @NonNull TextView tvAddBtn8, @NonNull TextView tvAddBtn9, @NonNull TextView tvAddBtn10, @NonNull TextView tvDesc4) {
    this.rootView = rootView;
    this.ivBackBtn = ivBackBtn;
    this.flContainerWidgetDefault = flContainerWidgetDefault;
    this.flContainerWidgetCurrent2x2 = flContainerWidgetCurrent2x2;
    this.flContainerWidgetSummary4x1 = flContainerWidgetSummary4x1;
    this.flContainerWidgetHourly4x1 = flContainerWidgetHourly4x1;
    this.flContainerWidgetWeekly4x1 = flContainerWidgetWeekly4x1;
    this.flContainerWidgetHourly4x2 = flContainerWidgetHourly4x2;
    this.flContainerWidgetWeekly4x2 = flContainerWidgetWeekly4x2;
    this.flContainerWidgetComprehensive4x3 = flContainerWidgetComprehensive4x3;
    this.flContainerWidgetClock4x1 = flContainerWidgetClock4x1;
    this.flContainerWidgetOption2x2 = flContainerWidgetOption2x2;
    this.tvAddBtn1 = tvAddBtn1;
    this.tvAddBtn2 = tvAddBtn2;
    this.tvAddBtn3 = tvAddBtn3;
    this.tvAddBtn4 = tvAddBtn4;
    this.tvAddBtn5 = tvAddBtn5;
    this.tvAddBtn6 = tvAddBtn6;
    this.tvAddBtn7 = tvAddBtn7;
    this.tvAddBtn8 = tvAddBtn8;
    this.tvAddBtn9 = tvAddBtn9;
    this.tvAddBtn10 = tvAddBtn10;
    this.tvDesc4 = tvDesc4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAppWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_activity_add_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAppWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_default;
      FrameLayout flContainerWidgetDefault = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetDefault == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_current_2x2;
      FrameLayout flContainerWidgetCurrent2x2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetCurrent2x2 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_summary_4x1;
      FrameLayout flContainerWidgetSummary4x1 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetSummary4x1 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_hourly_4x1;
      FrameLayout flContainerWidgetHourly4x1 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetHourly4x1 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_weekly_4x1;
      FrameLayout flContainerWidgetWeekly4x1 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetWeekly4x1 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_hourly_4x2;
      FrameLayout flContainerWidgetHourly4x2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetHourly4x2 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_weekly_4x2;
      FrameLayout flContainerWidgetWeekly4x2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetWeekly4x2 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_comprehensive_4x3;
      FrameLayout flContainerWidgetComprehensive4x3 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetComprehensive4x3 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_clock_4x1;
      FrameLayout flContainerWidgetClock4x1 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetClock4x1 == null) {
        break missingId;
      }

      id = R.id.fl_container_widget_option_2x2;
      FrameLayout flContainerWidgetOption2x2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainerWidgetOption2x2 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn1;
      TextView tvAddBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn1 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn2;
      TextView tvAddBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn3;
      TextView tvAddBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn3 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn4;
      TextView tvAddBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn4 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn5;
      TextView tvAddBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn5 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn6;
      TextView tvAddBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn6 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn7;
      TextView tvAddBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn7 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn8;
      TextView tvAddBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn8 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn9;
      TextView tvAddBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn9 == null) {
        break missingId;
      }

      id = R.id.tv_add_btn10;
      TextView tvAddBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn10 == null) {
        break missingId;
      }

      id = R.id.tv_desc4;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      return new AddAppWidgetBinding((LinearLayout) rootView, ivBackBtn, flContainerWidgetDefault, flContainerWidgetCurrent2x2, flContainerWidgetSummary4x1, flContainerWidgetHourly4x1, flContainerWidgetWeekly4x1, flContainerWidgetHourly4x2, flContainerWidgetWeekly4x2, flContainerWidgetComprehensive4x3, flContainerWidgetClock4x1, flContainerWidgetOption2x2, tvAddBtn1, tvAddBtn2, tvAddBtn3, tvAddBtn4, tvAddBtn5, tvAddBtn6, tvAddBtn7, tvAddBtn8, tvAddBtn9, tvAddBtn10, tvDesc4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
