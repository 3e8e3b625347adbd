/*
 * Collects the map bottom sheet layout's views into one object of typed references. The layout has
 * a CoordinatorLayout root holding a container, a ViewPager2, a RecyclerView and a slide-button
 * frame. inflate creates the layout and passes its root to bind, which can also wrap a view
 * inflated elsewhere. bind resolves the four children in order and either returns a complete
 * instance or throws naming the first absent ID.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantatix.fineadscreensdk.R;

public final class WeatherMapBottomSheetBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetContainer;

  @NonNull
  public final ViewPager2 bottomSheetPager;

  @NonNull
  public final RecyclerView bottomSheetRecycler;

  @NonNull
  public final FrameLayout bottomSheetSlideBtn;

  public WeatherMapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomSheetContainer, @NonNull ViewPager2 bottomSheetPager,
      @NonNull RecyclerView bottomSheetRecycler, @NonNull FrameLayout bottomSheetSlideBtn) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetPager = bottomSheetPager;
    this.bottomSheetRecycler = bottomSheetRecycler;
    this.bottomSheetSlideBtn = bottomSheetSlideBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, supplies layout params during inflation. The root is attached only by
   * the explicit addView below, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WeatherMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMapBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block is left with id still set to that lookup's ID. For instance, a
    // layout with the container and pager but no bottom_sheet_recycler ends here with id equal to
    // R.id.bottom_sheet_recycler.
    missingId: {
      id = R.id.bottom_sheet_container;
      RelativeLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_pager;
      ViewPager2 bottomSheetPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPager == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_recycler;
      RecyclerView bottomSheetRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_slide_btn;
      FrameLayout bottomSheetSlideBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSlideBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout, and it runs only after all four
      // child lookups have succeeded.
      return new WeatherMapBottomSheetBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          bottomSheetPager, bottomSheetRecycler, bottomSheetSlideBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
