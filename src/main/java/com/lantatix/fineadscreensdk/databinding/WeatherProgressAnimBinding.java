/*
 * Binds a LinearLayout root that holds a ProgressBar and a Lottie animation view, both from layout
 * weatherlib_progress_anim_view. inflate builds the layout and hands it to bind, which looks up
 * progress first and weather_progress_lottie second. bind throws a NullPointerException naming the
 * first id it cannot find, so a returned binding always has both views set.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.fineadscreensdk.R;

public final class WeatherProgressAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LottieAnimationView weatherProgressLottie;

  public WeatherProgressAnimBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull LottieAnimationView weatherProgressLottie) {
    this.rootView = rootView;
    this.progress = progress;
    this.weatherProgressLottie = weatherProgressLottie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherProgressAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherProgressAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what bind receives; when attachToParent is
    // true the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.weatherlib_progress_anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherProgressAnimBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      // If both views are missing, the message names progress because it is checked before the
      // Lottie view.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.weather_progress_lottie;
      LottieAnimationView weatherProgressLottie = ViewBindings.findChildViewById(rootView, id);
      if (weatherProgressLottie == null) {
        break missingId;
      }

      // The root is cast without an id check, so a root that is not a LinearLayout throws
      // ClassCastException after both lookups succeed.
      return new WeatherProgressAnimBinding((LinearLayout) rootView, progress,
          weatherProgressLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
