/*
 * Binds the weatherlib_detail_view_title_bar layout: a LinearLayout root holding the
 * ll_title_clock_container LinearLayout, the spinner_address WeatherAddressSpinner and the
 * tv_title_clock TextView. Both inflate overloads create the tree and feed it to bind, which
 * requires all three children and returns them with the root as final fields.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherAddressSpinner;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleClockContainer;

  @NonNull
  public final WeatherAddressSpinner spinnerAddress;

  @NonNull
  public final TextView tvTitleClock;

  public TitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTitleClockContainer, @NonNull WeatherAddressSpinner spinnerAddress,
      @NonNull TextView tvTitleClock) {
    this.rootView = rootView;
    this.llTitleClockContainer = llTitleClockContainer;
    this.spinnerAddress = spinnerAddress;
    this.tvTitleClock = tvTitleClock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate cannot build layout params from the root's layout attributes, so a
    // later addView applies the new parent's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_detail_view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either in a return or in a break; only the break path reaches the
    // exception after it.
    missingId: {
      id = R.id.ll_title_clock_container;
      LinearLayout llTitleClockContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleClockContainer == null) {
        break missingId;
      }

      id = R.id.spinner_address;
      // findChildViewById is generic, so the cast to WeatherAddressSpinner happens at this
      // assignment, and a view of another type under spinner_address fails with
      // ClassCastException.
      WeatherAddressSpinner spinnerAddress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_clock;
      TextView tvTitleClock = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleClock == null) {
        break missingId;
      }

      return new TitleBarBinding((LinearLayout) rootView, llTitleClockContainer, spinnerAddress,
          tvTitleClock);
    }
    // Resolving the name needs rootView's Resources; an ID unknown to them would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
