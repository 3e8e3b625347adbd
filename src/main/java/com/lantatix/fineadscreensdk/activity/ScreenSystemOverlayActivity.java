/*
 * Shows a given root view either as the normal content view or, when lock is enabled in settings,
 * as a full-screen overlay window added through the WindowManager. setRootView chooses between the
 * two. applyLockScreenOverlay first snapshots the window attributes, background and UI visibility
 * with saveWindowState, then adds the view with an overlay type and routes back-key releases to
 * onBackPressed. removeOverlay, called from onDestroy, detaches the view, and restoreWindowState
 * puts the snapshot back. overlayAttached and mWindowMode track which path is active, and
 * setupWindowFlags lets the window show over the keyguard unless system-lock-first is set.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.activity.view.KeyEventFrameLayout;
import com.lantatix.fineadscreensdk.activity.view.KeyEventHandler;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.view.gpuimage.GPUImage;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScreenSystemOverlayActivity extends NoticeActivity {

    public Context context;
    public ResourceLoader resourceLoader;
    public PermissionChecker helper;

    public KeyEventFrameLayout overlayRootView;
    public PhotoView photoView;
    public GPUImage gpuImage;

    /**
     * mWindowMode becomes MODE_SYSTEM_OVERLAY only after addView and the setup after it succeed.
     */
    public static final int MODE_APPLICATION = 0;
    public static final int MODE_SYSTEM_OVERLAY = 1;
    public int mWindowMode = MODE_APPLICATION;

    /**
     * True when setRootView took the overlay path; removeOverlay calls removeViewImmediate only
     * when it is true.
     */
    public boolean overlayAttached = false;
    /**
     * Snapshot written by saveWindowState, and only while lock is enabled; restoreWindowState puts
     * it back.
     */
    public WindowManager.LayoutParams savedWindowParams;
    public Drawable savedBackground;
    public int savedUiVisibility;

    public AppDatabase settingsDb;

    /**
     * Source-only retention, so the annotation is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {}

    /**
     * 시스템 오버레이용 플래그 설정
     *
     * 시스템 기본 플래그
     */
    public void setupWindowFlags(){

        Window w = getWindow();
        // When system-lock-first is set, flag stays 0 and addFlags(0) changes nothing. Otherwise
        // the window gets the legacy show-when-locked flag, plus setShowWhenLocked on API 27 and
        // up.
        int flag = 0;

        if (!AppDatabase.getDatabase(this).isSystemLockFirst()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { //OREO
                setShowWhenLocked(true);
            }

            flag = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }

        w.addFlags(flag);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        context = this;
        resourceLoader = ResourceLoader.createInstance(this);
        // settingsDb has to exist before setRootView runs, because every lock decision in this
        // class reads it.
        settingsDb = AppDatabase.getDatabase(context);
        helper = new PermissionChecker(context);

        setupWindowFlags();
    }

    /**
     * 현재 윈도우의 레이아웃과 속성을 저장합니다.
     */

    public final void saveWindowState(){

        try{
            // copyFrom copies the current attributes into a separate object, so the later
            // setAttributes with new params does not alter this snapshot.
            if(settingsDb.isLockEnable()){
                savedWindowParams = new WindowManager.LayoutParams();
                savedWindowParams.copyFrom(getWindow().getAttributes());
                savedBackground = overlayRootView.getBackground();
                savedUiVisibility = overlayRootView.getSystemUiVisibility();
            }

        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final void applyLockScreenOverlay(){

        try{
            if(settingsDb.isLockEnable()) {

                // The snapshot is taken before setAttributes replaces the window's attributes,
                // otherwise the overlay values would be saved.
                saveWindowState();

                Window w = getWindow();

                // Touches outside the overlay are reported to it while still going to the windows
                // behind.
                int flags =WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH //이 창 외부에서 발생하는 이벤트를 수신
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//터치가 화면 밖에 있어도 모든 포인터가 전송

                if (!AppDatabase.getDatabase(this).isSystemLockFirst()) {
                    flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                }

                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        flags,
                        PixelFormat.TRANSLUCENT);

                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE); //시스템 윈도우 획득

                // The window first receives these params with TYPE_SYSTEM_ALERT; the same object
                // is then adjusted and passed to addView with the type from
                // getSystemOverlayWindowType.
                w.setAttributes(params);
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.format = PixelFormat.TRANSLUCENT;
                params.type = CommonUtil.getSystemOverlayWindowType(context);
                // addView with an overlay type needs overlay permission. On failure the exception
                // is logged, mWindowMode stays MODE_APPLICATION and the view becomes the content view.
                wm.addView(overlayRootView, params);

                overlayRootView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );

                overlayRootView.setOnKeyEventHandler(new KeyEventHandler() {
                    @Override
                    public void onKeyEvent(KeyEvent event) {
                        int keyCode = event.getKeyCode();
                        if(event.getAction() == KeyEvent.ACTION_UP){
                            if(keyCode == KeyEvent.KEYCODE_BACK){
                                onBackPressed();
                            }
                        }
                    }
                });

                // Set last, so any earlier exception leaves MODE_APPLICATION, which the catch
                // block checks.
                mWindowMode = MODE_SYSTEM_OVERLAY;
            }

        }catch(Exception e){
            LogUtil.printStackTrace(e);
            // The content-view fallback runs only if the view has no parent, meaning addView never
            // attached it.
            if(mWindowMode != MODE_SYSTEM_OVERLAY && overlayRootView != null && overlayRootView.getParent() == null){
                overlayAttached = false;
                restoreWindowState();
                this.setContentView(overlayRootView);
            }
        }
    }

    public void setRootView(KeyEventFrameLayout v){

        overlayRootView = v;

        // The lock setting is read at the time of the call, so the path can differ between calls.
        if(settingsDb.isLockEnable()) {
            overlayAttached = true;
            applyLockScreenOverlay();
        }else{
            overlayAttached = false;
            this.setContentView(v);
        }
    }

    public void removeOverlay(){
        if(overlayRootView != null){
            try{
                // Removal errors are logged, and the restore in the next try block still runs.
                if(overlayAttached) {
                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE); //시스템 윈도우 획득
                    wm.removeViewImmediate(overlayRootView);
                }
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }

            try{
                //window모드에서 전체화면모드로 변경한다.
                restoreWindowState();
                mWindowMode = MODE_APPLICATION;
                overlayAttached = false;
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, detaching the overlay view and restoring the saved window
        // state.
        removeOverlay();
    }

    /**
     * 저장된 윈도우 상태를 복원합니다. lock이 enable 일 때만 실행합니다.
     */
    public final void restoreWindowState(){

        try{
            if(settingsDb.isLockEnable()){
                Window w = getWindow();

                // FLAG_NOT_TOUCHABLE is cleared so the restored window accepts touches again.
                w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                try{
                    // savedWindowParams is null if saveWindowState never ran with lock enabled;
                    // the attributes are then left unchanged.
                    if(savedWindowParams != null)
                        w.setAttributes(savedWindowParams);
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }
                overlayRootView.setBackground(savedBackground);
                overlayRootView.setSystemUiVisibility(savedUiVisibility);
                overlayRootView.invalidate();
            }

        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }


}
