package com.lantatix.fineadscreensdk.activity;

import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemePhotoFragment;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.lantatix.fineadscreensdk.data.ScreenThemeDescript;
import com.lantatix.fineadscreensdk.theme.ThemeServerStub;
import com.lantatix.fineadscreensdk.util.ThemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoThemeEditActivityTest {
    private ThemeServerStub stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.resetSingletons();
        stub = new ThemeServerStub().start();
        System.setProperty("server.theme", stub.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.deviceWithOpenGlEs2(app);
        // the user allowed what the theme picker asks for on this Android version (the images)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // room on the device for the theme files
        for (File dir : new File[]{app.getFilesDir(), app.getExternalFilesDir(null)}) {
            if (dir != null) ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        }
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty("server.theme");
    }

    /** Picks the first recommended photo on the picker's home and returns the editor intent it starts. */
    private Intent pickRecommendedPhoto() throws Exception {
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemePhotoFragment home = (ScreenThemePhotoFragment) picker.mCurrentFragment;
        waitFor(() -> home.recommendPhotos != null && home.recommendPhotos.size() == 5);
        ThemeTestSupport.layout(home.recyclerView);
        View firstPhoto = home.recyclerView.findViewById(picker.themeResources.id.get("iv_def_photo_1"));
        assertEquals(View.VISIBLE, firstPhoto.getVisibility());
        firstPhoto.performClick();
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoIsDownloadedAndTheEditorAppliesIt() throws Exception {
        Intent intent = pickRecommendedPhoto();
        assertEquals(ScreenThemePhotoEditActivity.class.getName(), intent.getComponent().getClassName());
        Uri local = Uri.parse(intent.getStringExtra("EXTRA_IMAGE_URI"));
        assertEquals("file", local.getScheme());
        assertTrue(new File(local.getPath()).length() > 0);
        // the server's address is kept so the image can be reported
        assertTrue(intent.getStringExtra("EXTRA_IMAGE_FROM_URI").startsWith(stub.baseUrl()));

        ScreenThemePhotoEditActivity editor = Robolectric.buildActivity(ScreenThemePhotoEditActivity.class, intent).setup().get();
        waitFor(() -> editor.originalPhotoData != null && editor.progressLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, editor.reportView.getVisibility());

        editor.opacity = 55;
        editor.finishButton.performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // the lock screen's theme is the saved photo, and my themes has it first
        ScreenThemeDescript current = ThemeUtil.getInstance(app).getCurrentThemeInfo();
        assertNotNull(current);
        assertTrue(new File(Uri.parse(current.imageUri).getPath()).exists());
        assertEquals(55, ThemeUtil.getInstance(app).getThemeOpacity());
        PhotoThemeHistory history = ScreenThemeHistoryDB.getInstance(app).getRecentHistory();
        assertEquals(55, history.screenThemePhotoData.getOpacity());
        assertEquals(new File(Uri.parse(current.imageUri).getPath()).getPath(), history.orgImage);
        assertNotNull(ThemeUtil.getInstance(app).getTheme().backgroundDrawable);
    }
}
