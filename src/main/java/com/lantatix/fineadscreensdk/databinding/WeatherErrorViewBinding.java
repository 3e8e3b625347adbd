/*
 * Binds the weather error view, whose only required child is a refresh ImageButton inside a
 * LinearLayout root. inflate inflates the layout and calls bind, which finds the button by id and
 * wraps it with the root, or throws if the button is absent.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherErrorViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnRefresh;

  public WeatherErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnRefresh) {
    this.rootView = rootView;
    this.ibtnRefresh = ibtnRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching happens
    // below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibtn_refresh;
      ImageButton ibtnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibtnRefresh == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new WeatherErrorViewBinding((LinearLayout) rootView, ibtnRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
