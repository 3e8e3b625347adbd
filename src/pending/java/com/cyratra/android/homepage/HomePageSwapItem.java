package com.cyratra.android.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyratra.android.global_components.blicasso.Blicasso;
import com.cyratra.android.global_components.blicasso.callbacks.BlicassoCallback;
import com.cyratra.android.listeners.TBLHomePageListener;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.utils.AnimationUtil;
import com.cyratra.android.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * Binds one recommendation item to a publisher view position within a unit, and tracks whether
 * that position has been swapped.
 */
public class HomePageSwapItem {

    private static final String TAG = "i";

    private final int relativePosition;
    private final String unitName;

    /**
     * Held weakly so this item does not keep the publisher's listener alive; get() returns null
     * once it has been collected.
     */
    private WeakReference<TBLHomePageListener> homePageListener;

    @Nullable
    private TBLRecommendationItem recommendationItem;

    // 0 - unswappable, 1 - possibly swappable, 2 - swapped
    private int swapState = 0;
    /**
     * Each of these notifications is sent at most once per item.
     */
    private boolean isVisibleNotified;
    private boolean isAvailableNotified;

    public HomePageSwapItem(String unitName, int relativePosition) {
        this.unitName = unitName;
        this.relativePosition = relativePosition;
    }

    public void setHomePageListener(TBLHomePageListener listener) {
        homePageListener = new WeakReference<>(listener);
    }

    /**
     * Has no effect while no recommendation is set, and is not remembered for a later item.
     */
    public void setNativeListener(TBLNativeListener tblNativeListener) {
        if (recommendationItem != null) {
            recommendationItem.setTBLNativeListener(tblNativeListener);
        }
    }

    public void setTBLRecommendationItem(@Nullable TBLRecommendationItem recommendationItem) {
        this.recommendationItem = recommendationItem;
    }

    public boolean isRecommendationSet() {
        return recommendationItem != null;
    }

    /**
     * With no item yet, the result is state 1 with a loading animation. With all required data,
     * the views are filled and the state is 2. Otherwise the state is 0, the listener gets an
     * error, and the result carries 101.
     */
    public TBLSwapResult performSwap(View rootView,
                              @Nullable TextView titleTextView,
                              @Nullable TextView descriptionTextView,
                              @Nullable ImageView imageView,
                              String placementName,
                              int position,
                              HomePageConfig homePageConfig,
                              int errorImage) {
        if (!isRecommendationSet()) {
            AnimationUtil.startLoadingAnimationOnView(rootView);
            Logger.d(TAG, String.format("Failed to swap position %s, no item for swapping is exist for this placement registering for future updates", position));
            swapState = 1;
            return new TBLSwapResult(1);
        }
        Context context = rootView.getContext();
        // canSwapItem and isImageReady use recommendationItem without a null check; the
        // isRecommendationSet check above is what makes that hold.
        if (canSwapItem(context, titleTextView, descriptionTextView, imageView, homePageConfig)) {
            swapTitleText(context, titleTextView, recommendationItem);
            swapDescriptionText(context, descriptionTextView, recommendationItem);
            swapImage(imageView, recommendationItem, errorImage);
            if (recommendationItem != null) {
                String imageUrl = recommendationItem.getImageUrl();
                if (imageUrl != null) {
                    Logger.d(TAG, String.format("Swap succeeded for unitName => %s " +
                                    "relative position => %s " +
                                    "ImageUrl: %s",
                            unitName,
                            relativePosition,
                            recommendationItem.getImageUrl()));
                }
            }

            swapState = 2;
            return new TBLSwapResult(2);
        } else {
            Logger.d(TAG, String.format("Failed to swap position %s, no enough data for swapping", position));
            if (homePageListener != null) {
                TBLHomePageListener taboolaHomePageListener = homePageListener.get();
                if (taboolaHomePageListener != null) {
                    // If the listener has been collected, the error is dropped without a log.
                    taboolaHomePageListener.onHomePageError("SWAP_FAILED_DUE_TO_MISSING_DATA", placementName);
                }
            } else {
                Logger.w(TAG, String.format("Missing mTblHomePageListener, unable to send error to publisher for unit = %s, relative position = %s", unitName, relativePosition));
            }
            swapState = 0;
            return new TBLSwapResult(0, 101);
        }
    }

    public void setItemToUnSwappable() {
        swapState = 0;
    }

    public void notifyItemAvailable() {
        // Sent whatever the swap state is, unlike notifyVisible, which requires state 2.
        if (recommendationItem != null && !isAvailableNotified) {
            recommendationItem.notifyAvailable();
            isAvailableNotified = true;
            Logger.d(TAG, "View available with unit = " + unitName + " relative position = " + relativePosition);
        }
    }

    public void notifyVisible() {
        // Visibility is reported only after a successful swap.
        if (recommendationItem != null && !isVisibleNotified && swapState == 2) {
            recommendationItem.notifyVisible();
            isVisibleNotified = true;
            Logger.d(TAG, String.format("View visible with unit = %s relative position = %s", unitName, relativePosition));
        }
    }

    /**
     * Check if the Item can be swapped, we consider anything that contains
     * Image, Title and description as swappable
     *
     * @param context          context of the view where we are about to load the item on.
     * @param titleTextView    TextView of the Title element
     * @param descriptionTextView TextView of the Description element
     * @param imageView        {@link ImageView} of the thumbnail element
     * @param homepageConfig   HP object holding configuration
     * @return Boolean of 'True' if can be swapped, else - 'False'
     */
    private boolean canSwapItem(Context context, @Nullable TextView titleTextView, @Nullable TextView descriptionTextView, @Nullable ImageView imageView, HomePageConfig homepageConfig) {
        // A null publisher view means that part is not required. A recommendation with no
        // description view passes; only an empty description fails.
        if (!isImageReady(context, imageView, homepageConfig)) {
            return false;
        }

        TextView recommendationDescriptionView = recommendationItem.getDescriptionView(context);
        if (descriptionTextView != null && (recommendationDescriptionView != null && TextUtils.isEmpty(recommendationDescriptionView.getText()))) {
            Logger.d(TAG, "Failed swap because recommendation doesn't contains content to perform swap");
            return false;
        }
        if (titleTextView != null && TextUtils.isEmpty(recommendationItem.getTitleView(context).getText())) {
            Logger.d(TAG, "Failed swap because recommendation doesn't contains title to perform swap");
            return false;
        }
        return true;
    }

    private boolean isImageReady(Context context, @Nullable ImageView imageView, HomePageConfig homepageConfig) {
        // When swaps wait for the download, the image must be cached even if the publisher passed
        // no image view.
        if (homepageConfig.getShouldSwapWaitForImageDownload()) {
            if (Blicasso.getInstance().getBlicacho().isImageCached(recommendationItem.getImageUrl())) {
                Logger.d(TAG, "isThumbnailViewSet || Item image is found inside cache");
                return true;
            } else {
                // when swapping waits for the image download, the item is swapped only once its image is cached;
                // the thumbnail view is requested here so the item image gets loaded
                recommendationItem.getThumbnailView(context);
                Logger.d(TAG, "isThumbnailViewSet || shouldSwapWaitForImageDownload is true and failed swap because recommendation doesn't contain image to perform swap");
                return false;
            }
        } else if (imageView != null && TextUtils.isEmpty(recommendationItem.getImageUrl())) {
            Logger.d(TAG, "isThumbnailViewSet || Failed swap because recommendation doesn't contains image to perform swap");
            return false;
        }
        return true;
    }

    /**
     * Sets the title of the item on the given view
     *
     * @param context      context of the view where we are about to load the item on.
     * @param titleTextView TextView of the element that the data should be swapped to
     * @param item         item containing the details
     */
    private void swapTitleText(Context context, @Nullable TextView titleTextView, TBLRecommendationItem item) {
        if (titleTextView == null) {
            Logger.d(TAG, "Failed to swap titleView, view is null");
            return;
        }
        //Title
        titleTextView.setText(item.getTitleView(context).getText().toString());
    }

    /**
     * Sets the description of the item on the given view, or an empty text if the item has none
     *
     * @param context          context of the view where we are about to load the item on.
     * @param descriptionTextView TextView of the element that the data should be swapped to
     * @param item             item containing the details
     */
    private void swapDescriptionText(Context context, @Nullable TextView descriptionTextView, TBLRecommendationItem item) {
        if (descriptionTextView == null) {
            Logger.d(TAG, "Failed to swap content, view is null");
            return;
        }

        //Description
        TextView recommendationDescriptionView = item.getDescriptionView(context);

        if (recommendationDescriptionView != null) {
            descriptionTextView.setText(recommendationDescriptionView.getText().toString());
        } else {
            // Cleared so earlier text in the view does not remain.
            descriptionTextView.setText("");
        }

    }

    /**
     * Sets the image of the item on the given view, from the cache if available, else by loading it
     *
     * @param imageView  {@link ImageView} of the element that the data should be swapped to
     * @param item       item containing the image
     * @param errorImage An error image if we failed to load the main image
     */
    @SuppressLint("ResourceType")
    private void swapImage(@Nullable ImageView imageView, TBLRecommendationItem item, int errorImage) {
        if (imageView == null) {
            Logger.d(TAG, "Failed to swap image, view is null");
            return;
        }

        //image
        imageView.setImageDrawable(null);
        Bitmap bitmap = Blicasso.getInstance().getBlicacho().loadBitmapFromCache(item.getImageUrl());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // On failure, the error is reported with the unit name rather than the placement name.
            Blicasso.getInstance().setUrlInImageView(item.getImageUrl(), imageView, false, errorImage, new BlicassoCallback() {
                @Override
                public void onSuccess(Bitmap bitmap2) {
                    //Nothing
                }

                @Override
                public void onFailure(String errorResponse) {
                    if (homePageListener != null) {
                        TBLHomePageListener tblHomePageListener = getHomePageListener().get();
                        if (tblHomePageListener != null) {
                            tblHomePageListener.onHomePageError(errorResponse, getUnitName());
                        }
                    } else {
                        Logger.w(getTag(), "Missing mTblHomePageListener, unable to send error on image to publisher");
                    }
                }

            });
        }
    }

    WeakReference<TBLHomePageListener> getHomePageListener() {
        return homePageListener;
    }

    String getUnitName() {
        return unitName;
    }

    static String getTag() {
        return TAG;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    /**
     * Detaches the native listener before dropping the item. The swap state and notification flags
     * are kept.
     */
    public void clear() {
        if (recommendationItem != null) {
            recommendationItem.setTBLNativeListener(null);
            recommendationItem = null;
        }
        homePageListener = null;
    }

    /**
     * Returns true in state 1 without forwarding, even if an item has been set since, because only
     * state 2 forwards the click.
     */
    public boolean handleClick(Context context) {
        if (recommendationItem != null && swapState == 2) {
            recommendationItem.handleClick(context);
            return true;
        }
        return swapState == 1;
    }
}
