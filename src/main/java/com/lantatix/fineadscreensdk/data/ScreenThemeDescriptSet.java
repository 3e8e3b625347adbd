/*
 * Turns theme descriptions into ScreenTheme objects and builds blank image descriptions. A lazily
 * made shared instance holds the application context, which decodeThemeDescript passes on to
 * createScreenTheme.
 */
package com.lantatix.fineadscreensdk.data;

import android.content.Context;
import android.net.Uri;

import com.lantatix.fineadscreensdk.config.theme.ScreenTheme;
import com.lantatix.fineadscreensdk.config.theme.ScreenThemeDrawable;
import com.jalvano.feature.data.ThemeDescriptSet;

/**
 * theme attribute management class
 */
public class ScreenThemeDescriptSet extends ThemeDescriptSet {
    public static ScreenThemeDescriptSet instance;

    public ScreenThemeDescriptSet(Context context) {
        super(context);
    }

    /**
     * The check-and-create is not synchronized, so two threads calling first at the same time
     * could each build an instance. The application context is stored so the shared instance does
     * not hold an activity.
     */
    public static ScreenThemeDescriptSet getInstace(Context context){
        if(instance == null) {
            instance = new ScreenThemeDescriptSet(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * If building the background drawable fails, the error is printed and the theme is returned
     * without a background drawable.
     */
    public final ScreenTheme createScreenTheme(Context context, ScreenThemeDescript descript) throws Exception{
        ScreenTheme screenTheme = new ScreenTheme(descript);

        try {
            screenTheme.backgroundDrawable = new ScreenThemeDrawable(context, descript);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenTheme;
    }

    /**
     * Types 1001, 1002 and 1003 all use the same builder; any other type, and any failure, is
     * printed and yields null. A null descript also returns null.
     */
    public ScreenTheme decodeThemeDescript(ScreenThemeDescript descript) {
        if(descript == null)    return null;

        ScreenTheme screenTheme = null;

        try {
            switch (descript.type) {
                case 1001:
                case 1002:
                case 1003:
                    screenTheme = createScreenTheme(mContext, descript);
                    break;

                default:
                    throw new Exception("Unsupported ScreenTheme type");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenTheme;
    }

    /**
     * The index is stored as a string, for example 3 becomes "3", and a null image URI is stored
     * as an empty string.
     */
    public ScreenThemeDescript getEmptyImageThemeDescript(int type, int index, Uri imageUri, ScreenThemePhotoData screenThemePhotoData){
        ScreenThemeDescript descript = new ScreenThemeDescript();
        descript.type = type;
        descript.index = String.valueOf(index);
        descript.screenThemePhotoData = screenThemePhotoData;
        if(imageUri != null){
            descript.imageUri = imageUri.toString();
        } else {
            descript.imageUri = "";
        }
        return descript;
    }
}
