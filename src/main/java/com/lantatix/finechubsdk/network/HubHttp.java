package com.lantatix.finechubsdk.network;

import android.net.Uri;

import com.lantatix.finechubsdk.CHubManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET requests of the content hub. Paths are resolved against the hub server (system property
 * server.chub); the hub's app key and the advertising id go with every request.
 */
public class HubHttp {
    public static final String DEFAULT_SERVER = "https://api.contentshub.example/api/";

    public static String getServerUrl() {
        return System.getProperty("server.chub", DEFAULT_SERVER);
    }

    public static String buildUrl(String pathOrUrl, Map<String, String> params) {
        String base = pathOrUrl.startsWith("http") ? pathOrUrl : getServerUrl() + pathOrUrl;
        Uri.Builder b = Uri.parse(base).buildUpon();
        if (CHubManager.getHubAppKey() != null) b.appendQueryParameter("appKey", CHubManager.getHubAppKey());
        if (CHubManager.getAdid() != null) b.appendQueryParameter("adid", CHubManager.getAdid());
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    /** The body of a 200 answer; throws otherwise. Call it off the main thread. */
    public static String get(String pathOrUrl, Map<String, String> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(buildUrl(pathOrUrl, params)).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            int code = conn.getResponseCode();
            if (code != 200) throw new Exception("HTTP " + code);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
