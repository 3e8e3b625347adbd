/*
 * Wraps one row of the saved-places list layout, giving typed access to thirteen child views: six
 * TextViews, two ImageButtons, two LinearLayout containers, an ImageView, a plain divider View and
 * a ConstraintLayout Barrier. inflate builds the row from the layout resource and hands the root
 * to bind. bind resolves every child by id in a fixed order and builds the binding only when all
 * thirteen are present. A missing id ends the lookups at once and raises a NullPointerException
 * naming that id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherListRowPlacesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that draws nothing itself; it is still required here, so
   * a layout without R.id.barrier fails bind like any other missing view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnSavePlacesDelete;

  @NonNull
  public final View divSavePlaces;

  @NonNull
  public final ImageButton ibtnSavePlacesHome;

  @NonNull
  public final ImageView ivSavePlacesWeatherIcon;

  @NonNull
  public final LinearLayout llSavePlacesDustContainer;

  @NonNull
  public final LinearLayout llSavePlacesWeatherStateContainer;

  @NonNull
  public final TextView tvSavePlacesCur;

  @NonNull
  public final TextView tvSavePlacesDust;

  @NonNull
  public final TextView tvSavePlacesDustTitle;

  @NonNull
  public final TextView tvSavePlacesName;

  @NonNull
  public final TextView tvSavePlacesTemperature;

  @NonNull
  public final TextView tvSavePlacesTime;

  /**
   * Takes views already resolved by bind and checks nothing itself, so direct callers must supply
   * the same views bind would.
   */
  public WeatherListRowPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageButton btnSavePlacesDelete,
      @NonNull View divSavePlaces, @NonNull ImageButton ibtnSavePlacesHome,
      @NonNull ImageView ivSavePlacesWeatherIcon,
      @NonNull LinearLayout llSavePlacesDustContainer,
      @NonNull LinearLayout llSavePlacesWeatherStateContainer, @NonNull TextView tvSavePlacesCur,
      @NonNull TextView tvSavePlacesDust, @NonNull TextView tvSavePlacesDustTitle,
      @NonNull TextView tvSavePlacesName, @NonNull TextView tvSavePlacesTemperature,
      @NonNull TextView tvSavePlacesTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnSavePlacesDelete = btnSavePlacesDelete;
    this.divSavePlaces = divSavePlaces;
    this.ibtnSavePlacesHome = ibtnSavePlacesHome;
    this.ivSavePlacesWeatherIcon = ivSavePlacesWeatherIcon;
    this.llSavePlacesDustContainer = llSavePlacesDustContainer;
    this.llSavePlacesWeatherStateContainer = llSavePlacesWeatherStateContainer;
    this.tvSavePlacesCur = tvSavePlacesCur;
    this.tvSavePlacesDust = tvSavePlacesDust;
    this.tvSavePlacesDustTitle = tvSavePlacesDustTitle;
    this.tvSavePlacesName = tvSavePlacesName;
    this.tvSavePlacesTemperature = tvSavePlacesTemperature;
    this.tvSavePlacesTime = tvSavePlacesTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherListRowPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherListRowPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root; with a parent given, the row still gets
    // layout params from it and is added only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_list_row_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherListRowPlacesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each assigns id first; on the first null the break skips the
    // remaining lookups and the return. Example: if the layout lacks tv_save_places_dust but has
    // every view before it, id ends as R.id.tv_save_places_dust and the message names that view
    // even if later ones are missing too.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_save_places_delete;
      // findChildViewById is generic, so this assignment casts the found view; a view with this id
      // but of another type throws ClassCastException here rather than counting as missing.
      ImageButton btnSavePlacesDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePlacesDelete == null) {
        break missingId;
      }

      id = R.id.div_save_places;
      View divSavePlaces = ViewBindings.findChildViewById(rootView, id);
      if (divSavePlaces == null) {
        break missingId;
      }

      id = R.id.ibtn_save_places_home;
      ImageButton ibtnSavePlacesHome = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSavePlacesHome == null) {
        break missingId;
      }

      id = R.id.iv_save_places_weather_icon;
      ImageView ivSavePlacesWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePlacesWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_save_places_dust_container;
      LinearLayout llSavePlacesDustContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSavePlacesDustContainer == null) {
        break missingId;
      }

      id = R.id.ll_save_places_weather_state_container;
      LinearLayout llSavePlacesWeatherStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSavePlacesWeatherStateContainer == null) {
        break missingId;
      }

      id = R.id.tv_save_places_cur;
      TextView tvSavePlacesCur = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesCur == null) {
        break missingId;
      }

      id = R.id.tv_save_places_dust;
      TextView tvSavePlacesDust = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesDust == null) {
        break missingId;
      }

      id = R.id.tv_save_places_dust_title;
      TextView tvSavePlacesDustTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesDustTitle == null) {
        break missingId;
      }

      id = R.id.tv_save_places_name;
      TextView tvSavePlacesName = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesName == null) {
        break missingId;
      }

      id = R.id.tv_save_places_temperature;
      TextView tvSavePlacesTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesTemperature == null) {
        break missingId;
      }

      id = R.id.tv_save_places_time;
      TextView tvSavePlacesTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePlacesTime == null) {
        break missingId;
      }

      // The root cast happens after every lookup succeeded, so a row whose root is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new WeatherListRowPlacesBinding((ConstraintLayout) rootView, barrier,
          btnSavePlacesDelete, divSavePlaces, ibtnSavePlacesHome, ivSavePlacesWeatherIcon,
          llSavePlacesDustContainer, llSavePlacesWeatherStateContainer, tvSavePlacesCur,
          tvSavePlacesDust, tvSavePlacesDustTitle, tvSavePlacesName, tvSavePlacesTemperature,
          tvSavePlacesTime);
    }
    // getResourceName expands the numeric id into its full resource name and throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
