/*
 * Binds libthm_list_item_title_image_set, a LinearLayout root holding camera and gallery
 * FrameLayouts, three CardViews, three ad FrameLayouts, a list FrameLayout, three ImageViews,
 * three nested gif-mark views and three spacer Views. bind looks up eighteen children by id in a
 * fixed order. It wraps each gif-mark view in its own ViewGifMarkBinding, so this class depends on
 * that binding's rules too. It reuses the root as llPhotoListParent. The first id that cannot be
 * found ends binding with an exception naming it, so the constructor is only reached from bind
 * with every view present.
 */
package com.jalvano.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvano.feature.R;

public final class ListItemTitleImageSetBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final FrameLayout btnCamera;

    @NonNull public final FrameLayout btnGallery;

    @NonNull public final CardView cvPhotoItem1;

    @NonNull public final CardView cvPhotoItem2;

    @NonNull public final CardView cvPhotoItem3;

    @NonNull public final FrameLayout flPhotoAd1;

    @NonNull public final FrameLayout flPhotoAd2;

    @NonNull public final FrameLayout flPhotoAd3;

    @NonNull public final FrameLayout flPhotoList;

    @NonNull public final ImageView ivDefPhoto1;

    @NonNull public final ImageView ivDefPhoto2;

    @NonNull public final ImageView ivDefPhoto3;

    /**
     * Each layoutGifMark field is a nested binding rather than a View; its root is the view found
     * under the matching layout_gif_mark id, and its own child is reached through it.
     */
    @NonNull public final ViewGifMarkBinding layoutGifMark1;

    @NonNull public final ViewGifMarkBinding layoutGifMark2;

    @NonNull public final ViewGifMarkBinding layoutGifMark3;

    /**
     * Same object as rootView, because bind assigns the root itself here instead of a looked-up
     * child.
     */
    @NonNull public final LinearLayout llPhotoListParent;

    /**
     * These plain View fields are looked up without narrowing the type, so any View class under
     * their ids satisfies them.
     */
    @NonNull public final View viewImageMarginHorizon1;

    @NonNull public final View viewImageMarginHorizon2;

    @NonNull public final View viewImageMarginVertical;

    /**
     * Stores the views as given without checks; bind is the path that ensures none are null.
     */
    public ListItemTitleImageSetBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout btnCamera, @NonNull FrameLayout btnGallery,
            @NonNull CardView cvPhotoItem1, @NonNull CardView cvPhotoItem2,
            @NonNull CardView cvPhotoItem3, @NonNull FrameLayout flPhotoAd1,
            @NonNull FrameLayout flPhotoAd2, @NonNull FrameLayout flPhotoAd3,
            @NonNull FrameLayout flPhotoList, @NonNull ImageView ivDefPhoto1,
            @NonNull ImageView ivDefPhoto2, @NonNull ImageView ivDefPhoto3,
            @NonNull ViewGifMarkBinding layoutGifMark1, @NonNull ViewGifMarkBinding layoutGifMark2,
            @NonNull ViewGifMarkBinding layoutGifMark3, @NonNull LinearLayout llPhotoListParent,
            @NonNull View viewImageMarginHorizon1, @NonNull View viewImageMarginHorizon2,
            @NonNull View viewImageMarginVertical) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.cvPhotoItem1 = cvPhotoItem1;
        this.cvPhotoItem2 = cvPhotoItem2;
        this.cvPhotoItem3 = cvPhotoItem3;
        this.flPhotoAd1 = flPhotoAd1;
        this.flPhotoAd2 = flPhotoAd2;
        this.flPhotoAd3 = flPhotoAd3;
        this.flPhotoList = flPhotoList;
        this.ivDefPhoto1 = ivDefPhoto1;
        this.ivDefPhoto2 = ivDefPhoto2;
        this.ivDefPhoto3 = ivDefPhoto3;
        this.layoutGifMark1 = layoutGifMark1;
        this.layoutGifMark2 = layoutGifMark2;
        this.layoutGifMark3 = layoutGifMark3;
        this.llPhotoListParent = llPhotoListParent;
        this.viewImageMarginHorizon1 = viewImageMarginHorizon1;
        this.viewImageMarginHorizon2 = viewImageMarginHorizon2;
        this.viewImageMarginVertical = viewImageMarginVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTitleImageSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTitleImageSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; addView does the attaching,
        // so the method still binds the inflated root. A null parent with attachToParent true
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.libthm_list_item_title_image_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTitleImageSetBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up; when a lookup returns null, the break leaves it at
        // that id, e.g. R.id.cv_photo_item_2 when the first card is present but the second is not,
        // and the code after the block reports it.
        int id;
        missingId: {
            id = R.id.btn_camera;
            // Each found view is cast to the declared type, so a view of another class under the
            // id throws ClassCastException instead of breaking out.
            FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btn_gallery;
            FrameLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }

            id = R.id.cv_photo_item_1;
            CardView cvPhotoItem1 = ViewBindings.findChildViewById(rootView, id);
            if (cvPhotoItem1 == null) {
                break missingId;
            }

            id = R.id.cv_photo_item_2;
            CardView cvPhotoItem2 = ViewBindings.findChildViewById(rootView, id);
            if (cvPhotoItem2 == null) {
                break missingId;
            }

            id = R.id.cv_photo_item_3;
            CardView cvPhotoItem3 = ViewBindings.findChildViewById(rootView, id);
            if (cvPhotoItem3 == null) {
                break missingId;
            }

            id = R.id.fl_photo_ad_1;
            FrameLayout flPhotoAd1 = ViewBindings.findChildViewById(rootView, id);
            if (flPhotoAd1 == null) {
                break missingId;
            }

            id = R.id.fl_photo_ad_2;
            FrameLayout flPhotoAd2 = ViewBindings.findChildViewById(rootView, id);
            if (flPhotoAd2 == null) {
                break missingId;
            }

            id = R.id.fl_photo_ad_3;
            FrameLayout flPhotoAd3 = ViewBindings.findChildViewById(rootView, id);
            if (flPhotoAd3 == null) {
                break missingId;
            }

            id = R.id.fl_photo_list;
            FrameLayout flPhotoList = ViewBindings.findChildViewById(rootView, id);
            if (flPhotoList == null) {
                break missingId;
            }

            id = R.id.iv_def_photo_1;
            ImageView ivDefPhoto1 = ViewBindings.findChildViewById(rootView, id);
            if (ivDefPhoto1 == null) {
                break missingId;
            }

            id = R.id.iv_def_photo_2;
            ImageView ivDefPhoto2 = ViewBindings.findChildViewById(rootView, id);
            if (ivDefPhoto2 == null) {
                break missingId;
            }

            id = R.id.iv_def_photo_3;
            ImageView ivDefPhoto3 = ViewBindings.findChildViewById(rootView, id);
            if (ivDefPhoto3 == null) {
                break missingId;
            }

            // The included view is a plain View at this point; its type is only checked inside
            // ViewGifMarkBinding.bind, which casts its root to LinearLayout.
            id = R.id.layout_gif_mark1;
            View layoutGifMark1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutGifMark1 == null) {
                break missingId;
            }
            // Binding the include here means a missing iv_gif_mark inside it throws from
            // ViewGifMarkBinding.bind with its own message, before the later margin views are
            // checked.
            ViewGifMarkBinding binding_layoutGifMark1 = ViewGifMarkBinding.bind(layoutGifMark1);

            id = R.id.layout_gif_mark2;
            View layoutGifMark2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutGifMark2 == null) {
                break missingId;
            }
            ViewGifMarkBinding binding_layoutGifMark2 = ViewGifMarkBinding.bind(layoutGifMark2);

            id = R.id.layout_gif_mark3;
            View layoutGifMark3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutGifMark3 == null) {
                break missingId;
            }
            ViewGifMarkBinding binding_layoutGifMark3 = ViewGifMarkBinding.bind(layoutGifMark3);

            // The list parent is the root, so no lookup or missing-id check applies; the cast
            // fails if the root is not a LinearLayout.
            LinearLayout llPhotoListParent = (LinearLayout) rootView;

            id = R.id.view_image_margin_horizon1;
            View viewImageMarginHorizon1 = ViewBindings.findChildViewById(rootView, id);
            if (viewImageMarginHorizon1 == null) {
                break missingId;
            }

            id = R.id.view_image_margin_horizon2;
            View viewImageMarginHorizon2 = ViewBindings.findChildViewById(rootView, id);
            if (viewImageMarginHorizon2 == null) {
                break missingId;
            }

            id = R.id.view_image_margin_vertical;
            View viewImageMarginVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewImageMarginVertical == null) {
                break missingId;
            }

            // Reached only once all eighteen lookups have succeeded, so every field of the binding
            // is non-null.
            return new ListItemTitleImageSetBinding((LinearLayout) rootView, btnCamera, btnGallery,
                    cvPhotoItem1, cvPhotoItem2, cvPhotoItem3, flPhotoAd1, flPhotoAd2, flPhotoAd3,
                    flPhotoList, ivDefPhoto1, ivDefPhoto2, ivDefPhoto3, binding_layoutGifMark1,
                    binding_layoutGifMark2, binding_layoutGifMark3, llPhotoListParent,
                    viewImageMarginHorizon1, viewImageMarginHorizon2, viewImageMarginVertical);
        }
        // getResourceName converts the saved numeric id into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
