/*
 * Binds the single ImageView of the weatherlib_dialog_feature_update_item layout. inflate builds
 * the tree and calls bind, which finds ivFeatureUpdate under the root and returns the binding or
 * throws a NullPointerException naming its ID.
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

public final class WeatherFeatureUpdateItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFeatureUpdate;

    public WeatherFeatureUpdateItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFeatureUpdate) {
        this.rootView = rootView;
        this.ivFeatureUpdate = ivFeatureUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherFeatureUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent makes addView throw a
     * NullPointerException.
     */
    @NonNull
    public static WeatherFeatureUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.weatherlib_dialog_feature_update_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherFeatureUpdateItemBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, a break here always reports R.id.iv_feature_update.
        missingId: {
            id = R.id.iv_feature_update;
            ImageView ivFeatureUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureUpdate == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new WeatherFeatureUpdateItemBinding((ConstraintLayout) rootView, ivFeatureUpdate);
        }
        // The name comes back as package:id/entry from the root view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
