/*
 * Binds the weekly repeat option layout to typed view references. inflate loads
 * fassdk_todo_view_repeat_option_weekly and hands the result to bind. bind looks up one title
 * TextView and seven day TextViews by id, then passes them with the LinearLayout root to the
 * constructor. An instance holds those nine views and keeps no other state.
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

/**
 * TodoRepeatOptionWeeklyBinding 클래스
 * 역할: 주간 반복 옵션 레이아웃의 UI 뷰(TextView 등)를 연결(Binding)하는 ViewBinding 클래스 (자동 생성됨)
 *
 */
public final class TodoRepeatOptionWeeklyBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind. bind casts it to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvRepeatDaysTitle;

  @NonNull
  public final TextView tvRepeatFri;

  @NonNull
  public final TextView tvRepeatMon;

  @NonNull
  public final TextView tvRepeatSat;

  @NonNull
  public final TextView tvRepeatSun;

  @NonNull
  public final TextView tvRepeatThu;

  @NonNull
  public final TextView tvRepeatTue;

  @NonNull
  public final TextView tvRepeatWed;

  /**
   * Stores each view as given, with no lookup or check. bind is the path that makes sure none of
   * them is null.
   */
  public TodoRepeatOptionWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRepeatDaysTitle, @NonNull TextView tvRepeatFri,
      @NonNull TextView tvRepeatMon, @NonNull TextView tvRepeatSat, @NonNull TextView tvRepeatSun,
      @NonNull TextView tvRepeatThu, @NonNull TextView tvRepeatTue, @NonNull TextView tvRepeatWed) {
    this.root = rootView;
    this.tvRepeatDaysTitle = tvRepeatDaysTitle;
    this.tvRepeatFri = tvRepeatFri;
    this.tvRepeatMon = tvRepeatMon;
    this.tvRepeatSat = tvRepeatSat;
    this.tvRepeatSun = tvRepeatSun;
    this.tvRepeatThu = tvRepeatThu;
    this.tvRepeatTue = tvRepeatTue;
    this.tvRepeatWed = tvRepeatWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TodoRepeatOptionWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root get no LayoutParams until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoRepeatOptionWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams, while attachToRoot stays
    // false. The view is added by hand below, so parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fassdk_todo_view_repeat_option_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoRepeatOptionWeeklyBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, and a null result jumps out of this block.
    // After the block, id therefore names the first view that was not found.
    missingId: {
      id = R.id.tv_repeat_days_title;
      TextView tvRepeatDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatDaysTitle == null) {
        break missingId;
      }

      id = R.id.tv_repeat_fri;
      TextView tvRepeatFri = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFri == null) {
        break missingId;
      }

      id = R.id.tv_repeat_mon;
      TextView tvRepeatMon = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatMon == null) {
        break missingId;
      }

      id = R.id.tv_repeat_sat;
      TextView tvRepeatSat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatSat == null) {
        break missingId;
      }

      id = R.id.tv_repeat_sun;
      TextView tvRepeatSun = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatSun == null) {
        break missingId;
      }

      id = R.id.tv_repeat_thu;
      TextView tvRepeatThu = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatThu == null) {
        break missingId;
      }

      id = R.id.tv_repeat_tue;
      TextView tvRepeatTue = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatTue == null) {
        break missingId;
      }

      id = R.id.tv_repeat_wed;
      TextView tvRepeatWed = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatWed == null) {
        break missingId;
      }

      return new TodoRepeatOptionWeeklyBinding((LinearLayout) rootView, tvRepeatDaysTitle,
          tvRepeatFri, tvRepeatMon, tvRepeatSat, tvRepeatSun, tvRepeatThu, tvRepeatTue,
          tvRepeatWed);
    }
    // Example: if tv_repeat_mon is absent, the title and fri checks pass and id still holds
    // R.id.tv_repeat_mon. The message then ends with a resource name of the form
    // package:id/tv_repeat_mon, and sat through wed are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
