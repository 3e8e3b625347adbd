package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The store-page data of the app the install prompt promotes, from the config server's app-info service. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.config");
    }

    private AtomicReference<Object[]> fetch(String packageName) throws InterruptedException {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new AppInfoLoader(context).doGetAppInfoByPlayStore(packageName, (ok, data) -> answer.set(new Object[]{ok, data}));
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return answer;
    }

    @Test
    public void storePageDataIsFetchedAndKept() throws Exception {
        Object[] answer = fetch("com.example.photobook").get();
        assertTrue((Boolean) answer[0]);
        AppInfoLoader.AppInfoData data = (AppInfoLoader.AppInfoData) answer[1];
        assertEquals("Photobook", data.app_name);
        assertTrue(data.icon_url.startsWith(server.baseUrl() + "appinfo/icon"));

        // the install prompt keeps it so the next prompt shows it at once
        ConfigManager config = ConfigManager.getInstance(context);
        assertNull(config.getAppPlaystoreInfo("com.example.photobook"));
        config.setAppPlaystoreInfo("com.example.photobook", data);
        assertEquals("Photobook", config.getAppPlaystoreInfo("com.example.photobook").app_name);
    }

    @Test
    public void unknownAppAnswersFailure() throws Exception {
        Object[] answer = fetch("not a package").get();
        assertFalse((Boolean) answer[0]);
        assertNull(answer[1]);
    }
}
