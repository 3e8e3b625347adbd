/*
 * Runs a sticky service, in the foreground from Android O on, that watches the clipboard. When
 * newly copied text is saved, it shows a small overlay popup with dictionary, translate and search
 * buttons; the popup closes after seven seconds, on an outside touch, or on any button press.
 * startService checks preconditions and starts the service, and onStartCommand posts the
 * notification and registers the clipboard listener. That listener runs performClipboardCheck,
 * which calls saveClipWord and then showPopup. The binder lets other processes register callbacks
 * and send JSON commands, and each command's outcome is broadcast to every registered callback.
 */
package com.lantatix.fineadscreensdk.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.SystemOverlayPermActivity2;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.sync.ScreenSyncListener;
import com.lantatix.fineadscreensdk.sync.ScreenSyncManager;
import com.lantatix.finescreenlinker.service.IScreenLinkerCallback;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.TNotificationManager;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EnglishScreenService extends Service implements View.OnClickListener {
    /**
     * Clients registered through the binder; broadcastResult iterates this list, and
     * RemoteCallbackList drops entries whose process dies.
     */
    public final RemoteCallbackList<IScreenLinkerCallback> callbacks = new RemoteCallbackList<>();

    public enum MatchType {
        FULL,
        PART,
        NOT
    }

    /**
     * Delay before startTimer removes the popup: 7000 ms, that is seven seconds.
     */
    public final long timeoutMillis = 7000;
    public ScreenOnOffReceiver screenReceiver;
    public HeadsetPlugReceiver headsetReceiver;
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * The one overlay attached to the WindowManager, or null; showPopup removes any previous one
     * before adding, so at most one is attached.
     */
    public View popupView = null; // 고정 View

    /**
     * Keeps onStartCommand, which runs on every start request, from adding the same clipboard
     * listener twice; cleared in onDestroy.
     */
    public boolean clipListenerRegistered = false;

    /**
     * Binder returned from onBind; for calls from other processes its methods run on binder
     * threads rather than the main thread.
     */
    public IEnglishScreenService.Stub binder = new IEnglishScreenService.Stub() {
        @Override
        public void registerCallback(IScreenLinkerCallback callback) {
            // A null callback is ignored rather than registered.
            if (null != callback)
                callbacks.register(callback);
        }

        @Override
        public void unRegisterCallback(IScreenLinkerCallback callback) {
            if (null != callback)
                callbacks.unregister(callback);
        }

        @Override
        public void sendCommand(String requestJson) {
            // The outcome goes to every registered callback, not only the caller, together with
            // the original request JSON so each client can tell which request it belongs to.
            ScreenSyncManager.getInstance(EnglishScreenService.this).handleCommand(requestJson, new ScreenSyncListener() {
                @Override
                public void onHandle(boolean success) {
                    broadcastResult(success, requestJson);
                }
            });
        }
    };

    /**
     * Restarts the countdown by cancelling and replacing the Timer, because a cancelled
     * java.util.Timer cannot schedule again; repeated showPopup calls therefore restart the
     * countdown instead of stacking removals.
     */
    public final void startTimer()  {
        try {
            popupTimer.cancel();
            popupTimer = null;
            popupTimer = new Timer();
            popupTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread hands removal to the main looper because the overlay must
                    // be removed on the thread that added it.
                    new Handler(android.os.Looper.getMainLooper()).post(EnglishScreenService.this::removePopupView);
                }
            }, timeoutMillis);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Clears the field after removal, so calling it again, or with nothing shown, does nothing.
     */
    public final void removePopupView() {
        if (popupView != null) {
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(popupView);
            popupView = null;
        }
    }

    /**
     * beginBroadcast and finishBroadcast must be paired; an exception from one client is caught so
     * the remaining clients still get the result.
     */
    public final void broadcastResult(boolean isSuccess, String requestJson) {
        // 등록된 콜백 리스너들에게 결과 전달
        final int size = callbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                callbacks.getBroadcastItem(i).onReceiveResult(isSuccess, requestJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Returns false only when lang is "ko" or "en" (any case) and classifyText finds no letter in
     * that language's range: 0xAC00–0xD7AF for Hangul syllables, 0x41–0x7A for ASCII. Any other
     * lang, a PART or FULL match, or an exception gives true. Example: "Hello, 세계" with "en" is
     * PART, so true.
     */
    public static boolean isValidLangString(String str, String lang) {
        try {
            if (("ko".equalsIgnoreCase(lang) && EnglishScreenService.classifyText(str, 0xAC00, 0xD7AF) == MatchType.NOT) ||
                    ("en".equalsIgnoreCase(lang) && EnglishScreenService.classifyText(str, 0x41, 0x7A) == MatchType.NOT)) {
                return false;
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
        return true;
    }

    /**
     * Drops all whitespace, leaves ASCII digits and symbols out of both counts, then compares the
     * characters inside [codeFrom, codeTo] with the rest. Example: "Hello, 세계" becomes "Hello,세계"
     * (8 chars); the comma leaves 7 counted; with 0x41–0x7A five match, so PART. Null or empty
     * text is NOT.
     */
    public static MatchType classifyText(String str, int codeFrom, int codeTo) {
        if (TextUtils.isEmpty(str))
            return MatchType.NOT;

        // 모든 spaces(스페이스, 탭, 개행 등)를 지운다.
        String cleanStr = str.trim().replaceAll("\\p{Space}", "");

        int totalCount = cleanStr.length();

        // count special characters (ASCII punctuation)
        for (int i = 0; i < cleanStr.length(); i++) {
            char c = cleanStr.charAt(i);
            // These ranges cover 0x21–0x40 (punctuation and digits), 0x5B–0x60 and 0x7B–0x7F, so
            // such characters count neither as a match nor as a miss.
            if (('!' <= c && c <= '@') || ('[' <= c && c <= '`') || ('{' <= c && c <= '\u007f')) {
                totalCount--; // remove special character count
            }
        }

        int matchCount = 0;
        for (int i = 0; i < cleanStr.length(); i++) {
            char c = cleanStr.charAt(i);
            if (('!' <= c && c <= '@') || ('[' <= c && c <= '`') || ('{' <= c && c <= '\u007f')) {
                continue;
            }
            if (codeFrom <= c && c <= codeTo) {
                matchCount++;
            }
        }

        // Tested before the zero check, so text made only of digits or symbols (total 0, match 0)
        // yields FULL, not NOT.
        if (matchCount == totalCount) {
            return MatchType.FULL;
        } else if (matchCount == 0) {
            return MatchType.NOT;
        } else {
            return MatchType.PART;
        }
    }

    /**
     * Stops at the first running-service entry with this class name and returns true only if that
     * entry belongs to the caller's package; any exception leaves the result false.
     */
    public static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        String className = "com.lantatix.fineadscreensdk.service.EnglishScreenService";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
            if(null!=list) {
                for (ActivityManager.RunningServiceInfo service : list) {
                    if (className.equals(service.service.getClassName())) {
                        if (service.service.getPackageName().equals(context.getPackageName()))
                            isRunning = true;
                        else
                            isRunning = false;
                        break;
                    }
                }
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
        return isRunning;
    }

    public static void startService(Context acontext) {
        startService(acontext, false);
    }

    /**
     * Does nothing when the app key is empty, the screen preference is off, or, unless bRestart is
     * true, the service already runs; bRestart skips only the running check.
     * startForegroundService obliges the service to call startForeground promptly, which
     * onStartCommand does.
     */
    public static void startService(Context acontext, boolean bRestart) {
        if(TextUtils.isEmpty(ConfigManager.getInstance(acontext).getAppKey())) {
            LogUtil.e("EnglishScreenService", "appKey is isEmpty ::: return");
            return;
        }

        if(!ScreenPreference.getInstance(acontext).isScreen()) {
            LogUtil.e("EnglishScreenService", "screen is off ::: return");
            return;
        }

        if(!bRestart) {
            if (isServiceRunning(acontext)) {
                LogUtil.e("EnglishScreenService", "Service is running already ::: return");
                return;
            }
        }

        try {
            final Intent intent = new Intent(acontext,
                    EnglishScreenService.class);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                acontext.startService(intent);
            else
                acontext.startForegroundService(intent);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
        LogUtil.e("EnglishScreenService", "start");
    }

    /**
     * Replaced on every startTimer call and cancelled in onDestroy.
     */
    public Timer popupTimer = new Timer();


    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Keeps the stored headset state current while the service lives; unregistered in
        // onDestroy.
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

        // Registered only when absent because onStartCommand registers it too; a second
        // registration would lose the first receiver reference.
        if(null==screenReceiver)
        screenReceiver = ScreenOnOffReceiver.registerReceiver(EnglishScreenService.this);
        // 서비스 재시작 작업 등록
        ScreenWorkManager.registerADServiceRestart(this);

        LogUtil.e("EnglishScreenService","onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("EnglishScreenService","onDestroy");

        if(null!=screenReceiver) {
            ScreenOnOffReceiver.unRegisterReceiver(this, screenReceiver);
            screenReceiver = null;
        }

        // Removing the listener stops clipboard events from reaching this destroyed instance.
        if (null != clipListener) {
            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clip.removePrimaryClipChangedListener(clipListener);
            clipListenerRegistered = false;
            clipListener = null;
        }

        if(null!=headsetReceiver)
            unregisterReceiver(headsetReceiver);

        if (null != popupTimer)
            popupTimer.cancel();
        // The timer is cancelled first so no queued removal runs after this one.
        removePopupView();

        ScreenWorkManager.registerADServiceRestart(this);
    }

    /**
     * Drops the foreground state and its notification, then shows the regular notification only if
     * notifications are enabled; onStartCommand uses it as the fallback when starting the
     * foreground fails.
     */
    public final void refreshNotification(){
        stopForeground(true);
        if(AppDatabase.getDatabase(this).isNotificationEnabled())
            TNotificationManager.showNotification(this);
    }

    /**
     *  clipboard change event (listener registered in onStartCommand)
     */
    public final void performClipboardCheck(){
        LogUtil.e("EnglishScreenService", "performClipboardCheck");
        try {
            if (!AppDatabase.getDatabase(EnglishScreenService.this).isPopupMenuEnabled())
                return;

            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Only the first clip item is read; a missing primary clip throws here and is caught
            // below.
            ClipData.Item item = clip.getPrimaryClip().getItemAt(0);

            if (item.getText() != null) {
                String clipStr = item.getText().toString().trim();

                LogUtil.e("EnglishScreenService", "performClipboardCheck clipStr : " + clipStr);

                if (!TextUtils.isEmpty(clipStr)) {
                    // Text equal, ignoring case, to the last saved word is ignored, so repeated
                    // clip events for one copy do not reopen the popup.
                    if (clipStr.equalsIgnoreCase(AppDatabase.getDatabase(EnglishScreenService.this).getClipWord()))
                        return;

                    // 1. save clipboard text string to database
                    if (saveClipWord(clipStr)) {

                        PermissionChecker checker = new PermissionChecker(this);
                        // Without the overlay permission the popup cannot be added, so the
                        // permission screen opens instead, unless the stored setting says not to
                        // show it.
                        if(!checker.isSetOverlayPermission()) {
                            if (!AppDatabase.getDatabase(this).isDenyShowSystemOverlayPopup())
                                SystemOverlayPermActivity2.startActivity(this, true);
                            else
                                LogUtil.e("EnglishScreenService", "SystemOverlay permission is disabled!!!");
                        }else{
                            // 2. show pop up view
                            showPopup();
                        }
                    }
                }
            }
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * save clipboard text string to database
     *
     * @param clipStr
     * @return successful
     */
    public final boolean saveClipWord(String clipStr){

        if(TextUtils.isEmpty(clipStr))
            return false;

        // 저장될때까지 반복
        int count = 0;
        // Writes, then reads back, at most 10 times (count 0 to 9); the first read-back that
        // matches, ignoring case, stores the current time and returns true, otherwise the result
        // is false.
        do {
            AppDatabase.getDatabase(EnglishScreenService.this).setClipWord(clipStr);

            if (clipStr.equalsIgnoreCase(AppDatabase.getDatabase(EnglishScreenService.this).getClipWord())) {
                AppDatabase.getDatabase(EnglishScreenService.this).setClipTime(Calendar.getInstance().getTimeInMillis());
                return true;
            }
        } while (++count < 10);

        return false;
    }


    /**
     *  Show Popup view
     */
    public final void showPopup(){
        LogUtil.e("EnglishScreenService", "showPopup");
        if (!AppDatabase.getDatabase(EnglishScreenService.this).isPopupMenuEnabled())
            return;

        WindowManager.LayoutParams params;
        // TYPE_APPLICATION_OVERLAY is required from Android O on, TYPE_SYSTEM_ALERT before it. The
        // flags keep the popup from taking focus, let outside touches reach other windows, and
        // deliver ACTION_OUTSIDE so the listener below can close it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
        }
        // Pinned to the top edge of the screen with no vertical offset.
        params.gravity = Gravity.TOP;
        params.y = 0;

        // Removing any popup still shown keeps a single overlay attached.
        removePopupView();
        popupView = RManager.getLayout(this, "fassdk_popup_window");
        popupView.findViewById(RManager.getID(this, "ll_dic")).setOnClickListener(this);
        popupView.findViewById(RManager.getID(this, "ll_trans")).setOnClickListener(this);
        popupView.findViewById(RManager.getID(this, "ll_search")).setOnClickListener(this);
        popupView.findViewById(RManager.getID(this, "tv_close")).setOnClickListener(this);
        // 리스너 등록 (외부 터치 감지)
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    removePopupView();
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues.
                return false;
            }
        });

        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.addView(popupView, params);


        // Each showing restarts the seven-second auto-close.
        startTimer();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(null==screenReceiver)
        screenReceiver = ScreenOnOffReceiver.registerReceiver(EnglishScreenService.this);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification foregroundNotification;
                // On Android Q and later, when the weather-app flag is set, the foreground service
                // is declared with the location type; otherwise the two-argument form is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SdkPackageInfo.getInstance(this).isFirstScreenWeatherApp()){
                    foregroundNotification = TNotificationManager.getFGServiceNotification(this);
                    startForeground(TNotificationManager.NOTI_ID, foregroundNotification , ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                }else{
                    foregroundNotification = TNotificationManager.getFGServiceNotification(this);
                    startForeground(TNotificationManager.NOTI_ID, foregroundNotification);
                }
            }

            // The Handler binds to the thread calling onStartCommand, the main thread, so the
            // notification posted from refreshThread still runs there after one second.
            Handler handler = new Handler();
            Thread refreshThread = new Thread()
            {
                public void run()
                {
                    // 1 second delay
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // notification
                            TNotificationManager.showNotification(EnglishScreenService.this);
                        }
                    }, 1000);

                }
            };
            refreshThread.start();
        }catch(Exception e){
            LogUtil.e("EnglishScreenService","onStartCommand Exception : "+e.toString());
            // If starting the foreground fails, the regular notification path is tried instead.
            refreshNotification();
            LogUtil.printStackTrace(e);
        }

        // The listener is created once and kept so the same instance can be removed in onDestroy.
        if (clipListener == null) {
            clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                public void onPrimaryClipChanged() {
                    performClipboardCheck();
                }
            };
        }
        if (!clipListenerRegistered) {
            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clip.addPrimaryClipChangedListener(clipListener);
            clipListenerRegistered = true;
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    /**
     * Every click closes the popup first. The button id picks the action code for getActionIntent:
     * dictionary 10, translate 11, search 12. An unrecognized id keeps 10, and the close button
     * sends nothing.
     */
    @Override
    public void onClick(View view){
        removePopupView();

        int action_type = 10;

        if(view.getId() == RManager.getID(this, "ll_dic"))
        {
            action_type = 10;
        }
        else if(view.getId() == RManager.getID(this, "ll_trans"))
        {
            action_type = 11;
        }
        else if(view.getId() == RManager.getID(this, "ll_search"))
        {
            action_type = 12;

        }else if(view.getId() == RManager.getID(this, "tv_close"))
        {
            return;
        }


        PendingIntent pi = TNotificationManager.getActionIntent(EnglishScreenService.this, action_type);
        // Nothing is sent when getActionIntent returns null.
        if(null!=pi) {
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }
}
