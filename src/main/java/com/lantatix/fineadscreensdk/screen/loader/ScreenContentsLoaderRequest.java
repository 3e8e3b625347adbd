package com.lantatix.fineadscreensdk.screen.loader;

import android.content.Intent;
import android.view.View;

import com.lantatix.finead.FineADListener;

/**
 * What a contents loader asks of the lock screen that shows it (ScreenActivity implements it):
 * unlocking, ads in the lock screen's ad places, the top/bottom bars and the orientation.
 */
public interface ScreenContentsLoaderRequest {

    /** unlocks; then starts the intent (if any) and finishes the lock screen when asked */
    void doUnlockClick(Intent intent, boolean needToFinish);

    /** unlocks because an ad was clicked */
    void doUnlockForAD();

    /** closes the lock screen */
    void doActivityFinish();

    void doShowBannerAD();

    void doHideBannerAD();

    /** loads the banner ad of the A/B test into the lock screen's banner place */
    void doLoadABTestBanner();

    /** loads a native ad into the view; false when no ad may be shown */
    boolean doLoadNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener);

    /** loads the secondary native ad into the view; false when no ad may be shown */
    boolean doLoadSubNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener);

    /** loads the native ad of the A/B test into the view; false when no ad may be shown */
    boolean doLoadABTestNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener);

    /** shows the loader's view at the top right of the lock screen */
    void doSetRightTopView(View contentsView);

    /** View.VISIBLE / GONE for the lock screen's top and bottom bars */
    void setVisibleTopAndBottom(int visible);

    /** ActivityInfo.SCREEN_ORIENTATION_... */
    void updateScreenOrientation(int orientation);

    /** gives the view (and its children) the lock screen's chosen font; a host without fonts keeps the view's */
    default void setTypeface(View view) {
    }
}
