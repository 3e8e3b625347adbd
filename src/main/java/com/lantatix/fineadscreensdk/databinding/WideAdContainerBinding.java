/*
 * Binds the fassdk_view_ad_wide_container layout: a ConstraintLayout root with an
 * iv_wide_ad_default ImageView, two LinearLayouts (ll_sponsored_container and
 * ll_wide_ad_container) and two TextViews (tv_wide_ad_close and tv_wide_ad_sponsored). Inflate
 * produces the tree, and bind verifies all five children before exposing them as final fields, so
 * bind either returns a binding holding every view or throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WideAdContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWideAdDefault;

  @NonNull
  public final LinearLayout llSponsoredContainer;

  @NonNull
  public final LinearLayout llWideAdContainer;

  @NonNull
  public final TextView tvWideAdClose;

  @NonNull
  public final TextView tvWideAdSponsored;

  /**
   * The constructor does no checks itself; bind is the path that verifies each view exists before
   * calling it.
   */
  public WideAdContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWideAdDefault, @NonNull LinearLayout llSponsoredContainer,
      @NonNull LinearLayout llWideAdContainer, @NonNull TextView tvWideAdClose,
      @NonNull TextView tvWideAdSponsored) {
    this.rootView = rootView;
    this.ivWideAdDefault = ivWideAdDefault;
    this.llSponsoredContainer = llSponsoredContainer;
    this.llWideAdContainer = llWideAdContainer;
    this.tvWideAdClose = tvWideAdClose;
    this.tvWideAdSponsored = tvWideAdSponsored;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WideAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root then gets layout params only when it is
    // later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WideAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately by addView, so the value returned by inflate is the
    // layout root, which bind needs to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fassdk_view_ad_wide_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WideAdContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's parameter order; the first null result leaves id on that
    // view's ID.
    missingId: {
      id = R.id.iv_wide_ad_default;
      ImageView ivWideAdDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivWideAdDefault == null) {
        break missingId;
      }

      id = R.id.ll_sponsored_container;
      LinearLayout llSponsoredContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSponsoredContainer == null) {
        break missingId;
      }

      id = R.id.ll_wide_ad_container;
      LinearLayout llWideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWideAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_wide_ad_close;
      TextView tvWideAdClose = ViewBindings.findChildViewById(rootView, id);
      if (tvWideAdClose == null) {
        break missingId;
      }

      id = R.id.tv_wide_ad_sponsored;
      TextView tvWideAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (tvWideAdSponsored == null) {
        break missingId;
      }

      return new WideAdContainerBinding((ConstraintLayout) rootView, ivWideAdDefault,
          llSponsoredContainer, llWideAdContainer, tvWideAdClose, tvWideAdSponsored);
    }
    // When every ID is present this line is never reached; otherwise, for example, a missing
    // tv_wide_ad_close gives a message ending in :id/tv_wide_ad_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
