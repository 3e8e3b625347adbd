/*
 * Binds the weatherlib_pollen_weekly_forecast layout, a ConstraintLayout with a divider view and
 * four TextViews, to final fields. The inflate overloads create the tree and funnel it into bind.
 * bind resolves the five children by id, one after another, and fails with a NullPointerException
 * carrying the resource name of the first child it cannot find. A binding exists only when every
 * lookup succeeded. A caller then sets text on the fields and attaches getRoot where needed.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class PollenWeeklyForecastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View because only its presence is required; code wanting a more specific type
     * must cast it.
     */
    @NonNull
    public final View div;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDayOfWeek;

    @NonNull
    public final TextView tvPollenGrade;

    @NonNull
    public final TextView tvPollenType;

    /**
     * Keeps references only; the binding does not copy or reinflate anything, so the fields and
     * the live view tree stay the same objects.
     */
    public PollenWeeklyForecastBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
            @NonNull TextView tvDate, @NonNull TextView tvDayOfWeek, @NonNull TextView tvPollenGrade,
            @NonNull TextView tvPollenType) {
        this.root = rootView;
        this.div = div;
        this.tvDate = tvDate;
        this.tvDayOfWeek = tvDayOfWeek;
        this.tvPollenGrade = tvPollenGrade;
        this.tvPollenType = tvPollenType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.PollenWeeklyForecastBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's layout params are left for whoever
        // adds it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.PollenWeeklyForecastBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the layout root; attaching,
        // when asked, happens in the next step instead.
        View root = inflater.inflate(R.layout.weatherlib_pollen_weekly_forecast, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.PollenWeeklyForecastBinding bind(
            @NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Each lookup sets id before searching, so at the break id holds exactly the child that
        // was missing; with div absent, for example, the error names div rather than any later
        // view.
        missingId: {
            id = R.id.div;
            View div = ViewBindings.findChildViewById(rootView, id);
            if (div == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_day_of_week;
            TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvDayOfWeek == null) {
                break missingId;
            }

            id = R.id.tv_pollen_grade;
            TextView tvPollenGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvPollenGrade == null) {
                break missingId;
            }

            id = R.id.tv_pollen_type;
            TextView tvPollenType = ViewBindings.findChildViewById(rootView, id);
            if (tvPollenType == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException after all
            // children were found.
            return new com.lantatix.fineadscreensdk.databinding.PollenWeeklyForecastBinding(
                    (ConstraintLayout) rootView, div, tvDate, tvDayOfWeek, tvPollenGrade, tvPollenType);
        }
        // The id is converted to its package:type/entry resource name so the exception text is
        // readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
