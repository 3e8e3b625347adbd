package com.ralvarel.english.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralvarel.english.client.data.PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenPreferenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fullVersionStopsAdsAndIsKept() {
        ScreenPreference pref = ScreenPreference.getInstance(context);
        assertTrue(pref.isShowAd());
        pref.setFullVersion(true);
        assertFalse(pref.isShowAd());
        // kept in the app's preferences file, not only in memory
        assertTrue(context.getSharedPreferences("screen_preference", Context.MODE_PRIVATE).getBoolean("FULL_VERSION", false));
    }

    @Test
    public void onboardingIsDoneForUpdateUsersOrOnceCompleted() {
        ScreenPreference pref = ScreenPreference.getInstance(context);
        assertFalse(pref.isInitComplete(false));
        assertTrue(pref.isInitComplete(true));
        pref.setInitConfig(true);
        assertTrue(pref.getIsInitComplete());
        assertTrue(pref.isInitComplete(false));
    }

    @Test
    public void promotionStopsAtItsLimit() {
        ScreenPreference pref = ScreenPreference.getInstance(context);
        int shown = 0;
        while (pref.getShowCount() < pref.getShowLimitCount()) {
            pref.addShowLimitCount();
            shown++;
        }
        assertEquals(3, shown);
    }

    @Test
    public void registeredPlayerIsLoggedOnAndKnownAsMe() {
        ScreenPreference pref = ScreenPreference.getInstance(context);
        assertFalse(pref.isLogon());
        PlayerData me = new PlayerData();
        me.player_id = "p-42";
        me.setPlayerName("Kim");
        pref.setMyInfo(me);
        assertTrue(pref.isLogon());
        assertEquals("Kim", pref.getMyInfo().getPlayerName());
        PlayerData other = new PlayerData();
        other.player_id = "p-7";
        assertTrue(pref.isMe(me));
        assertFalse(pref.isMe(other));
    }
}
