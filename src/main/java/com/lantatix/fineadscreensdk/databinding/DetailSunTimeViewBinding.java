/*
 * Inflates the weatherlib_detail_view_suntime layout, or wraps an already inflated root, and
 * resolves its child views once into final fields so callers avoid repeated lookups. Both inflate
 * overloads end in bind, which looks up twenty views by id in a fixed order and stops at the first
 * one it cannot find, turning that id's resource name into a NullPointerException message. The
 * root must be a ConstraintLayout, because bind casts it for both rootView and relativeLayout4.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.SunTimeView;

public final class DetailSunTimeViewBinding implements ViewBinding {
  /**
   * Same object as relativeLayout4; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Group and Guideline views are looked up like any other child, so a layout without them fails
   * bind even though they draw nothing.
   */
  @NonNull
  public final Group groupToday;

  @NonNull
  public final Group groupTomorrow;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivMoon;

  @NonNull
  public final ImageView ivSunrise;

  @NonNull
  public final ImageView ivSunset;

  @NonNull
  public final LinearLayout llMoonContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and rootView always
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout relativeLayout4;

  /**
   * If the view with id sun_view_layout is of another class, the assignment in bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final SunTimeView sunViewLayout;

  @NonNull
  public final TextView tvMoon;

  @NonNull
  public final TextView tvSunTitle;

  @NonNull
  public final TextView tvSunriseTimeToday;

  @NonNull
  public final TextView tvSunriseTimeTomorrow;

  @NonNull
  public final TextView tvSunsetTimeToday;

  @NonNull
  public final TextView tvSunsetTimeTomorrow;

  @NonNull
  public final TextView tvTodayDate;

  @NonNull
  public final TextView tvTodayText;

  @NonNull
  public final TextView tvTomorrowDate;

  @NonNull
  public final TextView tvTomorrowText;

  /**
   * Typed as plain View, so any view class carrying id view_sun_div satisfies bind.
   */
  @NonNull
  public final View viewSunDiv;

  /**
   * Stores the views as given with no checks; bind is the path that guarantees each one came from
   * the same root.
   */
  public DetailSunTimeViewBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupToday,
      @NonNull Group groupTomorrow, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivMoon, @NonNull ImageView ivSunrise,
      @NonNull ImageView ivSunset, @NonNull LinearLayout llMoonContainer,
      @NonNull ConstraintLayout relativeLayout4, @NonNull SunTimeView sunViewLayout,
      @NonNull TextView tvMoon, @NonNull TextView tvSunTitle, @NonNull TextView tvSunriseTimeToday,
      @NonNull TextView tvSunriseTimeTomorrow, @NonNull TextView tvSunsetTimeToday,
      @NonNull TextView tvSunsetTimeTomorrow, @NonNull TextView tvTodayDate,
      @NonNull TextView tvTodayText, @NonNull TextView tvTomorrowDate,
      @NonNull TextView tvTomorrowText, @NonNull View viewSunDiv) {
    this.rootView = rootView;
    this.groupToday = groupToday;
    this.groupTomorrow = groupTomorrow;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivMoon = ivMoon;
    this.ivSunrise = ivSunrise;
    this.ivSunset = ivSunset;
    this.llMoonContainer = llMoonContainer;
    this.relativeLayout4 = relativeLayout4;
    this.sunViewLayout = sunViewLayout;
    this.tvMoon = tvMoon;
    this.tvSunTitle = tvSunTitle;
    this.tvSunriseTimeToday = tvSunriseTimeToday;
    this.tvSunriseTimeTomorrow = tvSunriseTimeTomorrow;
    this.tvSunsetTimeToday = tvSunsetTimeToday;
    this.tvSunsetTimeTomorrow = tvSunsetTimeTomorrow;
    this.tvTodayDate = tvTodayDate;
    this.tvTodayText = tvTodayText;
    this.tvTomorrowDate = tvTomorrowDate;
    this.tvTomorrowText = tvTomorrowText;
    this.viewSunDiv = viewSunDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DetailSunTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSunTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the next step, after
    // inflation completes.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_suntime, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSunTimeViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only passing every check
    // reaches the return.
    missingId: {
      id = R.id.group_today;
      Group groupToday = ViewBindings.findChildViewById(rootView, id);
      if (groupToday == null) {
        break missingId;
      }

      id = R.id.group_tomorrow;
      Group groupTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (groupTomorrow == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_moon;
      ImageView ivMoon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoon == null) {
        break missingId;
      }

      id = R.id.iv_sunrise;
      ImageView ivSunrise = ViewBindings.findChildViewById(rootView, id);
      if (ivSunrise == null) {
        break missingId;
      }

      id = R.id.iv_sunset;
      ImageView ivSunset = ViewBindings.findChildViewById(rootView, id);
      if (ivSunset == null) {
        break missingId;
      }

      id = R.id.ll_moon_container;
      LinearLayout llMoonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMoonContainer == null) {
        break missingId;
      }

      // If the first eight lookups succeed under a root of another ViewGroup type, this cast
      // throws ClassCastException before sun_view_layout is checked.
      ConstraintLayout relativeLayout4 = (ConstraintLayout) rootView;

      id = R.id.sun_view_layout;
      SunTimeView sunViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sunViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_moon;
      TextView tvMoon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoon == null) {
        break missingId;
      }

      id = R.id.tv_sun_title;
      TextView tvSunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSunTitle == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_time_today;
      TextView tvSunriseTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseTimeToday == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_time_tomorrow;
      TextView tvSunriseTimeTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseTimeTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_sunset_time_today;
      TextView tvSunsetTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetTimeToday == null) {
        break missingId;
      }

      id = R.id.tv_sunset_time_tomorrow;
      TextView tvSunsetTimeTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetTimeTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_today_date;
      TextView tvTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDate == null) {
        break missingId;
      }

      id = R.id.tv_today_text;
      TextView tvTodayText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayText == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_date;
      TextView tvTomorrowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowDate == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_text;
      TextView tvTomorrowText = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowText == null) {
        break missingId;
      }

      id = R.id.view_sun_div;
      View viewSunDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewSunDiv == null) {
        break missingId;
      }

      // Repeats the root cast from above, so rootView and relativeLayout4 are the same object.
      return new DetailSunTimeViewBinding((ConstraintLayout) rootView, groupToday, groupTomorrow,
          guidelineEnd, guidelineStart, ivMoon, ivSunrise, ivSunset, llMoonContainer,
          relativeLayout4, sunViewLayout, tvMoon, tvSunTitle, tvSunriseTimeToday,
          tvSunriseTimeTomorrow, tvSunsetTimeToday, tvSunsetTimeTomorrow, tvTodayDate, tvTodayText,
          tvTomorrowDate, tvTomorrowText, viewSunDiv);
    }
    // getResourceName yields the package:type/entry form; for a missing tv_today_date the message
    // reads "Missing required view with ID: " followed by that package's id/tv_today_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
