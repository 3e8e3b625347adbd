/*
 * Binds the libthm_list_item_recent_photo_search_key layout: a FrameLayout root holding the
 * btnDelete ImageView, a TextView and a plain line View. inflate creates the view tree, and bind
 * looks up each child by id in a fixed order and stores it in a final field, so callers reach the
 * children without repeated lookups. Any missing child stops binding with an exception that names
 * it.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;

public final class ListItemRecentPhotoSearchKeyBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final ImageView btnDelete;

    @NonNull public final TextView textView;

    @NonNull public final View viewRecentPhotoSearchLine;

    public ListItemRecentPhotoSearchKeyBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnDelete, @NonNull TextView textView,
            @NonNull View viewRecentPhotoSearchLine) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.textView = textView;
        this.viewRecentPhotoSearchLine = viewRecentPhotoSearchLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRecentPhotoSearchKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemRecentPhotoSearchKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.libthm_list_item_recent_photo_search_key, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it; a
        // null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRecentPhotoSearchKeyBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the missing view; e.g.
        // if btnDelete is found but textView is not, id is R.id.textView.
        int id;
        missingId: {
            id = R.id.btnDelete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.view_recent_photo_search_line;
            View viewRecentPhotoSearchLine = ViewBindings.findChildViewById(rootView, id);
            if (viewRecentPhotoSearchLine == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view passed in is not a FrameLayout.
            return new ListItemRecentPhotoSearchKeyBinding((FrameLayout) rootView, btnDelete,
                    textView, viewRecentPhotoSearchLine);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
