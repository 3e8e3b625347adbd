/*
 * Binds the weatherlib_fragment_notify_edit layout: a LinearLayout root holding the add_btn
 * TextView, a CardView, a RadioGroup, a WeatherNotifyTimePicker, a description TextView and an
 * included finish button kept as its own FinishButtonBinding. Inflate builds the tree, and bind
 * resolves the children in a fixed order, stopping at the first one that is missing.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherNotifyTimePicker;

public final class NotifyEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final CardView cvLocationList;

  /**
   * Stored as the binding built from the finish_btn view, not as the view itself.
   */
  @NonNull
  public final FinishButtonBinding finishBtn;

  @NonNull
  public final RadioGroup rgLocation;

  @NonNull
  public final WeatherNotifyTimePicker timePicker;

  @NonNull
  public final TextView tvNotifyDesc;

  public NotifyEditBinding(@NonNull LinearLayout rootView, @NonNull TextView addBtn,
      @NonNull CardView cvLocationList, @NonNull FinishButtonBinding finishBtn,
      @NonNull RadioGroup rgLocation, @NonNull WeatherNotifyTimePicker timePicker,
      @NonNull TextView tvNotifyDesc) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cvLocationList = cvLocationList;
    this.finishBtn = finishBtn;
    this.rgLocation = rgLocation;
    this.timePicker = timePicker;
    this.tvNotifyDesc = tvNotifyDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by inflate, so root is the inflated layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.weatherlib_fragment_notify_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyEditBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; any null result leaves the block with id naming that view.
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.cv_location_list;
      CardView cvLocationList = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationList == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      // Found as a plain View because it is only passed on to FinishButtonBinding.bind, which
      // builds the nested binding before rg_location is looked up.
      View finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }
      FinishButtonBinding binding_finishBtn = FinishButtonBinding.bind(finishBtn);

      id = R.id.rg_location;
      RadioGroup rgLocation = ViewBindings.findChildViewById(rootView, id);
      if (rgLocation == null) {
        break missingId;
      }

      id = R.id.time_picker;
      WeatherNotifyTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tvNotifyDesc;
      TextView tvNotifyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyDesc == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast fails with ClassCastException if
      // the tree's root is not a LinearLayout.
      return new NotifyEditBinding((LinearLayout) rootView, addBtn, cvLocationList,
          binding_finishBtn, rgLocation, timePicker, tvNotifyDesc);
    }
    // For a tree lacking time_picker, the message ends with the full package:id/time_picker
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
