package com.lantatix.fineadscreensdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valdavia.weatherlibrary.WeatherTestState;
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity;
import com.valdavia.weatherlibrary.stub.WeatherStubServer;
import com.valdavia.weatherlibrary.util.WeatherDbManager;
import com.valdavia.weatherlibrary.util.WeatherPreferences;

import com.ralvarel.english.db.AppDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The lock screen's home widget: the app's category (weather here) with a click that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherStubServer server;

    @Before
    public void setUp() throws Exception {
        AppDatabase.instance = null; // this test's own settings database
        WeatherTestState.INSTANCE.reset();
        server = WeatherStubServer.startAndConfigure();
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty("server.weather");
        System.clearProperty("server.place");
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void widgetShowsThePlacesWeatherAndItsClickOpensTheWeatherScreen() throws Exception {
        WeatherDbManager.getInstance(app).insertUserPlaceData("placeBusan", "Busan, Korea", 35.18, 129.08, 98, 76, "Asia/Seoul", "Busan", "지역_검색_행정구역");
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = manager.createWidget(ScreenWidgetProvider.class, app.getResources().getIdentifier("fassdk_widget_weather", "layout", app.getPackageName()));
        WeatherPreferences.getInstance(app).getPreferencesEditor().putString("위젯_설정_" + widgetId,
                "{\"placeKey\":\"placeBusan\",\"weatherInfoType\":0,\"backgroundColorType\":1,\"backgroundAlpha\":0.5,\"isWhiteFontColor\":false}").commit();
        new ScreenWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});

        String address = null;
        for (int i = 0; i < 300 && !"Busan".equals(address); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            View v = manager.getViewFor(widgetId);
            TextView tv = v == null ? null : v.findViewById(id("tv_widget_address"));
            address = tv == null ? null : tv.getText().toString();
        }
        assertEquals("Busan", address);

        while (shadowOf(app).getNextStartedActivity() != null) ;
        manager.getViewFor(widgetId).findViewById(id("ll_widget")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherContentsActivity.class.getName(), started.getComponent().getClassName());
    }
}
