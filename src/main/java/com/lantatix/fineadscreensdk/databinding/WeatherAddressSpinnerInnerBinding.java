/*
 * Binds the inner row of the weather address spinner, a ConstraintLayout with an add-location icon
 * and a text label, to final fields. Inflation goes through inflate, which hands the root to bind.
 * bind checks both children by ID and either builds the binding or throws naming the missing one.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherAddressSpinnerInnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddLocation;

  @NonNull
  public final TextView tvSpinnerInnerText;

  public WeatherAddressSpinnerInnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddLocation, @NonNull TextView tvSpinnerInnerText) {
    this.rootView = rootView;
    this.ivAddLocation = ivAddLocation;
    this.tvSpinnerInnerText = tvSpinnerInnerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherAddressSpinnerInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherAddressSpinnerInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToRoot is false, so whether the view is
    // attached depends solely on attachToParent.
    View root = inflater.inflate(R.layout.weatherlib_view_address_spinner_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherAddressSpinnerInnerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID still in id.
    int id;
    missingId: {
      id = R.id.iv_add_location;
      ImageView ivAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddLocation == null) {
        break missingId;
      }

      // Reached only once iv_add_location is found. If that view is missing, this lookup never
      // runs and the error names iv_add_location.
      id = R.id.tv_spinner_inner_text;
      TextView tvSpinnerInnerText = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerInnerText == null) {
        break missingId;
      }

      return new WeatherAddressSpinnerInnerBinding((ConstraintLayout) rootView, ivAddLocation,
          tvSpinnerInnerText);
    }
    // getResourceName turns the int ID left in id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
