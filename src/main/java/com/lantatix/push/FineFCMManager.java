package com.lantatix.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lantatix.push.data.FCMTopics;
import com.lantatix.util.LogUtil;

/**
 * Puts the device in the push topics (FCMTopics) through Firebase Cloud Messaging. The device is in
 * one topic of each kind at a time: subscribing a topic leaves the earlier topic of its kind
 * (another language after a locale change, FS_OFF after the lock screen is turned on). The topics
 * are kept in preferences; a failed subscription (no Firebase app, no network) is tried again on
 * the next call.
 */
public class FineFCMManager {
    public static final String PREF_NAME = "fine_fcm";
    public static final String KEY_TOPIC = "topic_";

    private static FineFCMManager instance;

    private final Context context;

    private FineFCMManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FineFCMManager getInstance(Context context) {
        if (instance == null) {
            instance = new FineFCMManager(context);
        }
        return instance;
    }

    private SharedPreferences pref() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Subscribes the topic, leaving the earlier topic of the same kind. */
    public void subscribeTopic(final String topic) {
        if (TextUtils.isEmpty(topic)) return;
        final String key = KEY_TOPIC + FCMTopics.getKind(topic);
        final String previous = pref().getString(key, null);
        try {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            if (previous != null && !previous.equals(topic)) {
                messaging.unsubscribeFromTopic(previous);
            }
            pref().edit().putString(key, topic).apply();
            messaging.subscribeToTopic(topic).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    LogUtil.e("FineFCMManager", "subscribe failed : " + topic);
                }
            });
        } catch (Exception e) {
            // No Firebase app on this device (or not set up): nothing is subscribed.
            LogUtil.printStackTrace(e);
        }
    }

    /** The lock screen was turned on or off: the device moves to FS_ON or FS_OFF. */
    public void setEnableScreen(boolean enable) {
        subscribeTopic(FCMTopics.getScreenTopic(enable));
    }
}
