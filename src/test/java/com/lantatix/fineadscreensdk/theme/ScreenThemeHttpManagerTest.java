package com.lantatix.fineadscreensdk.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalvano.feature.network.data.FineAppImageSearchResult;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemeHttpManagerTest {
    private ThemeServerStub stub;
    private Context context;

    @Before
    public void setUp() throws Exception {
        stub = new ThemeServerStub().start();
        System.setProperty("server.theme", stub.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("server.theme");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            new java.util.concurrent.CountDownLatch(1).await(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void photoThemeInfoIsKeptForTheHome() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        ScreenThemeHttpManager.getInstance(context).reloadPhotoThemeInfo(new ScreenThemeHttpManager.SimpleServerListener() {
            @Override
            public void onSendToServerDone(boolean bSuccess) {
                result.set(bSuccess);
            }
        });
        waitFor(() -> result.get() != null);
        assertTrue(result.get());
        ThemeConfigDb db = ThemeConfigDb.getInstance(context);
        JSONArray promotions = db.getPromotionList();
        assertEquals(2, promotions.length());
        assertEquals(5, db.getRecommendPhotoList().length());
        assertTrue(db.getRecommendGifList().getJSONObject(0).getBoolean("isGif"));
    }

    @Test
    public void searchWithAProhibitedWordAnswers410() throws Exception {
        AtomicReference<FineAppImageSearchResult> result = new AtomicReference<>();
        ScreenThemeHttpManager.getInstance(context).searchForTheme("my badword", true, true,
                (images, recommended, r, t) -> result.set(r));
        waitFor(() -> result.get() != null);
        assertEquals(410, result.get().resultCode);
        assertEquals("badword", result.get().filteringKeyword);
        assertTrue(result.get().images.isEmpty());
        assertNotNull(result.get().recommendedImages);
    }

    @Test
    public void failedRequestTellsTheListenerFalse() throws Exception {
        stub.stop();
        AtomicReference<Boolean> result = new AtomicReference<>();
        ScreenThemeHttpManager.getInstance(context).reloadThemeKeywordRankList(new ScreenThemeHttpManager.SimpleServerListener() {
            @Override
            public void onSendToServerDone(boolean bSuccess) {
                result.set(bSuccess);
            }
        });
        waitFor(() -> result.get() != null);
        assertEquals(false, result.get());
    }
}
