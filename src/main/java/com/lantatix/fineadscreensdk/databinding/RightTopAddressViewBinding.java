/*
 * Binds the top-right address layout to its single text view. inflate builds the view from the
 * layout and hands it to bind, which looks up the text view by ID and throws with the resource
 * name if it is absent.
 */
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
 * View binding class by notation compile
 */

public final class RightTopAddressViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRightTopAddress;

  public RightTopAddressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRightTopAddress) {
    this.rootView = rootView;
    this.tvRightTopAddress = tvRightTopAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightTopAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightTopAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below so that bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fassdk_view_right_top_address, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightTopAddressViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a missing view jump to the error path with id still holding the ID
    // that failed.
    missingId: {
      id = R.id.tv_right_top_address;
      TextView tvRightTopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTopAddress == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new RightTopAddressViewBinding((LinearLayout) rootView, tvRightTopAddress);
    }
    // The ID is turned into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
