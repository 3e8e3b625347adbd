package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/** View binding of layout/fassdk_todo_activity_insert.xml. */
public final class TodoInsertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etMemo;

  @NonNull
  public final FrameLayout flExpansionContainer;

  @NonNull
  public final HorizontalScrollView hsvOption;

  @NonNull
  public final LinearLayout llOptionContainer;

  @NonNull
  public final ImageView ivScheduleBtn;

  @NonNull
  public final ImageView ivRepeatBtn;

  @NonNull
  public final ImageView ivNotifyBtn;

  @NonNull
  public final ImageView ivMemoBtn;

  @NonNull
  public final ImageView ivEmojiBtn;

  @NonNull
  public final ImageView ivFontcolorBtn;

  @NonNull
  public final ImageView ivFontColorBar;

  @NonNull
  public final TodoViewEmojiBinding layoutEmoji;

  @NonNull
  public final TodoViewFontColorBinding layoutFontColor;

  @NonNull
  public final TextView tvDisplayNumber;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  private TodoInsertBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etTitle, @NonNull EditText etMemo, @NonNull FrameLayout flExpansionContainer, @NonNull HorizontalScrollView hsvOption, @NonNull LinearLayout llOptionContainer, @NonNull ImageView ivScheduleBtn, @NonNull ImageView ivRepeatBtn, @NonNull ImageView ivNotifyBtn, @NonNull ImageView ivMemoBtn, @NonNull ImageView ivEmojiBtn, @NonNull ImageView ivFontcolorBtn, @NonNull ImageView ivFontColorBar, @NonNull TodoViewEmojiBinding layoutEmoji, @NonNull TodoViewFontColorBinding layoutFontColor, @NonNull TextView tvDisplayNumber, @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.etMemo = etMemo;
    this.flExpansionContainer = flExpansionContainer;
    this.hsvOption = hsvOption;
    this.llOptionContainer = llOptionContainer;
    this.ivScheduleBtn = ivScheduleBtn;
    this.ivRepeatBtn = ivRepeatBtn;
    this.ivNotifyBtn = ivNotifyBtn;
    this.ivMemoBtn = ivMemoBtn;
    this.ivEmojiBtn = ivEmojiBtn;
    this.ivFontcolorBtn = ivFontcolorBtn;
    this.ivFontColorBar = ivFontColorBar;
    this.layoutEmoji = layoutEmoji;
    this.layoutFontColor = layoutFontColor;
    this.tvDisplayNumber = tvDisplayNumber;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_activity_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoInsertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.et_memo;
      EditText etMemo = ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = R.id.fl_expansion_container;
      FrameLayout flExpansionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flExpansionContainer == null) {
        break missingId;
      }

      id = R.id.hsv_option;
      HorizontalScrollView hsvOption = ViewBindings.findChildViewById(rootView, id);
      if (hsvOption == null) {
        break missingId;
      }

      id = R.id.ll_option_container;
      LinearLayout llOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOptionContainer == null) {
        break missingId;
      }

      id = R.id.iv_schedule_btn;
      ImageView ivScheduleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleBtn == null) {
        break missingId;
      }

      id = R.id.iv_repeat_btn;
      ImageView ivRepeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatBtn == null) {
        break missingId;
      }

      id = R.id.iv_notify_btn;
      ImageView ivNotifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyBtn == null) {
        break missingId;
      }

      id = R.id.iv_memo_btn;
      ImageView ivMemoBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMemoBtn == null) {
        break missingId;
      }

      id = R.id.iv_emoji_btn;
      ImageView ivEmojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiBtn == null) {
        break missingId;
      }

      id = R.id.iv_fontcolor_btn;
      ImageView ivFontcolorBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFontcolorBtn == null) {
        break missingId;
      }

      id = R.id.iv_font_color_bar;
      ImageView ivFontColorBar = ViewBindings.findChildViewById(rootView, id);
      if (ivFontColorBar == null) {
        break missingId;
      }

      id = R.id.layout_emoji;
      View layoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmoji == null) {
        break missingId;
      }
      TodoViewEmojiBinding binding_layoutEmoji = TodoViewEmojiBinding.bind(layoutEmoji);

      id = R.id.layout_font_color;
      View layoutFontColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontColor == null) {
        break missingId;
      }
      TodoViewFontColorBinding binding_layoutFontColor = TodoViewFontColorBinding.bind(layoutFontColor);

      id = R.id.tv_display_number;
      TextView tvDisplayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayNumber == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive_btn;
      TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      return new TodoInsertBinding((ConstraintLayout) rootView, etTitle, etMemo, flExpansionContainer, hsvOption, llOptionContainer, ivScheduleBtn, ivRepeatBtn, ivNotifyBtn, ivMemoBtn, ivEmojiBtn, ivFontcolorBtn, ivFontColorBar, binding_layoutEmoji, binding_layoutFontColor, tvDisplayNumber, tvNegativeBtn, tvPositiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
