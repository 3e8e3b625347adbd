/*
 * Reads idiom entries from an SQLite database for listing, paging, search, quizzes, study views
 * and bookmarks, and turns each result cursor into IdiomModel objects. Almost every query goes
 * through getCursor and then toModel or toModelList, which copy the columns, close the cursor and
 * close the helper, so callers get plain lists and hold no open cursor. One shared instance is
 * handed out by getInstance. getInstance must run before the instance is built, because the
 * constructor reads the static context and file name it sets. Search keeps the whole table cached
 * in allData after its first load.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.StudyQueryBuilder;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.util.ChoSearchQuery;
import com.lantatix.fineadscreensdk.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint({"Range"})
public class IdiomDatabase extends CommonDatabaseHelper {
    // Static because the constructor has no parameters; getInstance fills it before the shared
    // instance is built.
    public static Context appContext;
    public static String dbFileName = "idiom.db";
    // Whole-table cache for getAllDataForSearch, loaded on its first call and reused after that;
    // an empty table is reloaded on every search.
    public ArrayList<IdiomModel> allData = new ArrayList();
    // Replaced with a new list on each search call and returned directly, so a caller keeps the
    // list from its own call.
    public ArrayList<IdiomModel> searchResults;
    // Bookmark flags keyed by idiom id, refilled by each loadBookmarkList call.
    public LinkedHashMap<Integer, Boolean> bookmarkMap4;

    // The holder class is only initialised on its first use at the return, so the first call's
    // context and file name reach the constructor. Later calls still overwrite both statics but
    // get back the instance that was already built.
    public static synchronized IdiomDatabase getInstance(Context appContext) {
        IdiomDatabase.appContext = appContext;
        dbFileName = ScreenContentsManager.getDBFileName("idiom");
        return IdiomDatabase.IdiomDatabaseHolder.instance;
    }

    // Only the idiom app itself uses the plain user database name; a host of several contents keeps one per content
    public IdiomDatabase() {
        super(appContext, dbFileName, null, 1, appContext.getPackageName().equalsIgnoreCase("com.pelrivik.idiom") ? "user.db" : "idiomUser.db");
    }

    // Returns -1 both when the column is missing and when reading it fails; IdiomHeaderUtil treats
    // -1 like 0, meaning no stored break.
    public final int getLineBreak(Cursor cursor) {
        try {
            int columnIndex = cursor.getColumnIndex("line_break");
            return columnIndex != -1 ? cursor.getInt(columnIndex) : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // No table is created or migrated here; the queries expect idiom, tb_list and tb_study to
    // exist already.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public ArrayList<IdiomModel> getAllData() {
        Cursor cursor = this.getCursor("SELECT * FROM idiom");
        return this.toModelList(cursor);
    }

    // Pages hold 100 rows and start at 0; page 2 gives OFFSET (200), rows 201–300. The join keeps
    // only idioms that also have a tb_list row.
    public ArrayList<IdiomModel> getAllDataForLimit(int page) {
        Cursor cursor = this.getCursor("SELECT * FROM idiom\nJOIN tb_list ON idiom.id = tb_list.id\nLIMIT 100\nOFFSET (" + page * 100 + ")");
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getAllDataForSearch(String character) {
        ArrayList list = new ArrayList();
        // An empty keyword returns a fresh empty list without touching the cache or searchResults.
        if (character.equals("")) {
            return list;
        } else {
            try {
                if (this.allData.size() == 0) {
                    Cursor cursor = this.getCursor("SELECT * FROM idiom");
                    this.allData = this.toModelList(cursor);
                }

                Iterator iterator = this.allData.iterator();
                this.searchResults = new ArrayList();
                this.searchResults.clear();

                while(iterator.hasNext()) {
                    IdiomModel model = (IdiomModel)iterator.next();
                    // Matching is done in memory against the sound column only, not against the
                    // idiom text or the explanation.
                    if (TextHelper.searchText(model.getSound(), character)) {
                        // Each hit is a new IdiomModel built from the cached one rather than the
                        // cached object itself.
                        this.searchResults.add(new IdiomModel(model));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }

            return this.searchResults;
        }
    }

    // Collects only the id column, in the order the table returns its rows.
    public synchronized List<Integer> getAllDataForRepeat() {
        ArrayList list = new ArrayList();
        Cursor cursor = this.getCursor("SELECT * FROM idiom");
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    while(cursor.moveToNext()) {
                        list.add(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.cursorClose(cursor);
            }
        }

        return list;
    }

    // Same 100-row paging as getAllDataForLimit, but with no tb_list join.
    public ArrayList<IdiomModel> getAllDataForRepeat(int page) {
        Cursor cursor = this.getCursor("SELECT * FROM idiom\nLIMIT 100\nOFFSET (" + page * 100 + ")");
        return this.toModelList(cursor);
    }

    // 9999: correctly answered entries, 10000: wrongly answered entries
    public ArrayList<IdiomModel> getAllDataFromCategory(int id) {
        Cursor cursor = null;
        // Any other id leaves cursor null, and toModelList then returns an empty list.
        if (id == 9999) {
            cursor = this.getCursor("SELECT idiom.*\nFROM idiom\nJOIN tb_study ON idiom.id = tb_study.id\nWHERE tb_study.isCorrect = 1");
        } else if (id == 10000) {
            cursor = this.getCursor("SELECT idiom.*\nFROM idiom\nJOIN tb_study ON idiom.id = tb_study.id\nWHERE tb_study.isCorrect = 0");
        }

        return this.toModelList(cursor);
    }

    // Returns a model with no fields set when no row has this id.
    public IdiomModel getData(int no) {
        String query = "SELECT * FROM idiom where id=" + no;
        IdiomModel model = new IdiomModel();
        Cursor cursor = this.getCursor(query);
        model = this.toModel(cursor);
        return model;
    }

    public IdiomModel getNotiData() {
        int resourceID = this.getNotiDataID();
        return this.getData(resourceID);
    }

    public ArrayList<IdiomModel> getRandomData() {
        Cursor cursor = this.getCursor("SELECT * FROM idiom\nORDER BY RANDOM() LIMIT 1");
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getRandomDatas(int id, int length) {
        // Lengths of 9 or more are clamped to 8. For example, length 10 queries idioms of length
        // 8, while length 5 stays 5.
        int clampedLength = length >= 9 ? 8 : length;
        // Picks up to two other idioms of the given length, excluding the one with this id; fewer
        // come back when too few match.
        Cursor cursor = this.getCursor("SELECT * FROM idiom\nWHERE id != " + id + "\nAND length(idiom) = " + clampedLength + "\nORDER BY RANDOM() LIMIT 2");
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getRandomDatas(int id) {
        Cursor cursor = this.getCursor("SELECT * FROM idiom\nWHERE id != " + id + "\nORDER BY RANDOM() LIMIT 2");
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getSearchList(String keyword) {
        ArrayList list = new ArrayList();
        if (keyword.equals("")) {
            return list;
        } else {
            try {
                // Double quotes are doubled so the keyword stays inside the quoted LIKE literals
                String escaped = keyword.replace("\"", "\"\"");
                // A row matches when its sound fits the ChoSearchQuery clause, or when its
                // explanation or idiom contains the keyword. Each ORDER BY term is a 0/1 truth
                // value sorted DESC, so sound matches come first, then explanation matches, then
                // id order.
                String sql = "SELECT *\nFROM\nidiom\nWHERE \n(" + ChoSearchQuery.makeQuery("sound", keyword) + ")\nOR\n" + "explain like \"%" + escaped + "%\"\n" + "OR\n" + "idiom" + " like \"%" + escaped + "%\"\n" + "ORDER BY\n" + "(" + ChoSearchQuery.makeQuery("sound", keyword) + ") DESC,\n" + "explain like \"%" + escaped + "%\" DESC,\n" + "id";
                Cursor cursor = this.getCursor(sql);
                list = this.toModelList(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.close();
            }

            return (ArrayList)list;
        }
    }

    public int getSizeForRepeat() {
        this.opendatabase();
        Cursor cursor = null;
        int result = 0;

        try {
            String serchValue = "SELECT Count(*)\nFROM idiom";
            cursor = this.getCursor(serchValue);
            if (cursor != null && cursor.moveToFirst()) {
                // SQLite names the result column after the expression text, so the key must be
                // spelled exactly "Count(*)".
                result = cursor.getInt(cursor.getColumnIndex("Count(*)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cursorClose(cursor);
            this.close();
        }

        // Stays 0 when the query yields no row or fails.
        return result;
    }

    // The joins and filters come from StudyQueryBuilder; only idiom columns are selected so that
    // toModel/toModelList find their names.
    public ArrayList<IdiomModel> getStudyList() {
        Cursor cursor = this.getCursor("SELECT idiom.*\nFROM idiom\n" + StudyQueryBuilder.getStudyQuery("idiom", false));
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getStudyListForCategory(int study) {
        Cursor cursor = this.getCursor("SELECT idiom.*\nFROM idiom\n" + StudyQueryBuilder.getStudyForCategoryQuery("idiom", study, false));
        return this.toModelList(cursor);
    }

    public ArrayList<IdiomModel> getStudyListForBookmark() {
        Cursor cursor = this.getCursor("SELECT idiom.*\nFROM idiom\n" + StudyQueryBuilder.getStudyForBookmarkQuery("idiom", false));
        return this.toModelList(cursor);
    }

    // Reads only the first row. An empty or closed cursor leaves the new model unset. The cursor
    // is closed in every case, so it cannot be reused afterwards.
    public final IdiomModel toModel(Cursor cursor) {
        IdiomModel model = new IdiomModel();
        this.opendatabase();

        try {
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                model.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // Spaces are stripped from the idiom text, so character positions line up with the
                // sound string in IdiomHeaderUtil.
                model.setIdiom(cursor.getString(cursor.getColumnIndex("idiom")).replace(" ", ""));
                model.setSound(cursor.getString(cursor.getColumnIndex("sound")));
                model.setSoundMean(cursor.getString(cursor.getColumnIndex("sound_means")));
                model.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
                model.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
                model.setLineBreak(this.getLineBreak(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cursorClose(cursor);
            this.close();
        }

        return model;
    }

    // Row loop matching toModel. An exception stops the loop but keeps the rows already added, and
    // the cursor and helper are closed either way.
    public final ArrayList<IdiomModel> toModelList(Cursor cursor) {
        ArrayList<IdiomModel> modelArrayList = new ArrayList();
        this.opendatabase();

        try {
            if (cursor != null && !cursor.isClosed()) {
                while(cursor.moveToNext()) {
                    IdiomModel model = new IdiomModel();
                    model.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                    model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    model.setIdiom(cursor.getString(cursor.getColumnIndex("idiom")).replace(" ", ""));
                    model.setSound(cursor.getString(cursor.getColumnIndex("sound")));
                    model.setSoundMean(cursor.getString(cursor.getColumnIndex("sound_means")));
                    model.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
                    model.setOrigin(cursor.getString(cursor.getColumnIndex("origin")));
                    model.setLineBreak(this.getLineBreak(cursor));
                    modelArrayList.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.cursorClose(cursor);
            this.close();
        }

        return modelArrayList;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }

    public ArrayList<IdiomModel> loadBookmarkList() {
        this.bookmarkMap4 = new LinkedHashMap();
        // The map built on the line above is discarded straight away; null from getBookmarkHashMap
        // is replaced with an empty map below.
        this.bookmarkMap4 = this.getBookmarkHashMap();
        if (this.bookmarkMap4 == null) {
            this.bookmarkMap4 = new LinkedHashMap();
        }

        ArrayList<IdiomModel> bookmarkList = new ArrayList();
        if (this.bookmarkMap4 != null) {
            Set<Map.Entry<Integer, Boolean>> set = this.bookmarkMap4.entrySet();
            Iterator iter = set.iterator();

            while(iter.hasNext()) {
                Map.Entry<Integer, Boolean> entry = (Map.Entry)iter.next();
                // Only ids whose flag is true are loaded, one query each, in the map's iteration
                // order.
                if (entry.getValue()) {
                    bookmarkList.add(getInstance(appContext).getData(entry.getKey()));
                }
            }
        }

        return bookmarkList;
    }

    // Holder-class singleton: the instance is built lazily on the first read of instance and
    // thread-safely by class initialisation.
    public static class IdiomDatabaseHolder {
        public static final IdiomDatabase instance = new IdiomDatabase();
    }
}
