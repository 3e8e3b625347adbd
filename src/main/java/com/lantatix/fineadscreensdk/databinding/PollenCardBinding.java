/*
 * Binds the weatherlib_card_view_pollen layout: a ConstraintLayout with a cv_more_btn CardView, a
 * tv_title TextView and two included layouts, layout_today and layout_tomorrow, each wrapped in
 * its own PollenCardItemBinding. Inflate creates the tree, and bind resolves the children in order
 * and throws on the first missing one.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class PollenCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMoreBtn;

  /**
   * layoutToday and layoutTomorrow share the PollenCardItemBinding type but are bound from
   * different IDs, so each wraps a separate included subtree.
   */
  @NonNull
  public final PollenCardItemBinding layoutToday;

  @NonNull
  public final PollenCardItemBinding layoutTomorrow;

  @NonNull
  public final TextView tvTitle;

  public PollenCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvMoreBtn,
      @NonNull PollenCardItemBinding layoutToday, @NonNull PollenCardItemBinding layoutTomorrow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvMoreBtn = cvMoreBtn;
    this.layoutToday = layoutToday;
    this.layoutTomorrow = layoutTomorrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; attachToParent then adds it with addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_card_view_pollen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollenCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_more_btn;
      CardView cvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvMoreBtn == null) {
        break missingId;
      }

      id = R.id.layout_today;
      // Looked up as a plain View since only its subtree is used; it goes straight to
      // PollenCardItemBinding.bind below.
      View layoutToday = ViewBindings.findChildViewById(rootView, id);
      if (layoutToday == null) {
        break missingId;
      }
      // The nested bind runs before layout_tomorrow is checked, so any failure inside it surfaces
      // ahead of a missing layout_tomorrow or tv_title.
      PollenCardItemBinding binding_layoutToday = PollenCardItemBinding.bind(layoutToday);

      id = R.id.layout_tomorrow;
      View layoutTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTomorrow == null) {
        break missingId;
      }
      PollenCardItemBinding binding_layoutTomorrow = PollenCardItemBinding.bind(layoutTomorrow);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PollenCardBinding((ConstraintLayout) rootView, cvMoreBtn, binding_layoutToday,
          binding_layoutTomorrow, tvTitle);
    }
    // Here id still holds the ID whose lookup returned null, so the message names that view, for
    // example ending in :id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
