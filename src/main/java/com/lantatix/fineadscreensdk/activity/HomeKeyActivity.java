/*
 * Finishes the activity when the user presses home or opens recent apps, posting a notification
 * first if overlay permission is not granted. onCreate hides the title and action bar, creates the
 * PermissionChecker, then registers an inner receiver for ACTION_CLOSE_SYSTEM_DIALOGS, which
 * onDestroy unregisters. The receiver reads the broadcast's "reason" extra and acts only on
 * "homekey" or "recentapps". Being an inner class, it uses this activity's overlayHelper and
 * finish.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.TNotificationManager;

public class HomeKeyActivity extends LoadingActivity{

    public HomeWatcherReceiver homeReceiver = null;
    public PermissionChecker overlayHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try{
            // getSupportActionBar can return null; the exception is logged and creation continues.
            getSupportActionBar().hide();
        }catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Created before the receiver is registered, because the receiver dereferences it on every
        // home or recents broadcast.
        overlayHelper = new PermissionChecker(this);

        registerHomeReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterHomeReceiver();
    }

    /**
     * homekey, recentapps 감지하는 receiver 등록
     */
    public final void registerHomeReceiver(){
        homeReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, homeFilter);
    }

    /**
     * 홈키 리시버  해제
     */
    public final void unregisterHomeReceiver(){
        // Skips unregistering when registerHomeReceiver never ran.
        if(homeReceiver != null)
            unregisterReceiver(homeReceiver);
    }


    /**
     * homekey, recentapps 감지 되면 overlay 권한이 없을 때 noti 바를 띄우고 화면 종료
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e("HomeKeyActivity", "HomeWatcherReceiver action : "+action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                LogUtil.e("HomeKeyActivity", "HomeWatcherReceiver reason : "+reason);
                if (reason != null) {
                    if (reason.equals("homekey") || reason.equals("recentapps")) {
                        if(!overlayHelper.isSetOverlayPermission()) {
                            TNotificationManager.doNotifySystemOverlayNoti(context, 4);
                        }
                        // Runs whether or not the permission is present.
                        finish();
                    }
                }
            }
        }
    }

}
