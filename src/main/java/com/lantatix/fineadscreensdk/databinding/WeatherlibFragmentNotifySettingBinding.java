/*
 * Binds the notification settings fragment layout: a NestedScrollView holding an add button,
 * special and umbrella notification sections with switches, titles and descriptions, and a radio
 * group with two CustomRadioButton choices. It also holds a sound and vibration switch and empty
 * and list containers. Both inflate overloads hand the inflated root to bind, which finds sixteen
 * children in a fixed order and throws on the first missing one. svNotifySetting is not looked up
 * but taken from the root itself, so it and rootView are the same object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.CustomRadioButton;

public final class WeatherlibFragmentNotifySettingBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView addBtn;

  @NonNull
  public final ConstraintLayout clSpecialNotifyContainer;

  @NonNull
  public final ConstraintLayout clUmbrellaNotifyContainer;

  @NonNull
  public final View div;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llListContainer;

  /**
   * CustomRadioButton comes from the weatherlibrary view package; a view of any other class under
   * these ids makes bind fail with ClassCastException.
   */
  @NonNull
  public final CustomRadioButton radioEveryday;

  @NonNull
  public final CustomRadioButton radioSpecificWeather;

  @NonNull
  public final RadioGroup rgNotifyType;

  /**
   * Filled by casting the root rather than by an id lookup, so it can never trigger the missing-id
   * error.
   */
  @NonNull
  public final NestedScrollView svNotifySetting;

  @NonNull
  public final SwitchCompat switchSoundVibration;

  @NonNull
  public final SwitchCompat switchSpecialNotify;

  @NonNull
  public final SwitchCompat switchUmbrellaNotify;

  @NonNull
  public final AppCompatTextView tvSpecialNotifyDes;

  @NonNull
  public final AppCompatTextView tvSpecialNotifyTitle;

  @NonNull
  public final AppCompatTextView tvUmbrellaNotifyDes;

  @NonNull
  public final AppCompatTextView tvUmbrellaNotifyTitle;

  public WeatherlibFragmentNotifySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView addBtn, @NonNull ConstraintLayout clSpecialNotifyContainer,
      @NonNull ConstraintLayout clUmbrellaNotifyContainer, @NonNull View div,
      @NonNull LinearLayout llEmptyContainer, @NonNull LinearLayout llListContainer,
      @NonNull CustomRadioButton radioEveryday, @NonNull CustomRadioButton radioSpecificWeather,
      @NonNull RadioGroup rgNotifyType, @NonNull NestedScrollView svNotifySetting,
      @NonNull SwitchCompat switchSoundVibration, @NonNull SwitchCompat switchSpecialNotify,
      @NonNull SwitchCompat switchUmbrellaNotify, @NonNull AppCompatTextView tvSpecialNotifyDes,
      @NonNull AppCompatTextView tvSpecialNotifyTitle, @NonNull AppCompatTextView tvUmbrellaNotifyDes,
      @NonNull AppCompatTextView tvUmbrellaNotifyTitle) {
    // The constructor stores the views as passed and does no null check of its own; bind is what
    // guarantees each one is non-null.
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.clSpecialNotifyContainer = clSpecialNotifyContainer;
    this.clUmbrellaNotifyContainer = clUmbrellaNotifyContainer;
    this.div = div;
    this.llEmptyContainer = llEmptyContainer;
    this.llListContainer = llListContainer;
    this.radioEveryday = radioEveryday;
    this.radioSpecificWeather = radioSpecificWeather;
    this.rgNotifyType = rgNotifyType;
    this.svNotifySetting = svNotifySetting;
    this.switchSoundVibration = switchSoundVibration;
    this.switchSpecialNotify = switchSpecialNotify;
    this.switchUmbrellaNotify = switchUmbrellaNotify;
    this.tvSpecialNotifyDes = tvSpecialNotifyDes;
    this.tvSpecialNotifyTitle = tvSpecialNotifyTitle;
    this.tvUmbrellaNotifyDes = tvUmbrellaNotifyDes;
    this.tvUmbrellaNotifyTitle = tvUmbrellaNotifyTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibFragmentNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibFragmentNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; addView attaches the root
    // afterwards so that the scroll view, not the parent, is bound. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_fragment_notify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibFragmentNotifySettingBinding bind(@NonNull View rootView) {
    int id;
    // Suppose add_btn through rg_notify_type are all found but switch_sound_vibration is absent.
    // Then id is R.id.switch_sound_vibration at the break, the message names it, and the later
    // switches and text views are not searched.
    missingId: {
      id = R.id.add_btn;
      // findChildViewById returns null when nothing under rootView has the id, which sends control
      // to the error path instead of constructing a binding with a null field.
      AppCompatTextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.cl_special_notify_container;
      ConstraintLayout clSpecialNotifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSpecialNotifyContainer == null) {
        break missingId;
      }

      id = R.id.cl_umbrella_notify_container;
      ConstraintLayout clUmbrellaNotifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUmbrellaNotifyContainer == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_list_container;
      LinearLayout llListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llListContainer == null) {
        break missingId;
      }

      id = R.id.radio_everyday;
      CustomRadioButton radioEveryday = ViewBindings.findChildViewById(rootView, id);
      if (radioEveryday == null) {
        break missingId;
      }

      id = R.id.radio_specific_weather;
      CustomRadioButton radioSpecificWeather = ViewBindings.findChildViewById(rootView, id);
      if (radioSpecificWeather == null) {
        break missingId;
      }

      id = R.id.rg_notify_type;
      RadioGroup rgNotifyType = ViewBindings.findChildViewById(rootView, id);
      if (rgNotifyType == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds R.id.rg_notify_type, but no break can occur
      // before the next assignment. The cast throws ClassCastException if the root is not a
      // NestedScrollView, before the remaining lookups run.
      NestedScrollView svNotifySetting = (NestedScrollView) rootView;

      id = R.id.switch_sound_vibration;
      SwitchCompat switchSoundVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchSoundVibration == null) {
        break missingId;
      }

      id = R.id.switch_special_notify;
      SwitchCompat switchSpecialNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchSpecialNotify == null) {
        break missingId;
      }

      id = R.id.switch_umbrella_notify;
      SwitchCompat switchUmbrellaNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchUmbrellaNotify == null) {
        break missingId;
      }

      id = R.id.tv_special_notify_des;
      AppCompatTextView tvSpecialNotifyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNotifyDes == null) {
        break missingId;
      }

      id = R.id.tv_special_notify_title;
      AppCompatTextView tvSpecialNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNotifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_umbrella_notify_des;
      AppCompatTextView tvUmbrellaNotifyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvUmbrellaNotifyDes == null) {
        break missingId;
      }

      id = R.id.tv_umbrella_notify_title;
      AppCompatTextView tvUmbrellaNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUmbrellaNotifyTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and svNotifySetting both
      // refer to the view passed to bind.
      return new WeatherlibFragmentNotifySettingBinding((NestedScrollView) rootView, addBtn,
          clSpecialNotifyContainer, clUmbrellaNotifyContainer, div, llEmptyContainer,
          llListContainer, radioEveryday, radioSpecificWeather, rgNotifyType, svNotifySetting,
          switchSoundVibration, switchSpecialNotify, switchUmbrellaNotify, tvSpecialNotifyDes,
          tvSpecialNotifyTitle, tvUmbrellaNotifyDes, tvUmbrellaNotifyTitle);
    }
    // Building the message needs the view's Resources. getResourceName gives package:type/entry,
    // e.g. ending in id/tv_umbrella_notify_title when only that last text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
