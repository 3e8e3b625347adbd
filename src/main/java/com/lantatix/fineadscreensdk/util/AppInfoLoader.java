package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantatix.fineadscreensdk.config.ConfigClient;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.LogUtil;

import org.json.JSONObject;

/**
 * Fetches the store-page data of an app (its name and icon) from the config server's app-info
 * service: GET &lt;server.config&gt;appinfo?package=&lt;package&gt;. The listener hears the answer on
 * the main thread.
 */
public class AppInfoLoader {

    public interface AppInfoLoaderListener {
        /** isSuccess false (and data null) when the server had no app info or could not be reached */
        void onAppInfoReceived(boolean isSuccess, AppInfoData data);
    }

    /** the store-page data of one app */
    public static class AppInfoData {
        public String package_name;
        public String app_name;
        public String icon_url;

        public String toJson() {
            return new Gson().toJson(this);
        }

        /** null for an empty or broken text */
        public static AppInfoData fromJson(String json) {
            if (TextUtils.isEmpty(json)) return null;
            try {
                return new Gson().fromJson(json, AppInfoData.class);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                return null;
            }
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppInfoLoader(Context context) {
        this.context = context;
    }

    /** asks the server for the app's name and icon on a thread of its own */
    public void doGetAppInfoByPlayStore(final String packageName, final AppInfoLoaderListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppInfoData data = null;
                try {
                    if (!TextUtils.isEmpty(packageName)) {
                        String url = Uri.parse(ConfigManager.getConfigServerUrl()).buildUpon().appendEncodedPath("appinfo")
                                .appendQueryParameter("package", packageName).build().toString();
                        JSONObject json = new JSONObject(new String(ConfigClient.httpGetBytes(url), "UTF-8"));
                        String name = json.optString("app_name", "");
                        if (!TextUtils.isEmpty(name)) {
                            data = new AppInfoData();
                            data.package_name = packageName;
                            data.app_name = name;
                            data.icon_url = json.optString("icon_url", null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                final AppInfoData result = data;
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAppInfoReceived(result != null, result);
                        }
                    });
                }
            }
        }, "app-info").start();
    }
}
