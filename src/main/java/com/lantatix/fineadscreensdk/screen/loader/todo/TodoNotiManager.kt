package com.lantatix.fineadscreensdk.screen.loader.todo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.todo.data.CalendarEventBaseData
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoNotiData
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.util.LogUtil

class TodoNotiManager {


    companion object {
        private var instance : TodoNotiManager? = null
        @JvmStatic
        fun getInstance() : TodoNotiManager? {
            if(instance == null) {
                instance = TodoNotiManager()
            }
            return instance
        }
    }


    fun getTodoNotiData(context: Context) : TodoNotiData? {
        // A null stored list is replaced by an empty one, so calendar items can still be added.
        val todoNotiDataList : ArrayList<TodoNotiData> = TodoDatabase.getInstance(context).notiTodoList?: ArrayList<TodoNotiData>()
        try {
            val calendarAccountName = TodoCalendarHelper.getCalendarAccountName(context)
            // Both conditions must hold; otherwise only the stored database items are candidates.
            if (!calendarAccountName.isNullOrEmpty()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                val selection = TodoCalendarHelper.getCalendarSelection(calendarAccountName, false)
                val uri = CalendarContract.Events.CONTENT_URI
                // An empty selection skips the query entirely rather than reading every event.
                if (!TextUtils.isEmpty(selection)) {
                    val data = arrayOf<String>(
                        CalendarContract.Events._ID,
                        CalendarContract.Events.ALL_DAY,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND,
                        CalendarContract.Events.TITLE,
                        CalendarContract.Events.STATUS,
                        CalendarContract.Events._SYNC_ID,
                        CalendarContract.Events.ORIGINAL_SYNC_ID,
                        CalendarContract.Events.RRULE,
                        CalendarContract.Events.RDATE,
                        CalendarContract.Events.DURATION,
                        CalendarContract.Events.LAST_DATE
                    )
                    // The dtend ordering does not affect which item is returned, because the list
                    // is shuffled afterwards.
                    val cursor = context.getContentResolver()
                        .query(uri, data, selection, null, "dtend ASC")
                    // The finally block closes the cursor even when conversion or the cast below
                    // throws.
                    try {
                    if (cursor != null && cursor.count > 0) {
                        val tempList : ArrayList<TodoBaseItem>? = TodoCalendarHelper.getCalendarCursorData(
                            context,
                            cursor,
                            false
                        )
                        if (tempList?.isNotEmpty() == true) {
                            for(item in tempList) {
                                val todoNotiData = TodoNotiData()
                                todoNotiData.setTitle(context.getString(R.string.fassdk_todo_noti_title_text3))
                                // Each item is cast to CalendarEventBaseData. A failing cast
                                // reaches the outer catch, which keeps the items added before it.
                                if (TextUtils.isEmpty((item as CalendarEventBaseData).startTime)) {
                                    todoNotiData.setContent(item.title)
                                } else {
                                    // Content reads as the start time, a space, then the title;
                                    // without a start time it is the title alone.
                                    todoNotiData.setContent(item.startTime + " " + item.title)
                                }
                                todoNotiDataList.add(todoNotiData)
                            }
                        }
                    }
                    } finally {
                        cursor?.close()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // With no stored items and no events, a fixed title and empty-content message are returned
        // instead.
        if(todoNotiDataList.isEmpty()) {
            val todoNotiData = TodoNotiData()
            todoNotiData.setTitle(context.getString(R.string.fassdk_todo_noti_title_text2))
            todoNotiData.setContent(context.getString(R.string.fassdk_todo_noti_empty_content))
            return todoNotiData
        }

        try {
            // Shuffling makes index 0 a random pick among all gathered items.
            todoNotiDataList.shuffle()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return todoNotiDataList[0]
    }


}
