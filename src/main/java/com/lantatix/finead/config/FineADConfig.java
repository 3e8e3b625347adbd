package com.lantatix.finead.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lantatix.util.LogUtil;
import com.lantatix.finead.data.FineADGame;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Identity of this install for the ad SDK: the app key (manifest meta-data "finead_app_key", else
 * the package name), the device id, the advertising id and its status, a UUID made once per
 * install, and the mini games the user has opened.
 */
public class FineADConfig {
    public static final String META_APP_KEY = "finead_app_key";
    public static final int GOOGLE_ADID_STATUS_UNKNOWN = 0;
    public static final int GOOGLE_ADID_STATUS_ACTIVE = 1;
    public static final int GOOGLE_ADID_STATUS_INACTIVE = 2;

    public static final String PREF_NAME = "finead_config";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_ADID = "google_adid";
    public static final String KEY_GAME_CLICK = "game_click";

    public static FineADConfig instance;

    public final Context mContext;
    public final SharedPreferences pref;

    public FineADConfig(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FineADConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FineADConfig(context);
        }
        return instance;
    }

    public String getAppKey() {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object v = ai.metaData.get(META_APP_KEY);
                if (v != null && !TextUtils.isEmpty(v.toString())) {
                    return v.toString();
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return mContext.getPackageName();
    }

    public String getDeviceID() {
        try {
            String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) return id;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return getUUID();
    }

    /** Advertising id, or "" while none is known (then getUUID stands in for it). */
    public String getGoogleADID() {
        return pref.getString(KEY_ADID, "");
    }

    public void setGoogleADID(String adid) {
        pref.edit().putString(KEY_ADID, adid == null ? "" : adid).apply();
    }

    public int getGoogleADIDStatus() {
        return TextUtils.isEmpty(getGoogleADID()) ? GOOGLE_ADID_STATUS_INACTIVE : GOOGLE_ADID_STATUS_ACTIVE;
    }

    public synchronized String getUUID() {
        String uuid = pref.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            pref.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public boolean isGameClick(FineADGame game) {
        if (game == null) return false;
        return pref.getStringSet(KEY_GAME_CLICK, new HashSet<String>()).contains(game.getKey());
    }

    public void setGameClick(FineADGame game) {
        if (game == null) return;
        Set<String> clicked = new HashSet<>(pref.getStringSet(KEY_GAME_CLICK, new HashSet<String>()));
        clicked.add(game.getKey());
        pref.edit().putStringSet(KEY_GAME_CLICK, clicked).apply();
    }
}
