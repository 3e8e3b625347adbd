/*
 * Binds the weatherlib_widget_option_vertical_dust layout to final fields: a LinearLayout root
 * with, for each of pm10 and pm2_5, an icon ImageView, a title TextView and a value TextView. The
 * inflate overloads build the tree and pass its root to bind. bind resolves six ids in a fixed
 * order and builds the binding only when all six exist. Otherwise it throws a NullPointerException
 * naming the first absent id. The two sets are independent fields, so updating one never touches
 * the other.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class VerticalDustOptionBinding implements ViewBinding {
    /**
     * Unlike most of these bindings, the root is a LinearLayout, and bind's cast depends on the
     * layout keeping that type.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivIconPm10;

    /**
     * The fields ending in Pm25 are bound to ids ending in pm2_5, so renaming either side must
     * keep this mapping in bind.
     */
    @NonNull
    public final ImageView ivIconPm25;

    @NonNull
    public final TextView tvTitlePm10;

    @NonNull
    public final TextView tvTitlePm25;

    @NonNull
    public final TextView tvValuePm10;

    @NonNull
    public final TextView tvValuePm25;

    /**
     * Stores the six child views and root as passed, without null checks.
     */
    public VerticalDustOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconPm10,
            @NonNull ImageView ivIconPm25, @NonNull TextView tvTitlePm10, @NonNull TextView tvTitlePm25,
            @NonNull TextView tvValuePm10, @NonNull TextView tvValuePm25) {
        this.root = rootView;
        this.ivIconPm10 = ivIconPm10;
        this.ivIconPm25 = ivIconPm25;
        this.tvTitlePm10 = tvTitlePm10;
        this.tvTitlePm25 = tvTitlePm25;
        this.tvValuePm10 = tvValuePm10;
        this.tvValuePm25 = tvValuePm25;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.VerticalDustOptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.VerticalDustOptionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the LinearLayout root itself, which bind
        // requires.
        View root = inflater.inflate(R.layout.weatherlib_widget_option_vertical_dust, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.VerticalDustOptionBinding bind(
            @NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Order is icons, titles, values, with pm10 before pm2_5 in each; a layout lacking every
        // pm2_5 view, for example, reports iv_icon_pm2_5 first.
        missingId: {
            id = R.id.iv_icon_pm10;
            ImageView ivIconPm10 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconPm10 == null) {
                break missingId;
            }

            // The id name has pm2_5 while the local variable is ivIconPm25; the id is what the
            // lookup uses.
            id = R.id.iv_icon_pm2_5;
            ImageView ivIconPm25 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconPm25 == null) {
                break missingId;
            }

            id = R.id.tv_title_pm10;
            TextView tvTitlePm10 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePm10 == null) {
                break missingId;
            }

            id = R.id.tv_title_pm2_5;
            TextView tvTitlePm25 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePm25 == null) {
                break missingId;
            }

            id = R.id.tv_value_pm10;
            TextView tvValuePm10 = ViewBindings.findChildViewById(rootView, id);
            if (tvValuePm10 == null) {
                break missingId;
            }

            id = R.id.tv_value_pm2_5;
            TextView tvValuePm25 = ViewBindings.findChildViewById(rootView, id);
            if (tvValuePm25 == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException after all
            // six lookups succeed.
            return new com.lantatix.fineadscreensdk.databinding.VerticalDustOptionBinding((LinearLayout) rootView,
                    ivIconPm10, ivIconPm25, tvTitlePm10, tvTitlePm25, tvValuePm10, tvValuePm25);
        }
        // Turns the id into its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
