/*
 * Gives typed access to the libthm_list_item_none layout, whose root is a FrameLayout with no
 * bound children. Both inflate overloads pass the new view to bind, which only checks and casts
 * the root that getRoot later returns.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvano.feature.R;

public final class ListItemNoneBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    public ListItemNoneBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.libthm_list_item_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemNoneBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check is what
        // rejects a null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListItemNoneBinding((FrameLayout) rootView);
    }
}
