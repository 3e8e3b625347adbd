package com.lantatix.finechubsdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.finechubsdk.data.AppAdData;
import com.lantatix.finechubsdk.data.AppAdResponse;
import com.lantatix.finechubsdk.util.ChubLogUtil;

import java.util.HashMap;

/**
 * Asks the CPI platform of the hub config (its URL and key) for recommended apps; the listener
 * gets an AppAdResponse on the main thread.
 */
public class FinewordsCpiConnectionManager {
    public final Context mContext;
    public OnContentsDataListener listener;

    public interface OnContentsDataListener {
        void onSuccess(Object object);

        void onFailure();
    }

    public FinewordsCpiConnectionManager(Context context) {
        mContext = context;
    }

    public void setOnContentsDataListener(OnContentsDataListener listener) {
        this.listener = listener;
    }

    public void requestHttpFinewords(final String url, final String key, final int count) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AppAdResponse response = null;
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", key);
                params.put("count", String.valueOf(count));
                JsonObject json = JsonParser.parseString(HubHttp.get(url, params)).getAsJsonObject();
                if (json.has("apps") && json.get("apps").isJsonArray()) {
                    response = new AppAdResponse();
                    for (JsonElement e : json.getAsJsonArray("apps")) {
                        response.appAdArrayList.add(new Gson().fromJson(e, AppAdData.class));
                    }
                }
            } catch (Exception e) {
                ChubLogUtil.e("FinewordsCpi", "apps not fetched : " + e);
            }
            final AppAdResponse result = response;
            main.post(() -> {
                if (listener == null) return;
                if (result != null) listener.onSuccess(result); else listener.onFailure();
            });
        }, "chub-cpi").start();
    }
}
