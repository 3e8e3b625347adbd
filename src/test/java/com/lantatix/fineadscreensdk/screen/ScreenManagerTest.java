package com.lantatix.fineadscreensdk.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.ChunjamunContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.CommonsenseContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.english.EnglishContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.health.HealthContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.humor.HumorContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.idiom.IdiomContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.news.NewsContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.OptimizerContentsLoaderKt;
import com.lantatix.fineadscreensdk.screen.loader.todo.TodoContentsLoader;
import com.lantatix.fineadscreensdk.screen.loader.weather.WeatherContentsLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    /** every content category the lock screen can show gets its own loader; "app" is the manifest's loader */
    @Test
    public void everyContentsCategoryGivesItsLoader() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Class<?>> loaders = new LinkedHashMap<>();
        loaders.put("app", WeatherContentsLoader.class);
        loaders.put("humor", HumorContentsLoader.class);
        loaders.put("news", NewsContentsLoader.class);
        loaders.put("optimization", OptimizerContentsLoaderKt.class);
        loaders.put("todo", TodoContentsLoader.class);
        loaders.put("weather", WeatherContentsLoader.class);
        loaders.put("english", EnglishContentsLoader.class);
        loaders.put("commonsense", CommonsenseContentsLoader.class);
        loaders.put("idiom", IdiomContentsLoader.class);
        loaders.put("chunjamun", ChunjamunContentsLoader.class);
        loaders.put("health", HealthContentsLoader.class);

        ScreenManager manager = new ScreenManager(screen);
        for (Map.Entry<String, Class<?>> e : loaders.entrySet()) {
            ScreenContentsLoader loader = manager.getScreenContentsLoader(e.getKey());
            assertEquals(e.getKey(), e.getValue(), loader.getClass());
            assertEquals(e.getKey(), loader.getContentsCategory());
            assertEquals(e.getKey(), manager.getCurrentCategory());
        }
        assertNull(manager.getScreenContentsLoader("unknown"));
    }
}
