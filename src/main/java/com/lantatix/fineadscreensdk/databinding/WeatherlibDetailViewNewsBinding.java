/*
 * Wraps the news detail card layout, whose root is a WeatherCommonCardView, exposing a
 * ConstraintLayout container, two TextViews and a WeatherNewsLayout as typed fields. Both inflate
 * overloads end in bind, which finds the four children in a fixed order and passes them with the
 * root to the constructor; after construction the fields are final and only read.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.finechubsdk.view.WeatherNewsLayout;
import com.valdavia.weatherlibrary.view.WeatherCommonCardView;

/**
 * View binding class for R.layout.weatherlib_detail_view_news
 */
public final class WeatherlibDetailViewNewsBinding implements ViewBinding {
  /**
   * Typed as WeatherCommonCardView, and getRoot returns that type too, so callers need no cast to
   * use card methods.
   */
  @NonNull
  public final WeatherCommonCardView root;

  @NonNull
  public final ConstraintLayout llWeatherMapTabContainer;

  @NonNull
  public final TextView tvBtnNewsMore;

  @NonNull
  public final TextView tvWeatherVideoNewsTitle;

  @NonNull
  public final WeatherNewsLayout weatherNewsLayout;

  public WeatherlibDetailViewNewsBinding(@NonNull WeatherCommonCardView rootView,
      @NonNull ConstraintLayout llWeatherMapTabContainer, @NonNull TextView tvBtnNewsMore,
      @NonNull TextView tvWeatherVideoNewsTitle, @NonNull WeatherNewsLayout weatherNewsLayout) {
    this.root = rootView;
    this.llWeatherMapTabContainer = llWeatherMapTabContainer;
    this.tvBtnNewsMore = tvBtnNewsMore;
    this.tvWeatherVideoNewsTitle = tvWeatherVideoNewsTitle;
    this.weatherNewsLayout = weatherNewsLayout;
  }

  @Override
  @NonNull
  public WeatherCommonCardView getRoot() {
    return root;
  }

  /**
   * Inflates a new WeatherlibDetailViewNewsBinding from a LayoutInflater.
   */
  @NonNull
  public static WeatherlibDetailViewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are not converted into
    // LayoutParams.
    return WeatherlibDetailViewNewsBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new WeatherlibDetailViewNewsBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static WeatherlibDetailViewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attachment happens in the next step, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new WeatherlibDetailViewNewsBinding.
   */
  @NonNull
  public static WeatherlibDetailViewNewsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the view being searched, so a break reports the first missing
    // child: with ll_weather_map_tab_container present but tv_btn_news_more absent, the message
    // names tv_btn_news_more and the last two views are never searched.
    missingId: {
      id = R.id.ll_weather_map_tab_container;
      ConstraintLayout llWeatherMapTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherMapTabContainer == null) {
        break missingId;
      }

      id = R.id.tv_btn_news_more;
      TextView tvBtnNewsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNewsMore == null) {
        break missingId;
      }

      id = R.id.tv_weather_video_news_title;
      TextView tvWeatherVideoNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherVideoNewsTitle == null) {
        break missingId;
      }

      id = R.id.weather_news_layout;
      // The declared type decides the returned type; a view under this id of another class
      // surfaces as ClassCastException, not as the missing-view error.
      WeatherNewsLayout weatherNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherNewsLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a
      // WeatherCommonCardView.
      return new WeatherlibDetailViewNewsBinding((WeatherCommonCardView) rootView,
          llWeatherMapTabContainer, tvBtnNewsMore, tvWeatherVideoNewsTitle, weatherNewsLayout);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
