/*
 * Shows a full-screen page that asks the user to turn on the lock screen, with the host app's name
 * in the titles and a round copy of its icon. The OK button enables the lock screen in
 * AppDatabase, asks ScreenAPI to show the SDK setting screen, and finishes; if ScreenAPI is not
 * yet initialized, it runs doInitSDK first and does this in the callback. When started with limit
 * checking, which is the default, the page compares ScreenPreference's show count with its limit
 * and finishes before any layout is set once the limit is reached. It also closes at once when
 * SdkPackageInfo.isRunningScreen reports true.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.api.ScreenSDKInitListener;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.view.AutoResizeTextView;
import com.ralvarel.english.view.CircleTransformation;

/**
 * 첫화면 사용 장려 화면
 */
public class ScreenEnablePromotionActivity extends Activity {

    /**
     * Both fields are set at the start of onCreate; context is this activity, and the icon thread
     * and click listeners use it.
     */
    public ResourceLoader resourceLoader;
    public Context context;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts such as a service or the
     * application, which need it to start an activity; SINGLE_TOP keeps a page already on top from
     * being stacked again.
     */
    public static Intent createIntent(Context context, boolean isCheckLimit) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ScreenEnablePromotionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("LIMIT_ENABLE", isCheckLimit);
        return intent;
    }

    public static void startActivity(Context context) {
        startActivity(context, true);
    }

    public static void startActivity(Context context, boolean isCheckLimit) {
        context.startActivity(createIntent(context, isCheckLimit));
    }

    /**
     * Shared end of both OK paths: it stores the enabled state, asks ScreenAPI to show the SDK
     * setting, then closes this page.
     */
    public final void enableLockScreenAndFinish() {
        AppDatabase.getDatabase(context).enableLockScreen(true);
        ScreenAPI.getInstance(context).doShowSDKSetting();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resourceLoader = ResourceLoader.createInstance(this);
        context = this;

        // A missing extra means checking is on, the same as startActivity(Context).
        boolean bLimitCheck = getIntent().getBooleanExtra("LIMIT_ENABLE" , true) ;
        if (bLimitCheck) {
            ScreenPreference preference = ScreenPreference.getInstance(ScreenEnablePromotionActivity.this);
            int showLimitCount = preference.getShowLimitCount();
            int showCount = preference.getShowCount();
            LogUtil.e(null, "ScreenEnablePromotionActivity " + "showLimitCount : " + showLimitCount);
            LogUtil.e(null, "ScreenEnablePromotionActivity " + "showCount : " + showCount);
            // Example: with show count 3 and limit 3 the page finishes here before any view
            // exists; with show count 2 it goes on and addShowLimitCount is called.
            if (showCount >= showLimitCount) {
                finish();
                LogUtil.e(null, "ScreenEnablePromotionActivity " + "return limit exceed");
                return;
            }
            preference.addShowLimitCount();
        }

        // This check comes after the limit bookkeeping, so a page closed here has already called
        // addShowLimitCount.
        if(SdkPackageInfo.isRunningScreen(this)){
            finish();
            return;
        }

        // requestWindowFeature has to come before setContentView below; the early finish paths
        // above return before reaching it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(resourceLoader.layout.get("fassdk_activity_install_promotion"));

        String strAppName = LibraryConfig.getApplicationName(this);

        TextView tvTitle = (TextView) findViewById(resourceLoader.id.get("tv_title"));
        // The title and subtitle strings are format patterns that take the app name as their
        // single argument.
        tvTitle.setText(String.format(resourceLoader.getString("fassdk_screen_install_title"), strAppName));

        TextView tvTitleSub = (TextView) findViewById(resourceLoader.id.get("tv_title_sub"));
        tvTitleSub.setText(String.format(resourceLoader.getString("fassdk_screen_install_title_sub"), strAppName));

        AutoResizeTextView tvAppTitle = (AutoResizeTextView) findViewById(resourceLoader.id.get("tv_app_title"));
        tvAppTitle.setText(strAppName);

        final ImageButton iconButton = (ImageButton) findViewById(resourceLoader.id.get("iv_icon"));
        // Picasso's synchronous get() must not run on the main thread, so the load runs on a
        // worker thread; the icon is resized to the fassdk_quick_menu_icon dimension on both
        // sides, center-cropped and made circular, and only the final setImageBitmap is posted
        // back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final Bitmap bm = PicassoHelper.getPicasso(context).load(LibraryConfig.getApplicationIconID(context))
                            .resizeDimen(resourceLoader.dimen.get("fassdk_quick_menu_icon"), resourceLoader.dimen.get("fassdk_quick_menu_icon"))
                            .centerCrop()
                            .transform(new CircleTransformation())
                            .get();
                    if (bm != null) {
                        // 뷰 변경은 UI 스레드에서
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconButton.setImageBitmap(bm);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failed load is only printed, and the button keeps whatever image its
                    // layout gives it.
                    e.printStackTrace();
                }
            }
        }.start();

        findViewById(resourceLoader.id.get("btn_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ScreenAPI.getInstance(context).isInitializedSDK()) {
                    enableLockScreenAndFinish();
                } else {
                    // The lock screen is enabled in the callback whatever isOK reports.
                    ScreenAPI.getInstance(context).doInitSDK(new ScreenSDKInitListener() {
                        @Override
                        public void onInitialized(boolean isOK) {
                            enableLockScreenAndFinish();
                        }
                    });
                }
            }
        });
        findViewById(resourceLoader.id.get("btn_ad_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
    }
}
