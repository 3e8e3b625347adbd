/*
 * Binds the weatherlib_activity_detail layout, whose top view is a DrawerLayout, to final fields.
 * It finds two included sub-layouts by id and wraps each in its own nested binding by calling that
 * type's bind. inflate builds the tree and hands the root to bind. A missing sub-layout root ends
 * in a NullPointerException naming its id. The drawer itself is exposed twice, as rootView and as
 * dlWeatherDetail, and both fields refer to the same object.
 */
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

public final class WeatherDetailActivityBinding implements ViewBinding {
    /**
     * Named rootView rather than root, unlike the other bindings; getRoot returns it.
     */
    @NonNull
    public final DrawerLayout rootView;

    /**
     * A nested binding rooted at the view with id appbar_layout, giving typed access to the app
     * bar's own children.
     */
    @NonNull
    public final WeatherDetailAppbarBinding appbarLayout;

    /**
     * The same DrawerLayout object as rootView, because bind takes it from the root rather than
     * looking it up.
     */
    @NonNull
    public final DrawerLayout dlWeatherDetail;

    @NonNull
    public final WeatherDetailViewNavigationBinding navigationLayout;

    public WeatherDetailActivityBinding(@NonNull DrawerLayout rootView,
            @NonNull WeatherDetailAppbarBinding appbarLayout, @NonNull DrawerLayout dlWeatherDetail,
            @NonNull WeatherDetailViewNavigationBinding navigationLayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.dlWeatherDetail = dlWeatherDetail;
        this.navigationLayout = navigationLayout;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherDetailActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the DrawerLayout root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherDetailActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the DrawerLayout root as the return value for bind.
        View root = inflater.inflate(R.layout.weatherlib_activity_detail, parent, false);
        // A true flag requires a non-null parent, since addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherDetailActivityBinding bind(
            @NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.appbar_layout;
            // Only the sub-layout's root is looked up here; its children are resolved by the
            // nested bind call below.
            View appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }
            // The found view becomes the nested binding's root, so that binding's fields cover
            // only views inside the app bar.
            com.lantatix.fineadscreensdk.databinding.WeatherDetailAppbarBinding binding_appbarLayout = com.lantatix.fineadscreensdk.databinding.WeatherDetailAppbarBinding.bind(appbarLayout);

            // The drawer is the root view itself rather than a child, so it is cast instead of
            // searched; a non-DrawerLayout root throws ClassCastException here, before the
            // navigation lookup.
            DrawerLayout dlWeatherDetail = (DrawerLayout) rootView;

            id = R.id.navigation_layout;
            // Checked after the app bar, so if both sub-layouts are absent the error names
            // appbar_layout.
            View navigationLayout = ViewBindings.findChildViewById(rootView, id);
            if (navigationLayout == null) {
                break missingId;
            }
            com.lantatix.fineadscreensdk.databinding.WeatherDetailViewNavigationBinding binding_navigationLayout = com.lantatix.fineadscreensdk.databinding.WeatherDetailViewNavigationBinding.bind(navigationLayout);

            // The root is cast again for the rootView field, so rootView and dlWeatherDetail hold
            // the same reference.
            return new com.lantatix.fineadscreensdk.databinding.WeatherDetailActivityBinding((DrawerLayout) rootView,
                    binding_appbarLayout, dlWeatherDetail, binding_navigationLayout);
        }
        // Gives the missing sub-layout id as a resource name in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
