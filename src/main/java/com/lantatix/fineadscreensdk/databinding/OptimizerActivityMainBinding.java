/*
 * Wraps the view tree of the fassdk_optimizer_activity_main layout so callers reach its ten
 * required child views through typed final fields instead of repeated lookups. The static inflate
 * methods build the tree from the layout resource and hand its root to bind. Bind finds each child
 * by id, wraps the included loading layout in its own binding, and passes everything to the
 * constructor. Once built, the instance holds no other state and its fields never change. getRoot
 * returns the top ConstraintLayout.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class OptimizerActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablOptimizer;

  @NonNull
  public final CoordinatorLayout clOptimizer;

  @NonNull
  public final CollapsingToolbarLayout ctlOptimizer;

  /**
   * Kept as a plain View because bind reads it with no narrower type, so callers must cast it
   * themselves to use anything more specific.
   */
  @NonNull
  public final View layoutAdBanner;

  /**
   * A nested binding rather than a View: bind wraps the view found under
   * layoutOptimizerMainLoading with FassdkOptimizerViewLoadingBinding.bind, so that layout's own
   * children are reached through this field.
   */
  @NonNull
  public final FassdkOptimizerViewLoadingBinding layoutOptimizerMainLoading;

  @NonNull
  public final BottomNavigationView optimizerBottomNavigation;

  @NonNull
  public final ConstraintLayout optimizerLoading;

  @NonNull
  public final TextView optimizerLoadingText;

  @NonNull
  public final Toolbar optimizerMainToolbar;

  @NonNull
  public final RelativeLayout optimizerViewContainer;

  /**
   * Only stores the references and performs no lookups or checks; bind is the path that supplies
   * every argument from one inflated tree.
   */
  public OptimizerActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ablOptimizer, @NonNull CoordinatorLayout clOptimizer,
      @NonNull CollapsingToolbarLayout ctlOptimizer, @NonNull View layoutAdBanner,
      @NonNull FassdkOptimizerViewLoadingBinding layoutOptimizerMainLoading,
      @NonNull BottomNavigationView optimizerBottomNavigation,
      @NonNull ConstraintLayout optimizerLoading, @NonNull TextView optimizerLoadingText,
      @NonNull Toolbar optimizerMainToolbar, @NonNull RelativeLayout optimizerViewContainer) {
    this.rootView = rootView;
    this.ablOptimizer = ablOptimizer;
    this.clOptimizer = clOptimizer;
    this.ctlOptimizer = ctlOptimizer;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutOptimizerMainLoading = layoutOptimizerMainLoading;
    this.optimizerBottomNavigation = optimizerBottomNavigation;
    this.optimizerLoading = optimizerLoading;
    this.optimizerLoadingText = optimizerLoadingText;
    this.optimizerMainToolbar = optimizerMainToolbar;
    this.optimizerViewContainer = optimizerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizerActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent to resolve its layout params against and
    // the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizerActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the inflater returns the layout root itself rather than
    // the parent, while the parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fassdk_optimizer_activity_main, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizerActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup breaks out of the block
    // below it still names the missing view for the error message.
    int id;
    // Lookups run in this fixed order, and the first one that returns null ends the block early
    // and skips the rest.
    missingId: {
      id = R.id.abl_optimizer;
      AppBarLayout ablOptimizer = ViewBindings.findChildViewById(rootView, id);
      if (ablOptimizer == null) {
        break missingId;
      }

      id = R.id.cl_optimizer;
      CoordinatorLayout clOptimizer = ViewBindings.findChildViewById(rootView, id);
      if (clOptimizer == null) {
        break missingId;
      }

      id = R.id.ctl_optimizer;
      CollapsingToolbarLayout ctlOptimizer = ViewBindings.findChildViewById(rootView, id);
      if (ctlOptimizer == null) {
        break missingId;
      }

      id = R.id.layout_ad_banner;
      View layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      // The included loading layout is found as a plain View first, then wrapped in its own
      // binding, whose bind checks that layout's children in turn.
      id = R.id.layoutOptimizerMainLoading;
      View layoutOptimizerMainLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptimizerMainLoading == null) {
        break missingId;
      }
      FassdkOptimizerViewLoadingBinding binding_layoutOptimizerMainLoading = FassdkOptimizerViewLoadingBinding.bind(layoutOptimizerMainLoading);

      id = R.id.optimizerBottomNavigation;
      BottomNavigationView optimizerBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (optimizerBottomNavigation == null) {
        break missingId;
      }

      id = R.id.optimizerLoading;
      ConstraintLayout optimizerLoading = ViewBindings.findChildViewById(rootView, id);
      if (optimizerLoading == null) {
        break missingId;
      }

      id = R.id.optimizerLoadingText;
      TextView optimizerLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (optimizerLoadingText == null) {
        break missingId;
      }

      id = R.id.optimizerMainToolbar;
      Toolbar optimizerMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (optimizerMainToolbar == null) {
        break missingId;
      }

      id = R.id.optimizerViewContainer;
      RelativeLayout optimizerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (optimizerViewContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the given root to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new OptimizerActivityMainBinding((ConstraintLayout) rootView, ablOptimizer,
          clOptimizer, ctlOptimizer, layoutAdBanner, binding_layoutOptimizerMainLoading,
          optimizerBottomNavigation, optimizerLoading, optimizerLoadingText, optimizerMainToolbar,
          optimizerViewContainer);
    }
    // Turns the failing id into its full resource name, in the form package:id/cl_optimizer when
    // the CoordinatorLayout lookup failed, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
