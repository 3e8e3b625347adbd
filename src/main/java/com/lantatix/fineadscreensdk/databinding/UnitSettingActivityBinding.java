/*
 * Binds the unit setting screen layout to typed view references. inflate loads
 * weatherlib_activity_unit_setting and passes the view to bind. bind looks up twenty-five views by
 * id, wraps the finish button subtree in its own FinishButtonBinding, and hands everything with
 * the ConstraintLayout root to the constructor. By name, the radio buttons form five atmospheric
 * pressure items, two precipitation, four speed, two temperature and two visibility items, plus
 * three unit system choices. An instance only stores these references.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.CustomRadioButton;

/**
 * 단위 설정 액티비티 레이아웃의 ViewBinding 클래스
 *
 */
public final class UnitSettingActivityBinding implements ViewBinding {
  /**
   * This is the layout's top element, cast from rootView in bind. A layout whose root is not a
   * ConstraintLayout fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Held as a plain View, so bind only requires a view with this id to exist, not any particular
   * subclass. Callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardUnitItemSelectedContainer;

  @NonNull
  public final View divAtmosphericPressure;

  /**
   * This is not a View but a nested binding that FinishButtonBinding.bind builds from the view
   * with id finish_btn. The views inside the finish button are reached through it rather than as
   * fields of this class.
   */
  @NonNull
  public final FinishButtonBinding finishBtn;

  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * The pressure items are numbered 1 to 5. Which unit each number selects is not recorded
   * anywhere in this class.
   */
  @NonNull
  public final AppCompatRadioButton radioUnitAtmosphericPressureItem1;

  @NonNull
  public final AppCompatRadioButton radioUnitAtmosphericPressureItem2;

  @NonNull
  public final AppCompatRadioButton radioUnitAtmosphericPressureItem3;

  @NonNull
  public final AppCompatRadioButton radioUnitAtmosphericPressureItem4;

  @NonNull
  public final AppCompatRadioButton radioUnitAtmosphericPressureItem5;

  /**
   * The three unit system choices (custom, metric and yard-pound) use the weather library's
   * CustomRadioButton type. The per-quantity items use AppCompatRadioButton instead.
   */
  @NonNull
  public final CustomRadioButton radioUnitCustom;

  @NonNull
  public final CustomRadioButton radioUnitMetric;

  @NonNull
  public final AppCompatRadioButton radioUnitPrecipitationItem1;

  @NonNull
  public final AppCompatRadioButton radioUnitPrecipitationItem2;

  @NonNull
  public final AppCompatRadioButton radioUnitSpeedItem1;

  @NonNull
  public final AppCompatRadioButton radioUnitSpeedItem2;

  @NonNull
  public final AppCompatRadioButton radioUnitSpeedItem3;

  @NonNull
  public final AppCompatRadioButton radioUnitSpeedItem4;

  @NonNull
  public final AppCompatRadioButton radioUnitTemperatureItem1;

  @NonNull
  public final AppCompatRadioButton radioUnitTemperatureItem2;

  @NonNull
  public final AppCompatRadioButton radioUnitVisibilityItem1;

  @NonNull
  public final AppCompatRadioButton radioUnitVisibilityItem2;

  @NonNull
  public final CustomRadioButton radioUnitYardPound;

  /**
   * This scroll view is looked up last in bind, so a missing one is reported only after every
   * other view was found.
   */
  @NonNull
  public final ScrollView svUnitSetting;

  /**
   * Assigns each argument to the same-named field without checks. The parameters follow the
   * alphabetical order of the field names, with rootView first. Many adjacent parameters share the
   * AppCompatRadioButton type, so swapping two in a call would still compile and silently mix up
   * fields; bind must keep this exact order.
   */
  public UnitSettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull ImageView btnBack,
      @NonNull CardView cardUnitItemSelectedContainer, @NonNull View divAtmosphericPressure,
      @NonNull FinishButtonBinding finishBtn, @NonNull LinearLayout llTitleContainer,
      @NonNull AppCompatRadioButton radioUnitAtmosphericPressureItem1,
      @NonNull AppCompatRadioButton radioUnitAtmosphericPressureItem2,
      @NonNull AppCompatRadioButton radioUnitAtmosphericPressureItem3,
      @NonNull AppCompatRadioButton radioUnitAtmosphericPressureItem4,
      @NonNull AppCompatRadioButton radioUnitAtmosphericPressureItem5,
      @NonNull CustomRadioButton radioUnitCustom, @NonNull CustomRadioButton radioUnitMetric,
      @NonNull AppCompatRadioButton radioUnitPrecipitationItem1,
      @NonNull AppCompatRadioButton radioUnitPrecipitationItem2,
      @NonNull AppCompatRadioButton radioUnitSpeedItem1,
      @NonNull AppCompatRadioButton radioUnitSpeedItem2,
      @NonNull AppCompatRadioButton radioUnitSpeedItem3,
      @NonNull AppCompatRadioButton radioUnitSpeedItem4,
      @NonNull AppCompatRadioButton radioUnitTemperatureItem1,
      @NonNull AppCompatRadioButton radioUnitTemperatureItem2,
      @NonNull AppCompatRadioButton radioUnitVisibilityItem1,
      @NonNull AppCompatRadioButton radioUnitVisibilityItem2,
      @NonNull CustomRadioButton radioUnitYardPound, @NonNull ScrollView svUnitSetting) {
    this.root = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.btnBack = btnBack;
    this.cardUnitItemSelectedContainer = cardUnitItemSelectedContainer;
    this.divAtmosphericPressure = divAtmosphericPressure;
    this.finishBtn = finishBtn;
    this.llTitleContainer = llTitleContainer;
    this.radioUnitAtmosphericPressureItem1 = radioUnitAtmosphericPressureItem1;
    this.radioUnitAtmosphericPressureItem2 = radioUnitAtmosphericPressureItem2;
    this.radioUnitAtmosphericPressureItem3 = radioUnitAtmosphericPressureItem3;
    this.radioUnitAtmosphericPressureItem4 = radioUnitAtmosphericPressureItem4;
    this.radioUnitAtmosphericPressureItem5 = radioUnitAtmosphericPressureItem5;
    this.radioUnitCustom = radioUnitCustom;
    this.radioUnitMetric = radioUnitMetric;
    this.radioUnitPrecipitationItem1 = radioUnitPrecipitationItem1;
    this.radioUnitPrecipitationItem2 = radioUnitPrecipitationItem2;
    this.radioUnitSpeedItem1 = radioUnitSpeedItem1;
    this.radioUnitSpeedItem2 = radioUnitSpeedItem2;
    this.radioUnitSpeedItem3 = radioUnitSpeedItem3;
    this.radioUnitSpeedItem4 = radioUnitSpeedItem4;
    this.radioUnitTemperatureItem1 = radioUnitTemperatureItem1;
    this.radioUnitTemperatureItem2 = radioUnitTemperatureItem2;
    this.radioUnitVisibilityItem1 = radioUnitVisibilityItem1;
    this.radioUnitVisibilityItem2 = radioUnitVisibilityItem2;
    this.radioUnitYardPound = radioUnitYardPound;
    this.svUnitSetting = svUnitSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnitSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller has to place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, because attachToRoot is false. The view is attached
    // by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.weatherlib_activity_unit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, then breaks out of this labeled block on null. The code
    // after the block can therefore report exactly which id was missing, and only the first
    // missing one is ever reported.
    missingId: {
      id = R.id.banner_ad_container;
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.card_unit_item_selected_container;
      CardView cardUnitItemSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardUnitItemSelectedContainer == null) {
        break missingId;
      }

      id = R.id.div_atmospheric_pressure;
      View divAtmosphericPressure = ViewBindings.findChildViewById(rootView, id);
      if (divAtmosphericPressure == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      // finish_btn is fetched as a plain View first, so that a missing one produces the same
      // missing-id message as every other view, before FinishButtonBinding.bind runs.
      View finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }
      // Delegates to FinishButtonBinding.bind for the finish button's subtree. Any exception it
      // throws propagates from this line, not through the missingId path below, and the lookups
      // after it do not run.
      FinishButtonBinding binding_finishBtn = FinishButtonBinding.bind(finishBtn);

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.radio_unit_atmospheric_pressure_item_1;
      AppCompatRadioButton radioUnitAtmosphericPressureItem1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitAtmosphericPressureItem1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_atmospheric_pressure_item_2;
      AppCompatRadioButton radioUnitAtmosphericPressureItem2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitAtmosphericPressureItem2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_atmospheric_pressure_item_3;
      AppCompatRadioButton radioUnitAtmosphericPressureItem3 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitAtmosphericPressureItem3 == null) {
        break missingId;
      }

      id = R.id.radio_unit_atmospheric_pressure_item_4;
      AppCompatRadioButton radioUnitAtmosphericPressureItem4 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitAtmosphericPressureItem4 == null) {
        break missingId;
      }

      id = R.id.radio_unit_atmospheric_pressure_item_5;
      AppCompatRadioButton radioUnitAtmosphericPressureItem5 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitAtmosphericPressureItem5 == null) {
        break missingId;
      }

      // findChildViewById is generic and takes its type from the assignment. A view of another
      // class under this id would therefore fail with a ClassCastException here, not with the
      // missing-id message.
      id = R.id.radio_unit_custom;
      CustomRadioButton radioUnitCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitCustom == null) {
        break missingId;
      }

      id = R.id.radio_unit_metric;
      CustomRadioButton radioUnitMetric = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitMetric == null) {
        break missingId;
      }

      id = R.id.radio_unit_precipitation_item_1;
      AppCompatRadioButton radioUnitPrecipitationItem1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitPrecipitationItem1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_precipitation_item_2;
      AppCompatRadioButton radioUnitPrecipitationItem2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitPrecipitationItem2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_speed_item_1;
      AppCompatRadioButton radioUnitSpeedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitSpeedItem1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_speed_item_2;
      AppCompatRadioButton radioUnitSpeedItem2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitSpeedItem2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_speed_item_3;
      AppCompatRadioButton radioUnitSpeedItem3 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitSpeedItem3 == null) {
        break missingId;
      }

      id = R.id.radio_unit_speed_item_4;
      AppCompatRadioButton radioUnitSpeedItem4 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitSpeedItem4 == null) {
        break missingId;
      }

      id = R.id.radio_unit_temperature_item_1;
      AppCompatRadioButton radioUnitTemperatureItem1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitTemperatureItem1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_temperature_item_2;
      AppCompatRadioButton radioUnitTemperatureItem2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitTemperatureItem2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_visibility_item_1;
      AppCompatRadioButton radioUnitVisibilityItem1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitVisibilityItem1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_visibility_item_2;
      AppCompatRadioButton radioUnitVisibilityItem2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitVisibilityItem2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_yard_pound;
      CustomRadioButton radioUnitYardPound = ViewBindings.findChildViewById(rootView, id);
      if (radioUnitYardPound == null) {
        break missingId;
      }

      id = R.id.sv_unit_setting;
      ScrollView svUnitSetting = ViewBindings.findChildViewById(rootView, id);
      if (svUnitSetting == null) {
        break missingId;
      }

      // This is reached only when all twenty-five lookups succeeded. rootView is cast only now,
      // after the searches, so a wrong root type surfaces only once every child is present.
      return new UnitSettingActivityBinding((ConstraintLayout) rootView, bannerAdContainer, btnBack,
          cardUnitItemSelectedContainer, divAtmosphericPressure, binding_finishBtn, llTitleContainer,
          radioUnitAtmosphericPressureItem1, radioUnitAtmosphericPressureItem2,
          radioUnitAtmosphericPressureItem3, radioUnitAtmosphericPressureItem4,
          radioUnitAtmosphericPressureItem5, radioUnitCustom, radioUnitMetric,
          radioUnitPrecipitationItem1, radioUnitPrecipitationItem2, radioUnitSpeedItem1,
          radioUnitSpeedItem2, radioUnitSpeedItem3, radioUnitSpeedItem4, radioUnitTemperatureItem1,
          radioUnitTemperatureItem2, radioUnitVisibilityItem1, radioUnitVisibilityItem2,
          radioUnitYardPound, svUnitSetting);
    }
    // id holds the last id tried. Example: if radio_unit_speed_item_3 is absent while speed items
    // 1 and 2 exist, id equals R.id.radio_unit_speed_item_3 and the message names that resource.
    // The lookups for speed item 4, temperature, visibility, yard-pound and the scroll view never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
