/*
 * Binds the weekly 4x2 layout: a FrameLayout root with a background image, a refresh button, an
 * address label, two layout containers, and five icon and text pairs, numbered 1 to 5. Inflation
 * always ends in bind. bind searches for each child by id in a fixed order and throws on the first
 * that is missing. Otherwise it builds the binding, whose final fields give direct access to every
 * view.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WidgetWeekly4x2Binding implements ViewBinding {
    @NonNull
    public final TextView tvWeekly5;

    /**
     * Not looked up by id: bind assigns the root cast to FrameLayout, so when built by bind this
     * is the same view as root.
     */
    @NonNull
    public final FrameLayout widgetRoot;

    /**
     * Every argument is stored unchecked in its field. Because the five ImageView icons and the
     * five TextViews share types, passing two of them in swapped positions compiles silently and
     * links tvWeeklyN or ivWeeklyIconN to the wrong slot. bind passes them strictly in numeric
     * order.
     */
    public WidgetWeekly4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgView,
            @NonNull ImageView ivRefreshBtn, @NonNull ImageView ivWeeklyIcon1,
            @NonNull ImageView ivWeeklyIcon2, @NonNull ImageView ivWeeklyIcon3,
            @NonNull ImageView ivWeeklyIcon4, @NonNull ImageView ivWeeklyIcon5,
            @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llContent,
            @NonNull TextView tvAddress, @NonNull TextView tvWeekly1, @NonNull TextView tvWeekly2,
            @NonNull TextView tvWeekly3, @NonNull TextView tvWeekly4, @NonNull TextView tvWeekly5,
            @NonNull FrameLayout widgetRoot) {
        this.root = rootView;
        this.ivBgView = ivBgView;
        this.ivRefreshBtn = ivRefreshBtn;
        this.ivWeeklyIcon1 = ivWeeklyIcon1;
        this.ivWeeklyIcon2 = ivWeeklyIcon2;
        this.ivWeeklyIcon3 = ivWeeklyIcon3;
        this.ivWeeklyIcon4 = ivWeeklyIcon4;
        this.ivWeeklyIcon5 = ivWeeklyIcon5;
        this.llBottomContainer = llBottomContainer;
        this.llContent = llContent;
        this.tvAddress = tvAddress;
        this.tvWeekly1 = tvWeekly1;
        this.tvWeekly2 = tvWeekly2;
        this.tvWeekly3 = tvWeekly3;
        this.tvWeekly4 = tvWeekly4;
        this.tvWeekly5 = tvWeekly5;
        this.widgetRoot = widgetRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetWeekly4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWeekly4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater so layout params can be built, while attaching is
        // handled separately by addView. With attachToParent true, parent must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.weatherlib_widget_weekly_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetWeekly4x2Binding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        // The checks run in a fixed order: background, refresh button, icons 1 to 5, the two
        // containers, the address, then texts 1 to 5. Because id is assigned before each search,
        // only the first absent view is reported. Example: with iv_weekly_icon_3 and tv_weekly_1
        // both absent, the error names iv_weekly_icon_3.
        missingId: {
            id = R.id.iv_bg_view;
            ImageView ivBgView = ViewBindings.findChildViewById(rootView, id);
            if (ivBgView == null) {
                break missingId;
            }

            id = R.id.iv_refresh_btn;
            ImageView ivRefreshBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshBtn == null) {
                break missingId;
            }

            // Icons are searched one by one in numeric order, so a layout lacking only
            // iv_weekly_icon_5 passes the first four checks and then fails.
            id = R.id.iv_weekly_icon_1;
            ImageView ivWeeklyIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_weekly_icon_2;
            ImageView ivWeeklyIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_weekly_icon_3;
            ImageView ivWeeklyIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyIcon3 == null) {
                break missingId;
            }

            id = R.id.iv_weekly_icon_4;
            ImageView ivWeeklyIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyIcon4 == null) {
                break missingId;
            }

            id = R.id.iv_weekly_icon_5;
            ImageView ivWeeklyIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeeklyIcon5 == null) {
                break missingId;
            }

            id = R.id.ll_bottom_container;
            LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBottomContainer == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_weekly_1;
            TextView tvWeekly1 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekly1 == null) {
                break missingId;
            }

            id = R.id.tv_weekly_2;
            TextView tvWeekly2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekly2 == null) {
                break missingId;
            }

            id = R.id.tv_weekly_3;
            TextView tvWeekly3 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekly3 == null) {
                break missingId;
            }

            id = R.id.tv_weekly_4;
            TextView tvWeekly4 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekly4 == null) {
                break missingId;
            }

            id = R.id.tv_weekly_5;
            TextView tvWeekly5 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekly5 == null) {
                break missingId;
            }

            // This cast leaves id untouched and throws ClassCastException if the root is not a
            // FrameLayout. The same object is passed again as rootView below.
            FrameLayout widgetRoot = (FrameLayout) rootView;

            // The root appears twice, as rootView and as widgetRoot, which is why the fields root
            // and widgetRoot hold the same view.
            return new WidgetWeekly4x2Binding((FrameLayout) rootView, ivBgView, ivRefreshBtn,
                    ivWeeklyIcon1, ivWeeklyIcon2, ivWeeklyIcon3, ivWeeklyIcon4, ivWeeklyIcon5,
                    llBottomContainer, llContent, tvAddress, tvWeekly1, tvWeekly2, tvWeekly3,
                    tvWeekly4, tvWeekly5, widgetRoot);
        }
        // Reached only by a break, so id names the missing view; getResourceName turns it into the
        // "package:type/entry" text used in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView ivBgView;

    @NonNull
    public final ImageView ivRefreshBtn;

    @NonNull
    public final ImageView ivWeeklyIcon1;

    @NonNull
    public final ImageView ivWeeklyIcon2;

    @NonNull
    public final ImageView ivWeeklyIcon3;

    @NonNull
    public final ImageView ivWeeklyIcon4;

    @NonNull
    public final ImageView ivWeeklyIcon5;

    @NonNull
    public final LinearLayout llBottomContainer;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvWeekly1;

    @NonNull
    public final TextView tvWeekly2;

    @NonNull
    public final TextView tvWeekly3;

    @NonNull
    public final TextView tvWeekly4;
}
