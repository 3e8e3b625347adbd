/*
 * Runs one second after a banner click and finishes the hosting activity only when its simple
 * class name is ScreenActivity, ignoring case.
 */
package com.ralvarel.english.ad;

import android.app.Activity;

import com.lantatix.util.LogUtil;

public class FinishScreenTask implements Runnable {
    public final BannerAdListener bannerAdListener;

    public FinishScreenTask(final BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void run() {
        // activity is whatever was passed to showBanner, so it can be null, in which case nothing
        // happens.
        if (bannerAdListener.configListener.activity != null) {
            boolean checkEvent = false;
            try {
                // A class-loading error or any other exception leaves checkEvent false, so the
                // activity stays open.
                checkEvent = "ScreenActivity".equalsIgnoreCase(bannerAdListener.configListener.activity.getClass().getSimpleName());
            } catch (NoClassDefFoundError error) {
                error.printStackTrace();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            if (checkEvent) {

                try {
                    bannerAdListener.configListener.activity.finish();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
    }
}
