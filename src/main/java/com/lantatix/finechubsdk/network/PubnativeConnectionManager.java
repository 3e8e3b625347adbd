package com.lantatix.finechubsdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatix.finechubsdk.data.AppAdResponse;
import com.lantatix.finechubsdk.data.PubnativeAdItem;
import com.lantatix.finechubsdk.util.ChubLogUtil;

/**
 * Asks the Pubnative platform of the hub config (its URL) for recommended apps; the listener gets
 * an AppAdResponse of PubnativeAdItems on the main thread.
 */
public class PubnativeConnectionManager {
    public final Context mContext;
    public OnContentsDataListener listener;

    public interface OnContentsDataListener {
        void onSuccess(Object object);

        void onFailure();
    }

    public PubnativeConnectionManager(Context context) {
        mContext = context;
    }

    public void setOnContentsDataListener(OnContentsDataListener listener) {
        this.listener = listener;
    }

    public void requestHttpPubnative(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AppAdResponse response = null;
            try {
                if (url == null) throw new Exception("no pubnative url");
                JsonObject json = JsonParser.parseString(HubHttp.get(url, null)).getAsJsonObject();
                if (json.has("ads") && json.get("ads").isJsonArray() && json.getAsJsonArray("ads").size() > 0) {
                    response = new AppAdResponse();
                    for (JsonElement e : json.getAsJsonArray("ads")) {
                        response.appAdArrayList.add(new Gson().fromJson(e, PubnativeAdItem.class));
                    }
                }
            } catch (Exception e) {
                ChubLogUtil.e("Pubnative", "apps not fetched : " + e);
            }
            final AppAdResponse result = response;
            main.post(() -> {
                if (listener == null) return;
                if (result != null) listener.onSuccess(result); else listener.onFailure();
            });
        }, "chub-pubnative").start();
    }
}
