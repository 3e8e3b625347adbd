/*
 * Wraps libthm_list_item_title_gallery_image, whose LinearLayout root has no bound children.
 * inflate optionally attaches the root to a parent and then calls bind, which checks and casts
 * that root for getRoot.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvano.feature.R;

public final class ListItemTitleGalleryImageBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    public ListItemTitleGalleryImageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTitleGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTitleGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params; if attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.libthm_list_item_title_gallery_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTitleGalleryImageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ListItemTitleGalleryImageBinding((LinearLayout) rootView);
    }
}
