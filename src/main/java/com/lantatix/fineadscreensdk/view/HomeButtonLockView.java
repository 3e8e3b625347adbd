/*
 * Overlay view that is added straight to the WindowManager by Builder.buildAndAttach and shows
 * either a lock screen or a home-button alert. initView reads the stored lock settings into the
 * static lockEnabled flag, inflates the matching layout and pads for the navigation bar. It then
 * sets up either ScreenLockManager for lock mode or the alert's touch, opt-out and app-name views.
 * setActivity supplies the host activity that showBannerAd and the lock callbacks use. dismiss
 * releases the banner and detaches the view, and finishActivityAndDismiss also finishes that
 * activity first.
 */
package com.lantatix.fineadscreensdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.activity.ScreenSetLockActivity2;
import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.screen.view.data.ShadowStyle;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockListener;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ScreenLockManager;
import com.lantatix.lib.adhelperfs.util.DeviceInfo;
import com.lantatix.lib.adhelperfs.view.AdContainer;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.ad.BannerAdManager;
import com.ralvarel.english.db.AppDatabase;

public class HomeButtonLockView extends LinearLayout {

    public Context context;
    /**
     * Static, so the most recently constructed instance decides it for all; showBannerAd and
     * setupLockView read it to choose between lock mode and alert mode.
     */
    public static boolean lockEnabled;
    public Activity activity;
    /**
     * Set in initView before the mode-specific setup runs, which then adds it to the bottom spacer
     * or the lock settings container's top margin.
     */
    public int navigationBarPadding = 0;
    public BannerAdManager bannerAd;
    public AdContainer bannerContainer;
    public LinearLayout owlContainer, lockLayout;
    public ResourceLoader resourceLoader;
    /**
     * Set by setActivity; when true, showBannerAd returns before any banner is requested.
     */
    public boolean ignoreAd = false;

    public AppDatabase database;

    /**
     * Every constructor runs initView, so creating an instance immediately reads the database and
     * inflates the chosen layout.
     */
    public HomeButtonLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeButtonLockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeButtonLockView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Lets the overlay's content lay out behind the navigation and status bars.
     */
    private static int getCustomSystemUiVisibility() {
        return View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    public static int getWindowType(Context context){
        return getDefaultWindowType(context);
    }

    /**
     * Without overlay permission this yields TYPE_TOAST before Android O and 2037 from O on. With
     * permission it yields TYPE_PHONE before O and TYPE_APPLICATION_OVERLAY from O on.
     */
    public static int getDefaultWindowType(Context context) {
        int type = 0;
        if (!Settings.canDrawOverlays(context)) {
            type = resolveWindowType(context, WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            type = resolveWindowType(context, WindowManager.LayoutParams.TYPE_PHONE);
        }
        return type;
    }


    /**
     * Application window types, below FIRST_SYSTEM_WINDOW, pass through unchanged. System types
     * are kept before Android O, and from O they become TYPE_APPLICATION_OVERLAY only when overlay
     * permission is granted.
     */
    public static int resolveWindowType(Context context, int type) {
        if (type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
            return type;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return type <= 0 ? WindowManager.LayoutParams.TYPE_TOAST : type;
            }

            if (Settings.canDrawOverlays(context)) {
                return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            return 2037;
        }
    }

    /**
     * Removal from the window is wrapped because WindowManager.removeView throws if the view is
     * not attached; that case is only logged.
     */
    public void dismiss(){
        hideBannerAd();
        removeAllViews();
        try{
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(this);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final void finishActivityAndDismiss() {
        if(activity != null) {
            activity.finish();
        }
        dismiss();
    }

    /**
     * Runs only in alert mode, after initView has computed navigationBarPadding.
     */
    public final void initHomeButtonViews() {
        try {
            findViewById(R.id.ll_homebutton_alert).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch-down on the alert area dismisses everything, and returning false
                    // leaves the event unconsumed for other handlers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        finishActivityAndDismiss();
                    }
                    return false;
                }
            });

            View bottomPadding = findViewById(R.id.view_btn_padding_bottom);
            ViewGroup.LayoutParams params = bottomPadding.getLayoutParams();
            // Extends the layout's bottom spacer by the navigation bar height so the buttons stay
            // above a soft navigation bar.
            params.height += navigationBarPadding;
            bottomPadding.setLayoutParams(params);

            ImageView iconImg = findViewById(R.id.iv_icon);
            float shadow = GraphicsUtil.dpToPixel(context, 2.0);
            ShadowStyle shadowStyle = new ShadowStyle(Integer.MIN_VALUE, shadow, shadow, shadow);
            iconImg.setImageDrawable(GraphicsUtil.getShadowDrawableWithOriginal(context, resourceLoader.getApplicationIcon(), shadowStyle));
            iconImg.setAlpha(0.7f);

            TextView alertOffBtn = findViewById(R.id.bt_deny);

            try{
                ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams)alertOffBtn.getLayoutParams();
                // Pushes the opt-out button below the status bar, since the overlay lays out under
                // it; a non-margin LayoutParams is only logged.
                marginLayout.topMargin += GraphicsUtil.getStatusBarHeight(context);
                alertOffBtn.setLayoutParams(marginLayout);
            }catch(Exception e){
                LogUtil.printStackTrace(e);
            }

            alertOffBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOpinionDialog(context);
                }
            });

            // Hide the opt-out button when the device has no screen lock or ads are ignored for a recent install
            if(!LibraryConfig.isDeviceScreenLocked(context) || ConfigManager.getInstance(context).isIgnoreADForRecentInstall()) {
                alertOffBtn.setVisibility(GONE);
            }

            TextView appNameView = findViewById(R.id.tv_name);

            appNameView.setText(resourceLoader.getApplicationName());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public final void setupLockView() {
        // In alert mode there is no lock layout, so this returns without touching the views.
        if (!lockEnabled) {
            return;
        }

        lockLayout = findViewById(resourceLoader.id.get("ll_lock"));
        lockLayout.setVisibility(VISIBLE);

        // Every branch ends with type equal to lockMethod: 0 stays 0, 1 gives 1, and any other
        // value is copied as is.
        int type = 0;
        int lockMethod = database.getLockMethod();
        if (lockMethod != 0) {
            type = 1;
            if (lockMethod != 1) {
                type = lockMethod;
            }
        }

        new ScreenLockManager(getContext(), type, database.getLockPassword(), new ScreenLockListener() {
            @Override
            public void onCancel() {
                LogUtil.e("FineSDKLockView", "onCancel");
            }

            @Override
            public void onFindPassword(int i) {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("SEARCH_PATTERN_PASSWORD");
                // The password-recovery screen opens only if setActivity has supplied a host
                // activity.
                if (activity != null) {
                    ScreenSetLockActivity2.startAcitvityForResult(activity, 0x3470, ScreenSetLockActivity2.MODE_FIND_PASSWORD, true);
                }
            }

            @Override
            public void onInflateView(View root) {
                lockLayout.removeAllViews();
                lockLayout.addView(root);

                // Lock method 0 uses the password settings container and any other method uses the
                // pattern one; its parent must be a RelativeLayout for the cast below to work.
                View container = lockLayout.findViewById(database.getLockMethod() == 0 ? resourceLoader.id.get("rl_passlock_setting") : resourceLoader.id.get("rl_patternlock_setting"));
                if (container != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    params.setMargins(params.leftMargin, params.topMargin + navigationBarPadding, params.rightMargin, params.bottomMargin);
                    container.setLayoutParams(params);
                }
            }

            @Override
            public void onScreenLockSetting() {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("CHANGE_LOCK_METHOD");
                // Launches the lock-method settings before finishActivityAndDismiss finishes the
                // host activity and removes the overlay.
                ScreenSetLockActivity2.startAcitvityForResult(activity, 0x3470, 3, false);
                finishActivityAndDismiss();
            }

            @Override
            public void onScreenUnlock() {
                finishActivityAndDismiss();
            }

            @Override
            public void onSuccessSetting(String s) {
                LogUtil.e("FineSDKLockView", "onSuccessSetting");
            }
        });
    }

    public final void hideBannerAd() {
        // onDestroy follows hideBanner, so the manager is released after its views are detached;
        // with no banner ever requested nothing happens.
        if (bannerAd != null) {
            bannerAd.hideBanner(bannerContainer, owlContainer);
            bannerAd.onDestroy();
        }
    }

    public final void initView(Context context) {
        this.context = context;

        resourceLoader = ResourceLoader.createInstance(context);

        // The black background stays behind whatever the inflated layout does not cover.
        setBackgroundColor(Color.BLACK);

        database = AppDatabase.getDatabase(context);
        // Lock mode applies only when a lock is enabled and its method is not the button method;
        // Builder uses the same test for shouldAttach.
        lockEnabled = database.isLockEnable() && !database.isLockMethodButton();

        String layoutName = lockEnabled ? "fassdk_view_homebutton_lock" : "fassdk_view_homebutton_alert";
        addView(resourceLoader.inflateLayout(layoutName), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // calculate NavigationBar and StatusBar
        if(DeviceInfo.hasSoftNavigationBar(context)) {
            // nav bar 높이 추가 bad case 처리
            navigationBarPadding = GraphicsUtil.getNavigationBarHeight(context, 1);
            // Padding is applied only in lock mode; alert mode pads its own spacer later. Example:
            // navigation 126px, status 117px, default status 72px gives 126+117+72=315, and if
            // 117px converts to 39dp the default is subtracted, giving 243.
            int statusHeight = GraphicsUtil.getStatusBarHeight(context);
            int discardStatusBar = GraphicsUtil.getDefaultStatusBarHeight(context);
            int resultNavigationBarHeight = 0;
            if(lockEnabled) {
                resultNavigationBarHeight = navigationBarPadding;
                if(discardStatusBar < statusHeight) {
                    resultNavigationBarHeight += statusHeight + discardStatusBar;

                    if( GraphicsUtil.pixelToDp(context, statusHeight) == 39){
                        resultNavigationBarHeight -= discardStatusBar;
                    }
                } else if(DeviceInfo.getInstance(context).screen_density == 2.5f){
                    resultNavigationBarHeight += statusHeight;
                }
            }

            setPadding(0, 0, 0, resultNavigationBarHeight);
        }

        if (lockEnabled) {
            setupLockView();
        } else {
            initHomeButtonViews();
        }
    }

    /**
     * Banners appear only in lock mode, and activity must already be set since it is passed to
     * BannerAdManager; setActivity guarantees that order.
     */
    public final void showBannerAd() {
        if (!lockEnabled) {
            return;
        }

        if (bannerAd == null) {
            bannerAd = BannerAdManager.getInstance(activity);
        }

        if (bannerAd != null) {
            // The manager is still fetched and kept before this check, so a later hideBannerAd
            // still destroys it.
            if(ignoreAd){
                LogUtil.e("ADRequest", "showBanner => adSuspensionSecOnInstall ignore");
                return;
            }
            bannerContainer = findViewById(resourceLoader.id.get("ad_banner_container"));
            owlContainer = findViewById(resourceLoader.id.get("ad_owl_container"));
            bannerAd.showBanner(activity, bannerContainer, owlContainer);
        }
    }

    public final void showOpinionDialog(final Context context) {
        final ResourceLoader resourceLoader = ResourceLoader.createInstance(context);
        final MessageDialog dialog = new MessageDialog(context);
        // Gives the dialog the same overlay window type as this view so it can appear over it.
        dialog.getWindow().setType(HomeButtonLockView.getDefaultWindowType(context));
        dialog.setCustomContentsView("fassdk_view_setting_dialog_opinion");
        dialog.setCustomTitle(resourceLoader.getString("fassdk_do_not_show_again"));
        dialog.setCustomMessage(resourceLoader.getString("fassdk_do_not_show_again_message"));

        dialog.setPositiveButton(resourceLoader.getString("fassdk_btn_ok"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Persisting false stops buildAndAttach from attaching for the alert on later
                // calls, unless lock mode applies or the device has no screen lock.
                AppDatabase.getDatabase(context).setShowHomeButtonAlert(false);
                dismiss();
            }
        });
        dialog.setNegativeButton(resourceLoader.getString("fassdk_btn_cancel"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Must be called after construction for banners and activity-based callbacks to work; it
     * triggers showBannerAd immediately.
     */
    public void setActivity(Activity activity, boolean ignoreADForRecentInstall) {
        this.activity = activity;
        this.ignoreAd = ignoreADForRecentInstall;
        showBannerAd();
    }

    public static class Builder{
        public boolean shouldAttach;
        public Context context;
        public Builder(Context context){
            this.context = context;
            AppDatabase database = AppDatabase.getDatabase(context);
            // Evaluated once at construction with the same rule initView uses, so settings changed
            // later are not seen by this builder.
            shouldAttach = database.isLockEnable() && !database.isLockMethodButton();
        }

        public HomeButtonLockView buildAndAttach(){
            // Attaches for lock mode, when the home-button alert is still enabled, or when the
            // device has no screen lock; otherwise it returns null.
            if (shouldAttach || AppDatabase.getDatabase(context).isShowHomeButtonAlert() || !LibraryConfig.isDeviceScreenLocked(context)) {
                try {
                    int windowHeight;
                    // The height exceeds the real portrait screen by two status-bar heights; for
                    // example 2400 + 2×72 = 2544px, so the overlay covers the status bar area too.
                    windowHeight = DeviceInfo.getRealPortraitScreenSize(context).y + (GraphicsUtil.getStatusBarHeight(context) * 2);

                    // The flags let the window extend past screen edges, show over the keyguard
                    // and pass touches outside it to windows behind, with a translucent pixel
                    // format.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, windowHeight,
                            getWindowType(context),
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSLUCENT);
                    params.systemUiVisibility = HomeButtonLockView.getCustomSystemUiVisibility();
                    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    HomeButtonLockView homeButtonLockView = new HomeButtonLockView(context);
                    try {
                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        windowManager.addView(homeButtonLockView, params);
                    } catch (Exception t) {
                        t.printStackTrace();
                        // A failed addView yields null, so callers must check the result before
                        // using it.
                        homeButtonLockView = null;
                    }

                    return homeButtonLockView;
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }
            }

            return null;
        }
    }
}
