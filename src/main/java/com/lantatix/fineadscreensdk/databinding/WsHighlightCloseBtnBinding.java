package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantatix.fineadscreensdk.R;

/**
 * View binding class for R.layout.ws_highlight_close_btn
 */
public final class WsHighlightCloseBtnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public WsHighlightCloseBtnBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates a new WsHighlightCloseBtnBinding from a LayoutInflater.
   */
  @NonNull
  public static WsHighlightCloseBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return WsHighlightCloseBtnBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new WsHighlightCloseBtnBinding from a LayoutInflater and attaches to a parent.
   */
  @NonNull
  public static WsHighlightCloseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ws_highlight_close_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new WsHighlightCloseBtnBinding.
   */
  @NonNull
  public static WsHighlightCloseBtnBinding bind(@NonNull View rootView) {
    // The layout has no child ids, so nothing else dereferences rootView before the cast. A null
    // would otherwise pass the cast and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than LinearLayout throws ClassCastException.
    return new WsHighlightCloseBtnBinding((LinearLayout) rootView);
  }
}
