/*
 * Holds typed references to the optimizer loading layout: a LinearLayout root, four Lottie
 * animation views and one FrameLayout. Both inflate methods build the layout and pass its root to
 * bind, which finds each required child by id and throws, naming the view, if one is absent. bind
 * can also be called directly on a root that is already inflated. All fields are final and set
 * once, so a binding stays tied to the single view tree it was made from.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.fineadscreensdk.R;

public final class FassdkOptimizerViewLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lastAnimation;

  @NonNull
  public final LottieAnimationView loopAnimation;

  @NonNull
  public final LottieAnimationView mainAnimation;

  @NonNull
  public final FrameLayout optimizerLoadingAnimationContainer;

  @NonNull
  public final LottieAnimationView subAnimation;

  /**
   * Receives views that bind has already found; no lookup or null check happens here.
   */
  public FassdkOptimizerViewLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lastAnimation, @NonNull LottieAnimationView loopAnimation,
      @NonNull LottieAnimationView mainAnimation,
      @NonNull FrameLayout optimizerLoadingAnimationContainer,
      @NonNull LottieAnimationView subAnimation) {
    this.rootView = rootView;
    this.lastAnimation = lastAnimation;
    this.loopAnimation = loopAnimation;
    this.mainAnimation = mainAnimation;
    this.optimizerLoadingAnimationContainer = optimizerLoadingAnimationContainer;
    this.subAnimation = subAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FassdkOptimizerViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FassdkOptimizerViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to make layout params without
    // attaching. Attaching is done below, so the value passed to bind is always the layout's own
    // root and never parent.
    View root = inflater.inflate(R.layout.fassdk_optimizer_view_loading, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FassdkOptimizerViewLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first absent view decides the message. If lastAnimation
    // is found but loopAnimation is not, id still holds R.id.loopAnimation at the break.
    missingId: {
      id = R.id.lastAnimation;
      LottieAnimationView lastAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lastAnimation == null) {
        break missingId;
      }

      id = R.id.loopAnimation;
      LottieAnimationView loopAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loopAnimation == null) {
        break missingId;
      }

      id = R.id.mainAnimation;
      LottieAnimationView mainAnimation = ViewBindings.findChildViewById(rootView, id);
      if (mainAnimation == null) {
        break missingId;
      }

      id = R.id.optimizerLoadingAnimationContainer;
      FrameLayout optimizerLoadingAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (optimizerLoadingAnimationContainer == null) {
        break missingId;
      }

      id = R.id.subAnimation;
      LottieAnimationView subAnimation = ViewBindings.findChildViewById(rootView, id);
      if (subAnimation == null) {
        break missingId;
      }

      // This line runs only when all five children exist, and the cast requires the layout root to
      // be a LinearLayout.
      return new FassdkOptimizerViewLoadingBinding((LinearLayout) rootView, lastAnimation,
          loopAnimation, mainAnimation, optimizerLoadingAnimationContainer, subAnimation);
    }
    // getResourceName turns the int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
