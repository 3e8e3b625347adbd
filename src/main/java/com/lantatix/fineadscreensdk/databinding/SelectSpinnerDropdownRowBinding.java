/*
 * Binds the dropdown row layout of a select spinner: a RelativeLayout root with two TextViews, one
 * for the account and one for the calendar. Inflation always goes through bind, which resolves
 * both TextViews by id in a fixed order. It throws on the first one it cannot find; only after
 * both are found does it build the binding.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class SelectSpinnerDropdownRowBinding implements ViewBinding {
    @NonNull
    public final TextView tvSpinnerRowCalendar;

    /**
     * The two TextView parameters share a type, so a caller that swaps their order compiles but
     * fills tvSpinnerRowAccount with the calendar view. bind passes them in the declared order.
     */
    public SelectSpinnerDropdownRowBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvSpinnerRowAccount, @NonNull TextView tvSpinnerRowCalendar) {
        this.root = rootView;
        this.tvSpinnerRowAccount = tvSpinnerRowAccount;
        this.tvSpinnerRowCalendar = tvSpinnerRowCalendar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectSpinnerDropdownRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectSpinnerDropdownRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false gives the row its layout params without
        // adding it. The row is added only when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fassdk_todo_dialog_select_spinner_dropdown_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectSpinnerDropdownRowBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        // Control leaves this block either by returning a finished binding or by breaking with id
        // set to the absent view. Example: with tv_spinner_row_account missing, the calendar
        // lookup never runs and the error names tv_spinner_row_account.
        missingId: {
            id = R.id.tv_spinner_row_account;
            TextView tvSpinnerRowAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerRowAccount == null) {
                break missingId;
            }

            id = R.id.tv_spinner_row_calendar;
            TextView tvSpinnerRowCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerRowCalendar == null) {
                break missingId;
            }

            // The root is cast unchecked; a layout whose top view is not a RelativeLayout makes
            // this throw ClassCastException instead of the missing-view error.
            return new SelectSpinnerDropdownRowBinding((RelativeLayout) rootView,
                    tvSpinnerRowAccount, tvSpinnerRowCalendar);
        }
        // getResourceName turns the numeric id into a readable "package:type/entry" name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView tvSpinnerRowAccount;
}
