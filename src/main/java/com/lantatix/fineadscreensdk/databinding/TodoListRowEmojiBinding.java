/*
 * Binds a to-do row layout whose ConstraintLayout root holds an EditText and a TextView, found by
 * the IDs et_emoji and tv_emoji. The flow is the usual one: inflate detached, optionally add the
 * view to the parent, then look up both IDs in bind and fail with the resource name of the first
 * one missing.
 */
package com.lantatix.fineadscreensdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

public final class TodoListRowEmojiBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText etEmoji;

    @NonNull
    public final TextView tvEmoji;

    public TodoListRowEmojiBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EditText etEmoji,
            @NonNull TextView tvEmoji) {
        this.rootView = rootView;
        this.etEmoji = etEmoji;
        this.tvEmoji = tvEmoji;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoListRowEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoListRowEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the row root as the value returned for binding; the parent only
        // supplies LayoutParams here.
        View root = inflater.inflate(R.layout.fassdk_todo_list_row_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoListRowEmojiBinding bind(@NonNull View rootView) {
        int id;
        // et_emoji is checked first, so if both views are missing the error names et_emoji.
        missingId: {
            id = R.id.et_emoji;
            EditText etEmoji = ViewBindings.findChildViewById(rootView, id);
            if (etEmoji == null) {
                break missingId;
            }

            id = R.id.tv_emoji;
            TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji == null) {
                break missingId;
            }

            // The root cast runs only after both views are found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-ID error.
            return new TodoListRowEmojiBinding((ConstraintLayout) rootView, etEmoji, tvEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
