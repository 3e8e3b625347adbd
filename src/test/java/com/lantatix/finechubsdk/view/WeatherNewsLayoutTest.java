package com.lantatix.finechubsdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatix.finechubsdk.ContentsHubRule;
import com.lantatix.finechubsdk.activity.CHubWebViewActivity;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.util.NewsCacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherNewsLayoutTest {
    @Rule
    public final ContentsHubRule server = new ContentsHubRule();
    final String[] heard = {null};
    final OnCHubResponseListener listener = new OnCHubResponseListener() {
        @Override
        public void onSuccess() {
            heard[0] = "success";
        }

        @Override
        public void onFailure() {
            heard[0] = "failure";
        }
    };

    void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && heard[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weatherNewsIsFetchedShownAndOpensInTheHubWebView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherNewsLayout layout = new WeatherNewsLayout(app);
        layout.setOnCHubResponseListener(listener);
        layout.setData(0xff111111, 0xff222222, 0xff333333);
        waitForAnswer();

        assertEquals("success", heard[0]);
        assertEquals(2, layout.getChildCount());
        TextView title = (TextView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        assertEquals("Heavy rain warning for the coast", title.getText().toString());
        assertEquals(0xff111111, title.getCurrentTextColor());

        layout.getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CHubWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "article/w2", opened.getStringExtra("url"));
    }

    @Test
    public void freshCacheIsShownWithoutAskingTheServerAndNoNewsIsAFailure() {
        Application app = RuntimeEnvironment.getApplication();
        NewsCacheManager.createInstance(app).setCategoryNewsList("weather", "[]");
        WeatherNewsLayout layout = new WeatherNewsLayout(app);
        layout.setOnCHubResponseListener(listener);
        layout.setData(0, 0, 0);

        assertEquals("failure", heard[0]);
        assertEquals(0, layout.getChildCount());
    }
}
