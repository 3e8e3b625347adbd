/*
 * Binds the fassdk_todo_list_row_resent_search row layout to final fields: a ConstraintLayout root
 * with a divider View, a delete ImageView and a TextView for the search word. inflate creates the
 * row and passes it to bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first missing id. A caller fills tvSearchWord and hooks
 * ivDeleteBtn per row.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoResentSearchRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Held as a plain View, since the divider needs no type-specific access.
     */
    @NonNull
    public final View div;

    @NonNull
    public final ImageView ivDeleteBtn;

    @NonNull
    public final TextView tvSearchWord;

    /**
     * Stores references without checking; use bind to get an instance whose fields are guaranteed
     * found.
     */
    public TodoResentSearchRowBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
            @NonNull ImageView ivDeleteBtn, @NonNull TextView tvSearchWord) {
        this.root = rootView;
        this.div = div;
        this.ivDeleteBtn = ivDeleteBtn;
        this.tvSearchWord = tvSearchWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoResentSearchRowBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the row without container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoResentSearchRowBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row root, not the parent, comes back for bind.
        View root = inflater.inflate(R.layout.fassdk_todo_list_row_resent_search, parent, false);
        // With attachToParent true, a null parent throws at addView, so callers attaching must
        // supply one.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoResentSearchRowBinding bind(
            @NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Lookups run div, delete button, search word; the first missing one is the only one named
        // in the error.
        missingId: {
            id = R.id.div;
            View div = ViewBindings.findChildViewById(rootView, id);
            if (div == null) {
                break missingId;
            }

            id = R.id.iv_delete_btn;
            ImageView ivDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteBtn == null) {
                break missingId;
            }

            id = R.id.tv_search_word;
            TextView tvSearchWord = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchWord == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout or the cast fails with ClassCastException.
            return new com.lantatix.fineadscreensdk.databinding.TodoResentSearchRowBinding(
                    (ConstraintLayout) rootView, div, ivDeleteBtn, tvSearchWord);
        }
        // Resolves the int id to its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
