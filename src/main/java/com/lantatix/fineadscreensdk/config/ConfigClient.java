package com.lantatix.fineadscreensdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.data.CategoryDBInfo;
import com.lantatix.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 설정 서버 클라이언트: 컨텐츠 디비 정보와 알림바 쇼핑 설정을 받아온다.
 * <p>
 * 서버 주소는 ConfigManager.getConfigServerUrl() (system property server.config).
 */
public class ConfigClient {
    private static final String TAG = "ConfigClient";

    private final Context mContext;

    public ConfigClient(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static String httpGet(String url) throws Exception {
        return new String(httpGetBytes(url), "UTF-8");
    }

    /** the body of a GET answered 200, else an IOException */
    public static byte[] httpGetBytes(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " : " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 카테고리별 최신 디비 버전과 주소를 받아 저장한다.
     * <p>
     * listener: 1 다운로드가 필요한 디비가 있음, 0 모두 최신, -1 서버 오류 (main thread)
     */
    public void doGetContentsConfigurations(final String[] categories, final ScreenCategoryDBListener listener) {
        new Thread() {
            @Override
            public void run() {
                int result;
                try {
                    ConfigManager configManager = ConfigManager.getInstance(mContext);
                    String url = ConfigManager.getConfigServerUrl() + "contents/config?categories="
                            + URLEncoder.encode(TextUtils.join(",", categories), "UTF-8");
                    JSONObject response = new JSONObject(httpGet(url));
                    JSONArray contents = response.getJSONArray("contents");
                    result = 0;
                    for (int i = 0; i < contents.length(); i++) {
                        JSONObject item = contents.getJSONObject(i);
                        String categoryID = item.getString("category");
                        CategoryDBInfo info = configManager.getCategoryDBInfo(categoryID);
                        if (info == null) info = new CategoryDBInfo(categoryID, null);
                        info.setServerVersion(item.getString("version"));
                        info.setDBUrl(item.getString("url"));
                        configManager.setCategoryDBInfo(categoryID, info.toString());
                        if (info.isRequiredDownloadDB() || !ScreenContentsManager.getInstance(mContext).isDBFileExist(categoryID)) {
                            result = 1;
                        }
                    }
                    configManager.setCategoryDBInfoUpdateDate();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    result = -1;
                }
                LogUtil.e(TAG, "doGetContentsConfigurations : " + result);
                deliver(listener, result);
            }
        }.start();
    }

    /**
     * 알림바 쇼핑 설정을 받아 저장한다. (호출한 스레드에서 실행)
     */
    public void updateNotibarShopping() {
        try {
            ConfigManager configManager = ConfigManager.getInstance(mContext);
            String response = httpGet(ConfigManager.getConfigServerUrl() + "notibar/shopping");
            configManager.setConfigNotibarShopping(response);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    static void deliver(final ScreenCategoryDBListener listener, final int result) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoad(result);
            }
        });
    }
}
