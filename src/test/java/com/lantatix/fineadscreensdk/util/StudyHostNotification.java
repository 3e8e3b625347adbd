package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.TNotificationManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test state of a single-contents host app (e.g. the humor or idiom app): the package info names
 * that app, so its status-bar notification and widget show its own contents; the config server
 * stand-in turns the notification bar on (Korean), and the user's notification is on.
 */
public class StudyHostNotification {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubConfigServer server;
    private Locale locale;

    public void start(String hostPackage) throws Exception {
        AppDatabase.instance = null;
        TNotificationManager.setNotificationManager(null);
        locale = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        server = StubConfigServer.start();
        System.setProperty("server.config", server.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        ConfigManager.getInstance(app).doCheckConfigAndUpdate(ok -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        AppDatabase.getDatabase(app).enableNotification(true);
        SdkPackageInfo.instance = new SdkPackageInfo(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return hostPackage;
            }
        });
    }

    public void stop() {
        SdkPackageInfo.instance = null;
        if (server != null) server.stop();
        System.clearProperty("server.config");
        if (locale != null) Locale.setDefault(locale);
    }
}
