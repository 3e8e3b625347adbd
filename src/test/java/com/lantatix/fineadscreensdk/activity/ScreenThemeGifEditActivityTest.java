package com.lantatix.fineadscreensdk.activity;

import static com.lantatix.fineadscreensdk.activity.ThemeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalvano.feature.data.ThemePhoto;
import com.jalvano.feature.gif.glide.KbdGifDrawable;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeDrawable;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeHistoryDB;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenThemeGifEditActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ThemeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.deviceWithOpenGlEs2(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the lock screen has shown its contents once, and the hub's config was fetched then: the editor previews that screen
        com.lantatix.fineadscreensdk.config.ConfigManager.getInstance(app).setCurrentCategory("todo");
        com.lantatix.finechubsdk.ContentsHubStandInServer hub = new com.lantatix.finechubsdk.ContentsHubStandInServer();
        hub.start();
        System.setProperty("server.chub", hub.baseUrl());
        final boolean[] fetched = {false};
        com.lantatix.finechubsdk.util.CategoryLoader.checkContentsHubConfig(app, true, new com.lantatix.finechubsdk.interfaces.OnConfigListener() {
            @Override public void onSuccess() { fetched[0] = true; }
            @Override public void onFailure() { }
        });
        waitFor(() -> fetched[0]);
        hub.stop();
        System.clearProperty("server.chub");
        for (File dir : new File[]{app.getFilesDir(), app.getExternalFilesDir(null)}) {
            if (dir != null) ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        }
    }

    /** A two-frame GIF the user picked from the gallery (each frame with its control block, 100 ms). */
    private File gallerGif() throws Exception {
        java.awt.image.BufferedImage a = new java.awt.image.BufferedImage(40, 60, java.awt.image.BufferedImage.TYPE_BYTE_INDEXED);
        File file = new File(app.getCacheDir(), "kbd_bg_pick.gif");
        javax.imageio.ImageWriter w = javax.imageio.ImageIO.getImageWritersByFormatName("gif").next();
        try (javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(file)) {
            w.setOutput(out);
            w.prepareWriteSequence(null);
            for (int i = 0; i < 2; i++) {
                java.awt.Graphics2D g = a.createGraphics();
                g.setColor(i == 0 ? java.awt.Color.RED : java.awt.Color.BLUE);
                g.fillRect(0, 0, 40, 60);
                g.dispose();
                w.writeToSequence(new javax.imageio.IIOImage(a, null, w.getDefaultImageMetadata(new javax.imageio.ImageTypeSpecifier(a), null)), null);
            }
            w.endWriteSequence();
        }
        return file;
    }

    @Test
    public void pickedGifOpensTheGifEditorWhichEncodesTheTheme() throws Exception {
        File gif = gallerGif();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String uri = Uri.fromFile(gif).toString();
        // what the photo home does for a picked image
        PhotoThemeEditActivity.startActivity(home, new ThemePhoto(1002, -1, uri, uri, null, 2048, null, null, null));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenThemeGifEditActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("EXTRA_IS_GIF", false));

        ScreenThemeGifEditActivity editor = Robolectric.buildActivity(ScreenThemeGifEditActivity.class, intent).setup().get();
        // the edit state is restored (onPostExecute) before the user can move the speed bar
        waitFor(() -> editor.gifDrawable != null && editor.originalPhotoData != null && editor.photoEditView.readyForGif);
        assertEquals(2, editor.gifDrawable.getFrameCount());
        // the preview shows the lock screen's contents over the picked image
        assertNotNull(editor.contentsImage.getDrawable());

        // slower and played three times
        editor.photoEditView.speedSeekBar.setProgress(0);
        editor.repeatCount = 3;
        editor.finishButton.performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        PhotoThemeHistory history = ScreenThemeHistoryDB.getInstance(app).getRecentHistory();
        assertNotNull(history);
        assertTrue(history.thumbImage.endsWith(".gif"));
        assertEquals(3, history.screenThemePhotoData.getRepeatCount());
        // the encoded theme is a real GIF with the two frames
        KbdGifDrawable saved = new KbdGifDrawable(Files.readAllBytes(new File(history.thumbImage).toPath()));
        assertEquals(2, saved.getFrameCount());
        assertTrue(history.orgImage.endsWith(".gif") && new File(history.orgImage).length() == gif.length());

        // the lock screen plays the theme at a quarter speed (400 ms a frame) three times over
        ShadowSettings.setCanDrawOverlays(true);
        ScreenPreference.getInstance(app).setInitComplete(true);
        ScreenActivity lock = Robolectric.buildActivity(ScreenActivity.class, new Intent(app, ScreenActivity.class)).setup().get();
        Drawable background = lock.photoView.getDrawable();
        int first = frame(background);
        ShadowLooper.idleMainLooper(380, TimeUnit.MILLISECONDS);
        assertEquals(first, frame(background));
        ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        assertNotEquals(first, frame(background));
        assertTrue(((Animatable) background).isRunning());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(((Animatable) background).isRunning());
    }

    /** The colour of the frame the background draws (Robolectric's canvas draws no matrix-scaled bitmap to look at). */
    private static int frame(Drawable d) {
        d.setBounds(0, 0, 40, 60);
        d.draw(new Canvas(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)));
        return ((ScreenThemeDrawable) d).bitmap.getPixel(20, 30);
    }
}
