/*
 * Keeps configuration strings as key/value rows in one SQLite table, stored in a database file
 * under the app's files directory. getInstance builds one shared instance on first use, and its
 * constructor creates the table if it is missing. getConfigValue and setConfigValue do all reads
 * and writes. Each typed helper turns a JSONArray, a raw string or a Gson-mapped object into a
 * string under a fixed key, and parses it back on read. Failures are logged rather than thrown, so
 * reads return null when a key is absent or its text cannot be parsed.
 */
package com.lantatix.fineadscreensdk.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.data.ScreenThemePhotoData;
import com.google.gson.Gson;
import com.jalvano.feature.network.data.FineAppRankKeywordResult;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.SQLiteFileDatabase;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 테마키보드 키워드, 데이터 저장을 위한 DB
 * 꾸준히 사용하는 데이터는 모두 DB에 저장.
 */
public class ThemeConfigDb extends SQLiteFileDatabase {
    /**
     * Tag passed to ErrorLogger.e when setConfigValue logs a write.
     */
    final public static String LOG_TAG = "b";


    /**
     * Cached after the first getDbPath call, so the context passed first decides the path for the
     * whole process.
     */
    public static String dbPath = null;

    /**
     * Stays null until getInstance gets a non-null context, so a call with null before that
     * returns null.
     */
    public static ThemeConfigDb instance = null;

    public static final String TABLE_PHOTO_SEARCH_HELPER = "tb_config";
    /**
     * Order matters: index 0 is the key column and index 1 the value column in every query and
     * ContentValues built below.
     */
    public static final String[] columnNames = {"key", "value"};

    public final static String CONFIG_THEME_KEYWORD_FROM_SERVER = "CONFIG_THEME_KEYWORD_FROM_SERVER";
    public final static String CONFIG_PROMOTION_FROM_SERVER = "CONFIG_PROMOTION_FROM_SERVER";

    //추천 사진 검색 데이터
    public final static String CONFIG_RECOMMEND_PHOTO_FOR_SERVER_FROM_SERVER = "CONFIG_RECOMMEND_PHOTO_FOR_SERVER_FROM_SERVER";
    public final static String CONFIG_RECOMMEND_PHOTO_FROM_SERVER = "CONFIG_RECOMMEND_PHOTO_FROM_SERVER";

    //추천 GIF
    public final static String CONFIG_RECOMMEND_GIF_FROM_SERVER = "CONFIG_RECOMMEND_GIF_FROM_SERVER";

    //사진 편집 데이터. json 형태
    public final static String CONFIG_PHOTO_EDIT_DATA_FROM_WALLPAPER = "CONFIG_PHOTO_EDIT_DATA_FROM_WALLPAPER";


    /**
     * IF NOT EXISTS lets the constructor run this on every start without error. SQLite does not
     * enforce the VARCHAR length, so key constants longer than 30 characters are stored as given.
     */
    public static String[] createStatements = {
            "CREATE TABLE IF NOT EXISTS 'tb_config' ('key' VARCHAR(30) PRIMARY KEY  NOT NULL , 'value' TEXT)"

    };


    /**
     * db path 설정 함수
     */
    public static String getDbPath(Context context) {

        if (dbPath == null) {
            // Builds "<filesDir>/db_theme_keyword" from the files directory, a separator and the
            // fixed file name.
            dbPath = context.getFilesDir().getAbsolutePath();
            dbPath += File.separator;
            dbPath += "db_theme_keyword";
        }

        return dbPath;
    }

    public static ThemeConfigDb getInstance(Context context) {

        if (instance == null && context != null) {
            // The application context is used for both the path and the database, so the shared
            // instance does not hold on to an Activity.
            instance = new ThemeConfigDb(context.getApplicationContext(), getDbPath(context.getApplicationContext()));
        }

        return instance;
    }

    /**
     * 생성자
     */
    public ThemeConfigDb(Context context, String dbPath) {
        super(context, dbPath, null);

        // When open fails, the table is not created, but the object is still returned to
        // getInstance.
        if (!open()) {
            return;
        }

        for (int i = 0; i < createStatements.length; i++) {
            execSQL(createStatements[i]);
        }

    }

    /**
     * 컨픽ㅎ그 정보를 가져 온다.
     */
    public String getConfigValue(String key) {

        Cursor cursor = null;
        String value = null;

        try {
            // The key is bound as a selection argument rather than put into the SQL text.
            cursor = mDb.query(TABLE_PHOTO_SEARCH_HELPER, columnNames, "key = ?", new String[]{key}, null, null, null);

            // key is the primary key, so at most one row matches; with no row moveToFirst is false
            // and null is returned.
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(columnNames[1]));
            }

        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        } finally {
            // Runs on success and on error, so the cursor is closed on every path.
            closeCursor(cursor);
        }

        return value;
    }

    /**
     * 컨픽그 정보를 세팅 한다.
     */
    public void setConfigValue(String key, String value) {

        // A null or empty value is ignored, so this method cannot clear a key; the previous value
        // stays.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        // The current value decides insert or update. Stored values are never empty, because empty
        // values are rejected above, so an empty result means no row exists yet.
        String oldValue = getConfigValue(key);

        ContentValues values = new ContentValues();
        values.put(columnNames[0], key);
        values.put(columnNames[1], value);

        ErrorLogger.e(LOG_TAG, "setConfigValue )) key : " + key + " / value : " + value);
        try {
            if (TextUtils.isEmpty(oldValue)) {
                mDb.insert(TABLE_PHOTO_SEARCH_HELPER, null, values);
            } else {
                mDb.update(TABLE_PHOTO_SEARCH_HELPER, values, "key = ? ", new String[]{key});
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    /**
     * Returns null when nothing is stored or when the stored text is not a valid JSON array.
     */
    public JSONArray getPromotionList() {
        try {
            String promotionString = getConfigValue(CONFIG_PROMOTION_FROM_SERVER);
            if (TextUtils.isEmpty(promotionString)) {
                return null;
            }

            return new JSONArray(promotionString);

        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public void savePromotionStringJsonArray(JSONArray promotionList) {
        // Unlike the other list savers, there is no length check here: an empty array becomes
        // "[]", which is not empty text, so it replaces the stored list.
        setConfigValue(CONFIG_PROMOTION_FROM_SERVER, promotionList.toString());
    }

    /**
     * 테마키보드 키워드 리스트 얻기
     */
    public JSONArray getThemeKeywordRankList() {
        try {
            String keywordString = getConfigValue(CONFIG_THEME_KEYWORD_FROM_SERVER);
            if (TextUtils.isEmpty(keywordString)) {
                return null;
            }
            return new JSONArray(keywordString);

        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public void saveThemeKeywordStringJsonArray(JSONArray list) {
        // An empty list is not written, so the last non-empty keyword list is kept.
        if (list.length() > 0) {
            setConfigValue(CONFIG_THEME_KEYWORD_FROM_SERVER, list.toString());
        }
    }

    /**
     * 키워드 JsonObject 배열을 KeywordItem 으로 변환하여 저장한다.
     */
    public void saveThemeKeyword(JSONArray jsonArray) {

        try {
            JSONArray newKeyword = new JSONArray();

            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                try {
                    // Each element is mapped on its own, so a bad element is logged and skipped
                    // while the others are kept.
                    FineAppRankKeywordResult.KeywordItem item = new Gson().fromJson(jsonObject.toString(),FineAppRankKeywordResult.KeywordItem.class);
                    if (item != null) {
                        newKeyword.put(item);
                    }
                } catch (Exception e) {
                    ErrorLogger.printStackTrace(e);
                }
            }

            // Writes only when at least one element mapped, so the stored keywords stay unchanged
            // when none did.
            if(newKeyword.length() > 0)
            {
                setConfigValue(CONFIG_THEME_KEYWORD_FROM_SERVER, newKeyword.toString());
            }

        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    /**
     * 추천사진 검색을 위한 데이터 저장
     */
    public void saveRecommendListForSearch(String recommendListForSearch) {
        // Stored as given; setConfigValue ignores a null or empty string.
        setConfigValue(CONFIG_RECOMMEND_PHOTO_FOR_SERVER_FROM_SERVER, recommendListForSearch);
    }

    /**
     * 추천사진 검색을 위한 데이터 가져오기
     */
    public String getRecommendPhotoListForSearch() {
        try {
            return getConfigValue(CONFIG_RECOMMEND_PHOTO_FOR_SERVER_FROM_SERVER);

        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public JSONArray getRecommendPhotoList() {
        try {
            String recommendPhotoString = getConfigValue(CONFIG_RECOMMEND_PHOTO_FROM_SERVER);
            if (TextUtils.isEmpty(recommendPhotoString)) {
                return null;
            }
            return new JSONArray(recommendPhotoString);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public void saveRecommendPhotoStringJsonArray(JSONArray regobjects) {
        // An empty array leaves the previous recommended photo list in place.
        if (regobjects.length() > 0) {
            setConfigValue(CONFIG_RECOMMEND_PHOTO_FROM_SERVER, regobjects.toString());
        }
    }

    public JSONArray getRecommendGifList() {
        try {
            String recommendGifString = getConfigValue(CONFIG_RECOMMEND_GIF_FROM_SERVER);
            if (TextUtils.isEmpty(recommendGifString)) {
                return null;
            }
            return new JSONArray(recommendGifString);
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public void saveRecommendGifStringJsonArray(JSONArray regobjects) {
        // An empty array leaves the previous recommended GIF list in place.
        if (regobjects.length() > 0) {
            setConfigValue(CONFIG_RECOMMEND_GIF_FROM_SERVER, regobjects.toString());
        }
    }

    public void savePhotoEditDataForWallpaper(ScreenThemePhotoData photoData) {
        // The toString output is what gets stored. getPhotoEditDataForWallpaper reads it back with
        // Gson, so that output must be JSON that maps onto ScreenThemePhotoData.
        if(photoData == null || TextUtils.isEmpty(photoData.toString()))
        {
            return;
        }

        setConfigValue(CONFIG_PHOTO_EDIT_DATA_FROM_WALLPAPER, photoData.toString());
    }

    public ScreenThemePhotoData getPhotoEditDataForWallpaper() {
        try {
            String value = getConfigValue(CONFIG_PHOTO_EDIT_DATA_FROM_WALLPAPER);
            Gson gson = new Gson();
            // If nothing is stored, value is null and Gson returns null; malformed text throws and
            // is caught below.
            return gson.fromJson(value, ScreenThemePhotoData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
