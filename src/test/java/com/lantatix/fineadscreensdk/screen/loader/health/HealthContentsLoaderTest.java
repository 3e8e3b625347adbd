package com.lantatix.fineadscreensdk.screen.loader.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthContentsLoaderTest {

    @Test
    public void healthPageIsReadyAtOnceAndShowsItsCard() {
        Context context = RuntimeEnvironment.getApplication();
        HealthContentsLoader loader = new HealthContentsLoader(context);
        final int[] prepared = {0};
        loader.prepareContents(result -> prepared[0] = result);
        assertEquals(1, prepared[0]);

        LinearLayout screen = new LinearLayout(context);
        loader.setView(screen);
        assertEquals(1, screen.getChildCount());
        TextView title = screen.findViewById(ResourceLoader.createInstance(context).id.get("tv_health_title"));
        assertEquals("Health", title.getText().toString());
        // no settings of its own on the settings page
        assertNull(loader.getContenstSetting());
    }
}
