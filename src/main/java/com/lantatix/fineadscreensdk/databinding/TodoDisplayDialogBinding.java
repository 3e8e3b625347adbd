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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/** View binding of layout/fassdk_todo_dialog_display.xml. */
public final class TodoDisplayDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvDdayDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final LinearLayout llNotifyTime;

  @NonNull
  public final TextView tvNotifyTime;

  @NonNull
  public final LinearLayout llRepeatEndOption;

  @NonNull
  public final TextView tvRepeatEndOption;

  @NonNull
  public final ImageView ivEditBtn;

  @NonNull
  public final ImageView ivDeleteBtn;

  private TodoDisplayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBadge, @NonNull TextView tvDdayDate, @NonNull TextView tvTitle, @NonNull TextView tvMemo, @NonNull LinearLayout llNotifyTime, @NonNull TextView tvNotifyTime, @NonNull LinearLayout llRepeatEndOption, @NonNull TextView tvRepeatEndOption, @NonNull ImageView ivEditBtn, @NonNull ImageView ivDeleteBtn) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvDdayDate = tvDdayDate;
    this.tvTitle = tvTitle;
    this.tvMemo = tvMemo;
    this.llNotifyTime = llNotifyTime;
    this.tvNotifyTime = tvNotifyTime;
    this.llRepeatEndOption = llRepeatEndOption;
    this.tvRepeatEndOption = tvRepeatEndOption;
    this.ivEditBtn = ivEditBtn;
    this.ivDeleteBtn = ivDeleteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDisplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDisplayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDisplayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      id = R.id.ll_notify_time;
      LinearLayout llNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyTime == null) {
        break missingId;
      }

      id = R.id.tv_notify_time;
      TextView tvNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTime == null) {
        break missingId;
      }

      id = R.id.ll_repeat_end_option;
      LinearLayout llRepeatEndOption = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatEndOption == null) {
        break missingId;
      }

      id = R.id.tv_repeat_end_option;
      TextView tvRepeatEndOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatEndOption == null) {
        break missingId;
      }

      id = R.id.iv_edit_btn;
      ImageView ivEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBtn == null) {
        break missingId;
      }

      id = R.id.iv_delete_btn;
      ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteBtn == null) {
        break missingId;
      }

      return new TodoDisplayDialogBinding((ConstraintLayout) rootView, tvBadge, tvDdayDate, tvTitle, tvMemo, llNotifyTime, tvNotifyTime, llRepeatEndOption, tvRepeatEndOption, ivEditBtn, ivDeleteBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
