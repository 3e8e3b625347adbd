/*
 * Binds a card-shaped list row holding a FineADView container and a title TextView. Both inflate
 * overloads end in bind, which looks up the container first and then the title. It constructs the
 * binding around the CardView root, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;

public final class TodoDetailAdRowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Declared as FineADView, so the view under this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FineADView fineWideAdContainer;

  @NonNull
  public final TextView tvAdTitle;

  public TodoDetailAdRowBinding(@NonNull CardView rootView,
      @NonNull FineADView fineWideAdContainer, @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.fineWideAdContainer = fineWideAdContainer;
    this.tvAdTitle = tvAdTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDetailAdRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDetailAdRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the branch below does, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fassdk_todo_detail_list_row_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDetailAdRowBinding bind(@NonNull View rootView) {
    int id;
    // When both children are missing, only fine_wide_ad_container is reported, because the first
    // failed lookup breaks out before the title is tried.
    missingId: {
      id = R.id.fine_wide_ad_container;
      FineADView fineWideAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (fineWideAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      return new TodoDetailAdRowBinding((CardView) rootView, fineWideAdContainer, tvAdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
