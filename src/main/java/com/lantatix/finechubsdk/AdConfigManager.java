package com.lantatix.finechubsdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantatix.finechubsdk.data.AdConfig;
import com.lantatix.finechubsdk.util.CategoryLoader;

import java.util.ArrayList;

/**
 * The ad platforms of the hub config by placement ("app", "app_news"…) and the icons of the
 * pull-down rope.
 */
public class AdConfigManager {
    public final Context mContext;

    public AdConfigManager(Context context) {
        mContext = context;
    }

    public static AdConfigManager createInstance(Context context) {
        return new AdConfigManager(context);
    }

    public ArrayList<AdConfig> getAdConfigData(String placement) {
        JsonObject config = CategoryLoader.getConfig(mContext);
        if (config == null || !config.has("adConfig") || !config.getAsJsonObject("adConfig").has(placement)) return null;
        return new Gson().fromJson(config.getAsJsonObject("adConfig").get(placement),
                new TypeToken<ArrayList<AdConfig>>() {}.getType());
    }

    public ArrayList<String> getHubIconDatas() {
        JsonObject config = CategoryLoader.getConfig(mContext);
        if (config == null || !config.has("hubIcons")) return null;
        return new Gson().fromJson(config.get("hubIcons"), new TypeToken<ArrayList<String>>() {}.getType());
    }
}
