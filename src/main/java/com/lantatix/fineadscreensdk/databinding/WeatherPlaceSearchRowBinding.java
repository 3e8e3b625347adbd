/*
 * Gives typed access to the two TextViews of the weatherlib_list_row_place_search layout. inflate
 * builds the tree and passes the root to bind, which finds tvPlaceSearchAddress and then
 * tvTouristSiteAddress under it. bind returns a binding only when both exist and otherwise throws
 * a NullPointerException naming the first missing ID.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherPlaceSearchRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPlaceSearchAddress;

    @NonNull
    public final TextView tvTouristSiteAddress;

    public WeatherPlaceSearchRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvPlaceSearchAddress, @NonNull TextView tvTouristSiteAddress) {
        this.rootView = rootView;
        this.tvPlaceSearchAddress = tvPlaceSearchAddress;
        this.tvTouristSiteAddress = tvTouristSiteAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherPlaceSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; the root is inflated unattached so the
     * parent only supplies layout params, then added explicitly if requested.
     */
    @NonNull
    public static WeatherPlaceSearchRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weatherlib_list_row_place_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherPlaceSearchRowBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to the ID just searched, e.g.
        // R.id.tv_tourist_site_address when only that view is absent.
        missingId: {
            id = R.id.tv_place_search_address;
            TextView tvPlaceSearchAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaceSearchAddress == null) {
                break missingId;
            }

            id = R.id.tv_tourist_site_address;
            TextView tvTouristSiteAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvTouristSiteAddress == null) {
                break missingId;
            }

            // Reached only when both text views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new WeatherPlaceSearchRowBinding((ConstraintLayout) rootView, tvPlaceSearchAddress,
                    tvTouristSiteAddress);
        }
        // Resolves the missing ID to its package:id/entry name for the exception message; an ID
        // unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
