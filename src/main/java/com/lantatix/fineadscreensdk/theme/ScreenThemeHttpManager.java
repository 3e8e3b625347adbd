package com.lantatix.fineadscreensdk.theme;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvano.feature.network.data.FineAppImageSearchResult;
import com.jalvano.feature.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the photo theme server: recommended themes, the keyword ranking, the photo theme
 * info (promotions and the home strips), search and image reports. Answers are kept in
 * ThemeConfigDb, where the theme screens read them; listeners are called on the main thread.
 * The server's base URL is the system property server.theme (default: the service's own host).
 */
public class ScreenThemeHttpManager {
    public static final String DEFAULT_BASE_URL = "https://api.photo-service.example/";
    public static final String API = "keyboard/photoThemeImage/";
    public static final int TIMEOUT_MS = 15000;

    private static ScreenThemeHttpManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told whether a request succeeded. */
    public static class SimpleServerListener {
        public void onSendToServerDone(boolean bSuccess) {
        }
    }

    public interface OnSearchListener {
        /** On failure the result is null and t tells why. */
        void onSearchDone(List<FineAppImageSearchResult.ImageObject> imageObjectList,
                          List<FineAppImageSearchResult.ImageObject> recommendImageObjects,
                          FineAppImageSearchResult fineAppImageSearchResult, Throwable t);
    }

    private ScreenThemeHttpManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenThemeHttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenThemeHttpManager(context);
        }
        return instance;
    }

    public static String getBaseUrl() {
        String base = System.getProperty("server.theme", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    /** Recommended still ("still") or GIF ("gif") themes, saved as the home strips. */
    public void reloadRecommendTheme(final String imageCategory, final int offset, final int size, final SimpleServerListener listener) {
        run(listener, () -> {
            JSONObject o = getJson("recommend?type=" + enc(imageCategory) + "&offset=" + offset + "&size=" + size);
            JSONArray images = o.optJSONArray("images");
            if (images == null) return false;
            if ("gif".equalsIgnoreCase(imageCategory)) {
                ThemeConfigDb.getInstance(context).saveRecommendGifStringJsonArray(images);
            } else {
                ThemeConfigDb.getInstance(context).saveRecommendPhotoStringJsonArray(images);
            }
            return true;
        });
    }

    public void reloadThemeKeywordRankList(final SimpleServerListener listener) {
        run(listener, () -> {
            JSONObject o = getJson("keywordRank");
            JSONArray keywords = o.optJSONArray("keywords");
            if (keywords == null) return false;
            ThemeConfigDb.getInstance(context).saveThemeKeyword(keywords);
            return true;
        });
    }

    /** Images offered when a search finds nothing. */
    public void reloadRecommendThemeForSearch(final SimpleServerListener listener) {
        run(listener, () -> {
            JSONObject o = getJson("recommendForSearch");
            if (o.optJSONArray("recommendedImages") == null) return false;
            ThemeConfigDb.getInstance(context).saveRecommendListForSearch(o.toString());
            return true;
        });
    }

    /** Promotions and the recommended photo and GIF strips of the home. */
    public void reloadPhotoThemeInfo(final SimpleServerListener listener) {
        run(listener, () -> {
            JSONObject o = getJson("info");
            ThemeConfigDb db = ThemeConfigDb.getInstance(context);
            JSONArray promotions = o.optJSONArray("promotions");
            if (promotions != null) db.savePromotionStringJsonArray(promotions);
            JSONArray photos = o.optJSONArray("recommendPhotos");
            if (photos != null) db.saveRecommendPhotoStringJsonArray(photos);
            JSONArray gifs = o.optJSONArray("recommendGifs");
            if (gifs != null) db.saveRecommendGifStringJsonArray(gifs);
            return true;
        });
    }

    public void searchForTheme(final String keyword, final boolean isSearchPhoto, final boolean isSearchGif, final OnSearchListener listener) {
        executor.execute(() -> {
            FineAppImageSearchResult result = null;
            Throwable error = null;
            try {
                String body = get("search?keyword=" + enc(keyword) + "&still=" + isSearchPhoto + "&gif=" + isSearchGif);
                result = new Gson().fromJson(body, FineAppImageSearchResult.class);
            } catch (Throwable t) {
                ErrorLogger.printStackTrace(t);
                error = t;
            }
            final FineAppImageSearchResult r = result;
            final Throwable t = error;
            mainHandler.post(() -> {
                if (listener == null) return;
                List<FineAppImageSearchResult.ImageObject> images = r != null && r.images != null ? r.images : new ArrayList<>();
                List<FineAppImageSearchResult.ImageObject> recommended = r != null && r.recommendedImages != null ? r.recommendedImages : new ArrayList<>();
                listener.onSearchDone(images, recommended, r, t);
            });
        });
    }

    /** Reports an image (its source URL) as adult, violent, copyright or other, with the user's e-mail and text. */
    public void sendImageReport(final String imageUri, final String source, final String email, final String type, final String content, final SimpleServerListener listener) {
        run(listener, () -> {
            JsonObject body = new JsonObject();
            body.addProperty("imageUrl", imageUri);
            body.addProperty("source", source);
            body.addProperty("email", email);
            body.addProperty("type", type);
            body.addProperty("content", content);
            JSONObject o = new JSONObject(post("report", body.toString()));
            return o.optInt("resultCode") == 200;
        });
    }

    /** Suggests that a prohibited word should be allowed. */
    public String suggestFilteringKeyword(String keyword, String fullText) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("keyword", keyword);
        body.addProperty("fullText", fullText);
        return post("suggestFilteringKeyword", body.toString());
    }

    private interface Call {
        boolean run() throws Exception;
    }

    private void run(final SimpleServerListener listener, final Call call) {
        executor.execute(() -> {
            boolean ok;
            try {
                ok = call.run();
            } catch (Throwable t) {
                ErrorLogger.printStackTrace(t);
                ok = false;
            }
            final boolean result = ok;
            if (listener != null) mainHandler.post(() -> listener.onSendToServerDone(result));
        });
    }

    private static String enc(String s) {
        return s == null ? "" : Uri.encode(s);
    }

    private JSONObject getJson(String path) throws Exception {
        JSONObject o = new JSONObject(get(path));
        if (o.optInt("resultCode", 200) != 200) throw new Exception("resultCode " + o.optInt("resultCode"));
        return o;
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(getBaseUrl() + API + path).openConnection();
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        return read(c);
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(getBaseUrl() + API + path).openConnection();
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try {
            int code = c.getResponseCode();
            if (code != 200) throw new Exception("HTTP " + code);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int r;
                while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
                return out.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }
}
