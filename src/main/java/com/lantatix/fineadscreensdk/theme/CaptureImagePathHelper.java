package com.lantatix.fineadscreensdk.theme;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where a photo taken for a theme is written: cache/theme_capture/capture_&lt;time&gt;.jpg, a folder
 * the theme camera FileProvider (&lt;package&gt;.provider.themecam) shares with the camera app.
 */
public class CaptureImagePathHelper {
    public static final String DIR = "theme_capture";
    public final Context context;

    private CaptureImagePathHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CaptureImagePathHelper createInstance(Context context) {
        return new CaptureImagePathHelper(context);
    }

    /** A new file URI for the next picture. */
    public Uri createCaptureImageSavePathUri() {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists()) dir.mkdirs();
        return Uri.fromFile(new File(dir, "capture_" + System.currentTimeMillis() + ".jpg"));
    }
}
