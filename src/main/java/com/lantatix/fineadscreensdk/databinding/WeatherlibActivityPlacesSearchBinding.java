/*
 * Wraps the place-search screen layout, a ConstraintLayout root, so its search field, buttons,
 * divider, result list, hint text, progress view, ad container and an included finish button are
 * reachable as typed fields. Both inflate overloads end in bind, which finds each child in a fixed
 * order and passes them all to the constructor, which only stores the references. The finish
 * button is kept as its own FinishButtonBinding, so its inner views are reached through that
 * object rather than through this class.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherProgress;

/**
 * View binding class for R.layout.weatherlib_activity_places_search
 */
public final class WeatherlibActivityPlacesSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final EditText editPlaceSearch;

  /**
   * A nested binding rather than a view; the view found under finish_btn is its root.
   */
  @NonNull
  public final FinishButtonBinding finishBtn;

  @NonNull
  public final ImageView ivPlaceBackBtn;

  @NonNull
  public final ImageView ivPlaceSearchDeleteBtn;

  /**
   * Typed only as View, so callers get no subclass methods from this field without a cast.
   */
  @NonNull
  public final View placeLine;

  @NonNull
  public final RecyclerView placeListView;

  @NonNull
  public final ImageView placeSearchBtn;

  @NonNull
  public final TextView tvMaxHint;

  @NonNull
  public final WeatherProgress weatherProgress;

  public WeatherlibActivityPlacesSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull EditText editPlaceSearch,
      @NonNull FinishButtonBinding finishBtn, @NonNull ImageView ivPlaceBackBtn,
      @NonNull ImageView ivPlaceSearchDeleteBtn, @NonNull View placeLine,
      @NonNull RecyclerView placeListView, @NonNull ImageView placeSearchBtn,
      @NonNull TextView tvMaxHint, @NonNull WeatherProgress weatherProgress) {
    this.root = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.editPlaceSearch = editPlaceSearch;
    this.finishBtn = finishBtn;
    this.ivPlaceBackBtn = ivPlaceBackBtn;
    this.ivPlaceSearchDeleteBtn = ivPlaceSearchDeleteBtn;
    this.placeLine = placeLine;
    this.placeListView = placeListView;
    this.placeSearchBtn = placeSearchBtn;
    this.tvMaxHint = tvMaxHint;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates a new WeatherlibActivityPlacesSearchBinding from a LayoutInflater.
   */
  @NonNull
  public static WeatherlibActivityPlacesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams at this
    // point.
    return WeatherlibActivityPlacesSearchBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new WeatherlibActivityPlacesSearchBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static WeatherlibActivityPlacesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the LayoutParams; attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.weatherlib_activity_places_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new WeatherlibActivityPlacesSearchBinding.
   */
  @NonNull
  public static WeatherlibActivityPlacesSearchBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in the order below, and each stores its id before searching, so only the
    // first miss is reported: if both place_line and tv_max_hint are absent, the exception names
    // place_line.
    missingId: {
      id = R.id.banner_ad_container;
      View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.edit_place_search;
      EditText editPlaceSearch = ViewBindings.findChildViewById(rootView, id);
      if (editPlaceSearch == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      // Looked up as a plain View because the field type is set by the nested binding built from
      // it, not by this lookup.
      View finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing finish_btn is reported here under its own id
      // before FinishButtonBinding.bind is reached.
      FinishButtonBinding binding_finishBtn = FinishButtonBinding.bind(finishBtn);

      id = R.id.iv_place_back_btn;
      ImageView ivPlaceBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_place_search_delete_btn;
      ImageView ivPlaceSearchDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceSearchDeleteBtn == null) {
        break missingId;
      }

      id = R.id.place_line;
      View placeLine = ViewBindings.findChildViewById(rootView, id);
      if (placeLine == null) {
        break missingId;
      }

      id = R.id.place_list_view;
      RecyclerView placeListView = ViewBindings.findChildViewById(rootView, id);
      if (placeListView == null) {
        break missingId;
      }

      id = R.id.place_search_btn;
      ImageView placeSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeSearchBtn == null) {
        break missingId;
      }

      id = R.id.tv_max_hint;
      TextView tvMaxHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHint == null) {
        break missingId;
      }

      id = R.id.weather_progress;
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new WeatherlibActivityPlacesSearchBinding((ConstraintLayout) rootView,
          bannerAdContainer, editPlaceSearch, binding_finishBtn, ivPlaceBackBtn,
          ivPlaceSearchDeleteBtn, placeLine, placeListView, placeSearchBtn, tvMaxHint,
          weatherProgress);
    }
    // Resolves the id of the failed step to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
