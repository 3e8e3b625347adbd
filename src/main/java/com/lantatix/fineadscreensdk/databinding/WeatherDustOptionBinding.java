/*
 * Wraps the horizontal dust option layout in one object of typed references. The layout has a
 * LinearLayout root with an icon, a title and a value view for each of PM10 and PM2.5. inflate
 * creates the layout and passes its root to bind, and bind also works on a view built elsewhere.
 * bind resolves the six children in a fixed order and returns only when all are present; otherwise
 * it throws with the name of the first missing ID.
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

public final class WeatherDustOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconPm10;

  /**
   * The PM2.5 fields drop the underscore of their resource names. ivIconPm25 comes from
   * iv_icon_pm2_5, and the title and value views follow the same pattern.
   */
  @NonNull
  public final ImageView ivIconPm25;

  @NonNull
  public final TextView tvTitlePm10;

  @NonNull
  public final TextView tvTitlePm25;

  @NonNull
  public final TextView tvValuePm10;

  @NonNull
  public final TextView tvValuePm25;

  public WeatherDustOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconPm10,
      @NonNull ImageView ivIconPm25, @NonNull TextView tvTitlePm10, @NonNull TextView tvTitlePm25,
      @NonNull TextView tvValuePm10, @NonNull TextView tvValuePm25) {
    this.rootView = rootView;
    this.ivIconPm10 = ivIconPm10;
    this.ivIconPm25 = ivIconPm25;
    this.tvTitlePm10 = tvTitlePm10;
    this.tvTitlePm25 = tvTitlePm25;
    this.tvValuePm10 = tvValuePm10;
    this.tvValuePm25 = tvValuePm25;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDustOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is consulted only for layout params during inflation. The root is added to it
   * afterwards, and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static WeatherDustOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_widget_option_horizontal_dust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDustOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and the block is left, id
    // names that view. For example, a layout lacking tv_value_pm10 ends with id equal to
    // R.id.tv_value_pm10 after the first four lookups succeed.
    missingId: {
      id = R.id.iv_icon_pm10;
      ImageView ivIconPm10 = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPm10 == null) {
        break missingId;
      }

      id = R.id.iv_icon_pm2_5;
      ImageView ivIconPm25 = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPm25 == null) {
        break missingId;
      }

      id = R.id.tv_title_pm10;
      TextView tvTitlePm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePm10 == null) {
        break missingId;
      }

      id = R.id.tv_title_pm2_5;
      TextView tvTitlePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePm25 == null) {
        break missingId;
      }

      id = R.id.tv_value_pm10;
      TextView tvValuePm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvValuePm10  == null) {
        break missingId;
      }

      id = R.id.tv_value_pm2_5;
      TextView tvValuePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvValuePm25 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException, but only after all six children were found.
      return new WeatherDustOptionBinding((LinearLayout) rootView, ivIconPm10, ivIconPm25,
          tvTitlePm10, tvTitlePm25, tvValuePm10, tvValuePm25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
