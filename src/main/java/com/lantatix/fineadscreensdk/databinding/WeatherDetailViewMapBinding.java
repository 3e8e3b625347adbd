/*
 * Binds the views of layout weatherlib_detail_view_map to typed final fields, so callers can reach
 * each tab, divider, container and label without their own id lookups. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and throws a NullPointerException naming the first id it does not find. The root must be a
 * WeatherCommonCardView, and that one root object is stored twice, as rootView and as
 * dustContainer. After construction an instance only holds view references and does no further
 * work.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;

/**
 * One instance per inflated or bound layout; every field is final and set once in the constructor,
 * so a binding stays tied to the view tree it was made from.
 */
public final class WeatherDetailViewMapBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind casts the passed view to this type,
   * so a root of any other type throws ClassCastException.
   */
  @NonNull
  public final WeatherCommonCardView rootView;

  /**
   * The five cl_ tab containers are matched by five div_ views and five tv_ labels, all looked up
   * in bind in the same fine dust, nationwide, rain, storm, wind order.
   */
  @NonNull
  public final ConstraintLayout clWeatherMapFineDustTab;

  @NonNull
  public final ConstraintLayout clWeatherMapNationwideTab;

  @NonNull
  public final ConstraintLayout clWeatherMapRainTab;

  @NonNull
  public final ConstraintLayout clWeatherMapStormTab;

  @NonNull
  public final ConstraintLayout clWeatherMapWindTab;

  @NonNull
  public final View divWeatherMapFineDustTab;

  @NonNull
  public final View divWeatherMapNationwideTab;

  @NonNull
  public final View divWeatherMapRainTab;

  @NonNull
  public final View divWeatherMapStormTab;

  @NonNull
  public final View divWeatherMapWindTab;

  /**
   * Not looked up by id: bind assigns it the root itself, so dustContainer and rootView are the
   * same object and a change made through either reference affects the same view.
   */
  @NonNull
  public final WeatherCommonCardView dustContainer;

  /**
   * Found by id fl_weather_map_contents_container anywhere below the root, like every field except
   * rootView and dustContainer.
   */
  @NonNull
  public final FrameLayout flWeatherMapContentsContainer;

  @NonNull
  public final LinearLayout llNoStormContainer;

  @NonNull
  public final LinearLayout llStormMoreBtn;

  @NonNull
  public final LinearLayout llWeatherMapFullModeBtn;

  @NonNull
  public final LinearLayout llWeatherMapTabContainer;

  @NonNull
  public final HorizontalScrollView svWeatherMapTabContainer;

  @NonNull
  public final TextView tvMoreBtn;

  @NonNull
  public final TextView tvNoStorm;

  @NonNull
  public final TextView tvWeatherMapFineDustTab;

  @NonNull
  public final TextView tvWeatherMapNationwideTab;

  @NonNull
  public final TextView tvWeatherMapRainTab;

  @NonNull
  public final TextView tvWeatherMapStormTab;

  @NonNull
  public final TextView tvWeatherMapWindTab;

  /**
   * Stores each reference as given, with no null or type checks; bind is the path that guarantees
   * every argument was found, so a direct call gets none of those guarantees.
   */
  public WeatherDetailViewMapBinding(@NonNull WeatherCommonCardView rootView,
      @NonNull ConstraintLayout clWeatherMapFineDustTab,
      @NonNull ConstraintLayout clWeatherMapNationwideTab,
      @NonNull ConstraintLayout clWeatherMapRainTab,
      @NonNull ConstraintLayout clWeatherMapStormTab,
      @NonNull ConstraintLayout clWeatherMapWindTab, @NonNull View divWeatherMapFineDustTab,
      @NonNull View divWeatherMapNationwideTab, @NonNull View divWeatherMapRainTab,
      @NonNull View divWeatherMapStormTab, @NonNull View divWeatherMapWindTab,
      @NonNull WeatherCommonCardView dustContainer,
      @NonNull FrameLayout flWeatherMapContentsContainer,
      @NonNull LinearLayout llNoStormContainer, @NonNull LinearLayout llStormMoreBtn,
      @NonNull LinearLayout llWeatherMapFullModeBtn,
      @NonNull LinearLayout llWeatherMapTabContainer,
      @NonNull HorizontalScrollView svWeatherMapTabContainer, @NonNull TextView tvMoreBtn,
      @NonNull TextView tvNoStorm, @NonNull TextView tvWeatherMapFineDustTab,
      @NonNull TextView tvWeatherMapNationwideTab, @NonNull TextView tvWeatherMapRainTab,
      @NonNull TextView tvWeatherMapStormTab, @NonNull TextView tvWeatherMapWindTab) {
    this.rootView = rootView;
    this.clWeatherMapFineDustTab = clWeatherMapFineDustTab;
    this.clWeatherMapNationwideTab = clWeatherMapNationwideTab;
    this.clWeatherMapRainTab = clWeatherMapRainTab;
    this.clWeatherMapStormTab = clWeatherMapStormTab;
    this.clWeatherMapWindTab = clWeatherMapWindTab;
    this.divWeatherMapFineDustTab = divWeatherMapFineDustTab;
    this.divWeatherMapNationwideTab = divWeatherMapNationwideTab;
    this.divWeatherMapRainTab = divWeatherMapRainTab;
    this.divWeatherMapStormTab = divWeatherMapStormTab;
    this.divWeatherMapWindTab = divWeatherMapWindTab;
    this.dustContainer = dustContainer;
    this.flWeatherMapContentsContainer = flWeatherMapContentsContainer;
    this.llNoStormContainer = llNoStormContainer;
    this.llStormMoreBtn = llStormMoreBtn;
    this.llWeatherMapFullModeBtn = llWeatherMapFullModeBtn;
    this.llWeatherMapTabContainer = llWeatherMapTabContainer;
    this.svWeatherMapTabContainer = svWeatherMapTabContainer;
    this.tvMoreBtn = tvMoreBtn;
    this.tvNoStorm = tvNoStorm;
    this.tvWeatherMapFineDustTab = tvWeatherMapFineDustTab;
    this.tvWeatherMapNationwideTab = tvWeatherMapNationwideTab;
    this.tvWeatherMapRainTab = tvWeatherMapRainTab;
    this.tvWeatherMapStormTab = tvWeatherMapStormTab;
    this.tvWeatherMapWindTab = tvWeatherMapWindTab;
  }

  /**
   * Returns the same object as dustContainer, since bind passes the root for both.
   */
  @Override
  @NonNull
  public WeatherCommonCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it to a hierarchy.
   */
  @NonNull
  public static WeatherDetailViewMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly in addView.
   */
  @NonNull
  public static WeatherDetailViewMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent;
    // a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_map, parent, false);
    // Attaching by hand after inflation keeps the inflated view, not the parent, as the binding
    // root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id makes bind throw, so the mismatch surfaces at inflation
    // time rather than on later field access.
    return bind(root);
  }

  /**
   * Resolves each child with ViewBindings.findChildViewById, which searches the root's
   * descendants; a null result ends the labeled block early while id still holds the id that
   * failed.
   */
  @NonNull
  public static WeatherDetailViewMapBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: if both the rain
      // tab and tv_more_btn are missing, the rain tab id is named because it is checked first.
      id = R.id.cl_weather_map_fine_dust_tab;
      ConstraintLayout clWeatherMapFineDustTab = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherMapFineDustTab == null) {
        break missingId;
      }

      id = R.id.cl_weather_map_nationwide_tab;
      ConstraintLayout clWeatherMapNationwideTab = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherMapNationwideTab == null) {
        break missingId;
      }

      id = R.id.cl_weather_map_rain_tab;
      ConstraintLayout clWeatherMapRainTab = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherMapRainTab == null) {
        break missingId;
      }

      id = R.id.cl_weather_map_storm_tab;
      ConstraintLayout clWeatherMapStormTab = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherMapStormTab == null) {
        break missingId;
      }

      id = R.id.cl_weather_map_wind_tab;
      ConstraintLayout clWeatherMapWindTab = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherMapWindTab == null) {
        break missingId;
      }

      id = R.id.div_weather_map_fine_dust_tab;
      View divWeatherMapFineDustTab = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherMapFineDustTab == null) {
        break missingId;
      }

      id = R.id.div_weather_map_nationwide_tab;
      View divWeatherMapNationwideTab = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherMapNationwideTab == null) {
        break missingId;
      }

      id = R.id.div_weather_map_rain_tab;
      View divWeatherMapRainTab = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherMapRainTab == null) {
        break missingId;
      }

      id = R.id.div_weather_map_storm_tab;
      View divWeatherMapStormTab = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherMapStormTab == null) {
        break missingId;
      }

      id = R.id.div_weather_map_wind_tab;
      View divWeatherMapWindTab = ViewBindings.findChildViewById(rootView, id);
      if (divWeatherMapWindTab == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no id check guards this field; a root that
      // is not a WeatherCommonCardView throws ClassCastException here.
      WeatherCommonCardView dustContainer = (WeatherCommonCardView) rootView;

      id = R.id.fl_weather_map_contents_container;
      FrameLayout flWeatherMapContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWeatherMapContentsContainer == null) {
        break missingId;
      }

      id = R.id.ll_no_storm_container;
      LinearLayout llNoStormContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNoStormContainer == null) {
        break missingId;
      }

      id = R.id.ll_storm_more_btn;
      LinearLayout llStormMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (llStormMoreBtn == null) {
        break missingId;
      }

      id = R.id.ll_weather_map_full_mode_btn;
      LinearLayout llWeatherMapFullModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherMapFullModeBtn == null) {
        break missingId;
      }

      id = R.id.ll_weather_map_tab_container;
      LinearLayout llWeatherMapTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherMapTabContainer == null) {
        break missingId;
      }

      id = R.id.sv_weather_map_tab_container;
      HorizontalScrollView svWeatherMapTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (svWeatherMapTabContainer == null) {
        break missingId;
      }

      id = R.id.tv_more_btn;
      TextView tvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBtn == null) {
        break missingId;
      }

      id = R.id.tv_no_storm;
      TextView tvNoStorm = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStorm == null) {
        break missingId;
      }

      id = R.id.tv_weather_map_fine_dust_tab;
      TextView tvWeatherMapFineDustTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMapFineDustTab == null) {
        break missingId;
      }

      id = R.id.tv_weather_map_nationwide_tab;
      TextView tvWeatherMapNationwideTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMapNationwideTab == null) {
        break missingId;
      }

      id = R.id.tv_weather_map_rain_tab;
      TextView tvWeatherMapRainTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMapRainTab == null) {
        break missingId;
      }

      id = R.id.tv_weather_map_storm_tab;
      TextView tvWeatherMapStormTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMapStormTab == null) {
        break missingId;
      }

      id = R.id.tv_weather_map_wind_tab;
      TextView tvWeatherMapWindTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherMapWindTab == null) {
        break missingId;
      }

      // Reached only after all 23 id lookups succeed; the root is cast again for the first
      // argument, giving the same object already held in dustContainer.
      return new WeatherDetailViewMapBinding((WeatherCommonCardView) rootView,
          clWeatherMapFineDustTab, clWeatherMapNationwideTab, clWeatherMapRainTab,
          clWeatherMapStormTab, clWeatherMapWindTab, divWeatherMapFineDustTab,
          divWeatherMapNationwideTab, divWeatherMapRainTab, divWeatherMapStormTab,
          divWeatherMapWindTab, dustContainer, flWeatherMapContentsContainer,
          llNoStormContainer, llStormMoreBtn, llWeatherMapFullModeBtn, llWeatherMapTabContainer,
          svWeatherMapTabContainer, tvMoreBtn, tvNoStorm, tvWeatherMapFineDustTab,
          tvWeatherMapNationwideTab, tvWeatherMapRainTab, tvWeatherMapStormTab,
          tvWeatherMapWindTab);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means every field of any returned
    // binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
