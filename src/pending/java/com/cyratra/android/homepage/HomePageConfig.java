/*
 * Holds the "homePage" section of the remote configuration and answers status, retry, swap and
 * placement questions from it. The constructor subscribes to the ConfigurationManager; on ready,
 * the callback extracts the section, marks the config ready, notifies listeners of ready or error
 * and unsubscribes itself. getHomePageStatus resolves the status in this order: a debug mode
 * forcing 2, then a latched kill-switch value 0, then the first matching conditional override,
 * then the default "homePageStatus". updateHomeConfig can latch 0 at runtime and push it to
 * listeners. Placement queries walk homePage → placementsList → placement → "items".
 */
package com.cyratra.android.homepage;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.TBLOnReadyListener;
import com.cyratra.android.global_components.configuration.ConfigurationManager;
import com.cyratra.android.utils.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageConfig {

    private static final String TAG = "g";

    /**
     * Used both when the section is missing and when it lacks "maxFetchingRetryAttempts".
     */
    private final int maxRetryAttempts = 2;
    /**
     * Compared against a conditional override's "sdkv" value in isConfigMatching.
     */
    private final String sdkVersion = "3.8.17";
    @Nullable
    private final String packageName;
    /**
     * A concurrent queue, so subscribing or unsubscribing while a notify loop iterates does not
     * throw ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<TBLOnHomePageConfigListener> listeners;

    /**
     * Null until onReady runs, and stays null after an error or when the remote config has no
     * "homePage" object.
     */
    private JSONObject homePageConfig;
    /**
     * Set on both ready and error, so listeners that subscribe later get the outcome replayed at
     * once.
     */
    private boolean isConfigReady = false;
    /**
     * -1 means unresolved; the only value ever assigned here is 0, which then latches:
     * getHomePageStatus returns 0 on every later call.
     */
    @com.cyratra.android.homepage.HOME_PAGE_STATUS
    private int homePageStatus = -1;

    public HomePageConfig(final ConfigurationManager configManager, final PackageInfo packInfo) {
        // A null packInfo leaves packageName null, so no conditional with an "appid" can match.
        packageName = packInfo != null ? packInfo.packageName : null;
        listeners = new ConcurrentLinkedQueue<>();
        final TBLOnReadyListener listener = new TBLOnReadyListener() {
            @Override
            public void onReady() {
                Logger.d(TAG, "Config manager is ready, we can retrieve config from cache.");
                // Unsubscribing from inside the callback makes the extraction and ready
                // notification happen once.
                configManager.unsubscribeFromConfigurationChanges(this);
                homePageConfig = extractHomePageObject(configManager.getConfiguration());
                isConfigReady = true;
                notifyReadyOrError();
            }

            @Override
            public void onError(String message) {
                // The config stays null, so a listener subscribing later is told "Unable to
                // extract HomePage config" rather than this message.
                isConfigReady = true;
                notifyListenersError(message);
                configManager.unsubscribeFromConfigurationChanges(this);
            }
        };
        configManager.subscribeToConfigurationChanges(listener);
    }

    public boolean getShouldSendSwapEvents() {
        return homePageConfig.optBoolean("shouldSendSwapEvents", true);
    }

    public boolean getShouldSwapWaitForImageDownload() {
        return homePageConfig.optBoolean("swapWaitsForImageDownload", false);
    }

    public int getMaxFetchingRetryAttempts() {
        if (homePageConfig == null) {
            Logger.d(TAG, "Unable to get max fetching from homePageConfig, homePageConfig is null, returning default");
            return maxRetryAttempts;
        }
        return homePageConfig.optInt("maxFetchingRetryAttempts", maxRetryAttempts);
    }

    @Nullable
    private JSONObject extractHomePageObject(JSONObject remoteConfig) {
        // A missing or non-object "homePage" yields null; a null remoteConfig throws inside the
        // try and is also turned into null.
        try {
            return remoteConfig.optJSONObject("homePage");
        } catch (Exception e) {
            Logger.e(TAG, "remoteConfig | " + e.getMessage());
            return null;
        }
    }

    /**
     * Both keys set means both must match; exactly one set means that one alone decides; neither
     * set never matches. Example: {"sdkv":"3.8.17"} matches any app, while
     * {"sdkv":"3.8.17","appid":"x"} needs package "x" too.
     */
    private boolean isConfigMatching(JSONObject conditionalJsonObject) {
        String sdkVersion = conditionalJsonObject.optString("sdkv");
        String appId = conditionalJsonObject.optString("appid");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(sdkVersion)) {
            if (!TextUtils.isEmpty(appId)) {
                return appId.equals(packageName);
            }

            if (!TextUtils.isEmpty(sdkVersion)) {
                return sdkVersion.equals(this.sdkVersion);
            }

            return false;
        }

        return (sdkVersion.equals(this.sdkVersion)) && appId.equals(packageName);
    }

    /**
     * Going over all the conditions and returning the status of the first matching one
     *
     * @return - the homePageStatus value of the matching condition, else the default homePageStatus value.
     */
    @Nullable
    private Object getConditionalStatus() {
        // When the key is present but is not an array, optJSONArray returns null and the default
        // status is used.
        if (homePageConfig.opt("conditionalOverride") != null) {

            JSONArray conditionalArray = homePageConfig.optJSONArray("conditionalOverride");

            if (conditionalArray == null || conditionalArray.length() == 0) {
                Logger.w(TAG, "Conditionals are empty, returning default status");
                return homePageConfig.opt("homePageStatus");
            }

            // The first matching entry wins; entries that are not objects throw, are logged and
            // skipped.
            for (int i = 0; i < conditionalArray.length(); i++) {

                try {
                    JSONObject conditionalConfig = conditionalArray.getJSONObject(i);
                    if (isConfigMatching(conditionalConfig)) {
                        Logger.d(TAG, "Found matching condition, override default state");
                        return conditionalConfig.opt("homePageStatus");
                    }

                } catch (Throwable t) {
                    Logger.w(TAG, "Unable to get conditional checking next one");
                }
            }
        }

        Logger.d(TAG, "unable to get conditional, returning default status");

        return homePageConfig.opt("homePageStatus");
    }

    /**
     * Returns the home page status, first we check in debugController,
     * afterwards the conditional overrides.
     * We check if statusObject is String or Int
     *
     * @return the home page status, -1 if it can't be resolved
     */
    @com.cyratra.android.homepage.HOME_PAGE_STATUS
    public int getHomePageStatus() {
        // Debug mode 0 forces status 2 ahead of the latch and the config.
        if (Taboola.getTaboolaImpl().getDebugController().isModeExists(0)) {
            return 2;
        } else {
            if (homePageStatus == 0) {
                return 0;
            }

            // Before the config is ready, or when it lacks the section, the status is unresolved.
            if (homePageConfig == null) {
                return -1;
            }

            Object statusObject = getConditionalStatus();
            int status = parseStatus(statusObject);
            // Only a kill switch is cached; any other value is re-evaluated from the config on
            // every call.
            if (status == 0) {
                homePageStatus = status;
            }

            return status;
        }
    }

    /**
     * Only a status parsing to 0 has an effect; a missing, other or unparseable status is ignored,
     * and invalid JSON is logged.
     */
    public void updateHomeConfig(String config) {

        try {
            JSONObject configObject = new JSONObject(config);
            Object statusObject = configObject.opt("homePageStatus");
            if (statusObject == null) {
                Logger.d(TAG, "Unable to update missing homePageStatus in the object");
                return;
            }

            int status = parseStatus(statusObject);
            if (status == 0) {
                Logger.d(TAG, "Received new homePageStatus and the status is 0 (killSwitch homePage is on)");
                homePageStatus = status;
                notifyStatusUpdated();
            }
        } catch (JSONException e) {
            Logger.e(TAG, String.format("Failed to create JSONObject for homePageStatus attribute. received message %s", e.getLocalizedMessage()), e);
        }
    }

    @com.cyratra.android.homepage.HOME_PAGE_STATUS
    private int parseStatus(Object statusObject) {
        if (statusObject == null) {
            return -1;
        }

        if (statusObject instanceof String) {
            try {
                return Integer.parseInt((String) statusObject);
            } catch (Throwable t) {
                return -1;
            }
        } else if (statusObject instanceof Integer) {
            return (int) statusObject;
        } else {
            return -1;
        }
    }

    private void notifyReadyOrError() {
        // Ready is reported only when the section was extracted; otherwise listeners get an error.
        if (homePageConfig != null) {
            notifyListenersReady();
        } else {
            notifyListenersError("Unable to extract HomePage config");
        }
    }

    public void subscribeOnHomePageConfigListener(TBLOnHomePageConfigListener listener) {
        // A listener already present is ignored, so it is not notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);

            if (isConfigReady) {
                notifyReadyOrError();
            }
            // This does nothing unless the kill switch has latched, because the status is
            // otherwise -1.
            notifyStatusUpdated();
        }
    }

    public void unsubscribeOnHomePageConfigListener(TBLOnHomePageConfigListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public JSONObject getAllUnitsList() {
        return homePageConfig.optJSONObject("placementsList");
    }

    @Nullable
    public JSONObject getPlacement(String placementId) {
        // Returns null at whichever level is missing: the section, "placementsList" or the
        // placement itself.
        if (homePageConfig == null) {
            Logger.d(TAG, "Swap config is null, can't extract placement data");
            return null;
        }
        JSONObject placementsList = getAllUnitsList();
        if (placementsList == null) {
            Logger.d(TAG, "Swap config isn't null, but there isn't any placements list to work with");
            return null;
        }
        return placementsList.optJSONObject(placementId);
    }

    @Nullable
    public JSONArray getItemsForPlacement(String placementName) {
        JSONObject placement = getPlacement(placementName);
        if (placement == null) {
            return null;
        }

        return placement.optJSONArray("items");
    }

    /**
     * Relies on "items" being in ascending "i" order to stop early. Example: with i values 1, 3,
     * 5, position 3 returns true on the second item, and position 2 returns false on reaching 3.
     * Items without "i" read as -1 and never stop a search for a non-negative position.
     */
    public boolean shouldWeSwapPosition(String placementName, int position) {
        JSONArray items = getItemsForPlacement(placementName);
        if (items == null) {
            return false;
        }

        int index = -1;
        for (int rep = 0; rep < items.length(); rep++) {
            try {
                JSONObject jsonObject = items.getJSONObject(rep);
                // Attempt to retrieve the index of the item.
                index = jsonObject.optInt("i", -1);
                if (index == position) {
                    // The desired position respects the array's order.
                    return true;
                } else if (index > position) {
                    // Since the desired position is surpassed, and given that the array is ordered,
                    // it's safe to infer that the target position won't be found further in the list.
                    return false;
                }

            } catch (JSONException e) {
                // A non-object entry is skipped and the scan continues.
                Logger.e(TAG, "Exception occurred when trying to get index of item to be swapped", e);
            }
        }

        return false;
    }

    private void notifyListenersError(String errorMessage) {
        for (TBLOnHomePageConfigListener listener : listeners) {
            listener.onError(errorMessage);
        }
    }

    private void notifyListenersReady() {
        for (TBLOnHomePageConfigListener listener : listeners) {
            listener.onReady();
        }
    }

    private void notifyStatusUpdated() {
        // Listeners are not told about an unresolved status.
        if (homePageStatus == -1) {
            return;
        }
        for (TBLOnHomePageConfigListener listener : listeners) {
            listener.onHomePageFeatureStatusUpdated(homePageStatus);
        }
    }

    @Nullable
    public JSONArray getBlackListForPlacement(String items, @NonNull String placementId) {
        // The items string is parsed as JSON and its "blackList" array is scanned; the first
        // object that holds placementId supplies the array. A non-array value gives null. Invalid
        // JSON, or any entry that is not an object, ends the search with a logged null.
        try {
            JSONObject jsonObject = new JSONObject(items);

            JSONArray blackListArray = jsonObject.optJSONArray("blackList");
            if (blackListArray != null) {
                for (int i = 0; i < blackListArray.length(); i++) {
                    JSONObject blackList = blackListArray.getJSONObject(i);
                    if (blackList.opt(placementId) != null) {
                        return blackList.optJSONArray(placementId);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, String.format("Failed to get blackList for placement %s. received message %s", placementId, e.getLocalizedMessage()), e);
        }
        return null;
    }
}
