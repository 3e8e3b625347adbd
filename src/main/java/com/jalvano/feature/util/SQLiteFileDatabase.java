package com.jalvano.feature.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the theme feature's small databases: one SQLite file at a given path, opened once and
 * kept open by the single instance of each subclass.
 */
public class SQLiteFileDatabase {
    public final Context mContext;
    public final String mDbPath;
    public final SQLiteDatabase.CursorFactory mFactory;
    public SQLiteDatabase mDb;

    public SQLiteFileDatabase(Context context, String dbPath, SQLiteDatabase.CursorFactory factory) {
        mContext = context;
        mDbPath = dbPath;
        mFactory = factory;
    }

    /** Opens (creating if needed) the database file; false when it cannot be opened. */
    public synchronized boolean open() {
        if (mDb != null && mDb.isOpen()) return true;
        try {
            mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, mFactory);
            return true;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
            mDb = null;
        }
        return false;
    }

    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /** Runs a statement; failures are logged. */
    public void execSQL(String sql) {
        try {
            mDb.execSQL(sql);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public void execSQL(String sql, Object[] args) {
        try {
            mDb.execSQL(sql, args);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
