/*
 * Wraps the pollen indices dialog layout, whose root is a NestedScrollView exposed twice, as
 * rootView and as scrollPopupWind. No child lookups happen, so bind cannot fail on a missing ID,
 * only on a null or wrongly typed root.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lantatix.fineadscreensdk.R;

public final class PollenIndicesBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollPopupWind;

  public PollenIndicesBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollPopupWind) {
    this.rootView = rootView;
    this.scrollPopupWind = scrollPopupWind;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenIndicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollenIndicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_dialog_pollen_indices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollenIndicesBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView, since no lookup runs that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // scrollPopupWind is the root itself, so both fields point to one object; a root that is not a
    // NestedScrollView throws ClassCastException.
    NestedScrollView scrollPopupWind = (NestedScrollView) rootView;

    return new PollenIndicesBinding((NestedScrollView) rootView, scrollPopupWind);
  }
}
