package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lantatix.fineadscreensdk.R;

/**
 * Binding of the lifestyle index sort dialog: three sort choices.
 */
public final class WeatherlibDialogLifestyleSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSortItem1;

  @NonNull
  public final TextView tvSortItem2;

  @NonNull
  public final TextView tvSortItem3;

  private WeatherlibDialogLifestyleSortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSortItem1, @NonNull TextView tvSortItem2, @NonNull TextView tvSortItem3) {
    this.rootView = rootView;
    this.tvSortItem1 = tvSortItem1;
    this.tvSortItem2 = tvSortItem2;
    this.tvSortItem3 = tvSortItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherlibDialogLifestyleSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherlibDialogLifestyleSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_dialog_lifestyle_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherlibDialogLifestyleSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_sort_item1;
      TextView tvSortItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortItem1 == null) {
        break missingId;
      }

      id = R.id.tv_sort_item2;
      TextView tvSortItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortItem2 == null) {
        break missingId;
      }

      id = R.id.tv_sort_item3;
      TextView tvSortItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSortItem3 == null) {
        break missingId;
      }

      return new WeatherlibDialogLifestyleSortBinding((LinearLayout) rootView, tvSortItem1, tvSortItem2, tvSortItem3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
