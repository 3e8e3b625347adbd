/*
 * Wraps the weatherlib_detail_view_appbar layout, giving typed access to two plain views, two
 * ImageViews and a WeatherAddressSpinner. The two inflate overloads produce the tree and pass it
 * to bind. bind searches the root's descendants for five IDs in declaration order and either
 * returns a fully populated binding or throws a NullPointerException naming the first missing ID.
 * Nothing is held beyond the final fields set once in the constructor.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WeatherAddressSpinner;

public final class WeatherAppbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Held as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View appbarContentsBg;

    @NonNull
    public final View appbarDiv;

    @NonNull
    public final ImageView menuBtn;

    @NonNull
    public final ImageView searchBtn;

    @NonNull
    public final WeatherAddressSpinner spinnerAddress;

    public WeatherAppbarBinding(@NonNull ConstraintLayout rootView, @NonNull View appbarContentsBg,
                                 @NonNull View appbarDiv, @NonNull ImageView menuBtn, @NonNull ImageView searchBtn,
                                 @NonNull WeatherAddressSpinner spinnerAddress) {
        this.rootView = rootView;
        this.appbarContentsBg = appbarContentsBg;
        this.appbarDiv = appbarDiv;
        this.menuBtn = menuBtn;
        this.searchBtn = searchBtn;
        this.spinnerAddress = spinnerAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws; the root is inflated
     * unattached and added explicitly, so layout params still come from the parent.
     */
    @NonNull
    public static WeatherAppbarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weatherlib_detail_view_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherAppbarBinding bind(@NonNull View rootView) {
        int id;
        // A failed check breaks here with id left at the ID that was just searched, so the throw
        // below names exactly that view.
        missingId: {
            id = R.id.appbar_contents_bg;
            View appbarContentsBg = ViewBindings.findChildViewById(rootView, id);
            if (appbarContentsBg == null) {
                break missingId;
            }

            id = R.id.appbar_div;
            View appbarDiv = ViewBindings.findChildViewById(rootView, id);
            if (appbarDiv == null) {
                break missingId;
            }

            id = R.id.menu_btn;
            ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn == null) {
                break missingId;
            }

            id = R.id.search_btn;
            ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }

            id = R.id.spinner_address;
            // findChildViewById is generic and does not check the type itself, so if
            // spinner_address is declared as another class, this assignment throws
            // ClassCastException.
            WeatherAddressSpinner spinnerAddress = ViewBindings.findChildViewById(rootView, id);
            if (spinnerAddress == null) {
                break missingId;
            }

            return new WeatherAppbarBinding((ConstraintLayout) rootView, appbarContentsBg, appbarDiv,
                    menuBtn, searchBtn, spinnerAddress);
        }
        // For example, a missing menuBtn gives a message ending in package:id/menu_btn, since id
        // was set to R.id.menu_btn before that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
