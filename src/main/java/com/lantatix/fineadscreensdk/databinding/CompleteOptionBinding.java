/*
 * Gives typed access to the views of the complete-option layout: its title container, account
 * spinner and save switch. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by ID and either returns a filled binding or throws, naming
 * the first ID it could not find. The binding only holds references into the inflated hierarchy,
 * so it shares that hierarchy's lifetime.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class CompleteOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the same object as root, because bind casts the root view itself into this field instead
   * of searching for it.
   */
  @NonNull
  public final ConstraintLayout llDialogOutsideLayout;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final Spinner spinnerAccountSelect;

  @NonNull
  public final SwitchCompat switchCompleteSave;

  /**
   * Stores the references without checking them; bind is the path that verifies every view exists
   * before calling this.
   */
  public CompleteOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llDialogOutsideLayout, @NonNull LinearLayout llTitleContainer,
      @NonNull Spinner spinnerAccountSelect, @NonNull SwitchCompat switchCompleteSave) {
    this.root = rootView;
    this.llDialogOutsideLayout = llDialogOutsideLayout;
    this.llTitleContainer = llTitleContainer;
    this.spinnerAccountSelect = spinnerAccountSelect;
    this.switchCompleteSave = switchCompleteSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompleteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater for layout params, but attaching is done by hand
    // below. When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fassdk_todo_activity_complete_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteOptionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block reports exactly the child
    // that was missing.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llDialogOutsideLayout = (ConstraintLayout) rootView;

      id = R.id.ll_title_container;
      // findChildViewById searches below rootView, not the root itself, and returns null when no
      // view has this ID.
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.spinner_account_select;
      Spinner spinnerAccountSelect = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAccountSelect == null) {
        break missingId;
      }

      id = R.id.switch_complete_save;
      SwitchCompat switchCompleteSave = ViewBindings.findChildViewById(rootView, id);
      if (switchCompleteSave == null) {
        break missingId;
      }

      return new CompleteOptionBinding((ConstraintLayout) rootView, llDialogOutsideLayout,
          llTitleContainer, spinnerAccountSelect, switchCompleteSave);
    }
    // Converts the numeric ID into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
