/*
 * Binds the two WheelPicker views of the fassdk_todo_dialog_view_select_day_of_week layout to
 * typed fields. inflate builds the tree and delegates to bind, which finds wpDayOfWeek and then
 * wpDayOfWeekInMonth under the root. bind either returns a binding with both pickers set or throws
 * a NullPointerException naming the first ID it cannot find.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;
import com.valdavia.weatherlibrary.view.WheelPicker;

public final class SelectDayOfWeekBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WheelPicker wpDayOfWeek;

    @NonNull
    public final WheelPicker wpDayOfWeekInMonth;

    public SelectDayOfWeekBinding(@NonNull ConstraintLayout rootView,
            @NonNull WheelPicker wpDayOfWeek, @NonNull WheelPicker wpDayOfWeekInMonth) {
        this.rootView = rootView;
        this.wpDayOfWeek = wpDayOfWeek;
        this.wpDayOfWeekInMonth = wpDayOfWeekInMonth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectDayOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent; the root is inflated unattached and added
     * afterwards, so the parent only supplies layout params during inflation.
     */
    @NonNull
    public static SelectDayOfWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fassdk_todo_dialog_view_select_day_of_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectDayOfWeekBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id holding the ID just searched, e.g.
        // R.id.wp_day_of_week_in_month when only the second picker is absent.
        missingId: {
            id = R.id.wp_day_of_week;
            WheelPicker wpDayOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (wpDayOfWeek == null) {
                break missingId;
            }

            id = R.id.wp_day_of_week_in_month;
            WheelPicker wpDayOfWeekInMonth = ViewBindings.findChildViewById(rootView, id);
            if (wpDayOfWeekInMonth == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout, after both
            // pickers have been found.
            return new SelectDayOfWeekBinding((ConstraintLayout) rootView, wpDayOfWeek,
                    wpDayOfWeekInMonth);
        }
        // The message carries the full resource name in package:id/entry form, resolved from the
        // root view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
