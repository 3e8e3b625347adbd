/*
 * Binds the bottom dialog layout for the weather report: a FrameLayout root holding a
 * NestedScrollView container and a ProgressBar. The inflate overloads hand the inflated root to
 * bind. bind looks up the container and then the progress bar by id, and throws with the resource
 * name of the first one missing. Otherwise it returns a binding whose getRoot gives back the
 * FrameLayout.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class WeatherReportBottomDialogBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView flWebContainer;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout root;

    /**
     * Assigns the given views without checks; only bind ensures both were actually found.
     */
    public WeatherReportBottomDialogBinding(@NonNull FrameLayout rootView,
            @NonNull NestedScrollView flWebContainer, @NonNull ProgressBar progress) {
        this.root = rootView;
        this.flWebContainer = flWebContainer;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WeatherReportBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherReportBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by the inflater itself; the parent only supplies layout
        // params, and addView runs only for attachToParent true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.weatherlib_dialog_weather_report_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherReportBottomDialogBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        // id is set before each lookup, so a break leaves it naming the view just searched for.
        // Example: if fl_web_container is missing, the progress lookup is skipped and the message
        // ends with "<package>:id/fl_web_container".
        missingId: {
            id = R.id.fl_web_container;
            NestedScrollView flWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (flWebContainer == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // An unchecked cast: a root that is not a FrameLayout throws ClassCastException here
            // rather than the missing-view error.
            return new WeatherReportBottomDialogBinding((FrameLayout) rootView, flWebContainer,
                    progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
