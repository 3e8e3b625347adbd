/*
 * Wraps one life-info card layout. It holds an inner ConstraintLayout, a main icon, two wind icons
 * with a FrameLayout, and a name text and a value text. The inflate methods load the layout and
 * hand it to bind, which checks each required child by ID before constructing; bind can also be
 * given a tree inflated elsewhere. The root CardView is stored twice, as rootView and as
 * cardLifeInfoContainer, and both point at the same object.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class LifeInfoItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView cardLifeInfoContainer;

    @NonNull
    public final ConstraintLayout clLifeInfoItem;

    @NonNull
    public final FrameLayout flLifeWindIconContainer;

    @NonNull
    public final ImageView ivLifeInfoIcon;

    @NonNull
    public final ImageView ivLifeInfoWindBottomIcon;

    @NonNull
    public final ImageView ivLifeInfoWindCenterIcon;

    @NonNull
    public final AppCompatTextView tvLifeInfoName;

    @NonNull
    public final AppCompatTextView tvLifeInfoValue;

    /**
     * Takes the root and the container card as separate arguments, although bind supplies the same
     * card for both.
     */
    public LifeInfoItemBinding(
            @NonNull CardView rootView,
            @NonNull CardView cardLifeInfoContainer,
            @NonNull ConstraintLayout clLifeInfoItem,
            @NonNull FrameLayout flLifeWindIconContainer,
            @NonNull ImageView ivLifeInfoIcon,
            @NonNull ImageView ivLifeInfoWindBottomIcon,
            @NonNull ImageView ivLifeInfoWindCenterIcon,
            @NonNull AppCompatTextView tvLifeInfoName,
            @NonNull AppCompatTextView tvLifeInfoValue) {
        this.rootView = rootView;
        this.cardLifeInfoContainer = cardLifeInfoContainer;
        this.clLifeInfoItem = clLifeInfoItem;
        this.flLifeWindIconContainer = flLifeWindIconContainer;
        this.ivLifeInfoIcon = ivLifeInfoIcon;
        this.ivLifeInfoWindBottomIcon = ivLifeInfoWindBottomIcon;
        this.ivLifeInfoWindCenterIcon = ivLifeInfoWindCenterIcon;
        this.tvLifeInfoName = tvLifeInfoName;
        this.tvLifeInfoValue = tvLifeInfoValue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LifeInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LifeInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the root, not the parent, is returned for binding, while the
        // parent still supplies the LayoutParams type; adding to the parent happens afterwards.
        View root = inflater.inflate(R.layout.weatherlib_detail_view_life_info_2_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LifeInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps past the return to the error path below. The first missing ID
        // in the listed order is the one that gets reported.
        missingId: {
            // The root card itself doubles as the container view
            CardView cardLifeInfoContainer = (CardView) rootView;

            // The root was already cast above, so a root that is not a CardView throws
            // ClassCastException before this first lookup. From here on, each ID is stored before
            // its lookup so that a failure can name it.
            id = R.id.cl_life_info_item;
            ConstraintLayout clLifeInfoItem = ViewBindings.findChildViewById(rootView, id);
            if (clLifeInfoItem == null) {
                break missingId;
            }

            id = R.id.fl_life_wind_icon_container;
            FrameLayout flLifeWindIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLifeWindIconContainer == null) {
                break missingId;
            }

            id = R.id.iv_life_info_icon;
            ImageView ivLifeInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeInfoIcon == null) {
                break missingId;
            }

            id = R.id.iv_life_info_wind_bottom_icon;
            ImageView ivLifeInfoWindBottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeInfoWindBottomIcon == null) {
                break missingId;
            }

            id = R.id.iv_life_info_wind_center_icon;
            ImageView ivLifeInfoWindCenterIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeInfoWindCenterIcon == null) {
                break missingId;
            }

            id = R.id.tv_life_info_name;
            AppCompatTextView tvLifeInfoName = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeInfoName == null) {
                break missingId;
            }

            id = R.id.tv_life_info_value;
            AppCompatTextView tvLifeInfoValue = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeInfoValue == null) {
                break missingId;
            }

            // Reached only when all seven lookups found their views.
            return new LifeInfoItemBinding((CardView) rootView, cardLifeInfoContainer,
                    clLifeInfoItem, flLifeWindIconContainer, ivLifeInfoIcon,
                    ivLifeInfoWindBottomIcon, ivLifeInfoWindCenterIcon, tvLifeInfoName,
                    tvLifeInfoValue);
        }
        // For example, if every view except tv_life_info_value is present, id still holds
        // R.id.tv_life_info_value from its last assignment, and the message ends in
        // :id/tv_life_info_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
