/*
 * Binds the fine-dust map screen. Its relative-layout root holds a Google Maps MapView, a search
 * card with a text field and button, a back button, a result RecyclerView and a bottom-sheet
 * container. inflate creates the tree and calls bind. bind looks up the seven children by id in
 * order and fails on the first one that is absent. Keeping the views in final fields lets screen
 * code reach each of them without further lookups for as long as the binding lives.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.google.android.gms.maps.MapView;

public final class WeatherMapViewFineDustBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout weatherMapBottomSheetContainer;

  @NonNull
  public final ImageView weatherMapDustBackBtn;

  @NonNull
  public final RecyclerView weatherMapDustListRv;

  /**
   * A MapView renders only after its owner forwards lifecycle callbacks such as onCreate and
   * onResume to it; this binding only holds the reference.
   */
  @NonNull
  public final MapView weatherMapDustMv;

  @NonNull
  public final ImageView weatherMapDustSearchBtn;

  @NonNull
  public final CardView weatherMapDustSearchCard;

  @NonNull
  public final EditText weatherMapDustSearchEdit;

  public WeatherMapViewFineDustBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout weatherMapBottomSheetContainer, @NonNull ImageView weatherMapDustBackBtn,
      @NonNull RecyclerView weatherMapDustListRv, @NonNull MapView weatherMapDustMv,
      @NonNull ImageView weatherMapDustSearchBtn, @NonNull CardView weatherMapDustSearchCard,
      @NonNull EditText weatherMapDustSearchEdit) {
    this.root = rootView;
    this.weatherMapBottomSheetContainer = weatherMapBottomSheetContainer;
    this.weatherMapDustBackBtn = weatherMapDustBackBtn;
    this.weatherMapDustListRv = weatherMapDustListRv;
    this.weatherMapDustMv = weatherMapDustMv;
    this.weatherMapDustSearchBtn = weatherMapDustSearchBtn;
    this.weatherMapDustSearchCard = weatherMapDustSearchCard;
    this.weatherMapDustSearchEdit = weatherMapDustSearchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherMapViewFineDustBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against a container, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMapViewFineDustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView after inflation rather than by the inflater, so bind always
    // gets the same root; if attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.weatherlib_map_view_fine_dust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMapViewFineDustBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name
    int id;
    // Lookups run in the order written, and the first null exits the block with id still holding
    // that view's id. Only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.weather_map_bottom_sheet_container;
      FrameLayout weatherMapBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_back_btn;
      ImageView weatherMapDustBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustBackBtn == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_list_rv;
      RecyclerView weatherMapDustListRv = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustListRv == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_mv;
      // findChildViewById searches the descendants below the root, not the root itself, so the
      // MapView may be nested at any depth in the layout.
      MapView weatherMapDustMv = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustMv == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_search_btn;
      ImageView weatherMapDustSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustSearchBtn == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_search_card;
      CardView weatherMapDustSearchCard = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustSearchCard == null) {
        break missingId;
      }

      id = R.id.weather_map_dust_search_edit;
      EditText weatherMapDustSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (weatherMapDustSearchEdit == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout, otherwise this cast throws
      // ClassCastException.
      return new WeatherMapViewFineDustBinding((RelativeLayout) rootView,
          weatherMapBottomSheetContainer, weatherMapDustBackBtn, weatherMapDustListRv,
          weatherMapDustMv, weatherMapDustSearchBtn, weatherMapDustSearchCard,
          weatherMapDustSearchEdit);
    }
    // Converts the numeric id into its resource name so the exception message says which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
