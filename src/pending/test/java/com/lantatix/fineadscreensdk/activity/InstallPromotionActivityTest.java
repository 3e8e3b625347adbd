package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.util.AppInfoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prompt to install the linker app: its name and icon from the config server, then the store page. */
@RunWith(RobolectricTestRunner.class)
public class InstallPromotionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        boolean[] done = new boolean[1];
        ConfigManager.getInstance(context).doCheckConfigAndUpdate(ok -> done[0] = true);
        waitFor(() -> done[0]);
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

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    @Test
    public void promptNamesTheLinkerAppAndOpensItsStorePage() throws Exception {
        String linker = ConfigManager.getInstance(context).getHostAppPackageName();
        Intent intent = InstallPromotionActivity.getStartActivityIntent(context);
        InstallPromotionActivity activity = Robolectric.buildActivity(InstallPromotionActivity.class, intent).setup().get();
        TextView contents = activity.findViewById(id(activity, "tv_contents"));
        waitFor(() -> contents.getText().length() > 0);

        assertTrue(contents.getText().toString().contains("Finescreenlinker"));
        AppInfoLoader.AppInfoData kept = ConfigManager.getInstance(context).getAppPlaystoreInfo(linker);
        assertEquals("Finescreenlinker", kept.app_name);
        assertEquals(View.INVISIBLE, activity.findViewById(id(activity, "pb_loading")).getVisibility());

        activity.findViewById(id(activity, "btn_ok")).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + linker));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownAppShowsTheGenericText() throws Exception {
        server.stop();  // the app info cannot be had
        InstallPromotionActivity activity = Robolectric.buildActivity(InstallPromotionActivity.class,
                InstallPromotionActivity.getStartActivityIntent(context)).setup().get();
        TextView contents = activity.findViewById(id(activity, "tv_contents"));
        waitFor(() -> contents.getText().length() > 0);
        assertEquals(activity.resourceLoader.getString("fassdk_install_host_unknown_app"), contents.getText().toString());
        assertEquals(View.GONE, activity.findViewById(id(activity, "iv_icon")).getVisibility());
        server = StubConfigServer.start();
    }
}
