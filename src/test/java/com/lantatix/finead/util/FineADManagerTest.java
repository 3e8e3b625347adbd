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
import com.lantatix.finead.FineADConfigStandInServer;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.loader.FineADLoader;
import com.lantatix.finead.view.FineADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FineADManagerTest {
    FineADConfigStandInServer server;

    @Before
    public void startServer() throws Exception {
        // the application's start-up config fetch must be over before server.finead is set, or it
        // reads the property late and its request counts as one of the test's
        for (int i = 0; i < 200 && FineAD.fetching; i++) Thread.sleep(50);
        server = new FineADConfigStandInServer();
        server.start();
        System.setProperty("server.finead", server.baseUrl());
        FineAD.adConfig = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.finead");
        FineAD.adConfig = null;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bannerAskedFromAScreenGetsNoAdFromTheNetworkAndIsHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FineADView banner = new FineADView(activity);
        root.addView(banner);
        activity.setContentView(root);

        final FineADError[] failed = {null};
        final boolean[] configured = {false};
        FineAD.initialize(activity, ok -> {
            configured[0] = ok;
            new FineADManager.Builder(activity)
                    .showAd(true)
                    .loadBannerAd(true, "banner", new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADFailed(FineADError error) {
                            failed[0] = error;
                        }
                    })
                    .build();
        });
        waitFor(() -> failed[0] != null);

        assertTrue(configured[0]);
        assertNotNull(failed[0]);
        // the network of the placement (the LINE/Five stand-in) answered "no ad"
        assertEquals("line", failed[0].getFineADLoader().mPlatformCode);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void lockScreenBannerFallsThroughEveryNetworkOfTheWaterfallAndIsHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FineADView banner = new FineADView(activity);
        activity.setContentView(banner);
        final boolean[] configured = {false};
        FineAD.updateConfig(activity, ok -> configured[0] = ok);
        waitFor(() -> configured[0]);

        // the placements the lock screen asks for (ScreenActivity.showBanner, doLoadABTestBanner)
        for (String placement : new String[]{"banner_screen", "banner_slide", "banner_abtest"}) {
            final FineADError[] failed = {null};
            FineADManager manager = new FineADManager.Builder(activity).showAd(true)
                    .loadBannerAd(true, placement, new FineADListener.SimpleFineADListener() {
                        @Override
                        public void onADFailed(FineADError error) {
                            failed[0] = error;
                        }
                    }).build();
            // one main-thread task at a time (the web banner's timeout included): note each network asked
            java.util.List<String> asked = new java.util.ArrayList<>();
            for (int i = 0; i < 500 && failed[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                FineADLoader current = manager.bannerChain.current;
                if (current != null && (asked.isEmpty() || !asked.get(asked.size() - 1).equals(current.mPlatformCode))) {
                    asked.add(current.mPlatformCode);
                }
            }

            assertEquals(java.util.Arrays.asList("mobwith", "smaato", "pubmatic", "verizon", "imobile", "ironsource",
                    "digitalturbine"), asked);
            assertNotNull(failed[0]);
            // the last network's SDK answered "no ad" (no fill) through its own failure callback
            assertEquals("digitalturbine", failed[0].getFineADLoader().mPlatformCode);
            assertEquals("NO_FILL", failed[0].getErrorMessage());
            assertEquals(View.GONE, banner.getVisibility());
        }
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
        assertEquals(0, server.requests);
    }

    @Test
    public void interstitialWithoutAnAdRunsWhatComesAfterAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] configured = {false};
        FineAD.updateConfig(activity, ok -> configured[0] = true);
        waitFor(() -> configured[0]);
        FineADManager manager = new FineADManager.Builder(activity).showAd(true).loadInterstitialAD(true).build();
        waitFor(() -> manager.interstitialFailed);
        final boolean[] after = {false};
        manager.doAfterShowInterstitialAD(activity, () -> {
            after[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(after[0]);
    }
}
