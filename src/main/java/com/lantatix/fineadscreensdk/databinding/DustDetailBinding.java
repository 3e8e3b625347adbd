/*
 * Holds typed references to the views of the dust detail layout, so callers reach them as fields
 * instead of repeating id lookups. Callers either call inflate, which creates
 * weatherlib_detail_view_dust and passes it to bind, or call bind directly on a view they already
 * have. bind looks up each required child in a fixed order and wraps the included forecast section
 * in its own DustForecastBinding. Only then does it call the constructor, so an instance returned
 * by bind has all eighteen fields set. If any child is missing, no instance is made and a
 * NullPointerException names the first absent id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class DustDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clDustTab1;

  @NonNull
  public final ConstraintLayout clDustTab2;

  @NonNull
  public final View divDustTab;

  @NonNull
  public final View divDustTab1;

  @NonNull
  public final View divDustTab2;

  /**
   * Nested binding for the included forecast section rather than a plain view: bind finds the
   * include's root by id and then binds it separately.
   */
  @NonNull
  public final DustForecastBinding dustForecast;

  @NonNull
  public final FrameLayout flGraphViewContainer1;

  @NonNull
  public final FrameLayout flGraphViewContainer2;

  @NonNull
  public final ImageView ivDustIndex;

  @NonNull
  public final LinearLayout llDustForecast;

  @NonNull
  public final LinearLayout llDustIndexBtnContainer;

  @NonNull
  public final LinearLayout llDustTabContainer;

  @NonNull
  public final TextView tvDustIndex;

  @NonNull
  public final TextView tvDustTab1;

  @NonNull
  public final TextView tvDustTab2;

  @NonNull
  public final TextView tvDustTitle1;

  @NonNull
  public final TextView tvDustTitle2;

  /**
   * Stores the given views as they are, with no lookups or checks. bind is the path that verifies
   * each one was found before calling this.
   */
  public DustDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDustTab1, @NonNull ConstraintLayout clDustTab2,
      @NonNull View divDustTab, @NonNull View divDustTab1, @NonNull View divDustTab2,
      @NonNull DustForecastBinding dustForecast, @NonNull FrameLayout flGraphViewContainer1,
      @NonNull FrameLayout flGraphViewContainer2, @NonNull ImageView ivDustIndex,
      @NonNull LinearLayout llDustForecast, @NonNull LinearLayout llDustIndexBtnContainer,
      @NonNull LinearLayout llDustTabContainer, @NonNull TextView tvDustIndex,
      @NonNull TextView tvDustTab1, @NonNull TextView tvDustTab2, @NonNull TextView tvDustTitle1,
      @NonNull TextView tvDustTitle2) {
    this.root = rootView;
    this.clDustTab1 = clDustTab1;
    this.clDustTab2 = clDustTab2;
    this.divDustTab = divDustTab;
    this.divDustTab1 = divDustTab1;
    this.divDustTab2 = divDustTab2;
    this.dustForecast = dustForecast;
    this.flGraphViewContainer1 = flGraphViewContainer1;
    this.flGraphViewContainer2 = flGraphViewContainer2;
    this.ivDustIndex = ivDustIndex;
    this.llDustForecast = llDustForecast;
    this.llDustIndexBtnContainer = llDustIndexBtnContainer;
    this.llDustTabContainer = llDustTabContainer;
    this.tvDustIndex = tvDustIndex;
    this.tvDustTab1 = tvDustTab1;
    this.tvDustTab2 = tvDustTab2;
    this.tvDustTitle1 = tvDustTitle1;
    this.tvDustTitle2 = tvDustTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating without a parent, so the inflated root is left detached and gets no
   * layout params from a parent.
   */
  @NonNull
  public static DustDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attach set to false. The inflater can then use
   * parent to build the root's layout params while still returning the inflated view itself, and
   * attaching is done by hand below. When attachToParent is true, parent must be non-null, since
   * addView is called on it directly.
   */
  @NonNull
  public static DustDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_detail_view_dust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DustDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and identifies the view that was not found.
    int id;
    // Each lookup first sets id and then breaks out of this block on null, so the first missing
    // view stops the search and later ids are never checked. For example, if both tab layouts
    // exist but div_dust_tab is absent, the break happens with id equal to R.id.div_dust_tab, and
    // the message reports that resource name.
    missingId: {
      id = R.id.cl_dust_tab1;
      ConstraintLayout clDustTab1 = ViewBindings.findChildViewById(rootView, id);
      if (clDustTab1 == null) {
        break missingId;
      }

      id = R.id.cl_dust_tab2;
      ConstraintLayout clDustTab2 = ViewBindings.findChildViewById(rootView, id);
      if (clDustTab2 == null) {
        break missingId;
      }

      id = R.id.div_dust_tab;
      View divDustTab = ViewBindings.findChildViewById(rootView, id);
      if (divDustTab == null) {
        break missingId;
      }

      id = R.id.div_dust_tab1;
      View divDustTab1 = ViewBindings.findChildViewById(rootView, id);
      if (divDustTab1 == null) {
        break missingId;
      }

      id = R.id.div_dust_tab2;
      View divDustTab2 = ViewBindings.findChildViewById(rootView, id);
      if (divDustTab2 == null) {
        break missingId;
      }

      id = R.id.dust_forecast;
      View dustForecast = ViewBindings.findChildViewById(rootView, id);
      if (dustForecast == null) {
        break missingId;
      }
      // The included forecast view is bound right after it is found, before the remaining lookups
      // run, so anything DustForecastBinding.bind does about its own children happens at this
      // point.
      DustForecastBinding binding_dustForecast = DustForecastBinding.bind(dustForecast);

      id = R.id.fl_graph_view_container1;
      FrameLayout flGraphViewContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (flGraphViewContainer1 == null) {
        break missingId;
      }

      id = R.id.fl_graph_view_container2;
      FrameLayout flGraphViewContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (flGraphViewContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_dust_index;
      ImageView ivDustIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivDustIndex == null) {
        break missingId;
      }

      id = R.id.ll_dust_forecast;
      LinearLayout llDustForecast = ViewBindings.findChildViewById(rootView, id);
      if (llDustForecast == null) {
        break missingId;
      }

      id = R.id.ll_dust_index_btn_container;
      LinearLayout llDustIndexBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDustIndexBtnContainer == null) {
        break missingId;
      }

      id = R.id.ll_dust_tab_container;
      LinearLayout llDustTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDustTabContainer == null) {
        break missingId;
      }

      id = R.id.tv_dust_index;
      TextView tvDustIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDustIndex == null) {
        break missingId;
      }

      id = R.id.tv_dust_tab1;
      TextView tvDustTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTab1 == null) {
        break missingId;
      }

      id = R.id.tv_dust_tab2;
      TextView tvDustTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTab2 == null) {
        break missingId;
      }

      id = R.id.tv_dust_title1;
      TextView tvDustTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_dust_title2;
      TextView tvDustTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDustTitle2 == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups have succeeded. The cast requires the layout
      // root to be a ConstraintLayout.
      return new DustDetailBinding((ConstraintLayout) rootView, clDustTab1, clDustTab2, divDustTab,
          divDustTab1, divDustTab2, binding_dustForecast, flGraphViewContainer1,
          flGraphViewContainer2, ivDustIndex, llDustForecast, llDustIndexBtnContainer,
          llDustTabContainer, tvDustIndex, tvDustTab1, tvDustTab2, tvDustTitle1, tvDustTitle2);
    }
    // Turns the numeric id held at the break into its full resource name through the root's
    // Resources, so the error is readable. The exception is thrown deliberately, and no partially
    // bound object is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
