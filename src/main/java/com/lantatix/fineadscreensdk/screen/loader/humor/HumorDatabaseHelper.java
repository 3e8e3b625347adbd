/*
 * Stores humor entries in one SQLite table and hands out random samples of them: up to 20 rows for
 * the pager, or one row for a notification. getInstance creates the single helper and its writable
 * database and keeps both in static fields. Every other method first calls ensureDatabaseOpen,
 * which reads those fields, so getInstance must run before any of them. Writes come in through
 * insertData one row at a time, and deletePlatform or deleteTable clear rows before a refill.
 */
package com.lantatix.fineadscreensdk.screen.loader.humor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Humor TABLE
 *
 **/
public class HumorDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once by getInstance and never replaced; ensureDatabaseOpen reopens through it.
     */
    public static HumorDatabaseHelper instance;
    /**
     * Shared handle used by every query; ensureDatabaseOpen swaps in a new one when this one has
     * been closed.
     */
    public static SQLiteDatabase database;

    public HumorDatabaseHelper(Context context) {
        // Schema version 1; raising it makes onUpgrade drop the table and every stored row with
        // it.
        super(context, "humor.db", null, 1);
    }

    /**
     * The first Context passed in is kept for the life of the process, and later calls ignore
     * their argument. The writable database is opened here, reopened if closed, and shared by
     * every method through the static field.
     */
    public static synchronized HumorDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HumorDatabaseHelper(context);
            database = instance.getWritableDatabase();
        }
        return instance;
    }

    public final synchronized void ensureDatabaseOpen() {
        if (!database.isOpen()) {
            database = instance.getWritableDatabase();
        }
    }

    /**
     * Empties the table but keeps its schema, so later inserts need no onCreate.
     */
    public synchronized void deleteTable() {
        ensureDatabaseOpen();

        // 리스트를 초기화
        database.delete("HUMOR_TABLE", null, null);
    }

    /**
     * Removes the rows of one platform, so its refetched rows replace them.
     */
    public synchronized void deletePlatform(String platform) {
        ensureDatabaseOpen();

        database.delete("HUMOR_TABLE", "platform = ?", new String[] {platform});
    }

    /**
     * Returns at most 20 rows in random order, or an empty list when the table is empty or the
     * query throws. Type 0 is set on each item so HumorPagerAdapter renders it as a humor card.
     */
    public synchronized ArrayList<HumorData> getHumorData() {
        ensureDatabaseOpen();

        ArrayList<HumorData> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT title, description, humorUrl, imgUrl"
                    + " FROM HUMOR_TABLE ORDER BY RANDOM() LIMIT 20";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HumorData data = new HumorData();
                    data.setType(0);
                    // Indexes 0 to 3 follow the column order of the SELECT above, so reordering
                    // the query means changing these reads too.
                    data.setHumorTitle(cursor.getString(0));
                    data.setHumorDescription(cursor.getString(1));
                    data.setHumorUrl(cursor.getString(2));
                    data.setHumorImageUrl(cursor.getString(3));
                    result.add(data);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The close sits after the catch, so a cursor that failed while being read is still
        // released.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null when the table is empty or the query throws, so callers must check. Unlike
     * getHumorData, no type is set here.
     */
    public synchronized HumorData getNotiHumorData() {
        ensureDatabaseOpen();

        HumorData result = null;
        Cursor cursor = null;
        try {
            String query = "SELECT title, description, humorUrl, imgUrl" +
                    " FROM HUMOR_TABLE ORDER BY RANDOM() LIMIT 1";
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = new HumorData();
                cursor.moveToFirst();
                result.setHumorTitle(cursor.getString(0));
                result.setHumorDescription(cursor.getString(1));
                result.setHumorUrl(cursor.getString(2));
                result.setHumorImageUrl(cursor.getString(3));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Null or empty values are skipped. Each call runs its own transaction, and an exception is
     * logged rather than thrown; in that case the transaction ends without being marked
     * successful, so nothing from this call is kept.
     */
    public synchronized void insertData(ContentValues insertValues) {
        ensureDatabaseOpen();

        if (insertValues != null && insertValues.size() > 0) {
            database.beginTransaction();
            try {
                database.insert("HUMOR_TABLE", null, insertValues);
                database.setTransactionSuccessful();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The platform column is read only by deletePlatform, which clears one platform's rows.
        db.execSQL("CREATE TABLE HUMOR_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, platform TEXT, title TEXT, " +
                "description TEXT, humorUrl TEXT, imgUrl TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "HUMOR_TABLE");
        // Recreates the schema after the drop, so an upgrade always leaves an empty table.
        onCreate(db);
    }
}
