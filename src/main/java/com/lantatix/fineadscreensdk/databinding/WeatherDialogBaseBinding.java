/*
 * Binds the weather library's base dialog layout, whose LinearLayout root contains a CardView, a
 * FrameLayout for dialog content and a negative and a positive button. Inflation goes through
 * inflate, which always delegates to bind. bind resolves four child views by id and reuses the
 * root itself as the outside layout. When a child id cannot be found, the labeled block is left
 * and a NullPointerException names that id.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherDialogBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDialogNegative;

  @NonNull
  public final Button btnDialogPositive;

  @NonNull
  public final CardView dialogContents;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout dialogOutsideLayout;

  @NonNull
  public final FrameLayout flDialogContents;

  public WeatherDialogBaseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogNegative, @NonNull Button btnDialogPositive,
      @NonNull CardView dialogContents, @NonNull LinearLayout dialogOutsideLayout,
      @NonNull FrameLayout flDialogContents) {
    this.rootView = rootView;
    this.btnDialogNegative = btnDialogNegative;
    this.btnDialogPositive = btnDialogPositive;
    this.dialogContents = dialogContents;
    this.dialogOutsideLayout = dialogOutsideLayout;
    this.flDialogContents = flDialogContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; with attachToParent true, the parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.weatherlib_dialog_view_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDialogBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_dialog_negative;
      Button btnDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNegative == null) {
        break missingId;
      }

      id = R.id.btn_dialog_positive;
      Button btnDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_contents;
      CardView dialogContents = ViewBindings.findChildViewById(rootView, id);
      if (dialogContents == null) {
        break missingId;
      }

      // This step needs no id assignment because it is a cast, not a search. It cannot fail for a
      // missing view, only with ClassCastException when the root is not a LinearLayout.
      LinearLayout dialogOutsideLayout = (LinearLayout) rootView;

      id = R.id.fl_dialog_contents;
      FrameLayout flDialogContents = ViewBindings.findChildViewById(rootView, id);
      if (flDialogContents == null) {
        break missingId;
      }

      return new WeatherDialogBaseBinding((LinearLayout) rootView, btnDialogNegative,
          btnDialogPositive, dialogContents, dialogOutsideLayout, flDialogContents);
    }
    // id still holds the last value set before the break. A layout that has dialog_contents but
    // lacks fl_dialog_contents therefore gets a message naming fl_dialog_contents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
