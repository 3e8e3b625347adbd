/*
 * Gives typed access to the weatherlib_dialog_standard_wind layout, whose root is a
 * NestedScrollView holding two tab containers with their labels and dividers, a title, an info
 * text, and six numbered pairs of grade and grade-description text views. inflate creates the tree
 * and ends in bind. bind looks up twenty children by id in a fixed order and builds the binding
 * only once all are found; otherwise it throws NullPointerException with the name of the first
 * absent id. The root is stored twice, as rootView and as scrollPopupWind, so both fields refer to
 * the same object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherPopupWindBinding implements ViewBinding {
  /**
   * Same object as scrollPopupWind; getRoot returns this field.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clWindPopupTab1;

  @NonNull
  public final ConstraintLayout clWindPopupTab2;

  /**
   * Not looked up by id: bind assigns the root view itself, so changes made through this field and
   * through rootView act on one view.
   */
  @NonNull
  public final NestedScrollView scrollPopupWind;

  @NonNull
  public final TextView tvPopupWindTitle;

  /**
   * Each tvWindGradeN has a matching tvWindGradeDesN for N from 1 to 6. bind looks up all six
   * grades before any description: tv_wind_grade1 through tv_wind_grade6, then tv_wind_grade_des1
   * through tv_wind_grade_des6.
   */
  @NonNull
  public final TextView tvWindGrade1;

  @NonNull
  public final TextView tvWindGrade2;

  @NonNull
  public final TextView tvWindGrade3;

  @NonNull
  public final TextView tvWindGrade4;

  @NonNull
  public final TextView tvWindGrade5;

  @NonNull
  public final TextView tvWindGrade6;

  @NonNull
  public final TextView tvWindGradeDes1;

  @NonNull
  public final TextView tvWindGradeDes2;

  @NonNull
  public final TextView tvWindGradeDes3;

  @NonNull
  public final TextView tvWindGradeDes4;

  @NonNull
  public final TextView tvWindGradeDes5;

  @NonNull
  public final TextView tvWindGradeDes6;

  @NonNull
  public final TextView tvWindInfo;

  @NonNull
  public final TextView tvWindPopupTab1;

  @NonNull
  public final TextView tvWindPopupTab2;

  /**
   * Typed as plain View, so any view class found under wind_popup_tab_div_1 satisfies the lookup,
   * and no cast is applied to it.
   */
  @NonNull
  public final View windPopupTabDiv1;

  @NonNull
  public final View windPopupTabDiv2;

  /**
   * Takes twenty-two parameters, nineteen of them TextView or View. Arguments are matched by
   * position only, so reordering same-typed parameters still compiles but binds the wrong view to
   * a field.
   */
  public WeatherPopupWindBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clWindPopupTab1, @NonNull ConstraintLayout clWindPopupTab2,
      @NonNull NestedScrollView scrollPopupWind, @NonNull TextView tvPopupWindTitle,
      @NonNull TextView tvWindGrade1, @NonNull TextView tvWindGrade2,
      @NonNull TextView tvWindGrade3, @NonNull TextView tvWindGrade4,
      @NonNull TextView tvWindGrade5, @NonNull TextView tvWindGrade6,
      @NonNull TextView tvWindGradeDes1, @NonNull TextView tvWindGradeDes2,
      @NonNull TextView tvWindGradeDes3, @NonNull TextView tvWindGradeDes4,
      @NonNull TextView tvWindGradeDes5, @NonNull TextView tvWindGradeDes6,
      @NonNull TextView tvWindInfo, @NonNull TextView tvWindPopupTab1,
      @NonNull TextView tvWindPopupTab2, @NonNull View windPopupTabDiv1,
      @NonNull View windPopupTabDiv2) {
    this.rootView = rootView;
    this.clWindPopupTab1 = clWindPopupTab1;
    this.clWindPopupTab2 = clWindPopupTab2;
    this.scrollPopupWind = scrollPopupWind;
    this.tvPopupWindTitle = tvPopupWindTitle;
    this.tvWindGrade1 = tvWindGrade1;
    this.tvWindGrade2 = tvWindGrade2;
    this.tvWindGrade3 = tvWindGrade3;
    this.tvWindGrade4 = tvWindGrade4;
    this.tvWindGrade5 = tvWindGrade5;
    this.tvWindGrade6 = tvWindGrade6;
    this.tvWindGradeDes1 = tvWindGradeDes1;
    this.tvWindGradeDes2 = tvWindGradeDes2;
    this.tvWindGradeDes3 = tvWindGradeDes3;
    this.tvWindGradeDes4 = tvWindGradeDes4;
    this.tvWindGradeDes5 = tvWindGradeDes5;
    this.tvWindGradeDes6 = tvWindGradeDes6;
    this.tvWindInfo = tvWindInfo;
    this.tvWindPopupTab1 = tvWindPopupTab1;
    this.tvWindPopupTab2 = tvWindPopupTab2;
    this.windPopupTabDiv1 = windPopupTabDiv1;
    this.windPopupTabDiv2 = windPopupTabDiv2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherPopupWindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherPopupWindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false yields the new root with layout params
    // from that parent. The addView after it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_standard_wind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherPopupWindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go tab containers first, then title, grades, descriptions, info, tab labels and
      // dividers, and the first null in this order is the id reported. For example, if only
      // tv_wind_grade3 and tv_wind_info are absent, the message names tv_wind_grade3.
      id = R.id.cl_wind_popup_tab_1;
      ConstraintLayout clWindPopupTab1 = ViewBindings.findChildViewById(rootView, id);
      if (clWindPopupTab1 == null) {
        break missingId;
      }

      id = R.id.cl_wind_popup_tab_2;
      ConstraintLayout clWindPopupTab2 = ViewBindings.findChildViewById(rootView, id);
      if (clWindPopupTab2 == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself, so the scroll view is taken by casting. A root that is not a NestedScrollView
      // throws ClassCastException here, before the remaining lookups run.
      NestedScrollView scrollPopupWind = (NestedScrollView) rootView;

      id = R.id.tv_popup_wind_title;
      TextView tvPopupWindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupWindTitle == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade1;
      TextView tvWindGrade1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade1 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade2;
      TextView tvWindGrade2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade2 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade3;
      TextView tvWindGrade3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade3 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade4;
      TextView tvWindGrade4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade4 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade5;
      TextView tvWindGrade5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade5 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade6;
      TextView tvWindGrade6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGrade6 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des1;
      TextView tvWindGradeDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes1 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des2;
      TextView tvWindGradeDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes2 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des3;
      TextView tvWindGradeDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes3 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des4;
      TextView tvWindGradeDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes4 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des5;
      TextView tvWindGradeDes5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes5 == null) {
        break missingId;
      }

      id = R.id.tv_wind_grade_des6;
      TextView tvWindGradeDes6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGradeDes6 == null) {
        break missingId;
      }

      id = R.id.tv_wind_info;
      TextView tvWindInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWindInfo == null) {
        break missingId;
      }

      id = R.id.tv_wind_popup_tab_1;
      TextView tvWindPopupTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindPopupTab1 == null) {
        break missingId;
      }

      id = R.id.tv_wind_popup_tab_2;
      TextView tvWindPopupTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWindPopupTab2 == null) {
        break missingId;
      }

      id = R.id.wind_popup_tab_div_1;
      View windPopupTabDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (windPopupTabDiv1 == null) {
        break missingId;
      }

      id = R.id.wind_popup_tab_div_2;
      View windPopupTabDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (windPopupTabDiv2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument. scrollPopupWind, passed fourth,
      // already holds the same reference, so both fields stay identical.
      return new WeatherPopupWindBinding((NestedScrollView) rootView, clWindPopupTab1,
          clWindPopupTab2, scrollPopupWind, tvPopupWindTitle, tvWindGrade1, tvWindGrade2,
          tvWindGrade3, tvWindGrade4, tvWindGrade5, tvWindGrade6, tvWindGradeDes1, tvWindGradeDes2,
          tvWindGradeDes3, tvWindGradeDes4, tvWindGradeDes5, tvWindGradeDes6, tvWindInfo,
          tvWindPopupTab1, tvWindPopupTab2, windPopupTabDiv1, windPopupTabDiv2);
    }
    // getResourceName maps the int to a name like package:id/tv_wind_grade3. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
