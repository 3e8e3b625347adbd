/*
 * Binds the single message TextView of layout weatherlib_dialog_view_alert, whose root must be a
 * LinearLayout. inflate builds the layout and passes its root to bind, which throws a
 * NullPointerException naming tv_dialog_alert_msg if that child is absent.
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

public final class WeatherDialogAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogAlertMsg;

  public WeatherDialogAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogAlertMsg) {
    this.rootView = rootView;
    this.tvDialogAlertMsg = tvDialogAlertMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the inflated root, not the parent, as the binding
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weatherlib_dialog_view_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDialogAlertBinding bind(@NonNull View rootView) {
    // Breaks out when the view is missing so its id can be reported.
    int id;
    missingId: {
      id = R.id.tv_dialog_alert_msg;
      TextView tvDialogAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlertMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when the
      // message view was found.
      return new WeatherDialogAlertBinding((LinearLayout) rootView, tvDialogAlertMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
