package com.lantatix.fineadscreensdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflatesLayoutAndFindsViewsByName() {
        ResourceLoader loader = ResourceLoader.createInstance(context);
        View root = loader.inflateLayout("finecommon_layout_activity_screen_intro");
        ImageView icon = loader.findViewById(root, "iv_icon");
        assertTrue(icon != null);
        assertEquals(loader.id.get("iv_icon"), icon.getId());
        assertNull(loader.findViewById(root, "no_such_id_anywhere"));
    }

    @Test
    public void valuesByName() {
        ResourceLoader loader = ResourceLoader.createInstance(context);
        assertEquals("Weather", loader.getString("app_name"));
        assertEquals(Color.parseColor("#FF3D7BF7"), loader.getThemeColor());
        assertEquals(0, loader.layout.get("no_such_layout_anywhere"));
        assertEquals("", loader.getString("no_such_string_anywhere"));
    }
}
