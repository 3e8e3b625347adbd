/*
 * Binds libthm_list_item_title_photo_recommend_image: a FrameLayout root with one required
 * TextView, tvPhotoRecommendMore. inflate builds the view tree and passes it to bind, which looks
 * up that child and either returns a binding or throws with the missing id's name.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;

public final class ListItemTitlePhotoRecommendImageBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    @NonNull public final TextView tvPhotoRecommendMore;

    public ListItemTitlePhotoRecommendImageBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvPhotoRecommendMore) {
        this.rootView = rootView;
        this.tvPhotoRecommendMore = tvPhotoRecommendMore;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTitlePhotoRecommendImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTitlePhotoRecommendImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.libthm_list_item_title_photo_recommend_image, parent, false);
        // Attaching requires a non-null parent; the inflate call above used it only for layout
        // params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTitlePhotoRecommendImageBinding bind(@NonNull View rootView) {
        // Set before the lookup so the code after the labeled block can name it if the child is
        // absent.
        int id;
        missingId: {
            id = R.id.tv_photo_recommend_more;
            TextView tvPhotoRecommendMore = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoRecommendMore == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ListItemTitlePhotoRecommendImageBinding((FrameLayout) rootView,
                    tvPhotoRecommendMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
