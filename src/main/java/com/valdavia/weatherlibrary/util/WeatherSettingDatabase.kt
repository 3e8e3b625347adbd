/*
 * Stores the weather library's settings in a local SQLite file, "weather_setting.db", at schema
 * version 9. It keeps five tables: one unit-setting row, lifestyle-index favorites with a sort
 * order, notification flags, scheduled notification times per place, and free key/value settings.
 * One shared instance holds a single writable handle. Each accessor calls ensureOpen first, then
 * either reads the last matching row into a value with a fallback or writes inside a transaction.
 * Creating and upgrading the file seeds locale-based default units, default favorites and, for one
 * host app, two randomly timed daily notifications.
 */
package com.valdavia.weatherlibrary.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.format.DateFormat
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.IndicesFavorites
import com.valdavia.weatherlibrary.data.NotifyItem
import java.util.Calendar
import java.util.Locale
import kotlin.random.Random

/**
 * 날씨 설정 관련 데이터베이스
 */
class WeatherSettingDatabase private constructor(private val context: Context) : SQLiteOpenHelper(context, "weather_setting.db", null, 9) {
    /**
     * Values stored in the unitGroup column. getUnitGroup falls back to UNIT_GROUP_METRIC when no
     * row exists, and getUnitSettingDesc gives metric and metric_km the same title.
     */
    companion object {
        const val UNIT_GROUP_METRIC = "metric"
        const val UNIT_GROUP_METRIC_KM = "metric_km"
        const val UNIT_GROUP_YARD_POUND = "yard_pound"
        const val UNIT_GROUP_CUSTOM = "custom"
        /**
         * Key of the 24-hour preference in the key/value table, written by insert24HourMode and
         * read by is24HourMode.
         */
        const val IS_24_HOUR_MODE = "IS_24_HOUR_MODE"

        /**
         * The process-wide instance keeps the Context it was first built with; later calls to
         * getInstance ignore their own context argument.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: WeatherSettingDatabase? = null
        /**
         * Shared handle used by every accessor. It is first assigned in the init block, so it is
         * not yet set while onCreate or onUpgrade run; that is why the seeding helpers take their
         * own db parameter.
         */
        private lateinit var database: SQLiteDatabase

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second null check inside the lock stops two racing threads from each building a
         * helper.
         */
        @JvmStatic
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: WeatherSettingDatabase(context).also { instance = it }
        }
    }

    @Synchronized
    fun ensureOpen() {
        // Called at the start of each access so that a closed handle is reopened before use.
        if (database.isOpen.not()) {
            database = writableDatabase
        }
    }

    /**
     * Filled only by initializeFavorites and used only inside it, as the list of default favorite
     * ids to insert.
     */
    private lateinit var lifestyleBookmarkDef: Array<String>
    /**
     * These table names must be initialized before the init block below, because reaching
     * writableDatabase there can call onCreate or onUpgrade, which build SQL from them.
     */
    private val unitSettingTable = "WeatherUnitSetting"
    private val favoritesTable = "LifestyleIndexBookmark"
    private val notifySettingTable = "NotifySetting"
    private val notifyListTable = "NotifyList"
    private val otherSettingTable = "WeatherOtherSetting"

    /**
     * Opening here creates or upgrades the file on first construction, so construction can run the
     * whole onCreate or onUpgrade path.
     */
    init {
        database = writableDatabase
    }

    /**
     * Looks up one value by key in the key/value table. Returns null when the key is absent or the
     * query throws. If duplicate keys exist, the first row the query returns wins.
     */
    fun getSetting(key: String): String? {
        ensureOpen()
        var result: String? = null
        var cursor: Cursor? = null

        try {
            cursor = database.query(
                otherSettingTable,
                arrayOf("settingValue"),
                "settingKey = ?",
                arrayOf(key),
                null,
                null,
                null
            )
            // A cursor with zero rows means the key was never stored, so result stays null.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        // The cursor is closed outside the try, so it is also released after a logged failure.
        cursor?.close()
        return result
    }

    /**
     * Upsert by key: counts existing rows first, then updates them or inserts one. Failures are
     * logged and not rethrown, so callers cannot tell whether the value was stored.
     */
    fun putSetting(key: String, value: String) {
        var inTransaction = false
        try {
            ensureOpen()
            val values = ContentValues()
            values.put("settingKey", key)
            values.put("settingValue", value)
            // The count runs before the transaction begins, so the update-or-insert choice is
            // based on a read that is not part of the write.
            val count = DatabaseUtils.queryNumEntries(
                database,
                otherSettingTable,
                "settingKey = ?",
                arrayOf(key)
            )

            database.beginTransaction()
            // The flag records that beginTransaction succeeded, so the finally block never calls
            // endTransaction on a transaction that was never started, for example when ensureOpen
            // or the count throws.
            inTransaction = true
            // With duplicate keys, every matching row gets the new value.
            if (count > 0) {
                database.update(
                    otherSettingTable,
                    values,
                    "settingKey = ?",
                    arrayOf(key)
                )
            } else {
                database.insert(otherSettingTable, null, values)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            if (inTransaction) database.endTransaction()
        }
    }

    /**
     * 해당 장소에서 알림 설정이 되었는지 확인
     */
    fun checkActivateNotify(placeKey: String, hour: Int, minute: Int): Boolean {
        // Returns true only for an enabled entry (isOn = 1) at exactly this place, hour and
        // minute. For example, placeKey "curPlaceKey" with hour 6 and minute 5 binds the strings
        // "6" and "5". Any error yields false.
        try {
            ensureOpen()
            val count = DatabaseUtils.queryNumEntries(
                database,
                notifyListTable,
                "placeKey = ? AND hour = ? AND minute = ? AND isOn = ?",
                arrayOf(placeKey, hour.toString(), minute.toString(), "1")
            )
            if (count > 0) {
                return true
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return false
    }

    /**
     * 해당 id에 해당하는 항목 삭제
     */
    @Synchronized
    fun deleteFavorites(id: String): Boolean {
        // Counts every favorite, not just those with this id, to decide whether deletion is
        // allowed.
        ensureOpen()
        val count = DatabaseUtils.queryNumEntries(database, favoritesTable)
        // Keeps at least one favorite. With a single row the method returns false and deletes
        // nothing. With two or more rows it returns true even when no row has this id.
        if (count > 1) {
            try {
                database.beginTransaction()
                database.delete(favoritesTable, "indexId = ?", arrayOf(id))
                database.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } finally {
                database.endTransaction()
            }
            // Tells the data manager that favorites changed, after the transaction has ended. This
            // runs even if the delete itself failed and was only logged.
            WeatherDbManager.getInstance(context).changeIndicesFavorites()
            return true
        }
        return false
    }

    /**
     * 해당 id 값으로 목록에서 삭제
     */
    fun deleteNotifyItem(id: String) {
        // Removes one notification entry by its _id. Only the database row is removed here; no
        // WorkManager work is cancelled.
        ensureOpen()

        database.beginTransaction()
        try {
            // The toast and event log fire only when a row was actually removed, so an unknown id
            // is silent.
            if (database.delete(notifyListTable, "_id = ?", arrayOf(id)) > 0) {
                ToastHelper(context).showToast(R.string.weatherlib_notify_toast_delete)
                WeatherEventLogger(context).writeLog("SETTING_NOTIFY_LIST_ITEM_DELETE")
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * 장소 알림 리스트에 해당하는 설정 삭제
     */
    fun deleteNotifyItemPlace(placeKey: String) {
        // Removes every notification time for one place and cancels its scheduled work before
        // deleting the rows, inside one transaction.
        ensureOpen()
        database.beginTransaction()
        var cursor: Cursor? = null
        try {
            // Hour and minute are read first, because the scheduled work is tagged by place and
            // time and the rows are needed to rebuild those tags.
            cursor = database.rawQuery("SELECT hour, minute FROM $notifyListTable WHERE placeKey = ?", arrayOf(placeKey))
            while (cursor.moveToNext()) {
                try {
                    // Builds a two-digit "HH_MM" suffix: hour 6 and minute 5 give "06_05", so the
                    // tag becomes "curPlaceKey_06_05" for the current place.
                    val workTag = String.format("%02d", cursor.getInt(0)) + "_" + String.format("%02d", cursor.getInt(1))
                    val tag = "${placeKey}_$workTag"
                    // Each cancellation failure is caught and logged on its own, so one bad row
                    // does not stop the remaining tags or the delete.
                    WorkManager.getInstance(context).cancelAllWorkByTag(tag)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)

                }
            }
            database.delete(notifyListTable, "placeKey = ?", arrayOf(placeKey))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }

        // The cursor is closed only after the transaction has ended, on both the success and
        // failure paths.
        cursor?.close()
    }

    /**
     * 기압 단위를 확인(설정값)
     */
    @Synchronized
    fun getAtmosphericPressureUnit(): String? {
        // Reads the user's pressure unit from the last unit-setting row. Returns null when the
        // table is empty or the query throws.
        ensureOpen()
        var result: String? = null
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT atmosphericPressureUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()

                result = cursor.getString(0)
                // A stored literal "hpa" is replaced with the localized hectopascal resource
                // string, and that string is written back through insertWeatherUnitSetting. The
                // lock is reentrant, so the nested call does not block.
                if (result == "hpa") {
                    result = context.getString(R.string.weatherlib_unit_setting_hectopascal)
                    val values = ContentValues()
                    values.put("atmosphericPressureUnit", result)
                    insertWeatherUnitSetting(values)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 기압 기본 단위를 확인
     */
    @Synchronized
    fun getDefAtmosphericPressureUnit(): String {
        // Same read-and-normalize as getAtmosphericPressureUnit, but for the default unit. It
        // starts from the hectopascal string, so an empty table still yields a value.
        ensureOpen()
        var result: String = context.getString(R.string.weatherlib_unit_setting_hectopascal)
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT defAtmosphericPressureUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()

                // Assigning a NULL column to this non-null String fails Kotlin's null check. The
                // catch logs it, and the initial default is returned.
                result = cursor.getString(0)
                if (result == "hpa") {
                    result = context.getString(R.string.weatherlib_unit_setting_hectopascal)
                    val values = ContentValues()
                    values.put("defAtmosphericPressureUnit", result)
                    insertWeatherUnitSetting(values)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 풍속 기본 단위
     */
    @Synchronized
    fun getDefSpeedUnit(): String {
        // Default speed unit from the last unit-setting row, falling back to the metres-per-second
        // resource string when no row exists.
        ensureOpen()
        var result: String = context.getString(R.string.weatherlib_unit_setting_mps)
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT defSpeedUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 거리 단위를 확인(설정값)
     */
    @Synchronized
    fun getDistanceUnit(): String? {
        // Distance unit from the last unit-setting row. It is null when the table is empty, and
        // stored values are returned unchanged.
        ensureOpen()
        var result: String? = null
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT distanceUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 생활지수 즐겨찾기 순서 확인
     */
    /** getIndicesIndexFavorites() and isSound() in the property style some callers use. */
    val indicesIndexFavorites: ArrayList<IndicesFavorites>
        @JvmName("indicesIndexFavoritesValue") get() = getIndicesIndexFavorites()

    val isSound: Boolean
        @JvmName("isSoundValue") get() = isSound()

    @Synchronized
    fun getIndicesIndexFavorites(): ArrayList<IndicesFavorites> {
        // Returns favorites in ascending sortNo order. An empty table or a query error gives an
        // empty list, never null.
        ensureOpen()
        val arrFavoritesData = ArrayList<IndicesFavorites>()
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery("SELECT * FROM $favoritesTable ORDER BY sortNo ", null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Column positions follow the schema: 0 is _id, 1 is indexId, 2 is sortNo.
                    // Changing the table's column order would break these reads.
                    val indexId = cursor.getString(1)
                    val sortNo = cursor.getInt(2)
                    arrFavoritesData.add(IndicesFavorites(sortNo, indexId))
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return arrFavoritesData
    }

    /**
     * 길이 단위를 확인(설정값)
     */
    @Synchronized
    fun getLengthUnit(): String? {
        // Length unit from the last unit-setting row, or null when the table is empty or the read
        // fails. No legacy values are translated here.
        ensureOpen()
        var result: String? = null
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT lengthUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 알림 설정 리스트 가져오기
     */
    fun getNotifyItemList(): ArrayList<NotifyItem> {
        // Lists every notification time for every place, earliest first, ordered by hour and then
        // minute. It returns an empty list on error.
        ensureOpen()
        val arrayList = ArrayList<NotifyItem>()
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT * FROM $notifyListTable ORDER BY hour, minute", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val placeKey = cursor.getString(1)
                    val hour = cursor.getInt(2)
                    val minute = cursor.getInt(3)
                    // Only the stored value 1 counts as enabled; 0, NULL or any other number reads
                    // as off.
                    val isOn = cursor.getInt(4) == 1
                    val notifyItem = NotifyItem(id, placeKey, hour, minute, isOn)
                    arrayList.add(notifyItem)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return arrayList
    }

    /**
     * 알림 항목 내용
     */
    @Synchronized
    fun getNotifyListDesc(): String {
        // Builds a short summary for a settings screen. It shows at most two entries, each as
        // "place(time)", then adds "..." when a third row exists.
        ensureOpen()
        val builder = StringBuilder()

        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery("SELECT * FROM $notifyListTable", null)
            if (cursor != null && cursor.count > 0) {
                var count = 0
                while (cursor.moveToNext()) {
                    // Traced for three rows: count 0 appends the first entry, count 1 adds a
                    // newline and the second entry, and count 2 appends "..." and stops. The
                    // result is "A(time)\nB(time)...".
                    if (count == 1) builder.append("\n")
                    else if (count == 2) {
                        builder.append("...")
                        break
                    }
                    val placeKey = cursor.getString(1)

                    // The key "curPlaceKey" marks the device's current location and gets a fixed
                    // label. Other keys are resolved to an address, and an unknown key leaves only
                    // the time in parentheses.
                    if (placeKey == "curPlaceKey") {
                        builder.append(context.getString(R.string.weatherlib_places_cur_text))
                    } else {
                        val dbManager = WeatherDbManager.getInstance(context)

                        val place = dbManager.getPlaceData(placeKey)

                        if (place != null) {
                            builder.append(place.address)
                        }
                    }
                    builder.append("(")
                    // Starts from the current date and time, then overrides only the hour and
                    // minute. Only the time part is formatted.
                    val instance = Calendar.getInstance()
                    instance.set(Calendar.HOUR_OF_DAY, cursor.getInt(2))
                    instance.set(Calendar.MINUTE, cursor.getInt(3))
                    builder.append(
                        if (DateFormat.is24HourFormat(context)) {
                            TodoCalendarHelper.getDatePatternText(instance.time, "HH:mm")
                        } else {
                            TodoCalendarHelper.getDatePatternText(instance.time, "aa hh:mm")
                        }
                    )
                    builder.append(")")
                    count++
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()

        // An empty builder means no rows or an early failure, so the "no notifications" text is
        // returned instead.
        if (builder.isNotEmpty()) {
            return builder.toString()
        }
        return context.getString(R.string.weatherlib_notify_no_notifications_des)
    }

    /**
     * 알림 타입을 가져온다.
     */
    @Synchronized
    fun getNotifyType(): Int {
        // Notification type from the last settings row, defaulting to 1 when no row exists.
        // initializeNotifySetting seeds the value 0.
        ensureOpen()
        var cursor: Cursor? = null
        var result = 1
        try {
            cursor = database.rawQuery("SELECT notifyType FROM $notifySettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getInt(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 속도 단위를 확인(설정 값)
     */
    @Synchronized
    fun getSpeedUnit(): String? {
        // Speed unit from the last unit-setting row. Unlike the pressure reader, the legacy value
        // is translated only in the returned value and is not written back.
        ensureOpen()

        var cursor: Cursor? = null
        var result: String? = null
        try {
            cursor = database.rawQuery("SELECT speedUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
                // A stored legacy "mi/h" is shown as the localized miles-per-hour resource string.
                if (result == "mi/h") {
                    result = context.getString(R.string.weatherlib_unit_setting_mph)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 온도 단위를 확인(설정 값)
     */
    @Synchronized
    fun getTemperatureUnit(): String? {
        // Temperature unit from the last unit-setting row. Values stored as the single-character
        // degree Celsius or Fahrenheit symbol are mapped to the localized resource strings; the
        // row itself is not changed.
        ensureOpen()
        var cursor: Cursor? = null
        var result: String? = null
        try {
            cursor = database.rawQuery("SELECT temperatureUnit FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
                if (result == "\u2103") {
                    result = context.getString(R.string.weatherlib_unit_setting_celsius)
                } else if (result == "\u2109") {
                    result = context.getString(R.string.weatherlib_unit_setting_fahrenheit)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * 단위 그룹을 확인(설정 값)
     */
    @Synchronized
    fun getUnitGroup(): String {
        // Unit group of the last row, or UNIT_GROUP_METRIC when the table is empty or the read
        // fails.
        ensureOpen()
        var result: String = UNIT_GROUP_METRIC
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT unitGroup FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()

        return result
    }

    /**
     * 단위 설정값
     */
    @Synchronized
    fun getUnitSettingDesc(): String {
        // Formats the last unit-setting row as "title(temperature, speed, length, distance,
        // pressure)". Columns 2 to 6 follow the schema order, and the stored values are shown as
        // they are, without the legacy translations the getters apply.
        ensureOpen()
        val builder = StringBuilder()
        var cursor: Cursor? = null

        try {
            cursor = database.rawQuery("SELECT * FROM $unitSettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                // A group outside the four constants adds no title, so the text begins directly
                // with the parenthesis.
                when (cursor.getString(1)) {
                    UNIT_GROUP_METRIC -> builder.append(context.getString(R.string.weatherlib_unit_setting_title_metric))
                    UNIT_GROUP_METRIC_KM -> builder.append(context.getString(R.string.weatherlib_unit_setting_title_metric))
                    UNIT_GROUP_YARD_POUND -> builder.append(context.getString(R.string.weatherlib_unit_setting_title_yard_pound))
                    UNIT_GROUP_CUSTOM -> builder.append(context.getString(R.string.weatherlib_unit_setting_title_custom))
                }
                builder.append("(")
                builder.append(cursor.getString(2)).append(", ")
                builder.append(cursor.getString(3)).append(", ")
                builder.append(cursor.getString(4)).append(", ")
                builder.append(cursor.getString(5)).append(", ")
                builder.append(cursor.getString(6))
                builder.append(")")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return builder.toString()
    }

    /**
     * 생활지수 즐겨찾기 등록
     */
    @Synchronized
    fun initializeFavorites(db: SQLiteDatabase?) {
        // Seeds the default favorites with sortNo 0, 1, 2 and so on. It writes to the given db
        // when one is supplied, as onCreate and onUpgrade do, and to the shared handle otherwise.
        try {
            val contentValues = ContentValues()

            // Home-country users get three default ids; everyone else gets five.
            lifestyleBookmarkDef = if (WeatherDbManager.getInstance(context).isHomeKorea()) {
                arrayOf("weatherlib_life_heart", "weatherlib_life_cold", "weatherlib_life_fishing")
            } else {
                arrayOf("weatherlib_life_heart", "weatherlib_life_bike", "weatherlib_life_dog", "weatherlib_life_cold", "weatherlib_life_fishing")
            }
            for (i in lifestyleBookmarkDef.indices) {
                // One ContentValues object is reused; each pass overwrites both keys before
                // inserting, so every row gets its own id and position.
                contentValues.put("indexId", lifestyleBookmarkDef[i])
                contentValues.put("sortNo", i)
                if (db != null)
                    db.insert(favoritesTable, null, contentValues)
                else {
                    ensureOpen()
                    database.insert(favoritesTable, null, contentValues)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 알림 항목 시간 랜덤 등록
     */
    @Synchronized
    fun initializeNotifyList(db: SQLiteDatabase?) {
        // Seeds two enabled daily notification times for one place, then schedules them. A random
        // minute spreads the times across devices.
        try {
            val values = ContentValues()
            val dbManager = WeatherDbManager.getInstance(context)
            // The current location is preferred when current places exist. Otherwise the screen's
            // place key is used, and with neither nothing is inserted or scheduled.
            val placeKey = if (dbManager.isExistCurPlaces()) "curPlaceKey" else dbManager.screenPlaceKey

            if (placeKey.isNullOrBlank()) return
            val arr = ArrayList<NotifyItem>()

            // 아침 6시 ~ 6시 59분
            val minute = Random.nextInt(60)
            values.put("placeKey", placeKey)
            values.put("hour", 6)
            values.put("minute", minute)
            values.put("isOn", 1)
            if (db != null)
                db.insert(notifyListTable, null, values)
            else {
                ensureOpen()
                database.insert(notifyListTable, null, values)
            }
            // The items passed to the scheduler carry id -1, because the row ids returned by
            // insert are not kept.
            arr.add(NotifyItem(-1, placeKey, 6, minute, true))

            // Cleared so the evening row starts from an empty set of values, although every key is
            // set again below.
            values.clear()
            // 저녁 19시(7시) ~ 19시59분
            val eMinute = Random.nextInt(60)
            values.put("placeKey", placeKey)
            // 7 + 12 stores hour 19; with a minute of 0 to 59 the evening entry falls between
            // 19:00 and 19:59.
            values.put("hour", 7 + 12)
            values.put("minute", eMinute)
            values.put("isOn", 1)
            if (db != null)
                db.insert(notifyListTable, null, values)
            else {
                ensureOpen()
                database.insert(notifyListTable, null, values)
            }
            arr.add(NotifyItem(-1, placeKey, 7 + 12, eMinute, true))

            // 알림 등록해줌
            try {
                // Scheduling errors are caught separately, so the inserted rows stay even if
                // enqueueing fails.
                NotifyConfig().enqueueWorkManager(context, arr)
            }catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * 알림 설정 기본값 설정
     */
    @Synchronized
    fun initializeNotifySetting(db: SQLiteDatabase) {
        // Inserts the single notification-settings row with sound off and type 0. isTypeChange is
        // left NULL when that column exists.
        try {
            val values = ContentValues()
            values.put("isSound", 0)
            values.put("notifyType", 0)
            db.insert(notifySettingTable, null, values)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     *  시간 24시간 모드 insert
     */
    fun insert24HourMode(value: String) {
        // The value is stored as given. is24HourMode treats only the exact string "true" as on.
        putSetting(IS_24_HOUR_MODE, value)
    }

    /**
     * 생활지수 즐겨찾기 등록
     */
    @Synchronized
    fun insertFavorites(id: String): Boolean {
        // Appends one favorite at the end of the current order, while fewer than seven rows exist.
        ensureOpen()
        val count = DatabaseUtils.queryNumEntries(database, favoritesTable)
        // At seven or more rows the method returns false and inserts nothing.
        if (count < 7) {
            // MAX still returns one row on an empty table, holding NULL, so the cursor check below
            // passes even then. With sortNos 0 to 4, the new row gets 5.
            val selectQuery = "SELECT MAX(sortNo) FROM $favoritesTable"
            val cursor = database.rawQuery(selectQuery, null)
            try {
                database.beginTransaction()
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val sortNo = cursor.getInt(0)
                    val values = ContentValues()
                    values.put("indexId", id)
                    values.put("sortNo", sortNo + 1)
                    database.insert(favoritesTable, null, values)
                }
                database.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } finally {
                database.endTransaction()
            }
            cursor?.close()
            // Returns true and notifies the data manager once under the limit, even if the insert
            // itself failed and was logged.
            WeatherDbManager.getInstance(context).changeIndicesFavorites()
            return true
        }
        return false
    }

    /**
     * 알림 항목 삽입
     */
    @Synchronized
    fun insertNotifyItem(value: ContentValues?): Long {
        // Returns the new row id, or -1 when the input is null, an entry for the same place, hour
        // and minute already exists, or the insert fails.
        var result = -1L
        if (value != null) {
            ensureOpen()
            try {
                // The duplicate check ignores isOn, so a disabled entry at the same time still
                // blocks a new one.
                val count = DatabaseUtils.queryNumEntries(
                    database,
                    notifyListTable,
                    "placeKey = ? AND hour = ? AND minute = ?",
                    arrayOf(
                        value.getAsString("placeKey"),
                        value.getAsString("hour"),
                        value.getAsString("minute")
                    )
                )

                // If the duplicate check itself throws, the error is logged and the insert still
                // proceeds.
                if (count > 0) return -1
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            database.beginTransaction()
            try {
                result = database.insert(notifyListTable, null, value)
                database.setTransactionSuccessful()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            } finally {
                database.endTransaction()
            }
        }
        return result
    }

    @Synchronized
    fun insertWeatherUnitSetting(contentValues: ContentValues) {
        ensureOpen()
        val selectQuery = "SELECT _id FROM $unitSettingTable"
        val cursor = database.rawQuery(selectQuery, null)
        database.beginTransaction()
        try {
            if (cursor != null && cursor.count != 0) {
                cursor.moveToLast()
                val id = cursor.getInt(0)
                // Only the columns present in contentValues change; other columns of that row keep
                // their values.
                database.update(unitSettingTable, contentValues, "_id=?", arrayOf(id.toString()))
            } else {
                database.insert(unitSettingTable, null, contentValues)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }

        cursor?.close()
    }

    /**
     * 시간 24시간 모드 여부 확인<br/>
     * 미설정 시 Locale 기반하여 판단(en, de가 아니면 기본 24시간인 경우가 많음..)
     */
    fun is24HourMode(): Boolean {
        // Explicit preference first. When it is unset or empty, the default comes from the device
        // language.
        val value = getSetting(IS_24_HOUR_MODE)

        return when {
            value.isNullOrEmpty() -> {
                // With no stored value, English and German default to 12-hour mode and every other
                // language defaults to 24-hour mode.
                if (Locale.getDefault().language == Locale.ENGLISH.language || Locale.getDefault().language == Locale.GERMAN.language) {
                    false
                } else {
                    true
                }
            }
            // Any stored value other than "true", including "false" or "1", means 12-hour mode.
            value == "true" -> true
            else -> false
        }
    }

    /**
     * 소리 진동 on/off 탐
     */
    @Synchronized
    fun isSound(): Boolean {
        // Sound flag from the last notification-settings row; any nonzero value means on, and an
        // empty table gives false.
        ensureOpen()
        var cursor: Cursor? = null
        var result = false
        try {
            cursor = database.rawQuery("SELECT isSound FROM $notifySettingTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                result = cursor.getInt(0) != 0
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        cursor?.close()
        return result
    }

    /**
     * Builds the version-9 schema directly, so fresh installs never run onUpgrade. It then seeds
     * unit defaults from the locale and country, plus favorites and, conditionally, notifications.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $unitSettingTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, unitGroup TEXT, temperatureUnit TEXT, speedUnit TEXT, lengthUnit TEXT, distanceUnit TEXT, atmosphericPressureUnit TEXT, defSpeedUnit TEXT, defAtmosphericPressureUnit TEXT);")
        db.execSQL("CREATE TABLE $favoritesTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, indexId TEXT, sortNo INTEGER);")
        db.execSQL("CREATE TABLE $notifySettingTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, isSound INTEGER, notifyType INTEGER, isTypeChange INTEGER);")
        db.execSQL("CREATE TABLE $notifyListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, hour INTEGER, minute INTEGER, isOn INTEGER);")
        // settingValue has no declared type, so SQLite stores each value with whatever type it was
        // given.
        db.execSQL("CREATE TABLE $otherSettingTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, settingKey TEXT, settingValue);")

        // 생성 시 데이터 삽입
        var speedUnit = ""
        val values = ContentValues()
        var atmosphericPressureUnit: String = context.getString(R.string.weatherlib_unit_setting_hectopascal)

        var unitGroup = UNIT_GROUP_METRIC
        val countryCode = CommonUtil.getCountryCode()

        // Korean locale: metres per second under metric. Others: kilometres per hour under
        // metric_km. This is checked before the country rules below, which can override it.
        if (CommonUtil.isKoreanLocale()) {
            speedUnit = context.getString(R.string.weatherlib_unit_setting_mps)
        } else {
            speedUnit = context.getString(R.string.weatherlib_unit_setting_kph)
            unitGroup = UNIT_GROUP_METRIC_KM
        }
        // A country code of ru only switches the pressure unit to mmHg; the other units stay
        // metric.
        if ("ru".equals(countryCode, true)) {
            atmosphericPressureUnit = context.getString(R.string.weatherlib_unit_setting_mmhg)
        }

        // For these four country codes, speed is replaced with mph and the group with yard_pound,
        // even under a Korean locale. For example, locale ko with country us ends with mph and
        // UNIT_GROUP_YARD_POUND.
        if ("us".equals(countryCode, true) ||
            "mm".equals(countryCode, true) ||
            "lr".equals(countryCode, true) ||
            "bz".equals(countryCode, true)) {
            speedUnit = context.getString(R.string.weatherlib_unit_setting_mph)
            values.put("temperatureUnit", context.getString(R.string.weatherlib_unit_setting_fahrenheit))
            values.put("lengthUnit", context.getString(R.string.weatherlib_unit_setting_inch))
            values.put("distanceUnit", context.getString(R.string.weatherlib_unit_setting_mile))
            unitGroup = UNIT_GROUP_YARD_POUND
        } else {
            values.put("temperatureUnit", context.getString(R.string.weatherlib_unit_setting_celsius))
            values.put("lengthUnit", context.getString(R.string.weatherlib_unit_setting_millimeter))
            values.put("distanceUnit", context.getString(R.string.weatherlib_unit_setting_kilometer))
        }
        values.put("unitGroup", unitGroup)
        values.put("speedUnit", speedUnit)
        values.put("atmosphericPressureUnit", atmosphericPressureUnit)
        // The default columns start equal to the chosen units, so getDefSpeedUnit and
        // getDefAtmosphericPressureUnit match the initial choice.
        values.put("defSpeedUnit", speedUnit)
        values.put("defAtmosphericPressureUnit", atmosphericPressureUnit)

        db.insert(unitSettingTable, null, values)

        // Passes db explicitly, because the shared handle is not assigned yet while onCreate runs.
        initializeFavorites(db)
        // Notification settings and times are seeded only when the host package flag is set;
        // otherwise both notification tables start empty.
        if (SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp) {
            initializeNotifySetting(db)
            initializeNotifyList(db)
        }
    }

    /**
     * Runs every step from oldVersion to newVersion - 1, where step i moves the schema from
     * version i to i + 1. For example, upgrading from 5 to 9 runs steps 5, 6, 7 and 8, in that
     * order.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // One cursor variable is reused across steps, and each step that queries closes it before
        // the next step.
        var cursor: Cursor? = null
        for (i in oldVersion until newVersion) {
            when (i) {
                // Resets pressure to hectopascal on the last row unless the user chose the custom
                // group.
                1 -> {
                    try {
                        cursor = db.query(
                                unitSettingTable,
                                arrayOf("_id", "unitGroup"),
                                null, null, null, null, null
                        )
                        if (cursor != null && cursor.count > 0) {
                            cursor.moveToLast()
                            if (UNIT_GROUP_CUSTOM != cursor.getString(1)) {
                                val values = ContentValues()
                                values.put("atmosphericPressureUnit", context.getString(R.string.weatherlib_unit_setting_hectopascal))
                                val id = cursor.getInt(0).toString()
                                db.update(unitSettingTable, values, "_id=?", arrayOf(id))
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    cursor?.close()
                }
                2 -> {
                    try {
                        // The favorites table first appears at this step; a failure, such as the
                        // table already existing, is only logged.
                        db.execSQL("CREATE TABLE $favoritesTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, indexId TEXT, sortNo INTEGER);")
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
                3 -> {
                    try {
                        // Clears all favorites. Step 5 seeds new defaults, and it runs after this
                        // step on any upgrade that crosses both.
                        db.delete(favoritesTable, null, null)
                        val countryCode = CommonUtil.getCountryCode()

                        // For Russia, pressure becomes mmHg unless the group is custom, the same
                        // rule onCreate applies to new installs.
                        if ("ru".equals(countryCode, true)) {
                            cursor = db.query(
                                unitSettingTable,
                                arrayOf("_id", "unitGroup"),
                                null, null, null, null, null
                            )
                            if (cursor != null && cursor.count > 0) {
                                cursor.moveToLast()
                                if (UNIT_GROUP_CUSTOM != cursor.getString(1)) {
                                    val values = ContentValues()
                                    values.put("atmosphericPressureUnit", context.getString(R.string.weatherlib_unit_setting_mmhg))
                                    val id = cursor.getInt(0).toString()
                                    db.update(unitSettingTable, values, "_id=?", arrayOf(id))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    cursor?.close()
                }
                4 -> {
                    try {
                        cursor = db.query(
                                unitSettingTable,
                                arrayOf("speedUnit", "atmosphericPressureUnit"),
                                null, null, null, null, null
                        )
                        if (cursor != null && cursor.count > 0) {
                            cursor.moveToLast()
                            val speedUnit = cursor.getString(0)
                            val atmosphericPressureUnit = cursor.getString(1)

                            // The new default columns take the current units as their SQL DEFAULT,
                            // quoted by sqlEscapeString. These ALTERs run only when a unit row
                            // exists.
                            db.execSQL("ALTER TABLE $unitSettingTable ADD COLUMN defSpeedUnit TEXT DEFAULT ${speedUnit?.let { DatabaseUtils.sqlEscapeString(it) }}")
                            db.execSQL("ALTER TABLE $unitSettingTable ADD COLUMN defAtmosphericPressureUnit TEXT DEFAULT ${atmosphericPressureUnit?.let { DatabaseUtils.sqlEscapeString(it) }}")
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    cursor?.close()
                }
                5 -> {
                    // Uses the given db, because the shared handle is not assigned during an
                    // upgrade.
                    initializeFavorites(db)
                }
                6 -> {
                    // These tables are created without isTypeChange, which step 7 adds. Unlike
                    // steps 1 to 4, steps 6 to 8 have no try, so an SQL error here propagates out
                    // of onUpgrade.
                    db.execSQL("CREATE TABLE $notifySettingTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, isSound INTEGER, notifyType INTEGER);")
                    db.execSQL("CREATE TABLE $notifyListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, hour INTEGER, minute INTEGER, isOn INTEGER);")

                    // sdk 설정
                    if (SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp) {
                        initializeNotifySetting(db)
                        initializeNotifyList(db)
                    }
                }
                7 -> {
                    // Existing rows get isTypeChange = 0, so updateSettingType treats them as not
                    // yet changed.
                    db.execSQL("ALTER TABLE $notifySettingTable ADD COLUMN isTypeChange INTEGER DEFAULT 0")
                }
                8 -> {
                    db.execSQL("CREATE TABLE $otherSettingTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, settingKey TEXT, settingValue);")
                }
            }
        }
    }

    @Synchronized
    fun updateFavorites(valuesArray: ArrayList<ContentValues>) {
        ensureOpen()

        try {
            database.beginTransaction()
            database.delete(favoritesTable, null, null)

            for (values in valuesArray) {
                database.insert(favoritesTable, null, values)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * 알림 항목 업데이트
     */
    fun updateNotifyItem(id: Long, value: ContentValues) {
        // Changes only the columns present in value for the row with this _id. A missing id
        // updates nothing, and no error is raised.
        ensureOpen()

        database.beginTransaction()
        try {
            database.update(notifyListTable, value, "_id = ?", arrayOf(id.toString()))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * 사운드 on/off 업데이트
     */
    @Synchronized
    fun updateSettingSound(sound: Boolean) {
        // Sets isSound on every notification-settings row. The event is logged only when at least
        // one row changed, so an empty table is silent.
        ensureOpen()

        database.beginTransaction()
        try {
            val values = ContentValues()
            values.put("isSound", if (sound) 1 else 0)
            val result = database.update(notifySettingTable, values, null, null)
            if (result > 0) {
                if (sound) {
                    WeatherEventLogger(context).writeLog("SETTING_NOTIFY_SOUND_VIBRATION_ON")
                } else {
                    WeatherEventLogger(context).writeLog("SETTING_NOTIFY_SOUND_VIBRATION_OFF")
                }
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * 알림 타입 업데이트
     */
    @Synchronized
    fun updateSettingType(type: Int, typeChange: Boolean) {
        // typeChange true marks the change as a user choice and sets isTypeChange. Later calls
        // with typeChange false are then ignored.
        ensureOpen()

        // 정기 알림의 경우 최초 한번만 적용되도록 체크
        if (!typeChange){
            try {
                val cursor: Cursor? = database.rawQuery("SELECT isTypeChange FROM $notifySettingTable", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    if (cursor.getInt(0) == 1) {
                        cursor.close()
                        return
                    }
                }
                cursor?.close()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        database.beginTransaction()
        try {
            val values = ContentValues()
            values.put("notifyType", type)
            if (typeChange) {
                values.put("isTypeChange", 1)
            }

            // Updates every notification-settings row. isTypeChange is written only when
            // typeChange is true, so a false call never clears it.
            val result = database.update(notifySettingTable, values, null, null)

            if (result > 0) {
                // Only types 0 and 1 are logged; any other value is still stored but produces no
                // event.
                when (type) {
                    0 -> {
                        WeatherEventLogger(context).writeLog("SETTING_NOTIFY_EVERYDAY")
                    }

                    1 -> {
                        WeatherEventLogger(context).writeLog("SETTING_NOTIFY_SPECIFIC_DATE")
                    }
                }
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            database.endTransaction()
        }
    }
}
