/*
 * Gives typed access to the views of the app widget setting screen layout. inflate inflates that
 * layout without attaching it, adds the root to the given parent only when asked, and hands the
 * root to bind. bind finds thirty required descendants by ID and passes them all to the
 * constructor. The finish button among them is also wrapped by FinishButtonBinding.bind. The first
 * absent ID ends the search with a NullPointerException that names it. The result only holds
 * references, and getRoot returns the root ConstraintLayout.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.appwidget.DividerSeekBar;
import com.valdavia.weatherlibrary.view.CustomRadioButton;
import com.valdavia.weatherlibrary.view.ObservableScrollView;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;

public final class WeatherAppWidgetSettingBinding implements ViewBinding {
  /**
   * Every field is public and final and is set once by the constructor; rootView is the layout
   * root, and the others were located beneath it by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeatherCommonCardView cvBgContainer;

  @NonNull
  public final WeatherCommonCardView cvFontColorContainer;

  @NonNull
  public final WeatherCommonCardView cvLocationSettingContainer;

  @NonNull
  public final WeatherCommonCardView cvWeatherInfoContainer;

  @NonNull
  public final CardView cvWeatherInfoOptionDialog;

  @NonNull
  public final View dialogDim;

  /**
   * Holds a nested binding rather than a View, so the finish button's own views are reached
   * through this object instead of through a plain view field.
   */
  @NonNull
  public final FinishButtonBinding finishBtn;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LinearLayout llAlphaContainer;

  @NonNull
  public final LinearLayout llAppBar;

  /**
   * Declared as a ConstraintLayout, so the view under ll_content_container in the layout must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final CustomRadioButton radioBlackBg;

  @NonNull
  public final CustomRadioButton radioBlackColor;

  @NonNull
  public final CustomRadioButton radioWeatherBg;

  @NonNull
  public final CustomRadioButton radioWhiteBg;

  @NonNull
  public final CustomRadioButton radioWhiteColor;

  @NonNull
  public final RadioGroup rgBackground;

  @NonNull
  public final DividerSeekBar sbAlpha;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeatherInfoOption1;

  @NonNull
  public final TextView tvWeatherInfoOption2;

  @NonNull
  public final TextView tvWeatherInfoOption3;

  @NonNull
  public final TextView tvWeatherInfoOption4;

  @NonNull
  public final TextView tvWeatherInfoSelected;

  @NonNull
  public final TextView tvWeatherInfoTitle;

  public WeatherAppWidgetSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeatherCommonCardView cvBgContainer,
      @NonNull WeatherCommonCardView cvFontColorContainer,
      @NonNull WeatherCommonCardView cvLocationSettingContainer,
      @NonNull WeatherCommonCardView cvWeatherInfoContainer,
      @NonNull CardView cvWeatherInfoOptionDialog, @NonNull View dialogDim,
      @NonNull FinishButtonBinding finishBtn, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBackBtn, @NonNull LinearLayout llAlphaContainer,
      @NonNull LinearLayout llAppBar, @NonNull ConstraintLayout llContentContainer,
      @NonNull LinearLayout llPreview, @NonNull CustomRadioButton radioBlackBg,
      @NonNull CustomRadioButton radioBlackColor, @NonNull CustomRadioButton radioWeatherBg,
      @NonNull CustomRadioButton radioWhiteBg, @NonNull CustomRadioButton radioWhiteColor,
      @NonNull RadioGroup rgBackground, @NonNull DividerSeekBar sbAlpha,
      @NonNull ObservableScrollView scrollView, @NonNull TextView tvAlpha,
      @NonNull TextView tvLocationName, @NonNull TextView tvTitle,
      @NonNull TextView tvWeatherInfoOption1, @NonNull TextView tvWeatherInfoOption2,
      @NonNull TextView tvWeatherInfoOption3, @NonNull TextView tvWeatherInfoOption4,
      @NonNull TextView tvWeatherInfoSelected, @NonNull TextView tvWeatherInfoTitle) {
    this.rootView = rootView;
    this.cvBgContainer = cvBgContainer;
    this.cvFontColorContainer = cvFontColorContainer;
    this.cvLocationSettingContainer = cvLocationSettingContainer;
    this.cvWeatherInfoContainer = cvWeatherInfoContainer;
    this.cvWeatherInfoOptionDialog = cvWeatherInfoOptionDialog;
    this.dialogDim = dialogDim;
    this.finishBtn = finishBtn;
    this.ivArrow = ivArrow;
    this.ivBackBtn = ivBackBtn;
    this.llAlphaContainer = llAlphaContainer;
    this.llAppBar = llAppBar;
    this.llContentContainer = llContentContainer;
    this.llPreview = llPreview;
    this.radioBlackBg = radioBlackBg;
    this.radioBlackColor = radioBlackColor;
    this.radioWeatherBg = radioWeatherBg;
    this.radioWhiteBg = radioWhiteBg;
    this.radioWhiteColor = radioWhiteColor;
    this.rgBackground = rgBackground;
    this.sbAlpha = sbAlpha;
    this.scrollView = scrollView;
    this.tvAlpha = tvAlpha;
    this.tvLocationName = tvLocationName;
    this.tvTitle = tvTitle;
    this.tvWeatherInfoOption1 = tvWeatherInfoOption1;
    this.tvWeatherInfoOption2 = tvWeatherInfoOption2;
    this.tvWeatherInfoOption3 = tvWeatherInfoOption3;
    this.tvWeatherInfoOption4 = tvWeatherInfoOption4;
    this.tvWeatherInfoSelected = tvWeatherInfoSelected;
    this.tvWeatherInfoTitle = tvWeatherInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact object bind received after its cast, so when inflate attached it, this is
    // the child now held by the parent.
    return rootView;
  }

  @NonNull
  public static WeatherAppWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout width and height attributes are not applied by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherAppWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params generated from it, while the false
    // flag makes inflate return the layout's own root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.weatherlib_activity_app_widget_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherAppWidgetSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break from any check leaves the block, skipping the return and reaching the name lookup
    // after it; id still holds the ID just searched, so every assignment to id must stay before
    // its lookup.
    missingId: {
      id = R.id.cv_bg_container;
      WeatherCommonCardView cvBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvBgContainer == null) {
        break missingId;
      }

      id = R.id.cv_font_color_container;
      WeatherCommonCardView cvFontColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvFontColorContainer == null) {
        break missingId;
      }

      id = R.id.cv_location_setting_container;
      WeatherCommonCardView cvLocationSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationSettingContainer == null) {
        break missingId;
      }

      id = R.id.cv_weather_info_container;
      WeatherCommonCardView cvWeatherInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvWeatherInfoContainer == null) {
        break missingId;
      }

      id = R.id.cv_weather_info_option_dialog;
      // findChildViewById is generic, so the cast to CardView happens at this assignment; a view
      // of another class under this ID gives a ClassCastException, not the missing-view exception,
      // and the same holds for every typed lookup here.
      CardView cvWeatherInfoOptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (cvWeatherInfoOptionDialog == null) {
        break missingId;
      }

      id = R.id.dialog_dim;
      View dialogDim = ViewBindings.findChildViewById(rootView, id);
      if (dialogDim == null) {
        break missingId;
      }

      // The included finish button is looked up as a plain View first, because its binding is
      // built from that view rather than found by ID directly.
      id = R.id.finish_btn;
      View finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }
      // The nested bind runs in sequence with the other lookups, so an exception thrown inside it
      // propagates before the IDs from iv_arrow onward are checked.
      FinishButtonBinding binding_finishBtn = FinishButtonBinding.bind(finishBtn);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.ll_alpha_container;
      LinearLayout llAlphaContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAlphaContainer == null) {
        break missingId;
      }

      id = R.id.ll_app_bar;
      LinearLayout llAppBar = ViewBindings.findChildViewById(rootView, id);
      if (llAppBar == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.radio_black_bg;
      CustomRadioButton radioBlackBg = ViewBindings.findChildViewById(rootView, id);
      if (radioBlackBg == null) {
        break missingId;
      }

      id = R.id.radio_black_color;
      CustomRadioButton radioBlackColor = ViewBindings.findChildViewById(rootView, id);
      if (radioBlackColor == null) {
        break missingId;
      }

      id = R.id.radio_weather_bg;
      CustomRadioButton radioWeatherBg = ViewBindings.findChildViewById(rootView, id);
      if (radioWeatherBg == null) {
        break missingId;
      }

      id = R.id.radio_white_bg;
      CustomRadioButton radioWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (radioWhiteBg == null) {
        break missingId;
      }

      id = R.id.radio_white_color;
      CustomRadioButton radioWhiteColor = ViewBindings.findChildViewById(rootView, id);
      if (radioWhiteColor == null) {
        break missingId;
      }

      // Only the group's presence is checked; bind does not verify that the radio buttons found
      // above sit inside this group, only that each exists somewhere beneath the root.
      id = R.id.rg_background;
      RadioGroup rgBackground = ViewBindings.findChildViewById(rootView, id);
      if (rgBackground == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      DividerSeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      // Lookups search at any depth below the root, so views nested inside the scroll view are
      // located directly by their IDs without going through scrollView.
      id = R.id.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weather_info_option1;
      TextView tvWeatherInfoOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoOption1 == null) {
        break missingId;
      }

      id = R.id.tv_weather_info_option2;
      TextView tvWeatherInfoOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoOption2 == null) {
        break missingId;
      }

      id = R.id.tv_weather_info_option3;
      TextView tvWeatherInfoOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoOption3 == null) {
        break missingId;
      }

      id = R.id.tv_weather_info_option4;
      TextView tvWeatherInfoOption4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoOption4 == null) {
        break missingId;
      }

      id = R.id.tv_weather_info_selected;
      TextView tvWeatherInfoSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoSelected == null) {
        break missingId;
      }

      // This is the last check; control reaches the constructor only after all thirty lookups
      // succeed, so a partly filled binding is never created.
      id = R.id.tv_weather_info_title;
      TextView tvWeatherInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfoTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The arguments must follow the
      // constructor's parameter order, because many share a type: swapping two TextViews would
      // still compile but bind the wrong views.
      return new WeatherAppWidgetSettingBinding((ConstraintLayout) rootView, cvBgContainer,
          cvFontColorContainer, cvLocationSettingContainer, cvWeatherInfoContainer,
          cvWeatherInfoOptionDialog, dialogDim, binding_finishBtn, ivArrow, ivBackBtn,
          llAlphaContainer, llAppBar, llContentContainer, llPreview, radioBlackBg, radioBlackColor,
          radioWeatherBg, radioWhiteBg, radioWhiteColor, rgBackground, sbAlpha, scrollView,
          tvAlpha, tvLocationName, tvTitle, tvWeatherInfoOption1, tvWeatherInfoOption2,
          tvWeatherInfoOption3, tvWeatherInfoOption4, tvWeatherInfoSelected, tvWeatherInfoTitle);
    }
    // getResourceName returns the full name in package:type/entry form, for example ending in
    // id/tv_weather_info_title when the final check failed; the exception replaces the return, so
    // no binding reaches the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
