/*
 * Wraps one pollutant item of the air-quality view, a CardView root holding an arrow ImageView and
 * three TextViews for level, name and value. Both inflate overloads end in bind, which finds the
 * four children in a fixed order and passes them with the root to the constructor, which only
 * stores them. Each inflate call builds a fresh card, so one binding serves one item.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * View binding class for R.layout.weatherlib_view_air_quality_pollutant_item
 */
public final class WeatherlibViewAirQualityPollutantItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvPollutantLevel;

  @NonNull
  public final TextView tvPollutantName;

  @NonNull
  public final TextView tvPollutantValue;

  public WeatherlibViewAirQualityPollutantItemBinding(@NonNull CardView rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvPollutantLevel,
      @NonNull TextView tvPollutantName, @NonNull TextView tvPollutantValue) {
    this.root = rootView;
    this.ivArrow = ivArrow;
    this.tvPollutantLevel = tvPollutantLevel;
    this.tvPollutantName = tvPollutantName;
    this.tvPollutantValue = tvPollutantValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * Inflates a new WeatherlibViewAirQualityPollutantItemBinding from a LayoutInflater.
   */
  @NonNull
  public static WeatherlibViewAirQualityPollutantItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout_ attributes are not converted into
    // LayoutParams.
    return WeatherlibViewAirQualityPollutantItemBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new WeatherlibViewAirQualityPollutantItemBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static WeatherlibViewAirQualityPollutantItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, for example a list row's container, the card gets LayoutParams for that
    // container; attachToParent true requires the parent to be non-null.
    View root = inflater.inflate(R.layout.weatherlib_view_air_quality_pollutant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new WeatherlibViewAirQualityPollutantItemBinding.
   */
  @NonNull
  public static WeatherlibViewAirQualityPollutantItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so the message names the first missing view; with
    // iv_arrow and tv_pollutant_level found but tv_pollutant_name absent, tv_pollutant_value is
    // never searched and the message names tv_pollutant_name.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_level;
      TextView tvPollutantLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantLevel == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_name;
      TextView tvPollutantName = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantName == null) {
        break missingId;
      }

      id = R.id.tv_pollutant_value;
      TextView tvPollutantValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPollutantValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a CardView.
      return new WeatherlibViewAirQualityPollutantItemBinding((CardView) rootView, ivArrow,
          tvPollutantLevel, tvPollutantName, tvPollutantValue);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
