/*
 * Binds the weatherlib_view_setting_hour_mode_item layout (a ConstraintLayout root with a
 * ThemedRadioButton and two TextViews) into final, non-null fields. inflate builds the layout and
 * passes its root to bind. bind finds the three ids under the root in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.view.ThemedRadioButton;

public final class WeatherHourModeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThemedRadioButton rbSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSub;

  public WeatherHourModeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedRadioButton rbSelect, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSub) {
    this.rootView = rootView;
    this.rbSelect = rbSelect;
    this.tvTitle = tvTitle;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherHourModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherHourModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. It must be non-null if attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.weatherlib_view_setting_hour_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherHourModeItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view. For example, if both
    // tv_title and tv_title_sub are absent, only tv_title is reported.
    missingId: {
      id = R.id.rb_select;
      ThemedRadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed. A root of another class
      // therefore fails with ClassCastException rather than the missing-id error.
      return new WeatherHourModeItemBinding((ConstraintLayout) rootView, rbSelect, tvTitle,
          tvTitleSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
