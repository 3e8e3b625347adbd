package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/** View binding of layout/fassdk_todo_detail_list_row_contents.xml. */
public final class FassdkTodoDetailListRowContentsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvTodoOption;

  @NonNull
  public final TextView tvTodoNotify;

  @NonNull
  public final TextView tvTodoTitle;

  @NonNull
  public final ImageView ivTodoMemo;

  @NonNull
  public final TextView tvTodoMemo;

  @NonNull
  public final CheckBox cbTodoDelete;

  @NonNull
  public final ImageView ivTodoMoveBtn;

  @NonNull
  public final TextView tvTodoCompleteDate;

  private FassdkTodoDetailListRowContentsBinding(@NonNull CardView rootView, @NonNull TextView tvTodoOption, @NonNull TextView tvTodoNotify, @NonNull TextView tvTodoTitle, @NonNull ImageView ivTodoMemo, @NonNull TextView tvTodoMemo, @NonNull CheckBox cbTodoDelete, @NonNull ImageView ivTodoMoveBtn, @NonNull TextView tvTodoCompleteDate) {
    this.rootView = rootView;
    this.tvTodoOption = tvTodoOption;
    this.tvTodoNotify = tvTodoNotify;
    this.tvTodoTitle = tvTodoTitle;
    this.ivTodoMemo = ivTodoMemo;
    this.tvTodoMemo = tvTodoMemo;
    this.cbTodoDelete = cbTodoDelete;
    this.ivTodoMoveBtn = ivTodoMoveBtn;
    this.tvTodoCompleteDate = tvTodoCompleteDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FassdkTodoDetailListRowContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FassdkTodoDetailListRowContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FassdkTodoDetailListRowContentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_todo_option;
      TextView tvTodoOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoOption == null) {
        break missingId;
      }

      id = R.id.tv_todo_notify;
      TextView tvTodoNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoNotify == null) {
        break missingId;
      }

      id = R.id.tv_todo_title;
      TextView tvTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTitle == null) {
        break missingId;
      }

      id = R.id.iv_todo_memo;
      ImageView ivTodoMemo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoMemo == null) {
        break missingId;
      }

      id = R.id.tv_todo_memo;
      TextView tvTodoMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoMemo == null) {
        break missingId;
      }

      id = R.id.cb_todo_delete;
      CheckBox cbTodoDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbTodoDelete == null) {
        break missingId;
      }

      id = R.id.iv_todo_move_btn;
      ImageView ivTodoMoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoMoveBtn == null) {
        break missingId;
      }

      id = R.id.tv_todo_complete_date;
      TextView tvTodoCompleteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCompleteDate == null) {
        break missingId;
      }

      return new FassdkTodoDetailListRowContentsBinding((CardView) rootView, tvTodoOption, tvTodoNotify, tvTodoTitle, ivTodoMemo, tvTodoMemo, cbTodoDelete, ivTodoMoveBtn, tvTodoCompleteDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
