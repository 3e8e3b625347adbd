package com.lantatix.fineadscreensdk.screen.loader.todo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoNotiData;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class TodoDatabase extends SQLiteOpenHelper {
    /**
     * Singleton set only by getInstance. The public constructor does not assign it, so a helper
     * built directly is a separate object, but it still works through the same static database
     * handle.
     */
    public static TodoDatabase instance = null;
    /**
     * Context used for resource strings, toasts, the content resolver and the database path; it is
     * held for the helper's whole life.
     */
    public final Context mContext;
    /**
     * Shared writable handle for all instance methods. It is static, so when ensureDatabaseOpen or
     * importDB replaces it, the change applies to every caller at once.
     */
    public static SQLiteDatabase database;

    /**
     * Synchronized, so two threads racing on the first call still create a single helper. The
     * first call also opens the writable database, which runs onCreate or onUpgrade at that
     * moment; later calls ignore their context argument.
     */
    public static synchronized TodoDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TodoDatabase(context);
            // The static handle is assigned only here, after onCreate or onUpgrade has already
            // finished working on its own db argument.
            database = instance.getWritableDatabase();
        }
        return instance;
    }

    public TodoDatabase(Context context) {
        // The file name and version 11 go together with onUpgrade: raising the number needs a new
        // case after 10. getDatabasePath in exportDB and importDB assumes this same file name.
        super(context, "todolist.db", null, 11);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 할 일 데이터 테이블 생성
        db.execSQL("CREATE TABLE TODO_DATA_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, todoContent TEXT, regTime INTEGER, textColor INTEGER, ddayDate TEXT, userSort INTEGER DEFAULT 0, repeatCycle INTEGER DEFAULT 0, repeatOption TEXT, orderByIndex INTEGER, memo TEXT, completeDate INTEGER DEFAULT 0, repeatEndDate INTEGER DEFAULT 0, repeatEndCount INTEGER DEFAULT 0, isRepeatDelete INTEGER DEFAULT 0, specifyDate TEXT, notifyTime TEXT);");

        // 반복 할 일 완료 데이터 테이블 생성
        db.execSQL("CREATE TABLE REPEAT_TODO_COMPLETE_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, todoPrimaryKey INTEGER, completeDate TEXT, isDelete INTEGER DEFAULT 0);");

        // 각종 설정 데이터 테이블 생성
        db.execSQL("CREATE TABLE TODO_SETTING_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, textSize INTEGER, googleAccountName TEXT, isCalendarShow INTEGER, completedTodoSaveId INTEGER, isCompletedTodoSave INTEGER, isCompletedTodoShow INTEGER, sortAsc INTEGER, completedTodoSaveAccount TEXT, isInvisibleAll INTEGER DEFAULT 0, isInvisibleComplete INTEGER DEFAULT 0, textAlign INTEGER DEFAULT 1, isHideText INTEGER DEFAULT 0, isOnlyTodayShow INTEGER DEFAULT 0);");

        //최근 사용한 이모지 테이블 생성
        db.execSQL("CREATE TABLE TODO_EMOJI_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, emojiList TEXT);");

        //최근 검색어 테이블 생성
        db.execSQL("CREATE TABLE TODO_RESENT_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, resentText TEXT);");

        // 휴지통 테이블 생성
        db.execSQL("CREATE TABLE TODO_TRASH_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, todoContent TEXT, regTime INTEGER, textColor INTEGER, ddayDate TEXT, userSort INTEGER DEFAULT 0, repeatCycle INTEGER DEFAULT 0, repeatOption TEXT, orderByIndex INTEGER, memo TEXT, completeDate INTEGER DEFAULT 0, repeatEndDate INTEGER DEFAULT 0, repeatEndCount INTEGER DEFAULT 0, isRepeatDelete INTEGER DEFAULT 0, deleteDate INTEGER, specifyDate TEXT, notifyTime TEXT);");

        insertDefaultSettings(db); // 기본 설정값 삽입
        insertGuideTodos(db); // 가이드용 할 일 데이터 삽입
    }


    /**
     * The cases fall through on purpose: a file at version N runs every step from N up to 10. A
     * version-3 file, for example, gets the repeat table, then the settings table, then the
     * version-5 columns, and so on in order. Only case 10 ends with break.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // Rows that already exist get textColor -1 here, while onCreate declares the
                // column with no default.
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN textColor INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN ddayDate TEXT");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN userSort INTEGER DEFAULT 0");
            case 2:
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN repeatCycle INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN repeatOption TEXT");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN orderByIndex INTEGER");

                // Gives every pre-existing row a distinct orderByIndex, counting from 0 in the
                // order the cursor returns them; with three rows the values become 0, 1 and 2.
                Cursor cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB", null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Starts at -1 because the counter is incremented before each write.
                    long index = -1;
                    while (cursor.moveToNext()) {
                        index++;
                        ContentValues values = new ContentValues();
                        values.put("orderByIndex", index);
                        db.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(cursor.getLong(0))});
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            case 3:
                // 반복 할 일 완료 데이터 테이블 생성
                db.execSQL("CREATE TABLE REPEAT_TODO_COMPLETE_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, todoPrimaryKey INTEGER, completeDate TEXT);");
            case 4:
                // 각종 설정 데이터 테이블 생성
                db.execSQL("CREATE TABLE TODO_SETTING_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, textSize INTEGER, googleAccountName TEXT, isCalendarShow INTEGER, completedTodoSaveId INTEGER, isCompletedTodoSave INTEGER, isCompletedTodoShow INTEGER, sortAsc INTEGER);");

                TodoSettings todoSettings = TodoSettings.getInstance(mContext);
                ContentValues values = new ContentValues();
                values.put("textSize", todoSettings.getTodoTextSize());
                values.put("googleAccountName", todoSettings.getAccountName());
                if (todoSettings.getGoogleCalendarShow()) {
                    values.put("isCalendarShow", 1);
                } else {
                    values.put("isCalendarShow", 0);
                }
                values.put("completedTodoSaveId", todoSettings.getCalendarId());
                if (todoSettings.getCalendarSave()) {
                    values.put("isCompletedTodoSave", 1);
                } else {
                    values.put("isCompletedTodoSave", 0);
                }
                if (todoSettings.getCalendarShow()) {
                    values.put("isCompletedTodoShow", 1);
                } else {
                    values.put("isCompletedTodoShow", 0);
                }
                if (todoSettings.getSortAsc()) {
                    values.put("sortAsc", 1);
                } else {
                    values.put("sortAsc", 0);
                }
                // This becomes the only settings row; updateSetting and getSettingValue later use
                // the last row the cursor returns.
                db.insert("TODO_SETTING_DB", null, values);
            case 5:
                // Columns are appended in the same order onCreate lists them after orderByIndex,
                // which keeps the positional reads valid for upgraded files as well as new ones.
                db.execSQL("ALTER TABLE TODO_DATA_DB " + "ADD COLUMN memo TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN completeDate INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN repeatEndDate INTEGER DEFAULT 0");
                // 최근 사용한 이모지 테이블 생성
                db.execSQL("CREATE TABLE TODO_EMOJI_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, emojiList TEXT);");
                // 최근 검색어 테이블 생성
                db.execSQL("CREATE TABLE TODO_RESENT_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, resentText TEXT);");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN repeatEndCount INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE TODO_DATA_DB ADD COLUMN isRepeatDelete INTEGER DEFAULT 0");
                // Adds the skip flag to completion records made by the version-3 table. Older
                // records default to 0, so they still read as real completions.
                db.execSQL("ALTER TABLE REPEAT_TODO_COMPLETE_DB " + "ADD COLUMN isDelete INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN completedTodoSaveAccount TEXT DEFAULT null");
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN isInvisibleAll INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN isInvisibleComplete INTEGER DEFAULT 0");

                // Renumbering runs only after every column it filters on (repeatCycle, ddayDate,
                // userSort) exists.
                resetOrderByIndex(db);
            case 6:
                // Defaults to 1, the same value insertDefaultSettings writes for new files.
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN textAlign INTEGER DEFAULT 1");
            case 7:
                // Errors are only logged, so a bad row cannot abort the upgrade. A failure partway
                // leaves earlier rows converted and later rows unchanged.
                try {
                    // DB에 저장된 요일의 String값을 requestCalendar.get(Calendar.DAY_OF_WEEK (요일 관련된 int값))로 변경한다.
                    Cursor weeklyCursor = db.rawQuery("SELECT _id, repeatOption FROM TODO_DATA_DB WHERE repeatCycle = 2", null);

                    if (weeklyCursor != null) {
                        while (weeklyCursor.moveToNext()) {
                            String option = weeklyCursor.getString(1);
                            // Empty or null options are left as they are.
                            if (!TextUtils.isEmpty(option)) {
                                Calendar requestCalendar = Calendar.getInstance();
                                // Walks DAY_OF_WEEK 1 through 7 and replaces each weekday's Korean
                                // short name with its number. An option naming Monday and
                                // Wednesday becomes "2" and "4" in the same positions, and
                                // getRepeatTodoList(int) then matches these digits with LIKE.
                                for (int i = 1; i < 8; i++) {
                                    requestCalendar.set(Calendar.DAY_OF_WEEK, i); // 주의 요일 설정
                                    // Locale.KOREA is fixed, so the names looked for do not depend
                                    // on the device locale.
                                    String weekName = requestCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.KOREA); // 요일 String 변수에 저장
                                    if (!TextUtils.isEmpty(weekName)) {
                                        option = option.replace(weekName, String.valueOf(requestCalendar.get(Calendar.DAY_OF_WEEK))); // 요일 이름을 DAY_OF_WEEK 값으로 바꾼다.
                                    }
                                }
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("repeatOption", option);
                                // Only the rewritten option is written back, keyed by the row's
                                // _id.
                                db.update("TODO_DATA_DB", contentValues, "_id=?", new String[]{String.valueOf(weeklyCursor.getLong(0))});
                            }
                        }
                        weeklyCursor.close();
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            case 8:
                // Created without specifyDate and notifyTime; the version-9 step appends them,
                // which gives the same column order as onCreate. getTrashList relies on that
                // order.
                db.execSQL("CREATE TABLE TODO_TRASH_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, todoContent TEXT, regTime INTEGER, textColor INTEGER, ddayDate TEXT, userSort INTEGER DEFAULT 0, repeatCycle INTEGER DEFAULT 0, repeatOption TEXT, orderByIndex INTEGER, memo TEXT, completeDate INTEGER DEFAULT 0, repeatEndDate INTEGER DEFAULT 0, repeatEndCount INTEGER DEFAULT 0, isRepeatDelete INTEGER DEFAULT 0, deleteDate INTEGER);");
            case 9:
                // The data and trash tables gain specifyDate and notifyTime together, so
                // deleteToDo can copy both columns across.
                db.execSQL("ALTER TABLE TODO_DATA_DB " + "ADD COLUMN specifyDate TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE TODO_TRASH_LIST " + "ADD COLUMN specifyDate TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE TODO_DATA_DB " + "ADD COLUMN notifyTime TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE TODO_TRASH_LIST " + "ADD COLUMN notifyTime TEXT DEFAULT NULL");
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN isHideText INTEGER DEFAULT 0");
            case 10:
                // Last step; the break stops the switch at the current schema.
                db.execSQL("ALTER TABLE TODO_SETTING_DB " + "ADD COLUMN isOnlyTodayShow INTEGER DEFAULT 0");
                break;
        }
    }

    /**
     * 초기 가이드 할 일 삽입
     *
     * @param db
     */
    public final void insertGuideTodos(SQLiteDatabase db) {
        try {
            ResourceLoader loader = ResourceLoader.createInstance(mContext);

            // Two guide rows get orderByIndex 0 and 1. Because lists read orderByIndex descending,
            // the second one (title plus memo) shows above the first.
            for (int i = 0, size = 2; i < size; i++) {
                ContentValues values = new ContentValues();
                if (i == 0) {
                    values.put("todoContent", loader.getString("fassdk_todo_guild_famous"));
                } else {
                    values.put("todoContent", loader.getString("fassdk_todo_guild_title"));
                    // The memo is three resource strings joined with no separator.
                    values.put("memo", loader.getString("fassdk_todo_guild_memo1") + loader.getString("fassdk_todo_guild_memo2") + loader.getString("fassdk_todo_guild_memo3"));
                }
                values.put("regTime", System.currentTimeMillis());
                values.put("textColor", loader.getColor("fassdk_todo_text_color_white"));
                values.put("orderByIndex", i);
                db.insert("TODO_DATA_DB", null, values);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 기본 설정값 삽입
     *
     * @param db
     */
    public final void insertDefaultSettings(SQLiteDatabase db) {
        // Only the columns given are set. googleAccountName and completedTodoSaveAccount stay
        // null, and isInvisibleAll, isInvisibleComplete, isHideText and isOnlyTodayShow take their
        // column default 0.
        ContentValues values = new ContentValues();
        values.put("textSize", 16);
        values.put("isCalendarShow", 1);
        values.put("completedTodoSaveId", 0);
        values.put("isCompletedTodoSave", 1);
        values.put("isCompletedTodoShow", 1);
        values.put("sortAsc", 0);
        values.put("textAlign", 1);
        db.insert("TODO_SETTING_DB", null, values);
    }

    /**
     * 할 일의 순서 재배치
     *
     * @param db
     */
    public final void resetOrderByIndex(SQLiteDatabase db) {
        // Collects ids group by group in final display order (daily, weekly, monthly, yearly, then
        // plain), each group already sorted by orderByIndex descending. Group order therefore
        // wins, and order inside a group is kept. Rows with any other repeatCycle value are not
        // collected and keep their old index.
        ArrayList<Integer> list = new ArrayList<>(); // 아이디 값이 저장될 리스트
        // One cursor is reused; each block closes the previous one before running its own query.
        Cursor cursor = null;

        // Each block has its own try, so a failing query skips only that group, and its rows keep
        // their old index.
        try {
            // 매일
            cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 1 ORDER BY orderByIndex DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            // 주간
            if (cursor != null) cursor.close();
            cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 2 ORDER BY orderByIndex DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            // 월간
            if (cursor != null) cursor.close();
            cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 3 ORDER BY orderByIndex DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            // 연간
            if (cursor != null) cursor.close();
            cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 4 ORDER BY orderByIndex DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Counts manually sorted rows across the whole table, repeating ones included; a query
        // failure is treated as none.
        long sortCount;
        try {
            sortCount = DatabaseUtils.queryNumEntries(db, "TODO_DATA_DB", "userSort = 1");
        } catch (RuntimeException runtimeException) {
            LogUtil.printStackTrace(runtimeException);
            sortCount = 0;
        }

        if (sortCount > 0) {
            try {
                // 일반
                if (cursor != null) cursor.close();
                cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB  WHERE repeatCycle = 0 ORDER BY orderByIndex DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getInt(0));
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else {
            try {
                // 일반
                if (cursor != null) cursor.close();
                cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 0 AND (ddayDate IS null OR ddayDate = '') ORDER BY orderByIndex DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getInt(0));
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

            try {
                // 디데이 일반
                if (cursor != null) cursor.close();
                cursor = db.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE repeatCycle = 0 AND (ddayDate IS NOT null AND ddayDate != '') ORDER BY orderByIndex DESC", null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getInt(0));
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        if (list.size() > 0) {
            Collections.reverse(list);

            // Example: daily ids a(5) and b(3) plus plain c(4) are collected as a, b, c, reversed
            // to c, b, a, and written as c=1, b=2, a=3. A descending read then shows a, b, c
            // again.
            int index = 0;
            for (int orderCursor : list) {
                index++;
                ContentValues values = new ContentValues();
                values.put("orderByIndex", index);
                db.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(orderCursor)});
            }
        }

    }


    //디데이 할 일을 입력할 위치를 가져온다.
    public final long findDdayOrderIndex(String sDday) {
        ensureDatabaseOpen();
        long orderIndex = -1;
        Cursor cursor = null;
        try {
            // Only non-repeating rows with a non-empty ddayDate are scanned, highest orderByIndex
            // first.
            cursor = database.rawQuery("SELECT ddayDate, orderByIndex FROM TODO_DATA_DB WHERE repeatCycle = 0 AND ddayDate IS NOT null AND ddayDate != '' ORDER BY orderByIndex DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                // sDday must be yyyy-MM-dd. Any other shape throws ParseException, which ends the
                // method with -1 before any row is shifted.
                SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = pattern.parse(sDday);
                long ddayTime = date.getTime();
                long foundIndex;
                do {
                    if (!cursor.moveToNext()) {
                        foundIndex = 0;
                        break;
                    }
                    Date compareDate = pattern.parse(cursor.getString(0));
                    long compareTime = compareDate.getTime();
                    foundIndex = cursor.getLong(1);
                    // Example: rows at index 7 (date D+3) and 5 (date D+1), new date D+2. Row 7
                    // matches because D+2 <= D+3, so foundIndex becomes 8.
                    if (ddayTime <= compareTime) {
                        foundIndex += 1;
                        break;
                    }
                } while (!cursor.isLast());

                // A negative slot, which ascending inserts can produce, skips the shift but is
                // still returned; insertToDo treats -1 or less as not found.
                if (foundIndex >= 0) {
                    // Renumbers every row at or above the slot to slot+1, slot+2 and so on in
                    // ascending order. This opens the slot and also closes gaps above it: with
                    // slot 8 and rows at 8, 9 and 12, they become 9, 10 and 11. Rows of every kind
                    // are shifted, repeating and completed ones included.
                    long idx = foundIndex;
                    //해당 번호부터 가장 마지막 데이터까지 값을 1씩 업데이트한다.
                    Cursor indexCursor = database.rawQuery("SELECT _id, todoContent, orderByIndex FROM TODO_DATA_DB WHERE orderByIndex >= ? ORDER BY orderByIndex", new String[]{String.valueOf(foundIndex)});
                    if (indexCursor != null && indexCursor.getCount() > 0) {
                        while (indexCursor.moveToNext()) {
                            idx++;
                            ContentValues values = new ContentValues();
                            values.put("orderByIndex", idx);
                            database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(indexCursor.getLong(0))});
                        }
                    }
                    if (indexCursor != null) {
                        indexCursor.close();
                    }
                }
                orderIndex = foundIndex;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
        return orderIndex;
    }


    /**
     * Reads MIN(orderByIndex) as text. An empty table gives SQL NULL, which leaves the result at
     * 0, so the first ascending insert gets -1.
     */
    public final long getMinOrderIndex() {
        ensureDatabaseOpen();
        long minIndex = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT MIN(orderByIndex) FROM TODO_DATA_DB", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String temp = cursor.getString(0);
                if (!TextUtils.isEmpty(temp)) {
                    minIndex = Long.parseLong(temp);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return minIndex;
    }

    /**
     * Same as getMinOrderIndex but with MAX. An empty table yields 0, so the first descending
     * insert gets 1.
     */
    public final long getMaxOrderIndex() {
        ensureDatabaseOpen();
        long maxIndex = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT MAX(orderByIndex) FROM TODO_DATA_DB", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String temp = cursor.getString(0);
                if (!TextUtils.isEmpty(temp)) {
                    maxIndex = Long.parseLong(temp);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return maxIndex;
    }


    public synchronized long insertToDo(TodoDetailItem detailItem) {
        long id = -1;
        ensureDatabaseOpen();
        database.beginTransaction();
        try {
            String content = detailItem.getTitle();
            // An empty title skips all writes, so the transaction ends unsuccessful and nothing
            // changes.
            if (!TextUtils.isEmpty(content)) {
                ContentValues values = new ContentValues();
                values.put("todoContent", content);
                values.put("regTime", System.currentTimeMillis());
                values.put("textColor", detailItem.getTextColor());
                String ddayString = detailItem.getDdayDate();
                values.put("ddayDate", ddayString);
                values.put("repeatCycle", detailItem.getRepeatCycle());
                values.put("repeatOption", detailItem.getRepeatOption());

                Object value = getSettingValue("sortAsc");
                boolean sortAsc = false;
                if (value != null && Integer.parseInt(value.toString()) != 0) {
                    sortAsc = true;
                }

                long currentOrderIndex;
                if (sortAsc) {
                    currentOrderIndex = getMinOrderIndex() - 1;
                } else {
                    currentOrderIndex = getMaxOrderIndex() + 1;
                }

                if (TextUtils.isEmpty(ddayString)) {
                    values.put("orderByIndex", currentOrderIndex);
                } else {
                    // This call shifts rows on the same handle inside the open transaction, so it
                    // must stay before the insert below.
                    long ddayOrderIndex = findDdayOrderIndex(ddayString);
                    if (ddayOrderIndex > -1) {
                        values.put("orderByIndex", ddayOrderIndex);
                    } else {
                        values.put("orderByIndex", currentOrderIndex);
                    }
                }

                values.put("memo", detailItem.getMemo());
                values.put("completeDate", 0);
                values.put("repeatEndDate", detailItem.getRepeatEndDate());
                values.put("repeatEndCount", detailItem.getRepeatEndCount());
                values.put("specifyDate", detailItem.getSpecifyDate());
                values.put("notifyTime", detailItem.getNotifyTime());
                // insert returns the new row id, or -1 if SQLite rejects the row. Either value is
                // returned as is.
                id = database.insert("TODO_DATA_DB", null, values);

                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }

        return id;
    }


    /**
     * Appends one row to the trash table; a failure is only logged, and the caller is not told.
     */
    public synchronized void insertTrashData(ContentValues values) {
        ensureDatabaseOpen();
        database.beginTransaction();
        try {
            database.insert("TODO_TRASH_LIST", null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
    }

    public synchronized boolean insertRepeatComplete(long key, String sDate) {
        ensureDatabaseOpen();
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM REPEAT_TODO_COMPLETE_DB WHERE todoPrimaryKey = ? AND completeDate = ?", new String[]{String.valueOf(key), sDate});
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // A failed lookup leaves cursor null, which is treated like no record, so the insert is
        // attempted.
        if (cursor == null || cursor.getCount() == 0) {
            result = true;
            database.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("todoPrimaryKey", key);
                values.put("completeDate", sDate);
                database.insert("REPEAT_TODO_COMPLETE_DB", null, values);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                result = false;
            } finally {
                database.endTransaction();
            }
        } else {
            // Column 3 is isDelete. The last matching record picks the toast: 0 shows
            // fassdk_todo_toast_text5 and 1 shows fassdk_todo_toast_text8. Records with 1 come
            // from deleteRepeatTodo or deleteRepeatCompleteTodo.
            cursor.moveToLast();
            int isDelete = cursor.getInt(3);
            if (isDelete == 0) {
                Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_text5"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_text8"), Toast.LENGTH_SHORT).show();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Overwrites the editable columns of the row with getPrimaryKey(); regTime, userSort,
     * completeDate and isRepeatDelete keep their stored values. Returns true only when a row
     * matched; an unknown key still commits an empty transaction and returns false.
     */
    public synchronized boolean updateToDo(TodoDetailItem data) {
        ensureDatabaseOpen();
        boolean result = false;
        database.beginTransaction();
        try {
            String content = data.getTitle();
            ContentValues values = new ContentValues();
            values.put("todoContent", content);
            values.put("textColor", data.getTextColor());
            values.put("ddayDate", data.getDdayDate());
            values.put("repeatCycle", data.getRepeatCycle());
            values.put("repeatOption", data.getRepeatOption());
            // The stored position is replaced by whatever value the item carries.
            values.put("orderByIndex", data.getOrderByIndex());
            values.put("memo", data.getMemo());
            values.put("repeatEndDate", data.getRepeatEndDate());
            values.put("repeatEndCount", data.getRepeatEndCount());
            values.put("specifyDate", data.getSpecifyDate());
            values.put("notifyTime", data.getNotifyTime());
            // update returns the number of changed rows; only whether it is above zero matters.
            long id = database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(data.getPrimaryKey())});
            if (id > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Stamps completeDate with the current time. Any non-zero value drops the row from the
     * completeDate = 0 queries and puts it into getCompleteTodo for today.
     */
    public boolean updateTodoComplete(long primaryKey) {
        ensureDatabaseOpen();
        boolean result = false;
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("completeDate", System.currentTimeMillis());
            long id = database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(primaryKey)});
            if (id > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Keeps a single settings row: it updates the last row the cursor returns, or inserts when the
     * table is empty. Only the columns present in values change.
     */
    public synchronized void updateSetting(ContentValues values) {
        ensureDatabaseOpen();
        database.beginTransaction();
        Cursor cursor = null;
        try {
            String sql = "SELECT _id FROM TODO_SETTING_DB";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                int id = cursor.getInt(0);
                database.update("TODO_SETTING_DB", values, "_id=" + id, null);
            } else {
                // On an empty table the new row holds only the supplied columns; the rest take
                // their defaults or null.
                database.insert("TODO_SETTING_DB", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * First writes userSort and orderByIndex for every item in one transaction. Then it repairs
     * collisions: for each orderByIndex held by more than one incomplete row, the first row the
     * lookup returns keeps it, and each other row moves to the current maximum + 1.
     */
    public synchronized void swapTodoData(ArrayList<TodoDetailItem> list) {
        ensureDatabaseOpen();
        database.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                TodoDetailItem item = list.get(i);
                ContentValues values = new ContentValues();
                values.put("userSort", item.getUserSort());
                values.put("orderByIndex", item.getOrderByIndex());
                // Rows are matched by getPrimaryKey; an item whose key is not in the table changes
                // nothing.
                database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(item.getPrimaryKey())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }

        //완료되지 않은 할일의 orderByIndex 중복을 확인하여 하나를 제외하고 최대값을 부여한다.
        try {
            // The duplicate check counts only rows with completeDate 0, while the lookup below
            // matches any row with that index.
            Cursor cursor = database.rawQuery("SELECT orderByIndex FROM TODO_DATA_DB WHERE completeDate == 0 GROUP BY orderByIndex HAVING COUNT(orderByIndex) > 1", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int orderByIndex = cursor.getInt(0);
                    // The first row returned for this index keeps it; every later one is moved.
                    Cursor orderCursor = database.rawQuery("SELECT _id FROM TODO_DATA_DB WHERE orderByIndex = ?", new String[]{String.valueOf(orderByIndex)});
                    if (orderCursor != null && orderCursor.getCount() > 0) {
                        int i = 0;
                        while (orderCursor.moveToNext()) {
                            if (i > 0) { //첫번째 행을 제외하고 모두 최대값을 업데이트한다.
                                // Each move is its own transaction, so earlier moves stay even if
                                // a later one fails.
                                database.beginTransaction();
                                try {
                                    int primaryKey = orderCursor.getInt(0);
                                    ContentValues values = new ContentValues();
                                    // The maximum is reread for each row, so several moved rows
                                    // get successive values: three rows at 4 with a maximum of 10
                                    // end as 4, 11 and 12.
                                    values.put("orderByIndex", getMaxOrderIndex() + 1);
                                    database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(primaryKey)});
                                    database.setTransactionSuccessful();
                                } catch (Exception e) {
                                    LogUtil.printStackTrace(e);
                                } finally {
                                    database.endTransaction();
                                }
                            }
                            i++;
                        }
                    }
                    if (orderCursor != null) {
                        orderCursor.close();
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }


    /**
     * Copies the row into the trash with deleteDate set to now, then deletes it. userSort,
     * orderByIndex and isRepeatDelete are not carried over. The delete runs even if the copy
     * failed, and true is returned only when a row was removed.
     */
    public synchronized boolean deleteToDo(long key) {
        ensureDatabaseOpen();
        boolean result = false;
        try {
            Cursor cursor = database.query("TODO_DATA_DB", null, "_id=?", new String[]{String.valueOf(key)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ContentValues values = new ContentValues();
                values.put("todoContent", cursor.getString(1));
                values.put("regTime", cursor.getLong(2));
                values.put("textColor", cursor.getInt(3));
                values.put("ddayDate", cursor.getString(4));
                values.put("repeatCycle", cursor.getInt(6));
                values.put("repeatOption", cursor.getString(7));
                values.put("memo", cursor.getString(9));
                values.put("completeDate", cursor.getLong(10));
                values.put("repeatEndDate", cursor.getLong(11));
                values.put("repeatEndCount", cursor.getInt(12));
                // deleteDate is the timestamp autoDeleteTrashData compares with its ten-day
                // cutoff.
                values.put("deleteDate", System.currentTimeMillis());
                values.put("specifyDate", cursor.getString(14));
                values.put("notifyTime", cursor.getString(15));
                insertTrashData(values); //휴지통 테이블에 할 일 데이터 삽입
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        try {
            long id = database.delete("TODO_DATA_DB", "_id=?", new String[]{String.valueOf(key)});
            if (id > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    /**
     * deleteId is appended after "_id IN" as given, so it must already be a parenthesised id list
     * such as "(3, 7, 9)". An empty string returns false before any query runs.
     */
    public synchronized boolean deleteMultiTodo(String deleteId) {
        ensureDatabaseOpen();
        boolean isDelete = false;
        if (TextUtils.isEmpty(deleteId)) {
            return false;
        }

        try {
            // Every matching row is copied to the trash first, each in its own insertTrashData
            // transaction.
            Cursor cursor = database.query("TODO_DATA_DB", null, "_id IN " + deleteId, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("todoContent", cursor.getString(1));
                    values.put("regTime", cursor.getLong(2));
                    values.put("textColor", cursor.getInt(3));
                    values.put("ddayDate", cursor.getString(4));
                    values.put("repeatCycle", cursor.getInt(6));
                    values.put("repeatOption", cursor.getString(7));
                    values.put("memo", cursor.getString(9));
                    values.put("completeDate", cursor.getLong(10));
                    values.put("repeatEndDate", cursor.getLong(11));
                    values.put("repeatEndCount", cursor.getInt(12));
                    values.put("deleteDate", System.currentTimeMillis());
                    values.put("specifyDate", cursor.getString(14));
                    values.put("notifyTime", cursor.getString(15));
                    insertTrashData(values); //휴지통 테이블에 할 일 데이터 삽입
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // This delete is outside any try, so an exception here reaches the caller, while errors
        // during the copy are only logged.
        long deleteCount = database.delete("TODO_DATA_DB", "_id IN " + deleteId, null);
        if (deleteCount > 0) {
            isDelete = true;
        }
        return isDelete;
    }

    public synchronized boolean deleteRepeatCompleteTodo(long key, long completeTime) {
        ensureDatabaseOpen();
        boolean result = false;
        database.beginTransaction();

        try {
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // format accepts the millis as a Number and gives the local yyyy-MM-dd text, which
            // must match the completeDate strings stored by the inserting methods.
            String sDate = pattern.format(completeTime);

            ContentValues values = new ContentValues();
            values.put("isDelete", 1);
            int count = database.update("REPEAT_TODO_COMPLETE_DB", values, "todoPrimaryKey = ? AND completeDate = ?", new String[]{String.valueOf(key), sDate});
            if (count > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    public synchronized boolean deleteRepeatTodo(long key, int addCalendarPosition) {
        ensureDatabaseOpen();
        boolean result = false;
        database.beginTransaction();

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, addCalendarPosition);
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String sDate = pattern.format(calendar.getTime());

            ContentValues values = new ContentValues();
            values.put("todoPrimaryKey", key);
            values.put("completeDate", sDate);
            values.put("isDelete", 1);
            long id = database.insert("REPEAT_TODO_COMPLETE_DB", null, values);
            if (id > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Same as the day-offset overload, but for the local date of timeInMillis. Java picks this
     * overload only when the second argument is a long; an int argument goes to the offset
     * version.
     */
    public synchronized boolean deleteRepeatTodo(long key, long timeInMillis) {
        ensureDatabaseOpen();
        boolean result = false;
        database.beginTransaction();

        try {
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String sDate = pattern.format(timeInMillis);

            ContentValues values = new ContentValues();
            values.put("todoPrimaryKey", key);
            values.put("completeDate", sDate);
            values.put("isDelete", 1);
            long id = database.insert("REPEAT_TODO_COMPLETE_DB", null, values);
            if (id > 0) {
                result = true;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }

        return result;
    }

    public synchronized void deleteRepeatTodo(long key) {
        ensureDatabaseOpen();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("isRepeatDelete", 1);
            database.update("TODO_DATA_DB", values, "_id=?", new String[]{String.valueOf(key)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void deleteEndRepeatedTodo() {
        ensureDatabaseOpen();
        Cursor cursor = null;
        try {
            cursor = database.query("TODO_DATA_DB", new String[]{"_id"}, "repeatEndDate > 0 AND repeatEndDate < ?", new String[]{String.valueOf(System.currentTimeMillis())}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    // deleteToDo both copies and deletes; its result is not used.
                    deleteToDo(id);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * 완료되지 않은 할 일 일반, 특정 일자 검색
     *
     * @param isOnlyToday 오늘 일자의 특정 할 일만 불러올지 아닐지 설정
     */
    public synchronized ArrayList<TodoDetailItem> getRemainingTodoList(boolean isOnlyToday) {
        ensureDatabaseOpen();
        String sql = "SELECT * FROM TODO_DATA_DB " + " WHERE repeatCycle = 0 AND completeDate = 0 " + "ORDER BY orderByIndex DESC";

        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // specifyDate is read early because the viewType decision below needs it.
                    String specifyDate = cursor.getString(14);
                    TodoDetailItem item = new TodoDetailItem();
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));

                    // A D-day date wins over a specific date: viewType is 1 when ddayDate is set,
                    // else 9 when specifyDate is set, else 0.
                    int viewType = 0;
                    String ddayDate = cursor.getString(4);
                    if (!TextUtils.isEmpty(ddayDate)) { //디데이 일반 할 일
                        viewType = 1;
                    } else if (!TextUtils.isEmpty(specifyDate)) { //특정 일자 할 일
                        viewType = 9;
                    }
                    item.setViewType(viewType);

                    item.setDdayDate(ddayDate);
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(specifyDate);
                    item.setNotifyTime(cursor.getString(15));


                    //isOnlyToday 가 true 일 경우에는 오늘 일자의 특정일자 및 디데이 할 일만 리스트에 보여준다.
                    if (isOnlyToday && (viewType == 1 || viewType == 9)) {
                        // With isOnlyToday, dated rows are kept only when their date is today, and
                        // plain rows (viewType 0) are always kept. Today is formatted and parsed
                        // back, so both Dates sit at local midnight and equals compares the same
                        // instant.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String todayDateString = dateFormat.format(new Date()); //오늘의 날짜
                        Date todayDate = dateFormat.parse(todayDateString);

                        Date dday;
                        if (viewType == 1) {
                            // A stored date that fails to parse throws out of the loop, so the
                            // list stops at the rows already added.
                            dday = dateFormat.parse(ddayDate); //할 일의 디데이 날짜
                        } else {
                            dday = dateFormat.parse(specifyDate); //할 일의 특정 날짜
                        }
                        if (dday != null && dday.equals(todayDate)) { //오늘 날짜의 할 일만 보여준다.
                            list.add(item);
                        }
                    } else {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }


    public synchronized ArrayList<TodoDetailItem> getRepeatTodoList(int addCalendarPosition) {
        ensureDatabaseOpen();

        Calendar calendar = Calendar.getInstance();
        // calendar keeps the current time of day, so the repeatEndDate comparisons below use that
        // instant on the target day.
        calendar.add(Calendar.DAY_OF_MONTH, addCalendarPosition);
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        ArrayList<Integer> deletePrimaryKeyList = new ArrayList<>();

        Cursor cursor = null;
        // 해당 날짜에 완료 또는 삭제 기록이 있는 반복 할 일의 키를 모은다.
        try {
            SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String sDate = pattern.format(calendar.getTime());
            cursor = database.rawQuery("SELECT todoPrimaryKey FROM REPEAT_TODO_COMPLETE_DB WHERE completeDate = ?", new String[]{sDate});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    deletePrimaryKeyList.add(cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }
        StringBuilder builder = new StringBuilder();
        /**
         * 중복 검색된 할 일 데이터 제거 및 쿼리 구문 추가 작업
         */
        if (!deletePrimaryKeyList.isEmpty()) {
            // Drops repeated keys, then renders them as a clause: keys 4, 4, 9 give " AND _id NOT
            // IN (4, 9)". With no keys the builder stays empty and adds nothing to the queries.
            ArrayList<Integer> resultList = new ArrayList<>();
            for (int sKey : deletePrimaryKeyList) {
                if (!resultList.contains(sKey)) {
                    resultList.add(sKey);
                }
            }

            for (int st = 0; st < resultList.size(); st++) {
                if (st == 0) {
                    builder.append(" AND _id NOT IN (");
                }
                builder.append(resultList.get(st));
                if (st < resultList.size() - 1) {
                    builder.append(", ");
                } else {
                    builder.append(")");
                }
            }
        }

        // 매일 반복 할 일 쿼리
        try {
            // repeatCycle 1 has no day condition, so it matches every date.
            String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 1 " + "AND isRepeatDelete = 0" + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(3);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // 반복 조건 비교에 쓰일 날짜 값
        int day = calendar.get(Calendar.DAY_OF_MONTH); // 월단위 반복
        int week = calendar.get(Calendar.DAY_OF_WEEK); // 주단위 반복
        int dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1; // 연단위 반복

        boolean isEndDayOfMonth = day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        try {
            if (cursor != null) cursor.close();
            // Weekly options hold DAY_OF_WEEK digits 1 to 7 with Sunday as 1, so a substring LIKE
            // on the target's digit is enough; a Tuesday looks for 3.
            String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 2 " + "AND isRepeatDelete = 0 " + "AND repeatOption LIKE '%" + week + "%'" + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(3);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            if (cursor != null) cursor.close();
            // LIKE only pre-filters here: day 1 would also match an option of "11, 21". The loop
            // below splits the comma list and keeps the row only when one entry equals the day
            // exactly. A non-numeric entry throws and ends the whole monthly block.
            String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 3 " + "AND isRepeatDelete = 0 " + "AND repeatOption LIKE '%" + day + "%'" + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String option = cursor.getString(7);
                    // Entries are trimmed before parsing, so "1, 15" and "1,15" both work.
                    String[] dayOfMonth = option.split(",");
                    for (String dayInMonth : dayOfMonth) {
                        if (day == Integer.parseInt(dayInMonth.trim())) {
                            TodoDetailItem item = new TodoDetailItem();
                            item.setViewType(3);
                            item.setPrimaryKey(cursor.getLong(0));
                            item.setTitle(cursor.getString(1));
                            item.setRegTime(cursor.getLong(2));
                            item.setTextColor(cursor.getInt(3));
                            item.setDdayDate(cursor.getString(4));
                            item.setUserSort(cursor.getInt(5));
                            item.setRepeatCycle(cursor.getInt(6));
                            item.setRepeatOption(cursor.getString(7));
                            item.setOrderByIndex(cursor.getInt(8));
                            item.setMemo(cursor.getString(9));
                            item.setRepeatEndDate(cursor.getLong(11));
                            item.setRepeatEndCount(cursor.getInt(12));
                            item.setSpecifyDate(cursor.getString(14));
                            item.setNotifyTime(cursor.getString(15));
                            list.add(item);
                            // break keeps a row from being added twice when its option lists the
                            // same day twice.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        try {
            // Cycle 6 requires the option text to equal "<week-in-month> <weekday>" exactly, so
            // the second Tuesday of a month is "2 3".
            String option = dayOfWeekInMonth + " " + week;
            if (cursor != null) cursor.close();
            String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 6 " + "AND isRepeatDelete = 0 " + "AND repeatOption = '" + option + "'" + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(3);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (isEndDayOfMonth) {
            try {
                if (cursor != null) cursor.close();
                // Cycle 7 rows need no option match; being queried only on the month's last day is
                // their whole condition.
                String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 7 " + "AND isRepeatDelete = 0 " + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

                cursor = database.rawQuery(sql, null);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        TodoDetailItem item = new TodoDetailItem();
                        item.setViewType(3);
                        item.setPrimaryKey(cursor.getLong(0));
                        item.setTitle(cursor.getString(1));
                        item.setRegTime(cursor.getLong(2));
                        item.setTextColor(cursor.getInt(3));
                        item.setDdayDate(cursor.getString(4));
                        item.setUserSort(cursor.getInt(5));
                        item.setRepeatCycle(cursor.getInt(6));
                        item.setRepeatOption(cursor.getString(7));
                        item.setOrderByIndex(cursor.getInt(8));
                        item.setMemo(cursor.getString(9));
                        item.setRepeatEndDate(cursor.getLong(11));
                        item.setRepeatEndCount(cursor.getInt(12));
                        item.setSpecifyDate(cursor.getString(14));
                        item.setNotifyTime(cursor.getString(15));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        // Zero-padded MM-dd of the target day: month 3, day 7 gives "03-07".
        String monthDay = String.format(Locale.getDefault(), "%02d", month) + "-" + String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.DAY_OF_MONTH));

        if (!TextUtils.isEmpty(monthDay)) {
            try {
                if (cursor != null) cursor.close();
                // The pattern has a leading % only, so the option must end with MM-dd, and any
                // text before it is allowed.
                String sql = "SELECT * FROM TODO_DATA_DB " + "WHERE repeatCycle = 4 " + "AND isRepeatDelete = 0 " + "AND repeatOption LIKE '%" + monthDay + "'" + builder + " AND (repeatEndDate = 0 OR repeatEndDate >= " + calendar.getTimeInMillis() + ") " + "ORDER BY orderByIndex DESC";

                cursor = database.rawQuery(sql, null);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        TodoDetailItem item = new TodoDetailItem();
                        item.setViewType(3);
                        item.setPrimaryKey(cursor.getLong(0));
                        item.setTitle(cursor.getString(1));
                        item.setRegTime(cursor.getLong(2));
                        item.setTextColor(cursor.getInt(3));
                        item.setDdayDate(cursor.getString(4));
                        item.setUserSort(cursor.getInt(5));
                        item.setRepeatCycle(cursor.getInt(6));
                        item.setRepeatOption(cursor.getString(7));
                        item.setOrderByIndex(cursor.getInt(8));
                        item.setMemo(cursor.getString(9));
                        item.setRepeatEndDate(cursor.getLong(11));
                        item.setRepeatEndCount(cursor.getInt(12));
                        item.setSpecifyDate(cursor.getString(14));
                        item.setNotifyTime(cursor.getString(15));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public synchronized TodoDetailItem getRemainingTodoData(long primaryKey) {
        ensureDatabaseOpen();
        TodoDetailItem item = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM TODO_DATA_DB WHERE _id=" + primaryKey, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new TodoDetailItem();
                item.setPrimaryKey(cursor.getLong(0));
                item.setTitle(cursor.getString(1));
                item.setRegTime(cursor.getLong(2));
                item.setTextColor(cursor.getInt(3));

                int viewType = 0;
                String ddayDate = cursor.getString(4);
                int repeatCycle = cursor.getInt(6);
                String specifyDate = cursor.getString(14);
                // Unlike getRemainingTodoList(boolean), repeating rows get viewType 3 here before
                // any date check; plain rows follow the same D-day-first rule.
                if (repeatCycle == 0) {
                    if (!TextUtils.isEmpty(ddayDate)) { //디데이 일반 할 일
                        viewType = 1;
                    } else if (!TextUtils.isEmpty(specifyDate)) { //특정 일자 할 일
                        viewType = 9;
                    }
                } else {
                    viewType = 3;
                }
                item.setViewType(viewType);

                item.setDdayDate(ddayDate);
                item.setUserSort(cursor.getInt(5));
                item.setRepeatCycle(repeatCycle);
                item.setRepeatOption(cursor.getString(7));
                item.setOrderByIndex(cursor.getInt(8));
                item.setMemo(cursor.getString(9));
                item.setRepeatEndDate(cursor.getLong(11));
                item.setRepeatEndCount(cursor.getInt(12));
                item.setSpecifyDate(specifyDate);
                item.setNotifyTime(cursor.getString(15));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return item;
    }

    // 오늘 완료된 할 일과 오늘 완료 처리된 반복 할 일을 가져온다.
    public ArrayList<TodoDetailItem> getCompleteTodo() {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        try {
            // Builds today's local window from 00:00:00.000 to 23:59:59.999; rows whose
            // completeDate falls inside it count as completed today.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            long endTime = calendar.getTimeInMillis();

            // There is no repeatCycle filter, so any row stamped by updateTodoComplete today is
            // included.
            Cursor cursor = database.rawQuery("SELECT * FROM TODO_DATA_DB WHERE completeDate >= ? AND completeDate <= ?", new String[]{String.valueOf(startTime), String.valueOf(endTime)});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(4);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setCompleteDate(cursor.getLong(10));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }

            if (cursor != null) cursor.close();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String today = format.format(startTime);
            Cursor repeatCursor = database.rawQuery("SELECT todoPrimaryKey, completeDate FROM REPEAT_TODO_COMPLETE_DB WHERE completeDate = ? AND isDelete = 0", new String[]{today});
            if (repeatCursor != null && repeatCursor.getCount() > 0) {
                while (repeatCursor.moveToNext()) {
                    Cursor todoCursor = null;
                    try {
                        todoCursor = database.rawQuery("SELECT * FROM TODO_DATA_DB WHERE _id=?", new String[]{String.valueOf(repeatCursor.getInt(0))});
                        if (todoCursor != null && todoCursor.getCount() > 0) {
                            long completeTime = format.parse(repeatCursor.getString(1)).getTime();
                            todoCursor.moveToFirst();
                            TodoDetailItem item = new TodoDetailItem();
                            item.setViewType(4);
                            item.setPrimaryKey(todoCursor.getLong(0));
                            item.setTitle(todoCursor.getString(1));
                            item.setRegTime(todoCursor.getLong(2));
                            item.setTextColor(todoCursor.getInt(3));
                            item.setDdayDate(todoCursor.getString(4));
                            item.setUserSort(todoCursor.getInt(5));
                            item.setRepeatCycle(todoCursor.getInt(6));
                            item.setRepeatOption(todoCursor.getString(7));
                            item.setOrderByIndex(todoCursor.getInt(8));
                            item.setMemo(todoCursor.getString(9));
                            item.setCompleteDate(completeTime);
                            item.setRepeatEndDate(todoCursor.getLong(11));
                            item.setRepeatEndCount(todoCursor.getInt(12));
                            item.setSpecifyDate(todoCursor.getString(14));
                            item.setNotifyTime(todoCursor.getString(15));
                            list.add(item);
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    if (todoCursor != null) {
                        todoCursor.close();
                    }
                }
            }
            if (repeatCursor != null) {
                repeatCursor.close();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (!list.isEmpty()) {
            // Larger completeDate first.
            Collections.sort(list, (t1, t2) -> compareByCompleteDateReverse(t1, t2));
        }

        return list;
    }

    public ArrayList<TodoDetailItem> getCompleteTodoList() {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM TODO_DATA_DB WHERE completeDate > 0 ORDER BY completeDate DESC";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(4);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setCompleteDate(cursor.getLong(10));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }

            if (cursor != null) cursor.close();
            sql = "SELECT todoPrimaryKey, completeDate FROM REPEAT_TODO_COMPLETE_DB WHERE isDelete = 0";
            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Cursor todoCursor = null;
                    try {
                        int todoPrimaryKey = cursor.getInt(0);
                        todoCursor = database.rawQuery("SELECT * FROM TODO_DATA_DB WHERE _id=?", new String[]{String.valueOf(todoPrimaryKey)});
                        if (todoCursor != null && todoCursor.getCount() > 0) {
                            // In this table completeDate is yyyy-MM-dd text, parsed here to local
                            // midnight for the item.
                            String completeDate = cursor.getString(1);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date date = format.parse(completeDate);
                            long completeTime = date.getTime();
                            todoCursor.moveToFirst();
                            TodoDetailItem item = new TodoDetailItem();
                            item.setViewType(4);
                            item.setPrimaryKey(todoCursor.getLong(0));
                            item.setTitle(todoCursor.getString(1));
                            item.setRegTime(todoCursor.getLong(2));
                            item.setTextColor(todoCursor.getInt(3));
                            item.setDdayDate(todoCursor.getString(4));
                            item.setUserSort(todoCursor.getInt(5));
                            item.setRepeatCycle(todoCursor.getInt(6));
                            item.setRepeatOption(todoCursor.getString(7));
                            item.setOrderByIndex(todoCursor.getInt(8));
                            item.setMemo(todoCursor.getString(9));
                            item.setCompleteDate(completeTime);
                            item.setRepeatEndDate(todoCursor.getLong(11));
                            item.setRepeatEndCount(todoCursor.getInt(12));
                            item.setSpecifyDate(todoCursor.getString(14));
                            item.setNotifyTime(todoCursor.getString(15));
                            list.add(item);
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    if (todoCursor != null) {
                        todoCursor.close();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        if (!list.isEmpty()) {
            // compareByCompleteDate compares t2 against t1, so this list is newest first as well.
            Collections.sort(list, (t1, t2) -> compareByCompleteDate(t1, t2));
        }

        return list;
    }

    /**
     * An empty or null search returns an empty list without touching the database. Only rows with
     * completeDate set are searched; repeat completion records are not included.
     */
    public ArrayList<TodoDetailItem> getCompleteTodoList(String searchStr) {
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(searchStr)) {
            return list;
        }
        ensureDatabaseOpen();
        Cursor cursor = null;
        try {
            // Doubles single quotes so the text stays inside the SQL string literal: it's becomes
            // it''s.
            searchStr = searchStr.replaceAll("'", "''");
            String sql = "SELECT * FROM TODO_DATA_DB WHERE completeDate > 0  AND todoContent LIKE '%" + searchStr + "%' ORDER BY completeDate DESC";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(4);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setCompleteDate(cursor.getLong(10));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return list;
    }

    public synchronized ArrayList<String> getEmojiList() {
        // Starts as null and stays null when the table is empty or reading fails, so callers must
        // handle a null result.
        ArrayList<String> list = null;
        ensureDatabaseOpen();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM TODO_EMOJI_LIST", null);
            if (cursor != null && cursor.getCount() > 0) {
                // updateEmojiList only appends rows, so the last row returned holds the most
                // recently saved list.
                cursor.moveToLast();
                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();
                String json = cursor.getString(1);
                Gson gson = new Gson();
                list = gson.fromJson(json, listType);
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    // Adds the U+FE0F variation selector after each U+270F character in the loaded
                    // entries.
                    if (s.contains("\u270f")) {
                        s = s.replace("\u270f", "\u270f\ufe0f");
                        list.set(i, s);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * A null list is ignored. Otherwise the whole list is saved as one JSON array row, such as
     * ["a","b"], and older rows are kept.
     */
    public synchronized void updateEmojiList(ArrayList<String> list) {
        if (list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            if (!TextUtils.isEmpty(json)) {
                ensureDatabaseOpen();
                database.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("emojiList", json);
                    database.insert("TODO_EMOJI_LIST", null, values);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    // 알림에 표시할 남은 할 일 목록을 만든다.
    public synchronized ArrayList<TodoNotiData> getNotiTodoList() {
        ensureDatabaseOpen();
        ArrayList<TodoNotiData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No ORDER BY, so these lines come in table order rather than by orderByIndex.
            cursor = database.rawQuery("SELECT todoContent, ddayDate, specifyDate FROM TODO_DATA_DB WHERE repeatCycle = 0 AND completeDate = 0", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoNotiData data = new TodoNotiData();
                    data.setContent(cursor.getString(0));
                    String ddayDate = cursor.getString(1);
                    String specifyDate = cursor.getString(2);
                    if (!TextUtils.isEmpty(ddayDate)) {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        try {
                            Date today = format.parse(format.format(Calendar.getInstance().getTime()));
                            // Whole-day difference between the D-day and today's local midnight,
                            // rounded so a 23-hour or 25-hour day still counts as one: 82,800,000
                            // / 86,400,000 is 0.958, which rounds to 1.
                            long diffDays = Math.round((format.parse(cursor.getString(1)).getTime() - today.getTime()) / 86400000d);
                            // A positive difference uses fassdk_todo_dday_tag1 with the count,
                            // zero uses fassdk_todo_dday_tag2, and a negative one uses
                            // fassdk_todo_dday_tag3 with the absolute count.
                            data.setTitle(diffDays > 0
                                    ? String.format(RManager.getText(mContext, "fassdk_todo_dday_tag1"), diffDays)
                                    : diffDays == 0 ? RManager.getText(mContext, "fassdk_todo_dday_tag2")
                                    : String.format(RManager.getText(mContext, "fassdk_todo_dday_tag3"), Math.abs(diffDays)));
                            list.add(data);
                        } catch (ParseException e) {
                            LogUtil.printStackTrace(e);
                        }
                        continue;
                    }
                    if (!TextUtils.isEmpty(specifyDate)) {
                        Calendar calendar = Calendar.getInstance();
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        int year = Integer.parseInt(specifyDate.split("-")[0]);
                        data.setTitle(TodoCalendarHelper.getDatePatternText(format.parse(specifyDate),
                                calendar.get(Calendar.YEAR) == year ? "MM.dd" : "yy.MM.dd") + " "
                                + mContext.getString(R.string.fassdk_todo_badge_text_todo));
                        list.add(data);
                        continue;
                    }
                    data.setTitle(RManager.getText(mContext, "fassdk_todo_noti_title_text2"));
                    list.add(data);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }

        ArrayList<TodoDetailItem> repeatTodoList = getRepeatTodoList(0);
        if (repeatTodoList != null && !repeatTodoList.isEmpty()) {
            Iterator<TodoDetailItem> iterator = repeatTodoList.iterator();
            while (iterator.hasNext()) {
                TodoBaseItem item = iterator.next();
                TodoNotiData data = new TodoNotiData();
                data.setContent(item.getTitle());
                data.setTitle(RManager.getText(mContext, "fassdk_todo_noti_title_text2"));
                list.add(data);
            }
        }
        return list;
    }


    /**
     * Returns every stored search text in cursor order, skipping empty ones.
     */
    public synchronized ArrayList<String> getResentList() {
        ensureDatabaseOpen();
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM TODO_RESENT_LIST", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String text = cursor.getString(1);
                    if (!TextUtils.isEmpty(text)) {
                        list.add(text);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Empty text is ignored, and text already stored with an exact match is not added again.
     */
    public synchronized void insertResentData(String text) {
        if (!TextUtils.isEmpty(text)) {
            ensureDatabaseOpen();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM TODO_RESENT_LIST WHERE resentText=?", new String[]{text});
                if (cursor == null || cursor.getCount() == 0) {
                    database.beginTransaction();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("resentText", text);
                        database.insert("TODO_RESENT_LIST", null, values);
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    } finally {
                        database.endTransaction();
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes rows equal to text; returns true when at least one was removed.
     */
    public synchronized boolean deleteResent(String text) {
        boolean result = false;
        ensureDatabaseOpen();
        int id = database.delete("TODO_RESENT_LIST", "resentText=?", new String[]{text});
        if (id > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Clears the table; returns false when it was already empty.
     */
    public synchronized boolean deleteAllResent() {
        boolean result = false;
        ensureDatabaseOpen();
        int id = database.delete("TODO_RESENT_LIST", null, null);
        if (id > 0) {
            result = true;
        }
        return result;
    }


    public synchronized ArrayList<TodoDetailItem> getRepeatTodoList() {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            String sql = "SELECT * FROM TODO_DATA_DB WHERE repeatCycle > 0 AND isRepeatDelete = 0 AND (repeatEndDate = 0 OR repeatEndDate >= " + System.currentTimeMillis() + ") " + "ORDER BY orderByIndex DESC";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    long todoInputTime = cursor.getLong(11);
                    boolean isComplete = false;
                    if (todoInputTime > 0) {
                        Calendar todoCalendar = Calendar.getInstance();
                        todoCalendar.setTimeInMillis(todoInputTime);
                        if (todoCalendar.get(Calendar.YEAR) == year && todoCalendar.get(Calendar.MONTH) == month && todoCalendar.get(Calendar.DATE) == day) {
                            isComplete = checkRepeatComplete(cursor.getLong(0), null);
                        }
                    }
                    if (!isComplete) {
                        TodoDetailItem item = new TodoDetailItem();
                        item.setViewType(3);
                        item.setPrimaryKey(cursor.getLong(0));
                        item.setTitle(cursor.getString(1));
                        item.setRegTime(cursor.getLong(2));
                        item.setTextColor(cursor.getInt(3));
                        item.setDdayDate(cursor.getString(4));
                        item.setUserSort(cursor.getInt(5));
                        item.setRepeatCycle(cursor.getInt(6));
                        item.setRepeatOption(cursor.getString(7));
                        item.setOrderByIndex(cursor.getInt(8));
                        item.setMemo(cursor.getString(9));
                        item.setRepeatEndDate(cursor.getLong(11));
                        item.setRepeatEndCount(cursor.getInt(12));
                        item.setSpecifyDate(cursor.getString(14));
                        item.setNotifyTime(cursor.getString(15));
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    public synchronized ArrayList<TodoDetailItem> getRepeatTodoList(String searchStr) {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The term is bound as a parameter and wrapped in % on both sides. Only repeating rows
            // that are not retired and have completeDate 0 match.
            String sql = "SELECT * FROM TODO_DATA_DB WHERE repeatCycle > 0 AND isRepeatDelete = 0 AND completeDate = 0 " + "AND todoContent LIKE ? ORDER BY orderByIndex DESC";
            cursor = database.rawQuery(sql, new String[]{"%" + searchStr + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    item.setViewType(3);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(cursor.getString(4));
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(cursor.getInt(6));
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(cursor.getString(14));
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }


    public synchronized ArrayList<TodoDetailItem> getRemainingTodoList(String searchStr) {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM TODO_DATA_DB WHERE todoContent LIKE ? AND isRepeatDelete = 0 AND completeDate = 0";
            cursor = database.rawQuery(sql, new String[]{"%" + searchStr + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    int viewType = 0;
                    String ddayDate = cursor.getString(4);
                    int repeatCycle = cursor.getInt(6);
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(ddayDate);
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(repeatCycle);
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    String specifyDate = cursor.getString(14);
                    item.setSpecifyDate(specifyDate);
                    // Non-repeating rows use the D-day-first rule (1, then 9, else 0); any
                    // repeating row is 3.
                    if (repeatCycle == 0) {
                        if (!TextUtils.isEmpty(ddayDate)) { //디데이 일반 할 일
                            viewType = 1;
                        } else if (!TextUtils.isEmpty(specifyDate)) { //특정 일자 할 일
                            viewType = 9;
                        }
                    } else {
                        viewType = 3;
                    }
                    item.setViewType(viewType);
                    item.setNotifyTime(cursor.getString(15));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * True when any record exists for key on the calendar date of compareCalendar (now, when null
     * is passed), records with isDelete 1 included.
     */
    public synchronized boolean checkRepeatComplete(long key, Calendar compareCalendar) {
        ensureDatabaseOpen();
        boolean result = false;
        try {
            if (compareCalendar == null) {
                compareCalendar = Calendar.getInstance(Locale.getDefault());
            }
            String date;
            // Both branches produce the same yyyy-MM-dd string; the hour and minute given to
            // LocalDateTime do not appear in it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault());
                date = pattern.format(LocalDateTime.of(compareCalendar.get(Calendar.YEAR), compareCalendar.get(Calendar.MONTH) + 1, compareCalendar.get(Calendar.DATE), compareCalendar.get(Calendar.HOUR_OF_DAY), compareCalendar.get(Calendar.MINUTE)));
            } else {
                SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                date = pattern.format(compareCalendar.getTime());
            }
            // queryNumEntries counts matching rows without loading them.
            long count = DatabaseUtils.queryNumEntries(database, "REPEAT_TODO_COMPLETE_DB", "todoPrimaryKey = ? AND completeDate = ?", new String[]{String.valueOf(key), date});
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return result;
    }

    public synchronized boolean checkActivateNotify(long id, String todoContent, String notifyTime) {
        ensureDatabaseOpen();
        try {
            long count = DatabaseUtils.queryNumEntries(database, "TODO_DATA_DB", "_id = ? AND todoContent = ? AND notifyTime = ? AND completeDate = 0", new String[]{String.valueOf(id), todoContent, notifyTime});
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return false;
    }


    public synchronized Object getSettingValue(String column) {
        ensureDatabaseOpen();
        Object value = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT " + column + " FROM TODO_SETTING_DB", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                // The Java type of the result follows SQLite's storage class for the value, not
                // the declared column type.
                int type = cursor.getType(0);
                switch (type) {
                    case Cursor.FIELD_TYPE_STRING:
                        value = cursor.getString(0);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getInt(0);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getFloat(0);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(0);
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        value = null;
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (cursor != null) {
            cursor.close();
        }

        return value;
    }


    public synchronized void autoDeleteTrashData() {
        ensureDatabaseOpen();

        // The cutoff is ten days back: 24*60*60*1000*10 = 864,000,000 ms, which still fits in int
        // arithmetic (limit 2,147,483,647).
        long standardTime = System.currentTimeMillis() - (24 * 60 * 60 * 1000 * 10);

        Cursor cursor = null;
        try {
            // Trash rows deleted at or before the cutoff are removed one at a time by id.
            cursor = database.query("TODO_TRASH_LIST", new String[]{"_id"}, "deleteDate <= ?", new String[]{String.valueOf(standardTime)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int primaryKey = cursor.getInt(0);
                    database.delete("TODO_TRASH_LIST", "_id = ? ", new String[]{String.valueOf(primaryKey)});
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public synchronized ArrayList<TodoDetailItem> getTrashList() {
        ensureDatabaseOpen();
        ArrayList<TodoDetailItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM TODO_TRASH_LIST";
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TodoDetailItem item = new TodoDetailItem();
                    String ddayDate = cursor.getString(4);
                    int repeatCycle = cursor.getInt(6);
                    String specifyDate = cursor.getString(15);
                    // The primary key here is the trash row's own id, which restoreTrashData later
                    // uses to delete it.
                    item.setPrimaryKey(cursor.getLong(0));
                    item.setTitle(cursor.getString(1));
                    item.setRegTime(cursor.getLong(2));
                    item.setTextColor(cursor.getInt(3));
                    item.setDdayDate(ddayDate);
                    item.setUserSort(cursor.getInt(5));
                    item.setRepeatCycle(repeatCycle);
                    item.setRepeatOption(cursor.getString(7));
                    item.setOrderByIndex(cursor.getInt(8));
                    item.setMemo(cursor.getString(9));
                    item.setRepeatEndDate(cursor.getLong(11));
                    item.setRepeatEndCount(cursor.getInt(12));
                    item.setSpecifyDate(specifyDate);

                    //viewType 값을 지정
                    if (repeatCycle == 0) {
                        if (!TextUtils.isEmpty(ddayDate)) { //디데이 일반 할 일
                            item.setViewType(1);
                        } else if (!TextUtils.isEmpty(specifyDate)) { //특정 일자 할 일
                            item.setViewType(9);
                        } else {
                            item.setViewType(0);
                        }
                    } else {
                        item.setViewType(3);
                    }
                    item.setNotifyTime(cursor.getString(16));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public synchronized void restoreTrashData(TodoDetailItem item) {
        if (item != null) {
            insertToDo(item);
            deleteTrashData(String.valueOf(item.getPrimaryKey()));
        }
    }

    /**
     * id is the trash table's _id as text.
     */
    public synchronized void deleteTrashData(String id) {
        ensureDatabaseOpen();
        database.delete("TODO_TRASH_LIST", "_id=?", new String[]{id});
    }

    /**
     * Descending by completeDate: 200 sorts before 100.
     */
    public static int compareByCompleteDateReverse(TodoDetailItem t1, TodoDetailItem t2) {
        return Long.compare(t2.getCompleteDate(), t1.getCompleteDate());
    }

    /**
     * Also compares t2 against t1, which gives the same descending order.
     */
    public static int compareByCompleteDate(TodoDetailItem t1, TodoDetailItem t2) {
        return Long.compare(t2.getCompleteDate(), t1.getCompleteDate());
    }

    /**
     * Only reopens a handle that exists and was closed, for example after importDB closed it. It
     * never creates one, so getInstance must have run first.
     */
    public final synchronized void ensureDatabaseOpen() {
        if (database != null && !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    public boolean exportDB() {
        // Copies the database file into the public Downloads folder as <package>_DB_<millis>.db
        // and returns true after a copy. An exception shows fassdk_todo_toast_backup_failed and
        // returns false.
        try {

            String dbFileName = "//data//" + mContext.getPackageName() + "//databases//todolist.db";
            // The current millis in the name makes each export a new file.
            String fileName = mContext.getPackageName() + "_DB_" + System.currentTimeMillis() + ".db";
            File sd = Environment.getDataDirectory();
            File data = mContext.getDatabasePath("todolist.db"); // the helper's own file ("/data/data/<pkg>" is only the first user's)

            FileChannel src = new FileInputStream(data).getChannel();

            // From Build.VERSION_CODES.Q on, the file goes through MediaStore.Downloads; before
            // that, it is written directly into the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                Uri uri = mContext.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    // Opens the new MediaStore entry for writing, then copies the whole source
                    // from position 0 in one transferFrom.
                    ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(uri, "w", null);
                    if (pfd != null) {
                        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                        FileChannel dst = fos.getChannel();

                        dst.transferFrom(src, 0, src.size());

                        // Writes the same display name and relative path to the entry again after
                        // the copy.
                        mContext.getContentResolver().update(uri, values, null, null);

                        String msg = String.format(RManager.getText(mContext, "fassdk_todo_toast_backup_complete"), uri.getPath());
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        dst.close();
                        pfd.close();
                        src.close();
                        return true;
                    }
                }
            } else {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Continues only when Downloads exists or can be created and is writable;
                // otherwise control falls through and false is returned without a toast.
                if ((path.exists() || path.mkdir()) && path.canWrite()) {
                    File file = new File(path, fileName);

                    FileOutputStream fos = new FileOutputStream(file);
                    FileChannel dst = fos.getChannel();

                    dst.transferFrom(src, 0, src.size());
                    String msg = String.format(RManager.getText(mContext, "fassdk_todo_toast_backup_complete"), file.getPath());
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    dst.close();
                    src.close();
                    return true;
                }
            }
            // Reached only when no copy happened, such as when MediaStore returned a null uri or
            // descriptor.
            if (src != null) {
                src.close();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_backup_failed"), Toast.LENGTH_SHORT).show();
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public void importDB(@NonNull Uri uri) {
        try {
            File dbFile = Environment.getDataDirectory();
            String dbFileName = "//data//" + mContext.getPackageName() + "//databases//todolist.db";
            File data = mContext.getDatabasePath("todolist.db");

            // Opened with mode rw. A null descriptor shows fassdk_todo_toast_backup_failed and
            // leaves the database untouched.
            ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "rw");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                FileChannel src = new FileInputStream(fileDescriptor).getChannel();
                // Closed here and reopened in finally, so later methods read the imported data
                // through the new handle.
                if (database != null) {
                    database.close();
                }
                // FileOutputStream truncates the current file first, so the result holds only the
                // bytes copied from position 0 of the source.
                try (FileChannel dst = new FileOutputStream(data).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    src.close();
                    parcelFileDescriptor.close();
                    // getWritableDatabase runs SQLiteOpenHelper's usual version check on the
                    // imported file, so a file at an older schema version goes through onUpgrade
                    // here.
                    database = getWritableDatabase();
                }
                Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_import_complete"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_backup_failed"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, RManager.getText(mContext, "fassdk_todo_toast_backup_failed"), Toast.LENGTH_SHORT).show();
            LogUtil.printStackTrace(e);
        }
    }
}
