/*
 * Binds the fassdk_todo_detail_view_appbar layout to final fields: a ConstraintLayout root, four
 * ImageViews (back, edit, menu, search) and three TextViews (clear, complete, title). The inflate
 * overloads produce the tree and hand it to bind. bind walks the seven ids in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing id. The resulting object is just a holder of references into the live view
 * tree, and callers typically wire click handlers and text onto these fields.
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

public final class TodoDetailAppbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The four icon-style controls are ImageViews while clear and complete are TextViews; a layout
     * change that swaps a control's view type breaks the typed lookup in bind.
     */
    @NonNull
    public final ImageView ivTodoBackBtn;

    @NonNull
    public final ImageView ivTodoEditBtn;

    @NonNull
    public final ImageView ivTodoMenuBtn;

    @NonNull
    public final ImageView ivTodoSearchBtn;

    @NonNull
    public final TextView tvTodoClearBtn;

    @NonNull
    public final TextView tvTodoCompleteBtn;

    @NonNull
    public final TextView tvTodoTitle;

    /**
     * Receives views already resolved; it performs no checks, so bind is the intended way to
     * obtain an instance with every field filled.
     */
    public TodoDetailAppbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTodoBackBtn,
            @NonNull ImageView ivTodoEditBtn, @NonNull ImageView ivTodoMenuBtn,
            @NonNull ImageView ivTodoSearchBtn, @NonNull TextView tvTodoClearBtn,
            @NonNull TextView tvTodoCompleteBtn, @NonNull TextView tvTodoTitle) {
        this.root = rootView;
        this.ivTodoBackBtn = ivTodoBackBtn;
        this.ivTodoEditBtn = ivTodoEditBtn;
        this.ivTodoMenuBtn = ivTodoMenuBtn;
        this.ivTodoSearchBtn = ivTodoSearchBtn;
        this.tvTodoClearBtn = tvTodoClearBtn;
        this.tvTodoCompleteBtn = tvTodoCompleteBtn;
        this.tvTodoTitle = tvTodoTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, which is the view to place on
        // screen or add to a parent.
        return root;
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoDetailAppbarBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the root then carries no parent-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoDetailAppbarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attachToRoot false keeps the layout root as
        // the return value so bind sees the expected top view.
        View root = inflater.inflate(R.layout.fassdk_todo_detail_view_appbar, parent, false);
        // When true, parent must be non-null, as addView is invoked on it unguarded.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static com.lantatix.fineadscreensdk.databinding.TodoDetailAppbarBinding bind(
            @NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        // Seven lookups run in sequence; if, say, both the edit and title views were absent, only
        // the edit id is reported, because it comes first.
        missingId: {
            id = R.id.iv_todo_back_btn;
            // findChildViewById returns a typed result, so a view with this id of an incompatible
            // type fails with ClassCastException here rather than with the missing-view message.
            ImageView ivTodoBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivTodoBackBtn == null) {
                break missingId;
            }

            id = R.id.iv_todo_edit_btn;
            ImageView ivTodoEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivTodoEditBtn == null) {
                break missingId;
            }

            id = R.id.iv_todo_menu_btn;
            ImageView ivTodoMenuBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivTodoMenuBtn == null) {
                break missingId;
            }

            id = R.id.iv_todo_search_btn;
            ImageView ivTodoSearchBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivTodoSearchBtn == null) {
                break missingId;
            }

            id = R.id.tv_todo_clear_btn;
            TextView tvTodoClearBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTodoClearBtn == null) {
                break missingId;
            }

            id = R.id.tv_todo_complete_btn;
            TextView tvTodoCompleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvTodoCompleteBtn == null) {
                break missingId;
            }

            id = R.id.tv_todo_title;
            TextView tvTodoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTodoTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; the seven children are
            // passed in constructor order.
            return new com.lantatix.fineadscreensdk.databinding.TodoDetailAppbarBinding(
                    (ConstraintLayout) rootView, ivTodoBackBtn, ivTodoEditBtn, ivTodoMenuBtn, ivTodoSearchBtn,
                    tvTodoClearBtn, tvTodoCompleteBtn, tvTodoTitle);
        }
        // The missing id becomes a package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
