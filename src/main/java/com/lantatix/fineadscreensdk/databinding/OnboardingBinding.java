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

/** View binding of layout/fassdk_optimizer_onboarding.xml. */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView optimizerOnboardingText;

  @NonNull
  public final LinearLayout optimizerOnboardingBottomContainer;

  @NonNull
  public final LinearLayout optimizerOnboardingIndicatorContainer;

  @NonNull
  public final TextView optimizerOnboardingSkipButton;

  @NonNull
  public final TextView optimizerOnboardingButton;

  private OnboardingBinding(@NonNull FrameLayout rootView, @NonNull TextView optimizerOnboardingText, @NonNull LinearLayout optimizerOnboardingBottomContainer, @NonNull LinearLayout optimizerOnboardingIndicatorContainer, @NonNull TextView optimizerOnboardingSkipButton, @NonNull TextView optimizerOnboardingButton) {
    this.rootView = rootView;
    this.optimizerOnboardingText = optimizerOnboardingText;
    this.optimizerOnboardingBottomContainer = optimizerOnboardingBottomContainer;
    this.optimizerOnboardingIndicatorContainer = optimizerOnboardingIndicatorContainer;
    this.optimizerOnboardingSkipButton = optimizerOnboardingSkipButton;
    this.optimizerOnboardingButton = optimizerOnboardingButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fassdk_optimizer_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optimizer_onboarding_text;
      TextView optimizerOnboardingText = ViewBindings.findChildViewById(rootView, id);
      if (optimizerOnboardingText == null) {
        break missingId;
      }

      id = R.id.optimizer_onboarding_bottom_container;
      LinearLayout optimizerOnboardingBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (optimizerOnboardingBottomContainer == null) {
        break missingId;
      }

      id = R.id.optimizer_onboarding_indicator_container;
      LinearLayout optimizerOnboardingIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (optimizerOnboardingIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.optimizer_onboarding_skip_button;
      TextView optimizerOnboardingSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (optimizerOnboardingSkipButton == null) {
        break missingId;
      }

      id = R.id.optimizer_onboarding_button;
      TextView optimizerOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (optimizerOnboardingButton == null) {
        break missingId;
      }

      return new OnboardingBinding((FrameLayout) rootView, optimizerOnboardingText, optimizerOnboardingBottomContainer, optimizerOnboardingIndicatorContainer, optimizerOnboardingSkipButton, optimizerOnboardingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
