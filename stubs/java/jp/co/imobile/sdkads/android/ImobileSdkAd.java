// Stand-in for the i-mobile ad SDK, not served here: only the members ImobileLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback (onFailed).
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Spots are registered by id and get their listener by id. A started spot that is asked to show
 * (or for native data) answers onFailed(NOT_DELIVERY_AD) on the main thread; a spot not started
 * answers nothing, as the SDK does.
 */
public class ImobileSdkAd {
    private static final HashMap<String, ImobileSdkAdListener> listeners = new HashMap<>();
    private static final HashSet<String> started = new HashSet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static void start(String spotId) {
        started.add(spotId);
    }

    public static void stop(String spotId) {
        started.remove(spotId);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, boolean sizeAdjust) {
        answerNoAd(spotId, listeners.get(spotId));
    }

    public static void showAd(Activity activity, String spotId) {
        answerNoAd(spotId, listeners.get(spotId));
    }

    public static void getNativeAdData(Activity activity, String spotId, ImobileSdkAdListener listener) {
        answerNoAd(spotId, listener);
    }

    public static void activityDestory() {
        listeners.clear();
        started.clear();
    }

    private static void answerNoAd(String spotId, ImobileSdkAdListener listener) {
        if (listener == null || !started.contains(spotId)) return;
        handler.post(() -> listener.onFailed(FailNotificationReason.NOT_DELIVERY_AD));
    }
}
