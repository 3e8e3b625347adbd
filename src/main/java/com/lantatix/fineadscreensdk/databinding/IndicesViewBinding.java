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
 * Binding of a lifestyle indices card: title, rows and the more button.
 */
public final class IndicesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewIndicesTitle;

  @NonNull
  public final LinearLayout llViewIndicesBody;

  @NonNull
  public final TextView tvMoreBtn;

  private IndicesViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvViewIndicesTitle, @NonNull LinearLayout llViewIndicesBody, @NonNull TextView tvMoreBtn) {
    this.rootView = rootView;
    this.tvViewIndicesTitle = tvViewIndicesTitle;
    this.llViewIndicesBody = llViewIndicesBody;
    this.tvMoreBtn = tvMoreBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weatherlib_view_indices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_view_indices_title;
      TextView tvViewIndicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewIndicesTitle == null) {
        break missingId;
      }

      id = R.id.ll_view_indices_body;
      LinearLayout llViewIndicesBody = ViewBindings.findChildViewById(rootView, id);
      if (llViewIndicesBody == null) {
        break missingId;
      }

      id = R.id.tv_more_btn;
      TextView tvMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBtn == null) {
        break missingId;
      }

      return new IndicesViewBinding((LinearLayout) rootView, tvViewIndicesTitle, llViewIndicesBody, tvMoreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
