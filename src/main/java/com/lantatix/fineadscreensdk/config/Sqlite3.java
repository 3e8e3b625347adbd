package com.lantatix.fineadscreensdk.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantatix.util.LogUtil;

/**
 * A SQLite database at a given path, opened (and created) on demand; subclasses run their SQL on mDb.
 */
public class Sqlite3 {
    protected final Context mContext;
    protected final String mDbPath;
    protected final SQLiteDatabase.CursorFactory mFactory;
    protected SQLiteDatabase mDb;

    public Sqlite3(Context context, String dbPath, SQLiteDatabase.CursorFactory factory) {
        mContext = context;
        mDbPath = dbPath;
        mFactory = factory;
    }

    /** Opens the database for reading and writing, creating the file if needed; false when it cannot. */
    public boolean open() {
        try {
            if (mDb == null || !mDb.isOpen()) {
                mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, mFactory);
            }
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }
}
