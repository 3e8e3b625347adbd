package com.lantatix.fineadscreensdk.screen.loader.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lantatix.finechubsdk.ContentsHubStandInServer;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.util.NewsHubClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsNotiManagerTest {

    private ContentsHubStandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void notificationAndWidgetGetTheHubsOneLineNews() throws Exception {
        server = new ContentsHubStandInServer();
        server.start();
        System.setProperty("server.chub", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();

        // the lock screen's news fetch fills the hub cache the notification reads
        final boolean[] done = {false};
        NewsHubClient hub = new NewsHubClient(context);
        hub.setOnCHubResponseListener(new OnCHubResponseListener() {
            public void onSuccess() { done[0] = true; }
            public void onFailure() { done[0] = true; }
        });
        hub.getNewsContent();
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);

        NewsContentData line = NewsNotiManager.getInstance().getNewsNotiData(context);
        assertEquals("Snow expected tonight", line.getTitle());
        assertEquals("Daily Sky", line.getAuthor());
        assertTrue(line.getNewsUrl().endsWith("article/line"));
    }
}
