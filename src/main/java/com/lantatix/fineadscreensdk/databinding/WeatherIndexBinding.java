/*
 * Binds the weatherlib_detail_view_weather_index layout, whose root is a WeatherCommonCardView
 * rather than a stock layout class. Four of its children are included layouts, each kept as a
 * nested binding (sun time, minutecast, UV indices, white polar night), and one is the
 * ll_weather_indices_container LinearLayout. bind resolves them in a fixed order, building each
 * nested binding as soon as its view is found, and stops with an exception at the first missing
 * ID.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;

public final class WeatherIndexBinding implements ViewBinding {
  /**
   * Typed as WeatherCommonCardView, so getRoot returns that type and callers can use its methods
   * without a cast.
   */
  @NonNull
  public final WeatherCommonCardView rootView;

  @NonNull
  public final DetailSunTimeViewBinding layoutWeatherIndexSunTime;

  @NonNull
  public final WeatherMinutecastBinding layoutWeatherMinutecast;

  @NonNull
  public final UvIndicesItemBinding layoutWeatherUvIndices;

  @NonNull
  public final WhitePolarNightDetailBinding layoutWeatherWhitePolarNight;

  @NonNull
  public final LinearLayout llWeatherIndicesContainer;

  public WeatherIndexBinding(@NonNull WeatherCommonCardView rootView,
      @NonNull DetailSunTimeViewBinding layoutWeatherIndexSunTime,
      @NonNull WeatherMinutecastBinding layoutWeatherMinutecast,
      @NonNull UvIndicesItemBinding layoutWeatherUvIndices,
      @NonNull WhitePolarNightDetailBinding layoutWeatherWhitePolarNight,
      @NonNull LinearLayout llWeatherIndicesContainer) {
    this.rootView = rootView;
    this.layoutWeatherIndexSunTime = layoutWeatherIndexSunTime;
    this.layoutWeatherMinutecast = layoutWeatherMinutecast;
    this.layoutWeatherUvIndices = layoutWeatherUvIndices;
    this.layoutWeatherWhitePolarNight = layoutWeatherWhitePolarNight;
    this.llWeatherIndicesContainer = llWeatherIndicesContainer;
  }

  @Override
  @NonNull
  public WeatherCommonCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root as the return value.
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_weather_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and either continues or breaks, so id at the break is
    // exactly the ID that was not found.
    missingId: {
      id = R.id.layout_weather_index_sun_time;
      View layoutWeatherIndexSunTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherIndexSunTime == null) {
        break missingId;
      }
      // If this nested bind throws, the later lookups for minutecast, UV indices, white polar
      // night and the container never run, so an error here can hide a missing view further down.
      DetailSunTimeViewBinding binding_layoutWeatherIndexSunTime = DetailSunTimeViewBinding.bind(layoutWeatherIndexSunTime);

      id = R.id.layout_weather_minutecast;
      View layoutWeatherMinutecast = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherMinutecast == null) {
        break missingId;
      }
      WeatherMinutecastBinding binding_layoutWeatherMinutecast = WeatherMinutecastBinding.bind(layoutWeatherMinutecast);

      id = R.id.layout_weather_uv_indices;
      View layoutWeatherUvIndices = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherUvIndices == null) {
        break missingId;
      }
      UvIndicesItemBinding binding_layoutWeatherUvIndices = UvIndicesItemBinding.bind(layoutWeatherUvIndices);

      id = R.id.layout_weather_white_polar_night;
      View layoutWeatherWhitePolarNight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherWhitePolarNight == null) {
        break missingId;
      }
      WhitePolarNightDetailBinding binding_layoutWeatherWhitePolarNight = WhitePolarNightDetailBinding.bind(layoutWeatherWhitePolarNight);

      // The only child that is not an included layout; it is stored as the view itself, not
      // wrapped in a binding.
      id = R.id.ll_weather_indices_container;
      LinearLayout llWeatherIndicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherIndicesContainer == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless bind receives a WeatherCommonCardView
      // or a subclass.
      return new WeatherIndexBinding((WeatherCommonCardView) rootView, binding_layoutWeatherIndexSunTime, binding_layoutWeatherMinutecast, binding_layoutWeatherUvIndices, binding_layoutWeatherWhitePolarNight, llWeatherIndicesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
