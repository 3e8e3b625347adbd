package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvano.feature.network.data.FineAppImageSearchResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds pictures for an English word card through the image search server (base URL from the
 * system property server.imagesearch). GET {base}search?query=WORD&type=wordcard&count=3,
 * answered as FineAppImageSearchResult JSON. Results come back on the main thread.
 */
public class FineAppImageSearchClient {

    public static final String DEFAULT_SERVER = "https://api.imagesearch.example/";
    public static final int WORD_CARD_IMAGE_COUNT = 3;

    /** Gets the found images, or null and the error. */
    public interface OnSearchListener {
        void onSearchDone(List<FineAppImageSearchResult.ImageObject> imageResultList, Throwable throwable);
    }

    private static FineAppImageSearchClient instance = null;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FineAppImageSearchClient getInstance(Context context) {
        if (instance == null)
            instance = new FineAppImageSearchClient();
        return instance;
    }

    private FineAppImageSearchClient() {
    }

    /**
     * Searches pictures of word for a word card. An empty word, an error, or a word the server
     * filters (resultCode other than 200) gives null and an exception.
     */
    public void searchForWordCard(final String word, final OnSearchListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<FineAppImageSearchResult.ImageObject> images = null;
                Throwable error = null;
                try {
                    if (TextUtils.isEmpty(word))
                        throw new IllegalArgumentException("no word");
                    String base = System.getProperty("server.imagesearch", DEFAULT_SERVER);
                    if (!base.endsWith("/"))
                        base += "/";
                    URL url = new URL(base + "search?query=" + URLEncoder.encode(word, "UTF-8")
                            + "&type=wordcard&count=" + WORD_CARD_IMAGE_COUNT);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    try {
                        if (conn.getResponseCode() != 200)
                            throw new java.io.IOException("HTTP " + conn.getResponseCode());
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) > 0)
                            out.write(buf, 0, n);
                        in.close();
                        FineAppImageSearchResult result = new Gson().fromJson(out.toString("UTF-8"), FineAppImageSearchResult.class);
                        if (result == null || result.resultCode != 200)
                            throw new java.io.IOException("search refused: " + (result == null ? "empty" : result.resultCode + " " + result.filteringKeyword));
                        images = result.images;
                    } finally {
                        conn.disconnect();
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final List<FineAppImageSearchResult.ImageObject> found = images;
                final Throwable failure = error;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchDone(found, failure);
                        }
                    });
                }
            }
        });
    }
}
