package com.lantatix.fineadscreensdk.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantatix.util.LogUtil;

/**
 * The alarm of a notice that came by push: at its start time the notice is put in the status bar,
 * and a tap on it comes back here to open its link (AppNoticeManager.handleClickAction).
 */
public class FineNoticeAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AppNoticeManager.getInstance(context).onNoticeAlarm(intent, FineNoticeAlarmReceiver.class);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
