/*
 * Holds typed references to the views of the fassdk_todo_activity_backup layout, so callers can
 * reach them without repeated ID lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up fifteen child views by resource ID in a fixed order and hands
 * them, with the root cast to ConstraintLayout, to the constructor. If any lookup fails, bind
 * stops at that ID and throws a NullPointerException naming it, so a binding returned by bind has
 * every field set. The instance keeps no other state, and getRoot returns the top view that
 * callers place on screen.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantatix.fineadscreensdk.R;

/**
 * Immutable after construction: every field is a public final reference assigned once in the
 * constructor.
 */
public final class BackupActivityBinding implements ViewBinding {
    /**
     * The layout's top view; bind requires it to be a ConstraintLayout, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed only as View, so callers that need container methods must cast it themselves.
     */
    @NonNull
    public final View bannerAdContainer;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final CardView cvExportContainer;

    @NonNull
    public final CardView cvImportContainer;

    @NonNull
    public final View divExport;

    /**
     * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation changes
     * to the views it references.
     */
    @NonNull
    public final Group groupDate;

    @NonNull
    public final ImageView ivExport;

    @NonNull
    public final ImageView ivImport;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateTitle;

    @NonNull
    public final TextView tvExportDes;

    @NonNull
    public final TextView tvExportTitle;

    @NonNull
    public final TextView tvImportDes;

    @NonNull
    public final TextView tvImportTitle;

    /**
     * Stores the references as given without checking them; bind is the path that guarantees each
     * one was actually found.
     */
    public BackupActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bannerAdContainer, @NonNull ImageView btnBack,
            @NonNull CardView cvExportContainer, @NonNull CardView cvImportContainer,
            @NonNull View divExport, @NonNull Group groupDate, @NonNull ImageView ivExport,
            @NonNull ImageView ivImport, @NonNull LinearLayout llTitleContainer,
            @NonNull TextView tvDate, @NonNull TextView tvDateTitle,
            @NonNull TextView tvExportDes, @NonNull TextView tvExportTitle,
            @NonNull TextView tvImportDes, @NonNull TextView tvImportTitle) {
        this.rootView = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.btnBack = btnBack;
        this.cvExportContainer = cvExportContainer;
        this.cvImportContainer = cvImportContainer;
        this.divExport = divExport;
        this.groupDate = groupDate;
        this.ivExport = ivExport;
        this.ivImport = ivImport;
        this.llTitleContainer = llTitleContainer;
        this.tvDate = tvDate;
        this.tvDateTitle = tvDateTitle;
        this.tvExportDes = tvExportDes;
        this.tvExportTitle = tvExportTitle;
        this.tvImportDes = tvImportDes;
        this.tvImportTitle = tvImportTitle;
    }

    /**
     * Returns the same root instance on every call, which is the view to attach to a window or
     * parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Standalone form with no parent, so the root gets no layout params from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static BackupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    @NonNull
    public static BackupActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets a non-null parent supply layout params for the root while
        // leaving attachment to the flag below, so root is always the layout's own top view and
        // never the parent.
        View root = inflater.inflate(R.layout.fassdk_todo_activity_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing ID throws only after the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static BackupActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching; a failed check breaks out of this
        // labeled block, skipping the constructor call, so id still names the missing view when
        // the code after the block runs.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this sequence is reported.
            id = R.id.banner_ad_container;
            View bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.cv_export_container;
            CardView cvExportContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvExportContainer == null) {
                break missingId;
            }

            id = R.id.cv_import_container;
            CardView cvImportContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvImportContainer == null) {
                break missingId;
            }

            id = R.id.div_export;
            View divExport = ViewBindings.findChildViewById(rootView, id);
            if (divExport == null) {
                break missingId;
            }

            id = R.id.group_date;
            Group groupDate = ViewBindings.findChildViewById(rootView, id);
            if (groupDate == null) {
                break missingId;
            }

            id = R.id.iv_export;
            ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
            if (ivExport == null) {
                break missingId;
            }

            id = R.id.iv_import;
            ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
            if (ivImport == null) {
                break missingId;
            }

            id = R.id.ll_title_container;
            LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTitleContainer == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_date_title;
            TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTitle == null) {
                break missingId;
            }

            id = R.id.tv_export_des;
            TextView tvExportDes = ViewBindings.findChildViewById(rootView, id);
            if (tvExportDes == null) {
                break missingId;
            }

            id = R.id.tv_export_title;
            TextView tvExportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExportTitle == null) {
                break missingId;
            }

            id = R.id.tv_import_des;
            TextView tvImportDes = ViewBindings.findChildViewById(rootView, id);
            if (tvImportDes == null) {
                break missingId;
            }

            id = R.id.tv_import_title;
            TextView tvImportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImportTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout; this is
            // reached only after all fifteen lookups succeed.
            return new BackupActivityBinding((ConstraintLayout) rootView, bannerAdContainer, btnBack,
                    cvExportContainer, cvImportContainer, divExport, groupDate, ivExport, ivImport,
                    llTitleContainer, tvDate, tvDateTitle, tvExportDes, tvExportTitle, tvImportDes,
                    tvImportTitle);
        }
        // getResourceName gives the full name in package:type/entry form, e.g. package:id/btn_back
        // when btnBack was not found; it throws Resources.NotFoundException if the ID is unknown
        // to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
