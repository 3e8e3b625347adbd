/*
 * Adds a banner ad to the notice screen. onCreate also asks the system to dismiss the keyguard.
 * The adHelper field gates every ad call: it stays null until onResume gets a BannerAdManager, and
 * isAvailableAD reports exactly that null check. Once the manager is set, initBannerViews finds
 * the containers and shows the banner, and onPause and onDestroy are passed on to the manager.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.activity.NoticeActivity;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.lib.adhelperfs.view.AdContainer;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.ad.BannerAdManager;

public class AdBannerActivity extends NoticeActivity {

    /**
     * Null until onResume fetches the manager from BannerAdManager.getInstance. Each ad method
     * checks it before use.
     */
    public BannerAdManager adHelper;
    public AdContainer bannerContainer;
    public LinearLayout owlContainer;
    public Context context;
    /**
     * Must be set before onResume to have any effect. It is read only in initBannerViews, so
     * turning it off later leaves an existing banner in place.
     */
    public boolean showAD = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        showOverKeyguard();

    }

    /**
     * Any exception, such as a missing view id or a wrong view type, is logged and swallowed. The
     * containers may then stay null.
     */
    private void initBannerViews() {
        try {
            if (showAD) {
                bannerContainer = (AdContainer) findViewById(RManager.getID(this, "ad_banner_container"));

                owlContainer = (LinearLayout) findViewById(RManager.getID(this, "ad_owl_container"));

                showBanner();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void setShowAD(boolean showAD) {
        this.showAD = showAD;
    }

    public void showBanner() {
        // Skips the request while the manager already reports an ad showing, so a second call does
        // not request another banner.
        if (adHelper != null && !adHelper.isShowAD()) {
            adHelper.showBanner(this, bannerContainer, owlContainer);
        }
    }

    public boolean isAvailableAD() {
        return adHelper != null;
    }

    public void hideBanner() {
        if (adHelper != null) {
            adHelper.hideBanner(bannerContainer, owlContainer);
        }
    }

    /**
     * Nulling adHelper makes the next onResume fetch a manager and run initBannerViews again.
     */
    public void hideBannerAndDestroy() {
        if (adHelper != null) {
            adHelper.hideBanner(bannerContainer, owlContainer);
            adHelper.onDestroy();
            adHelper = null;
        }
    }

    /**
     * Returns 0 before owlContainer is measured, and also when it is null, because the exception
     * is caught.
     */
    public int getBannerHeight() {
        int height = 0;
        try {
            height = owlContainer.getMeasuredHeight();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    public final void showOverKeyguard() {
        Window window = getWindow();

        // On API 26 and later, the deprecated window flag is replaced by
        // KeyguardManager.requestDismissKeyguard, called with no result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null)
                keyguardManager.requestDismissKeyguard(this, null);
        } else {
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 유료버전일 경우에는 광고를 노출시키지 않음
         */
        if (adHelper == null && !ScreenAPI.getInstance(this).isFullVersion()) {
            adHelper = BannerAdManager.getInstance(context);
            initBannerViews();
        }
        // Runs on every resume, whether or not ads are shown.
        GraphicsUtil.setTypepace(findViewById(android.R.id.content));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is hidden before the manager is destroyed. adHelper is not nulled here.
        hideBanner();
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }
}
