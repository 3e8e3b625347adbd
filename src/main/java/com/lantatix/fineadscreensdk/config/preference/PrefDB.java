/*
 * Stores string preferences as key and value rows in a single SQLite table in the app's files
 * directory. getInstance builds one shared instance under a class lock, and the constructor opens
 * the database through the parent class and creates the table if it is missing. getValue reads at
 * most one row for a key, and contains is true when that read finds a row. setValue reads first
 * and then inserts or updates inside a transaction. getValue and setValue are synchronized on the
 * instance, so a read followed by a write in setValue does not interleave with another caller's
 * use of these two methods.
 */
package com.lantatix.fineadscreensdk.config.preference;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.config.Sqlite3;
import com.lantatix.util.LogUtil;

import java.io.File;

/**
 * a class managing the SQLite database : Sqlite3
 */

public class PrefDB extends Sqlite3 {
  private static final String FIELD_KEY = "PREF_KEY";
  private static final String FIELD_VALUE = "PREF_VALUE";

  private static final String TABLE_NAME = "TB_FS_PREFERENCE";
  private static final String WHERE_KEY = FIELD_KEY + " =? ";

  private static final String[] FIELD_SET = {
    FIELD_KEY,
    FIELD_VALUE,
  };

  /**
   * The table declares no key constraint, so one row per key is kept only because setValue checks
   * for an existing row before it inserts.
   */
  private static final String[] DEF_TABLE_SQL = {
    "CREATE TABLE IF NOT EXISTS '" + TABLE_NAME + "' ("
      + "'PREF_KEY' TEXT  NOT NULL, "
      + " 'PREF_VALUE' TEXT "
      + ")",
  };
  private static PrefDB singleton = null;
  public static final String DB_FILE_NAME = "db_first_screen_preference";

  public static class PrefItem {
    public final String key;
    public final String value;

    public PrefItem(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  /**
   * If open() returns false the table is not created, yet the instance is still built and returned
   * by getInstance.
   */
  public PrefDB(Context context, String db_name) {
    super(context, db_name, null);
    if (open() == false) {
      return;
    }

    //정의된 테이블이 없으면 생성
    for (int i=0; i<DEF_TABLE_SQL.length; i++) {
      execSQL(DEF_TABLE_SQL[i]);
    }
  }

  /**
   * close cursor
   * @param cursor
   */
  private void closeCursor(Cursor cursor) {
    if (null == cursor) return;

    try {
      cursor.close();
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }

  /**
   * The result is "<files dir>/db_first_screen_preference", an absolute path that is handed to the
   * parent as the database name.
   */
  private static String getDBPath(Context context){
    String path = context.getFilesDir().getAbsolutePath() + File.separator;

    return path + DB_FILE_NAME;
  }

  /**
   * Only the first caller's context picks the path; later calls return the same instance whatever
   * context they pass.
   */
  public static PrefDB getInstance(Context context) {
    synchronized (PrefDB.class) {
      if (singleton == null) {
        String path = getDBPath(context);
        singleton = new PrefDB(context.getApplicationContext(), path);
      }
      return singleton;
    }
  }

  public boolean contains(String key){
    PrefItem item = getValue(key);
    return item != null;
  }

  /**
   * A null key returns null without a query. Limit "1" returns one row even if duplicates exist,
   * and column index 1 is PREF_VALUE because of the order in FIELD_SET. A row whose stored value
   * is null still yields an item, so contains reports true for it.
   */
  public synchronized PrefItem getValue(String key) {
    if(key == null){
      return null;
    }

    Cursor cursor = null;

    try {
      cursor = mDb.query(TABLE_NAME, FIELD_SET, WHERE_KEY, new String[]{key}, null, null, null, "1");
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          String value = cursor.getString(1);
          return new PrefItem(key, value);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The cursor is closed on every path, including the early return and the exception path.
      closeCursor(cursor);
    }

    return null;
  }

  /**
   * A null or empty key returns false without writing, while a null value is allowed and is stored
   * as a null column. Any exception during the read or write is caught and the method returns
   * false.
   */
  public synchronized boolean setValue(String key, String value){
    LogUtil.e(null, "DB SET VALUE :" + key);

    if(TextUtils.isEmpty(key)){
      return false;
    }

    try {
      PrefItem item = getValue(key);
      ContentValues cv = new ContentValues();
      cv.put(FIELD_VALUE, value);

      // endTransaction in the finally block commits only if setTransactionSuccessful was reached,
      // and otherwise rolls the write back.
      mDb.beginTransactionNonExclusive();
      try {
        if(item == null) {
          // The key column is set only for a new row; an update changes the value column of the
          // rows matched by WHERE_KEY.
          cv.put(FIELD_KEY, key);
          mDb.insert(TABLE_NAME, null, cv);
        } else {
          mDb.update(TABLE_NAME, cv, WHERE_KEY, new String[]{key});
        }

        mDb.setTransactionSuccessful();
      } finally {
        mDb.endTransaction();
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
