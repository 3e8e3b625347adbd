package com.lantatix.fineadscreensdk.activity;

import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.layout;
import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.texts;
import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemeHistoryFragment;
import com.lantatix.fineadscreensdk.activity.fragment.SettingBaseFragment;
import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemePhotoFragment;
import com.lantatix.fineadscreensdk.theme.ThemeServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemeSelectActivityV2Test {
    private ThemeServerStub stub;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.resetSingletons();
        stub = new ThemeServerStub().start();
        System.setProperty("server.theme", stub.baseUrl());
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("server.theme");
    }

    @Test
    public void pickerOpensOnThePhotoHomeWithTheServersThemes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenThemeSelectActivityV2 activity = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemePhotoFragment home = (ScreenThemePhotoFragment) activity.mCurrentFragment;

        // recommended photos, GIFs and the keyword ranking arrive from the theme server
        waitFor(() -> home.recommendPhotos != null && home.recommendPhotos.size() == 5
                && home.recommendGifs.size() == 4 && "sea".equals(home.keywordText.getText().toString()));
        assertEquals("1", home.keywordNumber.getText().toString());

        // photo and my-theme tabs; the last tab leads to the first screen
        assertTrue(activity.findViewById(activity.themeResources.id.get("tab_0")).isSelected());
        assertEquals(View.GONE, activity.findViewById(activity.themeResources.id.get("tab_1")).getVisibility());
        assertEquals(View.GONE, activity.findViewById(activity.themeResources.id.get("tab_2")).getVisibility());
        assertEquals(activity.getString(com.jalvano.feature.R.string.fassdk_tab_first_screen),
                ((TextView) activity.findViewById(activity.themeResources.id.get("tab_4")).findViewById(activity.themeResources.id.get("labelView"))).getText().toString());

        // the home lists the strips: 3 recommended photos in a row, then the GIF strip, then the gallery
        RecyclerView list = (RecyclerView) activity.findViewById(activity.themeResources.id.get("listview"));
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Recommended photos|More|"));
        assertTrue(shown, shown.contains("Recommended GIFs|More|GIF|GIF|GIF|"));
        assertTrue(shown, shown.contains("My photos|"));

        // my themes tab: empty history
        activity.findViewById(activity.themeResources.id.get("tab_3")).performClick();
        assertTrue(activity.mCurrentFragment instanceof ScreenThemeHistoryFragment);
        View view = activity.mCurrentFragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(activity.themeResources.id.get("noThemeView")).getVisibility());
        assertEquals(3, activity.currentTab);
    }

    @Test
    public void theSettingsThemeRowOpensThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSettingActivity settings = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.getStartActivityIntent(app, ScreenSettingActivity.SETTING_ID_DISPLAY)).setup().get();
        settings.currentFragment.findSettingItemHolder(SettingBaseFragment.ITEM_THEME).ll_item.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScreenThemeSelectActivityV2.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra(ScreenThemeSelectActivityV2.EXTRA_THEME_MODE, -1));
    }
}
