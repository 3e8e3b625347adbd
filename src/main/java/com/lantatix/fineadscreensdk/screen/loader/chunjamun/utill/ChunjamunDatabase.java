/*
 * Reads study entries (number, id, hanja, meaning, sound, and an example with its sound and
 * meaning) from tb_contents into ChunjamunModel objects for full, paged, study-category, bookmark
 * and search lists. getInstance hands out one shared instance, and it stores the context and
 * content file name before the holder class is first touched, so the private constructor builds
 * the helper from the values of that first call. Most queries build an SQL string, open a cursor
 * with getCursor and hand it to readFirstModel or readModelList, which copy the rows and close
 * both the cursor and the database in a finally block. getAllDataForSearch filters an in-memory
 * copy of the table, while getSearchList filters in SQL.
 */
package com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.common.StudyQueryBuilder;
import com.lantatix.fineadscreensdk.config.ScreenContentsManager;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.util.ChoSearchQuery;
import com.lantatix.fineadscreensdk.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("Range")
public class ChunjamunDatabase extends CommonDatabaseHelper {
    /**
     * Replaced on every getInstance call; the constructor reads it once, and loadBookmarkList
     * passes it back to getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Looked up under the key "chunjamun"; only the constructor's single run uses it, so later
     * values do not change the open file.
     */
    private static String dbFileName;
    /**
     * Holder idiom: the instance is created on first access to this class, which happens inside
     * getInstance after both static fields are set.
     */
    private static class InstanceHolder {
        private static final ChunjamunDatabase instance = new ChunjamunDatabase();
    }

    public static synchronized ChunjamunDatabase getInstance(Context context) {
        appContext = context;
        dbFileName = ScreenContentsManager.getDBFileName("chunjamun");
        return InstanceHolder.instance;
    }

    /**
     * Copy of the whole table used by getAllDataForSearch; an empty list means not loaded yet, so
     * it is only read from the database while empty.
     */
    private ArrayList<ChunjamunModel> cachedData = new ArrayList<>();
    /**
     * Bookmark map rebuilt by each loadBookmarkList call: key is the entry id, value is whether it
     * is bookmarked.
     */
    LinkedHashMap<Integer, Boolean> bookmarkMap2;
    /**
     * Holds the latest getAllDataForSearch result; that same list object is returned to the
     * caller.
     */
    private ArrayList<ChunjamunModel> searchResults;


    /**
     * Copies only the first row. A null, closed or empty cursor, or a read error, yields a model
     * with default field values rather than null. The cursor and the database are closed in the
     * finally block whatever happens.
     */
    private ChunjamunModel readFirstModel(Cursor cursor)
    {
        ChunjamunModel data = new ChunjamunModel();
        this.opendatabase();
        try {
            if(cursor != null)
            {
                try{
                    if(!cursor.isClosed())
                    {
                        if(cursor.moveToFirst()) {
                            data.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            data.setHanja(cursor.getString(cursor.getColumnIndex("hanja")));
                            data.setMeans(cursor.getString(cursor.getColumnIndex("means")));
                            data.setSound(cursor.getString(cursor.getColumnIndex("sound")));
                            data.setExample(cursor.getString(cursor.getColumnIndex("example")));
                            data.setExample_sound(cursor.getString(cursor.getColumnIndex("example_sound")));
                            data.setExample_means(cursor.getString(cursor.getColumnIndex("example_means")));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } finally {
            cursorClose(cursor);
            this.close();
        }
        return data;
    }
    /**
     * Copies every row: moveToNext starts before the first row, so the loop visits each one. A
     * read error keeps the rows already copied. A null cursor gives an empty list, which
     * getAllDataFromCategory relies on.
     */
    private ArrayList<ChunjamunModel> readModelList(Cursor cursor)
    {
        ArrayList<ChunjamunModel> mList = new ArrayList<>();
        this.opendatabase();
        try {
            if(cursor != null)
            {
                try{
                    if(!cursor.isClosed())
                    {
                        while(cursor.moveToNext())
                        {
                            ChunjamunModel data = new ChunjamunModel();
                            data.setNo(cursor.getInt(cursor.getColumnIndex("no")));
                            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            data.setHanja(cursor.getString(cursor.getColumnIndex("hanja")));
                            data.setMeans(cursor.getString(cursor.getColumnIndex("means")));
                            data.setSound(cursor.getString(cursor.getColumnIndex("sound")));
                            data.setExample(cursor.getString(cursor.getColumnIndex("example")));
                            data.setExample_sound(cursor.getString(cursor.getColumnIndex("example_sound")));
                            data.setExample_means(cursor.getString(cursor.getColumnIndex("example_means")));

                            mList.add(data);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } finally {
            cursorClose(cursor);
            this.close();
        }
        return mList;
    }

    /**
     * The entry the notification shows now (the current entry of the seeing list).
     */
    public ChunjamunModel getNotiData() {
        return getData(getNotiDataID());
    }

    /**
     * id에 해당하는 한자를 얻어온다.
     */
    public ChunjamunModel getData(int curNo)
    {
        ChunjamunModel data = new ChunjamunModel();
        // The id is written straight into the SQL; an id with no row gives a default-valued model
        // from readFirstModel.
        return readFirstModel(getCursor("SELECT * FROM tb_contents where id=" + curNo));
    }

    /**
     * 반복학습 데이터 사이즈 얻어오기
     */
    public int getSizeForRepeat() {
        // Counts all rows of tb_contents; returns 0 when the cursor is null, empty or fails.
        opendatabase();
        int nCount = 0;
        Cursor cursor = null;
        try {
            String query;
            query = "SELECT Count(*)\n" +
                    "FROM tb_contents";
            cursor = getCursor(query);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    // SQLite names an unaliased result column after its expression text, so the
                    // count is read back under "Count(*)".
                    nCount = cursor.getInt(cursor.getColumnIndex("Count(*)"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursorClose(cursor);
            close();
        }
        return nCount;

    }

    /**
     * 반복학습 데이터 셋 얻어오기
     */
    public synchronized List<Integer> getAllDataForRepeat(){
        // Returns only ids, in table order. Unlike the other queries it closes only the cursor,
        // not the database.
        List<Integer> mList = new ArrayList<>();
        String query;
        query = "SELECT * FROM tb_contents";
        Cursor cursor = getCursor(query);
        if(cursor != null){
            try {
                if(!cursor.isClosed()){
                    while(cursor.moveToNext()){
                        mList.add(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorClose(cursor);
            }
        }
        return mList;
    }

    /**
     * 전체 데이터 리턴
     */
    public ArrayList<ChunjamunModel> getAllData() {
        return readModelList(getCursor("SELECT * FROM tb_contents"));
    }

    /**
     * 반복학습 페이징 처리된 리스트 출력
     * @param page 현재 페이지
     */
    public ArrayList<ChunjamunModel> getAllDataForRepeat(int page){
        String query;
        // Pages are zero-based with 100 rows each: page 2 gives OFFSET 200, i.e. rows 201 to 300.
        query = "SELECT * FROM tb_contents\n" +
                "LIMIT 100\n" +
                "OFFSET ("+(100 * page)+")";
        return readModelList(getCursor(query));
    }

    /**
     * 전체 데이터 페이징 처리된 리스트 출력
     * @param page 현재 페이지
     */
    public ArrayList<ChunjamunModel> getAllDataForLimit(int page) {
        String query;
        // The inner join keeps only entries whose id also appears in tb_list; paging works as in
        // getAllDataForRepeat(int).
        query = "SELECT * FROM tb_contents\n" +
                "JOIN tb_list ON tb_contents.id = tb_list.id\n" +
                "LIMIT 100\n" +
                "OFFSET ("+(100 * page)+")";
        return readModelList(getCursor(query));
    }

    /**
     * isStudy 카테고리 리스트 출력
     */
    public ArrayList<ChunjamunModel> getStudyList() {
        String query;
        // The selected columns are the eight that readModelList reads; the filtering part comes
        // from StudyQueryBuilder.
        query = "SELECT tb_contents.id, tb_contents.no, tb_contents.hanja, tb_contents.means, tb_contents.sound, tb_contents.example, tb_contents.example_sound, tb_contents.example_means\n" +
                "FROM tb_contents\n" +
                StudyQueryBuilder.getStudyQuery("tb_contents", false);
        return readModelList(getCursor(query));
    }
    /**
     * 즐겨찾기 카테고리 리스트 출력
     */
    public ArrayList<ChunjamunModel> getStudyListForBookmark() {
        String query;
        query = "SELECT tb_contents.id, tb_contents.no, tb_contents.hanja, tb_contents.means, tb_contents.sound, tb_contents.example, tb_contents.example_sound, tb_contents.example_means\n" +
                "FROM tb_contents\n" +
                StudyQueryBuilder.getStudyForBookmarkQuery("tb_contents", false);
        return readModelList(getCursor(query));
    }

    /**
     * 카테고리별 학습 리스트 출력
     */
    public ArrayList<ChunjamunModel> getStudyListForCategory(int isCorrect) {
        String query;
        query = "SELECT tb_contents.*\n" +
                "FROM tb_contents\n" +
                StudyQueryBuilder.getStudyForCategoryQuery("tb_contents", isCorrect, false);
        return readModelList(getCursor(query));
    }
    /**
     * 카테고리 별 데이터 출력
     *
     * @param isCorrect 9999의 경우에는 아는 글, 10000의 경우엔 모르는 글. 그 외에는 빈 리스트.
     */
    public ArrayList<ChunjamunModel> getAllDataFromCategory(int isCorrect){
        String query = null;
        // 9999 selects entries whose tb_study.isCorrect is 1 and 10000 those with 0. Any other
        // value leaves query null, so readModelList gets a null cursor and returns an empty list.
        if(isCorrect == 9999){
            query = "SELECT tb_contents.*\n" +
                    "FROM tb_contents\n" +
                    "JOIN tb_study ON tb_contents.id = tb_study.id\n" +
                    "WHERE tb_study.isCorrect = 1";
        }else if(isCorrect == 10000){
            query = "SELECT tb_contents.*\n" +
                    "FROM tb_contents\n" +
                    "JOIN tb_study ON tb_contents.id = tb_study.id\n" +
                    "WHERE tb_study.isCorrect = 0";
        }
        return readModelList(query == null ? null : getCursor(query));
    }

    /**
     * 검색된 데이터 출력
     * @param orgQuery 원본 쿼리
     */
    public ArrayList<ChunjamunModel> getSearchList(String orgQuery) {
        // An empty query returns an empty list without touching the database.
        if(orgQuery.equals("")){
            return new ArrayList<>();
        }
        // title joins means and sound with no separator, so spaces are removed from the query,
        // letting one query run across both parts.
        String searchWord = orgQuery.replace(" ", "");
        // 큰따옴표 리터럴 안에서 쓰이므로 따옴표를 이스케이프한다.
        String escapedWord = searchWord.replace("\"", "\"\"");
        ArrayList<ChunjamunModel> mList = new ArrayList<>();
        String query;
        try{
            // Rows match when the ChoSearchQuery condition on title holds, or when example_means
            // contains the query. SQLite evaluates each condition to 1 or 0, so the DESC ordering
            // lists title matches first, then example matches, then the rest by id.
            query = "SELECT *, means || sound AS title\n" +
                    "FROM\n" +
                    "tb_contents\n" +
                    "WHERE \n" +
                    "(" + ChoSearchQuery.makeQuery("title", searchWord) + ")\n" +
                    "OR\n" +
                    "example_means like " + "\"%" + escapedWord + "%\"" + "\n"+
                    "ORDER BY\n" +
                    "(" + ChoSearchQuery.makeQuery("title", searchWord) + ") DESC,\n" +
                    "example_means like " + "\"%" + escapedWord + "%\"" + " DESC,\n"+
                    "id";
            // readModelList already closes the database; the finally block below also closes it
            // when building the query throws.
            mList = readModelList(getCursor(query));
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            close();
        }
        return mList;
    }

    /**
     * 검색된 데이터 출력
     * @param orgQuery 원본 쿼리
     */
    public ArrayList<ChunjamunModel> getAllDataForSearch(String orgQuery) {
        if(orgQuery.equals("")){
            return new ArrayList<>();
        }
        try{
            // The table is read only on the first search (or while the cache is still empty);
            // later searches scan memory.
            if(cachedData.size() == 0){
                cachedData = readModelList(getCursor("SELECT * FROM tb_contents"));
            }
            Iterator<ChunjamunModel> it = cachedData.iterator();
            searchResults = new ArrayList<>();
            searchResults.clear();
            while (it.hasNext()) {
                ChunjamunModel data = it.next();
                // 검색 조건과 일치하면 searchResult List에 추가합니다.
                String word = data.getMeans() + " " +data.getSound();
                if (TextHelper.searchText(word, orgQuery)) {
                    // Each match is added as a new model built from the cached one.
                    searchResults.add(new ChunjamunModel(data));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            close();
        }
        return searchResults;
    }

    public ArrayList<ChunjamunModel> loadBookmarkList() {
        // A null map from getBookmarkHashMap is replaced with an empty one, so the loop below
        // always runs on a map.
        bookmarkMap2 = new LinkedHashMap<>();
        this.bookmarkMap2 = getBookmarkHashMap();
        if(bookmarkMap2 == null) {
            bookmarkMap2= new LinkedHashMap<>();
        }
        ArrayList<ChunjamunModel> list = new ArrayList<>();
        if(bookmarkMap2 != null){
            for(Map.Entry<Integer, Boolean> elem : bookmarkMap2.entrySet()){
                // Only entries marked true are loaded, in the map's iteration order. getInstance
                // returns this same instance, and each getData call opens and closes the database
                // once per bookmark.
                if(elem.getValue()){
                    list.add(ChunjamunDatabase.getInstance(appContext).getData(elem.getKey()));
                }
            }
        }
        return list;
    }

    /**
     * The content file name comes from dbFileName; the last argument names the user database,
     * chosen by the host package name.
     */
    private ChunjamunDatabase() {
        // The user database name depends on the host package name (only the chunjamun app itself
        // uses the plain name). The schema version is fixed at 1.
        super(appContext, dbFileName, null, 1, appContext.getPackageName().equalsIgnoreCase("com.pelrivik.chunjamun") ? "user.db" : "ChunjamunUser.db");
    }

    /**
     * Left empty: this helper creates no tables itself.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty: a version change runs no migration here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
