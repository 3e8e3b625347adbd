/*
 * Binds the weatherlib_dialog_standard_indices_item layout, whose root must be a ConstraintLayout,
 * to six named children: a Group, an ImageView, two TextViews and two plain Views. inflate creates
 * the tree and passes its root to bind. bind resolves the children in a fixed order and builds the
 * binding only when all of them are present.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherStandardIndicesItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Group is bound like any other required view here, and a missing group_desc is the first
   * failure bind can report.
   */
  @NonNull
  public final Group groupDesc;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvIndicesDesc;

  @NonNull
  public final TextView tvIndicesTitle;

  /**
   * viewDescLine and viewTitleLine are typed only as View, so any view class under those IDs is
   * accepted without a cast failure.
   */
  @NonNull
  public final View viewDescLine;

  @NonNull
  public final View viewTitleLine;

  public WeatherStandardIndicesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupDesc, @NonNull ImageView ivArrow, @NonNull TextView tvIndicesDesc,
      @NonNull TextView tvIndicesTitle, @NonNull View viewDescLine,
      @NonNull View viewTitleLine) {
    this.rootView = rootView;
    this.groupDesc = groupDesc;
    this.ivArrow = ivArrow;
    this.tvIndicesDesc = tvIndicesDesc;
    this.tvIndicesTitle = tvIndicesTitle;
    this.viewDescLine = viewDescLine;
    this.viewTitleLine = viewTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherStandardIndicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherStandardIndicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params while still returning the layout root for bind. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_standard_indices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherStandardIndicesItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.group_desc;
      Group groupDesc = ViewBindings.findChildViewById(rootView, id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_indices_desc;
      TextView tvIndicesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesDesc == null) {
        break missingId;
      }

      id = R.id.tv_indices_title;
      TextView tvIndicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesTitle == null) {
        break missingId;
      }

      id = R.id.view_desc_line;
      View viewDescLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDescLine == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after every child is found, so a wrong root type surfaces
      // as ClassCastException instead of a missing-ID message.
      return new WeatherStandardIndicesItemBinding((ConstraintLayout) rootView, groupDesc, ivArrow,
          tvIndicesDesc, tvIndicesTitle, viewDescLine, viewTitleLine);
    }
    // For example, a tree lacking only view_title_line passes the other five lookups, and the
    // message ends with id/view_title_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
