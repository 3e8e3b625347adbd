/*
 * Binds libthm_list_item_title_search_image, a RelativeLayout root containing a CrossFadeView,
 * three RadioButtons, a RadioGroup and two RelativeLayouts. inflate produces the tree, and bind
 * resolves seven children by id in a fixed order, then reuses the root itself as
 * rlTitleSearchImage. The labeled block breaks out at the first lookup that returns null, and the
 * code after it throws with that id's resource name. A binding is only built when every child
 * exists.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;
import com.jalvano.feature.view.CrossFadeView;

public final class ListItemTitleSearchImageBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    @NonNull public final CrossFadeView cfvGifLog;

    @NonNull public final RadioButton rbSearchAll;

    @NonNull public final RadioButton rbSearchGif;

    @NonNull public final RadioButton rbSearchPhoto;

    @NonNull public final RadioGroup rgSearchTitle;

    @NonNull public final RelativeLayout rlSearchTitleCheckbox;

    @NonNull public final RelativeLayout rlSearchTitleRecommend;

    /**
     * Refers to the same object as rootView, because bind assigns the root here instead of looking
     * up a child.
     */
    @NonNull public final RelativeLayout rlTitleSearchImage;

    /**
     * Takes the views as given; only bind makes sure each is non-null before calling it.
     */
    public ListItemTitleSearchImageBinding(@NonNull RelativeLayout rootView,
            @NonNull CrossFadeView cfvGifLog, @NonNull RadioButton rbSearchAll,
            @NonNull RadioButton rbSearchGif, @NonNull RadioButton rbSearchPhoto,
            @NonNull RadioGroup rgSearchTitle, @NonNull RelativeLayout rlSearchTitleCheckbox,
            @NonNull RelativeLayout rlSearchTitleRecommend,
            @NonNull RelativeLayout rlTitleSearchImage) {
        this.rootView = rootView;
        this.cfvGifLog = cfvGifLog;
        this.rbSearchAll = rbSearchAll;
        this.rbSearchGif = rbSearchGif;
        this.rbSearchPhoto = rbSearchPhoto;
        this.rgSearchTitle = rgSearchTitle;
        this.rlSearchTitleCheckbox = rlSearchTitleCheckbox;
        this.rlSearchTitleRecommend = rlSearchTitleRecommend;
        this.rlTitleSearchImage = rlTitleSearchImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTitleSearchImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTitleSearchImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout params to the root during inflation; if attachToParent is
        // true, the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.libthm_list_item_title_search_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTitleSearchImageBinding bind(@NonNull View rootView) {
        // Always holds the id of the latest lookup; e.g. if cfv_gif_log and rb_search_all resolve
        // but rb_search_gif does not, the break leaves id at R.id.rb_search_gif and the exception
        // names it.
        int id;
        missingId: {
            id = R.id.cfv_gif_log;
            CrossFadeView cfvGifLog = ViewBindings.findChildViewById(rootView, id);
            if (cfvGifLog == null) {
                break missingId;
            }

            id = R.id.rb_search_all;
            RadioButton rbSearchAll = ViewBindings.findChildViewById(rootView, id);
            if (rbSearchAll == null) {
                break missingId;
            }

            id = R.id.rb_search_gif;
            RadioButton rbSearchGif = ViewBindings.findChildViewById(rootView, id);
            if (rbSearchGif == null) {
                break missingId;
            }

            id = R.id.rb_search_photo;
            RadioButton rbSearchPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rbSearchPhoto == null) {
                break missingId;
            }

            id = R.id.rg_search_title;
            // The found view is cast to RadioGroup on assignment, so another widget class under
            // this id throws ClassCastException rather than the missing-view exception.
            RadioGroup rgSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (rgSearchTitle == null) {
                break missingId;
            }

            id = R.id.rl_search_title_checkbox;
            RelativeLayout rlSearchTitleCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchTitleCheckbox == null) {
                break missingId;
            }

            id = R.id.rl_search_title_recommend;
            RelativeLayout rlSearchTitleRecommend = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchTitleRecommend == null) {
                break missingId;
            }

            // No lookup for this field: it is the root cast again, so a root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout rlTitleSearchImage = (RelativeLayout) rootView;

            return new ListItemTitleSearchImageBinding((RelativeLayout) rootView, cfvGifLog,
                    rbSearchAll, rbSearchGif, rbSearchPhoto, rgSearchTitle, rlSearchTitleCheckbox,
                    rlSearchTitleRecommend, rlTitleSearchImage);
        }
        // Reached only through a break; getResourceName expands the numeric id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
