/*
 * Stores idiom screen options in the SharedPreferences file "idiom_setting": whether example
 * sounds are shown, the character mode and a first-run flag for that mode. As with the database,
 * getInstance sets the static context before the holder first builds the single instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.utill;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantatix.fineadscreensdk.common.SdkPreferences;

public class IdiomSetting extends SdkPreferences {

    public static Context appContext;
    public static IdiomSetting getInstance(Context ctx){
        appContext = ctx;
        return IdiomSettingHolder.instance;
    }

    public static class IdiomSettingHolder {
        public static final IdiomSetting instance = new IdiomSetting();
    }

    public IdiomSetting(){
        super(appContext, "idiom_setting");
    }

    /**
     * The defaults when a key is unset are true for example sound, 0 for character mode and true
     * for first run.
     */
    public final String keyShowExampleSound = "IS_SHOW_EXAMPLE_SOUND";
    public final String keyCharacterMode = "IDIOM_CHARACTER_MODE";
    public final String keyFirstRunCharacterMode = "IDIOM_FIRST_RUN_CHARACTER_MODE";
    public boolean isShowExampleSound(){
        return getSharedPreferences().getBoolean(keyShowExampleSound, true);
    }
    public void setIsShowExampleSound(boolean showSound){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(keyShowExampleSound, showSound);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
    public int getIdiomCharacterMode(){
        return getSharedPreferences().getInt(keyCharacterMode, 0);
    }
    public void setIdiomCharacterMode(int mode){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(keyCharacterMode, mode);
        editor.apply();
    }
    public boolean isFirstRunCharacterMode(){
        return getSharedPreferences().getBoolean(keyFirstRunCharacterMode, true);
    }
    public void setFirstRunCharacterMode(boolean isFirstRun){
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(keyFirstRunCharacterMode, isFirstRun);
        editor.apply();
    }
}
