/*
 * Binds libthm_view_gif_mark, a LinearLayout root with one TextView, ivGifMark. Besides standalone
 * inflation, ListItemTitleImageSetBinding.bind calls bind on each of its three included gif-mark
 * views, so a failure here also surfaces from that caller's bind.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;

public final class ViewGifMarkBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Declared as a TextView, so bind needs a TextView under iv_gif_mark.
     */
    @NonNull public final TextView ivGifMark;

    public ViewGifMarkBinding(@NonNull LinearLayout rootView, @NonNull TextView ivGifMark) {
        this.rootView = rootView;
        this.ivGifMark = ivGifMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGifMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGifMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; addView does the attaching and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.libthm_view_gif_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGifMarkBinding bind(@NonNull View rootView) {
        // Keeps the looked-up id so the code after the block can report it if iv_gif_mark is
        // absent.
        int id;
        missingId: {
            id = R.id.iv_gif_mark;
            TextView ivGifMark = ViewBindings.findChildViewById(rootView, id);
            if (ivGifMark == null) {
                break missingId;
            }

            // Casts the root, so a bound view that is not a LinearLayout throws
            // ClassCastException.
            return new ViewGifMarkBinding((LinearLayout) rootView, ivGifMark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
