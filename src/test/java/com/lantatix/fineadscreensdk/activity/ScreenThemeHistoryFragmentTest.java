package com.lantatix.fineadscreensdk.activity;

import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.layout;
import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvano.feature.util.ThemeUtil2;
import com.lantatix.fineadscreensdk.activity.fragment.ScreenThemeHistoryFragment;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeFileManager;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemeHistoryFragmentTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ScreenThemeFileManager files = ScreenThemeFileManager.createInstance(app);
        ScreenThemeHistoryDB db = ScreenThemeHistoryDB.getInstance(app);
        for (int i = 1; i <= 3; i++) {
            File thumb = new File(files.getPhotoThemeThumbFilePath(i));
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            db.saveHistory(PhotoThemeHistory.createPhotoThemeHistory("Theme " + i, thumb, thumb, null, new ScreenThemePhotoData()));
            Thread.sleep(2);
        }
    }

    private ScreenThemeHistoryFragment openMyThemes(ScreenThemeSelectActivityV2 picker) {
        picker.findViewById(picker.themeResources.id.get("tab_3")).performClick();
        ShadowLooper.idleMainLooper();
        ScreenThemeHistoryFragment f = (ScreenThemeHistoryFragment) picker.mCurrentFragment;
        layout(f.recyclerView);
        return f;
    }

    @Test
    public void myThemesListsTheHistoryAndDeletesWhatIsPicked() throws Exception {
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemeHistoryFragment f = openMyThemes(picker);
        String shown = texts(f.recyclerView);
        assertTrue(shown, shown.startsWith("Theme 3|Theme 2|Theme 1|"));

        // edit mode: the theme in use (first) cannot be picked; pick the last one and delete it
        f.deleteButton.performClick();
        RecyclerView list = f.recyclerView;
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Delete 1 theme(s)", f.deleteAreaView.getText().toString());
        f.deleteAreaView.performClick();
        ShadowLooper.idleMainLooper();
        ((com.jalvano.feature.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ScreenThemeHistoryDB.getInstance(app).loadHistory().size());
        assertFalse(f.mIsEditMode);
        layout(f.recyclerView);
        assertFalse(texts(f.recyclerView).contains("Theme 1"));
    }

    @Test
    public void aThemeIsSharedThroughTheFileProvider() throws Exception {
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemeHistoryFragment f = openMyThemes(picker);
        f.shareImageFile(picker, ScreenThemeHistoryDB.getInstance(app).getRecentHistory().thumbImage);
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(stream), stream != null && "content".equals(stream.getScheme()));
    }

    @Test
    public void openingAThemeOfTheHistoryEditsItAgain() throws Exception {
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemeHistoryFragment f = openMyThemes(picker);
        f.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(ScreenThemePhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("EXTRA_FROM_HISTORY", false));
        assertTrue(edit.getStringExtra("EXTRA_HISTORY_DATA").contains("Theme 2"));
    }

    @Test
    public void saveToPicturesWritesTheThemeIntoTheDevicePictures() throws Exception {
        ScreenThemeSelectActivityV2 picker = Robolectric.buildActivity(ScreenThemeSelectActivityV2.class,
                ScreenThemeSelectActivityV2.getIntent(app)).setup().get();
        ScreenThemeHistoryFragment f = openMyThemes(picker);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the device's pictures (the media store) number the first image of this screen 1
        shadowOf(picker.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        f.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(picker.themeResources.id.get("ll_theme_download")).performClick();

        ContentValues values = shadowOf(picker.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/" + ThemeUtil2.getAppName(app), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(new File(ScreenThemeHistoryDB.getInstance(app).getRecentHistory().thumbImage).length(), saved.size());
        assertEquals("Theme 3 was saved to your pictures.", ShadowToast.getTextOfLatestToast());
    }
}
