package com.lantatix.fineadscreensdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included "finish" (save) button of the notification edit screen; only its root
 * (the button itself) is used.
 */
public final class FinishButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FinishButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FinishButtonBinding(rootView);
  }
}
