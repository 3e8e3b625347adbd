package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.ServiceStandInServer;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waiting for the theme server stand-in and reading what a screen shows. */
final class ThemeTestSupport {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // counted in real sleeps: the clock of the tested code is Robolectric's
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            new java.util.concurrent.CountDownLatch(1).await(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Visible texts under the view, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The device the tests run on has OpenGL ES 2, as the photo effects need. */
    static void deviceWithOpenGlEs2(android.content.Context context) {
        android.content.pm.ConfigurationInfo info = new android.content.pm.ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /** The theme singletons keep the previous test's app; each test starts from none. */
    static void resetSingletons() throws Exception {
        String[][] fields = {
                {"com.lantatix.fineadscreensdk.theme.ThemeConfigDb", "instance"},
                {"com.lantatix.fineadscreensdk.theme.ThemeConfigDb", "dbPath"},
                {"com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB", "instance"},
                {"com.lantatix.fineadscreensdk.util.ThemeUtil", "instance"},
                {"com.lantatix.fineadscreensdk.theme.ScreenThemeHttpManager", "instance"},
                {"com.lantatix.fineadscreensdk.data.ScreenThemeDescriptSet", "instance"},
                {"com.jalvano.feature.util.PrefManager", "instance"},
                {"com.jalvano.feature.util.AnalyticsLogger", "instance"}};
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private ThemeTestSupport() {
    }

    /** The word service's stand-in server started, on fresh word-app singletons and a checked settings DB. */
    static void freshService(android.content.Context context) throws Exception {
        ServiceStandInServer.start();
        AppDatabase.instance = null;
        ClientManager.instance = null;
        ScoreManager.sharedInstance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    /** {@link #freshService} with this player signed in on the device. */
    static void signedIn(android.content.Context context, String playerId, String name) throws Exception {
        freshService(context);
        PlayerData me = new PlayerData();
        me.player_id = playerId;
        me.setPlayerName(name);
        ScreenPreference.getInstance(context).setMyInfo(me);
    }
}
