/*
 * Binds the views of the weatherlib_dialog_test_mode layout to typed final fields: a
 * ConstraintLayout root holding a Spinner, a SwitchCompat and two TextViews. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * in a fixed order. It then either constructs the binding or throws a NullPointerException naming
 * the first id it could not find. After that, callers use only the public fields and getRoot, and
 * instances share no state.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class DialogTestModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Spinner spinnerWeatherStatus;

    @NonNull
    public final SwitchCompat switchTestMode;

    @NonNull
    public final TextView tvTestMode;

    @NonNull
    public final TextView tvWeatherStatus;

    /**
     * Stores its arguments as given with no null checks of its own; bind is the path that
     * guarantees each view was actually found before this runs.
     */
    public DialogTestModeBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner spinnerWeatherStatus,
            @NonNull SwitchCompat switchTestMode, @NonNull TextView tvTestMode,
            @NonNull TextView tvWeatherStatus) {
        this.root = rootView;
        this.spinnerWeatherStatus = spinnerWeatherStatus;
        this.switchTestMode = switchTestMode;
        this.tvTestMode = tvTestMode;
        this.tvWeatherStatus = tvWeatherStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.DialogTestModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from any container; use the
        // three-argument overload when the dialog content will sit in a known ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.DialogTestModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the view, so inflate returns the layout's own root rather than the
        // parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.weatherlib_dialog_test_mode, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.DialogTestModeBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Children are checked in the order written, so if several are absent only the first in
        // this order is reported.
        missingId: {
            id = R.id.spinner_weather_status;
            Spinner spinnerWeatherStatus = ViewBindings.findChildViewById(rootView, id);
            if (spinnerWeatherStatus == null) {
                break missingId;
            }

            id = R.id.switch_test_mode;
            SwitchCompat switchTestMode = ViewBindings.findChildViewById(rootView, id);
            if (switchTestMode == null) {
                break missingId;
            }

            id = R.id.tv_test_mode;
            TextView tvTestMode = ViewBindings.findChildViewById(rootView, id);
            if (tvTestMode == null) {
                break missingId;
            }

            id = R.id.tv_weather_status;
            TextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherStatus == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other root
            // type ends in a ClassCastException rather than the missing-view error.
            return new com.lantatix.fineadscreensdk.databinding.DialogTestModeBinding((ConstraintLayout) rootView,
                    spinnerWeatherStatus, switchTestMode, tvTestMode, tvWeatherStatus);
        }
        // getResourceName turns the int id into its package:type/entry form, so the message names
        // the view, for example one ending in id/switch_test_mode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
