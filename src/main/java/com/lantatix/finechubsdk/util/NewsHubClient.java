package com.lantatix.finechubsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lantatix.finechubsdk.data.LineNewsData;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.network.HubHttp;

import java.util.ArrayList;

/**
 * The news the lock screen shows: getNewsContent fetches the screen news and the one-line news
 * from the hub server (path "screen-news") into the cache; getNewsScreenData and getLineNews read
 * the cache.
 */
public class NewsHubClient {
    public static final String KEY_SCREEN = "screen_news";
    public static final String KEY_LINE = "line_news";
    public final Context mContext;
    public OnCHubResponseListener listener;

    public NewsHubClient(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setOnCHubResponseListener(OnCHubResponseListener listener) {
        this.listener = listener;
    }

    public void getNewsContent() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                JsonObject json = JsonParser.parseString(HubHttp.get("screen-news", null)).getAsJsonObject();
                NewsCacheManager cache = NewsCacheManager.createInstance(mContext);
                if (json.has("news")) cache.setValue(KEY_SCREEN, json.get("news").toString());
                if (json.has("lineNews")) cache.setValue(KEY_LINE, json.get("lineNews").toString());
                ok = json.has("news");
            } catch (Exception e) {
                ChubLogUtil.e("NewsHubClient", "screen news not fetched : " + e);
            }
            final boolean success = ok;
            main.post(() -> {
                if (listener == null) return;
                if (success) listener.onSuccess(); else listener.onFailure();
            });
        }, "chub-screen-news").start();
    }

    public ArrayList<NewsContentData> getNewsScreenData() {
        String json = NewsCacheManager.createInstance(mContext).getValue(KEY_SCREEN);
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<ArrayList<NewsContentData>>() {}.getType());
    }

    /** The cached one-line news (empty when there is none). */
    public LineNewsData getLineNews() {
        String json = NewsCacheManager.createInstance(mContext).getValue(KEY_LINE);
        LineNewsData data = json == null ? null : new Gson().fromJson(json, LineNewsData.class);
        return data == null ? new LineNewsData() : data;
    }
}
