package com.lantatix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void layoutByNameIsInflatedWithItsViewsFoundByName() {
        View root = RManager.getLayout(context, "finecommon_layout_activity_screen_intro");
        View icon = root.findViewById(RManager.getID(context, "iv_icon"));
        assertTrue(icon instanceof ImageView);
        assertEquals(RManager.getLayoutID(context, "finecommon_layout_activity_screen_intro"),
                RManager.r(context, "layout", "finecommon_layout_activity_screen_intro"));
    }

    @Test
    public void textAndColourByName() {
        assertEquals("Weather", RManager.getText(context, "app_name"));
        assertNotEquals(0, RManager.getColorID(context, "apps_theme_color"));
    }

    @Test
    public void unknownNamesGiveNothing() {
        assertEquals(0, RManager.getID(context, "no_such_id_anywhere"));
        assertEquals("", RManager.getText(context, "no_such_string_anywhere"));
        assertNull(RManager.getLayout(context, "no_such_layout_anywhere"));
        assertNull(RManager.getDrawable(context, "no_such_drawable_anywhere"));
    }
}
