/*
 * Binds the weather screen layout, whose FrameLayout root holds two containers: one for the
 * GPS-off state and one for the main weather report. inflate creates the screen and passes its
 * root to bind. bind finds each container by ID and wraps it in that container's own binding
 * class, so callers reach the nested views through layoutGpsOffContainer and layoutMainContainer.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A nested binding, not a view: its root is the container found under layout_gps_off_container.
   */
  @NonNull
  public final WeatherGpsOffBinding layoutGpsOffContainer;

  @NonNull
  public final WeatherReportBinding layoutMainContainer;

  public WeatherScreenBinding(@NonNull FrameLayout rootView,
      @NonNull WeatherGpsOffBinding layoutGpsOffContainer,
      @NonNull WeatherReportBinding layoutMainContainer) {
    this.root = rootView;
    this.layoutGpsOffContainer = layoutGpsOffContainer;
    this.layoutMainContainer = layoutMainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeatherScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent makes the addView call throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fassdk_view_screen_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_gps_off_container;
      // Looked up as a plain View because it is only handed on to the nested bind below.
      View layoutGpsOffContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutGpsOffContainer == null) {
        break missingId;
      }
      // The GPS-off container is bound before the main container is even looked up. Any failure
      // inside that nested bind therefore happens first.
      WeatherGpsOffBinding binding_layoutGpsOffContainer = WeatherGpsOffBinding.bind(layoutGpsOffContainer);

      id = R.id.layout_main_container;
      View layoutMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContainer == null) {
        break missingId;
      }
      // The main container's subtree is bound by WeatherReportBinding, which works on the found
      // container rather than on the screen root.
      WeatherReportBinding binding_layoutMainContainer = WeatherReportBinding.bind(layoutMainContainer);

      return new WeatherScreenBinding((FrameLayout) rootView, binding_layoutGpsOffContainer,
          binding_layoutMainContainer);
    }
    // Names the container ID that was missing at this level. Failures inside the nested bind calls
    // do not pass through this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
