/*
 * Binds the indices screen layout: a back button and title row, a banner ad slot, a RecyclerView
 * for bookmarks, an all-items container inside a NestedScrollView, edit and sort text buttons, a
 * WeatherProgress view and an included error layout. Both inflate overloads end in bind. bind
 * resolves every view in order and wraps the error include in its own WeatherErrorViewBinding, so
 * callers reach the error views through layoutError. It either returns a complete instance or
 * throws naming the first missing id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherProgress;

/**
 * ViewBinding for weather activity indices all
 * 
 */
public final class WeatherIndicesAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View rather than a container class, so only View methods are available here
   * without a cast.
   */
  @NonNull
  public final View bannerAdContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout flTitleContainer;

  /**
   * A nested binding rather than a raw view. bind builds it from the view found under
   * layout_error, and callers reach the views inside that include through its fields.
   */
  @NonNull
  public final WeatherErrorViewBinding layoutError;

  @NonNull
  public final LinearLayout llAllContainer;

  @NonNull
  public final LinearLayout llBookmarkContainer;

  @NonNull
  public final RecyclerView rvBookmark;

  @NonNull
  public final NestedScrollView svIndicesContainer;

  @NonNull
  public final TextView tvEditBtn;

  @NonNull
  public final TextView tvSortBtn;

  @NonNull
  public final WeatherProgress weatherProgress;

  /**
   * Receives the nested error binding, not the raw view, in the layoutError slot. Argument order
   * must match bind's call, since several parameters share the LinearLayout and TextView types and
   * a swap would still compile.
   */
  public WeatherIndicesAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerAdContainer, @NonNull ImageView btnBack,
      @NonNull LinearLayout flTitleContainer, @NonNull WeatherErrorViewBinding layoutError,
      @NonNull LinearLayout llAllContainer, @NonNull LinearLayout llBookmarkContainer,
      @NonNull RecyclerView rvBookmark, @NonNull NestedScrollView svIndicesContainer,
      @NonNull TextView tvEditBtn, @NonNull TextView tvSortBtn,
      @NonNull WeatherProgress weatherProgress) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.btnBack = btnBack;
    this.flTitleContainer = flTitleContainer;
    this.layoutError = layoutError;
    this.llAllContainer = llAllContainer;
    this.llBookmarkContainer = llBookmarkContainer;
    this.rvBookmark = rvBookmark;
    this.svIndicesContainer = svIndicesContainer;
    this.tvEditBtn = tvEditBtn;
    this.tvSortBtn = tvSortBtn;
    this.weatherProgress = weatherProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherIndicesAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherIndicesAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. If attachToParent is true with a null parent,
    // addView below throws.
    View root = inflater.inflate(R.layout.weatherlib_activity_indices_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherIndicesAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the constructor arguments. The first null leaves the block, so
    // id names exactly one missing view even when several are absent.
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

      id = R.id.fl_title_container;
      LinearLayout flTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTitleContainer == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // Fetched as a plain View first, so a missing include takes the same missing-id path as the
      // others. Only after that is it handed to WeatherErrorViewBinding.bind, and that call runs
      // before ll_all_container and the later ids are checked.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      WeatherErrorViewBinding binding_layoutError = WeatherErrorViewBinding.bind(layoutError);

      id = R.id.ll_all_container;
      LinearLayout llAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAllContainer == null) {
        break missingId;
      }

      id = R.id.ll_bookmark_container;
      LinearLayout llBookmarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBookmarkContainer == null) {
        break missingId;
      }

      id = R.id.rv_bookmark;
      RecyclerView rvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmark == null) {
        break missingId;
      }

      id = R.id.sv_indices_container;
      NestedScrollView svIndicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (svIndicesContainer == null) {
        break missingId;
      }

      id = R.id.tv_edit_btn;
      TextView tvEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvEditBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_btn;
      TextView tvSortBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBtn == null) {
        break missingId;
      }

      id = R.id.weather_progress;
      // findChildViewById is generic, so if a view of another class sits under this id, the
      // assignment fails with ClassCastException instead of reaching the missing-id message. The
      // same holds for every typed lookup here.
      WeatherProgress weatherProgress = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgress == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. The wrapped binding_layoutError, not the raw
      // view, is what the instance keeps.
      return new WeatherIndicesAllBinding((ConstraintLayout) rootView, bannerAdContainer, btnBack,
          flTitleContainer, binding_layoutError, llAllContainer, llBookmarkContainer, rvBookmark,
          svIndicesContainer, tvEditBtn, tvSortBtn, weatherProgress);
    }
    // Builds the message from the resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
