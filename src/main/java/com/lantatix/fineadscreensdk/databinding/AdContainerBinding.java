/*
 * Holds direct references to the views of the weatherlib_ad_container layout so callers avoid
 * their own lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up each required child, casts the root to FrameLayout and builds the instance. bind also
 * works on a tree inflated elsewhere.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class AdContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View adBannerContainer;

  @NonNull
  public final LinearLayout adEmpty;

  @NonNull
  public final TextView tvAdEmpty;

  public AdContainerBinding(@NonNull FrameLayout rootView, @NonNull View adBannerContainer,
      @NonNull LinearLayout adEmpty, @NonNull TextView tvAdEmpty) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.adEmpty = adEmpty;
    this.tvAdEmpty = tvAdEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent but still returns
    // the root itself. If attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.weatherlib_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a null result breaks out with id naming the first
    // missing view.
    missingId: {
      id = R.id.ad_banner_container;
      View adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.ad_empty;
      LinearLayout adEmpty = ViewBindings.findChildViewById(rootView, id);
      if (adEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ad_empty;
      TextView tvAdEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAdEmpty == null) {
        break missingId;
      }

      return new AdContainerBinding((FrameLayout) rootView, adBannerContainer, adEmpty, tvAdEmpty);
    }
    // For example, a tree without ad_empty ends the message with its full package:id/ad_empty
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
