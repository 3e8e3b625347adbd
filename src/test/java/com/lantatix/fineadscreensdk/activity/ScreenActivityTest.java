package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.CommonsenseScreenFragment;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.SwipeViewPager;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;
import com.lantatix.finechubsdk.ContentsHubStandInServer;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CamManager;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The lock screen once set up: the selected categories in turn, its drawer menu, flashlight and unlock. */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ContentsHubStandInServer hub;

    @Before
    public void setUp() throws Exception {
        AppDatabase.instance = null; // this test's own settings database
        hub = new ContentsHubStandInServer();
        hub.start();
        System.setProperty("server.chub", hub.baseUrl());
        ShadowSettings.setCanDrawOverlays(true);
        ScreenPreference.getInstance(app).setInitComplete(true);
        ConfigManager config = ConfigManager.getInstance(app);
        config.setSelectedContentsCategory(new ArrayList<>(Arrays.asList("commonsense", "idiom")));
        config.setLastCategoryContentsIdx(-1);
    }

    @After
    public void tearDown() {
        hub.stop();
        System.clearProperty("server.chub");
    }

    /** the lock screen as the screen-off receiver opens it, once its contents are in */
    private ScreenActivity show() throws InterruptedException {
        ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class, new Intent(app, ScreenActivity.class)).setup().get();
        for (int i = 0; i < 200 && a.contentsLoader == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(a.contentsLoader);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the onboarding/permission asks
        return a;
    }

    private View view(ScreenActivity a, String id) {
        return a.overlayRootView.findViewById(a.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    @Test
    public void eachShowingTakesTheNextSelectedCategory() throws Exception {
        ScreenActivity first = show();
        assertEquals("commonsense", first.contentsLoader.getContentsCategory());
        assertTrue(first.contentLayout.getChildCount() > 0);
        assertEquals("idiom", show().contentsLoader.getContentsCategory());
        // the commonsense categories saved again in their dialog: the next commonsense showing remakes its list
        CommonsensePreferenceManager.getInstance(app).saveCategory(CommonsenseDatabase.getInstance(app).getCategoryList());
        assertEquals("commonsense", show().contentsLoader.getContentsCategory());
        // and the next idiom showing still lists the idiom cards
        ScreenActivity idiom = show();
        assertEquals(IdiomDatabase.getInstance(app).getAllData().size(), ((SwipeViewPager) view(idiom, "vp_common_screen")).getAdapter().getCount());
    }

    /** a commonsense card with a clip shows the player; its play button sends the play command to the player page */
    @Test
    public void commonsenseCardWithAClipPlaysItOnTheLockScreen() throws Exception {
        ConfigManager.getInstance(app).setSelectedContentsCategory(new ArrayList<>(Arrays.asList("commonsense")));
        ScreenActivity a = show();
        SwipeViewPager pager = (SwipeViewPager) view(a, "vp_common_screen");
        CommonsenseScreenFragment page = null;
        for (int position = 0; position < pager.getAdapter().getCount() && page == null; position++) {
            pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            CommonsenseScreenFragment p = (CommonsenseScreenFragment) pager.findViewWithTag(position);
            if (p.contentsModel.isVideoContents()) page = p;
        }
        assertNotNull(page);
        assertEquals(View.VISIBLE, page.youtubePlayerView.getVisibility());

        WebView playerPage = null;
        TextView playButton = null;
        for (int i = 0; i < page.youtubePlayerView.getChildCount(); i++) {
            View child = page.youtubePlayerView.getChildAt(i);
            if (child instanceof WebView) playerPage = (WebView) child;
            if (child instanceof TextView && "\u25B6".contentEquals(((TextView) child).getText())) playButton = (TextView) child;
        }
        playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:playVideo()", shadowOf(playerPage).getLastLoadedUrl());
    }

    @Test
    public void drawerMenuOpensAndItsSettingsItemOpensTheSettings() throws Exception {
        ScreenActivity a = show();
        view(a, "bt_setting").performClick();
        // the lock screen's window is not drawn here: run the drawer's slide frame by frame
        for (int i = 0; i < 60 && !a.drawerMenuView.isOpen(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            a.drawerMenuView.drawerLayout.computeScroll();
        }
        assertTrue(a.drawerMenuView.isOpen());

        RecyclerView list = a.drawerMenuView.menuRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ReflectionHelpers.setStaticField(CamManager.class, "sigletone", null);
        ScreenActivity a = show();

        view(a, "bt_fresh").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(a.flashButton.isSelected());

        view(a, "bt_fresh").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(a.flashButton.isSelected());
    }

    @Test
    public void cameraButtonUnlocksAndClosesTheLockScreen() throws Exception {
        ScreenActivity a = show();
        view(a, "bt_camera").performClick();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }
}
