/*
 * Listens for headset plug broadcasts and stores in the database whether a headset is connected.
 */
package com.lantatix.fineadscreensdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

public class HeadsetPlugReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) // 리시버 등록 시 액션 지정해줬으므로 안심..?
            return;

        // The state extra is 1 when plugged in; a missing extra counts as unplugged.
        boolean headsetPlugged = intent.getIntExtra("state", 0) == 1;
        boolean hasMicrophone = intent.getIntExtra("microphone", 0) == 1;

        boolean connected = false;
        if (headsetPlugged || (hasMicrophone && headsetPlugged)) {
            connected = true;
        }

        // A database failure is logged, and the broadcast is otherwise ignored.
        try {
            AppDatabase.getDatabase(context).setConnectedMicrophone(connected);
        } catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

}
