/*
 * Wraps the views of the weatherlib_detail_content layout in one object, with a final, non-null
 * field for each required view, so callers reach them without repeated findViewById calls. Callers
 * either inflate the layout through inflate, which then calls bind, or hand an existing root
 * straight to bind. bind looks up each id under the root in a fixed order and wraps each included
 * sub-layout in its own binding class. It stops at the first missing id with a
 * NullPointerException that names that id. The root is cast to ConstraintLayout and stored twice,
 * as rootView and as activityMainContainer.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.pollen.PollenCardView;
import com.valdavia.weatherlibrary.view.PastWeatherView;
import com.valdavia.weatherlibrary.view.WeatherAnimationView;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;
import com.valdavia.weatherlibrary.view.WeatherDetailAirQualityView;
import com.valdavia.weatherlibrary.view.WeatherDetailFineDustView;
import com.valdavia.weatherlibrary.view.WeatherDetailMiddleForecastView;
import com.valdavia.weatherlibrary.view.WeatherDetailShortForecastView;

/**
 * Every field is final and set once in the constructor, so a binding reflects the view tree as it
 * was at bind time. It is not updated if views are later swapped out.
 */
public final class WeatherDetailContentBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so the
   * layout's outermost element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root by cast rather than by id lookup, so it
   * exists whenever rootView does.
   */
  @NonNull
  public final ConstraintLayout activityMainContainer;

  @NonNull
  public final WeatherAnimationView animationView;

  @NonNull
  public final WeatherDetailAirQualityView aqiContainer;

  /**
   * Holds the binding object for an included layout, not the view found under clothing_container;
   * the included views are reached through that binding's fields.
   */
  @NonNull
  public final WeatherClothingBinding clothingContainer;

  @NonNull
  public final WeatherDetailFineDustView dustContainer;

  @NonNull
  public final View filter;

  @NonNull
  public final View gradientBg;

  @NonNull
  public final WeatherIndexBinding indexContainer;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final LinearLayout llWeatherLogo;

  @NonNull
  public final WeatherDetailViewMapBinding mapContainer;

  @NonNull
  public final WeatherDetailMiddleForecastView midForecastContainer;

  @NonNull
  public final WeatherCommonCardView middleWideAdContainer;

  @NonNull
  public final WeatherlibDetailViewNewsBinding newsContainer;

  @NonNull
  public final PastWeatherView pastWeatherContainer;

  @NonNull
  public final PollenCardView pollenContainer;

  @NonNull
  public final WeatherDetailShortForecastView shortForecastContainer;

  @NonNull
  public final TextView tvMiddleAdText;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvOriginDesc;

  @NonNull
  public final TextView tvWideAdText;

  /**
   * The three ad fields share one binding type, each created over a different view: the ones found
   * under wide_ad, wide_bottom_ad and wide_middle_ad.
   */
  @NonNull
  public final FineAdViewBinding wideAd;

  @NonNull
  public final WeatherCommonCardView wideAdContainer;

  @NonNull
  public final FineAdViewBinding wideBottomAd;

  @NonNull
  public final FineAdViewBinding wideMiddleAd;

  /**
   * Stores references only and checks nothing. Only bind guarantees that each argument was
   * actually found in the tree, so a direct call must supply valid views itself.
   */
  public WeatherDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainContainer, @NonNull WeatherAnimationView animationView,
      @NonNull WeatherDetailAirQualityView aqiContainer,
      @NonNull WeatherClothingBinding clothingContainer,
      @NonNull WeatherDetailFineDustView dustContainer, @NonNull View filter,
      @NonNull View gradientBg, @NonNull WeatherIndexBinding indexContainer,
      @NonNull LinearLayout llTopContainer, @NonNull LinearLayout llWeatherLogo,
      @NonNull WeatherDetailViewMapBinding mapContainer,
      @NonNull WeatherDetailMiddleForecastView midForecastContainer,
      @NonNull WeatherCommonCardView middleWideAdContainer,
      @NonNull WeatherlibDetailViewNewsBinding newsContainer,
      @NonNull PastWeatherView pastWeatherContainer, @NonNull PollenCardView pollenContainer,
      @NonNull WeatherDetailShortForecastView shortForecastContainer,
      @NonNull TextView tvMiddleAdText, @NonNull TextView tvOrigin, @NonNull TextView tvOriginDesc,
      @NonNull TextView tvWideAdText, @NonNull FineAdViewBinding wideAd,
      @NonNull WeatherCommonCardView wideAdContainer, @NonNull FineAdViewBinding wideBottomAd,
      @NonNull FineAdViewBinding wideMiddleAd) {
    this.rootView = rootView;
    this.activityMainContainer = activityMainContainer;
    this.animationView = animationView;
    this.aqiContainer = aqiContainer;
    this.clothingContainer = clothingContainer;
    this.dustContainer = dustContainer;
    this.filter = filter;
    this.gradientBg = gradientBg;
    this.indexContainer = indexContainer;
    this.llTopContainer = llTopContainer;
    this.llWeatherLogo = llWeatherLogo;
    this.mapContainer = mapContainer;
    this.midForecastContainer = midForecastContainer;
    this.middleWideAdContainer = middleWideAdContainer;
    this.newsContainer = newsContainer;
    this.pastWeatherContainer = pastWeatherContainer;
    this.pollenContainer = pollenContainer;
    this.shortForecastContainer = shortForecastContainer;
    this.tvMiddleAdText = tvMiddleAdText;
    this.tvOrigin = tvOrigin;
    this.tvOriginDesc = tvOriginDesc;
    this.tvWideAdText = tvWideAdText;
    this.wideAd = wideAd;
    this.wideAdContainer = wideAdContainer;
    this.wideBottomAd = wideBottomAd;
    this.wideMiddleAd = wideMiddleAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a parent; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it, but attach is
    // always false here, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.weatherlib_detail_content, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailContentBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently; after a break out of the block below it identifies the
    // missing view.
    int id;
    // Each failed lookup breaks to the error path after this block, so the first missing id in
    // this order is the one reported. For example, if both tv_origin and wide_ad are absent, the
    // message names tv_origin.
    missingId: {
      // The root is taken by cast, not by id, because the lookups below search only the root's
      // descendants, not the root itself. A root of another class throws ClassCastException here,
      // before any lookup runs.
      ConstraintLayout activityMainContainer = (ConstraintLayout) rootView;

      id = R.id.animation_view;
      // findChildViewById returns null when the root is not a ViewGroup or no descendant has the
      // id. The result is assigned to the declared type, so a view of a different class with this
      // id fails with ClassCastException rather than the missing-id error.
      WeatherAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.aqi_container;
      WeatherDetailAirQualityView aqiContainer = ViewBindings.findChildViewById(rootView, id);
      if (aqiContainer == null) {
        break missingId;
      }

      id = R.id.clothing_container;
      View clothingContainer = ViewBindings.findChildViewById(rootView, id);
      if (clothingContainer == null) {
        break missingId;
      }
      // The found view becomes the root of the included layout's own binding, which resolves that
      // layout's inner views.
      WeatherClothingBinding binding_clothingContainer = WeatherClothingBinding.bind(clothingContainer);

      id = R.id.dust_container;
      WeatherDetailFineDustView dustContainer = ViewBindings.findChildViewById(rootView, id);
      if (dustContainer == null) {
        break missingId;
      }

      id = R.id.filter;
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.gradient_bg;
      View gradientBg = ViewBindings.findChildViewById(rootView, id);
      if (gradientBg == null) {
        break missingId;
      }

      id = R.id.index_container;
      View indexContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexContainer == null) {
        break missingId;
      }
      WeatherIndexBinding binding_indexContainer = WeatherIndexBinding.bind(indexContainer);

      id = R.id.ll_top_container;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.ll_weather_logo;
      LinearLayout llWeatherLogo = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherLogo == null) {
        break missingId;
      }

      id = R.id.map_container;
      View mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      WeatherDetailViewMapBinding binding_mapContainer = WeatherDetailViewMapBinding.bind(mapContainer);

      id = R.id.mid_forecast_container;
      WeatherDetailMiddleForecastView midForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (midForecastContainer == null) {
        break missingId;
      }

      id = R.id.middle_wide_ad_container;
      WeatherCommonCardView middleWideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (middleWideAdContainer == null) {
        break missingId;
      }

      id = R.id.news_container;
      View newsContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsContainer == null) {
        break missingId;
      }
      WeatherlibDetailViewNewsBinding binding_newsContainer = WeatherlibDetailViewNewsBinding.bind(newsContainer);

      id = R.id.past_weather_container;
      PastWeatherView pastWeatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastWeatherContainer == null) {
        break missingId;
      }

      id = R.id.pollen_container;
      PollenCardView pollenContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollenContainer == null) {
        break missingId;
      }

      id = R.id.short_forecast_container;
      WeatherDetailShortForecastView shortForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortForecastContainer == null) {
        break missingId;
      }

      id = R.id.tv_middle_ad_text;
      TextView tvMiddleAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleAdText == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_origin_desc;
      TextView tvOriginDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginDesc == null) {
        break missingId;
      }

      id = R.id.tv_wide_ad_text;
      TextView tvWideAdText = ViewBindings.findChildViewById(rootView, id);
      if (tvWideAdText == null) {
        break missingId;
      }

      id = R.id.wide_ad;
      View wideAd = ViewBindings.findChildViewById(rootView, id);
      if (wideAd == null) {
        break missingId;
      }
      // The same included layout type is bound three times in this method. Each call gets its own
      // binding object over a different root view.
      FineAdViewBinding binding_wideAd = FineAdViewBinding.bind(wideAd);

      id = R.id.wide_ad_container;
      WeatherCommonCardView wideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (wideAdContainer == null) {
        break missingId;
      }

      id = R.id.wide_bottom_ad;
      View wideBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (wideBottomAd == null) {
        break missingId;
      }
      FineAdViewBinding binding_wideBottomAd = FineAdViewBinding.bind(wideBottomAd);

      id = R.id.wide_middle_ad;
      View wideMiddleAd = ViewBindings.findChildViewById(rootView, id);
      if (wideMiddleAd == null) {
        break missingId;
      }
      FineAdViewBinding binding_wideMiddleAd = FineAdViewBinding.bind(wideMiddleAd);

      // Reached only when all 24 lookups succeed. rootView is passed twice, once as the root and
      // once as activityMainContainer.
      return new WeatherDetailContentBinding((ConstraintLayout) rootView, activityMainContainer,
          animationView, aqiContainer, binding_clothingContainer, dustContainer, filter,
          gradientBg, binding_indexContainer, llTopContainer, llWeatherLogo, binding_mapContainer,
          midForecastContainer, middleWideAdContainer, binding_newsContainer, pastWeatherContainer,
          pollenContainer, shortForecastContainer, tvMiddleAdText, tvOrigin, tvOriginDesc,
          tvWideAdText, binding_wideAd, wideAdContainer, binding_wideBottomAd,
          binding_wideMiddleAd);
    }
    // getResourceName returns the full package:type/entry form of the id, which keeps the message
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any missing required view ends here with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
