/*
 * Runs a calendar-provider query for one account and publishes the resulting Cursor through a
 * lazily created LiveData. getLiveData stores the ContentResolver and account and starts the first
 * load. Later loadCalendar calls reuse those values, so getLiveData must come first or loads
 * return silently. Each successful query replaces the published cursor and closes the previous
 * one, and onCleared closes the last one, so at most one cursor from this class stays open.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.util

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lantatix.util.LogUtil

/**
 * 캘린더 정보를 관리하는 뷰모델
 */
class CalendarViewModel: ViewModel() {
    /**
     * Both stay null until getLiveData runs, and loadCalendar does nothing while either one is
     * missing.
     */
    private var contentResolver: ContentResolver? = null
    private var account: String? = null

    /**
     * Lazy, so onCleared can tell whether the LiveData was ever created without creating it.
     */
    private val cursorLiveData: Lazy<MutableLiveData<Cursor>> =
        lazy { MutableLiveData<Cursor>() }

    private val liveData: MutableLiveData<Cursor>
        get() = cursorLiveData.value

    /**
     * Every call returns the same LiveData instance; calling it with another account switches the
     * query and publishes a new cursor.
     */
    fun getLiveData(
        contentResolver: ContentResolver,
        account: String
    ): LiveData<Cursor> {

        this.contentResolver = contentResolver
        this.account = account
        loadCalendar(false)
        return liveData
    }

    /**
     * Setting LiveData.value must happen on the main thread, so call this from there; a null or
     * empty account returns before any query runs.
     */
    fun loadCalendar(
        forAccountList: Boolean
    ) {
        try {
            if(contentResolver == null) return
            if(account == null || account?.isNotEmpty() != true) return
            val calendarSelection = TodoCalendarHelper.getCalendarSelection(account!!, forAccountList)
            val calendarUri = CalendarContract.Events.CONTENT_URI
            val EVENT_PROJECTION = arrayOf(
                CalendarContract.Instances._ID,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.DTSTART,
                CalendarContract.Instances.DTEND,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.STATUS,
                CalendarContract.Events._SYNC_ID,
                CalendarContract.Instances.ORIGINAL_SYNC_ID,
                CalendarContract.Instances.RRULE,
                CalendarContract.Instances.RDATE,
                CalendarContract.Instances.DURATION,
                CalendarContract.Instances.LAST_DATE
            )
            // An empty selection skips the query and leaves the published cursor unchanged.
            if (!TextUtils.isEmpty(calendarSelection)) {
                val cursor: Cursor? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val queryArgs = Bundle()
                        queryArgs.putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS,
                            arrayOf(CalendarContract.Instances.DTSTART, CalendarContract.Instances.ALL_DAY + " desc")
                        )
                        queryArgs.putString(
                            ContentResolver.QUERY_ARG_SQL_SELECTION,
                            calendarSelection
                        )
                        contentResolver?.query(calendarUri, EVENT_PROJECTION, queryArgs, null)
                    } else {
                        contentResolver?.query(
                            calendarUri,
                            EVENT_PROJECTION,
                            calendarSelection,
                            null,
                            CalendarContract.Instances.DTSTART + ", " + CalendarContract.Instances.ALL_DAY+ " desc"
                        )
                    }

                // A null cursor keeps the previous one. The new cursor is published before the old
                // one is closed, and the identity check avoids closing the cursor that was just
                // published.
                cursor?.let {
                    val oldCursor = liveData.value
                    liveData.value = cursor
                    if (oldCursor != null && oldCursor !== cursor && !oldCursor.isClosed) {
                        oldCursor.close()
                    }
                }
            }
        }catch(e: Exception){
            // Any failure is only logged, and the published cursor stays as it was.
            LogUtil.printStackTrace(e)
        }
    }

    override fun onCleared() {
        // isInitialized avoids creating the LiveData only to close it.
        if (cursorLiveData.isInitialized()) {
            cursorLiveData.value.value?.let { if (!it.isClosed) it.close() }
        }
        super.onCleared()
    }
}
