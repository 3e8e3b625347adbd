/*
 * Binds the standard indices dialog layout, whose root is a NestedScrollView, exposing its
 * favorites icon, content container, and grade and title text. inflate builds the layout and bind
 * looks up all four children, constructing the binding only if every one is present.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class StandardIndicesDialogBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final ImageView ivIndicesFavorites;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final TextView tvIndicesPopupGrade;

  @NonNull
  public final TextView tvIndicesPopupTitle;

  /**
   * Stores references only, with no lookup or validation. bind is the checked way to obtain an
   * instance.
   */
  public StandardIndicesDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivIndicesFavorites, @NonNull LinearLayout llContentContainer,
      @NonNull TextView tvIndicesPopupGrade, @NonNull TextView tvIndicesPopupTitle) {
    this.root = rootView;
    this.ivIndicesFavorites = ivIndicesFavorites;
    this.llContentContainer = llContentContainer;
    this.tvIndicesPopupGrade = tvIndicesPopupGrade;
    this.tvIndicesPopupTitle = tvIndicesPopupTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static StandardIndicesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardIndicesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the dialog root is what gets returned.
    // Attaching happens by hand, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.weatherlib_dialog_standard_indices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardIndicesDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and a null result breaks straight to the error path with id
    // left at the failed entry.
    missingId: {
      id = R.id.iv_indices_favorites;
      ImageView ivIndicesFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicesFavorites == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_indices_popup_grade;
      TextView tvIndicesPopupGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesPopupGrade == null) {
        break missingId;
      }

      id = R.id.tv_indices_popup_title;
      TextView tvIndicesPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicesPopupTitle == null) {
        break missingId;
      }

      // Requires the dialog layout's root to be a NestedScrollView; otherwise ClassCastException
      // is thrown even though all four children were found.
      return new StandardIndicesDialogBinding((NestedScrollView) rootView, ivIndicesFavorites,
          llContentContainer, tvIndicesPopupGrade, tvIndicesPopupTitle);
    }
    // Only the first missing id in lookup order is reported. If both grade and title are absent,
    // the grade id is named because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
