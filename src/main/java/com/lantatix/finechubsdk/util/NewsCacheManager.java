package com.lantatix.finechubsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantatix.finechubsdk.data.NewsItem;

import java.util.ArrayList;

/** The news of each category, kept in shared preferences; a category is refreshed after 30 minutes. */
public class NewsCacheManager {
    public static final String PREF_NAME = "chub_news";
    public static final long REFRESH = 30 * 60 * 1000L;
    public final SharedPreferences pref;

    public NewsCacheManager(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        pref = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static NewsCacheManager createInstance(Context context) {
        return new NewsCacheManager(context);
    }

    /** True when the category's news should be fetched again. */
    public boolean checkCategoryNewsUpdateTime(String category) {
        long time = pref.getLong("time_" + category, 0);
        return !pref.contains("news_" + category) || Math.abs(System.currentTimeMillis() - time) > REFRESH;
    }

    public void setCategoryNewsList(String category, String jsonArray) {
        pref.edit().putString("news_" + category, jsonArray).putLong("time_" + category, System.currentTimeMillis()).apply();
    }

    public ArrayList<NewsItem> getCategoryNewsList(String category) {
        String json = pref.getString("news_" + category, null);
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<ArrayList<NewsItem>>() {}.getType());
    }

    public void setValue(String key, String json) {
        pref.edit().putString(key, json).apply();
    }

    public String getValue(String key) {
        return pref.getString(key, null);
    }
}
