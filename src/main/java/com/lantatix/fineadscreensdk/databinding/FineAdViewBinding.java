/*
 * Binds the fine ad layout, whose root is itself a FineADView with no child views to look up, so
 * bind only checks for null and casts.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;

public final class FineAdViewBinding implements ViewBinding {
  @NonNull
  public final FineADView rootView;

  public FineAdViewBinding(@NonNull FineADView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FineADView getRoot() {
    return rootView;
  }

  @NonNull
  public static FineAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the FineADView root, not the parent, reaches bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_view_fine_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineAdViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view given is not a FineADView.
    return new FineAdViewBinding((FineADView) rootView);
  }
}
