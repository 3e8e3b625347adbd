package com.lantatix.fineadscreensdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubConfigServer server;

    @Before
    public void startServer() throws Exception {
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.config");
    }

    private boolean checkConfig(ConfigManager config) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean result = new AtomicBoolean();
        config.doCheckConfigAndUpdate(ok -> {
            result.set(ok);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void configComesFromTheServerAndIsKeptForADay() throws Exception {
        ConfigManager config = ConfigManager.getInstance(context);
        assertEquals("", config.getServerConfig());

        assertTrue(checkConfig(config));
        assertEquals(1, server.requestCount());
        assertTrue(config.getAppKey().startsWith("ak-"));
        assertTrue(config.getContentsHubAppKey().startsWith("hub-"));
        assertEquals(new ArrayList<>(Arrays.asList("weather")), config.getSelectedContentsCategory());
        assertEquals("basic", config.getContentsCategoryConfig("english"));

        // fresh config: no second request
        assertTrue(checkConfig(config));
        assertEquals(1, server.requestCount());
        // cleared update date (app updated): asked again
        config.clearConfigUpdateDate();
        assertTrue(checkConfig(config));
        assertEquals(2, server.requestCount());
    }

    @Test
    public void noServerAndNoConfigFails() throws Exception {
        server.stop();
        ConfigManager config = ConfigManager.getInstance(context);
        assertFalse(checkConfig(config));
        assertEquals("", config.getServerConfig());
        // the app key stays the same without a server config
        assertEquals(config.getAppKey(), ConfigManager.getInstance(context).getAppKey());
    }

    @Test
    public void selectedContentsAreKept() {
        ConfigManager config = ConfigManager.getInstance(context);
        config.setSelectedContentsCategory(new ArrayList<>(Arrays.asList("weather", "todo", "english")));
        config.removeContentsCategory("todo");
        assertEquals(Arrays.asList("weather", "english"), config.getSelectedContentsCategory());
        assertTrue(context.getSharedPreferences("fineadscreen_config", Context.MODE_PRIVATE)
                .getString("SELECTED_CONTENTS_CATEGORY", "").contains("english"));
    }

    @Test
    public void retentionIsReportedOnceADay() throws Exception {
        ConfigManager config = ConfigManager.getInstance(context);
        assertTrue(checkConfig(config));
        assertEquals(6, config.getContentsCategory().size());
        config.doProcessRetention();
        config.doProcessRetention();
        assertEquals(1, server.retentionCount());
    }
}
