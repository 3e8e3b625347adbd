/*
 * Builds explicit intents addressed to this receiver, carrying the caller's package name, a widget
 * flag, the action and an optional target. It hands every received intent to
 * NotificationActionHandler.
 */
package com.lantatix.fineadscreensdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class RemoteClickReceiver extends BroadcastReceiver {

    /**
     * extra_data is added only when actionTarget is non-empty, so the handler must cope with its
     * absence.
     */
    public static Intent createIntent(Context context, String action, String actionTarget, boolean isWidget){
        Intent intent = new Intent(context, RemoteClickReceiver.class);
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("isWidget", isWidget);
        intent.setAction(action);
        if(!TextUtils.isEmpty(actionTarget))
            intent.putExtra("extra_data", actionTarget);
        return intent;
    }

    public static Intent getPendingIntent(Context context, String action, String actionTarget) {
        Intent intent = new Intent(context, RemoteClickReceiver.class);
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("isWidget", true);
        intent.setAction(action);
        if(!TextUtils.isEmpty(actionTarget))
            intent.putExtra("extra_data", actionTarget);
        // Returns a plain Intent from createIntent with isWidget false; turning it into a
        // PendingIntent is left to the caller.
        return createIntent(context, action, actionTarget, false);
    }

    public static Intent getPendingIntentFromWidget(Context context, String action, String actionTarget) {
        // Same as getPendingIntent except that isWidget is true.
        return createIntent(context, action, actionTarget, true);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // FirstScreen NotificationActionHandler 공유
        NotificationActionHandler.handleIntent(context, intent);
    }
}
