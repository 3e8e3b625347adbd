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

/**
 * Binding of the horizontal air-quality block of the option widget.
 */
public final class AqiOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAqiIcon;

  @NonNull
  public final TextView tvAqiGrade;

  @NonNull
  public final TextView tvAqiDesc;

  private AqiOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAqiIcon, @NonNull TextView tvAqiGrade, @NonNull TextView tvAqiDesc) {
    this.rootView = rootView;
    this.ivAqiIcon = ivAqiIcon;
    this.tvAqiGrade = tvAqiGrade;
    this.tvAqiDesc = tvAqiDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AqiOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AqiOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_widget_option_horizontal_aqi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AqiOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_aqi_icon;
      ImageView ivAqiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAqiIcon == null) {
        break missingId;
      }

      id = R.id.tv_aqi_grade;
      TextView tvAqiGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiGrade == null) {
        break missingId;
      }

      id = R.id.tv_aqi_desc;
      TextView tvAqiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAqiDesc == null) {
        break missingId;
      }

      return new AqiOptionBinding((LinearLayout) rootView, ivAqiIcon, tvAqiGrade, tvAqiDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
