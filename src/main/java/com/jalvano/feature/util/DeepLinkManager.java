package com.jalvano.feature.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Theme deep links inside the app: a link (theme://edit?themeid=&lt;image&gt;,
 * theme://recommend?type=still|gif, theme://search?keyword=&lt;k&gt;&amp;type=all|still|gif) goes out
 * as a local broadcast that the photo theme home receives while it is shown.
 */
public class DeepLinkManager {
    public static final String ACTION_EDIT = "com.designkeyboard.keyboard.ACTION_PHOTO_THEME_EDIT";
    public static final String ACTION_MOVE_RECOMMEND = "com.designkeyboard.keyboard.ACTION_PHOTO_THEME_MOVE_RECOMMEND";
    public static final String ACTION_SEARCH = "com.designkeyboard.keyboard.ACTION_PHOTO_THEME_SEARCH";

    private final Context context;
    private BroadcastReceiver receiver;

    private DeepLinkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeepLinkManager createInstance(Context context) {
        return new DeepLinkManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        unregisterReceiver();
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EDIT);
        filter.addAction(ACTION_MOVE_RECOMMEND);
        filter.addAction(ACTION_SEARCH);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** The broadcast of a link, or null for a link that is not a theme link. */
    public static Intent toIntent(Uri link) {
        if (link == null || link.getHost() == null) return null;
        Intent intent;
        switch (link.getHost()) {
            case "edit":
                intent = new Intent(ACTION_EDIT);
                intent.putExtra("dynamic_link", link.toString());
                break;
            case "recommend":
                intent = new Intent(ACTION_MOVE_RECOMMEND);
                intent.putExtra("type", link.getQueryParameter("type"));
                break;
            case "search":
                intent = new Intent(ACTION_SEARCH);
                intent.putExtra("keyword", link.getQueryParameter("keyword"));
                intent.putExtra("type", link.getQueryParameter("type"));
                break;
            default:
                return null;
        }
        return intent;
    }

    public static boolean sendDeepLink(Context context, Uri link) {
        Intent intent = toIntent(link);
        if (intent == null) return false;
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
