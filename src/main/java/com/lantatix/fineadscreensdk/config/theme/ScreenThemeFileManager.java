package com.lantatix.fineadscreensdk.config.theme;

import android.content.Context;

import java.io.File;

/**
 * Where photo themes keep their files: files/theme/photo_org_&lt;n&gt;.(jpg|gif) for the original
 * image and files/theme/photo_thumb_&lt;n&gt;.(png|gif) for the thumbnail shown in my themes.
 */
public class ScreenThemeFileManager {
    public final File themeDir;

    public ScreenThemeFileManager(Context context) {
        themeDir = new File(context.getFilesDir(), "theme");
        if (!themeDir.exists()) themeDir.mkdirs();
    }

    public static ScreenThemeFileManager createInstance(Context context) {
        return new ScreenThemeFileManager(context.getApplicationContext());
    }

    public String getPhotoThemeOrgImageFilePath(int timeStamp) {
        return new File(themeDir, "photo_org_" + timeStamp + ".jpg").getAbsolutePath();
    }

    public String getPhotoThemeOrgGifFilePath(int timeStamp) {
        return new File(themeDir, "photo_org_" + timeStamp + ".gif").getAbsolutePath();
    }

    public String getPhotoThemeThumbFilePath(int timeStamp) {
        return new File(themeDir, "photo_thumb_" + timeStamp + ".png").getAbsolutePath();
    }

    public String getPhotoThemeThumbGifFilePath(int timeStamp) {
        return new File(themeDir, "photo_thumb_" + timeStamp + ".gif").getAbsolutePath();
    }
}
