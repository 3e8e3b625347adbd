package com.lantatix.fineadscreensdk.config.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lantatix.fineadscreensdk.data.PhotoThemeHistory;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.SQLiteFileDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "My themes": the photo themes the user applied, newest first. Each entry is kept as JSON under
 * its hash key; saving an entry again moves it to the top. The newest entry is the theme in use.
 */
public class ScreenThemeHistoryDB extends SQLiteFileDatabase {
    public static final String TABLE = "tb_theme_history";
    private static ScreenThemeHistoryDB instance;

    public ScreenThemeHistoryDB(Context context, String dbPath) {
        super(context, dbPath, null);
        if (open()) {
            execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (hash_key TEXT PRIMARY KEY NOT NULL, json TEXT, saved_at INTEGER)");
        }
    }

    public static synchronized ScreenThemeHistoryDB getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ScreenThemeHistoryDB(app, new File(app.getFilesDir(), "db_theme_history").getAbsolutePath());
        }
        return instance;
    }

    public synchronized void saveHistory(PhotoThemeHistory history) {
        if (history == null || mDb == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("hash_key", history.getHashKey());
            values.put("json", history.toJsonString());
            values.put("saved_at", System.currentTimeMillis());
            mDb.insertWithOnConflict(TABLE, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public synchronized List<PhotoThemeHistory> loadHistory() {
        List<PhotoThemeHistory> list = new ArrayList<>();
        if (mDb == null) return list;
        Cursor cursor = null;
        try {
            cursor = mDb.query(TABLE, new String[]{"json"}, null, null, null, null, "saved_at DESC, rowid DESC");
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                PhotoThemeHistory h = PhotoThemeHistory.fromString(gson, cursor.getString(0));
                if (h != null) list.add(h);
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /** The newest entry, or null when there is none. */
    public PhotoThemeHistory getRecentHistory() {
        List<PhotoThemeHistory> list = loadHistory();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Removes the entry and its thumbnail file. */
    public synchronized void deleteThemeByKey(String key) {
        if (key == null || mDb == null) return;
        try {
            for (PhotoThemeHistory h : loadHistory()) {
                if (key.equals(h.getHashKey()) && h.thumbImage != null) {
                    new File(h.thumbImage).delete();
                }
            }
            mDb.delete(TABLE, "hash_key = ?", new String[]{key});
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }
}
