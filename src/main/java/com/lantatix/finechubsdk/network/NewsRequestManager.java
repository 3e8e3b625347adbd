package com.lantatix.finechubsdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.finechubsdk.interfaces.OnCHubResponseListener;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.util.NewsCacheManager;

import java.util.HashMap;

/**
 * Fetches the news of a category from the hub server (path "news") into the news cache; the
 * listener is called on the main thread.
 */
public class NewsRequestManager {
    public final Context mContext;
    public OnCHubResponseListener listener;

    public NewsRequestManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setOnCHubResponseListener(OnCHubResponseListener listener) {
        this.listener = listener;
    }

    public void requestCategoryNews(final String section, final String category) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("section", section);
                params.put("category", category);
                JsonObject json = JsonParser.parseString(HubHttp.get("news", params)).getAsJsonObject();
                if (json.has("news") && json.get("news").isJsonArray()) {
                    NewsCacheManager.createInstance(mContext).setCategoryNewsList(category, json.get("news").toString());
                    ok = true;
                }
            } catch (Exception e) {
                ChubLogUtil.e("NewsRequestManager", "news not fetched : " + e);
            }
            final boolean success = ok;
            main.post(() -> {
                if (listener == null) return;
                if (success) listener.onSuccess(); else listener.onFailure();
            });
        }, "chub-news").start();
    }
}
