package com.lantatix.fineadscreensdk.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.ScreenSettingActivity;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The font page of the settings: a font from the config server is downloaded, chosen and saved for the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingFontTypeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field f = FineFontManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        AppDatabase.instance = null;
        new ScreenThemeDbManager(app).doDBCheckAndUpdateSettingDB();   // as the SDK's start does
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static SettingFontTypeFragment.FontViewHolder row(SettingFontTypeFragment page, int position) {
        RecyclerView list = page.fontList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (SettingFontTypeFragment.FontViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void downloadedFontChosenAndSavedBecomesTheLockScreensFont() throws Exception {
        ScreenSettingActivity a = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.getStartActivityIntent(app, ScreenSettingActivity.SETTING_ID_FONT)).setup().get();
        SettingFontTypeFragment page = (SettingFontTypeFragment) a.currentFragment;
        waitFor(() -> page.adapter.getItemCount() == 2);
        FineFont font = page.adapter.items.get(1);
        FineFontManager fonts = FineFontManager.getInstance(app);

        row(page, 1).downloadIcon.performClick();
        waitFor(() -> fonts.isExistFontFile(font) && !font.isLoading);
        row(page, 1).titleImage.performClick();
        assertEquals(font.id, page.currentFont.id);
        page.fontTypeView.findViewById(RManager.getID(app, "finish_btn")).performClick();

        assertEquals(font.id, fonts.getCurrentFont().id);
        assertTrue(a.isFinishing());
        // what the lock screen does with its texts
        assertNotSame(Typeface.DEFAULT, fonts.getCurrentTypface());
        TextView clock = new TextView(app);
        Typeface before = clock.getTypeface();
        GraphicsUtil.setTypepace(clock);
        assertNotSame(before, clock.getTypeface());
    }
}
