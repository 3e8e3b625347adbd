/*
 * Runs a full-screen overlay activity that shows content cards, a clock, weather, ad banners, a
 * quick menu, a drawer menu and a curtain news hub, with an optional lock layout in front of them.
 * onCreate reads config, registers receivers and initializes CHubManager, and its callback runs
 * inflateScreenLayout, which leads through initView and loadInitialContents to loadContents,
 * prepareContents and finally setContentsLoader. Any action that leaves the screen goes through
 * doUnlockClick, which stores nextAction and needToFinish and either calls performUnlock at once
 * or shows the lock layout, whose unlock callback calls performUnlock later. Screen on/off
 * broadcasts and onPause/onResume start and stop the clock timer, the sensors, the weather
 * animation and the GIF background, and the proximity and light readings drive the smart lock
 * overlay.
 */
package com.lantatix.fineadscreensdk.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.BatteryOptimizations;
import com.lantatix.fineadscreensdk.PermCheckListener;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.view.BadgeDrawable;
import com.lantatix.fineadscreensdk.activity.view.KeyEventFrameLayout;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.Constants;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.config.ScreenCategoryDBListener;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.weather.WeatherContentsLoader;
import com.lantatix.fineadscreensdk.screen.view.ScreenMenuDrawer;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;
import com.lantatix.fineadscreensdk.screenlock.ScreenLockListener;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.sync.ScreenSyncManager;
import com.lantatix.fineadscreensdk.util.AndroidUtils;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.ScreenLockManager;
import com.lantatix.fineadscreensdk.util.ScreenViewManager;
import com.lantatix.fineadscreensdk.view.HomeButtonLockView;
import com.lantatix.fineadscreensdk.view.gpuimage.GPUImage;
import com.lantatix.fineadscreensdk.view.photoview.PhotoView;
import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.activity.CHubWebViewActivity;
import com.lantatix.finechubsdk.interfaces.OnCHubClickListener;
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.finechubsdk.view.CHubLayout;
import com.lantatix.notice.FineNoticePopupListener;
import com.lantatix.notice.data.AppNotice;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.ad.ADClickListener;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CamManager;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.TNotificationManager;
import com.ralvarel.english.util.ToastManager;
import com.ralvarel.english.view.AutoResizeTextView;
import com.ralvarel.english.view.CircleTransformation;
import com.google.gson.Gson;
import com.valdavia.weatherlibrary.WeatherActivityLauncher;
import com.valdavia.weatherlibrary.data.WeatherNotiData;
import com.valdavia.weatherlibrary.util.WeatherEventLogger;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;
import com.valdavia.weatherlibrary.view.OverlayHighlightLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Besides being the activity, this class is the callback target that content loaders call for ads,
 * unlock and layout changes, the sensor listener behind smart lock, and a permission listener for
 * weather permission checks.
 */
public class ScreenActivity extends ScreenSystemOverlayActivity implements View.OnClickListener, ScreenContentsLoaderRequest, SensorEventListener, PermCheckListener {
    public static final String TAG = "ScreenActivity";
    /**
     * Boolean extra read in onCreate; when true it only writes an analytics event and changes
     * nothing else in the start-up flow.
     */
    public static final String INTENT_PARAM_RESTART = "restart";


    /**
     * Static, so a single overlay can outlive the activity that created it; getOverlayView creates
     * it lazily and dismissOverlayView dismisses it and clears the field so the next request
     * builds a new one.
     */
    public static HomeButtonLockView overlayView = null;
    /**
     * setLockScreenVisible shows lockLayout and screenLayout alternately: when one is VISIBLE the
     * other is GONE.
     */
    public LinearLayout lockLayout, screenLayout;
    public LinearLayout screenUiLayout, topLayout, bottomLayout, contentLayout, adEmptyLayout;
    public ImageView quickMenuButton; // 빠른 메뉴 버튼
    public LinearLayout quickMenuList; // 빠른 메뉴 리스트
    public LinearLayout quickMenuBackground; // 빠른 메뉴 배경
    public CHubLayout contentsHubLayout;
    public ScreenMenuDrawer drawerMenuView;
    /**
     * Besides showing progress, its visibility is the signal that a load is still running:
     * loadContents shows it, setContentsLoader hides it, and scheduleLoaderTimeout checks it after
     * 10 seconds.
     */
    public ProgressBar progressBar;
    public ImageView flashButton;
    public ResourceLoader resourceLoader2;
    public LinearLayout preventClickLayout;
    public TextView smartLockText;
    public ImageView smartLockButton;
    public final int initialZero = 0;
    public final int initialOne = 1;
    public final float startOffset = 0;
    public final float endOffset = 0;
    /**
     * One inflated view per quick menu entry, the "setting" entry included; setupQuickMenu clears
     * and refills it and setQuickMenuOpen animates each item when the menu opens.
     */
    public final List<View> quickMenuItems = new ArrayList<View>();
    /**
     * Loaders that hit the 10-second timeout are added here, and setContentsLoader returns early
     * for any loader in this list, so a late onPrepared from a timed-out loader cannot replace the
     * content that the fallback loaded.
     */
    public final List<ScreenContentsLoader> loadedLoaders = new ArrayList<ScreenContentsLoader>();
    public ScreenContentsLoader contentsLoader;

    public TimerTask pocketTask;
    public Timer pocketTimer;

    /**
     * Read from config in onCreate; when false, showInactiveInduction takes over and onPause,
     * onResume and most of onDestroy return early, matching the receivers that onCreate then skips
     * registering.
     */
    public boolean screenActivation = true;
    /**
     * Read from config in onCreate; when true, banner and native ad requests are skipped, the
     * empty ad placeholder is hidden, and the flag is passed to the home-button overlay view.
     */
    public boolean ignoreAdForRecentInstall = false;

    // Dialog
    public AlertDialog alertDialog = null;

    public AppDatabase settingsDb2;

    // weather --------------------------
    public BroadcastReceiver weatherReceiver;
    public WeatherNotiData weatherData;

    // Ad ----------------------------
    public FineADManager adManager;
    /**
     * Set after showBannerIfNeeded first shows the banner; once true, that method only logs on
     * later resumes.
     */
    public boolean bannerShown = false;

    public ScreenManager screenManager;

    // Sensor -------------------------
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public Sensor lightSensor;
    /**
     * -1 means no reading has arrived yet; registerSensors resets the proximity value to -1, and
     * isSmartLockActive treats any value other than 0 as "not covered".
     */
    public float proximityValue = -1; // 물체 감지수치
    public float lightValue = -1; // 밝기 감지 수치
    public boolean smartLockSet; // SmartLockSet 여부
    public boolean smartLockMode; // SmartLock 설정사용 여부
    public boolean isDisableSmartLock = false; // 내부적으로 SmartLock 사용 여부 체크

    /**
     * Set by loadContents once initialization is complete; onResume triggers an automatic load
     * only while this is false and no loader is set.
     */
    public boolean isTryLoadContents = false;
    /**
     * needToFinish and nextAction are written together by doUnlockClick and unlockAndFinish and
     * read by performUnlock, which starts nextAction and then either finishes or just hides the
     * lock layout.
     */
    public boolean needToFinish;
    public Intent nextAction;
    public ScreenPreference preference;

    /**
     * Set to the time the last native wide banner loaded in loadNativeBanner; isWeatherStale
     * reports true 55 minutes after it, and onResume then asks the loader to refresh its native
     * ad.
     */
    public long lastWeatherUpdate = 0;
    public HomeWatcherReceiver homeWatcher = null;
    /**
     * Set true in onPause and false in onResume; startScreenUpdates does nothing while it is true,
     * so a screen-on broadcast arriving while the activity is paused does not restart timers or
     * sensors.
     */
    public boolean paused = false;

    /**
     * Refreshed from the preference in initView, needsInitCheck and onResume; loadContents returns
     * early without loading until it is true.
     */
    public boolean isInitComplete;
    /**
     * Read in onCreate; when true the weather receiver is not registered, loadContents skips its
     * permission gate, onActivityResult re-runs the init check only if still needed, and the score
     * toast uses the weather message.
     */
    public boolean firstScreenWeather = false;
    public boolean isRunUnlockTimer = false;
    /**
     * Starts true so the first setupCurtainNews call adds the contents list and click listener;
     * later calls only show the hub's open button.
     */
    public boolean contentsListPending = true;
    public Timer unlockTimer;
    public Timer loaderTimer;
    /**
     * Counts loadContents calls with an empty category since the last success. With three selected
     * categories, the counter goes 0→1, 1→2, 2→3 on three failed default loads, and the fourth
     * call sees 3 >= 3 and finishes the activity, which bounds the fallback loop.
     */
    public int loadTryCount = 0;
    /**
     * Snapshot of the selected categories taken when the quick menu's "setting" entry opens the
     * selection screen; onResume compares it with the current selection and relaunches the
     * activity if they differ.
     */
    public List<String> selectedCategories = null;

    /**
     * In a Korean locale the URI opens in the hub's web view activity, and a null intent is
     * ignored; otherwise a landing URL intent is built. Both go through doUnlockClick with
     * needToFinish false, so this activity stays after the page opens.
     */
    public final OnCHubClickListener contentsHubClickListener = new OnCHubClickListener() {
        @Override
        public void onClick(Uri uri) {
            if (CommonUtil.isKoreanLocale()) {
                Intent intent = CHubWebViewActivity.getStartActivity(context, uri.toString());
                if (intent != null) {
                    doUnlockClick(intent, false);
                }
            } else {
                Intent intent = LandingUrlUtil.getLandingURLIntent(context, uri.toString());
                doUnlockClick(intent, false);
            }
        }
    };

    /**
     * Registered as a local broadcast receiver in onCreate for three actions. The finish action
     * unlocks and finishes, the unlock action runs doUnlockClick with finish, which may first show
     * the lock, and a password update while the lock layout is visible either unlocks (button
     * method) or rebuilds the lock view so it checks the new password.
     */
    public final BroadcastReceiver lockBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                LogUtil.e(TAG, "onReceive action : " + action);
                if (Constants.ACTION_SET_LOCK_MODE_FINISH.equalsIgnoreCase(action)) {
                    unlockAndFinish();
                } else if (Constants.ACTION_SET_UNLOCK_MODE.equalsIgnoreCase(action)) {
                    doUnlockClick(null, true);
                } else if (Constants.ACTION_UPDATE_LOCK_PASSWORD.equalsIgnoreCase(action)) {
                    if (lockLayout.getVisibility() == View.VISIBLE) {
                        if (settingsDb2.isLockMethodButton()) {
                            performUnlock();
                        } else {
                            showLockScreen();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    };
    /**
     * Once true, doUnlockClick skips the lock layout. It is set when the lock method is the
     * button, or two seconds after a successful unlock that did not finish the activity.
     */
    public boolean unlockedByButton = false;

    /**
     * Registered in onCreate for screen on and off. Screen off stops all periodic work; screen on
     * restarts it, unless a phone call is in progress, in which case the overlay is removed and
     * the activity finishes.
     */
    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(strAction)) {
                // 화면이 켜졋을 때 처리
                if (AndroidUtils.isInCall(context)) { // 전화 통화중이면 acitivity 를 종료하고 Overlay 도 지운다.
                    dismissOverlay();
                    unlockAndFinish();
                } else {
                    startScreenUpdates();
                }

            } else if (Intent.ACTION_SCREEN_OFF.equals(strAction)) {
                // 화면이 꺼졌을 때 처리
                pauseScreenUpdates();
            }
        }
    };
    /**
     * Taken from the "lockmode" extra, default true; startActivityNoLock passes false, and
     * isLockRequired also needs the lock to be enabled in settings.
     */
    public boolean lockModeEnabled = true;

    /**
     * Returns true whenever the screen is inactive, which makes onCreate stop. A missing config
     * object or empty text finishes at once; otherwise a dialog is shown whose OK button (present
     * only when a URL exists) opens the URL, and whose close button and cancel also finish. If
     * reading the JSON throws, the exception is logged and true is still returned.
     */
    public final boolean showInactiveInduction() {
        if (!screenActivation) {
            try {
                JSONObject obj = ConfigManager.getInstance(this).getScreenInactiveInduction();
                if (obj != null) {
                    String text = obj.getString("screenInactiveText");
                    if (TextUtils.isEmpty(text)) {
                        finishActivity();
                    } else {
                        String url = obj.optString("screenInactiveUrl");
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(text);
                        if (!TextUtils.isEmpty(url)) {
                            builder.setPositiveButton(RManager.getText(this, "fassdk_btn_ok"), (dialog, which) -> {
                                LandingUrlUtil.goLandingURL(this, url);
                                dialog.dismiss();
                                finishActivity();
                            });
                        }
                        builder.setNegativeButton(RManager.getText(this, "fassdk_str_close"), (dialog, which) -> {
                            dialog.dismiss();
                            finishActivity();
                        });
                        builder.setOnCancelListener(dialog -> {
                            dialog.dismiss();
                            finishActivity();
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    finishActivity();
                }

            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return true;
        }

        return false;
    }

    /**
     * Called from both CHubManager init callbacks, so the screen is built whether or not the hub
     * loads. It uses the hub's view when one exists and otherwise inflates the plain screen
     * layout. applyStatusBarPadding has to follow initView because it pads screenUiLayout, which
     * initView looks up.
     */
    public final void inflateScreenLayout() {
        overlayRootView = (KeyEventFrameLayout) resourceLoader2.inflateLayout("fassdk_activity_screen_abs");
        try {
            View view = null;
            if (contentsHubLayout != null) {
                view = contentsHubLayout.getContentsHubView();
            }
            if (view == null) {
                view = resourceLoader2.inflateLayout("fassdk_activity_screen");
            }

            // Index 0 puts the content beneath the views already in the root layout, which a
            // FrameLayout-based root draws on top.
            overlayRootView.addView(view, 0);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        lockModeEnabled = getIntent().getBooleanExtra("lockmode", true);

        setContentView(overlayRootView);

        initView();
        ScreenViewManager.setBackgroundTheme(overlayRootView, photoView, false);

        applyStatusBarPadding();

        checkInitOrWeatherPermission();
    }

    /**
     * If initialization is incomplete or the overlay permission is still needed, this starts the
     * init-check activity with request code 13427, and onActivityResult calls this method again.
     * Otherwise, for a current category other than weather whose own permission group is granted,
     * it asks for the weather permission group when both the checker and the preference call for
     * it, with no result listener.
     */
    public final void checkInitOrWeatherPermission() {
        if (needsInitCheck()) {
            ScreenInitCheckActivity.startActivityForResult(ScreenActivity.this, isLockRequired(), 13427);
        } else {
            try {
                String category = screenManager.getCurrentCategory();
                if (!"weather".equalsIgnoreCase(category)) {
                    if (helper.isGrantedByGroup(helper.getPermGroupByCategory(category)) && helper.needToWeatherPermission() && preference.needNotifyWeather()) {
                        helper.doCheck(PermissionChecker.GROUP_WEATHER_PERMISSION, null);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public final void dismissOverlay() {
        dismissOverlayView();
    }

    /**
     * Static so code without an activity instance can remove the overlay; clearing the field makes
     * the next getOverlayView build and attach a fresh view.
     */
    public static void dismissOverlayView() {
        try {
            if (overlayView != null) {
                overlayView.dismiss();
                overlayView = null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Builds a lock view from the stored lock method and password; onInflateView replaces
     * lockLayout's children with it. Finding the password opens the set-lock screen (code 13424)
     * and hides the lock, changing the lock setting opens it in mode 3 and unlocks, and a
     * successful unlock hides the lock and runs performUnlock.
     */
    public final void showLockScreen() {
        int lockType = settingsDb2.getLockMethod();
        new ScreenLockManager(this, lockType, settingsDb2.getLockPassword(), new ScreenLockListener() {

            @Override
            public void onCancel() {
                LogUtil.e(TAG, "onCancel");
            }

            @Override
            public void onFindPassword(int lockType) {
                LogUtil.e(TAG, "onFindPassword : " + lockType);
                FirebaseAnalyticsHelper.getInstance(context).writeLog("SEARCH_PATTERN_PASSWORD");
                ScreenSetLockActivity2.startAcitvityForResult(ScreenActivity.this, 13424, ScreenSetLockActivity2.MODE_FIND_PASSWORD, true);
                setLockScreenVisible(false);
            }

            @Override
            public void onInflateView(View view) {
                LogUtil.e(TAG, "onInflateView");
                lockLayout.removeAllViews();
                lockLayout.addView(view);
            }

            @Override
            public void onScreenLockSetting() {
                FirebaseAnalyticsHelper.getInstance(context).writeLog("CHANGE_LOCK_METHOD");
                ScreenSetLockActivity2.startAcitvityForResult(ScreenActivity.this, 13424, 3, false);
                performUnlock();
            }

            @Override
            public void onScreenUnlock() {
                LogUtil.e(TAG, "onScreenUnlock");
                setLockScreenVisible(false);
                performUnlock();

                // When the activity stays open after unlocking, a second hide runs two seconds
                // later and sets unlockedByButton, so later doUnlockClick calls skip the lock
                // layout for the rest of this activity's life.
                if (!needToFinish) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "onScreenUnlock showLockScreen false");
                            setLockScreenVisible(false);
                            unlockedByButton = true;
                        }
                    }, 2000);
                }

            }

            @Override
            public void onSuccessSetting(String password) {
                LogUtil.e(TAG, "onSuccessSetting : " + password);
            }
        });
    }

    @Override
    public void doActivityFinish() {
        finishActivity();
    }

    /**
     * Exceptions from hiding the banner are logged rather than passed to the content loader that
     * asked.
     */
    @Override
    public void doHideBannerAD() {
        try {
            hideBanner();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The AB-test banner uses its own placement name; the placement only matters if no banner
     * manager exists yet (see showBannerAd).
     */
    @Override
    public void doLoadABTestBanner() {
        showBannerAd("banner_abtest");
    }

    /**
     * The three native banner requests differ only in the placement name passed to
     * loadNativeBanner.
     */
    @Override
    public boolean doLoadABTestNativeBanner(View bannerView, final FineADListener.SimpleFineADListener adListener) {
        return loadNativeBanner(bannerView, adListener, "wide_abtest");
    }

    @Override
    public boolean doLoadNativeBanner(View bannerView, final FineADListener.SimpleFineADListener adListener) {
        return loadNativeBanner(bannerView, adListener, "wide");
    }

    @Override
    public boolean doLoadSubNativeBanner(View bannerView, final FineADListener.SimpleFineADListener adListener) {
        return loadNativeBanner(bannerView, adListener, "wide_sub");
    }

    /**
     * The view argument is not used; ScreenViewManager builds the top-right area from the current
     * loader, the manager, the root view and the last weather data.
     */
    @Override
    public void doSetRightTopView(View contentsView) {
        LogUtil.e("doSetRightTopView", "doSetRightTopView");
        ScreenViewManager.setRightTopView(this, contentsLoader, screenManager, overlayRootView, weatherData, ScreenActivity.this);
    }

    @Override
    public void doShowBannerAD() {
        try {
            showBanner();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Shared entry point for any action that leaves the screen. Example: with a pattern lock
     * enabled, tapping the camera stores the camera intent with needToFinish true and shows the
     * lock layout; after the pattern succeeds, performUnlock starts the camera and finishes. With
     * the button lock method, unlockedByButton is set and the unlock runs at once.
     */
    @Override
    public void doUnlockClick(Intent intent, boolean needToFinish) {
        try {
            LogUtil.e(TAG, "call doUnlockClick");
            nextAction = intent;
            this.needToFinish = needToFinish;

            if(unlockedByButton || !isLockRequired() || settingsDb2.isLockMethodButton()) {
                LogUtil.e(TAG, "call doUnlock");
                if(settingsDb2.isLockMethodButton()) unlockedByButton =  true;
                performUnlock();
            } else {
                // lockLayout을 보여준다.
                LogUtil.e(TAG, "call showLockScreen");
                setLockScreenVisible(true);
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void doUnlockForAD() {
    }

    /**
     * The overlay is removed before finish so it does not stay attached after the activity closes.
     */
    public final void finishActivity() {
        removeOverlay();
        finish();
    }

    /**
     * Moves the highlight to contentLayout's left and top edges; any failure, such as the view
     * being missing or of another type, is logged and null is returned.
     */
    public OverlayHighlightLayout getHighlightView() {
        try {
            OverlayHighlightLayout ovlHighlightView = (OverlayHighlightLayout) overlayRootView.findViewById(R.id.highlight_view);
            ovlHighlightView.setHighlightLeft(contentLayout.getLeft());
            ovlHighlightView.setHighlightTop(contentLayout.getTop());

            return ovlHighlightView;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    public int getScreenBottomHeight() {
        return bottomLayout.getMeasuredHeight();
    }

    /**
     * Renders the screen into a bitmap the size of screenLayout, drawing back to front: the
     * background (the wallpaper scaled to fit when photoView has no drawable, otherwise
     * photoView), then the filter layer if present, then the screen UI. Each later draw covers the
     * earlier ones, so the order sets what shows through.
     */
    public Bitmap getScreenSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(screenLayout.getWidth() , screenLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        if(photoView.getDrawable() == null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(((BitmapDrawable)resourceLoader.getWallpaper()).getBitmap(), bitmap.getWidth(), bitmap.getHeight(), false), 0 ,0 ,new Paint());
        } else {
            photoView.draw(canvas);
        }

        LinearLayout ll_filter = (LinearLayout) overlayRootView.findViewById(resourceLoader.id.get("ll_filter"));
        if(ll_filter != null) ll_filter.draw(canvas);

        if (screenLayout != null) {
            screenLayout.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Only hides the existing banner view; the manager is kept, so showBannerAd can later make the
     * same banner visible again.
     */
    public final void hideBanner() {
        if (adManager != null) {
            adManager.setBannerVisibility(View.GONE);
        }
    }

    public void hideCurtainNews() {
        // 커튼 뉴스 and 광고 숨김
        doHideBannerAD();
        contentsHubLayout.hideOpenButtonLayout();
    }

    /**
     * Returns false only when screenManager is missing, the retry count is used up, or no loader
     * is found, and loadInitialContents finishes the activity on false. An empty categoryName
     * means "use the current loader" and counts as a retry; a named category, as chosen from the
     * quick menu, does not.
     */
    public final boolean loadContents(final String categoryName) {
        // Returns true rather than false so loadInitialContents does not finish the activity;
        // onResume loads content once initialization completes.
        if (!isInitComplete) {
            LogUtil.e(TAG, "screenManager == !isInitComplete ::: return");
            return true;
        }

        isTryLoadContents = true;
        if (screenManager == null) {
            // 예외처리
            LogUtil.e(TAG, "screenManager == null ::: return");
            return false;
        }

        // A local list read fresh from config on each call, separate from the selectedCategories
        // field; its size is the retry limit explained at loadTryCount.
        final ArrayList<String> selectedCategories = ConfigManager.getInstance(this).getSelectedContentsCategory();
        if (loadTryCount >= selectedCategories.size()) {
            LogUtil.e(TAG, "loadContentsTryCnt ::: return");
            finishActivity();
            return false;
        }

        try {
            progressBar.setVisibility(View.VISIBLE);
        }catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        final ScreenContentsLoader loader;
        if (TextUtils.isEmpty(categoryName)) {
            loader = screenManager.getCurrentLoader();
            loadTryCount++;
        } else {
            loader = screenManager.getScreenContentsLoader(categoryName);
        }

        // The permission gate checks the current category, not the requested one. When weather
        // permission is still needed for the weather category, or the category's group status is
        // anything other than 1, this requests it and returns true; requestCategoryPermission's
        // callback then calls loadContents again.
        final String currentCategory = screenManager.getCurrentCategory();
        if(!TextUtils.isEmpty(currentCategory) && !firstScreenWeather){
            PermissionChecker helper = new PermissionChecker(this);
            String permGroup = helper.getPermGroupByCategory(currentCategory);
            if((currentCategory.equalsIgnoreCase("weather") && helper.needToWeatherPermission())
                || helper.permCheckStatus(permGroup) != 1) {
                // 권한 CHECK
                requestCategoryPermission(currentCategory);
                return true;
            }
        }

        if (loader == null) {
            return false;
        }

        // The timeout is armed before prepareContents, so a loader that never reports back is
        // marked timed out and skipped after 10 seconds.
        scheduleLoaderTimeout(loader);
        loader.prepareContents(new OnPreparedListener() {
            @Override
            public void onPrepared(int result) {

                // Result 1 installs the loader. For result 999, the category's database info is
                // first cleared and a forced update is started, but only if that category's DB is
                // on the server. A failed default load then falls back to another
                // loadContents(null), which counts against loadTryCount. A failed named load shows
                // a toast, except for "app" in the TTalk package, and hides the progress bar.
                if (result == 1) {
                    setContentsLoader(loader);
                } else {
                    if(result == 999) {
                        ScreenContentsManager contentsManager = ScreenContentsManager.getInstance(ScreenActivity.this);
                        if(contentsManager.isCategoryDBOnServer(currentCategory)) {
                            contentsManager.clearCategoryDBInfo(currentCategory);
                            contentsManager.doUpdateDBForce(new ScreenCategoryDBListener() {
                                @Override
                                public void onLoad(int result) {
                                }
                            });
                        }
                    }

                    if (TextUtils.isEmpty(categoryName)) {
                        loadContents(null);
                    } else {
                        boolean showToast = !(categoryName.equalsIgnoreCase("app") && SdkPackageInfo.getInstance(ScreenActivity.this).isTTalk());

                        if (showToast) {
                            if (result == 999) {
                                Toast.makeText(ScreenActivity.this, RManager.getText(ScreenActivity.this, "fassdk_screen_notify_inavailable"), Toast.LENGTH_SHORT).show();

                                // For result 999 on app content in the independent SDK type, the
                                // linker app install is started if it is not already installed.
                                if (loader.isAppContents() && SdkPackageInfo.getSDKType(ScreenActivity.this) == SdkPackageInfo.SDK_TYPE_INDEPENDENCE) {
                                    if (!ScreenAPI.getInstance(ScreenActivity.this).isInstallLinkerApp()) {
                                        ScreenAPI.getInstance(ScreenActivity.this).installLinkerApp();
                                    }
                                }
                            } else {
                                Toast.makeText(ScreenActivity.this, RManager.getText(ScreenActivity.this, "fassdk_screen_notify_preparing"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        ScreenActivity.this.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // App-category content also sends the installed-app information through the sync manager;
        // failures are only printed.
        if (loader.isAppContents()) {
            try {
                // 설치된 앱 정보를 전송한다.
                ScreenSyncManager.getInstance(this).requestAppInfo();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // An ad click inside the content unlocks and finishes, the same way a banner click does in
        // showBannerAd.
        loader.setOnADClickListener(new ADClickListener() {

            @Override
            public void onADClick() {
                doUnlockClick(null, true);
            }
        });
        return true;
    }

    /**
     * Null-checks and clears homeWatcher so calling it from both onStop and onDestroy unregisters
     * the receiver only once.
     */
    public final void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }
    }

    /**
     * Looks up every view the screen uses, wires their listeners, then loads content, sets up the
     * curtain news and adds the ad banner. It has to run after overlayRootView is inflated and
     * before applyStatusBarPadding, setLockScreenVisible or setContentsLoader use any of the
     * fields it assigns.
     */
    public final void initView() {
        photoView = (PhotoView) overlayRootView.findViewById(resourceLoader.id.get("pv_background"));
        gpuImage = new GPUImage(this);
        lockLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_lock"));
        screenLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_screen"));
        progressBar = (ProgressBar) overlayRootView.findViewById(RManager.getID(this, "pb_loading"));

        overlayRootView.findViewById(RManager.getID(this, "tv_time")).setOnClickListener(this);
        overlayRootView.findViewById(RManager.getID(this, "tv_date")).setOnClickListener(this);

        overlayRootView.findViewById(RManager.getID(this, "bt_camera")).setOnClickListener(this);
        ImageView settingButton = (ImageView) overlayRootView.findViewById(RManager.getID(this, "bt_setting"));
        settingButton.setOnClickListener(this);
        // Pressing and holding the settings button starts the 10-second unlock timer and lifting
        // the finger stops it. Returning false leaves the event unconsumed, so a normal tap still
        // reaches onClick.
        settingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                LogUtil.e(TAG, "event.getAction() == " + action);
                if(action == MotionEvent.ACTION_DOWN) {
                    LogUtil.e(TAG, "event.getAction() == MotionEvent.ACTION_DOWN");
                    startUnlockTimer();
                    isRunUnlockTimer = true;
                } else if(action == MotionEvent.ACTION_UP) {
                    stopUnlockTimer();
                }
                return false;
            }
        });

        // The red badge stays until onClick records that settings were opened.
        if(!settingsDb2.isRunSetting()) {
            // 신규 배지 표시를 위한 배경 처리
            overlayRootView.findViewById(RManager.getID(this, "new_badge")).setBackground(new BadgeDrawable(0xFFF94E51));
            overlayRootView.findViewById(RManager.getID(this, "new_badge")).setVisibility(View.VISIBLE);
        }

        // 플래시 처리
        flashButton = (ImageView) overlayRootView.findViewById(RManager.getID(this, "bt_fresh"));
        flashButton.setVisibility(View.VISIBLE);
        // The button's selected state mirrors the current flash state. When the device does not
        // support the flashlight path, a camera permission status of 2 hides the button; any other
        // status keeps it clickable so onClick can request the permission.
        flashButton.setSelected(CamManager.getInstance(this).isFlashOn());
        if(CamManager.getInstance(this).isSupportFlashLight()) {
            flashButton.setOnClickListener(this);
        } else {
            PermissionChecker permCheck = new PermissionChecker(this);
            if(permCheck.permCheckStatus(PermissionChecker.GROUP_CAMERA_PERMISSION) == 2) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setOnClickListener(this);
            }
        }

        screenUiLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_screen_ui"));
        topLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_screen_top"));
        bottomLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_screen_bottom"));
        contentLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_screen_content"));
        preventClickLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_prevent_click"));
        preventClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPreventClick(view);
            }
        });

        smartLockText = (TextView) overlayRootView.findViewById(RManager.getID(this, "tv_smart_lock"));
        smartLockButton = (ImageView) overlayRootView.findViewById(RManager.getID(this, "bt_smartlock_setting"));

        // Re-read here because inflation happens asynchronously after onCreate. The notice popup
        // check runs only after initialization: an existing notice opens its own activity, and
        // otherwise the battery-optimization dialog is posted to run after layout.
        isInitComplete = preference.isInitComplete(settingsDb2.isUpdateUser());
        if(isInitComplete) {
            AppNoticeManager.getInstance(context).checkAndGetNoticePopup("POPUP_DEFAULT", new FineNoticePopupListener() {
                @Override
                public void onNoticePopup(boolean exist, @Nullable AppNotice notice) {
                    if(exist) {
                        AppNoticeActivity.startActivity(context, notice);
                    } else {
                        overlayRootView.post(new Runnable() {
                            @Override
                            public void run() {
                                new BatteryOptimizations(ScreenActivity.this).showInfoDialog();
                            }
                        });
                    }
                }
            });
        }

        // loadInitialContents has to run first: setupCurtainNews, which runs later on the UI
        // thread, and setupAdBanner both read state that it and isInitComplete decide.
        loadInitialContents();
        setupCurtainNews();
        setupAdBanner();

        try {
            CommonUtil.setWebviewUserAgent(this);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Returns true once a wide banner request is built, and false when ads are suspended after a
     * recent install (the caller's listener is told the request failed) or when building throws.
     * showAd is false for the full version, and the builder receives that value.
     */
    public final boolean loadNativeBanner(final View bannerView, final FineADListener.SimpleFineADListener adListener, String adPlacement) {
        try {
            if (ignoreAdForRecentInstall) {
                LogUtil.e("ADRequest", "doLoadNativeBanner => adSuspensionSecOnInstall ignore");

                adListener.onADFailed(null);
                return false;
            }

            new FineADManager.Builder(ScreenActivity.this, bannerView)
                    .showAd(!ScreenAPI.getInstance(ScreenActivity.this).isFullVersion())
                    .loadWideBannerAd(true, adPlacement, new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADLoaded(FineADView adView) {
                            // A successful native load stamps lastWeatherUpdate, which
                            // isWeatherStale later uses to decide whether onResume refreshes the
                            // native ad.
                            lastWeatherUpdate = System.currentTimeMillis();
                            if (adListener != null) {
                                adListener.onADLoaded(adView);
                            }

                            if (contentsLoader != null) {
                                String category = contentsLoader.getContentsCategory();
                                // For any category other than these five, the regular banner is
                                // hidden once the native banner loads, so both are not shown
                                // together.
                                if (!"commonsense".equalsIgnoreCase(category)
                                        && !"idiom".equalsIgnoreCase(category)
                                        && !"chunjamun".equalsIgnoreCase(category)
                                        && !"humor".equalsIgnoreCase(category)
                                        && !"news".equalsIgnoreCase(category)) {
                                    doHideBannerAD();
                                }
                            }

                        }

                        @Override
                        public void onADFailed(FineADError error) {
                            if (adListener != null) {
                                adListener.onADFailed(error);
                            }
                        }

                    }).build();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses the still-image camera action and finishes after launching it; an exception while
     * preparing the intent is printed.
     */
    public final void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            doUnlockClick(intent, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings open without finishing, so this screen is still there on return.
     */
    public final void openSettings() {
        FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_SETTING");
        doUnlockClick(ScreenSettingActivity.getStartActivityIntent(ScreenActivity.this), false);
    }

    /**
     * Stores the show-weather preference, then checks the weather permission group. A denial does
     * nothing here; a grant opens the weather activity without finishing.
     */
    public final void openWeather() {
        ScreenPreference.getInstance(ScreenActivity.this).setShowWeather(true);
        PermissionChecker helper = new PermissionChecker(ScreenActivity.this);
        helper.doCheck("GROUP_WEATHER_PERMISSION", new PermCheckListener() {
            @Override
            public void onPermissionDenied(boolean isDeniedForever) {

            }

            @Override
            public void onPermissionGranted() {
                Intent intent = WeatherActivityLauncher.getStartActivityIntent(ScreenActivity.this, true);
                doUnlockClick(intent, false);
            }
        });
    }

    /**
     * Closing the drawer also puts the curtain button and the GIF background back, undoing
     * toggleDrawerMenu's pause.
     */
    public final void hideDrawerMenu(){
        if(drawerMenuView != null) {
            drawerMenuView.hideView();
        }
        updateCurtainAndGif(false);
    }

    /**
     * A null snapshot means no selection change was started, so the result is false. Otherwise a
     * size change, or any current category missing from the snapshot, returns true: snapshot
     * [news, humor] against current [news, weather] is true because weather is missing. Exceptions
     * are printed and give false.
     */
    public final boolean isCategorySelectionChanged() {
        if (selectedCategories == null) return false;

        ArrayList<String> categories = ConfigManager.getInstance(this).getSelectedContentsCategory();
        try {
            if (categories.size() != selectedCategories.size()) {
                return true;
            }
            for (String category : categories) {
                if (!selectedCategories.contains(category)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Zero means no native banner has loaded yet, which counts as not stale. Otherwise a load at
     * 10:00 becomes stale after 10:55, since Calendar.add moves the stored time 55 minutes forward
     * before the comparison.
     */
    public final boolean isWeatherStale() {
        if (lastWeatherUpdate == 0) return false;
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastWeatherUpdate);
        calendar.add(Calendar.MINUTE , 55);
        return (currentTime > calendar.getTimeInMillis());
    }

    /**
     * The lock applies only when the launch intent did not turn lock mode off and the lock is
     * enabled in settings.
     */
    public final boolean isLockRequired() {
        return lockModeEnabled && settingsDb2.isLockEnable();
    }

    /**
     * Also refreshes isInitComplete as a side effect, so callers see the current value after
     * calling it.
     */
    public final boolean needsInitCheck() {
        isInitComplete = preference.isInitComplete(settingsDb2.isUpdateUser());
        return (!isInitComplete || preference.needToSystemOverlay());
    }

    /**
     * The launch intent's "category" extra picks the first content; without it, loadContents uses
     * the current loader. Nothing loads before initialization, and a false result from
     * loadContents finishes the activity.
     */
    public final void loadInitialContents() {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }

        String defCategory = getIntent().getStringExtra("category");
        if(isInitComplete && !loadContents(defCategory)) {
            finishActivity();
        }
    }

    public final boolean isQuickMenuVisible() {
        return quickMenuList != null && quickMenuList.getVisibility() == View.VISIBLE;
    }

    /**
     * Posted so the shadow is applied after the view has been laid out.
     */
    public final void applyShadow(final View view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                GraphicsUtil.setShadow(view);
            }
        });
    }

    /**
     * Synchronized because both the UI thread and the timeout path reach it. It cancels the
     * pending timeout, ignores loaders that already timed out, resets the retry count, destroys
     * the previous loader, then installs the new one: request callback, bottom view, content view,
     * saved category and notification on a background thread, top-right view, a rebuilt drawer
     * menu, typeface and shadows.
     */
    public final synchronized void setContentsLoader(final ScreenContentsLoader mNewContentsLoader) {
        if (loaderTimer != null) {
            loaderTimer.cancel();
        }
        if (loadedLoaders.contains(mNewContentsLoader)) {
            return;
        }

        loadTryCount = 0;
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }

        if (contentsLoader != null) {
            contentsLoader.destroy();
        }

        contentsLoader = mNewContentsLoader;

        contentsLoader.setScreenContentsLoaderRequest(this);

        ScreenViewManager.setBottomView(this, contentsLoader, overlayRootView);

        contentsLoader.setView(contentLayout);

        // Saving the current category and posting the notification run off the UI thread; the
        // category value is read from contentsLoader when the thread runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                screenManager.setCurrentCategory(contentsLoader.getContentsCategory());
                TNotificationManager.showNotification(ScreenActivity.this);
            }
        };
        thread.start();

        ScreenActivity.this.progressBar.setVisibility(View.INVISIBLE);

        doSetRightTopView(RManager.getLayout(ScreenActivity.this, "fassdk_view_screen_weather_top"));

        // The drawer is rebuilt for each new loader because its first entries come from the
        // loader's own menus.
        setupDrawerMenu();
        setTypeface(overlayRootView);
        applyShadow(overlayRootView);
    }

    /**
     * Showing the lock hides an open content hub and the quick menu, shows lockLayout over a
     * hidden screenLayout, and builds a fresh lock view. Hiding reverses this, but restores the
     * quick menu only when content selection is supported.
     */
    public final void setLockScreenVisible(boolean showLock) {
        LinearLayout quickMenuLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_quick_menu"));
        LogUtil.e(TAG, "call showLockScreen isShow : " + showLock);
        if (showLock) {
            if (contentsHubLayout != null && contentsHubLayout.isCHubOpen()) {
                contentsHubLayout.setContentsHubVisibility(View.GONE);
            }
            quickMenuLayout.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
            screenLayout.setVisibility(View.GONE);

            showLockScreen();
        } else {
            if (contentsHubLayout != null && contentsHubLayout.isCHubOpen()) {
                contentsHubLayout.setContentsHubVisibility(View.VISIBLE);
            }
            lockLayout.setVisibility(View.GONE);
            screenLayout.setVisibility(View.VISIBLE);
            if(SdkPackageInfo.getInstance(ScreenActivity.this).isSelectContents()){
                quickMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only when the lock is off, the status bar becomes transparent and the UI is pushed down by
     * its height: a top padding of 16 px with a 72 px status bar becomes 88 px. Each call adds the
     * height again, so it belongs once per inflation.
     */
    public final void applyStatusBarPadding() {
        if (!settingsDb2.isLockEnable()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int statusBarHeight = GraphicsUtil.getStatusBarHeight(this);
            screenUiLayout.setPadding(screenUiLayout.getPaddingLeft(), screenUiLayout.getPaddingTop() + statusBarHeight, screenUiLayout.getPaddingRight(), screenUiLayout.getPaddingBottom());
        }
    }

    /**
     * Posted so the font is applied after the view hierarchy is attached; when no current typeface
     * exists nothing changes.
     */
    @Override
    public void setTypeface(final View view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Typeface typeface = FineFontManager.getInstance(ScreenActivity.this).getCurrentTypface();
                    if(typeface != null) {
                        GraphicsUtil.setTypepace(view, typeface);
                    }

                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void setVisibleTopAndBottom(int visible) {
        topLayout.setVisibility(visible);
        bottomLayout.setVisibility(visible);
    }

    /**
     * Chooses the placement by whether slide mode is enabled; as with showBannerAd, the placement
     * only matters the first time the banner manager is created.
     */
    public void showBanner() {
        showBannerAd(settingsDb2.isSlideEnabled() ? "banner_slide" : "banner_screen");
    }

    public void showCurtainNews() {
        contentsHubLayout.showOpenButtonLayout();
    }

    /**
     * animToggle alternates between 0 and 1 on each tick to pick which of the temperature and dust
     * texts is shown; firstAnimation makes the very first slide start from its resting position.
     */
    public Timer weatherAnimTimer = null;
    public int animToggle = 0;
    public boolean firstAnimation = true;
    /**
     * Runs only in a Korean locale and with at most one timer at a time. Every 3.5 seconds, after
     * a 3.5-second delay, it cross-fades the high/low temperature text with the dust text over 1.5
     * seconds, slides the current temperature and icon, and fades the text shadows to match.
     */
    public final void startWeatherAnimation() {
        try {
            if (!CommonUtil.isKoreanLocale()) {
                return;
            }
            if (weatherAnimTimer != null) {
                return;
            }
            final Handler animHandler = new Handler();
            weatherAnimTimer = new Timer();
            weatherAnimTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    animHandler.post(new Runnable() {
                        public void run() {
                            try {
                                final TextView tvTemperature = (TextView) overlayRootView.findViewById(RManager.getID(ScreenActivity.this, "tv_max_low_degree"));
                                final TextView tvDust = (TextView) overlayRootView.findViewById(RManager.getID(ScreenActivity.this, "tv_dust"));
                                ImageView icon = (ImageView) overlayRootView.findViewById(RManager.getID(ScreenActivity.this, "iv_weather_icon"));
                                TextView tvTemp = (TextView) overlayRootView.findViewById(RManager.getID(ScreenActivity.this, "tv_degree"));

                                // measure(0, 0) uses unspecified specs, so each text reports its
                                // natural width even if it is hidden or not laid out.
                                tvTemperature.measure(0, 0);
                                tvDust.measure(0, 0);

                                // 1. 이동 애니메이션 : 온도, 아이콘
                                int dustWidth = tvDust.getMeasuredWidth();
                                // Example: dust width 200 gives a start of 190. With a temperature
                                // width of 150, the 0 branch yields len (150 − 190) / 4 = −10, a
                                // slide from 10 to −10; the next tick yields len 10, sliding from
                                // −10 to 10.
                                int startWidth = dustWidth - dustWidth / 20;
                                int endWidth;

                                if(animToggle == 0) {
                                    animToggle = 1;
                                    endWidth = startWidth;
                                    startWidth = tvTemperature.getMeasuredWidth();
                                } else {
                                    animToggle = 0;
                                    endWidth = tvTemperature.getMeasuredWidth();
                                }

                                int len = (startWidth - endWidth) / 4;


                                // Integer division means width differences under 24 px give |len|
                                // ≤ 5, so no slide runs for near-equal widths.
                                if (Math.abs(len) > 5) {
                                    int fromX = -len;
                                    if (firstAnimation) {
                                        firstAnimation = false;
                                        fromX = 0;
                                    }

                                    Animation ani = new TranslateAnimation(fromX, len, 0, 0);
                                    ani.setDuration(1500);
                                    ani.setFillAfter(true);
                                    tvTemp.startAnimation(ani);
                                    icon.startAnimation(ani);
                                }

                                Animation animStart = new AlphaAnimation(0f, 1.0f);
                                animStart.setDuration(1500);
                                animStart.setFillAfter(true);

                                Animation animEnd = new AlphaAnimation(1.0f, 0f);
                                animEnd.setDuration(1500);
                                animEnd.setFillAfter(true);

                                // 2. 그림자 Alpha 애니메이션 설정
                                ValueAnimator animatorFadeIn = ValueAnimator.ofFloat(0f, 1.0f);
                                animatorFadeIn.setDuration(1500);
                                ValueAnimator animatorFadeOut = ValueAnimator.ofFloat(1.0f, 0f);
                                animatorFadeOut.setDuration(1500);

                                // 3. 그림자 & 투명   애니메이션 설정
                                tvDust.setVisibility(View.VISIBLE);
                                // animToggle has just been flipped, so 0 here means the
                                // temperature fades in and the dust text fades out, and 1 means
                                // the reverse.
                                if (animToggle == 0) {
                                    tvTemperature.startAnimation(animStart);
                                    tvDust.startAnimation(animEnd);
                                } else {
                                    tvTemperature.startAnimation(animEnd);
                                    tvDust.startAnimation(animStart);
                                }


                                // 4. 그림자 & 투명 반대로 애니메이션
                                final int targetToggle = animToggle;

                                // The shadow of the text that is fading in gets an alpha rising
                                // from 0 to 1; the listener below lowers the other text's shadow
                                // alpha, so the shadows follow the cross-fade.
                                animatorFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        try {
                                            float alpha = (Float) valueAnimator.getAnimatedValue();
                                            TextView target = targetToggle == 0 ? tvTemperature : tvDust;
                                            target.setShadowLayer(target.getShadowRadius(), target.getShadowDx(), target.getShadowDy(),
                                                    GraphicsUtil.adjustAlpha(GraphicsUtil.getShadowColor(), alpha));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                                animatorFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        try {
                                            float alpha = (Float) valueAnimator.getAnimatedValue();
                                            TextView target = targetToggle == 0 ? tvDust : tvTemperature;
                                            target.setShadowLayer(target.getShadowRadius(), target.getShadowDx(), target.getShadowDy(),
                                                    GraphicsUtil.adjustAlpha(GraphicsUtil.getShadowColor(), alpha));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                                animatorFadeIn.start();
                                animatorFadeOut.start();

                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                                // Cancelling and clearing the timer on any failure stops the
                                // repeated errors and lets a later call start a new timer.
                                if(weatherAnimTimer != null) {
                                    weatherAnimTimer.cancel();
                                    weatherAnimTimer = null;
                                }
                            }
                        }
                    });
                }
            }, 3500, 3500);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Replaces any earlier timeout. After 10 seconds, if the progress bar is still visible (no
     * loader was installed), the loader is marked as timed out and a default load starts on the UI
     * thread; the visibility check itself runs on the timer thread.
     */
    public final void scheduleLoaderTimeout(final ScreenContentsLoader loader) {
        if (loaderTimer != null) {
            loaderTimer.cancel();
        }
        loaderTimer = new Timer();
        loaderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadedLoaders.add(loader);
                            loadContents(null);
                        }
                    });
                }
            }
        }, (10 * 1000));
    }

    /**
     * With ad preloading on, the weather library's ad container is inflated with a dark or light
     * theme to match the settings; otherwise the plain banner layout is used. Either one is
     * appended to the bottom of screenUiLayout.
     */
    public final void setupAdBanner() {
        View adView = null;
        if(ConfigManager.getInstance(this).isPreloadAD()) {
            int styleId;
            if(AppDatabase.getDatabase(this).isDarkTheme()) {
                styleId = resourceLoader2.style.get("WeatherTheme.DarkMode");
            } else {
                styleId = resourceLoader2.style.get("WeatherTheme.LightMode");
            }
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, styleId);
            adView = resourceLoader2.inflateLayout(contextThemeWrapper, "weatherlib_ad_container");
        } else {
            adView = resourceLoader2.inflateLayout("finead_view_ad_banner");
        }

        screenUiLayout.addView(adView);

        TextView adEmptyText = (TextView) overlayRootView.findViewById(RManager.getID(this, "tv_ad_empty"));
        // Sets the empty-banner caption to half-transparent white.
        if(adEmptyText != null) adEmptyText.setTextColor(0x80FFFFFF);

        adEmptyLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ad_empty"));
        if(adEmptyLayout != null) {
            adEmptyLayout.setBackground(resourceLoader2.getDrawable("fassdk_bg_screen_empty_banner"));
            // The empty placeholder is hidden for the full version, during the post-install ad
            // suspension, and before initialization completes; in all other cases it is shown
            // until an ad covers it.
            if (ScreenAPI.getInstance(this).isFullVersion() || ignoreAdForRecentInstall || !isInitComplete) {
                adEmptyLayout.setVisibility(View.GONE);
            } else {
                adEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The background thread only posts back to the UI thread, so this work runs after the current
     * initView pass. A null hub does nothing. When the loader allows curtain news, the first call
     * adds the contents list and click listener and later calls show the open button; the button
     * is then hidden again if curtain news is disabled in settings.
     */
    public final void setupCurtainNews() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (contentsHubLayout == null) {
                                    return;
                                }

                                if (contentsLoader != null && contentsLoader.canShowCurtainNews()) {
                                    try {
                                        ConfigManager.getInstance(context);
                                        if (contentsListPending) {
                                            contentsListPending = false;
                                            contentsHubLayout.addContentsList();
                                            contentsHubLayout.setOnContentsHubClickListener(contentsHubClickListener);

                                        } else {
                                            contentsHubLayout.showOpenButtonLayout();
                                        }
                                    } catch (Exception e) {
                                        LogUtil.printStackTrace(e);
                                    }

                                    if (!settingsDb2.isCurtainNewsEnabled()) {
                                        contentsHubLayout.hideOpenButtonLayout();
                                    }

                                } else {
                                    contentsHubLayout.hideOpenButtonLayout();
                                }
                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                    });
                }
            });

            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the shared overlay if needed and binds it to this activity with the current
     * ad-suspension flag; failures are logged.
     */
    public final void showOverlayView() {
        try {
            HomeButtonLockView overlayView = getOverlayView(context);
            if (overlayView != null) {
                overlayView.setActivity(this, ignoreAdForRecentInstall);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Builds and attaches the overlay only on first use; later calls return the same instance
     * until dismissOverlayView clears it.
     */
    public static HomeButtonLockView getOverlayView(Context context) {
        if(overlayView == null) {
            overlayView = new HomeButtonLockView.Builder(context).buildAndAttach();
        }
        return overlayView;
    }

    public static void startActivity(Context mContext) {
        startActivity(mContext, null);
    }

    public static void startActivityNoLock(Context mContext) {
        startActivityNoLock(mContext, null);
    }

    /**
     * Launches through a PendingIntent and falls back to a direct startActivity if it was
     * cancelled. The intent clears the task, so an existing instance is replaced, which onResume
     * relies on after a category change.
     */
    public static void startActivity(Context mContext, String category) {
        try {
            Intent intent = getStartActivityIntent(mContext, category);
            PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same intent as startActivity, with "lockmode" false so isLockRequired returns false for this
     * instance.
     */
    public static void startActivityNoLock(Context mContext, String category) {
        Intent intent = getStartActivityIntent(mContext, category);
        intent.putExtra("lockmode", false);
        mContext.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK starts a fresh task holding only this activity; the category extra
     * is added only when it is non-empty, so loadInitialContents otherwise falls back to the
     * current loader.
     */
    public static Intent getStartActivityIntent(Context mContext, String category) {
        Intent intent = new Intent(mContext, ScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if(!TextUtils.isEmpty(category)) {
            intent.putExtra("category", category);
        }
        return intent;
    }

    /**
     * Uses no task flags. startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
     * throws on Android, and that exception would be caught and printed here.
     */
    public static void startActivityNoNewTask(Context mContext) {
        try {
            Intent intent = new Intent(mContext, ScreenActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the quick menu from scratch. It is hidden when content selection is unsupported or
     * the menu is disabled; otherwise it gets one item per selected category plus a trailing
     * "setting" entry. Items are grouped four per horizontal row, the text gets the current
     * typeface, and the open button and background get their toggle and close listeners.
     */
    public final void setupQuickMenu() {
        if(quickMenuList != null) {
            quickMenuList.removeAllViews();
        }

        LinearLayout quickMenuLayout = (LinearLayout)overlayRootView.findViewById(RManager.getID(this, "ll_quick_menu"));
        if(!SdkPackageInfo.getInstance(this).isSelectContents()) {
            quickMenuLayout.setVisibility(View.GONE);
        } else {
            if (settingsDb2.isQuickMenuEnabled()) {
                quickMenuLayout.setVisibility(View.VISIBLE);

                quickMenuButton = (ImageView)overlayRootView.findViewById(RManager.getID(this, "bt_quickmenu"));
                quickMenuList = (LinearLayout)overlayRootView.findViewById(RManager.getID(this, "ll_quickmenu_list"));
                quickMenuBackground = (LinearLayout)overlayRootView.findViewById(RManager.getID(this, "ll_quick_menu_bg"));
                quickMenuList.removeAllViews();

                // 퀵메뉴 추가
                ArrayList<String> categories = ConfigManager.getInstance(this).getSelectedContentsCategory();
                categories.add("setting");

                ScreenContentsManager contentsManager = ScreenContentsManager.getInstance(this);
                LinearLayout buttonRootLayout = new LinearLayout(this);
                buttonRootLayout.setOrientation(LinearLayout.HORIZONTAL);

                if (quickMenuItems != null) {
                    quickMenuItems.clear();
                }

                int i = 0;
                for (String category : categories) {
                    final View quickMenuItem = RManager.getLayout(this, "fassdk_quickmenu_item");
                    quickMenuItems.add(quickMenuItem);

                    final ImageButton qButton = (ImageButton) quickMenuItem.findViewById(RManager.getID(this, "iv_quick_icon"));
                    qButton.setTag(resourceLoader2.id.get("exclude_shadow"), true);
                    AutoResizeTextView titleText = (AutoResizeTextView) quickMenuItem.findViewById(RManager.getID(this, "tv_quick_title"));
                    if ("english".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_english"));
                    } else if ("app".equalsIgnoreCase(category)) {
                        // The app icon is loaded with Picasso's blocking get on a background
                        // thread, cropped into a circle, and set on the button from the UI thread;
                        // on failure the button keeps its default image.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    ResourceLoader resourceLoader = ResourceLoader.createInstance(ScreenActivity.this);
                                    Bitmap bitmap = PicassoHelper.getPicasso(ScreenActivity.this)
                                            .load(LibraryConfig.getApplicationIconID(ScreenActivity.this))
                                            .resizeDimen(resourceLoader.dimen.get("fassdk_quick_menu_icon"), resourceLoader.dimen.get("fassdk_quick_menu_icon"))
                                            .centerCrop()
                                            .transform(new CircleTransformation())
                                            .get();

                                    if (bitmap != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                qButton.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();
                    } else if ("humor".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_humor"));
                    } else if ("news".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_news"));
                    } else if ("optimization".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_boost"));
                    } else if ("todo".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_todo"));
                    } else if ("weather".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_weather"));
                    } else if ("commonsense".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_commonsense"));
                    } else if ("chunjamun".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_chunjamun"));
                    } else if ("idiom".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_idiom"));
                    } else if ("health".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_idiom"));
                    } else if ("setting".equalsIgnoreCase(category)) {
                        qButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_setting"));
                        qButton.setBackgroundResource(RManager.getDrawableID(this, "fassdk_quick_bg_set"));
                    }

                    String title = contentsManager.getContentsCategoryName(category);
                    titleText.setText(title);

                    LinearLayout menuLayout = (LinearLayout) quickMenuItem.findViewById(RManager.getID(this, "ll_quick_menu_item"));
                    // The item's layout and its image button get the same category tag and click
                    // handler, so a tap on either selects the category.
                    setupQuickMenuItem(menuLayout, category);
                    setupQuickMenuItem(qButton, category);
                    buttonRootLayout.addView(quickMenuItem);
                    i++;

                    // A row is added after every fourth item, and rows after the first get top
                    // padding. Six items: items 1–4 form an unpadded row and items 5–6 a padded
                    // trailing row. Three items: the single trailing row is padded. Eight items:
                    // two full rows and no trailing row.
                    if (i % 4 == 0) {
                        if (i != 4) {
                            int h_padding = ResourceLoader.createInstance(ScreenActivity.this).getDimension("fassdk_quickmenu_h_padding");
                            buttonRootLayout.setPadding(0, h_padding, 0, 0);
                        }
                        quickMenuList.addView(buttonRootLayout);
                        buttonRootLayout = new LinearLayout(this);
                        buttonRootLayout.setOrientation(LinearLayout.HORIZONTAL);
                    }
                }
                if(buttonRootLayout.getChildCount() > 0) {
                    int h_padding = ResourceLoader.createInstance(ScreenActivity.this).getDimension("fassdk_quickmenu_h_padding");
                    buttonRootLayout.setPadding(0, h_padding, 0, 0);
                    quickMenuList.addView(buttonRootLayout);
                }
                setTypeface(quickMenuList);
                quickMenuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setQuickMenuOpen(!isQuickMenuVisible());
                    }
                });

                quickMenuBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setQuickMenuOpen(false);
                    }
                });
            } else {
                quickMenuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The category is stored in the view's tag and read back on click. "setting" opens the
     * selection screen without finishing and snapshots the current categories for onResume's
     * comparison; any other category loads as a named load, which does not count against
     * loadTryCount. The menu closes afterwards in both cases.
     */
    public final void setupQuickMenuItem(View menuLayout, final String category){
        menuLayout.setTag(category);
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String selectedCategoryName = (String) view.getTag();
                if ("setting".equalsIgnoreCase(selectedCategoryName)) {
                    doUnlockClick(ScreenContentsSelActivity.getStartActivityIntent(ScreenActivity.this), false);
                    final ArrayList<String> categories = ConfigManager.getInstance(ScreenActivity.this).getSelectedContentsCategory();
                    selectedCategories = new ArrayList<String>();
                    selectedCategories.addAll(categories);
                } else {
                    loadContents(selectedCategoryName);
                }

                setQuickMenuOpen(false);
            }
        });
    }

    /**
     * Opening swaps the icon, shows the list and its dimmed background, plays a 250 ms horizontal
     * zoom from 0.6 to 1 on each item, and hides the hub's open button. Closing hides both and, on
     * a later UI-thread pass, re-adds the hub contents list if the loader and settings allow
     * curtain news.
     */
    public final void setQuickMenuOpen(boolean isOpen) {
        if (isOpen) {
            quickMenuButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_off"));
            quickMenuList.setVisibility(View.VISIBLE);
            final int count = quickMenuItems.size();
            for (int i = 0; i < count; i++) {
                final LinearLayout item = (LinearLayout) quickMenuItems.get(i);
                item.setPivotX(0.5f);
                ObjectAnimator zoomAni = ObjectAnimator.ofFloat(item, "scaleX", 0.6f, 1f);
                zoomAni.setInterpolator(new AccelerateInterpolator());
                zoomAni.setDuration(250);
                zoomAni.start();
            }
            quickMenuBackground.setVisibility(View.VISIBLE);

            if (contentsHubLayout != null) {
                contentsHubLayout.hideOpenButtonLayout();
            }
        } else {
            quickMenuButton.setImageResource(RManager.getDrawableID(this, "fassdk_quick_on"));
            quickMenuList.setVisibility(View.GONE);
            quickMenuBackground.setVisibility(View.GONE);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentsLoader != null && contentsLoader.canShowCurtainNews() && settingsDb2.isCurtainNewsEnabled()) {
                                ConfigManager.getInstance(context);
                                if (contentsHubLayout != null) {
                                    contentsHubLayout.addContentsList();
                                    contentsHubLayout.setOnContentsHubClickListener(contentsHubClickListener);
                                }
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * The receiver object is created once and reused, and it is registered for the weather
     * library's data-change action on each call. On that action it hops to a background thread
     * that posts back to the UI thread, reads the first weather entry and refreshes the weather
     * UI, which also starts the animation if it is not already running.
     */
    public final void registerWeatherReceiver() {
        if (weatherReceiver == null) {
            weatherReceiver = new BroadcastReceiver() {

                private void applyWeather(Context context) {
                    weatherData = WeatherNotiManager.getInstance().getWeatherNotiData(context, 0);
                    updateWeatherUi(weatherData);
                }

                private void applyWeatherAsync(final Context context) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyWeather(context);
                        }
                    });
                }
                @Override
                public void onReceive(final Context context, Intent intent) {
                    String action = intent.getAction();

                    if ("com.valdavia.weatherlibrary.ActionWeatherDataChange".equals(action)) {
                        try {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    applyWeatherAsync(context);
                                }
                            });
                            thread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        CommonUtil.registerLocalBroadcast(this, weatherReceiver, "com.valdavia.weatherlibrary.ActionWeatherDataChange");
    }

    /**
     * The receiver is unregistered but kept, so a later registerWeatherReceiver reuses the same
     * object.
     */
    public final void unregisterWeatherReceiver() {
        if (weatherReceiver != null)
            CommonUtil.unregisterLocalBroadcast(this, weatherReceiver);
    }

    /**
     * Creates a new drawer on each call. The loader's own menus come first, followed by theme and
     * settings entries. While the drawer is open it is unlocked and the curtain button and GIF are
     * paused; closing locks it again and resumes them.
     */
    public final void setupDrawerMenu() {
        if (overlayRootView == null) return;
        drawerMenuView = new ScreenMenuDrawer(context);
        try {
            ArrayList<ScreenMenu> dataList = new ArrayList<ScreenMenu>();
            ArrayList<ScreenMenu> contentsMenuList = contentsLoader.getScreenMenus();

            if (contentsMenuList != null && contentsMenuList.size() > 0) {
                dataList.addAll(contentsMenuList);
            }

            dataList.add(new ScreenMenu(
                    "fassdk_icon_theme",
                    resourceLoader2.getString("fassdk_screen_menu_theme"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenThemeSelectActivityV2.startActivity(context);
                            FirebaseAnalyticsHelper.getInstance(context).writeLog("CLICK_CHANGE_THEME");
                        }
                    },
                    true));

            dataList.add(new ScreenMenu(
                    "fassdk_icon_settings",
                    resourceLoader2.getString("fassdk_screen_menu_setting"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openSettings();
                        }
                    },
                    false));

            drawerMenuView.setMenu(overlayRootView, dataList, new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    drawerMenuView.setDrawerLock(false);
                    updateCurtainAndGif(true);
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    drawerMenuView.setDrawerLock(true);
                    updateCurtainAndGif(false);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * true pauses and false resumes. The curtain open button is touched only when the loader
     * allows curtain news and settings enable it; the GIF background stops or starts whenever a
     * photo view exists.
     */
    public final void updateCurtainAndGif(boolean isPause) {
        try {
            if (isPause) {
                if (contentsLoader != null && contentsLoader.canShowCurtainNews() && settingsDb2.isCurtainNewsEnabled()) {
                    if (contentsHubLayout != null) {
                        contentsHubLayout.hideOpenButtonLayout();
                    }
                }
                if (photoView != null) {
                    ScreenViewManager.stopGif(photoView.getDrawable());
                }
            } else {
                if (contentsLoader != null && contentsLoader.canShowCurtainNews() && settingsDb2.isCurtainNewsEnabled()) {
                    if (contentsHubLayout != null) {
                        contentsHubLayout.showOpenButtonLayout();
                    }
                }
                if (photoView != null) {
                    ScreenViewManager.startGif(photoView.getDrawable());
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The animation starts only when setWeather reports that the weather area should animate;
     * exceptions are printed.
     */
    public final void updateWeather() {
        try {
            boolean animate = ScreenViewManager.setWeather(this, overlayRootView, weatherData, ScreenActivity.this);
            if (animate) {
                startWeatherAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the animation on each weather update; startWeatherAnimation returns early if a timer
     * is already running or the locale is not Korean.
     */
    public final void updateWeatherUi(final WeatherNotiData weatherData) {
        try {
            ScreenViewManager.setWeatherUI(this, overlayRootView, weatherData);
            startWeatherAnimation();
        } catch (Exception e) {
            LogUtil.e(TAG, "call setWeatherUI exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Skipped while paused so that a screen-on broadcast during onPause does not restart sensors,
     * the clock or the GIF.
     */
    public final void startScreenUpdates() {
        if (!paused) {
            registerSensors();
            startClockTimer();
            updateWeather();
            try {
                ScreenViewManager.startGif(photoView.getDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops everything periodic: sensors, the clock, the pocket timer, the weather animation and
     * the GIF. It hides the dust text so the next animation starts from the temperature view, and
     * closes the drawer.
     */
    public final void pauseScreenUpdates() {
        unregisterSensors();
        stopTimer();
        cancelPocketTimer();
        try {
            if(weatherAnimTimer != null){
                weatherAnimTimer.cancel();
                weatherAnimTimer = null;

                TextView tvDust = (TextView) resourceLoader2.findViewById(overlayRootView, "tv_dust");
                if(tvDust != null) tvDust.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            ScreenViewManager.stopGif(photoView.getDrawable());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        hideDrawerMenu();
    }

    /**
     * Re-reads the smart lock settings and clears the old proximity reading so smart lock cannot
     * trigger from a value taken before the pause. The light value is not reset. Sensors are
     * looked up once and cached, and registration errors are printed.
     */
    public final void registerSensors() {
        smartLockMode = settingsDb2.isSmartLockMode();
        smartLockSet = settingsDb2.isSetSmartLockMode();
        proximityValue = -1;
        try {
            if (proximitySensor == null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

            if (lightSensor == null) {
                lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            }
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tap on the blocking layer shows the settings button spinning one turn per 4
     * seconds without end, shows the hint text, and fades the layer from transparent to 0xD9000000
     * over 500 ms. While the button is visible, further taps return early.
     */
    public void onPreventClick(View view) {
        if (smartLockButton.getVisibility() == View.VISIBLE) {
            return;
        }

        smartLockButton.setVisibility(View.VISIBLE);
        smartLockButton.setImageResource(resourceLoader2.drawable.get("fassdk_smartlock_setting_y"));
        smartLockText.setVisibility(View.VISIBLE);

        Animation rotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(4000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        smartLockButton.startAnimation(rotation);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, 0xD9000000);
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                preventClickLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();

        FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_SMART_MODE");
    }

    public final void unregisterSensors() {
        try {
            sensorManager.unregisterListener(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Timer clockTimer;
    public TimerTask clockTask;

    /**
     * Picks a 24-hour or 12-hour pattern from the system setting; the 12-hour pattern has no AM/PM
     * marker, so 13:05 shows as "01:05". Any earlier timer is stopped, then the date and time
     * update on the UI thread at once and every 5 seconds.
     */
    public final void startClockTimer() {
        final SimpleDateFormat dateFormat = ScreenViewManager.getDateFormat(ScreenActivity.this);
        final String hhmm;
        if(DateFormat.is24HourFormat(this)) {
            hhmm = "HH:mm";
        } else {
            hhmm = "hh:mm";
        }

        final SimpleDateFormat timeFormat = new SimpleDateFormat(hhmm, Locale.getDefault());

        stopTimer();
        LogUtil.e(TAG, "startTimer");
        clockTask = new TimerTask() {
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Date date = new Date();
                                TextView timeText = (TextView) resourceLoader2.findViewById(overlayRootView, "tv_time");
                                TextView dateText = (TextView) resourceLoader2.findViewById(overlayRootView, "tv_date");

                                dateText.setLetterSpacing(0.095f);
                                dateText.setText(dateFormat.format(date));
                                timeText.setText(timeFormat.format(date));

                            } catch (Exception e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        };

        try {
            clockTimer = new Timer();
            clockTimer.schedule(clockTask, 0, 5000);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both the Timer and its task and clears them, so startClockTimer can schedule fresh
     * ones.
     */
    public final void stopTimer() {
        LogUtil.e(TAG, "stopTimer");
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        if (clockTask != null) {
            clockTask.cancel();
            clockTask = null;
        }
    }

    @Override
    public void updateScreenOrientation(int orientation) {

    }

    /**
     * Checks the permission group mapped to the category. On denial it opens app settings when the
     * flag is set, then falls back to a default load, which counts as a retry. On grant, weather
     * without a location agreement also falls back; otherwise the count resets and the category
     * loads by name.
     */
    public final void requestCategoryPermission(final String category) {
        String permGroup = helper.getPermGroupByCategory(category);
        helper.doCheck(permGroup, new PermCheckListener() {
            @Override
            public void onPermissionDenied(boolean denied) {
                if(denied) {
                    // 권한 설정 가능할 때 설정 화면 오픈
                    CommonUtil.doOpenAppSetting(context);
                }
                loadContents(null);
            }

            @Override
            public void onPermissionGranted() {
                if("weather".equalsIgnoreCase(category)) {
                    if(!preference.isAgreeLocation()) {
                        loadContents(null);
                        return;
                    }
                }
                loadTryCount = 0;
                loadContents(category);
            }
        });
    }

    /**
     * As the activity's own permission listener, a denial flagged as reopenable opens the app
     * settings screen; a grant (below) opens the weather activity without finishing.
     */
    @Override
    public void onPermissionDenied(boolean denied) {
        if(denied) {
            // 권한 설정 가능할 때 설정 화면 오픈
            CommonUtil.doOpenAppSetting(context);
        }
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = WeatherActivityLauncher.getStartActivityIntent(ScreenActivity.this, true);
        doUnlockClick(intent, false);
    }

    /**
     * Registered in onResume and unregistered in onStop and onDestroy. For home or recent-apps
     * presses the loader is told first. A null reason unlocks and finishes. When the home button
     * is disabled in config and initialization is complete, the overlay is shown and the method
     * returns, so smart lock stays as it was. A home press with no overlay attached finishes, and
     * otherwise smart lock is switched off if active.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e(TAG, "HomeWatcherReceiver action : " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                LogUtil.e(TAG, "HomeWatcherReceiver reason : " + reason);
                if("homekey".equals(reason) || "recentapps".equals(reason)) {
                    try {
                        if(contentsLoader != null) {
                            contentsLoader.onHomeKeyPressed();
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                if (reason == null) {
                    unlockAndFinish();
                } else if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    if (ConfigManager.getInstance(ScreenActivity.this.context).disableHomeButton() && isInitComplete) {

                        showOverlayView();
                        return;
                    }

                    if ("homekey".equals(reason)) {
                        if(!overlayAttached) {
                            unlockAndFinish();
                        }
                    }
                }
                if(isSmartLockActive() && ("homekey".equals(reason) || "recentapps".equals(reason))) {
                    disableSmartLock();
                }
            }
        }

    }

    /**
     * Sets the internal override and refreshes the UI at once, so the blocking layer disappears
     * even without a new sensor event.
     */
    public final void disableSmartLock() {
        isDisableSmartLock = true;
        updateSmartLockUi();
    }

    /**
     * Clears any pending action so performUnlock only finishes.
     */
    public final void unlockAndFinish() {
        nextAction = null;
        needToFinish = true;
        performUnlock();
    }

    /**
     * The null guard keeps repeated onResume calls from registering a second receiver.
     */
    public final void registerHomeWatcher(Context context) {
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver();

            IntentFilter iFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(homeWatcher, iFilter);
        }
    }

    /**
     * When smart lock has not yet been marked as set up, any real non-zero proximity reading marks
     * it and saves that on a background thread. It returns false if the setting is off or the
     * internal override is on. Otherwise it is active only when both the proximity and light
     * readings are exactly 0: proximity 0 with light 0 gives true, while light −1 (no reading)
     * gives false.
     */
    public final boolean isSmartLockActive() {
        boolean isSmartLock = true;
        if (!smartLockSet) {
            if (proximityValue != -1 && proximityValue != 0) {
                smartLockSet = true;
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        settingsDb2.setSmartLockMode(smartLockSet);
                    }
                };
                thread.start();
            }
        }

        if (!smartLockMode) {
            // 설정 SmartLock 사용여부가 false 일 때
            LogUtil.e(TAG, "isSmartLock isSmartLockMode false ::: return");
            return false;
        }

        if (isDisableSmartLock) {
            LogUtil.e(TAG, "isSmartLock isDisableSmartLock true");
            return false;
        }

        if (proximityValue < 0 || proximityValue != 0 || lightValue < 0 || lightValue != 0) {
            isSmartLock = false;
        }
        return isSmartLock;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.e(TAG, "onSensorChanged onAccuracyChanged : " + accuracy);
    }

    /**
     * Request codes 13425 and 13426 relaunch the activity without new-task flags. 13427 is the
     * init check: with firstScreenWeather the check repeats only while it is still needed,
     * otherwise it always repeats. 30000 resumes the loader on OK and logs either answer, and
     * 30002 with OK shows the weather loader's share dialog if storage permission is granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13425 || requestCode == 13426) {
            startActivityNoNewTask(context);
        } else if (requestCode == 13427) {
            if (firstScreenWeather) {
                if (needsInitCheck()) {
                    checkInitOrWeatherPermission();
                }
            } else {
                checkInitOrWeatherPermission();
            }
        } else if (requestCode == 30000) {
            if (resultCode == RESULT_OK) {
                if (contentsLoader != null) {
                    contentsLoader.onResume();
                }
                new WeatherEventLogger(context).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_OK");
            } else if (resultCode == RESULT_CANCELED) {
                new WeatherEventLogger(context).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_CANCEL");
            }
        } else if (requestCode == 30002 && resultCode == RESULT_OK) {
            if (contentsLoader != null && contentsLoader instanceof WeatherContentsLoader && new PermissionChecker(context).isStoragePermissionGrant()) {
                ((WeatherContentsLoader) contentsLoader).showShareDialog();
            }
        }
    }

    /**
     * Back is handled in priority order: close the content hub, close the drawer, let the loader
     * handle it (and stop there if it asks to keep the screen), close the quick menu, hide the
     * lock layout, and only then unlock and finish when no lock is required and the back key is
     * enabled; otherwise the hub decides.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e(TAG, "onBackPressed");
        if (contentsHubLayout != null && contentsHubLayout.isCHubOpen()) {
            contentsHubLayout.doCloseContentsHub();
            return;
        }

        if(drawerMenuView != null && drawerMenuView.isOpen()) {
            hideDrawerMenu();
            return;
        }

        if (contentsLoader != null) {
            boolean doNotUnlockBackKey = contentsLoader.doNotUnlockBackKey();
            contentsLoader.onBackPressed();
            if (doNotUnlockBackKey) {
                return;
            }
        }
        if (isQuickMenuVisible()) {
            setQuickMenuOpen(false);
        } else if (lockLayout.getVisibility() == View.VISIBLE) {
            setLockScreenVisible(false);
        } else {
            if(!isLockRequired() && settingsDb2.isBackkeyEnabled()) {
                doUnlockClick(null, true);
            } else {
                if(contentsHubLayout != null) {
                    contentsHubLayout.allowBackPressed();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each id is checked with a separate if, and at most one can match a given view.
        if (viewId == RManager.getID(this, "bt_fresh")) {
            if(CamManager.getInstance(this).isSupportFlashLight()) {
                toggleFlash();

            } else {
                PermissionChecker helper = new PermissionChecker(this);
                helper.doCheck(PermissionChecker.GROUP_CAMERA_PERMISSION, new PermCheckListener() {
                    @Override
                    public void onPermissionDenied(boolean isDeniedForever) {
                        if(isDeniedForever) {
                            flashButton.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        flashButton.setVisibility(View.VISIBLE);
                        toggleFlash();
                    }
                });

            }
        }

        if (viewId == RManager.getID(this, "bt_camera")) {
            openCamera();
            FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_CAMERA");
        }
        if (viewId == RManager.getID(this, "bt_setting")) {
            // Opening the drawer from the settings button records that settings were opened, which
            // removes the new badge now and on later launches.
            settingsDb2.setRunSetting();
            overlayRootView.findViewById(RManager.getID(this, "new_badge")).setVisibility(View.GONE);
            toggleDrawerMenu();
        }
        if (viewId == RManager.getID(this, "ll_weather")) {
            openWeather();
            FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_WEATHER");
        }
        // Tapping the date or time opens the calendar app through the unlock path and finishes
        // afterwards.
        if (viewId == RManager.getID(this, "tv_date") || viewId == RManager.getID(this, "tv_time")) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                doUnlockClick(intent, true);
                FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_CLOCK");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opening the drawer pauses the curtain button and GIF; closing goes through hideDrawerMenu to
     * resume them.
     */
    public final void toggleDrawerMenu() {
        if(drawerMenuView != null) {
            if(drawerMenuView.isOpen()) {
                hideDrawerMenu();
            } else {
                drawerMenuView.showView();
                updateCurtainAndGif(true);
            }
        }
    }

    /**
     * The target state is the opposite of the current one. The button's selected state follows the
     * camera manager's callback rather than the request, and only turning the flash on is logged.
     */
    public final void toggleFlash() {
        CamManager camManager = CamManager.getInstance(this);
        if(camManager != null) {
            boolean isOn = !camManager.isFlashOn();
            camManager.setOnFlashModeChangeListener(new CamManager.OnFlashModeChangeListener() {
                @Override
                public void onFlashModeChange(boolean isOn) {
                    flashButton.setSelected(isOn);
                }
            });
            camManager.turnFlash(isOn);
            if(isOn) {
                FirebaseAnalyticsHelper.getInstance(this).writeLog("SCREEN_ACTIVITY_FLASH");
            }
        }
    }

    /**
     * requestWindowFeature must come before super.onCreate and any content view. An inactive
     * screen returns before any receiver is registered, which is why onDestroy skips unregistering
     * them in that case. Inflating the layout is deferred to the CHubManager callback, and both
     * its outcomes call inflateScreenLayout.
     */
    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        LogUtil.e(TAG, "onCreate");

        screenActivation = ConfigManager.getInstance(this).getScreenActivation();
        firstScreenWeather = SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp();
        if (showInactiveInduction()) {
            return;
        }

        try {
            Intent intent = getIntent();
            boolean restart = intent.getBooleanExtra(INTENT_PARAM_RESTART, false); // WebView Error 팝업에서 복구할 경우 Activity Restart 처리를 위함

            if (restart) {
                FirebaseAnalyticsHelper.getInstance(getApplicationContext()).writeLog("WEBVIEW_ERROR_POPUP_RESTART_FORCE");
            }

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }



        ignoreAdForRecentInstall = ConfigManager.getInstance(this).isIgnoreADForRecentInstall();
        CommonUtil.registerLocalBroadcast(this, lockBroadcastReceiver,
                Constants.ACTION_SET_LOCK_MODE_FINISH,
                Constants.ACTION_SET_UNLOCK_MODE,
                Constants.ACTION_UPDATE_LOCK_PASSWORD);

        // sensorManager, resourceLoader2, settingsDb2, preference and screenManager are set here
        // and used throughout, so everything that needs them runs only after this point.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        resourceLoader2 = ResourceLoader.createInstance(context);
        settingsDb2 = AppDatabase.getDatabase(this);
        preference = ScreenPreference.getInstance(this);

        screenManager = new ScreenManager(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStateReceiver, filter);

        setupWindowFlags();

        // With firstScreenWeather the weather receiver stays unregistered;
        // unregisterWeatherReceiver copes because it checks for null.
        if(!firstScreenWeather) {
            registerWeatherReceiver();
        }

        EnglishScreenService.startService(this);

        ConfigManager config = ConfigManager.getInstance(context);
        CHubManager.initialize(this, ScreenAPI.getInstance(this).isFullVersion()
                , settingsDb2.isLockEnable()
                , FineFontManager.getInstance(this).getCurrentTypface()
                , config.getAppKey()
                , config.getContentsHubAppKey()
                , FineADConfig.getInstance(context).getGoogleADID()
                , new OnCHubInitializeListener() {
                    @Override
                    public void onLoaded() {
                        // The hub is built around its own inflated screen layout;
                        // inflateScreenLayout then takes that view from the hub instead of
                        // inflating a second copy.
                        contentsHubLayout = new CHubLayout(ScreenActivity.this, resourceLoader2.inflateLayout("fassdk_activity_screen"));
                        contentsHubLayout.getNewsRootView().setTag(R.id.exclude_typeface, true);
                        contentsHubLayout.setOnContentsHubOpenListener(new CHubLayout.OnContentsHubOpenListener() {
                            @Override
                            public void onOpen(final boolean opened) {
                                // Ads pause while the curtain news is open and resume when it
                                // closes; each call is null-checked and failures are logged.
                                if (opened) {
                                    try {
                                        if (adManager != null) {
                                            adManager.onPause();
                                        }
                                    } catch (Exception e) {
                                        LogUtil.printStackTrace(e);
                                    }
                                    FirebaseAnalyticsHelper.getInstance(ScreenActivity.this).writeLog("SCREEN_ACTIVITY_CURTAIN_NEWS");
                                } else {
                                    try {
                                        if (adManager != null) {
                                            adManager.onResume();
                                        }
                                    } catch (Exception e) {
                                        LogUtil.printStackTrace(e);
                                    }
                                }
                            }
                        });
                        inflateScreenLayout();
                    }

                    @Override
                    public void onFailed() {
                        inflateScreenLayout();
                    }
                });

        ConfigManager.getInstance(this).setLaunchScreenActivityDate();

        FineAD.initialize(this, null);

    }

    /**
     * The overlay and home watcher are released even for an inactive screen; the other receivers,
     * the loader, the banner, the timers and the cached lists are cleaned up only when the screen
     * was active. Cancelling loaderTimer stops a pending timeout from starting a load after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy()");
        dismissOverlay();

        unregisterHomeWatcher(this);

        if (!screenActivation) {
            return;
        }

        CommonUtil.unregisterLocalBroadcast(this, lockBroadcastReceiver);
        unregisterWeatherReceiver();

        if (screenStateReceiver != null) {
            try {
                unregisterReceiver(screenStateReceiver);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (contentsLoader != null) {
            contentsLoader.destroy();
        }

        hideBanner();
        ScreenViewManager.hideBackgroundDrawable(photoView);


        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        if (loaderTimer != null) {
            loaderTimer.cancel();
        }
        if (quickMenuItems != null) {
            quickMenuItems.clear();
        }
        if (selectedCategories != null) {
            selectedCategories.clear();
        }
    }

    /**
     * paused is set before the early return so startScreenUpdates stays off even for an inactive
     * screen. Any open dialog is dismissed, then all periodic work stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
        paused = true;
        if (!screenActivation) {
            return;
        }

        if (contentsLoader != null) {
            contentsLoader.onPause();

        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        pauseScreenUpdates();
    }

    /**
     * The home watcher is registered even when inactive. With the screen on, weather, the banner
     * and a stale native ad are refreshed. A changed category selection relaunches the activity
     * into a clean task and returns. Before initialization nothing else happens; after it, content
     * loads if never tried, and updates, the loader, the quick menu, the curtain button, fonts and
     * the theme are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
        registerHomeWatcher(this);
        paused = false;
        if (!screenActivation) {
            return;
        }
        if(LibraryConfig.isScreenOn(this)) {
            updateWeather();

            showBannerIfNeeded();

            if (contentsLoader != null && isWeatherStale()) {
                contentsLoader.onNativeAdRefresh();
            }
        }

        if (isCategorySelectionChanged()) {
            selectedCategories = null;
            startActivity(ScreenActivity.this);
            return;
        }

        isInitComplete = preference.isInitComplete(settingsDb2.isUpdateUser());
        if (!isInitComplete || preference.needToSystemOverlay()) {
            LogUtil.e(TAG, "INIT_COMPLETE is not yet ::: return");
        } else {
            if (!isTryLoadContents && contentsLoader == null && overlayRootView != null) {
                LogUtil.e(TAG, "onResume isTryLoadContents == false && screenContentsLoader == null");
                loadContents(null);
            }

            startScreenUpdates();

            if (contentsLoader != null) {
                contentsLoader.onResume();
            }

            try {
                LinearLayout quickMenuLayout = (LinearLayout) overlayRootView.findViewById(RManager.getID(this, "ll_quick_menu"));
                if(SdkPackageInfo.getInstance(this).isSelectContents()){
                    if(settingsDb2.isQuickMenuEnabled()){
                        quickMenuLayout.setVisibility(View.VISIBLE);
                    }else {
                        quickMenuLayout.setVisibility(View.GONE);
                    }
                    setupQuickMenu();
                }else{
                    quickMenuLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (contentsHubLayout != null) {
                    if (contentsLoader.canShowCurtainNews() && settingsDb2.isCurtainNewsEnabled()) {
                        contentsHubLayout.showOpenButtonLayout();
                    } else {
                        contentsHubLayout.hideOpenButtonLayout();
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            try {
                setTypeface(overlayRootView);
                setTypeface(quickMenuList);
                ScreenViewManager.setBackgroundTheme(overlayRootView, photoView,false);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Cancels both the Timer and its task and clears the fields so a new press can schedule a
     * fresh countdown.
     */
    public final void cancelPocketTimer() {
        if (pocketTimer != null) {
            pocketTimer.cancel();
            pocketTimer = null;
        }
        if (pocketTask != null) {
            pocketTask.cancel();
            pocketTask = null;
        }
    }

    /**
     * Both sensors report their value in values[0]; the smart lock UI is re-evaluated on every
     * event from either sensor.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_PROXIMITY) {
                proximityValue = event.values[0];
            }
            if (sensorType == Sensor.TYPE_LIGHT) {
                lightValue = event.values[0];
            }
            updateSmartLockUi();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Holding the smart lock button starts a 2-second countdown that switches smart lock off and
     * shows a toast; releasing cancels it. A press released at 1.5 s changes nothing, while a
     * 2-second hold removes the blocking layer through updateSmartLockUi.
     */
    public final void setPocketModeTimer(boolean isSetting) {
        if (isSetting) {
            pocketTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    disableSmartLock();
                                    ToastManager.showToast(ScreenActivity.this, RManager.getText(ScreenActivity.this, "fassdk_toast_pocket_mode"), Toast.LENGTH_LONG, Gravity.CENTER);
                                    LogUtil.e(TAG, "isDisableSmartLock true");
                                } catch (Exception e) {
                                    LogUtil.printStackTrace(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            };
            pocketTimer = new Timer();
            pocketTimer.schedule(pocketTask, 2 * 1000);
        } else {
            cancelPocketTimer();
        }
    }

    /**
     * Acts only until a banner has been shown. If the loader allows a banner it is shown and the
     * flag set; otherwise the banner is hidden except for the commonsense, idiom and chunjamun
     * categories.
     */
    public final void showBannerIfNeeded() {
        try {
            if (bannerShown) {
                LogUtil.e(null, "showAD : " + bannerShown);
            } else {
                if (contentsLoader != null && contentsLoader.canShowBannerAD()) {
                    showBanner();
                    bannerShown = true;
                } else if (contentsLoader != null) {
                    String category = contentsLoader.getContentsCategory();
                    if (!"commonsense".equalsIgnoreCase(category) && !"idiom".equalsIgnoreCase(category) && !"chunjamun".equalsIgnoreCase(category)) {
                        hideBanner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters here as well as in onDestroy; the null check in unregisterHomeWatcher makes the
     * second call do nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e(TAG, "onStop");
        unregisterHomeWatcher(this);
    }

    /**
     * Applies only outside global mode, with score toasts enabled and for categories other than
     * English. It adds 10 points, and −1 from addScore shows the invalid-run message. Otherwise
     * the weather app shows its own message, and other apps show the action name, the 10 points
     * and the weekly total, using the second pattern with the category's name for idiom, chunjamun
     * and commonsense.
     */
    public final void showScoreToast() {
        try {
            String category = null;
            if (contentsLoader != null) {
                category = contentsLoader.getContentsCategory();
            }

            if (!SdkPackageInfo.isGlobalMode(context)) {
                if (settingsDb2.isScoreToastEnabled()) {
                    if (!"english".equalsIgnoreCase(category)) {
                        ScoreManager scoreManager = ScoreManager.getInstance(this);
                        int score = 10;
                        long rScore = scoreManager.addScore(score);
                        if (rScore != -1) {
                            if(firstScreenWeather) {
                                String msg = String.format(resourceLoader2.getString("fassdk_str_know_toast_weather"), resourceLoader2.getApplicationName(), (long) score);
                                ToastManager.showToast(this, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
                            } else {
                                long weeklyScore = scoreManager.getWeeklyScore();
                                String action = RManager.getText(this, "fassdk_str_firstscreen");
                                String pattern = "fassdk_str_know_toast";
                                if ("idiom".equalsIgnoreCase(category)) {
                                    action = RManager.getText(this, "fassdk_screen_category_idiom");
                                    pattern = "fassdk_str_know_toast_2";
                                } else if ("chunjamun".equalsIgnoreCase(category)) {
                                    action = RManager.getText(this, "fassdk_screen_category_chunjamun");
                                    pattern = "fassdk_str_know_toast_2";
                                } else if ("commonsense".equalsIgnoreCase(category)) {
                                    action = RManager.getText(this, "fassdk_screen_category_commonsense");
                                    pattern = "fassdk_str_know_toast_2";
                                }
                                final String msg = String.format(RManager.getText(this, pattern), action, Long.toString(score), Long.toString(weeklyScore));
                                ToastManager.showToast(this, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
                            }
                        } else {
                            String msg = RManager.getText(context, "fassdk_alert_invalid_run_score");
                            ToastManager.showToast(this, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placement is used only when the manager is first created; later calls just make that
     * banner visible again. If "banner_screen" created it, a later "banner_abtest" call still
     * shows the banner_screen ad. A banner click unlocks and finishes.
     */
    public final void showBannerAd(String placement) {
        if (ignoreAdForRecentInstall) {
            LogUtil.e("ADRequest", "showBanner => adSuspensionSecOnInstall ignore");
            return;
        }

        LogUtil.e(TAG, "showBanner");
        if (adManager != null) {
            adManager.setBannerVisibility(View.VISIBLE);
        } else {
            LogUtil.e(TAG, "showBanner initialize");

            adManager = new FineADManager.Builder(this)
                    .showAd(!ScreenAPI.getInstance(this).isFullVersion())
                    .loadBannerAd(true , placement, new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADClicked() {
                            doUnlockClick(null, true);
                        }
                    }).build();
        }
    }

    /**
     * initView's touch handler calls this and then sets isRunUnlockTimer, so holding the settings
     * button for 10 seconds unlocks and finishes. The check runs on the main thread through the
     * handler, and a finger lifted in time clears the flag so the posted runnable does nothing.
     */
    public final void startUnlockTimer() {
        if (isRunUnlockTimer) {
            LogUtil.e(TAG, "doStartUnlockTimer ::: isRunUnlockTimer ::: return");
            return;
        }
        
        final Handler animHandler = new Handler();
        unlockTimer = new Timer();
        unlockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                animHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.e(TAG, "doStartUnlockTimer ::: schedule ::: " + isRunUnlockTimer);
                            if(isRunUnlockTimer) {
                                stopUnlockTimer();
                                unlockAndFinish();
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                });
            }
        }, 10000);
    }

    /**
     * Cancelling an already cancelled Timer has no effect, so this is safe to call on every
     * touch-up.
     */
    public final void stopUnlockTimer() {
        LogUtil.e(TAG, "doStartUnlockTimer ::: doStopUnlockTimer");
        if (unlockTimer != null) {
            unlockTimer.cancel();
        }
        isRunUnlockTimer = false;
    }

    /**
     * Runs the stored action, if any. The two score actions are handled in place (a score toast,
     * or saving an English word score from its JSON extra) instead of being launched, and any
     * other intent is started. Failures, such as no app handling the intent, are logged, and the
     * activity still finishes or hides the lock as needToFinish says.
     */
    public final void performUnlock() {
        LogUtil.e(TAG, "call doUnlock");
        if (nextAction != null) {
            try {
                String action = nextAction.getAction();
                LogUtil.e(TAG, "action : " + action);
                LogUtil.e(TAG, "screenManager.getCurrentCategory() : " + screenManager.getCurrentCategory());
                if ("ACTION_SAVE_SCORE_AND_CLOSE".equalsIgnoreCase(action)) {
                    showScoreToast();
                } else if ("ACTION_SAVE_SCORE_AND_CLOSE_ENGLISH".equalsIgnoreCase(action)) {
                    final int score = nextAction.getIntExtra("memorized", 0);
                    final String wordData = nextAction.getStringExtra("wordData");
                    final WordData data = new Gson().fromJson(wordData, WordData.class);
                    ScoreManager.getInstance(this.context).doSetScore(score, data);
                } else {
                    startActivity(nextAction);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        if (needToFinish) {
            LogUtil.e(TAG, "call mNeedToFinish");
            finish();
        } else {
            setLockScreenVisible(false);
        }
    }

    /**
     * Acts only on a change of state, so repeated sensor events do not re-attach listeners.
     * Becoming active makes hub icons unclickable, shows the blocking layer and attaches the
     * hold-to-disable touch handler. Becoming inactive reverses that, clears the dark background,
     * stops the spinning button and removes its image and listener.
     */
    public final void updateSmartLockUi() {
        try {
            if (preventClickLayout != null) {
                if (isSmartLockActive()) {
                    if (preventClickLayout.getVisibility() == View.GONE) {
                        LogUtil.e(TAG, "smart lock enabled");
                        if (contentsHubLayout != null) contentsHubLayout.setIconClickable(false);

                        preventClickLayout.setVisibility(View.VISIBLE);
                        // 누르고 있는 동안 포켓 모드 타이머 동작
                        smartLockButton.setOnTouchListener((view, motionEvent) -> {
                            int action = motionEvent.getAction();
                            if (action == MotionEvent.ACTION_DOWN) {
                                setPocketModeTimer(true);
                            } else if (action == MotionEvent.ACTION_UP) {
                                setPocketModeTimer(false);
                            }
                            LogUtil.e(TAG, "onTouch : " + action);
                            // Returning true consumes the touch, so the button gets the up event
                            // that cancels the pocket timer.
                            return true;
                        });
                    }
                } else {
                    if (preventClickLayout.getVisibility() == View.VISIBLE) {
                        LogUtil.e(TAG, "smart lock disabled");
                        if (contentsHubLayout != null) contentsHubLayout.setIconClickable(true);

                        preventClickLayout.setVisibility(View.GONE);
                        preventClickLayout.setBackgroundColor(Color.TRANSPARENT);
                        smartLockText.setVisibility(View.INVISIBLE);

                        try {
                            Animation animation = smartLockButton.getAnimation();
                            if(animation != null) {
                                animation.cancel();
                            }
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }

                        smartLockButton.setVisibility(View.GONE);
                        smartLockButton.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                        smartLockButton.setOnTouchListener(null);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
