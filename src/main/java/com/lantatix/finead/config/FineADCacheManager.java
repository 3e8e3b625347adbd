package com.lantatix.finead.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantatix.finead.data.FineADCache;

/**
 * Small key/value cache with an expiry time, kept in shared preferences. An expired entry reads as
 * absent and is removed.
 */
public class FineADCacheManager {
    public static final String PREF_NAME = "finead_cache";
    public static FineADCacheManager instance;
    public final SharedPreferences pref;

    public FineADCacheManager(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        pref = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FineADCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new FineADCacheManager(context);
        }
        return instance;
    }

    public FineADCache getADCacheData(String key) {
        String value = pref.getString(key + ".value", null);
        long expire = pref.getLong(key + ".expire", 0);
        if (value == null) return null;
        if (expire < System.currentTimeMillis()) {
            deleteCacheData(key);
            return null;
        }
        return new FineADCache(key, value, expire);
    }

    /** expireTime is the wall-clock time (ms) after which the entry no longer counts. */
    public void setADCacheData(String key, String value, long expireTime) {
        pref.edit().putString(key + ".value", value).putLong(key + ".expire", expireTime).apply();
    }

    public void deleteCacheData(String key) {
        pref.edit().remove(key + ".value").remove(key + ".expire").apply();
    }
}
