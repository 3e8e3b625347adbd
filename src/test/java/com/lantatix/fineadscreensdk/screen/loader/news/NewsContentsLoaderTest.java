package com.lantatix.fineadscreensdk.screen.loader.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatix.finead.FineADListener;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.finechubsdk.ContentsHubStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The news pager of the lock screen (category "news"): the hub's news with the ad slot in front. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentsLoaderTest {

    private ContentsHubStandInServer server;
    private Intent opened;
    private int adRequests;

    /** The lock screen's side; the ad networks' stand-ins have no ad. */
    private final ScreenContentsLoaderRequest lockScreen = new ScreenContentsLoaderRequest() {
        public void doUnlockClick(Intent intent, boolean needToFinish) { opened = intent; }
        public void doUnlockForAD() { }
        public void doActivityFinish() { }
        public void doShowBannerAD() { }
        public void doHideBannerAD() { }
        public void doLoadABTestBanner() { }
        public boolean doLoadNativeBanner(View v, FineADListener.SimpleFineADListener l) { adRequests++; l.onADFailed(null); return false; }
        public boolean doLoadSubNativeBanner(View v, FineADListener.SimpleFineADListener l) { adRequests++; l.onADFailed(null); return false; }
        public boolean doLoadABTestNativeBanner(View v, FineADListener.SimpleFineADListener l) { return false; }
        public void doSetRightTopView(View contentsView) { }
        public void setVisibleTopAndBottom(int visible) { }
        public void updateScreenOrientation(int orientation) { }
    };

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("server.chub");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pagerShowsTheHubsNewsAfterAnAdSlotAndOpensTheCurrentArticle() throws Exception {
        server = new ContentsHubStandInServer();
        server.start();
        System.setProperty("server.chub", server.baseUrl());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NewsContentsLoader loader = (NewsContentsLoader) new ScreenManager(screen).getScreenContentsLoader("news");
        loader.setScreenContentsLoaderRequest(lockScreen);
        final int[] prepared = {0};
        loader.prepareContents(r -> prepared[0] = r);
        assertEquals(1, prepared[0]);

        LinearLayout content = new LinearLayout(screen);
        screen.setContentView(content);
        loader.setView(content);
        waitFor(() -> loader.newsAdapter != null);
        // the free version gets the wide-banner slot in front of the hub's articles
        assertTrue(loader.wideBannerAd);
        assertEquals(1, loader.newsList.get(0).getType());
        assertEquals("Rain clears by noon", loader.newsList.get(1).getTitle());

        // no ad comes, so its slot is dropped and the first article leads
        int pages = loader.newsAdapter.getCount();
        assertTrue(adRequests > 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(pages - 1, loader.newsAdapter.getCount());
        assertEquals(0, loader.newsList.get(loader.newsPager.getCurrentItem()).getType());
        loader.getScreenBottomData().leftClickListener.onClick(null);
        assertNotNull(opened);
        assertTrue(opened.getDataString(), opened.getDataString().contains(loader.newsList.get(loader.newsPager.getCurrentItem()).getNewsUrl()));
    }
}
