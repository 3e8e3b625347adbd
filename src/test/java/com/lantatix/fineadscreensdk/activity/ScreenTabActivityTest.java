package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dictionary and web search as a screen of their own, as the word card and the notification open them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTabActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    @Test
    public void dictionaryScreenLooksUpTheCardsWord() {
        AppDatabase.getDatabase(context).setClipWord("river");
        AppDatabase.getDatabase(context).setClipTime(System.currentTimeMillis());
        ScreenTabActivity tab = Robolectric.buildActivity(ScreenTabActivity.class, ScreenTabActivity.getStartActivityIntent(context, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = tab.findViewById(RManager.getID(context, "wv_dic"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        assertTrue(url, url.endsWith("river"));
    }

    @Test
    public void searchScreenSearchesTheClippedWordOnTheWeb() {
        AppDatabase.getDatabase(context).setClipWord("rainbow");
        AppDatabase.getDatabase(context).setClipTime(System.currentTimeMillis());
        Robolectric.buildActivity(ScreenTabActivity.class, ScreenTabActivity.getStartActivityIntent(context, 4)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("query=rainbow"));
        // the word is searched once
        assertEquals("", AppDatabase.getDatabase(context).getClipWord());
    }
}
