package com.lantatix.fineadscreensdk.screen.loader.todo.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.AccountInfo;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.NotifyItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoTagItem;
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.CompleteOptionDialog;
import com.lantatix.fineadscreensdk.screen.loader.todo.dialog.TodoScheduleDialog;
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.TNotificationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class TodoCalendarHelper {

    /**
     * 달력 ID에 해당하는 계정 이름을 가져온다.
     * @param context context
     * @param calendarID 달력 ID
     * @return 계정 이름
     */
    public static String getCalendarAccountList(Context context, long calendarID) {
        // Only ACCOUNT_NAME is projected, so column 0 of the cursor is the account name read
        // below.
        String[] EVENT_PROJECTION = new String[]{
                CalendarContract.Calendars.ACCOUNT_NAME
        };

        // Run query
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // The ID is a long joined into the text, so the clause is always one numeric comparison
        // such as _id = 42, with no bound arguments.
        String selection = "_id = " + calendarID;

        Cursor cur = null;
        String result = null;
        try {
            // Any exception, such as one from a missing calendar-read permission, is logged and
            // leaves result null.
            cur = cr.query(uri, EVENT_PROJECTION, selection, null, null);
            // When no row matches, result stays null. When several rows match, only the first one
            // is read.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                result = cur.getString(0);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // The close sits outside the try, so a returned cursor is released on both the normal path
        // and the exception path.
        if (cur != null) {
            cur.close();
        }

        return result;
    }

    /**
     * 할일 완료시 캠린더에 저장하기 위해 구글 캘린더 아이디를 가져온다.
     * @param context context
     * @return 구글 캘린더 아이디
     */
    public static long getGoogleCalendarID(Context context){
        // Zero means "no calendar". It is returned when the setting is missing or unparsable, or
        // when the account check below fails.
        long columnValue	= 0;
        TodoDatabase todoDB = TodoDatabase.getInstance(context);
        try {
            // The stored value goes through toString before parsing, so a stored 15 and a stored
            // "15" both give 15L. A value that won't parse is logged and leaves 0.
            Object settingValue = todoDB.getSettingValue("completedTodoSaveId");

            if(settingValue != null)
                columnValue = Long.parseLong(settingValue.toString());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Only a positive stored ID is checked against the device's writable Google calendars.
        // Zero or a negative value is returned unchanged.
        if(columnValue > 0){
            try {
                boolean isFind = false;
                ArrayList<AccountInfo> specialItems = getCalendarAccountData(context);
                // With no writable Google calendar left, the save-to-calendar option is switched
                // off in settings, so later calls to completeTodoData skip the calendar step and
                // show the option dialog.
                if(specialItems.isEmpty()){
                    columnValue = 0;

                    ContentValues value = new ContentValues();
                    value.put("isCompletedTodoSave", 0);
                    todoDB.updateSetting(value);

                }else{
                    // Linear search for the stored ID among the writable calendars. The first
                    // match stops the scan.
                    for (AccountInfo accountInfo : specialItems) {
                        if(accountInfo.getId() == columnValue){
                            isFind = true;
                            break;
                        }
                    }

                    // If the stored calendar is gone, the first calendar the query returned takes
                    // its place and is persisted. For example, stored 7 with calendars [3, 9]
                    // becomes 3.
                    if(!isFind){
                        //계정이 변경되었다.
                        //변경된 계정 정보를 가져온다.
                        columnValue = specialItems.get(0).getId();
                        ContentValues values = new ContentValues();
                        values.put("completedTodoSaveId", columnValue);
                        todoDB.updateSetting(values);
                    }
                }
            } catch (Exception e) {
                // A failure during lookup or update has the same result as the empty case: the
                // option is switched off and 0 is returned.
                columnValue	= 0;

                LogUtil.printStackTrace(e);

                ContentValues values = new ContentValues();
                values.put("isCompletedTodoSave", 0);
                todoDB.updateSetting(values);
            }
        }

        return columnValue;
    }

    /**
     * 지정된 날짜의 패턴으로 만들어진 TEXT 를 반환한다
     * @param date Date
     * @param pattern 패턴
     * @return 날짜 TEXT
     */
    public static String getDatePatternText(Date date, String pattern){
        // getBestDateTimePattern turns a skeleton such as "MMdd HHmm" into the default locale's
        // preferred field order and separators. SimpleDateFormat then formats with that pattern in
        // the same locale.
        String bestPatternStr = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        SimpleDateFormat sdf = new SimpleDateFormat(bestPatternStr, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 날짜 비교
     * @param timeMillis timemillis
     * @return 오늘과의 일수 차이 (0 : to day, 1: tomorrow, 2: after tomorrow), 파싱 실패 시 Integer.MIN_VALUE
     */
    public static int getCompareToToday(long timeMillis){
        // Integer.MIN_VALUE marks a parse failure, so callers can tell it apart from any real day
        // difference. The switch statements that use it treat it as "no relative label".
        int result = Integer.MIN_VALUE;
        final SimpleDateFormat sdFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            Date todayDate = new Date(System.currentTimeMillis());
            // Formatting to yyyy-MM-dd and parsing back cuts both instants down to local midnight,
            // so only calendar dates are compared and the time of day is dropped.
            todayDate = sdFormatDate.parse(sdFormatDate.format(todayDate));

            Date compDate = new Date(timeMillis);
            compDate = sdFormatDate.parse(sdFormatDate.format(compDate));

            long dateDiff = 0;
            if(todayDate != null && compDate != null){
                // Integer division by one day in milliseconds. Tomorrow at 09:00 against now
                // reduces to one midnight-to-midnight difference of 86,400,000, giving 1. Earlier
                // dates give negative values.
                dateDiff = (compDate.getTime() - todayDate.getTime()) / (24*60*60*1000);
                result = (int)dateDiff;
            }

        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
        }

        return result;
    }

    /**
     * 할일을 완료처리하고, 옵션이 설정되어 있으면 구글 캘린더에 저장한다.
     * @param context context
     * @param item 완료할 할일 아이템
     * @param calendarID 저장할 캘린더 ID (0 이면 설정값을 사용한다)
     * @return true: success, false: failure
     */
    public static boolean addCompleteTodo(Context context, TodoDetailItem item, long calendarID){
        // The returned value reflects only the database completion. Success or failure of the
        // calendar insert further down never changes it.
        boolean result = false;

        //할일을 완료처리한다.
        TodoDatabase todoDB = TodoDatabase.getInstance(context);

        // One-off to-dos (repeat cycle 0) are marked complete in place. Repeating ones get a
        // completion record keyed by today's yyyy-MM-dd string, so other days of the series stay
        // open.
        if(item.getRepeatCycle() == 0) {
            result = todoDB.updateTodoComplete(item.getPrimaryKey());
        }else {
            SimpleDateFormat sdFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date todayDate = new Date(System.currentTimeMillis());
            String date = sdFormatDate.format(todayDate);

            result = todoDB.insertRepeatComplete(item.getPrimaryKey(), date);
        }

        //달력에 저장하는 옵션이 설정되어 있다면 달력에 저장한다.
        int completedTodoSaveInt = Integer.parseInt(todoDB.getSettingValue("isCompletedTodoSave").toString());

        // Any non-zero integer stored under isCompletedTodoSave turns on writing a calendar event
        // for the completion.
        if(completedTodoSaveInt != 0) {
            // Without WRITE_CALENDAR granted, the event insert is skipped silently, but the
            // notification refresh after this block still runs.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                ContentResolver cr = context.getContentResolver();
                ContentValues values = new ContentValues();
                Calendar beginTime = Calendar.getInstance(Locale.getDefault());

                beginTime.setTimeInMillis(System.currentTimeMillis());

                // Start and end are both the moment of completion, so the event has zero length.
                long startMillis = beginTime.getTimeInMillis();

                // A caller passing 0 falls back to the stored completedTodoSaveId.
                // completeTodoData passes an ID it has already checked with getGoogleCalendarID.
                if(calendarID == 0) {
                    calendarID = Long.parseLong(todoDB.getSettingValue("completedTodoSaveId").toString());
                }

                values.put(CalendarContract.Events.DTSTART, startMillis);
                values.put(CalendarContract.Events.DTEND, startMillis);
                values.put(CalendarContract.Events.HAS_ALARM, 0);
                // The title is a localised completion prefix followed by the to-do title.
                // getCalendarCursorData recognises this prefix and leaves such events out of the
                // list it builds.
                values.put(CalendarContract.Events.TITLE, context.getString(R.string.fassdk_todo_complete_tag2) + item.getTitle());

                String memoStr = item.getMemo();
                // A description column is added only for a non-empty memo. An empty or null memo
                // leaves the event without one.
                if(!TextUtils.isEmpty(memoStr))
                    values.put(CalendarContract.Events.DESCRIPTION, memoStr);

                values.put(CalendarContract.Events.CALENDAR_ID, calendarID);
                // Both time zones use the device's default zone ID; the calendar provider needs
                // EVENT_TIMEZONE to insert an event.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
                values.put(CalendarContract.Events.EVENT_END_TIMEZONE, Calendar.getInstance().getTimeZone().getID());

                try {
                    // The returned URI ends with the new event's row ID. The reminder row below is
                    // linked to the event through that ID.
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                    //add reminders
                    if(uri != null){
                        String eventIDStr = uri.getLastPathSegment();
                        if(!TextUtils.isEmpty(eventIDStr)){
                            long eventID = Long.parseLong(eventIDStr);

                            ContentValues reminderValues = new ContentValues();
                            // The ID of the event to insert reminder for
                            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                            // The method that is used to alert the user, specified as one of the values described in this topic.
                            reminderValues.put(CalendarContract.Reminders.METHOD, 0);
                            // Alarm time in minutes, 60 : 1 hour
                            reminderValues.put(CalendarContract.Reminders.MINUTES, 60 * 10);

                            // The reminder uses method value 0 and 600 minutes (60 * 10). An
                            // exception from either insert is logged and does not change the
                            // returned result.
                            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                        }
                    }
                } catch (Exception e1) {
                    LogUtil.printStackTrace(e1);
                }
            }

            // Runs whenever the save option is on, even if the permission was missing and no event
            // was written.
            TNotificationManager.updateNotification(context);
        }

        // The toast appears only when the database completion succeeded.
        if(result) {
            Toast.makeText(context, R.string.fassdk_todo_toast_text4, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * 할일을 완료처리한다. 달력 저장 옵션이 켜져 있는데 저장할 달력이 없으면 옵션 다이얼로그를 띄운다.
     * @param context context
     * @param item 완료할 할일 아이템
     * @param listener 다이얼로그 리스너
     * @return true: success, false: failure
     */
    public static boolean completeTodoData(Context context, TodoDetailItem item, OnDialogActionListener listener){
        // When the save option is on, a positive checked calendar ID completes the to-do at once.
        // If no usable calendar exists, the item is left open, a CompleteOptionDialog is shown and
        // false is returned.
        if(Integer.parseInt(TodoDatabase.getInstance(context).getSettingValue("isCompletedTodoSave").toString()) != 0) {
            long calendarID = getGoogleCalendarID(context);
            if(calendarID > 0) {
                return addCompleteTodo(context, item, calendarID);
            }

            // The caller's listener, if one is given, is attached to the dialog. This method does
            // not itself retry the completion after the dialog closes.
            CompleteOptionDialog completeDialog = new CompleteOptionDialog(context);
            if(listener != null)
                completeDialog.setOnDialogActionListener(listener);

            completeDialog.show();
            return false;
        }

        // With the option off, passing 0 has no effect, because addCompleteTodo reads the calendar
        // ID only when the option is on.
        return addCompleteTodo(context, item, 0);
    }

    /**
     * 할일 삭제
     * @param context context
     * @param item 삭제할 할일 아이템
     * @return true: success, false: failure
     */
    public static boolean deleteTodoData(Context context, TodoDetailItem item){
        TodoDatabase todoDB = TodoDatabase.getInstance(context);
        boolean result;

        // Only view type 4 with a non-zero repeat cycle removes a single completion record, keyed
        // by primary key and completion date. Every other item deletes the whole to-do row.
        if(item.getViewType() == 4 && item.getRepeatCycle() != 0) {
            //반복되는 할일 완료 상태값을 제거한다.
            result = todoDB.deleteRepeatCompleteTodo(item.getPrimaryKey(), item.getCompleteDate());
        }else {
            result = todoDB.deleteToDo(item.getPrimaryKey());
        }

        // The toast is shown only on success. A failed delete returns false silently.
        if(result) {
            Toast.makeText(context, R.string.fassdk_todo_toast_text3, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * 구글 달력에 저장된 달력 중 계정이 설정된 달력 리스트를 가져온다.
     * @param context context
     * @return 달력 리스트
     */
    public static ArrayList<String> getCalendarAccountList(Context context){
        // Only the account name is read, one value per calendar. An account with several calendars
        // therefore shows up several times before the de-duplication below.
        String[] EVENT_PROJECTION = new String[]{
                CalendarContract.Calendars.ACCOUNT_NAME,
        };

        // Run query
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // The placeholders are bound to "com.google" and "1", so only visible Google calendars of
        // any access level match. getCalendarAccountData also requires write access.
        String selection = "((" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND (" + CalendarContract.Calendars.VISIBLE + " = ?))";
        String[] selectionArgs = new String[]{"com.google", "1"};

        ArrayList<String> specialItems = new ArrayList<String>();
        Cursor cur = null;
        // result stays null, not empty, when no calendar matched or the query failed.
        // getSelectedAccountList checks for null before using it.
        ArrayList<String> result = null;
        try {
            cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
            if (cur != null && cur.getCount() > 0) {
                while(cur.moveToNext()){
                    String acct = cur.getString(0);
                    specialItems.add(acct);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if(cur != null){
            cur.close();
        }

        // Duplicates are dropped while first-seen order is kept. For example, [a, a, b] becomes
        // [a, b].
        if(specialItems.size() > 0){
            result = new ArrayList<String>();

            for(String str : specialItems){
                if(!result.contains(str)){
                    result.add(str);
                }
            }
        }

        return result;
    }


    /**
     * 구글 달력에 저장된 달력 중 계정이 설정된 달력 리스트를 가져온다.
     * @param context context
     * @return 달력 리스트
     */
    public static ArrayList<AccountInfo> getCalendarAccountData(Context context){
        // The column order fixes the cursor indices read below: 0 is the calendar ID, 1 the name,
        // 2 the account name.
        String[] EVENT_PROJECTION = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.NAME,
                CalendarContract.Calendars.ACCOUNT_NAME,
        };

        // Run query
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // Only visible Google calendars with contributor, editor or owner access are returned,
        // which are the access levels that allow writing events. The access constants are joined
        // into the text as integers, and only the account type is a bound argument.
        String selection = "(" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND (" + CalendarContract.Calendars.VISIBLE + " = 1) AND (" + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
                + " IN ("
                + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR + ", "
                + CalendarContract.Calendars.CAL_ACCESS_EDITOR + ", "
                + CalendarContract.Calendars.CAL_ACCESS_OWNER
                + "))";
        String[] selectionArgs = new String[]{"com.google"};

        // Always returns a non-null list, empty when nothing matched or the query threw.
        // getGoogleCalendarID relies on this when it calls isEmpty.
        ArrayList<AccountInfo> specialItems = new ArrayList<AccountInfo>();
        Cursor cur = null;

        try {
            cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
            if (cur != null && cur.getCount() > 0) {
                AccountInfo accountInfo;
                while(cur.moveToNext()){
                    accountInfo = new AccountInfo();
                    accountInfo.setId(cur.getLong(0));
                    accountInfo.setName(cur.getString(1));
                    accountInfo.setAccountName(cur.getString(2));

                    specialItems.add(accountInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if(cur != null){
            cur.close();
        }

        return specialItems;
    }

    /**
     * 달력 이벤트 조회에 사용할 selection 문자열을 만든다.
     *
     * @param accounts 계정 정보
     * @return selection 문자열
     */
    public static String getCalendarSelection(String accounts, boolean isToDayAndTomorrow) {
        // A null or empty account string returns null. Otherwise the result is a WHERE clause for
        // the calendar events provider.
        String result = null;
        if (!TextUtils.isEmpty(accounts)) {
            // Accounts are comma-separated, as stored in googleAccountName. Each becomes
            // ACCOUNT_NAME=='name', so "a,b" gives ACCOUNT_NAME=='a' OR ACCOUNT_NAME=='b'. Names
            // are used exactly as given, without trimming.
            String accountList[] = accounts.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            int count = accountList.length;
            int index = 0;
            for (String accountName : accountList) {
                stringBuilder.append(CalendarContract.Calendars.ACCOUNT_NAME);
                stringBuilder.append("==");
                stringBuilder.append("'");
                // SQL 문자열 리터럴 안의 작은따옴표를 이스케이프한다.
                stringBuilder.append(accountName.replace("'", "''"));
                stringBuilder.append("'");

                // OR goes only between names, never after the last one.
                if (index < count - 1) {
                    stringBuilder.append(" OR ");
                }

                index++;
            }

            // The builder is empty only when split returned no pieces, as with an input of just
            // ","; the method then returns null.
            if (stringBuilder.length() > 0) {
                // The window starts at local midnight today. Hour, minute and second are reset,
                // but milliseconds keep their current value.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                long startMillis = startCalendar.getTimeInMillis();

                // With the flag set, the end moves two days forward, so the window runs from
                // today's midnight to 23:59:59 two days later (three calendar days). Without it,
                // the window ends at 23:59:59 today.
                if (isToDayAndTomorrow) {
                    startCalendar.add(Calendar.DAY_OF_MONTH, 2);
                }

                startCalendar.set(Calendar.HOUR_OF_DAY, 23);
                startCalendar.set(Calendar.MINUTE, 59);
                startCalendar.set(Calendar.SECOND, 59);
                long endMillis = startCalendar.getTimeInMillis();

                // An event matches if it is not deleted and is visible, and its recurrence has not
                // ended before today (LAST_DATE is null or at least the start). It must also start
                // in the window, span the whole window, be a timed event that ends inside it, or
                // have any RRULE. Recurring events pass here and are checked for today in
                // getCalendarCursorData.
                result = "(" + stringBuilder + ") AND " + CalendarContract.Events.DELETED + " == 0 AND " + CalendarContract.Events.VISIBLE + " == 1 AND "
                        + "(" + CalendarContract.Events.LAST_DATE + " IS NULL OR " + CalendarContract.Events.LAST_DATE + ">=" + startMillis + ") AND ("

                        // 오늘 ~ endMillis 까지
                        + "(" + CalendarContract.Events.DTSTART + ">=" + startMillis + " AND " + CalendarContract.Events.DTSTART + "<=" + endMillis + ")"
                        + " OR (" + CalendarContract.Events.DTSTART + "<" + startMillis + " AND " + CalendarContract.Events.DTEND + ">=" + endMillis + ")"
                        + " OR (" + CalendarContract.Events.ALL_DAY + "==0" + " AND " + CalendarContract.Events.DTEND + ">" + startMillis + " AND " + CalendarContract.Events.DTEND + "<=" + endMillis + ")"
                        + " OR " + CalendarContract.Events.RRULE + " IS NOT null"
                        + " )";
            }
        }
        return result;
    }

    /**
     * 구글 캘린더 조회 결과를 할일 목록 데이터로 변환한다.
     *
     * @param context context
     * @param cursor cursor
     * @return todo list data
     */
    public static ArrayList<TodoBaseItem> getCalendarCursorData(Context context, Cursor cursor, boolean isToDayAndTomorrow) {
        // Used below only to look up the two completion-prefix strings by resource name.
        ResourceLoader resourceLoader = ResourceLoader.createInstance(context);

        ArrayList<TodoBaseItem> todoList = new ArrayList<TodoBaseItem>();
        try {
            //오늘 0시부터 마감 시각까지를 조회 범위로 사용한다.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            long startMillis = startCalendar.getTimeInMillis();

            // The deadline is midnight one day after today, or three days after with the flag set.
            // It bounds one-off events and recurring rows whose first start is still upcoming.
            startCalendar.add(Calendar.DAY_OF_MONTH, isToDayAndTomorrow ? 3 : 1);

            long deadLineMillis = startCalendar.getTimeInMillis();

            // Column indices depend on the caller's projection. Here 0 is the event ID, 1 the
            // all-day flag, 2 the start, 3 the end, 4 the title and 8 the RRULE. Columns 5, 6 and
            // 7 take part only in the exclusion pass.
            if(cursor != null && cursor.getCount() > 0) {
                boolean isException;

                // First pass: collect the positive column-7 values of rows whose column 5 equals
                // 2. The second pass skips those rows and any row whose column 6 equals a
                // collected value.
                ArrayList<Integer> origialIDList = new ArrayList<>();
                while(cursor.moveToNext()) {
                    int id = cursor.getInt(7);

                    if(id > 0) {
                        if(cursor.getInt(5) == 2) {
                            origialIDList.add(id);
                        }
                    }
                }

                // Rewinds to before the first row, so the second moveToNext loop starts again at
                // row 0.
                cursor.moveToPosition(-1);

                while(cursor.moveToNext()) {
                    isException = false;

                    // Rows with column 5 equal to 2 are never shown, whether or not they had a
                    // positive column-7 value.
                    if(cursor.getInt(5) == 2) {
                        continue;
                    }

                    // Linear scan of the collected values. A match marks the row as excluded, and
                    // nothing is built for it.
                    if (origialIDList.size() > 0) {
                        for (int origialID : origialIDList) {
                            int id = cursor.getInt(6);
                            if (id == origialID) {
                                isException = true;
                                break;
                            }
                        }
                    }

                    if (!isException) {
                        TodoTagItem item = new TodoTagItem();
                        item.setViewType(2);
                        item.setId(cursor.getInt(0));
                        String rRule = cursor.getString(8);

                        Calendar startCal = Calendar.getInstance(Locale.getDefault());
                        Calendar endCal = Calendar.getInstance(Locale.getDefault());
                        long startDateTime = cursor.getLong(2);
                        long endMillis = cursor.getLong(3);
                        startCal.setTimeInMillis(startDateTime);
                        endCal.setTimeInMillis(endMillis);

                        String daysText = null;

                        // daysText is set only when the start is 0, 1 or 2 calendar days from
                        // today. Past days, later days and the MIN_VALUE failure value leave it
                        // null, and the date text is then shown on its own.
                        switch (getCompareToToday(startDateTime)) {
                            case 0:
                                daysText = context.getString(R.string.weatherlib_today);
                                break;
                            case 1:
                                daysText = context.getString(R.string.weatherlib_tomorrow);
                                break;
                            case 2:
                                daysText = context.getString(R.string.weatherlib_day_after_tomorrow);
                                break;
                            default:
                                break;
                        }

                        // Three branches. With no RRULE, it is a one-off event kept only if it
                        // overlaps the window. With an RRULE whose first start falls strictly
                        // inside the window, it is shown with that start. Any other RRULE is
                        // checked against today below.
                        if(TextUtils.isEmpty(rRule)) {
                            // event
                            if ((startMillis > startDateTime && startMillis > endMillis) || deadLineMillis < startDateTime) {
                                // Dropped when it both started and ended before today's midnight,
                                // or starts after the deadline. With the one-day window, an event
                                // starting tomorrow at 09:00 is dropped because the deadline is
                                // tomorrow's midnight.
                                continue;
                            }
                        } else if(startMillis < startDateTime && deadLineMillis > startDateTime){
                            //조회 기간 안에 시작하는 반복일정
                            if(cursor.getInt(1) == 0) {
                                // Timed series (column 1 is 0) get a localised
                                // month-day-hour-minute label, prefixed with today, tomorrow or
                                // the day after when that applies. All-day series get an empty
                                // start text.
                                String dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");

                                if(daysText != null) {
                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                }

                                item.setStartTime(dateTodoText);
                            }else{
                                item.setStartTime("");
                            }

                            String calendarTitle = cursor.getString(4);
                            if(!TextUtils.isEmpty(calendarTitle)) {
                                item.setTitle(calendarTitle);
                                todoList.add(item);
                            }
                            // Skips the one-off formatting at the bottom of the loop, which would
                            // overwrite the start text.
                            continue;
                        } else {
                            //반복일정
                            Calendar todayCal = Calendar.getInstance();
                            // RRULE parts are split on ';' and then on '=' into a map, so
                            // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE gives FREQ WEEKLY, INTERVAL 2 and
                            // BYDAY MO,WE. A part without '=' throws, and the outer catch then
                            // returns the list built so far.
                            String[] rRules = rRule.split(";");
                            ContentValues values = new ContentValues();
                            if(rRules.length > 0){
                                for(String rValue : rRules) {
                                    String[] strArr = rValue.split("=");
                                    values.put(strArr[0], strArr[1]);
                                }
                            }

                            // Each frequency branch checks only whether today itself is an
                            // occurrence, whatever the window flag says. A frequency other than
                            // the four handled here adds nothing.
                            String frequency = values.getAsString("FREQ");
                            if(("DAILY").equalsIgnoreCase(frequency)){
                                int interval = 1;
                                if(values.containsKey("INTERVAL")){
                                    // INTERVAL defaults to 1, so every day matches once the series
                                    // has begun.
                                    interval = values.getAsInteger("INTERVAL");
                                }

                                // The difference counts calendar days, so it also works across
                                // year ends. Example: first start on day 10, today day 16,
                                // INTERVAL 3 gives 6, and 6 % 3 == 0, so today is an occurrence. A
                                // negative difference means the series starts later, and
                                // the event is skipped.
                                int diffDay = getDayDiff(startCal, todayCal);
                                // On a match, the start's month and day are moved to today's while
                                // its time of day is kept, so the label shows today's date and the
                                // original time.
                                if(diffDay >= 0 && (diffDay % interval) == 0) {
                                    startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                    startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                    String dateTodoText;

                                    // A timed event shows month, day and time; an all-day event
                                    // (column 1 not 0) shows only month and day. The same rule is
                                    // used in every later branch.
                                    if(cursor.getInt(1) == 0) {
                                        dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                    }else{
                                        dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                    }

                                    if(daysText != null) {
                                        dateTodoText = daysText + "(" + dateTodoText + ")";
                                    }

                                    item.setStartTime(dateTodoText);
                                    String calendarTitle = cursor.getString(4);
                                    if(!TextUtils.isEmpty(calendarTitle)) {
                                        item.setTitle(calendarTitle);
                                        todoList.add(item);
                                    }
                                }
                            }else if(("WEEKLY").equalsIgnoreCase(frequency)){
                                int interval = 1;
                                if(values.containsKey("INTERVAL")){
                                    interval = values.getAsInteger("INTERVAL");
                                }

                                // This is a difference in calendar weeks, counted across year ends.
                                // With INTERVAL 2, a series starting in week 10 matches in weeks
                                // 10, 12, 14 and so on. A WEEKLY rule without BYDAY adds nothing.
                                int firstDayOfWeek = todayCal.getFirstDayOfWeek();
                                // Shifting both dates back to the first day of their week before
                                // dividing gives whole weeks. With Monday as first day, a start on
                                // Wednesday the 3rd and today Monday the 15th give (12 - 0 + 2) /
                                // 7 = 2.
                                int diffWeek = (getDayDiff(startCal, todayCal)
                                        - ((todayCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7)
                                        + ((startCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7)) / 7;
                                if(diffWeek >= 0 && (diffWeek % interval) == 0) {
                                    if(values.containsKey("BYDAY")) {

                                        String[] dayOfWeekValues = values.getAsString("BYDAY").split(",");
                                        String todayOfWeekValue = null;
                                        // Maps today's Calendar weekday to the two-letter RRULE
                                        // code, so it can be compared with the BYDAY entries.
                                        switch(todayCal.get(Calendar.DAY_OF_WEEK)){
                                            case Calendar.SUNDAY:
                                                todayOfWeekValue = "SU";
                                                break;
                                            case Calendar.MONDAY:
                                                todayOfWeekValue = "MO";
                                                break;
                                            case Calendar.TUESDAY:
                                                todayOfWeekValue = "TU";
                                                break;
                                            case Calendar.WEDNESDAY:
                                                todayOfWeekValue = "WE";
                                                break;
                                            case Calendar.THURSDAY:
                                                todayOfWeekValue = "TH";
                                                break;
                                            case Calendar.FRIDAY:
                                                todayOfWeekValue = "FR";
                                                break;
                                            case Calendar.SATURDAY:
                                                todayOfWeekValue = "SA";
                                                break;
                                        }

                                        int length = dayOfWeekValues.length;
                                        for(int i = 0; i < length; i++){
                                            // The comparison ignores case. The first matching
                                            // BYDAY entry adds the item and stops the scan.
                                            if(dayOfWeekValues[i].equalsIgnoreCase(todayOfWeekValue)){
                                                startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                                startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                                String dateTodoText;

                                                if(cursor.getInt(1) == 0) {
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                                }else{
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                                }

                                                if (daysText != null) {
                                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                                }

                                                item.setStartTime(dateTodoText);

                                                String calendarTitle = cursor.getString(4);
                                                if(!TextUtils.isEmpty(calendarTitle)) {
                                                    item.setTitle(calendarTitle);
                                                    todoList.add(item);
                                                }

                                                break;
                                            }
                                        }
                                    }


                                }
                            }else if(("MONTHLY").equalsIgnoreCase(frequency)){
                                int interval = 1;
                                if (values.containsKey("INTERVAL")) {
                                    interval = values.getAsInteger("INTERVAL");
                                }

                                // Months are counted as year * 12 + month, so differences cross
                                // year ends. A start in the last month of one year with today in
                                // the second month of the next gives 2.
                                int todayMonthValue = (todayCal.get(Calendar.YEAR) * 12) + todayCal.get(Calendar.MONTH) + 1;
                                int monthValue = (startCal.get(Calendar.YEAR) * 12) + startCal.get(Calendar.MONTH) + 1;

                                int diffMonth = todayMonthValue - monthValue;
                                if (diffMonth >= 0 && (diffMonth % interval) == 0) {
                                    if (values.containsKey("BYDAY")) {
                                        //BYDAY 값은 순번 + 요일 (예: 1MO, -1FR)

                                        String dayOfWeekValue = values.getAsString("BYDAY");
                                        // The last two characters are the weekday code and the
                                        // rest is the ordinal, so "-1FR" gives -1 and FR, and
                                        // "2MO" gives 2 and MO. The whole BYDAY string is read as
                                        // one entry.
                                        int ordValue = Integer.parseInt(dayOfWeekValue.substring(0, dayOfWeekValue.length() - 2));
                                        String ordDayValues = dayOfWeekValue.substring(dayOfWeekValue.length() - 2);

                                        // Any negative ordinal, not only -1, is replaced by the
                                        // ordinal of the wanted weekday's last occurrence in
                                        // today's month. The
                                        // codes map SU to 1 through SA to 7, the same values as
                                        // Calendar.SUNDAY through Calendar.SATURDAY.
                                        if (ordValue < 0) {
                                            Calendar lastDayOfMonth = (Calendar) todayCal.clone();
                                            lastDayOfMonth.set(Calendar.DAY_OF_MONTH, todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));

                                            int dayOfWeek = 0;
                                            int dayOfWeekLastMonth = lastDayOfMonth.get(Calendar.DAY_OF_WEEK);
                                            switch (ordDayValues) {
                                                case "SU":
                                                    dayOfWeek = 1;
                                                    break;
                                                case "MO":
                                                    dayOfWeek = 2;
                                                    break;
                                                case "TU":
                                                    dayOfWeek = 3;
                                                    break;
                                                case "WE":
                                                    dayOfWeek = 4;
                                                    break;
                                                case "TH":
                                                    dayOfWeek = 5;
                                                    break;
                                                case "FR":
                                                    dayOfWeek = 6;
                                                    break;
                                                case "SA":
                                                    dayOfWeek = 7;
                                                    break;
                                            }

                                            // Steps back from the month's last day to the wanted
                                            // weekday. If the 31st is a Tuesday (3) and Friday (6)
                                            // is wanted, 31 - ((3 - 6 + 7) % 7) = 27, and (27 - 1)
                                            // / 7 + 1 = 4, the fourth Friday.
                                            int lastWeekdayDay = lastDayOfMonth.get(Calendar.DAY_OF_MONTH) - ((dayOfWeekLastMonth - dayOfWeek + 7) % 7);
                                            int weekOfYear = (lastWeekdayDay - 1) / 7 + 1;

                                            ordValue = weekOfYear;
                                        }

                                        // Today must be the ordinal-th such weekday of its month
                                        // and also the weekday named in BYDAY. Both checks are
                                        // needed, because DAY_OF_WEEK_IN_MONTH alone doesn't name
                                        // a weekday.
                                        if (todayCal.get(Calendar.DAY_OF_WEEK_IN_MONTH) == ordValue) {
                                            String todayOfWeekValue = null;
                                            switch (todayCal.get(Calendar.DAY_OF_WEEK)) {
                                                case Calendar.SUNDAY:
                                                    todayOfWeekValue = "SU";
                                                    break;
                                                case Calendar.MONDAY:
                                                    todayOfWeekValue = "MO";
                                                    break;
                                                case Calendar.TUESDAY:
                                                    todayOfWeekValue = "TU";
                                                    break;
                                                case Calendar.WEDNESDAY:
                                                    todayOfWeekValue = "WE";
                                                    break;
                                                case Calendar.THURSDAY:
                                                    todayOfWeekValue = "TH";
                                                    break;
                                                case Calendar.FRIDAY:
                                                    todayOfWeekValue = "FR";
                                                    break;
                                                case Calendar.SATURDAY:
                                                    todayOfWeekValue = "SA";
                                                    break;
                                            }

                                            if (ordDayValues.equalsIgnoreCase(todayOfWeekValue)) {
                                                startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                                startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                                String dateTodoText;

                                                if(cursor.getInt(1) == 0) {
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                                }else{
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                                }

                                                if (daysText != null) {
                                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                                }

                                                item.setStartTime(dateTodoText);

                                                String calendarTitle = cursor.getString(4);
                                                if(!TextUtils.isEmpty(calendarTitle)) {
                                                    item.setTitle(calendarTitle);
                                                    todoList.add(item);
                                                }
                                            }
                                        }
                                    } else if (values.containsKey("BYMONTHDAY")) {
                                        // A negative BYMONTHDAY is replaced by the number of days
                                        // in today's month, so any negative value matches the last
                                        // day. For example, -1 in a 30-day month matches the 30th.
                                        int ordValue = values.getAsInteger("BYMONTHDAY");
                                        if (ordValue < 0) {
                                            Calendar lastDayOfMonth = (Calendar) todayCal.clone();
                                            lastDayOfMonth.set(Calendar.DAY_OF_MONTH, todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                                            ordValue = lastDayOfMonth.get(Calendar.DAY_OF_MONTH);
                                        }

                                        if ((todayCal.get(Calendar.DAY_OF_MONTH) == ordValue)) {
                                            startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                            startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                            String dateTodoText;

                                            if(cursor.getInt(1) == 0) {
                                                dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                            }else{
                                                dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                            }

                                            if (daysText != null) {
                                                dateTodoText = daysText + "(" + dateTodoText + ")";
                                            }

                                            item.setStartTime(dateTodoText);

                                            String calendarTitle = cursor.getString(4);
                                            if(!TextUtils.isEmpty(calendarTitle)) {
                                                item.setTitle(calendarTitle);
                                                todoList.add(item);
                                            }
                                        }
                                    }
                                }
                            }else if(("YEARLY").equalsIgnoreCase(frequency)){
                                int interval = 1;
                                if (values.containsKey("INTERVAL")) {
                                    interval = values.getAsInteger("INTERVAL");
                                }

                                // Yearly series match only when the year difference is zero or a
                                // multiple of INTERVAL. With INTERVAL 2, a series from one year
                                // matches two and four years later.
                                int diffYear = todayCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
                                if (diffYear >= 0 && (diffYear % interval) == 0) {
                                    // Yearly rules are examined only in the month of the series
                                    // start. In any other month, nothing is added.
                                    if ((todayCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH))) {
                                        if (values.containsKey("BYDAY")) {
                                            //BYDAY 값은 순번 + 요일 (예: 1MO, -1FR)

                                            String dayOfWeekValue = values.getAsString("BYDAY");
                                            int ordValue = Integer.parseInt(dayOfWeekValue.substring(0, dayOfWeekValue.length() - 2));
                                            String ordDayValues = dayOfWeekValue.substring(dayOfWeekValue.length() - 2);

                                            if (ordValue < 0) {
                                                Calendar lastDayOfMonth = (Calendar) todayCal.clone();
                                                lastDayOfMonth.set(Calendar.DAY_OF_MONTH, todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));

                                                int dayOfWeek = 0;
                                                int dayOfWeekLastMonth = lastDayOfMonth.get(Calendar.DAY_OF_WEEK);
                                                switch (ordDayValues) {
                                                    case "SU":
                                                        dayOfWeek = 1;
                                                        break;
                                                    case "MO":
                                                        dayOfWeek = 2;
                                                        break;
                                                    case "TU":
                                                        dayOfWeek = 3;
                                                        break;
                                                    case "WE":
                                                        dayOfWeek = 4;
                                                        break;
                                                    case "TH":
                                                        dayOfWeek = 5;
                                                        break;
                                                    case "FR":
                                                        dayOfWeek = 6;
                                                        break;
                                                    case "SA":
                                                        dayOfWeek = 7;
                                                        break;
                                                }

                                                // For a negative ordinal, this branch takes the
                                                // number of week rows in today's month, minus one
                                                // when the last day falls on an earlier weekday than
                                                // the wanted one. Five rows with the month ending on
                                                // Tuesday (3) and Friday (6) wanted give 4.
                                                int weekOfYear = todayCal.getActualMaximum(Calendar.WEEK_OF_MONTH);
                                                if (dayOfWeekLastMonth < dayOfWeek) {
                                                    weekOfYear = weekOfYear - 1;
                                                }

                                                ordValue = weekOfYear;
                                            }

                                            if (todayCal.get(Calendar.DAY_OF_WEEK_IN_MONTH) == ordValue) {
                                                String todayOfWeekValue = null;
                                                switch (todayCal.get(Calendar.DAY_OF_WEEK)) {
                                                    case Calendar.SUNDAY:
                                                        todayOfWeekValue = "SU";
                                                        break;
                                                    case Calendar.MONDAY:
                                                        todayOfWeekValue = "MO";
                                                        break;
                                                    case Calendar.TUESDAY:
                                                        todayOfWeekValue = "TU";
                                                        break;
                                                    case Calendar.WEDNESDAY:
                                                        todayOfWeekValue = "WE";
                                                        break;
                                                    case Calendar.THURSDAY:
                                                        todayOfWeekValue = "TH";
                                                        break;
                                                    case Calendar.FRIDAY:
                                                        todayOfWeekValue = "FR";
                                                        break;
                                                    case Calendar.SATURDAY:
                                                        todayOfWeekValue = "SA";
                                                        break;
                                                }

                                                if (ordDayValues.equalsIgnoreCase(todayOfWeekValue)) {
                                                    startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                                    startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                                    String dateTodoText;

                                                    if(cursor.getInt(1) == 0) {
                                                        dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                                    }else{
                                                        dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                                    }

                                                    if (daysText != null) {
                                                        dateTodoText = daysText + "(" + dateTodoText + ")";
                                                    }

                                                    item.setStartTime(dateTodoText);

                                                    String calendarTitle = cursor.getString(4);
                                                    if(!TextUtils.isEmpty(calendarTitle)) {
                                                        item.setTitle(calendarTitle);
                                                        todoList.add(item);
                                                    }
                                                }
                                            }
                                        } else if (values.containsKey("BYMONTHDAY")) {
                                            int ordValue = values.getAsInteger("BYMONTHDAY");
                                            if (ordValue < 0) {
                                                Calendar lastDayOfMonth = (Calendar) todayCal.clone();
                                                lastDayOfMonth.set(Calendar.DAY_OF_MONTH, todayCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                                                ordValue = lastDayOfMonth.get(Calendar.DAY_OF_MONTH);
                                            }

                                            if ((todayCal.get(Calendar.DAY_OF_MONTH) == ordValue)) {
                                                startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                                startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                                String dateTodoText;

                                                if(cursor.getInt(1) == 0) {
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                                }else{
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                                }

                                                if (daysText != null) {
                                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                                }

                                                item.setStartTime(dateTodoText);

                                                String calendarTitle = cursor.getString(4);

                                                if(!TextUtils.isEmpty(calendarTitle)) {
                                                    item.setTitle(calendarTitle);
                                                    todoList.add(item);
                                                }
                                            }
                                        } else {
                                            // 월과 일이 같은 날 찾는다
                                            if ((todayCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH)) && (todayCal.get(Calendar.DAY_OF_MONTH) == startCal.get(Calendar.DAY_OF_MONTH))) {
                                                startCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
                                                startCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));

                                                String dateTodoText;

                                                if(cursor.getInt(1) == 0) {
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                                }else{
                                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                                }

                                                if (daysText != null) {
                                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                                }

                                                item.setStartTime(dateTodoText);

                                                String calendarTitle = cursor.getString(4);

                                                if(!TextUtils.isEmpty(calendarTitle)) {
                                                    item.setTitle(calendarTitle);
                                                    todoList.add(item);
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            // Every recurring row leaves the loop here, whether or not it matched,
                            // so the one-off formatting below applies only to events without an
                            // RRULE.
                            continue;
                        }

                        try {
                            // The calendar provider stores an all-day event's end as the following
                            // midnight, so one day is subtracted to get the last day covered. A
                            // one-day all-day event then has equal start and end dates.
                            if(cursor.getInt(1) == 1) {
                                endCal.add(Calendar.DAY_OF_MONTH, -1);
                            }

                            // When start and end fall on the same date, one date is shown (with
                            // time for timed events); otherwise the text is "start - end" using
                            // dates only.
                            if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) && startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) && startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
                                String dateTodoText;

                                if(cursor.getInt(1) == 0) {
                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd HHmm");
                                }else{
                                    dateTodoText = getDatePatternText(startCal.getTime(), "MMdd");
                                }

                                if (daysText != null) {
                                    dateTodoText = daysText + "(" + dateTodoText + ")";
                                }

                                item.setStartTime(dateTodoText);
                            } else {
                                // A range label never gets a today, tomorrow or day-after prefix,
                                // even when the start qualifies.
                                String startDate = getDatePatternText(startCal.getTime(), "MMdd");
                                String endDate = getDatePatternText(endCal.getTime(), "MMdd");

                                item.setStartTime(startDate + " - " + endDate);
                            }
                        } catch (Exception e) {
                            // A formatting failure leaves an empty start text, and the row is
                            // still added below if it has a title.
                            item.setStartTime("");

                            LogUtil.printStackTrace(e);
                        }

                        String calendarTitle = cursor.getString(4);

                        if(!TextUtils.isEmpty(calendarTitle)) {
                            // Titles starting with either completion prefix are events written for
                            // completed to-dos, such as those from addCompleteTodo. Leaving them
                            // out stops completions from showing up again as calendar items.
                            if(calendarTitle.startsWith(resourceLoader.getString("fassdk_todo_complete_tag")) || calendarTitle.startsWith(resourceLoader.getString("fassdk_todo_complete_tag2"))) {
                                //완료 데이터는 추가하지 않는다.
                                continue;
                            }

                            item.setTitle(calendarTitle);
                            todoList.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while walking the cursor ends the whole pass, and the items gathered
            // before it are returned.
            LogUtil.printStackTrace(e);
        }

        return todoList;
    }

    /**
     * Works on clones set to local midnight, so the callers' calendars aren't changed. The
     * millisecond difference is rounded to whole days, so a 23- or 25-hour day still counts as
     * one. From the 10th at 18:00 to the 16th at 08:00 gives 6; a later from gives a negative
     * value.
     */
    private static int getDayDiff(Calendar from, Calendar to) {
        Calendar fromDay = (Calendar) from.clone();
        Calendar toDay = (Calendar) to.clone();
        for (Calendar cal : new Calendar[]{fromDay, toDay}) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        // Rounding rather than truncating keeps a difference such as 5.96 days, caused by a
        // shorter day, at 6.
        return (int) Math.round((toDay.getTimeInMillis() - fromDay.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /**
     * 선택된 달력 리스트를 가져온다
     * @param context Context
     * @return 선택된 계정 리스트 문자열
     */
    public static String getSelectedAccountList(Context context){
        // Filters the stored googleAccountName list down to accounts that still have a visible
        // Google calendar, keeping the stored order. The filtered string is written back if it
        // differs.
        StringBuilder result = new StringBuilder();
        TodoDatabase todoDb = TodoDatabase.getInstance(context);
        Object settingValue = todoDb.getSettingValue("googleAccountName");

        String selectedAccountList = null;
        ArrayList<String> accountList;
        // A null setting returns "" without touching the database. An empty stored string also
        // returns "" and leaves the setting as it is.
        if(settingValue != null){
            selectedAccountList = settingValue.toString();
            if(!TextUtils.isEmpty(selectedAccountList)){
                accountList = TodoCalendarHelper.getCalendarAccountList(context);
                // If no visible Google calendar is found (null list), result stays empty and the
                // write-back below clears the stored selection.
                if(accountList != null){
                    String[] selectedAccountArray = selectedAccountList.split(",");
                    if(selectedAccountArray.length > 0 && !accountList.isEmpty()){
                        boolean isFind = false;
                        for(String selectedAccount : selectedAccountArray){
                            isFind = false;
                            for(String itemStr : accountList) {
                                // Matching is exact and case-sensitive with no trimming, so a
                                // stored "a, b" yields " b", which won't match an account named b.
                                if (Objects.equals(selectedAccount, itemStr)) {
                                    isFind = true;
                                    break;
                                }
                            }

                            if(isFind) {
                                if(result.length() > 0) {
                                    result.append(",");
                                }
                                result.append(selectedAccount);
                            }
                        }
                    }
                }
            }

            // The setting is written only when the filtered string differs. Stored "a,b" with only
            // a still present becomes "a".
            if(!Objects.equals(selectedAccountList, result.toString())) {
                ContentValues values = new ContentValues();
                values.put("googleAccountName", result.toString());

                TodoDatabase.getInstance(context).updateSetting(values);
            }
        }

        return result.toString();
    }

    /**
     * 구글 캘린더에 저장할 Account Name을 가져온다.
     * @param context context
     * @return Google Account Name
     */
    public static String getCalendarAccountName(Context context){
        String result = null;
        TodoDatabase todoDb = TodoDatabase.getInstance(context);

        try {
            // Nothing is resolved unless isCalendarShow equals 1. A missing value counts as 0.
            Object calendarShowObj = todoDb.getSettingValue("isCalendarShow");

            int isCalendarShow = 0;
            if(calendarShowObj != null)
                isCalendarShow = Integer.parseInt(calendarShowObj.toString());

            if(isCalendarShow == 1){
                //달력 정보를 표시해야한다.
                //선택된 달력 리스트를 가져온다.
                result = getSelectedAccountList(context);
                // When none of the selected accounts remain, every visible Google account is used
                // instead. They are taken from the same query as getCalendarAccountList(Context),
                // de-duplicated, trimmed, joined with commas and saved as the new
                // googleAccountName.
                if(TextUtils.isEmpty(result)){
                    String[] EVENT_PROJECTION = new String[]{
                            CalendarContract.Calendars.ACCOUNT_NAME,
                    };

                    // Run query
                    ContentResolver cr = context.getContentResolver();
                    Uri uri = CalendarContract.Calendars.CONTENT_URI;
                    String selection = "((" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND (" + CalendarContract.Calendars.VISIBLE + " = ?))";
                    String[] selectionArgs = new String[]{"com.google", "1"};

                    ArrayList<String> specialItems = new ArrayList<String>();
                    Cursor cur = null;

                    try {
                        cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, null);
                        if (cur != null && cur.getCount() > 0) {
                            while (cur.moveToNext()) {
                                String acct = cur.getString(0);
                                specialItems.add(acct);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }

                    if (cur != null) {
                        cur.close();
                    }

                    if (!specialItems.isEmpty()) {
                        ArrayList<String> account_name_list = new ArrayList<String>();

                        for (String str : specialItems) {
                            if (!account_name_list.contains(str)) {
                                account_name_list.add(str);
                            }
                        }

                        StringBuilder accountName = new StringBuilder();
                        int size = account_name_list.size();
                        for (int i = 0; i < size; i++) {
                            // Names are trimmed only here. getSelectedAccountList and
                            // getCalendarSelection later use the saved names exactly as stored.
                            accountName.append(account_name_list.get(i).trim());
                            if (i < size - 1) {
                                accountName.append(",");
                            }
                        }

                        if (accountName.length() > 0) {
                            result = accountName.toString();

                            if (!TextUtils.isEmpty(result)) {
                                ContentValues values = new ContentValues();
                                values.put("googleAccountName", accountName.toString());

                                todoDb.updateSetting(values);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // Any empty result, whether the option was off, no account was found or an exception
        // occurred, stores isCalendarShow = 0. Later calls then return null at once until the
        // setting is turned back on.
        if(TextUtils.isEmpty(result)) {
            ContentValues values = new ContentValues();
            try {
                values.put("isCalendarShow", 0);
                todoDb.updateSetting(values);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        return result;
    }

    /**
     * 할일 상세 데이터를 이용하여 알림 아이템을 생성한다.
     * @param context context
     * @param id todo id
     * @return notify item
     */
    public static NotifyItem getTodoNotifyItem(Context context, long id, boolean isNextCalculate) {
        TodoDatabase todoDB = TodoDatabase.getInstance(context);

        // Only an item returned by getRemainingTodoData with a non-empty notify time gives a
        // NotifyItem. Otherwise the method returns null.
        TodoDetailItem todoItem = todoDB.getRemainingTodoData(id);

        if (todoItem != null && !TextUtils.isEmpty(todoItem.getNotifyTime())) {
            String notifyTimeValue = todoItem.getNotifyTime();
            long todoID = todoItem.getPrimaryKey();
            String title = todoItem.getTitle();
            long regDate = todoItem.getRegTime();
            int viewType = todoItem.getViewType();

            //알림 시간을 먼저 지정한다.
            Calendar nowCal = Calendar.getInstance();
            Calendar alarmCal = Calendar.getInstance();
            // The notify time is "hour:minute", so "08:30" sets 8 and 30. alarmCal starts from
            // now, which makes today the default date, and its seconds are cleared.
            alarmCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(notifyTimeValue.split(":")[0]));
            alarmCal.set(Calendar.MINUTE, Integer.parseInt(notifyTimeValue.split(":")[1]));
            alarmCal.set(Calendar.SECOND, 0);

            String notifyTitle = null;

            //viewType에 따라 알람을 설정해줘야한다.
            switch (viewType) {
                // View type 0 uses the plain to-do title and fires daily at the set time.
                case 0:
                    notifyTitle = context.getString(R.string.fassdk_todo_notify_title_todo);

                    // Moves to tomorrow when isNextCalculate is set or today's time has already
                    // been reached. Now 09:15 with notify 09:00 gives tomorrow at 09:00; now 08:59
                    // keeps today.
                    if(isNextCalculate || (nowCal.get(Calendar.HOUR_OF_DAY) > alarmCal.get(Calendar.HOUR_OF_DAY) || (nowCal.get(Calendar.HOUR_OF_DAY) == alarmCal.get(Calendar.HOUR_OF_DAY) &&
                            nowCal.get(Calendar.MINUTE) >= alarmCal.get(Calendar.MINUTE))))
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);

                    break;

                // View type 1 fires on the D-day, stored as year-month-day with the month turned
                // 0-based. The date is used as stored, even if it has already passed.
                case 1:
                    notifyTitle = context.getString(R.string.fassdk_todo_notify_title_dday);
                    String[] ddayDateArr = todoItem.getDdayDate().split("-");
                    alarmCal.set(Calendar.YEAR, Integer.parseInt(ddayDateArr[0]));
                    alarmCal.set(Calendar.MONTH, Integer.parseInt(ddayDateArr[1]) - 1);
                    alarmCal.set(Calendar.DATE, Integer.parseInt(ddayDateArr[2]));
                    break;

                case 3:
                    // 반복주기 0 단발성 1 매일 2 매주 3 매월 4 매년
                    int repeatCycle = todoItem.getRepeatCycle();
                    // Only repeat cycles 1 to 4 are handled here. Any other cycle keeps today at
                    // the set time.
                    switch(repeatCycle){
                        case 1: //매일
                            if(isNextCalculate || (nowCal.get(Calendar.HOUR_OF_DAY) > alarmCal.get(Calendar.HOUR_OF_DAY) || (nowCal.get(Calendar.HOUR_OF_DAY) == alarmCal.get(Calendar.HOUR_OF_DAY) &&
                                    nowCal.get(Calendar.MINUTE) >= alarmCal.get(Calendar.MINUTE))))
                                alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                            break;

                        case 2:	//매주
                            String[] weekArr = null;
                            try {
                                weekArr = todoItem.getRepeatOption().split(",");

                                int size = weekArr.length;
                                int calendarValue = alarmCal.get(Calendar.DAY_OF_WEEK);
                                // The repeat option is a comma list of Calendar weekday numbers, 1
                                // for Sunday to 7 for Saturday. It is scanned in list order, so it
                                // is expected to be ascending. The alarm moves forward by whole
                                // days to the next chosen weekday. The loop repeats from the next
                                // day while the chosen date already has a completion record.
                                boolean isRetry = false;
                                do {
                                    if (isRetry) {
                                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                                    }
                                    isRetry = true;
                                    calendarValue = alarmCal.get(Calendar.DAY_OF_WEEK);
                                    // With one chosen weekday, the alarm moves (day - today + 7) %
                                    // 7 days. Friday (6) chosen on a Tuesday (3) moves it 3 days,
                                    // and 0 keeps today.
                                    if (size != 1) {
                                        for (int i = 0; i < size; i++) {
                                            // For "2,6" on a Sunday (1), the first value at least
                                            // 1 is 2, so the alarm moves 1 day to Monday. Today
                                            // stays when its weekday is in the list.
                                            if (calendarValue <= Integer.parseInt(weekArr[i].trim())) {
                                                alarmCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(weekArr[i].trim()) - calendarValue);
                                                break;
                                            } else if (i == size - 1) {
                                                // Reached only when every listed weekday is earlier
                                                // in the week than today. The alarm then wraps to
                                                // the first listed weekday of the next week, so
                                                // "2,6" on a Saturday (7) adds 7 - 7 + 2 = 2 days,
                                                // to Monday.
                                                alarmCal.add(Calendar.DAY_OF_MONTH, 7 - calendarValue + Integer.parseInt(weekArr[0].trim()));
                                            }
                                        }
                                    } else {
                                        //하루만 선택되어있을 경우
                                        alarmCal.add(Calendar.DAY_OF_MONTH, (Integer.parseInt(weekArr[0].trim()) - calendarValue + 7) % 7);
                                    }
                                } while (todoDB.checkRepeatComplete(todoItem.getPrimaryKey(), alarmCal));
                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;

                        case 3:	//매월
                            try {
                                // The option is a comma list of days of the month, scanned in
                                // order. The first day at least equal to today is used in this
                                // month; if none is, the first listed day of next month is used.
                                String[] dayArr = todoItem.getRepeatOption().split(",");
                                int size = dayArr.length;
                                int calendarValue = alarmCal.get(Calendar.DAY_OF_MONTH);
                                boolean isRetry = false;
                                do {
                                    if (isRetry) {
                                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                                    }
                                    isRetry = true;
                                    calendarValue = alarmCal.get(Calendar.DAY_OF_MONTH);
                                    if (size != 1) {
                                        for (int i = 0; i < size; i++) {
                                            // With "5,20", the 12th gives the 20th of this month
                                            // and the 25th gives the 5th of next month. Each retry
                                            // starts from the day after the last candidate.
                                            if (calendarValue <= Integer.parseInt(dayArr[i].trim())) {
                                                alarmCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayArr[i].trim()));
                                                break;
                                            } else if (i == size - 1) {
                                                alarmCal.add(Calendar.MONTH, 1);
                                                alarmCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayArr[0].trim()));
                                            }
                                        }
                                    } else {
                                        //하루만 선택되어있을 경우
                                        if (alarmCal.get(Calendar.DAY_OF_MONTH) > Integer.parseInt(dayArr[0].trim())) {
                                            alarmCal.add(Calendar.MONTH, 1);
                                        } else if (isNextCalculate) {
                                            alarmCal.add(Calendar.MONTH, 1);
                                        }
                                        // With one listed day, next month is used when today is
                                        // already past it or isNextCalculate is set; otherwise
                                        // this month. The day is then set on that month.
                                        alarmCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayArr[0].trim()));
                                    }
                                } while (todoDB.checkRepeatComplete(todoItem.getPrimaryKey(), alarmCal));
                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;

                        case 4:	//매년
                            try {
                                // The option is yyyy-MM-dd, but only month and day are used, so
                                // the alarm falls on that date in the current year.
                                String[] repeatDateArr = todoItem.getRepeatOption().split("-");
                                alarmCal.set(Calendar.MONTH, Integer.parseInt(repeatDateArr[1]) - 1);
                                alarmCal.set(Calendar.DATE, Integer.parseInt(repeatDateArr[2]));

                                // With isNextCalculate, the year is moved forward at least once,
                                // and again for each year whose date already has a completion
                                // record.
                                if (isNextCalculate) {
                                    do {
                                        alarmCal.add(Calendar.YEAR, 1);
                                    } while (todoDB.checkRepeatComplete(todoItem.getPrimaryKey(), alarmCal));
                                }
                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;
                    }
                    break;

                case 9:
                    // View type 9 fires on the stored specific date, read as year-month-day with
                    // the month turned 0-based.
                    String[] settingDateArr = todoItem.getSpecifyDate().split("-");
                    alarmCal.set(Calendar.YEAR, Integer.parseInt(settingDateArr[0]));
                    alarmCal.set(Calendar.MONTH, Integer.parseInt(settingDateArr[1]) - 1);
                    alarmCal.set(Calendar.DATE, Integer.parseInt(settingDateArr[2]));
                    break;
            }

            // View types that set no title (3, 9 and any other) get the schedule title, built
            // around the label from getTodoTagText.
            if (TextUtils.isEmpty(notifyTitle)) {
                notifyTitle = context.getString(R.string.fassdk_todo_notify_title_schedule, getTodoTagText(context, todoItem));
            }

            // The month is passed 0-based, as Calendar stores it, together with the year, day,
            // hour, minute, registration time and view type.
            return new NotifyItem(todoID, notifyTitle, title,
                    alarmCal.get(Calendar.YEAR),
                    alarmCal.get(Calendar.MONTH),
                    alarmCal.get(Calendar.DATE),
                    alarmCal.get(Calendar.HOUR_OF_DAY),
                    alarmCal.get(Calendar.MINUTE),
                    regDate,
                    viewType);
        }

        return null;
    }

    /**
     * 할일에 표시되는 태그 텍스트를 만들어준다
     * @param context context
     * @param item todo data
     * @return tag text
     */
    public static String getTodoTagText(Context context, TodoDetailItem item){
        // Returns null for view types other than 1, 9, 3 and 4, and for any case whose parsing
        // fails.
        String todoTag = null;
        String repeatTag = null;

        switch(item.getViewType()) {
            case 1:
                //D-day 남은 일수
                try {
                    Calendar nowCal = Calendar.getInstance();

                    final SimpleDateFormat sdFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date now_date = new Date(nowCal.getTimeInMillis());
                    now_date = sdFormatDate.parse(sdFormatDate.format(now_date));

                    Date dd_date = sdFormatDate.parse(item.getDdayDate());

                    if(now_date != null && dd_date != null) {
                        // Whole days between today's midnight and the D-day date, rounded. Three
                        // days ahead selects tag1 with 3, the same day tag2, and two days past
                        // tag3 with 2.
                        long dateDiff = Math.round((dd_date.getTime() - now_date.getTime()) / (24d*60*60*1000));

                        if(dateDiff > 0) {
                            todoTag = context.getString(R.string.fassdk_todo_dday_tag1, dateDiff);
                        }else {
                            if(dateDiff == 0) {
                                todoTag = context.getString(R.string.fassdk_todo_dday_tag2);
                            }else {
                                todoTag = context.getString(R.string.fassdk_todo_dday_tag3, Math.abs(dateDiff));
                            }
                        }
                    }
                } catch (ParseException e) {
                    LogUtil.printStackTrace(e);
                }
                break;

            case 9:
                //오늘/내일/모레(날짜), 그 외에는 날짜만 표시
                try {
                    Calendar nowCal = Calendar.getInstance();
                    Locale nowLocale = Locale.getDefault();
                    String pattern = "yyyy-MM-dd";

                    SimpleDateFormat sdFormatDate = new SimpleDateFormat(pattern, nowLocale);

                    String[] dayValue = item.getSpecifyDate().split("-");
                    // The year from the stored string decides the format: the current year shows
                    // MM.dd, any other year shows yy.MM.dd, both adjusted to the locale.
                    int year = Integer.parseInt(dayValue[0]);

                    Date specifyDate = sdFormatDate.parse(item.getSpecifyDate());

                    String specifyDateStr;
                    if (nowCal.get(Calendar.YEAR) == year) {
                        specifyDateStr = getDatePatternText(specifyDate, "MM.dd");
                    } else {
                        specifyDateStr = getDatePatternText(specifyDate, "yy.MM.dd");
                    }

                    if(specifyDate == null) {
                        todoTag = specifyDateStr;
                        break;
                    }

                    // Today, tomorrow and the day after add a relative prefix in front of the
                    // date. Other offsets show the date alone.
                    switch (getCompareToToday(specifyDate.getTime())) {
                        case 0:
                            todoTag = context.getString(R.string.weatherlib_today) + "(" + specifyDateStr + ")";
                            break;
                        case 1:
                            todoTag = context.getString(R.string.weatherlib_tomorrow) + "(" + specifyDateStr + ")";
                            break;
                        case 2:
                            todoTag = context.getString(R.string.weatherlib_day_after_tomorrow) + "(" + specifyDateStr + ")";
                            break;
                        default:
                            todoTag = specifyDateStr;
                            break;
                    }
                } catch (ParseException e) {
                    LogUtil.printStackTrace(e);
                }
                break;

            case 3:
            case 4:
                //반복주기
                try {
                    int repeatCycleValue = item.getRepeatCycle();

                    switch(repeatCycleValue){
                        case 0:	//단발성
                            break;

                        case 1:	//매일
                            todoTag = context.getString(R.string.fassdk_todo_repeat_daily);
                            break;

                        case 2:	//매주
                            try {
                                repeatTag = context.getString(R.string.fassdk_todo_repeat_weekly);

                                // Weekday digits 1 to 7 in the option are replaced by short
                                // localised names, so "2,4" becomes "Mon,Wed" in an English
                                // locale. Each weekday is a single digit, so one replacement can't
                                // break another.
                                todoTag = item.getRepeatOption();

                                Calendar calendar = Calendar.getInstance();

                                for(int i = Calendar.SUNDAY; i < Calendar.SATURDAY + 1; i++){
                                    calendar.set(Calendar.DAY_OF_WEEK, i);
                                    String dayStr = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

                                    if(dayStr != null){
                                        todoTag = todoTag.replace(String.valueOf(i), dayStr);
                                    }
                                }
                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;

                        case 3:	//매월
                            repeatTag = context.getString(R.string.fassdk_todo_repeat_monthly);
                            // The monthly option is shown as stored, for example a comma list of
                            // days of the month.
                            todoTag = item.getRepeatOption();
                            break;

                        case 4:	//매년
                            repeatTag = context.getString(R.string.fassdk_todo_repeat_yearly);

                            try {
                                String[] repeatDateArr = item.getRepeatOption().split("-");

                                if(repeatDateArr.length == 3)
                                    todoTag = repeatDateArr[1] + "." + repeatDateArr[2];
                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;

                        case 6: //매월 n번째 주 요일
                            repeatTag = context.getString(R.string.fassdk_todo_repeat_monthly);
                            try {
                                // The option is "ordinal weekday": "2 3" gives the second-ordinal
                                // string plus the long name of Calendar weekday 3 (Tuesday), and
                                // ordinal 6 picks the last-occurrence string.
                                String[] repeatDateArr = item.getRepeatOption().split(" ");

                                String ordStr = null;
                                switch (repeatDateArr[0]) {
                                    case "1":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1);
                                        break;
                                    case "2":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2);
                                        break;
                                    case "3":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3);
                                        break;
                                    case "4":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4);
                                        break;
                                    case "5":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5);
                                        break;
                                    case "6":
                                        ordStr = context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_last);
                                        break;
                                }

                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(repeatDateArr[1]));
                                    todoTag = ordStr + " " + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                                }catch(Exception e1){
                                    LogUtil.printStackTrace(e1);
                                    todoTag = ordStr;
                                }

                            }catch(Exception e){
                                LogUtil.printStackTrace(e);
                            }
                            break;
                        case 7:	//매월 마지막날
                            repeatTag = context.getString(R.string.fassdk_todo_repeat_monthly);
                            todoTag = context.getString(R.string.fassdk_todo_repeat_monthly_option_last_day);
                            break;
                    }

                    if(!TextUtils.isEmpty(repeatTag) && !TextUtils.isEmpty(todoTag))
                        todoTag = context.getString(R.string.fassdk_todo_tag_pattern, repeatTag, todoTag);
                    else if(repeatCycleValue != 1)
                        todoTag = null;
                }catch(Exception e){
                    LogUtil.printStackTrace(e);
                }
                break;
        }

        return todoTag;
    }

    /**
     * 할일 삭제
     * @param context Context
     * @param selectedData 체크한 아이템 리스트
     * @return 삭제를 따른 값
     */
    public static boolean multiDelete(Context context, ArrayList<TodoBaseItem> selectedData){
        // Returns true only when a bulk delete ran and reported success. A call that only removes
        // completion or repeat records returns false.
        boolean result = false;
        if(!selectedData.isEmpty()){
            TodoDatabase todoDB = TodoDatabase.getInstance(context);

            StringBuilder primaryKeyBuilder = new StringBuilder();
            for(int i = 0; i < selectedData.size(); i++){
                TodoDetailItem item = (TodoDetailItem)selectedData.get(i);

                long pKey = item.getPrimaryKey();

                // Checked items of view types 0, 1, 4 and 9 are handled here. Other types, apart
                // from 3 below, are ignored.
                if(item.isDeleteChecked() && (item.getViewType() == 1
                        || item.getViewType() == 9
                        || item.getViewType() == 0
                        || item.getViewType() == 4)){

                    // Items with no repeat cycle are collected for one bulk delete. Repeating
                    // items lose only their completion record for that item's completion date.
                    if(item.getRepeatCycle() == 0)
                    {
                        if(primaryKeyBuilder.length() > 0)
                            primaryKeyBuilder.append(",");

                        primaryKeyBuilder.append(pKey);
                    }
                    else
                    {
                        //반복되는 할일 완료 상태값을 제거한다.
                        todoDB.deleteRepeatCompleteTodo(pKey, item.getCompleteDate());
                    }
                }else if(item.getViewType() == 3){
                    // View type 3 without isRemoveTodayTodo joins the bulk delete. With it set,
                    // deleteRepeatTodo gets the item's positive active time, or 0 when there is
                    // none.
                    if(!item.isRemoveTodayTodo()) {
                        if(primaryKeyBuilder.length() > 0)
                            primaryKeyBuilder.append(",");

                        primaryKeyBuilder.append(pKey);
                    }else{
                        if(item.getActiveTime() > 0) {
                            //특정 날에만 삭제되도록 한다.
                            todoDB.deleteRepeatTodo(pKey, item.getActiveTime());
                        }else {
                            //모두 삭제한다.
                            todoDB.deleteRepeatTodo(pKey, 0);
                        }
                    }
                }
            }

            // The keys are wrapped into a parenthesised list such as (3,7,12) and handed to
            // deleteMultiTodo in one call.
            if(primaryKeyBuilder.length() > 0){
                primaryKeyBuilder.insert(0, "(");
                primaryKeyBuilder.append(")");

                result = todoDB.deleteMultiTodo(primaryKeyBuilder.toString());
            }
        }

        return result;
    }

    /**
     * 반복 달력을 띄워준다
     * @param context context
     * @param repeatDate yyyy-MM-dd 형식의 날짜
     * @param onDialogActionListener 다이얼로그 리스너
     */
    public static void showRepeatCalendar(Context context, String repeatDate, final OnDialogActionListener onDialogActionListener) {
        // Defaults to today's year, 0-based month and day. A yyyy-MM-dd repeatDate overwrites them
        // with its numbers as written, so its month stays 1-based.
        Calendar settingCal = Calendar.getInstance(Locale.getDefault());

        int year = settingCal.get(Calendar.YEAR);
        int month = settingCal.get(Calendar.MONTH);
        int day = settingCal.get(Calendar.DATE);

        if(!TextUtils.isEmpty(repeatDate))
        {
            // Only a string with exactly three dash-separated parts is read. Any other shape keeps
            // today's values, while a non-numeric part throws from parseInt outside the try.
            String[] date = repeatDate.split("-");
            if(date.length == 3){
                year = Integer.parseInt(date[0]);
                month = Integer.parseInt(date[1]);
                day = Integer.parseInt(date[2]);
            }
        }

        try
        {
            // The dialog is created with a null second argument, given the listener when one is
            // passed, and shown. An exception from creating or showing it is logged and not passed
            // on.
            TodoScheduleDialog calDialog = new TodoScheduleDialog(context, null);

            if(onDialogActionListener != null)
                calDialog.setOnDialogActionListener(onDialogActionListener);

            calDialog.show();


        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
