package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class FassdkTodoActivityDetailBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one root cast.
   */
  @NonNull
  public final DrawerLayout dlTodo;

  @NonNull
  public final TodoDetailActivityBinding mainLayout;

  @NonNull
  public final TodoDetailNavigationBinding navigationLayout;

  public FassdkTodoActivityDetailBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout dlTodo, @NonNull TodoDetailActivityBinding mainLayout,
      @NonNull TodoDetailNavigationBinding navigationLayout) {
    this.rootView = rootView;
    this.dlTodo = dlTodo;
    this.mainLayout = mainLayout;
    this.navigationLayout = navigationLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FassdkTodoActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FassdkTodoActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root while parent still supplies
    // layout params; attaching is then done by hand, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fassdk_todo_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FassdkTodoActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a DrawerLayout fails with ClassCastException
      // before any child lookup.
      DrawerLayout dlTodo = (DrawerLayout) rootView;

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      TodoDetailActivityBinding binding_mainLayout = TodoDetailActivityBinding.bind(mainLayout);

      id = R.id.navigation_layout;
      View navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }
      TodoDetailNavigationBinding binding_navigationLayout = TodoDetailNavigationBinding.bind(navigationLayout);

      return new FassdkTodoActivityDetailBinding((DrawerLayout) rootView, dlTodo,
          binding_mainLayout, binding_navigationLayout);
    }
    // id still holds the last id tried, so the message names the include that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
