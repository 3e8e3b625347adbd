/*
 * Replaces rows of a host's home-page list with fetched recommendations, per named section
 * ("unit"), once a remote configuration supplies the feature status. The constructor subscribes a
 * config listener, and its first onReady call runs initializeHomePageFromConfig. That builds the
 * session, event sender, units, duplication aggregator and data-provider listener, then retries
 * any fetch or attach asked for earlier. The host calls shouldSwapItemInSection while binding each
 * row; this maps the absolute position to its unit and, at status 2, lets the unit's item swap the
 * views. Swaps that wait for data are saved per unit and handed to the view-group handler when the
 * provider reports new data or failure for that unit.
 */
package com.cyratra.android.homepage;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratra.android.OverlayUtils;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.JsonStore;
import com.cyratra.android.global_components.monitor.MonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.session.SessionManager;
import com.cyratra.android.listeners.HomePageListener;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLRequestData;
import com.cyratra.android.utils.AnimationUtils;
import com.cyratra.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TBLHomePage extends TBLNativePage {

    public static final String TAG = TBLHomePage.class.getSimpleName();

    public static final String SOURCE_TYPE_HOME = "home";

    public TBLHomePageDataProvider mHomePageDataProvider;
    public TBLNativeListener mTBLNativeListener;
    public BaseViewGroupHandler mViewGroupHandler;
    // Whether the feature was enabled when the config became ready
    public boolean active;
    public TBLHomePageDataProvider.OnGlobalDataProviderListener onGlobalDataProviderListener;
    public WeakReference<ViewGroup> mViewGroupRef;
    public HomePageEventSender mEventSender;
    public DuplicationAggregator mDuplicationAggregator;
    public boolean mIsConfigReady = false;
    /**
     * Absolute positions, per unit name, whose swap returned status 1 (waiting for data); filled
     * by savePosition and drained by updateWaitingItemsForSwap. Duplicate positions are kept.
     */
    public final ConcurrentHashMap<String, ArrayList<Integer>> mSavedPositions = new ConcurrentHashMap<>();
    /**
     * Set when fetchContent is called before the status reaches 2; retryPendingFetch reads it to
     * run the deferred fetch.
     */
    public boolean mNeedsFetch = false;
    /**
     * Absolute position to unit name; the first unit to record a position keeps it, because
     * recordPosition ignores positions already present. The visibility and click callbacks use it
     * to find the unit.
     */
    public final HashMap<Integer, String> positionUnits = new HashMap<>();
    /**
     * One unit per requested section name, filled by createUnits; stays empty until initialization
     * runs.
     */
    public final HashMap<String, TBLHomePageUnit> units = new HashMap<>();
    public SessionManager sessionManager;
    public final TBLOnHomePageConfigListener mHomePageConfigListener;
    @HOME_PAGE_STATUS
    public int mHomePageFeatureStatus = -1;
    public final HomePageConfig mHomePageConfig;
    public HomePageListener mHomePageListener;

    public final TBLPublisherInfo publisherInfo;
    public final UnswappableViewsManager viewStateManager;
    /**
     * Image resource handed to every performSwap call, taken from the request.
     */
    public int fallbackThumbnailImage;
    /**
     * Handed to the RecyclerView handler in attachViewGroup; each callback maps an absolute
     * adapter position back to its unit and item.
     */
    public OnActionListener actionListener = new OnActionListener() {

        @Override
        public void onVisible(View view, int absolutePosition) {
            // Visibility events go out only at status 2, when items can actually be swapped.
            if (mHomePageFeatureStatus == 2) {
                final String unitName = positionUnits.get(absolutePosition);
                if (TextUtils.isEmpty(unitName)) {
                    Logger.e(TAG, "Unable to send visible BI because this position doesn't have proper unitName");
                    return;
                }
                final TBLHomePageUnit tblHomePageUnit = units.get(unitName);
                if (tblHomePageUnit == null) {
                    Logger.e(TAG, "Unable to send visible BI because no tblHomePageUnit exists");
                    return;
                }
                final HomePageSwapItem tblHomePageItem = tblHomePageUnit.getHomePageItem(absolutePosition);
                if (tblHomePageItem != null) {
                    tblHomePageItem.notifyVisible();
                } else {
                    Logger.e(TAG, "Unable to send visible BI because no tblHomePageItem exists");
                }

            }
        }

        @Override
        public boolean onItemClick(View view, int absolutePosition) {
            // Clicks are processed from status 1, so positions recorded without swapping still
            // yield click trackers.
            if (mHomePageFeatureStatus >= 1) {
                final String unitName = positionUnits.get(absolutePosition);
                if (TextUtils.isEmpty(unitName)) {
                    Logger.d(TAG, "Unable to send click BI because this position doesn't have proper unitName");
                    return false;
                }
                final TBLHomePageUnit tblHomePageUnit = units.get(unitName);
                if (tblHomePageUnit == null) {
                    Logger.d(TAG, "Unable to send click BI because no tblHomePageUnit exists");
                    return false;
                }
                final HomePageSwapItem tblHomePageItem = tblHomePageUnit.getHomePageItem(absolutePosition);
                if (tblHomePageItem != null) {
                    // The tracker reports the item's position within its unit, not the absolute
                    // list position.
                    int relativePosition = tblHomePageItem.getRelativePosition();
                    // A true result sends a positive tracker and returns true; a false result
                    // sends a negative tracker and returns false, the same value as when no item
                    // exists.
                    final boolean clickShouldProcess = tblHomePageItem.handleClick(view.getContext());
                    if (clickShouldProcess) {
                        mEventSender.sendClickTracker(unitName, relativePosition, true);
                        Logger.d(TAG, String.format("View clicked with placement - %s position - %s", unitName, absolutePosition));
                        return true;
                    } else {
                        mEventSender.sendClickTracker(unitName, relativePosition, false);
                    }
                }
            }
            return false;
        }

        @Override
        public void onError(String message) {
            notifyError(message, "UNKNOWN");
        }

        @Override
        public void onDetach() {
            Logger.d(TAG, "onDetach unsubscribeOnHomePageConfigListener");
            // Undone by attachViewGroup, which subscribes the same listener again.
            mHomePageConfig.unsubscribeOnHomePageConfigListener(mHomePageConfigListener);
        }

    };

    public TBLHomePage(TBLHomePageDataProvider homePageDataProvider,
                                 HomePageConfig homePageConfig,
                                 TBLNetworkManager networkManager,
                                 JsonStore jsonStore,
                                 MonitorHelper MonitorHelper,
                                 TBLAdvertisingIdInfo advertisingIdFetcher,
                                 TBLPublisherInfo publisherInfo,
                                 @NonNull HomePageRequest homePageRequest,
                                 @Nullable HomePageListener homePageListener,
                                 SessionManager sessionManager) {

        super(networkManager, jsonStore, MonitorHelper, publisherInfo, advertisingIdFetcher,sessionManager);
        this.publisherInfo = publisherInfo;

        setSourceType(homePageRequest.getSourceType());
        setPageUrl(homePageRequest.getPageUrl());

        this.mHomePageListener = homePageListener;
        this.mHomePageConfig = homePageConfig;
        this.fallbackThumbnailImage = homePageRequest.getSwappedThumbnailFallbackImage();
        viewStateManager = new UnswappableViewsManager();
        this.sessionManager = sessionManager;

        // mIsConfigReady makes initialization run once, even though attachViewGroup can subscribe
        // this listener again and onReady may fire more than once.
        mHomePageConfigListener = new TBLOnHomePageConfigListener() {
            @Override
            public void onReady() {
                if (!mIsConfigReady) {
                    mIsConfigReady = true;
                    initializeHomePageFromConfig(homePageConfig, publisherInfo, homePageDataProvider, jsonStore, homePageRequest.getSectionNames());
                }
            }

            @Override
            public void onError(String errorMessage) {
                notifyHomePageStatus(false);
                Logger.e(TAG, String.format("No swap config available errorMessage, %s", errorMessage));
            }

            @Override
            public void onHomePageFeatureStatusUpdated(int newHomePageStatus) {
                Logger.e(TAG, String.format("HomePage received new HomePageStatus, %s",newHomePageStatus));
                // Later status changes only replace the field; units already built by createUnits
                // are not rebuilt.
                mHomePageFeatureStatus = newHomePageStatus;
            }
        };
        mHomePageConfig.subscribeOnHomePageConfigListener(mHomePageConfigListener);
        jsonStore.setConfigDataFromRemoteWithPublisher(publisherInfo.getPublisherName());
    }

    public final void initializeHomePageFromConfig(HomePageConfig homePageConfig, TBLPublisherInfo publisherInfo, TBLHomePageDataProvider homePageDataProvider, JsonStore jsonStore, String... sectionNames) {
        // Status is read first because isFeatureEnabled and createUnits both depend on it.
        mHomePageFeatureStatus = homePageConfig.getHomePageStatus();
        Logger.d(TAG, String.format("Received home page status = %s", mHomePageFeatureStatus));
        // False when the global kill switch is on or the status is 0 or -1; the host is told and
        // nothing else is built.
        this.active = isFeatureEnabled();
        if (!active) {
            notifyHomePageStatus(false);
            return;
        }

        createSession(publisherInfo);

        // Must precede createUnits, which passes mTBLNativeListener into build for each configured
        // unit.
        createNativeListener();

        // Assigned before createUnits because every unit is constructed with this provider.
        mHomePageDataProvider = homePageDataProvider;

        String configVariant = jsonStore.getGlobalValue("configVariant", null);
        // Built before createUnits so units receive it; createSession's success callback also uses
        // it.
        mEventSender = new HomePageEventSender(publisherInfo, configVariant, mHomePageConfig);

        createUnits(sectionNames);

        // Runs after the units exist so each gets the current native and home-page listeners.
        updateListeners();
        notifyHomePageStatus(true);

        // On a duplicate, the unit for that placement sends a duplication event with the current
        // session id. The null check makes the callback a no-op after clear has released the
        // aggregator.
        mDuplicationAggregator = new DuplicationAggregator(new DuplicationAggregator.DuplicationFoundListener() {
            @Override
            public void onDuplicationFound(String placement) {
                if (mDuplicationAggregator != null) {
                    final TBLHomePageUnit tblHomePageUnit = units.get(placement);
                    if (tblHomePageUnit != null) {
                        tblHomePageUnit.sendDuplicationEvent(sessionManager.getSessionId());
                    }
                }
            }
        });

        onGlobalDataProviderListener = new TBLHomePageDataProvider.OnGlobalDataProviderListener() {
            @Override
            public void onNewDataArrived(String placement, List<TBLRecommendationItem> tblRecommendationItems, String sessionId) {
                // Saved positions for this unit are flushed first on both success and failure, so
                // waiting rows are updated either way. Then each returned item's URL is registered
                // for duplication under its placement.
                updateWaitingItemsForSwap(placement);
                if (tblRecommendationItems == null) {
                    return;
                }
                for (int i = 0; i < tblRecommendationItems.size(); i++) {
                    final TBLRecommendationItem tblRecommendationItem = tblRecommendationItems.get(i);

                    if (tblRecommendationItem != null) {
                        if (mDuplicationAggregator != null) {
                            mDuplicationAggregator.addRecommendationClickUrlForDuplicationCheck(tblRecommendationItem.getUrl(), placement);
                        } else {
                            Logger.d(TAG, String.format("Unable to add Taboola click url for duplication on unit %s, mDuplicationAggregator is null", placement));
                        }
                    } else {
                        Logger.w(TAG, String.format("Unable to check tblRecommendationItem for duplication on unit %s, tblRecommendationItem is null", placement));
                    }
                }
            }

            @Override
            public void onFailedToRetrieveNewData(String placement) {
                updateWaitingItemsForSwap(placement);
            }
        };
        // The pending fetch and attach are retried only after the provider listener is registered,
        // since both may have been requested before the config was ready.
        mHomePageDataProvider.addOnGlobalDataProviderListener(onGlobalDataProviderListener);
        retryPendingFetch();
    }

    /**
     * Only a RecyclerView gets a handler; any other ViewGroup is logged and mViewGroupHandler
     * keeps its previous value. Re-subscribing restores the listener removed by onDetach;
     * mIsConfigReady prevents a second initialization.
     */
    public final void attachViewGroup(ViewGroup viewGroup) {
        if (viewGroup instanceof RecyclerView) {
            mViewGroupHandler = new RecyclerViewHandler((RecyclerView) viewGroup, actionListener);
        } else {
            Logger.d(TAG, "This ViewGroup isn't supported yet");
        }

        Logger.d(TAG, "attach subscribeOnHomePageConfigListener");
        mHomePageConfig.subscribeOnHomePageConfigListener(mHomePageConfigListener);
    }

    public final boolean isFeatureEnabled() {
        // Enabled means statuses 1 and 2, and only while the kill switch is off; the kill switch
        // is queried with a null argument.
        return !Taboola.getTaboolaImpl().isKillSwitchEnabled(null) && mHomePageFeatureStatus > 0;
    }

    public final void notifyError(String errorMessage, String errorCode) {
        if (mHomePageListener != null) {
            mHomePageListener.onHomePageError(errorMessage, errorCode);
        } else {
            Logger.d(TAG, "Trying to notifyError publisher but listener is null");
        }
    }

    public final void notifyHomePageStatus(boolean status) {
        if (mHomePageListener != null) {
            mHomePageListener.onHomePageStatusChanged(status);
        } else {
            Logger.d(TAG, "Trying to notifyHomePageStatus publisher but listener is null");
        }
    }

    public final void createNativeListener() {
        mTBLNativeListener = new TBLNativeListener() {
            @Override
            public boolean onItemClick(String itemId, String url, String title, boolean organic, String placementName) {
                if (mHomePageListener != null) {
                    return mHomePageListener.onHomePageItemClick(itemId, url, title, organic, placementName);
                }
                // Without a home-page listener the click falls back to the default
                // TBLNativeListener behaviour.
                return super.onItemClick(itemId, url, title, organic, placementName);
            }

            @Override
            public void onImageLoadFailed(Uri imagePath, Exception exception) {
                super.onImageLoadFailed(imagePath, exception);
            }
        };
    }

    /**
     * Appends to the unit's list, creating it on the first save; for example, saving 3 and then 5
     * for "top" gives [3, 5].
     */
    public final void savePosition(String unitName, int itemAbsolutePosition) {
        if (mSavedPositions.containsKey(unitName)) {
            Logger.d(TAG, String.format("savePositionForFutureUpdates, add new position %s of unit \"%s\"", itemAbsolutePosition, unitName));
            mSavedPositions.get(unitName).add(itemAbsolutePosition);
        } else {
            ArrayList<Integer> positions = new ArrayList<>();
            positions.add(itemAbsolutePosition);
            Logger.d(TAG, String.format("savePositionForFutureUpdates, position %s of unit \"%s\"", itemAbsolutePosition, unitName));
            mSavedPositions.put(unitName, positions);
        }

    }

    /**
     * The first unit to record a position owns it. The unit's start index is the first position
     * recorded for it, not necessarily the smallest, and is later subtracted to get the overlay
     * index.
     */
    public final void recordPosition(TBLHomePageUnit tblHomePageUnit, String unitName,int itemAbsolutePosition) {
        if (positionUnits.containsKey(itemAbsolutePosition)) {
            return;
        }
        positionUnits.put(itemAbsolutePosition, unitName);
        if (tblHomePageUnit.getStartPositionIndex() == null) {
            tblHomePageUnit.setStartPositionIndex(itemAbsolutePosition);
        }
    }

    public final void updateWaitingItemsForSwap(String unitName) {
        // Needs an attached handler; without one the positions stay saved until a later call for
        // this unit. Removing the entry after handing it over delivers each saved list once.
        if (mViewGroupHandler != null && mSavedPositions.size() > 0 && mSavedPositions.containsKey(unitName)) {
            Logger.d(TAG, String.format("updateWaitingItemsForSwap, unit \"%s\"", unitName));
            mViewGroupHandler.updateWaitingItemsForSwap(mSavedPositions.get(unitName));
            mSavedPositions.remove(unitName);
        }
    }

    /**
     * Add publisher click url for duplication check
     *
     * @param url Publisher click url for check duplication
     */
    public void addClickUrlForDuplicationCheck(@Nullable String url) {
        // Ignored below status 1; a null url is passed to the aggregator as is.
        if (mHomePageFeatureStatus < 1) {
            Logger.i(TAG, "Feature HomePage ISN'T ENABLED, addClickUrlForDuplicationCheck canceled");
        } else {
            if (mDuplicationAggregator != null) {
                mDuplicationAggregator.addPublisherClickUrlForDuplicationCheck(url);
            } else {
                Logger.d(TAG, "Unable to add publisher click url for duplication check, DuplicationAggregator is null");
            }
        }
    }

    /**
     * Attach view group to component.
     * If the feature isn't enabled yet, the view group is kept and attached later.
     *
     * @param viewGroup the view group to attach; only RecyclerView is supported
     */
    public void attach(ViewGroup viewGroup) {
        // Before the feature is enabled, only a weak reference is kept. retryPendingFetch attaches
        // it once the status is 2, if the view has not been collected. Status 1 attaches right
        // away.
        if (mHomePageFeatureStatus < 1) {
            mViewGroupRef = new WeakReference<>(viewGroup);
            Logger.i(TAG, "Feature HomePage ISN'T ENABLED, setup canceled");
            return;
        }
        attachViewGroup(viewGroup);
    }

    /**
     * Clear TBLHomePage.
     * Frees resources and unsubscribes from all listeners
     */
    @Override
    public void clear() {
        // The provider listener is removed first so late data callbacks stop reaching
        // updateWaitingItemsForSwap. Nulling the aggregator also turns the duplication callback
        // into a no-op.
        if (mHomePageDataProvider != null) {
            mHomePageDataProvider.removeOnGlobalDataProviderListener(onGlobalDataProviderListener);
            mHomePageDataProvider = null;
        }
        if (mViewGroupHandler != null) {
            mViewGroupHandler.clear();
            mViewGroupHandler = null;
        }

        if (mHomePageConfig != null) {
            mHomePageConfig.unsubscribeOnHomePageConfigListener(mHomePageConfigListener);
        }

        if (mDuplicationAggregator != null) {
            mDuplicationAggregator.clear();
            mDuplicationAggregator = null;
        }

        for (Map.Entry<String, TBLHomePageUnit> entry : units.entrySet()) {
            entry.getValue().clear();
        }

        mTBLNativeListener = null;
        mHomePageListener = null;
        actionListener = null;
        positionUnits.clear();
        units.clear();
        viewStateManager.clear();
        // The superclass is cleared last, after all home-page state has been released.
        super.clear();
    }

    /**
     * Fetch content to Home Page. When content is available it will be displayed to user.
     */
    public void fetchContent() {
        // Below status 2 the request is only remembered in mNeedsFetch, to be replayed by
        // retryPendingFetch once initialization reaches status 2.
        if (mHomePageFeatureStatus < 2) {
            Logger.d(TAG, String.format("Can't fetch content, Home page is disabled or not fully initialized. (HomePageStatus = %s)", mHomePageFeatureStatus));
            mNeedsFetch = true;
            return;
        }

        if (mDuplicationAggregator != null) {
            // Duplication data from the previous fetch is discarded so old URLs are not matched
            // against the new results.
            mDuplicationAggregator.clearData();
        }
        final Iterator<Map.Entry<String, TBLHomePageUnit>> unitIterator = units.entrySet().iterator();
        while (unitIterator.hasNext()) {
            final Map.Entry<String, TBLHomePageUnit> entry = unitIterator.next();
            final TBLHomePageUnit tblHomePageUnit = entry.getValue();
            if (tblHomePageUnit != null) {
                Logger.d(TAG, String.format("fetchContent for placement = %s", entry.getKey()));
                tblHomePageUnit.fetchContent();
            }
        }

        if (mViewGroupHandler != null) {
            mViewGroupHandler.refreshUIInViewport();
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Pushes the current listeners into every unit. Before initialization the map is empty, and
     * the stored mHomePageListener is applied later by the same call in
     * initializeHomePageFromConfig.
     */
    public final void updateListeners() {
        final Iterator<Map.Entry<String, TBLHomePageUnit>> unitIterator = units.entrySet().iterator();
        while (unitIterator.hasNext()) {
            final TBLHomePageUnit tblHomePageUnit = unitIterator.next().getValue();
            tblHomePageUnit.setTBLNativeListener(mTBLNativeListener);
            tblHomePageUnit.setTBLHomePageListener(mHomePageListener);
        }
    }

    public void setTBLHomePageListener(HomePageListener listener) {
        this.mHomePageListener = listener;
        updateListeners();
    }


    /**
     * Sets the target type on every unit of this page.
     *
     * @param targetType the target type
     */
    public void setTargetType(String targetType) {
        // Applies only to units that already exist; before initialization the map is empty, so no
        // unit is changed.
        final Iterator<Map.Entry<String, TBLHomePageUnit>> unitIterator = units.entrySet().iterator();
        while (unitIterator.hasNext()) {
            final Map.Entry<String, TBLHomePageUnit> entry = unitIterator.next();
            final TBLHomePageUnit tblHomePageUnit = entry.getValue();
            if (tblHomePageUnit != null) {
                Logger.d(TAG, String.format("setTargetType for placement = %s", entry.getKey()));
                tblHomePageUnit.setTargetType(targetType);
            }
        }
    }

    /**
     * @param unifiedId - Unique identifier (optional)
     */
    public void setUnifiedId(String unifiedId) {
        // Same scope as setTargetType: only units already created receive the id.
        final Iterator<Map.Entry<String, TBLHomePageUnit>> unitIterator = units.entrySet().iterator();
        while (unitIterator.hasNext()) {
            final Map.Entry<String, TBLHomePageUnit> entry = unitIterator.next();
            final TBLHomePageUnit tblHomePageUnit = entry.getValue();
            if (tblHomePageUnit != null) {
                Logger.d(TAG, String.format("setUnifiedId for placement = %s", entry.getKey()));
                tblHomePageUnit.setUnifiedId(unifiedId);
            }
        }
    }

    public void shouldSendAvailable() {
        // Needs status 2 and a provider; after clear the provider is null and the call returns
        // early.
        if (mHomePageFeatureStatus < 2 || mHomePageDataProvider == null) {
            Logger.d(TAG, "Unable to shouldSendAvailable, mHomePageDataProvider is null");
            return;
        }
        mHomePageDataProvider.shouldSendAvailable();
    }

    /**
     * Returns true when the row's views were swapped, or hidden while data is pending; false means
     * the row keeps the host's content. The loading animation and overlay are removed first for
     * every status, so a reused row view doesn't keep them from an earlier bind.
     */
    public boolean shouldSwapItemInSection(int itemAbsolutePosition, String unitName, View view, @Nullable TextView titleView, @Nullable TextView descriptionView, @Nullable ImageView thumbnailView, @Nullable HomePageSwapCallback callback) {
        Logger.i(TAG, String.format("swap attempt for placement = %s, position = %s", unitName, itemAbsolutePosition));
        AnimationUtils.removeLoadingAnimation(view);
        OverlayUtils.removeOverlayForSwappedHomePageItem(view, mTBLMonitorHelper);
        switch (mHomePageFeatureStatus) {
            case -1:
            case 0: {
                Logger.i(TAG, String.format("Feature HomePage ISN'T ENABLED, swap canceled for unit= %s, position= %s", unitName, itemAbsolutePosition));
                return false;
            }
            // Status 1 records only the position-to-unit mapping, which click tracking needs; the
            // row is never swapped.
            case 1: {
                final TBLHomePageUnit tblHomePageUnit = units.get(unitName);
                if (tblHomePageUnit == null) {
                    Logger.d(TAG, "Failed to swap tblHomePageUnit is null");
                    return false;
                }
                recordPosition(tblHomePageUnit, unitName, itemAbsolutePosition);

                return false;
            }
            case 2: {
                // The host's text and image are cleared before the swap decision; paths that don't
                // swap either revert the saved state or return early.
                clearTextViews(titleView, descriptionView, thumbnailView);

                final TBLHomePageUnit tblHomePageUnit = units.get(unitName);
                if (tblHomePageUnit == null) {
                    Logger.d(TAG, String.format("Failed to swap tblHomePageUnit is null for position %s, unit \"%s\"", itemAbsolutePosition, unitName));
                    return false;
                }
                recordPosition(tblHomePageUnit, unitName, itemAbsolutePosition);


                // For a position that should not be swapped, any state saved from an earlier swap
                // of this view is restored.
                if (!tblHomePageUnit.shouldPositionBeSwapped(mHomePageConfig, itemAbsolutePosition)) {
                    viewStateManager.revertViewsState(view);
                    return false;
                }

                // Process swap
                final HomePageSwapItem tblHomePageItem = tblHomePageUnit.getHomePageItem(itemAbsolutePosition);
                if (tblHomePageItem == null) {
                    Logger.d(TAG, String.format("Unable to retrieve HomePageItem for absolute position %s, unit \"%s\", swap is canceled", itemAbsolutePosition, unitName));
                    return false;
                }
                // The host's view state is saved before performSwap changes it, so
                // revertViewsState can restore it later.
                viewStateManager.handleSavingViewsState(view, titleView, descriptionView, thumbnailView, mTBLMonitorHelper);

                final TBLSwapResult tblSwapResult = tblHomePageItem.performSwap(view, titleView, descriptionView, thumbnailView, unitName, itemAbsolutePosition, mHomePageConfig, fallbackThumbnailImage);

                // Statuses 0 and 2 send a swap event with first argument 0 here. Status 1 sends
                // none, and status 2 sends a second event with 1 in handleSwapResult.
                if (tblSwapResult.getSwapStatus() != 1) {
                    mEventSender.sendSwapEvent(0, sessionManager.getSessionId(), tblHomePageUnit.getPlacementName(),mPageViewId);
                }

                // The overlay gets the position within the unit, which is absolute minus the
                // unit's start index; for example, start 4 and position 7 give 3. recordPosition
                // above has already set the start index.
                OverlayUtils.addOverlayForSwappedHomePageItem(tblSwapResult, unitName, itemAbsolutePosition - tblHomePageUnit.getStartPositionIndex(), view, mTBLMonitorHelper);

                return handleSwapResult(itemAbsolutePosition, unitName, view, titleView, descriptionView, thumbnailView, tblSwapResult, tblHomePageUnit.getPlacementName());
            }
            default:
                return false;
        }
    }

    /**
     * Clears the image as well, by setting a null bitmap; null views are skipped.
     */
    public final void clearTextViews(@Nullable TextView titleView, @Nullable TextView descriptionView, @Nullable ImageView thumbnailView) {
        if (titleView != null) {
            titleView.setText("");
        }
        if (descriptionView != null) {
            descriptionView.setText("");
        }
        if (thumbnailView != null) {
            thumbnailView.setImageBitmap(null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void createUnits(String[] sectionNames) {
        for (String sectionName : sectionNames) {
            TBLHomePageUnit tblHomePageUnit = null;

            if (mHomePageFeatureStatus == 2) {
                JSONObject apiTemplates = mHomePageConfig.getAllUnitsList();
                if (apiTemplates != null) {
                    JSONObject unitPayload = apiTemplates.optJSONObject(sectionName);
                    if (unitPayload != null) {
                        // A missing region becomes an empty string before it is passed to build.
                        String region = unitPayload.optString("region", "");
                        tblHomePageUnit = createUnit(sectionName, SwapPositionUtils.getValidRequestPositionList(unitPayload).size(), mEventSender);
                        tblHomePageUnit.setTBLNativeUnit(this.build(region, publisherInfo, null, mTBLNativeListener));
                    } else {
                        Logger.d(TAG, String.format("This section %s not found on config, config sections are: %s", sectionName, formatUnitNames(mHomePageConfig.getAllUnitsList())));
                    }
                }
            }

            if (tblHomePageUnit == null) {
                // Fallback unit when no config exists for this section
                tblHomePageUnit = new TBLHomePageUnit(mHomePageDataProvider, publisherInfo, mEventSender, sectionName, 0, mPageViewId);
            }

            units.put(sectionName, tblHomePageUnit);
        }
    }

    public final void createSession(TBLPublisherInfo publisherInfo) {
        Logger.d(TAG, "Creating session for HomePage");
        // Requests zero recommendations under the page view id; the response is used only for its
        // session id and response info.
        this.build(
                "HomePageSessionCreatorPlacement",
                publisherInfo,
                new TBLRequestData().setRecCount(0).setViewId(mPageViewId),
                null)
                .fetchRecommendations(new TBLRecommendationRequestCallback() {
                    @Override
                    public void onRecommendationsFetched(TBLRecommendationsResponse tblRecommendationsResponse) {
                        // The session id is stored before the queued events are flushed so they
                        // carry it. The init event is sent only at status 2.
                        sessionManager.setSessionId(tblRecommendationsResponse.getSessionId());
                        mEventSender.setNativeResponseInfo(tblRecommendationsResponse, "HomePageSessionCreatorPlacement");
                        mEventSender.executeAllWaitingHomePageEvents();
                        if (mHomePageFeatureStatus == 2) {
                            mEventSender.sendHomePageInitEvent(tblRecommendationsResponse, mPageViewId, "HomePageSessionCreatorPlacement");
                        }

                    }

                    @Override
                    public void onRecommendationsFailed(Throwable exception) {
                        // On failure no session id is stored and queued events stay queued.
                        Logger.e(TAG, "Failed to created session for HomePage");
                    }
                });
    }

    public final TBLHomePageUnit createUnit(String unitName, int unswappableItemCount, HomePageEventSender eventSender) {
        return new TBLHomePageUnit(mHomePageDataProvider, publisherInfo, eventSender, unitName, unswappableItemCount, mPageViewId);
    }

    /**
     * Joins the JSON object's keys; for example, keys a and b give "[a, b]", and no keys give
     * "[]".
     */
    public final String formatUnitNames(JSONObject list) {
        StringBuilder configStr = new StringBuilder();
        configStr.append("[");

        Iterator<String> configKeysIterator = list.keys();

        while (configKeysIterator.hasNext()) {
            String key = configKeysIterator.next();
            configStr.append(key);
            if (configKeysIterator.hasNext()) {
                configStr.append(", ");
            }
        }
        configStr.append("]");
        return configStr.toString();
    }

    public final void retryPendingFetch() {
        // The fetch is replayed only at status 2; mNeedsFetch remains set afterwards.
        if (mHomePageFeatureStatus == 2 && mNeedsFetch) {
            fetchContent();
        }
        // Attaching is retried only when no handler exists yet and the weakly held view is still
        // alive.
        if (mHomePageFeatureStatus == 2 && mViewGroupHandler == null) {
            //retry attach view group
            if (mViewGroupRef != null && mViewGroupRef.get() != null) {
                attachViewGroup(mViewGroupRef.get());
            }
        }
    }

    /**
     * Status 2 hides the unswappable views, sends a swap event with 1 and returns true. Status 1
     * saves the position for a later update, hides the views and returns true. Status 0 restores
     * the saved views, sends an error event with the result's error code, then falls through to
     * return false; any other status also returns false.
     */
    public final boolean handleSwapResult(int itemAbsolutePosition, String unitName, View view, @Nullable TextView titleView, @Nullable TextView descriptionView, @Nullable ImageView thumbnailView, TBLSwapResult tblSwapResult, String tblHomePageUnitPlacementName) {
        switch (tblSwapResult.getSwapStatus()) {
            case 2:
                viewStateManager.hideUnswappableViews(view, titleView, descriptionView, thumbnailView, mTBLMonitorHelper);
                mEventSender.sendSwapEvent(1, sessionManager.getSessionId(), tblHomePageUnitPlacementName,mPageViewId);
                return true;
            case 1:
                savePosition(unitName, itemAbsolutePosition);
                viewStateManager.hideUnswappableViews(view, titleView, descriptionView, thumbnailView, mTBLMonitorHelper);
                return true;
            case 0:
                viewStateManager.revertViewsState(view);
                mEventSender.sendSwapErrorEvent(2, tblSwapResult.getErrorCode(), sessionManager.getSessionId(), tblHomePageUnitPlacementName,mPageViewId);
            default:
                return false;
        }
    }
}
