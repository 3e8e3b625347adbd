package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 연동 앱과 통신하는 동안 보여주는 투명한 진행 화면 (ScreenSyncManager)
 * <p>
 * stopActivity 가 보내는 로컬 브로드캐스트를 받으면 닫힌다.
 */
public class ScreenProgressBarActivity extends Activity {
    private static final String ACTION_STOP = "com.lantatix.fineadscreensdk.ACTION_STOP_PROGRESS";
    private static volatile boolean stopPending;

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScreenProgressBarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        stopPending = false;
        context.startActivity(intent);
    }

    public static void stopActivity(Context context) {
        stopPending = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout root = new FrameLayout(this);
        ProgressBar progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
        if (stopPending) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
