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

import com.jalvano.feature.fragment.ThemePhotoFragment;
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
public class ScreenThemeRecommendActivityTest {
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
    public void moreOnTheGifStripOpensTheGifRecommendList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the picker opened in GIF-recommend mode (as a notice's link does) starts the list
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app, 2)).setup().get();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(ScreenThemeRecommendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1007, started.getIntExtra("EXTRA_RECOMMEND_TYPE", 0));

        ScreenThemeRecommendActivity activity = Robolectric.buildActivity(ScreenThemeRecommendActivity.class, started).setup().get();
        ThemePhotoFragment list = activity.mCurrentFragment;
        waitFor(() -> list.recommendGifs != null && list.recommendGifs.size() == 4 && list.viewMode == 2);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertEquals(activity.getString(com.jalvano.feature.R.string.libthm_recommend_gif_theme), activity.titleText.getText().toString());
        layout(list.recyclerView);
        String shown = texts(list.recyclerView);
        // 4 GIFs: two rows of GIF marks (3 + 1)
        assertTrue(shown, shown.contains("GIF|GIF|GIF|") && shown.split("GIF\\|", -1).length - 1 >= 4);

        // back arrow: cancelled
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
