package com.lantatix.finead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FineADManagerTest {

    @Before
    public void reset() {
        FineAD.adConfig = null;
    }

    @Test
    public void bannerWithoutAnyAdIsHiddenAndListenerHears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FineADView banner = new FineADView(activity);
        root.addView(banner);
        activity.setContentView(root);

        final FineADError[] failed = {null};
        new FineADManager.Builder(activity)
                .showAd(true)
                .loadBannerAd(true, "banner", new FineADListener.SimpleFineADListener() {
                    @Override
                    public void onADFailed(FineADError error) {
                        failed[0] = error;
                    }
                })
                .build();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(failed[0]);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void fullVersionAsksNothingAndKeepsBannerHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FineADView banner = new FineADView(activity);
        activity.setContentView(banner);

        final FineADError[] failed = {null};
        new FineADManager.Builder(activity).showAd(false)
                .loadBannerAd(true, "banner", new FineADListener.SimpleFineADListener() {
                    @Override
                    public void onADFailed(FineADError error) {
                        failed[0] = error;
                    }
                }).build();

        assertEquals(FineADError.ERROR_AD_OFF, failed[0].getErrorCode());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
