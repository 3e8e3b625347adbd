/*
 * Binds libthm_list_item_title_gif_recommend_image: a RelativeLayout root with a CrossFadeView and
 * two TextViews. Callers either inflate the layout or bind an existing view. bind resolves the
 * three children in order and fails fast on the first id it cannot find, so it only returns a
 * binding when every field is set.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;
import com.jalvano.feature.view.CrossFadeView;

public final class ListItemTitleGifRecommendImageBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    @NonNull public final CrossFadeView cfvGifRecommend;

    @NonNull public final TextView tvGifRecommend;

    @NonNull public final TextView tvGifRecommendMore;

    public ListItemTitleGifRecommendImageBinding(@NonNull RelativeLayout rootView,
            @NonNull CrossFadeView cfvGifRecommend, @NonNull TextView tvGifRecommend,
            @NonNull TextView tvGifRecommendMore) {
        this.rootView = rootView;
        this.cfvGifRecommend = cfvGifRecommend;
        this.tvGifRecommend = tvGifRecommend;
        this.tvGifRecommendMore = tvGifRecommendMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTitleGifRecommendImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTitleGifRecommendImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the explicit addView below means the inflated
        // root, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.libthm_list_item_title_gif_recommend_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTitleGifRecommendImageBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved; the labeled block exits with it set to whichever lookup
        // came back null, e.g. R.id.tv_gif_recommend_more when only the last child is absent.
        int id;
        missingId: {
            id = R.id.cfv_gif_recommend;
            // The found view is cast to the variable's type, so a different widget class under
            // this id throws ClassCastException instead of leading to the missing-view exception.
            CrossFadeView cfvGifRecommend = ViewBindings.findChildViewById(rootView, id);
            if (cfvGifRecommend == null) {
                break missingId;
            }

            id = R.id.tv_gif_recommend;
            TextView tvGifRecommend = ViewBindings.findChildViewById(rootView, id);
            if (tvGifRecommend == null) {
                break missingId;
            }

            id = R.id.tv_gif_recommend_more;
            TextView tvGifRecommendMore = ViewBindings.findChildViewById(rootView, id);
            if (tvGifRecommendMore == null) {
                break missingId;
            }

            return new ListItemTitleGifRecommendImageBinding((RelativeLayout) rootView,
                    cfvGifRecommend, tvGifRecommend, tvGifRecommendMore);
        }
        // Reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
