package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.R;
import com.google.android.material.navigation.NavigationView;

/**
 * bind checks each view before it calls the constructor, while the public constructor stores its
 * arguments unchecked, so the non-null guarantee holds for instances built through bind.
 */
public final class TodoDetailNavigationBinding implements ViewBinding {
  @NonNull
  public final NavigationView rootView;

  @NonNull
  public final FineADView adview;

  @NonNull
  public final ImageView ivHeaderIcon;

  @NonNull
  public final View llBottomBorder;

  @NonNull
  public final LinearLayout llMenuAll;

  @NonNull
  public final LinearLayout llMenuFriend;

  @NonNull
  public final LinearLayout llMenuPro;

  @NonNull
  public final LinearLayout llMenuSetting;

  @NonNull
  public final LinearLayout llMenuTrash;

  @NonNull
  public final LinearLayout navHeaderContainer;

  /**
   * Refers to the same NavigationView object as rootView, because bind casts the root for both
   * fields instead of looking up a child.
   */
  @NonNull
  public final NavigationView navView;

  public TodoDetailNavigationBinding(@NonNull NavigationView rootView, @NonNull FineADView adview,
      @NonNull ImageView ivHeaderIcon, @NonNull View llBottomBorder,
      @NonNull LinearLayout llMenuAll, @NonNull LinearLayout llMenuFriend,
      @NonNull LinearLayout llMenuPro, @NonNull LinearLayout llMenuSetting,
      @NonNull LinearLayout llMenuTrash, @NonNull LinearLayout navHeaderContainer,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.adview = adview;
    this.ivHeaderIcon = ivHeaderIcon;
    this.llBottomBorder = llBottomBorder;
    this.llMenuAll = llMenuAll;
    this.llMenuFriend = llMenuFriend;
    this.llMenuPro = llMenuPro;
    this.llMenuSetting = llMenuSetting;
    this.llMenuTrash = llMenuTrash;
    this.navHeaderContainer = navHeaderContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDetailNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDetailNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs, rather than the parent; a non-null parent still supplies layout parameters for the
    // root. attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fassdk_todo_detail_view_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDetailNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id, so a break out of this labeled block leaves
    // id naming the view that was not found; when several are missing, the first one in this order
    // is reported.
    missingId: {
      id = R.id.adview;
      FineADView adview = ViewBindings.findChildViewById(rootView, id);
      if (adview == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      ImageView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom_border;
      View llBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBorder == null) {
        break missingId;
      }

      id = R.id.ll_menu_all;
      LinearLayout llMenuAll = ViewBindings.findChildViewById(rootView, id);
      if (llMenuAll == null) {
        break missingId;
      }

      id = R.id.ll_menu_friend;
      LinearLayout llMenuFriend = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFriend == null) {
        break missingId;
      }

      id = R.id.ll_menu_pro;
      LinearLayout llMenuPro = ViewBindings.findChildViewById(rootView, id);
      if (llMenuPro == null) {
        break missingId;
      }

      id = R.id.ll_menu_setting;
      LinearLayout llMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMenuSetting == null) {
        break missingId;
      }

      id = R.id.ll_menu_trash;
      LinearLayout llMenuTrash = ViewBindings.findChildViewById(rootView, id);
      if (llMenuTrash == null) {
        break missingId;
      }

      id = R.id.nav_header_container;
      LinearLayout navHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderContainer == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so this field is taken from the root by a cast;
      // a root that is not a NavigationView fails here with ClassCastException.
      NavigationView navView = (NavigationView) rootView;

      return new TodoDetailNavigationBinding((NavigationView) rootView, adview, ivHeaderIcon,
          llBottomBorder, llMenuAll, llMenuFriend, llMenuPro, llMenuSetting, llMenuTrash,
          navHeaderContainer, navView);
    }
    // Reached only through a break, and getResourceName turns the failed id into a package:id/name
    // string. For example, a layout lacking ll_menu_pro yields a message ending in
    // :id/ll_menu_pro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
