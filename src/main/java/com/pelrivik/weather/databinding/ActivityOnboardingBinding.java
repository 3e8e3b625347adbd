/*
 * Wraps the onboarding layout, whose root is a FrameLayout, and holds typed references to its
 * start text view and its animation image view. The inflate overloads create the layout and pass
 * it to bind. bind looks up both children and throws a NullPointerException that names the first
 * id it could not find.
 */
package com.pelrivik.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivik.weather.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btStart;

  @NonNull
  public final ImageView ivAnimation;

  public ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull TextView btStart,
      @NonNull ImageView ivAnimation) {
    this.rootView = rootView;
    this.btStart = btStart;
    this.ivAnimation = ivAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the inflater uses parent only for layout params.
    // Attaching is done by addView below, which means bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fassdk_activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found, and the
    // error message names that view.
    int id;
    missingId: {
      id = R.id.bt_start;
      TextView btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type fails this cast with a
      // ClassCastException.
      return new ActivityOnboardingBinding((FrameLayout) rootView, btStart, ivAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
