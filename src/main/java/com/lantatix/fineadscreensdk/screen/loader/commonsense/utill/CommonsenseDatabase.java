/*
 * Stores and reads "commonsense" content items and their categories in a SQLite database that is
 * reached through one shared instance. Writers (insertOrUpdateCategory, insertOrUpdate, delete)
 * open the database and apply a whole list inside one transaction. Readers build a SQL string, get
 * a cursor for it, and hand it to readModel or readModelList, which turn rows into
 * CommonsenseModel objects. These two methods then close the cursors and the database. Most list
 * readers also pass a cursor over tb_category, which readModelList closes and replaces with a
 * lookup of each row's category title. The static context and database file name must be set by
 * getInstance before the shared instance is first built.
 */
package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.StudyQueryBuilder;
import com.lantatix.fineadscreensdk.config.ScreenCategoryDBListener;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.util.ChoSearchQuery;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.fineadscreensdk.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint rule on column indexes is suppressed because columns are read by name through
 * getColumnIndex, which can return -1. The accessors for optional columns check for -1 themselves.
 */
@SuppressLint({"Range"})
public class CommonsenseDatabase extends CommonDatabaseHelper {
    // Static so the private constructor can read it while the holder class is being initialised.
    // readModel and readModelList also use it to load the wise-saying prefix.
    public static Context appContext;
    // Set on every getInstance call, but the constructor reads it only once, when the shared
    // instance is created.
    public static String dbFileName;
    // Cache of every content row, filled by the first getAllDataForSearch call made while it is
    // empty. If the table is empty, the cache stays empty and is reloaded on each search.
    public ArrayList<CommonsenseModel> allData = new ArrayList<>();
    // Bookmark id to flag map from the last loadBookmarkList call. Iteration keeps the helper's
    // insertion order.
    public LinkedHashMap<Integer, Boolean> bookmarkMap3;
    // Replaced by a new list on each non-empty getAllDataForSearch call and returned from it.
    public ArrayList<CommonsenseModel> searchResults;

    // Left empty: the schema is not created here, so the tables are expected to be in the database
    // file already.
    @Override // com.lantatix.fineadscreensdk.common.CommonDatabaseHelper
    public void onCreate(SQLiteDatabase db) {
    }

    @Override // com.lantatix.fineadscreensdk.common.CommonDatabaseHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Holder idiom: the JVM builds the instance only when this class is first touched, so the
    // constructor runs lazily and exactly once.
    public static class SingletonHolder {
        public static final CommonsenseDatabase instance = new CommonsenseDatabase();
    }

    // The statics must be assigned before SingletonHolder.instance is read. Reading it first
    // triggers the constructor, which uses appContext and dbFileName. Only the first call's file
    // name takes effect. Later calls still overwrite appContext, which the read methods use for
    // resources.
    public static synchronized CommonsenseDatabase getInstance(Context context) {
        CommonsenseDatabase instance;
        synchronized (CommonsenseDatabase.class) {
            appContext = context;
            dbFileName = ScreenContentsManager.getDBFileName("commonsense");
            instance = SingletonHolder.instance;
        }
        return instance;
    }

    // Private so that getInstance is the only way to obtain the shared instance. Schema version 1
    // is passed together with the empty onCreate and onUpgrade.
    private CommonsenseDatabase() {
        // The user database file name depends on the host package name: only the commonsense app
        // itself uses the plain name; a host of several contents keeps one user file per content.
        super(appContext, dbFileName, null, 1, appContext.getPackageName().equalsIgnoreCase("com.pelrivik.commonsense") ? "user.db" : "CommonsenseUser.db");
    }

    // Doubles double quotes so the value stays inside a double-quoted SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    // The whole list is written in one non-exclusive transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
    public synchronized void insertOrUpdateCategory(List<CommonCategoryModel> list) {
        opendatabase();
        try {
            this.mSQLiteDatabase.beginTransactionNonExclusive();
            if (list != null) {
                for (CommonCategoryModel commonCategoryModel : list) {
                    // INSERT OR REPLACE deletes a conflicting row and inserts a new one, so the
                    // subselect carries over the old row's display order "no" for an existing id.
                    // A new id gets NULL there. Empty or null titles are stored as "".
                    this.mSQLiteDatabase.execSQL("INSERT OR REPLACE INTO tb_category (id, no, title) VALUES (?,(SELECT no FROM tb_category WHERE id = ?),?)", new Object[]{commonCategoryModel.getId(), commonCategoryModel.getId(), !TextUtils.isEmpty(commonCategoryModel.getTitle()) ? commonCategoryModel.getTitle() : ""});
                }
                this.mSQLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mSQLiteDatabase.endTransaction();
        }
    }

    // Unlike the category writer, each row has its own try block. One bad row is skipped while the
    // rest are still committed.
    public synchronized void insertOrUpdate(List<CommonsenseModel> list) {
        opendatabase();
        try {
            this.mSQLiteDatabase.beginTransactionNonExclusive();
            if (list != null) {
                for (CommonsenseModel commonsenseModel : list) {
                    try {
                        String query = "INSERT OR REPLACE INTO tb_contents (id, no, category, title, explain, origin, sound_means, date, url, channel_name, capital) VALUES (?,(SELECT no FROM tb_contents WHERE id = ?),?,?,?,?,?,?,?,?,?)";
                        // The id is bound twice: once as the key and once for the subselect that
                        // keeps the existing "no". A category that is not a number makes
                        // Integer.parseInt throw, and that row is skipped. Each empty text field
                        // is stored as "".
                        this.mSQLiteDatabase.execSQL(query, new Object[]{
                                commonsenseModel.getId(),
                                commonsenseModel.getId(),
                                Integer.parseInt(commonsenseModel.getCategory()),
                                !TextUtils.isEmpty(commonsenseModel.getTitle()) ? commonsenseModel.getTitle() : "",
                                !TextUtils.isEmpty(commonsenseModel.getExplain()) ? commonsenseModel.getExplain() : "",
                                !TextUtils.isEmpty(commonsenseModel.getOrigin()) ? commonsenseModel.getOrigin() : "",
                                !TextUtils.isEmpty(commonsenseModel.getSound_means()) ? commonsenseModel.getSound_means() : "",
                                !TextUtils.isEmpty(commonsenseModel.getDate()) ? commonsenseModel.getDate() : "",
                                !TextUtils.isEmpty(commonsenseModel.getUrl()) ? commonsenseModel.getUrl() : "",
                                !TextUtils.isEmpty(commonsenseModel.getChannel_name()) ? commonsenseModel.getChannel_name() : "",
                                !TextUtils.isEmpty(commonsenseModel.getCapital()) ? commonsenseModel.getCapital() : ""});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.mSQLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mSQLiteDatabase.endTransaction();
        }
    }

    // Deletes every listed id in one transaction. An exception on any id rolls back all deletions
    // in the batch.
    public synchronized void delete(List<Integer> list) {
        opendatabase();
        try {
            this.mSQLiteDatabase.beginTransactionNonExclusive();
            if (list != null) {
                for (Integer num : list) {
                    String query = "DELETE FROM tb_contents WHERE id = " + num;
                    this.mSQLiteDatabase.execSQL(query);
                }
                this.mSQLiteDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mSQLiteDatabase.endTransaction();
        }
    }

    // Returns the categories ordered by "no", each with the number of content rows that reference
    // its id. On failure it returns whatever was built so far.
    public ArrayList<CommonCategoryModel> getAllCategory() {
        ArrayList<CommonCategoryModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getCursor("SELECT * FROM tb_category\nORDER BY\ntb_category.no");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommonCategoryModel commonCategoryModel = new CommonCategoryModel();
                    commonCategoryModel.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                    commonCategoryModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    commonCategoryModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    list.add(commonCategoryModel);
                }
                // One count query is run per category. The same cursor variable is closed and
                // reassigned each time, so only the last one is left for the finally block.
                for (int index = 0; index < list.size(); index++) {
                    cursorClose(cursor);
                    cursor = getCursor("select count(*) from tb_contents where category = " + list.get(index).getId());
                    if (cursor != null && cursor.moveToFirst()) {
                        list.get(index).setCount(cursor.getInt(cursor.getColumnIndex("count(*)")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return list;
    }

    // Returns the items listed in tb_new_list, newest date first. The category cursor is only
    // opened here so readModelList can close it.
    public ArrayList<CommonsenseModel> getNewDatas() {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\nJOIN tb_new_list ON tb_contents.id = tb_new_list.id\nORDER BY\ntb_contents.date DESC\n";
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    // getNotiDataID comes from the helper. getData turns that id into a model.
    public CommonsenseModel getNotiData() {
        return getData(getNotiDataID());
    }

    // readModel reads only the first row. An id with no row gives a model with only its default
    // values set.
    public CommonsenseModel getData(int id) {
        new CommonsenseModel();
        String query = "SELECT * FROM tb_contents where id=" + id;
        return readModel(getCursor(query));
    }

    // Returns at most two random items that have a non-empty explanation and belong to the
    // category whose title equals the given string, leaving out exceptId. escapeQuotes keeps the
    // title inside the double-quoted literal.
    public ArrayList<CommonsenseModel> getRandomDatas(int exceptId, String category) {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT * FROM tb_contents\nWHERE id != " + exceptId + "\nAND ifnull(length(explain), 0) != 0\nAND category = (SELECT id FROM tb_category WHERE title = \"" + escapeQuotes(category) + "\")\nORDER BY RANDOM() LIMIT 2";
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    // Returns only the ids, in the same order that getAllDataForRepeat(int) pages through. Only
    // categories checked in tb_category_list are included.
    public synchronized List<Integer> getAllDataForRepeat() {
        List<Integer> arrayList;
        arrayList = new ArrayList<>();
        // Rows are ordered first by tb_shown.isShown descending. SQLite sorts NULL lowest, so
        // items missing from tb_shown fall last in this key. Next come items less than 8 whole
        // days old, then "no". Example: a date 3 days ago casts to 3, 3 < 8 gives 1, and the item
        // sorts ahead of one dated 10 days ago, which gives 0.
        String query = "SELECT tb_contents.id\nFROM tb_contents\nJOIN tb_category_list ON tb_contents.category = tb_category_list.id\nLEFT JOIN tb_shown ON tb_contents.id = tb_shown.id\nWHERE tb_category_list.isChecked = 1\nORDER BY\ntb_shown.isShown DESC, (Select Cast (( JulianDay('now') - JulianDay(tb_contents.date)) As Integer) < 8) DESC, tb_contents.no";
        Cursor cursor = getCursor(query);
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    while (cursor.moveToNext()) {
                        arrayList.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorClose(cursor);
            }
        }
        return arrayList;
    }

    // Any other id filters by category with no ORDER BY, so row order is whatever SQLite returns.
    public ArrayList<CommonsenseModel> getAllDataFromCategory(int categoryId) {
        Cursor categoryCursor;
        Cursor contentsCursor;
        // 9999: correctly answered study items, 10000: wrongly answered study items
        if (categoryId == 9999) {
            categoryCursor = getCursor("SELECT * FROM tb_category");
            contentsCursor = getCursor("SELECT tb_contents.*\nFROM tb_contents\nJOIN tb_study ON tb_contents.id = tb_study.id\nWHERE tb_study.isCorrect = 1");
        } else if (categoryId == 10000) {
            categoryCursor = getCursor("SELECT * FROM tb_category");
            contentsCursor = getCursor("SELECT tb_contents.*\nFROM tb_contents\nJOIN tb_study ON tb_contents.id = tb_study.id\nWHERE tb_study.isCorrect = 0");
        } else {
            categoryCursor = getCursor("SELECT * FROM tb_category");
            contentsCursor = getCursor("SELECT tb_contents.*\nFROM tb_contents\nWHERE category = " + categoryId);
        }
        return readModelList(categoryCursor, contentsCursor);
    }

    // Pages of 100 rows in tb_list.num order. For example, index 2 gives OFFSET 200, so rows 201
    // to 300.
    public ArrayList<CommonsenseModel> getAllDataForCategory(int index) {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\nJOIN tb_list ON tb_contents.id = tb_list.id\nORDER BY\ntb_list.num ASC\nLIMIT 100\nOFFSET (" + (index * 100) + ")";
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    // Same filter and ordering as the id-only getAllDataForRepeat, cut into pages of 100 rows.
    // Index 0 is the first 100.
    public ArrayList<CommonsenseModel> getAllDataForRepeat(int index) {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\nJOIN tb_category_list ON tb_contents.category = tb_category_list.id\nLEFT JOIN tb_shown ON tb_contents.id = tb_shown.id\nWHERE tb_category_list.isChecked = 1\nORDER BY\ntb_shown.isShown DESC, (Select Cast (( JulianDay('now') - JulianDay(tb_contents.date)) As Integer) < 8) DESC, tb_contents.no\nLIMIT 100\nOFFSET (" + (index * 100) + ")";
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    // Counts content rows in checked categories. Returns 0 if the query fails or yields no row.
    public int getSizeForRepeat() {
        opendatabase();
        int size = 0;
        Cursor cursor = null;
        try {
            cursor = getCursor("SELECT Count(*)\nFROM tb_contents\nJOIN tb_category_list ON tb_contents.category = tb_category_list.id\nWHERE tb_category_list.isChecked = 1\n");
            if (cursor != null && cursor.moveToFirst()) {
                // The column is looked up by the exact text of the select expression, "Count(*)".
                size = cursor.getInt(cursor.getColumnIndex("Count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return size;
    }

    // Matching is done in memory with TextHelper.searchText on titles only, over the cached
    // allData, instead of in SQL. An empty search returns a new empty list and does not touch
    // searchResults.
    public ArrayList<CommonsenseModel> getAllDataForSearch(String search) {
        if (search.equals("")) {
            return new ArrayList<>();
        }
        try {
            if (this.allData.size() == 0) {
                this.allData = readModelList(getCursor("SELECT * FROM tb_category"), getCursor("SELECT * FROM tb_contents"));
            }
            Iterator<CommonsenseModel> it = this.allData.iterator();
            ArrayList<CommonsenseModel> results = new ArrayList<>();
            this.searchResults = results;
            results.clear();
            while (it.hasNext()) {
                CommonsenseModel next = it.next();
                if (TextHelper.searchText(next.getTitle(), search)) {
                    // Matches are added through the CommonsenseModel copy constructor, not as the
                    // cached objects themselves.
                    this.searchResults.add(new CommonsenseModel(next));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return this.searchResults;
    }

    public ArrayList<CommonsenseModel> getAllData() {
        return readModelList(getCursor("SELECT * FROM tb_category"), getCursor("SELECT * FROM tb_contents"));
    }

    // Pages through items whose title, with the bracketed part removed, matches ChoSearchQuery's
    // condition, or whose explanation contains the search text. Title matches sort ahead of
    // explanation-only matches, then by id, 100 rows per page.
    public ArrayList<CommonsenseModel> getSearchList(String search, int index) {
        if (search.equals("")) {
            return new ArrayList<>();
        }
        String escapedSearch = escapeQuotes(search);
        // pos1 is the title text before the first "(" and pos2 the text after the last ")". With
        // no bracket, both equal the whole title, since replace with an empty pattern returns the
        // title unchanged. Example: "Apple(fruit) pie" gives pos1 "Apple", pos2 " pie", split
        // "Apple pie". "Apple" gives split "Apple".
        return readModelList(getCursor("SELECT * FROM tb_category"), getCursor("SELECT *, case when(pos1 != pos2) then pos1 || pos2 else pos1 END AS split\nFROM\n(SELECT *,\n  replace(title, ltrim(title, replace(title, '(', '' ) ), '') AS pos1,\n  replace(title, rtrim(title, replace(title, ')', '' ) ), '') AS pos2\nFROM tb_contents)\nWHERE \n(" + ChoSearchQuery.makeQuery("split", search) + ")\nOR\nexplain like \"%" + escapedSearch + "%\"\nORDER BY\n(" + ChoSearchQuery.makeQuery("split", search) + ") DESC,\nexplain like \"%" + escapedSearch + "%\" DESC,\nid\nLIMIT 100\nOFFSET (" + (index * 100) + ")"));
    }

    // The rest of the query comes from StudyQueryBuilder. This method only puts it after the
    // tb_contents select.
    public ArrayList<CommonsenseModel> getStudyList() {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\n" + StudyQueryBuilder.getStudyQuery("tb_contents", true);
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    public ArrayList<CommonsenseModel> getStudyListForCategory(int categoryId) {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\n" + StudyQueryBuilder.getStudyForCategoryQuery("tb_contents", categoryId, true);
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    public ArrayList<CommonsenseModel> getStudyListForBookmark() {
        String categoryQuery = "SELECT * FROM tb_category";
        Cursor categoryCursor = getCursor(categoryQuery);
        String contentsQuery = "SELECT tb_contents.*\nFROM tb_contents\n" + StudyQueryBuilder.getStudyForBookmarkQuery("tb_contents", true);
        return readModelList(categoryCursor, getCursor(contentsQuery));
    }

    // Takes ownership of the given cursor: it reads the first row, then closes that cursor and the
    // database. It reopens the database first because getCursor may have been called before it.
    public final synchronized CommonsenseModel readModel(Cursor cursor) {
        CommonsenseModel commonsenseModel;
        commonsenseModel = new CommonsenseModel();
        opendatabase();
        try {
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                commonsenseModel.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                commonsenseModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                commonsenseModel.setUrl(getUrl(cursor));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                if (!TextUtils.isEmpty(title)) {
                    // Titles without a URL may carry a parenthesised subtitle
                    if (TextUtils.isEmpty(commonsenseModel.getUrl())) {
                        // String.split drops trailing empty parts. "Apple(fruit)" gives ["Apple",
                        // "fruit"], so the title is "Apple" and the subtitle "(fruit)".
                        // "Apple(fruit) pie" gives three parts, so the whole title is kept.
                        String[] titleParts = title.split("[()]");
                        if (titleParts.length == 2) {
                            commonsenseModel.setTitle(titleParts[0]);
                            commonsenseModel.setSubTitle("(" + titleParts[1] + ")");
                        } else {
                            commonsenseModel.setTitle(title);
                        }
                    } else {
                        commonsenseModel.setTitle(title);
                    }
                }
                commonsenseModel.setSound_means(getSoundMeans(cursor));
                commonsenseModel.setChannel_name(getChannelName(cursor));
                commonsenseModel.setCapital(getCapital(cursor));
                commonsenseModel.setDate(getDate(cursor));
                String explain = cursor.getString(cursor.getColumnIndex("explain"));
                if (!TextUtils.isEmpty(explain)) {
                    // The reporting user's name is stored in square brackets after the explanation
                    String[] explainParts = explain.split("[\\[\\]]");
                    // "text[name]" splits to ["text", "name"]. Without brackets only explainParts[0]
                    // exists, and the report name stays unset.
                    if (explainParts.length > 1) {
                        commonsenseModel.setReportUserName(explainParts[1]);
                    }
                    // Only category 6 also loads the origin column. Every other category gets just
                    // the explanation text before any bracket.
                    if (cursor.getInt(cursor.getColumnIndex("category")) == 6) {
                        commonsenseModel.setExplain(explainParts[0]);
                        commonsenseModel.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
                    } else {
                        commonsenseModel.setExplain(explainParts[0]);
                    }
                }
                int categoryId = cursor.getInt(cursor.getColumnIndex("category"));
                commonsenseModel.setCategoryId(categoryId);
                // This check runs after setCategoryId. A matching item gets the localised prefix
                // and a space in front of its explanation.
                if (commonsenseModel.isWiseSaying()) {
                    commonsenseModel.setExplain(ResourceLoader.createInstance(appContext).getString("fassdk_commonsense_prefix_wise_saying") + " " + commonsenseModel.getExplain());
                }
                // The content cursor has been read and is closed before the variable is reused for
                // the category title lookup. The finally block then closes whichever cursor is
                // current.
                cursorClose(cursor);
                cursor = getCursor("SELECT * FROM tb_category where id = " + categoryId);
                if (cursor != null && cursor.moveToFirst()) {
                    commonsenseModel.setCategory(cursor.getString(cursor.getColumnIndex("title")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return commonsenseModel;
    }

    // Consumes and closes both cursors and then the database. The category cursor's rows are never
    // read: both cursors just have to be non-null and open for any row to be parsed. Rows are
    // parsed the same way as in readModel, but for every row.
    public final synchronized ArrayList<CommonsenseModel> readModelList(Cursor categoryCursor, Cursor contentsCursor) {
        ArrayList<CommonsenseModel> arrayList = new ArrayList<>();
        opendatabase();
        try {
            if (categoryCursor != null && !categoryCursor.isClosed() && contentsCursor != null && !contentsCursor.isClosed()) {
                while (contentsCursor.moveToNext()) {
                    CommonsenseModel commonsenseModel = new CommonsenseModel();
                    commonsenseModel.setNo(contentsCursor.getInt(contentsCursor.getColumnIndex("no")));
                    commonsenseModel.setId(contentsCursor.getInt(contentsCursor.getColumnIndex("id")));
                    commonsenseModel.setUrl(getUrl(contentsCursor));
                    String title = contentsCursor.getString(contentsCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title)) {
                        // Titles without a URL may carry a parenthesised subtitle
                        if (TextUtils.isEmpty(commonsenseModel.getUrl())) {
                            // Same bracket rule as readModel: a title splits into title and
                            // subtitle only when it has no URL and exactly two parts remain.
                            String[] titleParts = title.split("[()]");
                            if (titleParts.length == 2) {
                                commonsenseModel.setTitle(titleParts[0]);
                                commonsenseModel.setSubTitle("(" + titleParts[1] + ")");
                            } else {
                                commonsenseModel.setTitle(title);
                            }
                        } else {
                            commonsenseModel.setTitle(title);
                        }
                    }
                    commonsenseModel.setSound_means(getSoundMeans(contentsCursor));
                    commonsenseModel.setDate(getDate(contentsCursor));
                    commonsenseModel.setChannel_name(getChannelName(contentsCursor));
                    commonsenseModel.setCapital(getCapital(contentsCursor));
                    String explain = contentsCursor.getString(contentsCursor.getColumnIndex("explain"));
                    if (!TextUtils.isEmpty(explain)) {
                        // The reporting user's name is stored in square brackets after the explanation
                        String[] explainParts = explain.split("[\\[\\]]");
                        if (explainParts.length > 1) {
                            commonsenseModel.setReportUserName(explainParts[1]);
                        }
                        if (contentsCursor.getInt(contentsCursor.getColumnIndex("category")) == 6) {
                            commonsenseModel.setExplain(explainParts[0]);
                            commonsenseModel.setOrigin(contentsCursor.getString(contentsCursor.getColumnIndex("origin")));
                        } else {
                            commonsenseModel.setExplain(explainParts[0]);
                        }
                    }
                    int categoryId = contentsCursor.getInt(contentsCursor.getColumnIndex("category"));
                    commonsenseModel.setCategoryId(categoryId);
                    if (commonsenseModel.isWiseSaying()) {
                        commonsenseModel.setExplain(ResourceLoader.createInstance(appContext).getString("fassdk_commonsense_prefix_wise_saying") + " " + commonsenseModel.getExplain());
                    }
                    // The passed-in category cursor is closed on the first row. Each row then
                    // opens its own title lookup, which is closed again on the next row or in
                    // finally.
                    cursorClose(categoryCursor);
                    categoryCursor = getCursor("SELECT title FROM tb_category where id = " + categoryId);
                    if (categoryCursor != null && categoryCursor.moveToFirst()) {
                        commonsenseModel.setCategory(categoryCursor.getString(categoryCursor.getColumnIndex("title")));
                    }
                    arrayList.add(commonsenseModel);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A broken database triggers a forced content update
            ScreenContentsManager.getInstance(appContext).doUpdateDBForce(new ScreenCategoryDBListener() {
                @Override // com.lantatix.fineadscreensdk.config.ScreenCategoryDBListener
                public void onLoad(int result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(categoryCursor);
            cursorClose(contentsCursor);
            close();
        }
        return arrayList;
    }

    // The url, date, channel_name and capital accessors return "" when the column is absent from
    // the cursor, when its value is null, or when reading throws. Queries that select only some
    // columns still work this way.
    public final String getUrl(Cursor cursor) {
        try {
            if (cursor.getColumnIndex("url") != -1) {
                String string = cursor.getString(cursor.getColumnIndex("url"));
                return string != null ? string : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String getDate(Cursor cursor) {
        try {
            if (cursor.getColumnIndex("date") != -1) {
                String string = cursor.getString(cursor.getColumnIndex("date"));
                return string != null ? string : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String getChannelName(Cursor cursor) {
        try {
            if (cursor.getColumnIndex("channel_name") != -1) {
                String string = cursor.getString(cursor.getColumnIndex("channel_name"));
                return string != null ? string : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String getCapital(Cursor cursor) {
        try {
            if (cursor.getColumnIndex("capital") != -1) {
                String string = cursor.getString(cursor.getColumnIndex("capital"));
                return string != null ? string : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // There is no column check here: any exception while reading sound_means, including one from a
    // missing column, ends in "".
    public final String getSoundMeans(Cursor cursor) {
        try {
            String string = cursor.getString(cursor.getColumnIndex("sound_means"));
            return string != null ? string : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // A null map from getBookmarkHashMap is replaced by an empty one, so the loop always runs on a
    // real map. Only entries whose flag is true are loaded.
    public ArrayList<CommonsenseModel> loadBookmarkList() {
        ArrayList<CommonsenseModel> arrayList = new ArrayList<>();
        this.bookmarkMap3 = new LinkedHashMap<>();
        this.bookmarkMap3 = getBookmarkHashMap();
        if (this.bookmarkMap3 == null) {
            this.bookmarkMap3 = new LinkedHashMap<>();
        }
        LinkedHashMap<Integer, Boolean> linkedHashMap = this.bookmarkMap3;
        if (linkedHashMap != null) {
            for (Map.Entry<Integer, Boolean> entry : linkedHashMap.entrySet()) {
                if (entry.getValue().booleanValue()) {
                    // Each bookmark is read with its own query through getData, which opens and
                    // closes the database. The result follows the map's iteration order, and an id
                    // with no row still adds a model that holds only default values.
                    arrayList.add(getInstance(appContext).getData(entry.getKey().intValue()));
                }
            }
        }
        return arrayList;
    }
}
