package com.lantatix.finechubsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatix.finechubsdk.ContentsHubStandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneLineNewsViewTest {

    private ContentsHubStandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("server.chub");
    }

    private static void waitFor(OneLineNewsView view, int visibility) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getVisibility() != visibility && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void lockScreenLineShowsTheHubHeadlineAndOpensItsLink() throws Exception {
        server = new ContentsHubStandInServer();
        server.start();
        System.setProperty("server.chub", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        final String[] opened = {null};

        OneLineNewsView view = new OneLineNewsView(context);
        view.setNewsView(container, link -> opened[0] = link);
        waitFor(view, View.VISIBLE);

        assertEquals(view, container.getChildAt(0));
        assertEquals("Snow expected tonight", view.titleView.getText().toString());
        view.performClick();
        assertTrue(opened[0].endsWith("article/line"));
    }
}
