/*
 * Binds the weatherlib_dialog_base_bottom layout into final, non-null fields, one for each
 * required view under a FrameLayout root. inflate builds the layout and passes its root to bind.
 * bind finds each id under the root in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. The root is stored both as rootView and as dialogOutsideLayout.
 */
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
import com.valdavia.weatherlibrary.view.WeatherProgress;

public final class WeatherDialogBaseBottomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnSlide;

  @NonNull
  public final LinearLayout dialogContents;

  @NonNull
  public final FrameLayout dialogOutsideLayout;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * Typed as plain View, so bind only checks that something carries this id, not its class. The
   * same holds for layoutTopAdContainer.
   */
  @NonNull
  public final View layoutBottomAdContainer;

  @NonNull
  public final View layoutTopAdContainer;

  @NonNull
  public final LinearLayout llContentsContainer;

  @NonNull
  public final LinearLayout llDialogContainer;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final WeatherProgress weatherProgress;

  /**
   * Assigns references without checking them; bind is the path that ensures each one was found.
   */
  public WeatherDialogBaseBottomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnSlide, @NonNull LinearLayout dialogContents,
      @NonNull FrameLayout dialogOutsideLayout, @NonNull ImageView ivBtnClose,
      @NonNull View layoutBottomAdContainer, @NonNull View layoutTopAdContainer,
      @NonNull LinearLayout llContentsContainer, @NonNull LinearLayout llDialogContainer,
      @NonNull TextView tvPageNumber, @NonNull WeatherProgress weatherProgress) {
    this.rootView = rootView;
    this.btnSlide = btnSlide;
    this.dialogContents = dialogContents;
    this.dialogOutsideLayout = dialogOutsideLayout;
    this.ivBtnClose = ivBtnClose;
    this.layoutBottomAdContainer = layoutBottomAdContainer;
    this.layoutTopAdContainer = layoutTopAdContainer;
    this.llContentsContainer = llContentsContainer;
    this.llDialogContainer = llDialogContainer;
    this.tvPageNumber = tvPageNumber;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDialogBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDialogBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, with the addView below doing the attaching, while parent still
    // resolves layout attributes. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_base_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDialogBaseBottomBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block, and id then holds that view's id for the
    // error message.
    missingId: {
      id = R.id.btn_slide;
      FrameLayout btnSlide = ViewBindings.findChildViewById(rootView, id);
      if (btnSlide == null) {
        break missingId;
      }

      id = R.id.dialog_contents;
      LinearLayout dialogContents = ViewBindings.findChildViewById(rootView, id);
      if (dialogContents == null) {
        break missingId;
      }

      // Taken by cast because the child lookups skip the root itself. Because the cast sits after
      // the first two lookups, a non-FrameLayout root with btn_slide missing reports the missing
      // id before the cast can fail.
      FrameLayout dialogOutsideLayout = (FrameLayout) rootView;

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom_ad_container;
      View layoutBottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomAdContainer == null) {
        break missingId;
      }

      id = R.id.layout_top_ad_container;
      View layoutTopAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_contents_container;
      LinearLayout llContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentsContainer == null) {
        break missingId;
      }

      id = R.id.ll_dialog_container;
      LinearLayout llDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContainer == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = R.id.weather_progress;
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed both as rootView and as
      // dialogOutsideLayout.
      return new WeatherDialogBaseBottomBinding((FrameLayout) rootView, btnSlide, dialogContents,
          dialogOutsideLayout, ivBtnClose, layoutBottomAdContainer, layoutTopAdContainer,
          llContentsContainer, llDialogContainer, tvPageNumber, weatherProgress);
    }
    // For example, if only weather_progress is missing, every earlier lookup passes and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
