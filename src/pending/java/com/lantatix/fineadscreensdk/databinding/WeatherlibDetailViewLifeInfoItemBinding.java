/*
 * Binds the weatherlib_detail_view_life_info_item layout, a CardView root containing a
 * FrameLayout, three ImageViews and two AppCompatTextViews, to final fields. The inflate overloads
 * build the tree and pass its root to bind. bind first casts the root to CardView, because the
 * card container field is that root. It then resolves six child ids in order and throws a
 * NullPointerException naming the first one missing. The fields root and cardLifeInfoContainer
 * therefore always hold the same CardView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherlibDetailViewLifeInfoItemBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    /**
     * Always the same object as root, since bind fills both from the one root view.
     */
    @NonNull
    public final CardView cardLifeInfoContainer;

    /**
     * Holds the wind icons' container; the two wind ImageViews are also bound directly, so callers
     * need not search inside it.
     */
    @NonNull
    public final FrameLayout flLifeWindIconContainer;

    @NonNull
    public final ImageView ivLifeInfoIcon;

    @NonNull
    public final ImageView ivLifeInfoWindBottomIcon;

    @NonNull
    public final ImageView ivLifeInfoWindCenterIcon;

    /**
     * Declared as AppCompatTextView, so the views with these ids must be that type or a subclass
     * for bind to succeed.
     */
    @NonNull
    public final AppCompatTextView tvLifeInfoName;

    @NonNull
    public final AppCompatTextView tvLifeInfoValue;

    /**
     * Stores each argument as given, with no checks; bind is the route that guarantees every child
     * was found.
     */
    public WeatherlibDetailViewLifeInfoItemBinding(@NonNull CardView rootView, @NonNull CardView cardLifeInfoContainer,
            @NonNull FrameLayout flLifeWindIconContainer, @NonNull ImageView ivLifeInfoIcon,
            @NonNull ImageView ivLifeInfoWindBottomIcon, @NonNull ImageView ivLifeInfoWindCenterIcon,
            @NonNull AppCompatTextView tvLifeInfoName, @NonNull AppCompatTextView tvLifeInfoValue) {
        this.root = rootView;
        this.cardLifeInfoContainer = cardLifeInfoContainer;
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
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewLifeInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the card root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewLifeInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the CardView root itself, which bind's casts depend on.
        View root = inflater.inflate(R.layout.weatherlib_detail_view_life_info_item, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewLifeInfoItemBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Unlike the other lookups, the root cast comes before any id is assigned, which is fine
        // because a failed cast throws instead of breaking out.
        missingId: {
            // The card container is the root itself, so it is cast rather than searched for; a
            // root of any other type throws ClassCastException before any child is checked.
            CardView cardLifeInfoContainer = (CardView) rootView;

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
            // The typed result of findChildViewById is checked against AppCompatTextView on
            // assignment, so a plain view with this id raises ClassCastException rather than the
            // missing-view error.
            AppCompatTextView tvLifeInfoName = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeInfoName == null) {
                break missingId;
            }

            // Last in order, so it is reported only when all five earlier children were found.
            id = R.id.tv_life_info_value;
            AppCompatTextView tvLifeInfoValue = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeInfoValue == null) {
                break missingId;
            }

            // The root is cast a second time for the root field, which is why root and
            // cardLifeInfoContainer end up identical.
            return new com.lantatix.fineadscreensdk.databinding.WeatherlibDetailViewLifeInfoItemBinding((CardView) rootView, cardLifeInfoContainer,
                    flLifeWindIconContainer, ivLifeInfoIcon, ivLifeInfoWindBottomIcon, ivLifeInfoWindCenterIcon,
                    tvLifeInfoName, tvLifeInfoValue);
        }
        // Converts the first missing id into its package:type/entry resource name for the
        // exception text, for example one ending in id/tv_life_info_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
