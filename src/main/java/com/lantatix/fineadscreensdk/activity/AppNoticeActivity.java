/*
 * Shows an app notice as a popup activity built on the shared notice popup base class. The notice
 * travels as a Gson JSON string extra, along with a flag recording whether the launcher was
 * ScreenActivity. When that flag is set, the window is allowed over the lock screen. Clicks and
 * closes go to AppNoticeManager. A close also logs an analytics event chosen by close type and
 * template id, then finishes with a slide-down exit. An exposure event is logged at creation.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.notice.FineNoticeManagerKotlin;
import com.lantatix.notice.FineNoticePopupActivity;
import com.lantatix.notice.data.AppNotice;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.google.gson.Gson;

/**
 * 앱 공지를 팝업 스타일로 띄워주는 Activity
 *
 */
public class AppNoticeActivity extends FineNoticePopupActivity {

    /**
     * Any exception while building or starting the intent is logged and swallowed, so the caller
     * gets no sign that the popup did not open.
     */
    public static void startActivity(Context mContext, AppNotice data) {
        try {
            Intent intent = new Intent(mContext, AppNoticeActivity.class);
            intent.putExtra("PARAM_APP_NOTICE", new Gson().toJson(data));
            // Release lock screen when showing from ScreenActivity
            intent.putExtra("PARAM_RELEASE_LOCK", mContext instanceof ScreenActivity);
            // A non-Activity context, such as a service or the application, can only start an
            // activity with FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so this exit animation replaces the default one: the popup
        // slides down while the screen underneath does not move.
        overridePendingTransition(R.anim.fassdk_nothing, R.anim.fassdk_slide_down);

    }

    /**
     * The event name goes unchanged to the analytics helper's writeLog.
     */
    public final void logEvent(String name) {
        FirebaseAnalyticsHelper instance = FirebaseAnalyticsHelper.getInstance(this);
        instance.writeLog(name);
    }

    @Override
    public void handleClickAction(@NonNull String clickAction) {
        AppNoticeManager.getInstance(this).handleClickAction(clickAction);
    }

    @Override
    public void handlePopupClose(int nCloseType) {
        // The manager hears about the close, with the inherited mAppNotice, before the event is
        // logged and the activity finishes.
        AppNoticeManager.getInstance(this).handleAppNoticePopupClose(nCloseType, mAppNotice);

        // DEFAULT is chosen when the template id equals "POPUP_DEFAULT" ignoring case, otherwise
        // BOTTOM. For example, CLOSE_TYPE_OPTION on a "popup_default" notice logs
        // APP_NOTICE_POPUP_DEFAULT_OPTION. Any other close type logs nothing but still finishes.
        switch (nCloseType) {
            case FineNoticeManagerKotlin.CLOSE_TYPE_ACTION:
                logEvent(mAppNotice.notificationTemplateId.equalsIgnoreCase("POPUP_DEFAULT") ? "APP_NOTICE_POPUP_DEFAULT_ACTION" : "APP_NOTICE_POPUP_BOTTOM_ACTION");
                break;
            case FineNoticeManagerKotlin.CLOSE_TYPE_OPTION:
                logEvent(mAppNotice.notificationTemplateId.equalsIgnoreCase("POPUP_DEFAULT") ? "APP_NOTICE_POPUP_DEFAULT_OPTION" : "APP_NOTICE_POPUP_BOTTOM_OPTION");
                break;
            case FineNoticeManagerKotlin.CLOSE_TYPE_CLOSE:
                logEvent(mAppNotice.notificationTemplateId.equalsIgnoreCase("POPUP_DEFAULT") ? "APP_NOTICE_POPUP_DEFAULT_CLOSE" : "APP_NOTICE_POPUP_BOTTOM_CLOSE");
                break;
        }

        this.finish();
    }

    /**
     * Apply lock screen flags so the popup displays over the lock screen.
     */
    public void applyLockScreenFlags() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // The popup may only show over the keyguard when isSystemLockFirst is false.
        // setShowWhenLocked exists from API 27 (O_MR1), so newer devices get both calls and older
        // ones only the window flag.
        if (!AppDatabase.getDatabase(this).isSystemLockFirst()) {
            if (currentApiVersion >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            window.addFlags(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra defaults to false, so an intent without it never gets lock screen flags.
        boolean releaseLock = getIntent().getBooleanExtra("PARAM_RELEASE_LOCK", false);
        if (releaseLock) {
            applyLockScreenFlags();
        }

        // mAppNotice is dereferenced here, so it has to be non-null once super.onCreate returns.
        logEvent(mAppNotice.notificationTemplateId.equalsIgnoreCase("POPUP_DEFAULT") ? "APP_NOTICE_POPUP_DEFAULT_EXPOSURE" : "APP_NOTICE_POPUP_BOTTOM_EXPOSURE");
    }
}
