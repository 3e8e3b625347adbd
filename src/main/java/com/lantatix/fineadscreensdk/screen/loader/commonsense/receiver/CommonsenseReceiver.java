/*
 * Declares a broadcast receiver whose onReceive body is empty, so every intent it gets is ignored.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonsenseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
