/*
 * Binds the white polar night detail layout, exposing its root LinearLayout, an icon ImageView and
 * two TextViews. Both inflate overloads pass the inflated root to bind, which finds the three
 * children in order and returns a binding only when all exist. Otherwise it throws a
 * NullPointerException with the missing child's resource name.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WhitePolarNightDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivWhitePolarIcon;

  @NonNull
  public final TextView tvSunTitle;

  @NonNull
  public final TextView tvWhitePolar;

  public WhitePolarNightDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWhitePolarIcon, @NonNull TextView tvSunTitle,
      @NonNull TextView tvWhitePolar) {
    this.rootView = rootView;
    this.ivWhitePolarIcon = ivWhitePolarIcon;
    this.tvSunTitle = tvSunTitle;
    this.tvWhitePolar = tvWhitePolar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhitePolarNightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhitePolarNightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; the root is attached by
    // addView so that bind gets the LinearLayout rather than the parent. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_detail_view_white_polar_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhitePolarNightDetailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If only tv_white_polar is missing, the first two lookups pass,
    // the third breaks with id equal to R.id.tv_white_polar, and the message reports that name.
    missingId: {
      id = R.id.iv_white_polar_icon;
      ImageView ivWhitePolarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitePolarIcon == null) {
        break missingId;
      }

      id = R.id.tv_sun_title;
      TextView tvSunTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSunTitle == null) {
        break missingId;
      }

      id = R.id.tv_white_polar;
      TextView tvWhitePolar = ViewBindings.findChildViewById(rootView, id);
      if (tvWhitePolar == null) {
        break missingId;
      }

      return new WhitePolarNightDetailBinding((LinearLayout) rootView, ivWhitePolarIcon,
          tvSunTitle, tvWhitePolar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
