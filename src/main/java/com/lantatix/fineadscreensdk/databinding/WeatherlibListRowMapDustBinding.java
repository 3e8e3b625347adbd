/*
 * Binds one list row of the map dust layout, a LinearLayout root with fifteen required children.
 * The children are four ImageViews, two LinearLayout containers and nine TextViews. inflate builds
 * the row and passes its root to bind, which looks up every child by id in declaration order. bind
 * returns a binding with all fifteen set, or throws naming the first absent id. Field names follow
 * the ids in camel case, with underscores dropped, so pm2_5 ids appear as Pm25 fields.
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

public final class WeatherlibListRowMapDustBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGradePm10;

  @NonNull
  public final ImageView ivGradePm25;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llPm10Container;

  @NonNull
  public final LinearLayout llPm25Container;

  @NonNull
  public final TextView tvAddPlaceBtn;

  @NonNull
  public final TextView tvAddress;

  /**
   * Despite its tv prefix this is an ImageView, so only ImageView methods apply to it.
   */
  @NonNull
  public final ImageView tvDeleteBtn;

  @NonNull
  public final TextView tvGradePm10;

  @NonNull
  public final TextView tvGradePm25;

  @NonNull
  public final TextView tvPm10Text;

  @NonNull
  public final TextView tvPm25Text;

  @NonNull
  public final TextView tvRealTimeTag;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned in parameter order. Swapping two same-typed arguments, such as the four
   * TextViews after tvDeleteBtn, would compile but point fields at the wrong views.
   */
  public WeatherlibListRowMapDustBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGradePm10, @NonNull ImageView ivGradePm25,
      @NonNull ImageView ivWeatherIcon, @NonNull LinearLayout llPm10Container,
      @NonNull LinearLayout llPm25Container, @NonNull TextView tvAddPlaceBtn,
      @NonNull TextView tvAddress, @NonNull ImageView tvDeleteBtn, @NonNull TextView tvGradePm10,
      @NonNull TextView tvGradePm25, @NonNull TextView tvPm10Text, @NonNull TextView tvPm25Text,
      @NonNull TextView tvRealTimeTag, @NonNull TextView tvTemp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGradePm10 = ivGradePm10;
    this.ivGradePm25 = ivGradePm25;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llPm10Container = llPm10Container;
    this.llPm25Container = llPm25Container;
    this.tvAddPlaceBtn = tvAddPlaceBtn;
    this.tvAddress = tvAddress;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvGradePm10 = tvGradePm10;
    this.tvGradePm25 = tvGradePm25;
    this.tvPm10Text = tvPm10Text;
    this.tvPm25Text = tvPm25Text;
    this.tvRealTimeTag = tvRealTimeTag;
    this.tvTemp = tvTemp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibListRowMapDustBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row has no parent layout params, which matters when it is later added
    // to a list container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibListRowMapDustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below so that bind always receives
    // the row root.
    View root = inflater.inflate(R.layout.weatherlib_list_row_map_dust, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibListRowMapDustBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The fifteen lookups run in a fixed order, and the first absent view ends the search.
    // Example: if every view up to tv_real_time_tag exists but tv_temp does not, fourteen lookups
    // succeed and id is R.id.tv_temp at the break, so tv_title is never checked.
    missingId: {
      id = R.id.iv_grade_pm10;
      ImageView ivGradePm10 = ViewBindings.findChildViewById(rootView, id);
      if (ivGradePm10 == null) {
        break missingId;
      }

      // The id is iv_grade_pm2_5 while the field is ivGradePm25. A search for one of these names
      // will not find the other.
      id = R.id.iv_grade_pm2_5;
      ImageView ivGradePm25 = ViewBindings.findChildViewById(rootView, id);
      if (ivGradePm25 == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_pm10_container;
      LinearLayout llPm10Container = ViewBindings.findChildViewById(rootView, id);
      if (llPm10Container == null) {
        break missingId;
      }

      id = R.id.ll_pm2_5_container;
      LinearLayout llPm25Container = ViewBindings.findChildViewById(rootView, id);
      if (llPm25Container == null) {
        break missingId;
      }

      id = R.id.tv_add_place_btn;
      TextView tvAddPlaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPlaceBtn == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      // This id belongs to an ImageView. A view of another type with this id throws
      // ClassCastException at this assignment.
      ImageView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_grade_pm10;
      TextView tvGradePm10 = ViewBindings.findChildViewById(rootView, id);
      if (tvGradePm10 == null) {
        break missingId;
      }

      id = R.id.tv_grade_pm2_5;
      TextView tvGradePm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvGradePm25 == null) {
        break missingId;
      }

      id = R.id.tv_pm10_text;
      TextView tvPm10Text = ViewBindings.findChildViewById(rootView, id);
      if (tvPm10Text == null) {
        break missingId;
      }

      id = R.id.tv_pm2_5_text;
      TextView tvPm25Text = ViewBindings.findChildViewById(rootView, id);
      if (tvPm25Text == null) {
        break missingId;
      }

      id = R.id.tv_real_time_tag;
      TextView tvRealTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all fifteen children exist. The cast requires the row root
      // to be a LinearLayout.
      return new WeatherlibListRowMapDustBinding((LinearLayout) rootView, ivGradePm10, ivGradePm25,
          ivWeatherIcon, llPm10Container, llPm25Container, tvAddPlaceBtn, tvAddress, tvDeleteBtn,
          tvGradePm10, tvGradePm25, tvPm10Text, tvPm25Text, tvRealTimeTag, tvTemp, tvTitle);
    }
    // Resolves the id left after the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
