package com.lantatix.finetranslationsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lantatix.finetranslationsdk.database.data.FineTransData;
import com.lantatix.finetranslationsdk.listener.FineTranslateListener;
import com.lantatix.finetranslationsdk.util.TranslationLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Translates text through the translation server (base URL from the system property
 * server.translation). With CACHING, a text already translated between the same two languages
 * is answered from the local cache database instead.
 *
 * Request: GET {base}translate?sl=SRC&tl=TGT&q=TEXT[&engine=E]
 * Answer: JSON {"trans": "...", "dic_html": "..."} (dic_html optional).
 */
public class FineTranslateManager {

    private static final String TAG = "FineTranslateManager";

    /** Look in the cache first and store new translations in it. */
    public static final int CACHING = 1;

    public static final String DEFAULT_SERVER = "https://api.translation.example/";

    private static FineTranslateManager instance = null;

    private final CacheDb cacheDb;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized FineTranslateManager getInstance(Context context) {
        if (instance == null)
            instance = new FineTranslateManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    private FineTranslateManager(Context context) {
        cacheDb = new CacheDb(context);
    }

    public static String getServerUrl() {
        String base = System.getProperty("server.translation", DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Translates text from sourceLang to targetLang on a worker thread and reports to listener.
     *
     * @param engine translation engine to ask the server for, null for its default
     * @param mode CACHING to use the cache; any other value always asks the server
     */
    public void doTranslation(final String engine, final int mode, final String sourceLang, final String targetLang,
                              final String text, final FineTranslateListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FineTransData data = null;
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(sourceLang) && !TextUtils.isEmpty(targetLang)) {
                    if (mode == CACHING)
                        data = cacheDb.find(sourceLang, targetLang, text);
                    if (data == null || data.trans == null) {
                        data = requestTranslation(engine, sourceLang, targetLang, text);
                        if (data != null && data.trans != null && mode == CACHING)
                            cacheDb.save(data);
                    }
                }
                if (listener == null)
                    return;
                if (data != null && data.trans != null) {
                    listener.OnTranslationResult(FineTranslateListener.RESULT_SUCCESS, text, data);
                } else {
                    FineTransData failed = new FineTransData();
                    failed.source_lang = sourceLang;
                    failed.target_lang = targetLang;
                    failed.org = text;
                    listener.OnTranslationResult(FineTranslateListener.RESULT_FAIL, text, failed);
                }
            }
        });
    }

    private FineTransData requestTranslation(String engine, String sourceLang, String targetLang, String text) {
        HttpURLConnection conn = null;
        try {
            String url = getServerUrl() + "translate?sl=" + URLEncoder.encode(sourceLang, "UTF-8")
                    + "&tl=" + URLEncoder.encode(targetLang, "UTF-8")
                    + "&q=" + URLEncoder.encode(text, "UTF-8")
                    + (TextUtils.isEmpty(engine) ? "" : "&engine=" + URLEncoder.encode(engine, "UTF-8"));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                TranslationLog.log(TAG, "translation failed: HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            FineTransData data = new FineTransData();
            data.source_lang = sourceLang;
            data.target_lang = targetLang;
            data.org = text;
            data.trans = json.has("trans") && !json.isNull("trans") ? json.getString("trans") : null;
            data.dic_html = json.optString("dic_html", null);
            data.time = System.currentTimeMillis();
            return data;
        } catch (Exception e) {
            TranslationLog.log(TAG, "translation failed: " + e);
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /** Translations already made, keyed by languages and original text. */
    private static class CacheDb extends SQLiteOpenHelper {
        CacheDb(Context context) {
            super(context, "fine_translation.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tb_trans (source_lang TEXT, target_lang TEXT, org TEXT, trans TEXT, dic_html TEXT, time INTEGER, "
                    + "PRIMARY KEY (source_lang, target_lang, org))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized FineTransData find(String sourceLang, String targetLang, String org) {
            Cursor c = null;
            try {
                c = getReadableDatabase().query("tb_trans", new String[]{"trans", "dic_html", "time"},
                        "source_lang = ? and target_lang = ? and org = ?", new String[]{sourceLang, targetLang, org}, null, null, null, "1");
                if (c.moveToFirst()) {
                    FineTransData data = new FineTransData();
                    data.source_lang = sourceLang;
                    data.target_lang = targetLang;
                    data.org = org;
                    data.trans = c.getString(0);
                    data.dic_html = c.getString(1);
                    data.time = c.getLong(2);
                    return data;
                }
            } catch (Exception e) {
                TranslationLog.log(TAG, "cache read failed: " + e);
            } finally {
                if (c != null)
                    c.close();
            }
            return null;
        }

        synchronized void save(FineTransData data) {
            try {
                ContentValues values = new ContentValues();
                values.put("source_lang", data.source_lang);
                values.put("target_lang", data.target_lang);
                values.put("org", data.org);
                values.put("trans", data.trans);
                values.put("dic_html", data.dic_html);
                values.put("time", data.time);
                getWritableDatabase().insertWithOnConflict("tb_trans", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                TranslationLog.log(TAG, "cache write failed: " + e);
            }
        }
    }
}
