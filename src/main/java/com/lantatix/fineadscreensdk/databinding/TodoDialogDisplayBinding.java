/*
 * Inflates the fassdk_todo_dialog_view_display layout, or wraps an existing root, and resolves
 * thirteen child views by id into final fields. inflate optionally attaches the root to a parent
 * and then calls bind, which checks the ids in a fixed order and throws NullPointerException
 * naming the first id it cannot find. The root has to be a ConstraintLayout, because bind casts it
 * when building the binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoDialogDisplayBinding implements ViewBinding {
  /**
   * Returned by getRoot; the views below are all found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvBadgeContainer;

  /**
   * A Barrier draws nothing, but bind still requires it, so removing icon_barrier from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView ivDeleteBtn;

  @NonNull
  public final ImageView ivEditBtn;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNotifyTime;

  @NonNull
  public final LinearLayout llRepeatEndOption;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvDdayDate;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvNotifyTime;

  @NonNull
  public final TextView tvRepeatEndOption;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given with no checks; bind is the path that guarantees each one came from
   * the same root.
   */
  public TodoDialogDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvBadgeContainer, @NonNull Barrier iconBarrier,
      @NonNull ImageView ivDeleteBtn, @NonNull ImageView ivEditBtn,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llNotifyTime,
      @NonNull LinearLayout llRepeatEndOption, @NonNull TextView tvBadge,
      @NonNull TextView tvDdayDate, @NonNull TextView tvMemo, @NonNull TextView tvNotifyTime,
      @NonNull TextView tvRepeatEndOption, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBadgeContainer = cvBadgeContainer;
    this.iconBarrier = iconBarrier;
    this.ivDeleteBtn = ivDeleteBtn;
    this.ivEditBtn = ivEditBtn;
    this.llContainer = llContainer;
    this.llNotifyTime = llNotifyTime;
    this.llRepeatEndOption = llRepeatEndOption;
    this.tvBadge = tvBadge;
    this.tvDdayDate = tvDdayDate;
    this.tvMemo = tvMemo;
    this.tvNotifyTime = tvNotifyTime;
    this.tvRepeatEndOption = tvRepeatEndOption;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static TodoDialogDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the next step, after
    // inflation completes.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_display, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogDisplayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Lookups run in field order starting at cv_badge_container; if both ll_notify_time and
    // tv_title are missing, only ll_notify_time is reported, because it is checked first.
    missingId: {
      id = R.id.cv_badge_container;
      CardView cvBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvBadgeContainer == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      id = R.id.iv_edit_btn;
      ImageView ivEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBtn == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_notify_time;
      LinearLayout llNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyTime == null) {
        break missingId;
      }

      id = R.id.ll_repeat_end_option;
      LinearLayout llRepeatEndOption = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatEndOption == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_dday_date;
      TextView tvDdayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDdayDate == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      id = R.id.tv_notify_time;
      TextView tvNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTime == null) {
        break missingId;
      }

      id = R.id.tv_repeat_end_option;
      TextView tvRepeatEndOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEndOption == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; a root of another ViewGroup type that
      // holds every id fails here with ClassCastException.
      return new TodoDialogDisplayBinding((ConstraintLayout) rootView, cvBadgeContainer, iconBarrier,
          ivDeleteBtn, ivEditBtn, llContainer, llNotifyTime, llRepeatEndOption, tvBadge, tvDdayDate,
          tvMemo, tvNotifyTime, tvRepeatEndOption, tvTitle);
    }
    // getResourceName yields the package:type/entry form; for a missing tv_memo the message ends
    // with that package's id/tv_memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
