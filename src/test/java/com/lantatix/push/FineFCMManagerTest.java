package com.lantatix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantatix.push.data.FCMTopics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FineFCMManagerTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void localeGivesTheLanguageAndCountryTopicsOfOneKindEach() {
        Locale.setDefault(new Locale("ko", "KR"));
        assertEquals("lang_ko", FCMTopics.getLanguageTopic());
        assertEquals("country_KR", FCMTopics.getCountryTopic());
        assertEquals(FCMTopics.getKind("lang_en"), FCMTopics.getKind(FCMTopics.getLanguageTopic()));
        assertEquals(FCMTopics.getKind(FCMTopics.SCREEN_OFF), FCMTopics.getKind(FCMTopics.getScreenTopic(true)));

        Locale.setDefault(new Locale("en"));
        assertNull(FCMTopics.getCountryTopic());
    }

    @Test
    public void withoutAFirebaseAppNothingIsSubscribedAndNothingThrows() {
        FineFCMManager fcm = FineFCMManager.getInstance(RuntimeEnvironment.getApplication());
        fcm.setEnableScreen(true);
        fcm.subscribeTopic(FCMTopics.getOSTopic());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(FineFCMManager.PREF_NAME, 0).getAll().size());
    }
}
