/*
 * Wraps the time-picker dialog layout: a ConstraintLayout root with a title TextView, a divider
 * View and a WeatherNotifyTimePicker, each exposed as a field. inflate creates the views and hands
 * the root to bind, which resolves the three children in order and returns a binding only if all
 * are present.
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
import com.valdavia.weatherlibrary.view.WeatherNotifyTimePicker;

public final class TodoDialogTimePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final WeatherNotifyTimePicker timePicker;

  @NonNull
  public final TextView tvTitle;

  public TodoDialogTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull WeatherNotifyTimePicker timePicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.div = div;
    this.timePicker = timePicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; attaching happens below
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDialogTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id at the view that was not
    // found; e.g. if time_picker is absent, id is R.id.time_picker when the throw runs and
    // tv_title is never searched.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.time_picker;
      WeatherNotifyTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type surfaces as ClassCastException
      // only once every child was found.
      return new TodoDialogTimePickerBinding((ConstraintLayout) rootView, div, timePicker,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
