package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.RemoteClickActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.StubConfigServer;
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.TNotificationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test state of a single-contents host app (e.g. the humor or idiom app): the package info names
 * that app, so its status-bar notification and widget show its own contents; the config server
 * stand-in turns the notification bar on (Korean), and the user's notification is on. Shows what
 * the user gets: the notification's view, the page a tap on it opens, a home widget's text.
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

    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** Posts the status-bar notification and returns its view. */
    public View notificationView() {
        TNotificationManager.updateNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(TNotificationManager.NOTI_ID).contentView.apply(app, new FrameLayout(app));
    }

    public TextView text(View view, String idName) {
        return view.findViewById(id(idName, "id"));
    }

    /** Taps the notification's contents and returns what the tap opens. */
    public Intent tap(View notification) {
        notification.findViewById(id("btn_app", "id")).performClick();
        Robolectric.buildActivity(RemoteClickActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Puts a home widget of the given layout and returns its text view. */
    public TextView widgetText(String layout, String textId) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(ScreenWidgetProvider.class, id(layout, "layout"));
        new ScreenWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
        return text(widgets.getViewFor(widgetId), textId);
    }
}
