/*
 * Keeps a content database, copied from the app assets on first use, together with a separate user
 * database that is attached to it under the alias user_db. Most methods first call opendatabase,
 * which opens both handles only when needed and keeps them open: mSQLiteDatabase for content and
 * writableDatabase for user data. User state lives in small tables for bookmarks, study results,
 * shown and repeat marks, recent searches and category selection, plus tb_noti, whose number
 * column picks a setting and whose id column holds its value. tb_list and tb_new_list are rebuilt
 * from the content tables joined with these user tables, and a UI position maps to tb_list.num
 * minus one. Errors are printed and swallowed, so callers get default values instead of
 * exceptions.
 */
package com.lantatix.fineadscreensdk.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.common.activity.BaseToolbarActivity;
import com.lantatix.fineadscreensdk.common.activity.CategoryActivity;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseBookmarkModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsensePreferenceManager;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag passed to LogUtil by getNotiDataID and setNotiData.
     */
    public static final String TAG = "e";

    /**
     * Absolute path of the content database file, resolved once in the constructor; the asset copy
     * writes here and every open reads from here.
     */
    public String dbPath;
    /**
     * Absolute path of the user database file, which opendatabase opens with openOrCreateDatabase
     * and attaches to the content handle.
     */
    public String userDbPath;
    /**
     * Asset file name of the content database; setList and setNewList also test it for the
     * substrings "commonsense" and "idiom" to pick which SQL to run.
     */
    public String dbName;

    /**
     * Handle on the content file with user_db attached, so queries run through it (getCursor,
     * setList, setNewList) can reach tb_contents and the user tables in one statement.
     */
    public SQLiteDatabase mSQLiteDatabase;
    /**
     * Handle on the user file only; queryCursor and nearly all writes go through it, so
     * tb_contents is not reachable through this handle.
     */
    public SQLiteDatabase writableDatabase;
    public Context context;
    /**
     * Records whether the last open attempt found the content file; opendatabase sets it to false
     * when opening throws.
     */
    public boolean isAvailable = true;
    /**
     * Replaced by a fresh map from tb_bookmark on every loadBookmark call.
     */
    public LinkedHashMap<Integer, Boolean> bookmarkMap;
    /**
     * Replaced by a fresh snapshot of tb_study on every call to getInCorrectList,
     * getInCorrectSize, isCorrect and loadCorrect.
     */
    public HashMap<Integer, Boolean> studyMap;


    /**
     * Resolves both file paths through getDatabasePath and opens nothing; name goes to
     * SQLiteOpenHelper as well, so helper calls such as getReadableDatabase act on the same
     * content file.
     */
    public CommonDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @NonNull String userDB) {
        super(context, name, factory, version);
        this.context = context;
        this.dbName = name;
        dbPath = this.context.getDatabasePath(dbName).getAbsolutePath();
        userDbPath = this.context.getDatabasePath(userDB).getAbsolutePath();
    }

    /**
     * Copies the asset named dbName to dbPath byte for byte, 1024 bytes at a time, replacing
     * whatever file is there; a missing asset throws IOException, which prepareDatabase catches.
     */
    public final synchronized void copyDatabaseFromAssets() throws IOException {
        InputStream mInput = context.getAssets().open(dbName);
        OutputStream mOutput = new FileOutputStream(dbPath);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at the end of the asset stream, which ends the loop.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * Answers whether the content file exists; any exception while resolving the path is printed
     * and leaves the answer false.
     */
    public synchronized boolean checkdatabase() {
        boolean checkdb = false;
        try {
            File dbfile = context.getDatabasePath(dbPath);
            checkdb = dbfile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkdb;
    }

    // Databases stay open between calls; closing is intentionally a no-op.
    @Override
    public synchronized void close() {

    }

    /**
     * Creates tb_bookmark in the user database and, when an existing table lacks the time column,
     * moves its rows into a table that has one.
     */
    public synchronized void createBookmarkTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_bookmark (" +
                    "id INTEGER PRIMARY KEY," +
                    " isBookmark INTEGER," +
                    " time TEXT)");

            // Older tables lack the "time" column: migrate them through a copy.
            Cursor cursor = queryCursor("SELECT * FROM tb_bookmark");
            // getColumnIndex returns -1 for a column the query did not return, so a negative value
            // means the old schema; the cursor is closed before the schema is changed.
            int columnIndex = cursor.getColumnIndex("time");
            cursorClose(cursor);
            if (columnIndex < 0) {
                // Builds the new layout as dump; if a dump table was left by an earlier failed
                // run, IF NOT EXISTS lets it be reused.
                writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS dump (" +
                        "id INTEGER PRIMARY KEY," +
                        " isBookmark INTEGER," +
                        " time TEXT)");

                // Only id and isBookmark are copied, so migrated rows get a NULL time; SQLite
                // sorts NULL first in ascending order, which places them ahead of every later
                // bookmark in getBookmarkHashMap.
                writableDatabase.execSQL("INSERT INTO dump(id, isBookmark) " +
                        "SELECT id, isBookmark FROM tb_bookmark");

                writableDatabase.execSQL("DROP TABLE tb_bookmark");
                // The rename puts the new layout back under the name every other query uses.
                writableDatabase.execSQL("ALTER TABLE dump RENAME TO tb_bookmark");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }

    }


    /**
     * Creates the per-category row holding content count, number, title and the isChecked flag
     * that setList and setNewList filter on.
     */
    public synchronized void createCategoryTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_category_list (" +
                    "id INTEGER PRIMARY KEY," +
                    " count INTEGER," +
                    " number INTEGER," +
                    " title TEXT," +
                    " isChecked INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Rebuilds both lists in order: createNewListTable first drops and refills tb_new_list, then
     * tb_list is dropped, recreated and refilled by setList from the finally block, which runs
     * even if the DDL failed.
     */
    public synchronized void createListTable() {
        opendatabase();
        createNewListTable();
        try {
            // Dropping an AUTOINCREMENT table also clears its sqlite_sequence entry, so num
            // restarts at 1 and matches insert order 1..n, which getIdFromPosition,
            // getPositionFromId and setOrder rely on.
            writableDatabase.execSQL("DROP TABLE IF EXISTS tb_list");
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_list (" +
                    "num INTEGER PRIMARY KEY AUTOINCREMENT," + " id INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setList();
        }

    }

    /**
     * Drops and recreates tb_new_list with isShown left NULL on every row, then fills it through
     * setNewList; getNewDataId treats NULL as not yet shown.
     */
    public synchronized void createNewListTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("DROP TABLE IF EXISTS tb_new_list");
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_new_list (" +
                    "num INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " id INTEGER," +
                    " isShown INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setNewList();
        }

    }

    /**
     * tb_noti is a key/value store: number is the key (1 noti id, 2 order, 3 list changed, 4
     * seeing all, 5 category changed, 6 repeat mode, 7 explain hidden) and id holds the value.
     */
    public synchronized void createNotiTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_noti (" +
                    "number INTEGER PRIMARY KEY," + " id INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * searchText is the primary key, so setRecent's INSERT OR REPLACE refreshes the time of a
     * repeated search instead of adding a second row.
     */
    public synchronized void createRecentTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_recent_search (" +
                    "searchText text PRIMARY KEY UNIQUE," + " searchTime text)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * A set of ids: a row means the entry is marked for repeat, and setList filters on it in
     * repeat mode.
     */
    public synchronized void createRepeatTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_repeat (" +
                    "id INTEGER PRIMARY KEY UNIQUE)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Rows marked 1 by setOrder are the ones getOrderForCompare skips and deleteShownList clears.
     */
    public synchronized void createShownTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_shown (" +
                    "id INTEGER PRIMARY KEY," + " isShown INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }


    /**
     * isCorrect is 1 or 0; an id with no row counts as neither correct nor wrong in loadCorrect.
     */
    public synchronized void createStudyTable() {
        opendatabase();
        try {
            writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_study (" +
                    "id INTEGER PRIMARY KEY," + " isCorrect INTEGER)");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Creates the user tables once, guarded by preference flags; when isCreatedNewTable is still
     * false it clears isCreatedUserTable, so the tables are built again even if they were built
     * before.
     */
    public synchronized void createUserTable(SdkPreferences preferenceManager) {
        if (!preferenceManager.isCreatedNewTable()) {
            preferenceManager.setIsCreatedNewTable(true);
            preferenceManager.setIsCreatedUserTable(false);
        }

        if (!preferenceManager.isCreatedUserTable()) {
            // The flag is set before the tables are created, so later calls skip this block
            // whatever the creates below do.
            preferenceManager.setIsCreatedUserTable(true);

            createRepeatTable();
            createShownTable();
            createNotiTable();
            createBookmarkTable();
            createStudyTable();
            createRecentTable();

            // Only a CommonsensePreferenceManager gets the category table; it is created before
            // createListTable because the commonsense query in setList joins tb_category_list.
            if(preferenceManager instanceof CommonsensePreferenceManager) {
                createCategoryTable();
                ((CommonsensePreferenceManager) preferenceManager).saveCategory(CommonsensePreferenceManager.getInstance(context).getCategoryList());
                // Removes any category row with id 0, matching getCategoryPreviousVersion, which
                // also skips id 0.
                deleteCategorySetting(0);
            }

            // Runs last, because setList reads tb_shown, tb_repeat and tb_noti (through
            // isRepeatMode), all created above.
            createListTable();

        }

    }

    /**
     * Null-safe close, so finally blocks can call it even when no query ran or the query failed.
     */
    public synchronized void cursorClose(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }

    /**
     * Ensures the content file exists; getReadableDatabase goes through SQLiteOpenHelper, which
     * creates the databases directory and an empty file at dbPath before the asset copy overwrites
     * it.
     */
    public final synchronized void prepareDatabase() {
        boolean dbExist = checkdatabase();

        if (dbExist == false) {
            this.getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Clears every recent search.
     */
    public synchronized void deleteAllRecent() {
        opendatabase();
        try {
            writableDatabase.execSQL("DELETE FROM tb_recent_search");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * valuesNotIn is pasted into the IN list as it stands, so it must be a comma-separated list of
     * ids; for example "1,3" keeps rows 1 and 3 and deletes every other category.
     */
    public synchronized void deleteCategory(String valuesNotIn) {
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_category_list WHERE id NOT IN(" + valuesNotIn + ")";
            writableDatabase.execSQL(querySql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
            cursorClose(null);
        }
    }

    /**
     * Deletes one category row by id; an id with no row changes nothing.
     */
    public synchronized void deleteCategorySetting(int categoryId) {
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_category_list WHERE id=" + categoryId;
            writableDatabase.execSQL(querySql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * The search text is bound as an argument, so quotes in it are stored and matched as plain
     * text.
     */
    public synchronized void deleteRecent(String text) {
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_recent_search\n" +
                    "WHERE searchText = ?";
            writableDatabase.execSQL(querySql, new Object[]{text});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Clears every repeat mark; setList reads tb_repeat only in repeat mode.
     */
    public synchronized void deleteRepeatList(){
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_repeat";
            writableDatabase.execSQL(querySql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Removes shown marks only for ids present in the current tb_list, so marks for entries
     * outside the list are kept; getOrderForCompare and setOrder call this once the whole list has
     * been seen, so the cycle starts again.
     */
    public synchronized void deleteShownList() {
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_shown\n" +
                    "WHERE id in (\n" +
                    "SELECT tb_shown.id FROM tb_shown\n" +
                    "JOIN tb_list ON tb_list.id = tb_shown.id)";
            writableDatabase.execSQL(querySql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Deletes only the correct answers; rows with isCorrect 0 remain, so wrong answers are still
     * listed.
     */
    public synchronized void deleteStudyList() {
        opendatabase();
        try {
            String querySql = "DELETE FROM tb_study WHERE isCorrect = 1";
            writableDatabase.execSQL(querySql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Left empty: the schema comes from the asset copy and from the create methods, not from
     * SQLiteOpenHelper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Runs a raw query on the user database handle; it returns null when the query throws, and the
     * caller owns and must close the returned cursor.
     */
    public final synchronized Cursor queryCursor(String query) {
        opendatabase();
        Cursor cursor = null;
        try {
            cursor = writableDatabase.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Posts to the main looper, so it can be called from any thread.
     */
    public final void showToast(final String s) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads every bookmark row, including those set to 0, which come back as false; ordering by
     * time puts the oldest change first in the LinkedHashMap's iteration order.
     */
    public synchronized LinkedHashMap<Integer, Boolean> getBookmarkHashMap() {

        opendatabase();
        LinkedHashMap<Integer, Boolean> bookmarkMap = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_bookmark\n" +
                    "ORDER BY time ASC";
            cursor = queryCursor(querySql);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int bookmark = cursor.getInt(cursor.getColumnIndex("isBookmark"));
                    bookmarkMap.put(id, bookmark == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }

        return bookmarkMap;
    }

    /**
     * Reads tb_bookmark through the content handle, where an unqualified name resolves to the main
     * database before user_db, then writes each row into the user database through setBookmark,
     * which stamps it with the current time.
     */
    public synchronized void getBookmarkPreviousVersion() {
        ArrayList<CommonsenseBookmarkModel> cList = new ArrayList<>();

        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_bookmark";
            cursor = getCursor(querySql);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommonsenseBookmarkModel bookmarkModel = new CommonsenseBookmarkModel();
                    bookmarkModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    bookmarkModel.setBookmark(cursor.getInt(cursor.getColumnIndex("isBookmark")) == 1 ? true : false);
                    cList.add(bookmarkModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
            // The copy runs in finally, after the cursor is closed, so the rows read before any
            // failure are still saved.
            for(CommonsenseBookmarkModel bookmark : cList){
                setBookmark(bookmark.getId(), bookmark.isBookmark());
            }
        }
    }

    /**
     * Returns every category sorted by title; an empty list means the table is empty or the query
     * failed.
     */
    public synchronized ArrayList<CommonCategoryModel> getCategoryList() {
        opendatabase();
        ArrayList<CommonCategoryModel> cList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_category_list\n" +
                    "ORDER BY\n" +
                    "tb_category_list.title ASC";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommonCategoryModel category = new CommonCategoryModel();
                    category.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    category.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    category.setNo(cursor.getInt(cursor.getColumnIndex("number")));
                    category.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    category.setChecked(cursor.getInt(cursor.getColumnIndex("isChecked")) == 1 ? true : false);
                    cList.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return cList;
    }

    /**
     * Same copy as getBookmarkPreviousVersion but for categories: rows are read through the
     * content handle and saved through setCategory, skipping id 0.
     */
    public synchronized void getCategoryPreviousVersion() {
        ArrayList<CommonCategoryModel> cList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_category_list";
            cursor = getCursor(querySql);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommonCategoryModel category = new CommonCategoryModel();
                    category.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    category.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    category.setNo(cursor.getInt(cursor.getColumnIndex("number")));
                    category.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    category.setChecked(cursor.getInt(cursor.getColumnIndex("isChecked")) == 1 ? true : false);
                    cList.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
            for(CommonCategoryModel commonCategoryModel : cList){
                if(commonCategoryModel.getId() != 0) {
                    setCategory(commonCategoryModel);
                }
            }
        }
    }

    /**
     * Never returns null: with no matching row the caller gets a fresh model with default field
     * values.
     */
    public synchronized CommonCategoryModel getCategorySetting(int categoryId) {
        opendatabase();
        CommonCategoryModel category = new CommonCategoryModel();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_category_list WHERE id=" + categoryId;
            cursor = queryCursor(querySql);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    category.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    category.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    category.setNo(cursor.getInt(cursor.getColumnIndex("number")));
                    category.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    category.setChecked(cursor.getInt(cursor.getColumnIndex("isChecked")) == 1 ? true : false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return category;
    }

    /**
     * Queries the content handle, which has user_db attached; methods that read tb_contents use
     * this instead of queryCursor.
     */
    public synchronized Cursor getCursor(String query) {
        opendatabase();
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Maps a 0-based position to the id stored at tb_list.num = position + 1; for example position
     * 0 reads num 1, and a position past the end returns the default 1.
     */
    public synchronized int getIdFromPosition(int position){
        int id = 1;
        int dataPosition = position + 1;
        opendatabase();
        Cursor cursor = null;
        try {
            String queryListDatabaseId = "SELECT id FROM tb_list where num=" + dataPosition;
            cursor = queryCursor(queryListDatabaseId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return id;
    }

    /**
     * Removes from the given list, in place, every item whose study row is marked correct, keeping
     * items with no row or a false row, and returns the same list; its iterator must therefore
     * support remove.
     */
    public ArrayList<? extends HasId> getInCorrectList(ArrayList<? extends HasId> arrayList) {
        studyMap = new HashMap<>();
        studyMap = getStudyHashMap();
        if(studyMap == null) studyMap = new HashMap<>();
        for(Iterator<? extends HasId> iterator =  arrayList.iterator(); iterator.hasNext();){
            HasId contentModel = iterator.next();
            // containsKey is checked first so that get never returns null before it is unboxed in
            // the comparison.
            if(studyMap.containsKey(contentModel.getId()) && studyMap.get(contentModel.getId()) == true){
                iterator.remove();
            }
        }
        return arrayList;
    }

    /**
     * Counts what getInCorrectList would keep, without changing the list; for example three items
     * with one marked correct gives 2.
     */
    public int getInCorrectSize(ArrayList<? extends HasId> arrayList) {
        studyMap = new HashMap<>();
        studyMap = getStudyHashMap();
        if(studyMap == null) studyMap = new HashMap<>();
        int result = 0;
        for(int i = 0 ; i < arrayList.size() ; i++){
            if(!(studyMap.containsKey(arrayList.get(i).getId()) && studyMap.get(arrayList.get(i).getId()) == true)){
                result++;
            }
        }
        return result;
    }

    /**
     * The column name "Count(*)" must match the expression text as written in the query for
     * getColumnIndex to find it.
     */
    public synchronized int getListSize() {
        opendatabase();
        int listSize = 0;
        Cursor cursor = null;
        try {
            String queryListDatabaseId = "SELECT Count(*) FROM tb_list";
            cursor = queryCursor(queryListDatabaseId);
            if (cursor != null && cursor.moveToFirst()) {
                listSize = cursor.getInt(cursor.getColumnIndex("Count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            close();
            cursorClose(cursor);
        }
        return listSize;
    }

    /**
     * Hands out tb_new_list ids one per call: it takes the first row whose isShown is NULL or
     * empty, marks that id as shown and returns it, or returns -1 when no such row exists.
     */
    public synchronized int getNewDataId(){
        opendatabase();
        int id = -1;
        Cursor cursor = null;
        try {
            // length of NULL is NULL, so ifnull turns it into 0 and unshown rows match.
            String newDataNumSql = "SELECT * FROM tb_new_list WHERE ifnull(length(isShown),0) = 0";
            cursor = queryCursor(newDataNumSql);
            if(cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                int num = cursor.getInt(cursor.getColumnIndex("num"));
                id = cursor.getInt(cursor.getColumnIndex("id"));
                String queryUpdate = "UPDATE tb_new_list set isShown = 1 WHERE id = " + id;
                // Updates by id rather than by num, so every row carrying that id is marked at
                // once.
                writableDatabase.execSQL(queryUpdate);
                // After the last new entry has been shown, start over.
                if(num == getNewListSize()){
                    // Runs when the picked row's num equals the row count; with three rows,
                    // picking num 3 resets all three to NULL, and the next call starts again from
                    // an unshown row.
                    String queryResetShown = "UPDATE tb_new_list set isShown = null";
                    writableDatabase.execSQL(queryResetShown);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
        }
        return id;
    }

    /**
     * Counts the rows of tb_new_list; it stays 0 for databases other than commonsense, because
     * setNewList fills the table only there.
     */
    public synchronized int getNewListSize(){
        opendatabase();
        int listSize = 0;
        Cursor cursor = null;
        try {
            String queryListDatabaseId = "SELECT count(*) FROM tb_new_list";
            cursor = queryCursor(queryListDatabaseId);
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                listSize = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            cursorClose(cursor);
        }
        return listSize;
    }

    /**
     * Starts from the id at the first list position, then replaces it with the value stored under
     * key 1 in tb_noti when that row exists.
     */
    public synchronized int getNotiDataID() {
        int id = getIdFromPosition(0);
        LogUtil.e(TAG, "getNotiDataID >>> getIdFromPosition(0) : " + id);
        opendatabase();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=1";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        LogUtil.e(TAG, "getNotiDataID >>> id : " + id);
        return id;
    }

    /**
     * Copies the key 1 value from the tb_noti reached through the content handle into the user
     * database through setNotiData.
     */
    public synchronized void getNotiPreviousVersion() {
        opendatabase();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=1";
            cursor = getCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int notiId = cursor.getInt(cursor.getColumnIndex("id"));
                    setNotiData(notiId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }

    }

    /**
     * Key 2 holds a 1-based position that setOrder stores, and this returns it 0-based; with no
     * row it returns 0. For example setOrder(4) stores 6, and this then returns 5.
     */
    public synchronized int getOrder() {
        int order = 1;
        opendatabase();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=2";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    order = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return order-1;
    }

    /**
     * Finds the num of a tb_list entry that has no tb_shown row and returns it 0-based.
     */
    public synchronized int getOrderForCompare(){
        int order = 1;
        opendatabase();
        Cursor cursor = null;
        try {
            String queryFindOldData ="SELECT tb_list.num FROM tb_list\n" +
                    "LEFT OUTER JOIN tb_shown\n" +
                    "ON tb_list.id = tb_shown.id\n" +
                    "WHERE tb_shown.id is null limit 1";
            cursor = queryCursor(queryFindOldData);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    order = cursor.getInt(cursor.getColumnIndex("num"));
                } else{
                    deleteShownList();
                    order = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return order-1;
    }
    
    /**
     * Returns num minus one for the id; an id not in tb_list also gives 0, the same answer as the
     * first entry.
     */
    public synchronized int getPositionFromId(int id){
        opendatabase();
        int position = 0;
        Cursor cursor = null;
        try {
            String queryListDatabasePosition = "SELECT num FROM tb_list where id=" + id;
            cursor = queryCursor(queryListDatabasePosition);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    position = cursor.getInt(cursor.getColumnIndex("num")) - 1;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return position;
    }

    /**
     * Returns search texts newest first; searchTime is written by DATETIME('now') as text like
     * YYYY-MM-DD HH:MM:SS, so sorting the text also sorts by time.
     */
    public synchronized LinkedList<String> getRecents() {
        LinkedList<String> result = new LinkedList<>();
        opendatabase();
        Cursor cursor = null;
        try {
            String queryRecent = "SELECT searchText FROM tb_recent_search\n" +
                    "ORDER BY searchTime DESC";
            cursor = queryCursor(queryRecent);
            if (cursor != null && !cursor.isClosed()) {
                while (cursor.moveToNext()) {
                    String recent = cursor.getString(cursor.getColumnIndex("searchText"));
                    result.add(recent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
            cursorClose(cursor);
        }
        return result;
    }

    /**
     * Copies tb_shown rows read through the content handle into the user database, keeping 1 as 1
     * and anything else as 0.
     */
    public synchronized void getShownPreviousVersion(){
        opendatabase();
        HashMap<Integer, Boolean> shownMap = new HashMap<>();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_shown";
            cursor = getCursor(querySql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    boolean shown = cursor.getInt(cursor.getColumnIndex("isShown")) == 1;
                    shownMap.put(id, shown);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
            for (Map.Entry<Integer, Boolean> shown : shownMap.entrySet()) {
                setShownData(shown.getKey(), shown.getValue() ? 1 : 0);
            }
        }
    }

    /**
     * Returns a fresh map of every study row, id to correct or not; it is empty when the table is
     * empty or the query fails.
     */
    public synchronized HashMap<Integer, Boolean> getStudyHashMap() {
        opendatabase();
        HashMap<Integer, Boolean> studyHashMap = new HashMap<>();
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_study";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int correct = cursor.getInt(cursor.getColumnIndex("isCorrect"));
                    studyHashMap.put(id, correct == 1 ? true : false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return studyHashMap;
    }

    /**
     * Counts the study rows with isCorrect equal to 1 when isCorrect is true, or equal to 0 when
     * it is false.
     */
    public synchronized int getStudySize(boolean isCorrect) {
        opendatabase();
        int size = 0;
        Cursor cursor = null;
        try {
            String querySql = "SELECT Count(*) FROM tb_study\n" +
                    "WHERE isCorrect = " + (isCorrect ? 1 : 0);
            cursor = queryCursor(querySql);
            if (cursor != null && cursor.moveToFirst()) {
                size = cursor.getInt(cursor.getColumnIndex("Count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            close();
            cursorClose(cursor);
        }
        return size;
    }

    /**
     * Prepares the content file only when it is missing; prepareDatabase checks the file again
     * before copying.
     */
    public void initDatabase() {
        boolean dbExist = checkdatabase();

        if (dbExist == false) {
            try {
                prepareDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * selected holds indexes into product, not ids: with product [10, 20, 30] and selected [0, 2],
     * ids 10 and 30 are inserted.
     */
    public synchronized void insertRepeatList(List<Integer> product, List<Integer> selected) {
        opendatabase();
        // All inserts share one transaction; if any fails, setTransactionSuccessful is skipped and
        // endTransaction rolls the whole batch back.
        writableDatabase.beginTransaction();
        try {
            // INSERT OR REPLACE on the unique id makes an id that is already marked harmless.
            SQLiteStatement sql = writableDatabase.compileStatement("INSERT OR REPLACE INTO tb_repeat (id) VALUES (?)");

            for (Integer id : selected) {
                sql.bindDouble(1, product.get(id));
                sql.executeInsert();
                sql.clearBindings();
            }
            writableDatabase.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            writableDatabase.endTransaction();
            close();
        }
    }

    /**
     * Calls opendatabase first, so the flag reflects the latest open attempt.
     */
    public boolean isAvailable() {
        opendatabase();
        return isAvailable;
    }

    /**
     * Reads key 5 of tb_noti; true only when its value is 1, and false when the row is missing.
     */
    public synchronized boolean isChangedCategory() {
        opendatabase();
        boolean isChanged = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=5";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex("id"));
                    isChanged = value == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isChanged;
    }

    /**
     * Reads key 3 of tb_noti, which setOrder sets once the end of the list is reached.
     */
    public synchronized boolean isChangedList() {
        opendatabase();
        boolean isChanged = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=3";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex("id"));
                    isChanged = value == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isChanged;
    }

    /**
     * The return inside try still runs finally, so the cursor is closed on the found, not-found
     * and error paths.
     */
    public synchronized boolean isContainToList(int id){
        opendatabase();
        Cursor cursor = null;
        try {
            String querySql = "SELECT id FROM tb_list where id=" + id;
            cursor = queryCursor(querySql);
            if(cursor != null){
                return cursor.moveToFirst();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return false;
    }

    /**
     * Goes through the content handle because tb_contents lives there; an entry counts as new when
     * the day difference, cast to an integer, is below 8.
     */
    public synchronized boolean isContainsNewData(int category){
        opendatabase();
        boolean isExists = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT EXISTS(SELECT id \n" +
                    "FROM tb_contents\n" +
                    "WHERE category = " + category + "\n" +
                    "AND Cast (( JulianDay('now') - JulianDay(tb_contents.date)) As Integer) < 8) AS isExists";
            cursor = getCursor(querySql);
            if(cursor != null && cursor.moveToFirst()){
                int value = cursor.getInt(cursor.getColumnIndex("isExists"));
                isExists = value == 1;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isExists;
    }

    /**
     * Returns false both for an id with no study row and for one marked wrong.
     */
    public boolean isCorrect(int contentsId) {
        studyMap = new HashMap<>();
        studyMap = getStudyHashMap();
        if(studyMap == null) studyMap = new HashMap<>();
        return studyMap.containsKey(contentsId) ? studyMap.get(contentsId) : false;
    }

    /**
     * Unlike the other tb_noti flags this defaults to true when key 7 has no row.
     */
    public synchronized boolean isExplainHide(){
        opendatabase();
        boolean isChanged = true;
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=7";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex("id"));
                    isChanged = value == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isChanged;
    }

    /**
     * Tests whether the id has a tb_repeat row; EXISTS always yields one row holding 0 or 1.
     */
    public synchronized boolean isRepeatData(int id){
        opendatabase();
        boolean isRepeatData = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT EXISTS(SELECT * FROM tb_repeat WHERE id = " + id + ") AS isExists";
            cursor = queryCursor(querySql);
            if(cursor != null && cursor.moveToFirst()){
                int value = cursor.getInt(cursor.getColumnIndex("isExists"));
                isRepeatData = value == 1;
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isRepeatData;
    }

    /**
     * Reads key 6 of tb_noti; setList uses it to limit the list to repeat-marked ids.
     */
    public synchronized boolean isRepeatMode() {
        opendatabase();
        boolean isChanged = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=6";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex("id"));
                    isChanged = value == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isChanged;
    }

    /**
     * Reads key 4 of tb_noti, which setOrder sets once the last entry of the list has been passed.
     */
    public synchronized boolean isSeeingAll() {
        opendatabase();
        boolean isChanged = false;
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM tb_noti where number=4";
            cursor = queryCursor(querySql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndex("id"));
                    isChanged = value == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return isChanged;
    }

    /**
     * Looks only in the user database's sqlite_master; the name is pasted between quotes, and the
     * method closes its own cursor.
     */
    public synchronized boolean isTableExists(String tableName) {
        opendatabase();
        Cursor cursor = null;
        try {
            if (writableDatabase != null) {
                cursor = writableDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        return true;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the handles only when they are missing or closed.
     */
    public synchronized void opendatabase(){
        opendatabase(false);
    }

    // Opens the content database and attaches the user database to it as "user_db".
    public synchronized void opendatabase(boolean needForceOpen) {
        try {
            // Reopens when no content handle exists, when it has been closed, or when the caller
            // forces it.
            if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen() || needForceOpen) {
                boolean isFileExist = checkdatabase();
                // A missing content file is first copied from the assets.
                if (!isFileExist) {
                    // A missing content file is copied from the assets, and existence is checked
                    // again before opening.
                    initDatabase();
                    isFileExist = checkdatabase();
                }
                if (isFileExist) {
                    mSQLiteDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                    writableDatabase = SQLiteDatabase.openOrCreateDatabase(userDbPath, null);
                    // After attaching, user tables can be reached from the content handle as
                    // user_db.name, or by their bare name when main has no table of that name.
                    mSQLiteDatabase.execSQL("attach database ? as user_db", new String[]{userDbPath});
                }
                isAvailable = isFileExist;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening marks the database unavailable for isAvailable.
            isAvailable = false;
            close();
        }
    }

    /**
     * Sets the checkbox from the stored bookmark for the key position, then saves every user
     * toggle and shows a toast.
     */
    public void loadBookmark(CheckBox cb, int position) {
        bookmarkMap = new LinkedHashMap<>();
        bookmarkMap = getBookmarkHashMap();
        if(bookmarkMap == null) bookmarkMap = new LinkedHashMap<>();

        // The listener is removed before setChecked, so restoring the stored state does not write
        // it back or show a toast.
        cb.setOnCheckedChangeListener(null);
        if (bookmarkMap != null) {
            if (bookmarkMap.containsKey(position)) {
                cb.setChecked(bookmarkMap.get(position));
            } else {
                cb.setChecked(false);
            }
        } else {
            cb.setChecked(false);
            setBookmark(position, false);
        }
        // Each toggle replaces the bookmark row for this key, and the toast text is looked up by
        // resource name through RManager.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setBookmark(position, b);
                if (b) {
                    showToast(RManager.getText(context, "fassdk_common_register_bookmark"));
                } else {
                    showToast(RManager.getText(context, "fassdk_common_unregister_bookmark"));
                }
            }
        });
    }

    /**
     * Same as the two-argument form, but the listener, when given, is notified before the bookmark
     * is saved.
     */
    public void loadBookmark(CheckBox cb, int position, final OnUserInterAction listener) {
        bookmarkMap = new LinkedHashMap<>();
        bookmarkMap = getBookmarkHashMap();
        if(bookmarkMap == null) bookmarkMap = new LinkedHashMap<>();

        cb.setOnCheckedChangeListener(null);
        if (bookmarkMap != null) {
            if (bookmarkMap.containsKey(position)) {
                cb.setChecked(bookmarkMap.get(position));
            } else {
                cb.setChecked(false);
            }
        } else {
            cb.setChecked(false);
            setBookmark(position, false);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(listener != null) listener.onTouch();
                setBookmark(position, b);
                if (b) {
                    showToast(RManager.getText(context, "fassdk_common_register_bookmark"));
                } else {
                    showToast(RManager.getText(context, "fassdk_common_unregister_bookmark"));
                }
            }
        });
    }

    /**
     * Shows the right-answer icon for an id marked correct, hides the view for an id with no study
     * row, and for one marked wrong decides by the type of the context parameter; drawables are
     * still loaded through this.context.
     */
    public void loadCorrect(Context context, ImageView ivStudy, int contentsId) {
        studyMap = new HashMap<>();
        studyMap = getStudyHashMap();
        if(studyMap == null) studyMap = new HashMap<>();
        if (studyMap.containsKey(contentsId)) {
            ivStudy.setVisibility(View.VISIBLE);
            if (studyMap.get(contentsId)) {
                ivStudy.setImageDrawable(ContextCompat.getDrawable(this.context, RManager.getDrawableID(this.context, "fassdk_btn_answer")));
            } else {
                if (context instanceof BaseToolbarActivity || context instanceof CategoryActivity) {
                    // A wrong answer shows its icon only for a BaseToolbarActivity that is not a
                    // CategoryActivity, or for a CategoryActivity whose getCategoryId is 10000;
                    // every other case hides the view.
                    if (!(context instanceof CategoryActivity) || ((CategoryActivity) context).getCategoryId() == 10000) {
                        ivStudy.setImageDrawable(ContextCompat.getDrawable(this.context, RManager.getDrawableID(this.context, "fassdk_btn_w_answer")));
                    } else {
                        ivStudy.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivStudy.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            ivStudy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the row and stamps the current time, so clearing a bookmark keeps its row with 0
     * and moves it to the end of getBookmarkHashMap's order.
     */
    public synchronized void setBookmark(int id, boolean bookmark) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_bookmark (" +
                    "id, isBookmark, time)" +
                    " VALUES (" + id + "," + (bookmark ? 1 : 0) + ",DATETIME('now'))";

            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Numbers are pasted into the SQL while the title is bound as an argument; INSERT OR REPLACE
     * overwrites any existing row with the same id.
     */
    public synchronized void setCategory(CommonCategoryModel commonCategoryModel) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_category_list (" +
                    "id, count, number, title, isChecked)" +
                    " VALUES (" + commonCategoryModel.getId() + "," +
                    commonCategoryModel.getCount() + "," +
                    commonCategoryModel.getNo() + "," +
                    "?," +
                    (commonCategoryModel.isChecked() ? 1 : 0) + ")";
            writableDatabase.execSQL(query, new Object[]{commonCategoryModel.getTitle()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Stores 1 or 0 under key 5; the null check only guards against a handle that failed to open.
     */
    public synchronized void setIsChangedCategory(boolean value) {

        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_noti (" +
                    "number, id)" +
                    " VALUES (5," + (value ? 1 : 0) + ")";
            if (writableDatabase != null)
                writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Writes key 3 only when tb_noti exists in the user database; otherwise nothing is stored.
     */
    public synchronized void setIsChangedList(boolean value) {
        opendatabase();
        try {
            if(isTableExists("tb_noti")) {
                String query = "INSERT OR REPLACE INTO tb_noti (" +
                        "number, id)" +
                        " VALUES (3," + (value ? 1 : 0) + ")";
                writableDatabase.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Stores key 7, which isExplainHide reads with a default of true.
     */
    public synchronized void setIsExplainHide(boolean value){
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_noti (" +
                    "number, id)" +
                    " VALUES (7," + (value ? 1 :0) + ")";
            if(writableDatabase != null)
                writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Stores key 6; it takes effect the next time setList rebuilds tb_list.
     */
    public synchronized void setIsRepeatMode(boolean value) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_noti (" +
                    "number, id)" +
                    " VALUES (6," + (value ? 1 : 0) + ")";
            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Stores key 4, which setOrder also sets at the end of the list.
     */
    public synchronized void setIsSeeingAll(boolean value) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_noti (" +
                    "number, id)" +
                    " VALUES (4," + (value ? 1 : 0) + ")";
            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Appends rows to tb_list in display order; it expects an empty table, as createListTable
     * leaves it, and runs on the content handle so that tb_contents and the user tables, tb_list
     * among them, resolve in one statement.
     */
    public synchronized void setList() {
        try {
            String insertListSql;
            // Commonsense lists only contents whose category is checked, and repeat mode narrows
            // them to ids that have a tb_repeat row.
            if (dbName.contains("commonsense")) {
                insertListSql = "INSERT INTO tb_list (id)\n" +
                        "SELECT tb_contents.id\n" +
                        "FROM tb_contents\n" +
                        "JOIN tb_category_list ON tb_contents.category = tb_category_list.id\n" +
                        "LEFT JOIN tb_shown ON tb_contents.id = tb_shown.id\n" +
                        "LEFT JOIN tb_repeat ON tb_contents.id = tb_repeat.id\n" +
                        "WHERE tb_category_list.isChecked = 1\n" +
                        (isRepeatMode() ? "AND tb_repeat.id NOTNULL\n" : "") +
                        "ORDER BY\n" + "tb_shown" + ".isShown DESC, (Select Cast (( JulianDay('now') - JulianDay(tb_contents.date)) As Integer) < " + 8 + ") DESC, tb_contents.no";

            } else if(dbName.contains("idiom")) {
                // Idiom lists read the idiom table, with the same shown-first order and ties
                // broken by id.
                insertListSql = "INSERT INTO tb_list (id)\n" +
                        "SELECT idiom.id\n" +
                        "FROM idiom\n" +
                        "LEFT JOIN tb_shown ON idiom.id = tb_shown.id\n" +
                        "LEFT JOIN tb_repeat ON idiom.id = tb_repeat.id\n" +
                        (isRepeatMode() ? "WHERE tb_repeat.id NOTNULL\n" : "") +
                        "ORDER BY\n" + "tb_shown" + ".isShown DESC, idiom.id";
            } else {
                // Every other database uses tb_contents with no category filter.
                insertListSql = "INSERT INTO tb_list (id)\n" +
                        "SELECT tb_contents.id\n" +
                        "FROM tb_contents\n" +
                        "LEFT JOIN tb_shown ON tb_contents.id = tb_shown.id\n" +
                        "LEFT JOIN tb_repeat ON tb_contents.id = tb_repeat.id\n" +
                        (isRepeatMode() ? "WHERE tb_repeat.id NOTNULL\n" : "") +
                        "ORDER BY\n" + "tb_shown" + ".isShown DESC, tb_contents.id";
            }
            mSQLiteDatabase.execSQL(insertListSql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Fills tb_new_list only for the commonsense database, with contents from checked categories
     * dated less than 8 whole days ago, ordered by no; for other databases the table stays empty
     * and getNewDataId returns -1.
     */
    public synchronized void setNewList() {
        try {
            if (dbName.contains("commonsense")) {
                // An English locale keeps the %d digits in ASCII whatever the device locale.
                String insertListSql = String.format(new Locale("en"),
                        "INSERT INTO %s (id)\n" +
                        "SELECT tb_contents.id\n" +
                        "FROM tb_contents\n" +
                        "JOIN %s ON tb_contents.category = %s.id\n" +
                        "WHERE %s.isChecked = 1\n" +
                        "AND\n" +
                        "(Cast (( JulianDay('now') - JulianDay(tb_contents.date)) As Integer) < %d)" +
                        "ORDER BY\n" +
                        "tb_contents.no",
                        "tb_new_list", "tb_category_list", "tb_category_list", "tb_category_list", 8);

                mSQLiteDatabase.execSQL(insertListSql);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Stores the id under key 1, which getNotiDataID returns ahead of its fallback.
     */
    public synchronized void setNotiData(int id) {
        opendatabase();
        try {
            LogUtil.e(TAG, "setNotiData >>> id : " + id);
            String query = "INSERT OR REPLACE INTO tb_noti (" +
                    "number, id)" +
                    " VALUES (1," + id + ")";
            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Marks the entry at position value as shown, then stores under key 2 the 1-based position
     * after it, or resets at the end of the list.
     */
    public synchronized void setOrder(int value) {
        int listSize = getListSize();
        int order = 1;
        opendatabase();
        setShownData(getIdFromPosition(value), 1);
        try {
            // Stored order is 1-based and points at the entry after the current one.
            value += 2;
            try {
                // With 10 entries and value 3, value becomes 5, which is stored, and getOrder
                // returns 4; with value 9 (the last), value becomes 11, which is at least 11, so
                // shown marks are cleared, the changed-list and seeing-all flags are set, and
                // order stays 1, giving getOrder 0.
                if (value >= listSize + 1) {
                    deleteShownList();
                    setIsChangedList(true);
                    setIsSeeingAll(true);
                } else {
                    order = value;
                }
                String query = "INSERT OR REPLACE INTO tb_noti (" +
                        "number, id)" +
                        " VALUES (2," + order + ")";
                writableDatabase.execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            close();
        }
    }

    /**
     * Binds the text and stamps the current time; repeating a search replaces its earlier row.
     */
    public synchronized void setRecent(String text) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_recent_search (" +
                    "searchText ," +
                    " searchTime)" +
                    " VALUES (" + "?" + "," + "DATETIME('now')" + ")";
            writableDatabase.execSQL(query, new Object[]{text});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * value is stored as given; callers in this class pass 0 or 1.
     */
    public synchronized void setShownData(int id, int value) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_shown (" +
                    "id," + " isShown)" +
                    " VALUES (" + id + "," + value + ")";
            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Replaces any earlier result for the id, so only the latest answer counts.
     */
    public synchronized void setStudy(int id, boolean value) {
        opendatabase();
        try {
            String query = "INSERT OR REPLACE INTO tb_study (" +
                    "id," + " isCorrect)" +
                    " VALUES (" + id + "," + (value ? 1 : 0) + ")";
            writableDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Rewrites a category row with a fresh content count from tb_contents, keeping its stored
     * isChecked (1 when the category has no row yet) and its stored number.
     */
    public synchronized void updateCategory(CommonCategoryModel commonCategoryModel) {
        opendatabase();
        Cursor cursor = null;
        try {
            String sql = "select count(*) from tb_contents where category = " + commonCategoryModel.getId();
            cursor = getCursor(sql);
            int count = 0;
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }

            // The first cursor is closed before the variable is reused for the second query.
            cursorClose(cursor);
            String categoryChecked = "select isChecked from tb_category_list where id = " + commonCategoryModel.getId();
            cursor = queryCursor(categoryChecked);
            int isChecked = 1;
            if (cursor != null && cursor.moveToFirst()) {
                isChecked = cursor.getInt(cursor.getColumnIndex("isChecked"));
            }


            // The subselect keeps the existing number and yields NULL for a new category; for
            // example, a new id 12 with 40 contents becomes (12, 40, NULL, title, 1).
            String query = "INSERT OR REPLACE INTO tb_category_list (" +
                    "id, count, number, title, isChecked)" +
                    " VALUES (" + commonCategoryModel.getId() + "," + count + "," +
                    "(SELECT number FROM tb_category_list WHERE id = " + commonCategoryModel.getId() + ")," +
                    "?," + isChecked + ")";
            writableDatabase.execSQL(query, new Object[]{commonCategoryModel.getTitle()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
            cursorClose(cursor);
        }
    }

    /**
     * Sets the category-changed and list-changed flags together.
     */
    public synchronized void updateList() {
        setIsChangedCategory(true);
        setIsChangedList(true);
    }

    /**
     * selected holds indexes into product, and the id of each chosen item is deleted from tb_study
     * in one transaction; for example, with items whose ids are [5, 9] and selected [1], only id 9
     * is removed.
     */
    public synchronized void deleteStudyList(List<? extends HasId> product, List<Integer> selected) {
        opendatabase();
        writableDatabase.beginTransaction();
        try {
            SQLiteStatement sql = writableDatabase.compileStatement("DELETE FROM tb_study WHERE id = ?");

            for (Integer id : selected) {
                sql.bindDouble(1, product.get(id).getId());
                sql.executeInsert();
                sql.clearBindings();
            }
            writableDatabase.setTransactionSuccessful();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            writableDatabase.endTransaction();
            close();
        }
    }
}
