/*
 * Stores a single setting, whether the hanja is hidden, as a boolean under "IsHanjaHide" in the
 * preferences file "chunjamun_setting", through one shared instance from getInstance. Reads
 * default to false when nothing was saved.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lantatix.fineadscreensdk.common.SdkPreferences;

public class ChunjamunSettings extends SdkPreferences {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private final String hanjaKey = "IsHanjaHide";

    private static class InstanceHolder {
        private static final ChunjamunSettings instance = new ChunjamunSettings();
    }

    /**
     * Each call replaces the stored context; only the first one reaches the private constructor.
     */
    public static ChunjamunSettings getInstance(Context context){
        appContext = context;
        return InstanceHolder.instance;
    }

    public boolean isHanjaHide()
    {
        return getSharedPreferences().getBoolean(hanjaKey, false);
    }

    public void setIsHanjaHide(boolean bHide)
    {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(hanjaKey, bHide);
        // apply writes in the background, but later reads through the same preferences object
        // already see the new value.
        editor.apply();
    }
    private ChunjamunSettings()
    {
        super(appContext, "chunjamun_setting");
    }
}
