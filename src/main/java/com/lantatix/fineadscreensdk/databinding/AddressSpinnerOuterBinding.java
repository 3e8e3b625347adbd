/*
 * Gives typed access to the views of the address spinner header layout: a LinearLayout root
 * holding a dropdown ImageView and a TextView for the selected text. Both inflate overloads end in
 * bind. bind finds each child by its id, and if one is absent it throws an error naming that id.
 * Otherwise it hands the views to the constructor, and the fields then hold them for the caller.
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

public final class AddressSpinnerOuterBinding implements ViewBinding {
    @NonNull
    public final TextView tvSpinnerSelectedText;

    /**
     * Stores the views exactly as given and checks none of them; when the binding is built through
     * bind, every argument was found and is non-null.
     */
    public AddressSpinnerOuterBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSpinnerDropdown, @NonNull TextView tvSpinnerSelectedText) {
        this.root = rootView;
        this.ivSpinnerDropdown = ivSpinnerDropdown;
        this.tvSpinnerSelectedText = tvSpinnerSelectedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddressSpinnerOuterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressSpinnerOuterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // always deferred to addView. With attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.weatherlib_view_address_spinner_outer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressSpinnerOuterBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below with its id.
        int id;
        // Each lookup writes its id before searching, so on a break, id holds the first view that
        // could not be found, in check order. Example: if the dropdown icon exists but
        // tv_spinner_selected_text does not, the message ends with
        // "<package>:id/tv_spinner_selected_text".
        missingId: {
            id = R.id.iv_spinner_dropdown;
            ImageView ivSpinnerDropdown = ViewBindings.findChildViewById(rootView, id);
            if (ivSpinnerDropdown == null) {
                break missingId;
            }

            id = R.id.tv_spinner_selected_text;
            TextView tvSpinnerSelectedText = ViewBindings.findChildViewById(rootView, id);
            if (tvSpinnerSelectedText == null) {
                break missingId;
            }

            return new AddressSpinnerOuterBinding((LinearLayout) rootView, ivSpinnerDropdown,
                    tvSpinnerSelectedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivSpinnerDropdown;
}
