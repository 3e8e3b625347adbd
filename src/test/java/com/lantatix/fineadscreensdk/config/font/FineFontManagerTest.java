package com.lantatix.fineadscreensdk.config.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;

import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.data.FineFont;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The font setting: the list from the config server, a download, the chosen font and its badges. */
@RunWith(RobolectricTestRunner.class)
public class FineFontManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = FineFontManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void downloadedFontBecomesTheCurrentTypeface() throws Exception {
        FineFontManager manager = FineFontManager.getInstance(context);
        assertEquals(-1, manager.getCurrentFont().id);
        assertSame(Typeface.DEFAULT, manager.getCurrentTypface());

        AtomicReference<ArrayList<FineFont>> list = new AtomicReference<>();
        manager.doLoadFontList("setting", (ok, fonts) -> list.set(ok ? fonts : new ArrayList<>()));
        waitFor(() -> list.get() != null);
        assertEquals(2, list.get().size());
        FineFont sans = list.get().get(1);
        assertTrue(manager.isHot(sans));
        assertTrue(manager.isNew(sans));
        assertFalse(manager.isExistFontFile(sans));
        // the font page's preview: nothing to show before the download, the default font as it is
        assertNull(manager.getTypeface(sans));
        assertSame(Typeface.DEFAULT, manager.getTypeface(manager.getCurrentFont()));

        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        manager.downloadFont(sans, result::set);
        waitFor(() -> result.get() != Integer.MIN_VALUE);
        assertEquals(0, result.get());
        assertTrue(manager.isExistFontFile(sans));
        assertNotNull(manager.getTypeface(sans));

        manager.setFontClick(sans);
        assertFalse(manager.isNew(sans));
        manager.setCurrentFont(sans);
        assertNotSame(Typeface.DEFAULT, manager.getCurrentTypface());

        // a deleted current font falls back to the default
        assertTrue(manager.deleteFont(sans));
        assertEquals(-1, manager.getCurrentFont().id);
    }

    @Test
    public void failedListKeepsTheDefaultFont() throws Exception {
        server.stop();
        AtomicReference<Boolean> ok = new AtomicReference<>();
        AtomicReference<ArrayList<FineFont>> list = new AtomicReference<>();
        FineFontManager.getInstance(context).doLoadFontList("setting", (success, fonts) -> { list.set(fonts); ok.set(success); });
        waitFor(() -> ok.get() != null);
        assertFalse(ok.get());
        assertEquals(1, list.get().size());
        assertEquals(-1, list.get().get(0).id);
    }
}
