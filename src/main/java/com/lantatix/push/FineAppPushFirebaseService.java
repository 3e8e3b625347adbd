package com.lantatix.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lantatix.util.LogUtil;

/**
 * Base of the app's push service: every message's data payload goes to the app's receiver
 * (getReceiver); the push token is kept for the app.
 */
public abstract class FineAppPushFirebaseService extends FirebaseMessagingService {
    public static final String PREF_NAME = "fine_push";
    public static final String KEY_TOKEN = "token";

    public abstract FineAppPushReceiver getReceiver();

    /** Whether the app's own service is running (it then takes care of scheduled work). */
    public boolean isAvailableService() {
        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            FineAppPushReceiver receiver = getReceiver();
            if (receiver != null && remoteMessage != null) {
                receiver.onReceive(remoteMessage.getData());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onNewToken(String token) {
        LogUtil.e("FineAppPushFirebaseService", "token : " + token);
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
