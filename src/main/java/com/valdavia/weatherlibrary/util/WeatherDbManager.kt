/*
 * Keeps the weather library's local SQLite cache: saved places, current-weather screen rows,
 * detail forecasts, the dust station map, nationwide data, widget notification data and shown
 * end-of-life notices, mostly keyed by placeKey, with "curPlaceKey" standing for the device's
 * current location. The single instance from getInstance opens the database in its constructor and
 * keeps the handle in the shared mDb. Each accessor first calls ensureDatabaseOpen, and most are
 * @Synchronized. Writers upsert inside a transaction and stamp renewalTime, which the update
 * checks compare against a 30-minute window. Readers fetch columns by position, so the column
 * order from onCreate and onUpgrade is part of the contract. Most failures are logged and turned
 * into defaults rather than thrown.
 */
package com.valdavia.weatherlibrary.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.NotiWeatherData
import com.valdavia.weatherlibrary.data.StormInfo
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.data.WeatherNotification
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.umbrella.UmbrellaResponse
import java.util.Locale

/**
 * The private constructor forces creation through getInstance. The file name is DB_NAME plus
 * ".db", and DB_VERSION decides which onUpgrade steps run.
 */
class WeatherDbManager private constructor(val context: Context) : SQLiteOpenHelper(context, DB_NAME + ".db", null, DB_VERSION) {

    /**
     * Every query and the schema code use these table names. Changing one points the queries at a
     * table that onCreate and onUpgrade never created on existing installs.
     */
    private val weatherTable = "WeatherDataScreen"
    private val detailTable = "WeatherDataDetail"
    private val placesTable = "PlacesData"
    private val dustMapTable = "DustMapData"
    private val nationwideTable = "NationwideData"
    private val endLifeTable = "EndLifeNotification"
    private val widgetNotifyTable = "WidgetNotifyData"

    /**
     * Opening the writable database here runs onCreate or onUpgrade as needed. It also publishes
     * the handle in the companion's mDb, which every method reads.
     */
    init {
        mDb = this.writableDatabase
    }

    /**
     * Reopens through the helper when the shared handle has been closed, so the accessors below
     * still work after a close. It is synchronized so that two threads cannot both reopen.
     */
    @Synchronized
    fun ensureDatabaseOpen() {
        if (!mDb.isOpen) {
            mDb = writableDatabase
        }
    }

    /**
     * Tells whether the umbrella notice of the home place is still inside its cooldown. Only a key
     * equal to screenPlaceKey can return true. The feature flag under the first preference key
     * defaults to on. The last-shown time under the second key defaults to 0, which reads as never
     * shown. insertScreenWeatherData relies on this check to leave the stored notice alone while
     * it is active.
     */
    fun isUmbrellaNotifyActive(placeKey: String): Boolean {
        if (screenPlaceKey == placeKey) {
            val preferences = WeatherPreferences.getInstance(context).preferences
            val useUmbrellaNoti = preferences.getBoolean("\uc6b0\uc0b0_\uc54c\ub9bc_\ud65c\uc131\ud654", true)
            if (useUmbrellaNoti) {
                val data = getUmbrellaNotifyData(placeKey) ?: return false
                val lastTime = preferences.getLong("\uc6b0\uc0b0_\uc54c\ub9bc_\ud45c\uc2dc_\uc2dc\uac04", 0)
                // cooldownMin is in minutes, and times 60 * 1000 gives ms. With cooldownMin 30 and
                // a last show at 10:00:00, the result stays true up to and including 10:30:00,
                // then turns false.
                if (lastTime > 0 && (lastTime + data.cooldownMin * 60 * 1000) >= System.currentTimeMillis())
                    return true
            }
        }

        return false
    }

    /**
     * Returns true once UPDATE_TIME (30 minutes, 1,800,000 ms) has passed since lastTime. With
     * lastTime 10:00:00, a call at 10:29:59 gives false and a call at 10:30:00 gives true. The
     * update checks call it only with a nonzero time.
     */
    fun isExpired(lastTime: Long): Boolean {
        return try {
            System.currentTimeMillis() - lastTime >= UPDATE_TIME
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            true
        }
    }

    /**
     * Returns the stored current temperature, or -100 when there is no row or the read fails. -100
     * is the same "no value" level that insertScreenWeatherData refuses to write. moveToLast takes
     * the last row the query returns when a key has several.
     */
    @Synchronized
    fun getCurTemp(placeKey: String): Float {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var curTemp = -100f

        try {
            cursor = mDb!!.rawQuery("SELECT curTemp FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                curTemp = cursor.getFloat(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return curTemp
    }

    /**
     * Builds the detail page model in two passes. It first copies the screen-table fields from
     * getScreenWeatherData, skipped when that returns null, then overlays the detail-table row
     * read by column position. The result is never null: with no rows at all it is a fresh
     * WeatherDetailData.
     */
    @Synchronized
    fun getDetailWeatherData(placeKey: String): WeatherDetailData {

        ensureDatabaseOpen()

        val weatherData = WeatherDetailData()

        val weatherDataScreenData = getScreenWeatherData(placeKey)
        if(weatherDataScreenData != null) {
            weatherData.curTemp = weatherDataScreenData.curTemp
            weatherData.minTemp = weatherDataScreenData.minTemp
            weatherData.maxTemp = weatherDataScreenData.maxTemp
            weatherData.temperatureChange = weatherDataScreenData.temperatureChange
            weatherData.weatherStateCode = weatherDataScreenData.weatherStateCode
            weatherData.pm10Value = weatherDataScreenData.pm10Value
            weatherData.pm10Grade = weatherDataScreenData.pm10Grade
            weatherData.pm25Value = weatherDataScreenData.pm25Value
            weatherData.pm25Grade = weatherDataScreenData.pm25Grade
            weatherData.curWindSpeed = weatherDataScreenData.curWindSpeed
            weatherData.curHumidity = weatherDataScreenData.curHumidity
            weatherData.curPrecipitation = weatherDataScreenData.curPrecipitation
            weatherData.sunrise = weatherDataScreenData.sunrise
            weatherData.sunset = weatherDataScreenData.sunset
            weatherData.lunAge = weatherDataScreenData.lunAge
            weatherData.weatherNotification = weatherDataScreenData.weatherNotification
            weatherData.vec = weatherDataScreenData.vec
            weatherData.chanceOfRain = weatherDataScreenData.chanceOfRain
            weatherData.dewPoint = weatherDataScreenData.dewPoint
            weatherData.pressure = weatherDataScreenData.pressure
            weatherData.visibility = weatherDataScreenData.visibility
            weatherData.sensibleTemperature = weatherDataScreenData.sensibleTemperature
            weatherData.whiteNight = weatherDataScreenData.whiteNight
            weatherData.pollen = weatherDataScreenData.pollen
        }

        var cursor: Cursor? = null
        try {

            // SELECT * ties the indexes below to the onCreate column order: 1-2 are tomorrow's sun
            // times, 3-6 the forecasts and indices, 8-9 the day-after-tomorrow sun times, and
            // 14-28 run from fineDustForecast to storm. Column 7 and columns 10-13 (key, renewal
            // time, grid) are not read.
            cursor = mDb!!.rawQuery("SELECT * FROM $detailTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()

                var sunrise: String? = null
                var sunset: String? = null
                // 일출, 일몰 데이터 갱신

                val jsonHelper = JsonHelper.getInstance()

                // 내일 일출 시간
                sunrise = cursor.getString(1)
                // Sun times are expected as HHmm with optional seconds. A minute part of 60 or
                // more rolls into the next hour with zero minutes and seconds: "0760" becomes
                // "080000", and "2360" wraps to "000000". Otherwise the trimmed string is kept
                // unchanged. Strings shorter than 4 characters are dropped, leaving the field
                // unset.
                if (sunrise != null) {
                    // The trim predicate removes spaces and every control character below a space
                    // from both ends, so "  0645\n" becomes "0645".
                    sunrise = sunrise.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(sunrise) && sunrise.length >= 4) {
                        // This block has no try of its own. Non-digit characters make parseInt
                        // throw, and the outer catch then skips every later column, returning only
                        // the screen fields and anything already set.
                        val endHour = Integer.parseInt(sunrise.substring(0, 2))
                        val endMin = Integer.parseInt(sunrise.substring(2, 4))
                        if (endMin >= 60) {
                            sunrise =
                                if (endHour + 1 < 24) String.format(Locale.getDefault(), "%02d", endHour + 1) + "0000" else "000000"
                        }
                        weatherData.sunriseTomorrow = sunrise
                    }
                }

                // 내일 일몰 시간
                sunset = cursor.getString(2)
                // Tomorrow's sunset gets the same normalization and the same no-try behaviour as
                // the sunrise above.
                if (sunset != null) {
                    sunset = sunset.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(sunset) && sunset.length >= 4) {
                        val endHour = Integer.parseInt(sunset.substring(0, 2))
                        val endMin = Integer.parseInt(sunset.substring(2, 4))
                        if (endMin >= 60) {
                            sunset =
                                if (endHour + 1 < 24) String.format(Locale.getDefault(), "%02d", endHour + 1) + "0000" else "000000"
                        }
                        weatherData.sunsetTomorrow = sunset
                    }
                }

                // 시간별 날씨 예보
                try {
                    // From here each JSON column is parsed through JsonHelper inside its own try.
                    // A malformed value is logged and leaves only that field at its default while
                    // the remaining columns are still read.
                    val strShortTermForecasts = cursor.getString(3)
                    if (!TextUtils.isEmpty(strShortTermForecasts)) {
                        weatherData.shortTermForecasts = jsonHelper.getStringFromJsonArray(strShortTermForecasts)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 주간 날씨 예보
                try {
                    // The mid-term forecast column holds a JSON object, while the short-term
                    // column above holds an array. The helper must match the shape that
                    // insertDetailWeatherData wrote.
                    val strMidTermForecasts = cursor.getString(4)
                    if (!TextUtils.isEmpty(strMidTermForecasts)) {
                        weatherData.midTermForecasts = jsonHelper.getStringFromJsonObject(strMidTermForecasts)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 자외선 지수
                try {
                    val strUvIndex = cursor.getString(5)
                    if (!TextUtils.isEmpty(strUvIndex)) {
                        weatherData.uvIndex = jsonHelper.getStringFromJsonObject(strUvIndex)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 생활지수
                try {
                    val strLivingWeatherIndex = cursor.getString(6)
                    if (!TextUtils.isEmpty(strLivingWeatherIndex)) {
                        weatherData.livingWeatherIndex =
                            jsonHelper.getStringFromJsonObject(strLivingWeatherIndex)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 모레 일출 시간
                sunrise = null
                // Unlike tomorrow's times, the day-after-tomorrow times sit inside a try. A bad
                // value here loses only this field and does not stop the later columns.
                try {
                    sunrise = cursor.getString(8)
                    if (sunrise != null) {
                        sunrise = sunrise.trim { it <= ' ' }
                        if (!TextUtils.isEmpty(sunrise) && sunrise.length >= 4) {
                            val endHour = Integer.parseInt(sunrise.substring(0, 2))
                            val endMin = Integer.parseInt(sunrise.substring(2, 4))
                            if (endMin >= 60) {
                                sunrise =
                                    if (endHour + 1 < 24) String.format(
                                        Locale.getDefault(),
                                        "%02d",
                                        endHour + 1
                                    ) + "0000" else "000000"
                            }
                            weatherData.sunriseDayAfterTomorrow = sunrise
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 모레 일몰 시간
                sunset = null
                try {
                    sunset = cursor.getString(9)
                    if (sunset != null) {
                        sunset = sunset.trim { it <= ' ' }
                        if (!TextUtils.isEmpty(sunset) && sunset.length >= 4) {
                            val endHour = Integer.parseInt(sunset.substring(0, 2))
                            val endMin = Integer.parseInt(sunset.substring(2, 4))
                            if (endMin >= 60) {
                                sunset =
                                    if (endHour + 1 < 24) String.format(
                                        Locale.getDefault(),
                                        "%02d",
                                        endHour + 1
                                    ) + "0000" else "000000"
                            }
                            weatherData.sunsetDayAfterTomorrow = sunset
                        }
                    }

                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 현재, 오늘 미세먼지 예보
                try {
                    val strFineDustForecast = cursor.getString(14)
                    if (!TextUtils.isEmpty(strFineDustForecast)) {
                        weatherData.fineDustForecast = jsonHelper.getStringFromJsonObject(strFineDustForecast)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 애드팝콘 광고
                try {
                    // adText is stored as plain text and copied without parsing. An empty string
                    // keeps the model's default.
                    val strAdText = cursor.getString(15)
                    if (!TextUtils.isEmpty(strAdText )) {
                        weatherData.adText = strAdText
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 사용자 지수
                try {

                    val strIndices = cursor.getString(16)
                    if (!TextUtils.isEmpty(strIndices)) {
                        weatherData.indices = jsonHelper.getStringFromJsonArray(strIndices)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    val strAllergies = cursor.getString(17)
                    if (!TextUtils.isEmpty(strAllergies)) {
                        weatherData.allergies = jsonHelper.getStringFromJsonArray(strAllergies)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 분단위 예보
                try {
                    val strMinuteCast = cursor.getString(18)
                    // minuteCast is parsed whenever the column is not NULL, so an empty string is
                    // passed to the helper, unlike the columns above that skip empty values.
                    if (strMinuteCast != null) {
                        weatherData.minuteCast = jsonHelper.getStringFromJsonObject(strMinuteCast)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 내일 유명 밤
                try {
                    // Column 19 is whiteNightTomorrow. It fills whiteNightTomorrow, and becomes
                    // "NONE" when the column is NULL.
                    weatherData.whiteNightTomorrow = cursor.getString(19)
                        ?: "NONE"

                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 습도 변화 , 체감지수
                try {
                    // humidityChange and windSpeedChange are plain numbers. Columns added by
                    // onUpgrade step 14 start at -100 for rows written before that step.
                    weatherData.humidityChange = cursor.getInt(20)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    weatherData.windSpeedChange = cursor.getFloat(21)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    val strHealthIndices = cursor.getString(22)
                    if (!strHealthIndices.isNullOrEmpty()) {
                        weatherData.healthIndices =
                            jsonHelper.getStringFromJsonArray(strHealthIndices)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    val strSeasonIndices = cursor.getString(23)
                    if (!strSeasonIndices.isNullOrEmpty()) {
                        weatherData.seasonIndices =
                            jsonHelper.getStringFromJsonArray(strSeasonIndices)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 옷차림
                try {
                    val strClothing = cursor.getString(24)
                    if (!strClothing.isNullOrEmpty()) {
                        weatherData.clothing = jsonHelper.getStringFromJsonObject(strClothing)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }


                // 대기질 데이터
                try {
                    val strAirQuality = cursor.getString(25)
                    // airQuality is the column that isExistsAQI tests for NOT NULL.
                    // insertDetailWeatherData writes NULL when the JSON is empty, so that test
                    // then answers false.
                    if (!strAirQuality.isNullOrEmpty()) {
                        weatherData.airQuality = jsonHelper.getStringFromJsonObject(strAirQuality)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 돌풍 데이터
                try {
                    // Both gust values share one try, so a failure on windGust also leaves
                    // windGustChange unset.
                    weatherData.windGust = cursor.getFloat(26)
                    weatherData.windGustChange = cursor.getFloat(27)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // 태풍 데이터
                try {
                    // The storm JSON parsed here is the same column that getStormInfoItem
                    // deserializes straight into StormInfo with Gson.
                    val strStorm = cursor.getString(28)
                    if (!strStorm.isNullOrEmpty()) {
                        weatherData.storm = jsonHelper.getStringFromJsonObject(strStorm)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // The cursor is closed after the catch, so it is released whether the reads succeeded or
        // not. Every reader in this class follows the same pattern.
        cursor?.close()

        return weatherData
    }

    // 주간예보의 현재 날씨 데이터와 세부페이지 날씨 데이터 update 체크
    @Synchronized
    fun getLastUpdateTime(isDetail: Boolean, placeKey: String?): Boolean {

        // Answers whether the screen row (isDetail false) or the detail row (isDetail true) of a
        // place needs refreshing. A blank key means the current location, but only for the screen
        // table. The result is true on a grid mismatch for an Asia/Seoul place, on a missing row,
        // or on renewalTime 0. Otherwise it is true once 30 minutes have passed.
        ensureDatabaseOpen()

        var address = placeKey

        var cursor: Cursor? = null
        var renewalTime: Long = 0
        var dfsX = 0
        var dfsY = 0

        try {

            if (!isDetail) {
                if (TextUtils.isEmpty(address)) {
                    address = "curPlaceKey"
                }
                cursor = mDb!!.rawQuery("SELECT renewalTime, dfsX, dfsY FROM $weatherTable WHERE placeKey = ?", arrayOf(address))
            } else {
                cursor = mDb!!.rawQuery("SELECT renewalTime, dfsX, dfsY FROM $detailTable WHERE placeKey = ?", arrayOf(address))
            }

            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                renewalTime = cursor.getLong(0)
                dfsX = cursor.getInt(1)
                // dfsY has its own try, so a failure there still keeps the renewalTime and dfsX
                // already read.
                try {
                    dfsY = cursor.getInt(2)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        // This compares the place's current grid with the grid saved alongside the weather row,
        // using the possibly defaulted key. For example, a place at (60, 127) against a stored
        // (61, 127) returns true at once. Places in other timezones skip this check.
        val placeData = getPlaceData(address)
        if (placeData != null) {
            if ("Asia/Seoul" == placeData.timezone) {
                if (placeData.dfsX != dfsX || placeData.dfsY != dfsY) {
                    return true
                }
            }
        }


        return if (renewalTime != 0L) {
            isExpired(renewalTime)
        } else {
            // 위치 없을 경우 강제 업데이트
            true
        }
    }

    /**
     * Parses the first row of the nationwide table into a Gson JsonObject. The result is null when
     * the table is empty, the text does not parse, or the query fails.
     */
    @get:Synchronized
    val nationwideData: JsonObject?
        get() {

            ensureDatabaseOpen()

            var cursor: Cursor? = null
            var data: JsonObject? = null

            try {

                cursor = mDb!!.rawQuery("SELECT data FROM $nationwideTable", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val strData = cursor.getString(0)
                    data = Gson().fromJson(strData, JsonObject::class.java)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            cursor?.close()

            return data
        }

    /**
     * Returns true when the nationwide data is missing, has renewalTime 0, or is older than 30
     * minutes. insertNationwideData keeps the table at one row by updating in place.
     */
    @Synchronized
    fun getNationwideUpdateTime(): Boolean {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var renewalTime: Long = 0

        try {

            cursor = mDb!!.rawQuery("SELECT renewalTime FROM $nationwideTable", null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                renewalTime = cursor.getLong(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return if (renewalTime != 0L) {
            isExpired(renewalTime)
        } else {
            // 위치 없을 경우 강제 업데이트
            true
        }
    }



    /**
     * Reads the dust station list stored for the current location only, as written by
     * insertDustData. The anonymous TypeToken lets Gson build an ArrayList<AirQualityStation> with
     * the right element type. The result is null when nothing is stored or parsing fails.
     */
    @Synchronized
    fun getFineDustData(): ArrayList<AirQualityStation>? {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var stations: ArrayList<AirQualityStation>? = null

        try {
            cursor = mDb!!.rawQuery(
                    "SELECT stations FROM $dustMapTable WHERE placeKey = ?",
                    arrayOf("curPlaceKey")
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val strStations = cursor.getString(0)
                stations = Gson().fromJson(strStations, object : TypeToken<ArrayList<AirQualityStation>>() {}.type)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return stations
    }

    /**
     * Applies the same freshness rule to the current location's dust map: true when the row is
     * absent, renewalTime is 0, or 30 minutes have passed.
     */
    @Synchronized
    fun getFineDustUpdateTime(): Boolean {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var renewalTime: Long = 0

        try {

            cursor = mDb!!.rawQuery(
                    "SELECT renewalTime FROM $dustMapTable WHERE placeKey = ?",
                    arrayOf("curPlaceKey")
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                renewalTime = cursor.getLong(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return if (renewalTime != 0L) {
            isExpired(renewalTime)
        } else {
            // 강제 업데이트
            true
        }
    }

    /**
     * Builds the compact model used for notifications from the screen table. A blank key means the
     * current location, and the result is null when no row exists. Temperatures prefer the REAL
     * *Global columns and fall back to the older INTEGER columns when a Global value is -100 or
     * lower.
     */
    @Synchronized
    fun getNotiWeatherData(placeKey: String?): NotiWeatherData? {

        ensureDatabaseOpen()

        val address = if (placeKey.isNullOrBlank()) {
            "curPlaceKey"
        } else {
            placeKey
        }

        var cursor: Cursor? = null
        var weatherData: NotiWeatherData? = null

        try {
            cursor = mDb!!.rawQuery(
                "SELECT curTemp, minTemp, maxTemp, temperatureChange, skyCode, lunAge, pm10Value, pm10Grade, pm25Value, pm25Grade, minTempGlobal, maxTempGlobal, tempChangeGlobal, uvIndex FROM $weatherTable WHERE placeKey = ?",
                arrayOf(address)
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()

                weatherData = NotiWeatherData()

                var curTemp = cursor.getFloat(0)
                // Indexes follow the SELECT list: 10-12 are the Global columns and 1-3 the integer
                // ones. Example: with minTempGlobal still at the -100 default added by onUpgrade
                // and minTemp 3, minTemp becomes 3.0.
                var minTemp = cursor.getFloat(10)
                var maxTemp = cursor.getFloat(11)
                var tempChange = cursor.getFloat(12)

                try {
                    if (minTemp <= -100f)
                        minTemp = cursor.getInt(1).toFloat()
                    if (maxTemp <= -100f)
                        maxTemp = cursor.getInt(2).toFloat()
                    if (tempChange <= -100f)
                        tempChange = cursor.getInt(3).toFloat()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                weatherData.curTemp = curTemp
                weatherData.minTemp = minTemp
                weatherData.maxTemp = maxTemp
                weatherData.tempChange = tempChange
                // Columns 4-9 map one to one to skyCode, lunAge and the four dust values, with no
                // sentinel handling.
                weatherData.weatherStateCode = cursor.getInt(4)
                weatherData.lunAge = cursor.getInt(5)
                weatherData.pm10Value = cursor.getInt(6)
                weatherData.pm10Grade = cursor.getInt(7)
                weatherData.pm25Value = cursor.getInt(8)
                weatherData.pm25Grade = cursor.getInt(9)

                try {
                    // The UV grade is filled only for places outside Asia/Seoul. It reads the
                    // "today" object of the stored uvIndex JSON and its "grade" and "gradeInt"
                    // fields. A missing "today" makes the !! throw, which this try catches: the UV
                    // fields stay unset and the rest of the model is still returned.
                    if ("Asia/Seoul" != getPlaceTimeZone(address)) {
                        // 해외는 자외선만 체크
                        val strUvIndex = cursor.getString(13)

                        if (!TextUtils.isEmpty(strUvIndex)) {
                            val jsonHelper = JsonHelper.getInstance()
                            weatherData.uvGrade = jsonHelper.getAsString(
                                jsonHelper.getAsJsonObject(
                                    jsonHelper.getStringFromJsonObject(strUvIndex),
                                    "today"
                                )!!, "grade"
                            )
                            weatherData.uvGradeInt = jsonHelper.getAsInt(
                                jsonHelper.getAsJsonObject(
                                    jsonHelper.getStringFromJsonObject(strUvIndex),
                                    "today"
                                )!!, "gradeInt"
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return weatherData
    }

    /**
     * Sets renewalTime to 0 in every detail row, so getLastUpdateTime(true, ...) answers true for
     * every place and the detail data is reloaded. The update commits only if it does not throw.
     */
    @Synchronized
    fun changeIndicesFavorites() {

        ensureDatabaseOpen()

        val values = ContentValues()
        values.put("renewalTime", 0)

        mDb!!.beginTransaction()
        try {
            mDb!!.update(detailTable, values, null, null)
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Loads one saved place by key, then overlays its latest screen summary (temperature, state
     * code, dust values) when a weather row exists. The result is null when the key has no place
     * row. A failure after the Place is built still returns it, partly filled.
     */
    @Synchronized
    fun getPlaceData(placeKey: String?): Place? {

        ensureDatabaseOpen()

        var place: Place? = null
        var cursor: Cursor? = null
        var weatherCursor: Cursor? = null

        try {

            //getString(12) = IPAddress, getString(14) = networkType

            cursor = mDb!!.rawQuery("SELECT * FROM $placesTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()

                // Positions follow the places table in onCreate: 0 _id, 1 placeKey, 2 address,
                // then coordinates, grid, flags, timezone, name, type, ipAddress, renewalTime and
                // networkType at 14.
                place = Place(cursor.getInt(0).toLong(), cursor.getString(1), cursor.getString(2))
                place!!.latitude = cursor.getDouble(3)
                place!!.longitude = cursor.getDouble(4)
                place!!.dfsX = cursor.getInt(5)
                place!!.dfsY = cursor.getInt(6)

                // isDefaultWho and isHome are stored as 0 or 1. Any other value leaves the Place's
                // own default untouched.
                val def = cursor.getInt(7)
                when (def) {
                    0 -> place!!.isDefaultWho = false
                    1 -> place!!.isDefaultWho = true
                }

                val home = cursor.getInt(8)
                when (home) {
                    0 -> place!!.isHome = false
                    1 -> place!!.isHome = true
                }
                place.timezone = cursor.getString(9)
                place.placeName = cursor.getString(10)
                place.placeType = cursor.getString(11)
                place.ipAddress = cursor.getString(12)
                place.renewalTime = cursor.getLong(13)
                place.networkType = cursor.getString(14)
            }

            if (place != null) {

                weatherCursor = mDb!!.rawQuery(
                    "SELECT curTemp, skyCode, pm10Value, pm10Grade, pm25Value, pm25Grade FROM $weatherTable WHERE placeKey = ?",
                    arrayOf(placeKey)
                )
                // The summary query runs only once a place row is found, so a key with weather but
                // no place row still returns null.
                if (weatherCursor != null && weatherCursor!!.getCount() > 0) {
                    weatherCursor!!.moveToLast()
                    place.curTemp = weatherCursor!!.getFloat(0)
                    place.weatherStateCode = weatherCursor!!.getInt(1)
                    place.pm10Value = weatherCursor!!.getInt(2)
                    place.pm10Grade = weatherCursor!!.getInt(3)
                    place.pm25Value = weatherCursor!!.getInt(4)
                    place.pm25Grade = weatherCursor!!.getInt(5)
                }
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()
        weatherCursor?.close()

        return place
    }

    /**
     * Returns the skyCode column, the third of the three selected, or -1 when no row exists or the
     * read fails.
     */
    @Synchronized
    fun getWeatherStateCode(placeKey: String): Int {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var stateCode = -1

        try {
            cursor = mDb!!.rawQuery("SELECT sky, pty, skyCode FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                stateCode = cursor.getInt(2)

            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return stateCode
    }

    // 홈 장소의 주소, 관광지는 장소 이름
    @get:Synchronized
    val screenAddress: String?
        @JvmName("screenAddressValue") get() {
            // Returns the address of the first home place (isHome = 1). When placeType equals a
            // fixed type constant and a placeName is stored, the name is returned instead. The
            // result is null when no home place exists. The @JvmName keeps this getter from
            // clashing with getScreenAddress() on the JVM.
            ensureDatabaseOpen()

            var cursor: Cursor? = null
            var address: String? = null

            try {
                cursor = mDb!!.rawQuery("SELECT address, placeName, placeType FROM $placesTable WHERE isHome = 1 LIMIT 1", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    address = cursor.getString(0)
                    val placeType = cursor.getString(2)
                    if (placeType != null && placeType == "\uc9c0\uc5ed_\uac80\uc0c9_\uad00\uad11\uc9c0") {
                        val placeName = cursor.getString(1)
                        if (placeName != null) {
                            address = placeName
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            cursor?.close()

            return address
        }

    // 첫번째 만 반환
    @get:Synchronized
    val screenPlaceKey: String?
        @JvmName("screenPlaceKeyValue") get() {
            // Returns the key of the home place, the place that the umbrella and notification
            // checks treat as the screen place. LIMIT 1 picks one row when several are flagged,
            // and the result is null when none is. The insert methods also read it to decide
            // whether a new place becomes home.
            ensureDatabaseOpen()

            var cursor: Cursor? = null
            var placeKey: String? = null

            try {
                cursor = mDb!!.rawQuery("SELECT placeKey FROM $placesTable WHERE isHome = 1 LIMIT 1", null)
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    placeKey = cursor.getString(0)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            cursor?.close()

            return placeKey
        }

    @Synchronized
    fun getScreenWeatherData(placeKey: String): WeatherData? {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var weatherData: WeatherData? = null

        try {
            // All 37 columns are read by onCreate position, from 1 curTemp to 36 umbrellaNoti.
            // weatherData is assigned before the fields are read. An exception partway, for
            // example from pollen or umbrella parsing, which have no try of their own, therefore
            // returns the object filled up to that point.
            cursor = mDb!!.rawQuery("SELECT * FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                val jsonHelper = JsonHelper.getInstance()
                cursor.moveToLast()

                weatherData = WeatherData()

                val curTemp = cursor.getFloat(1)
                // This is the same -100 fallback as in getNotiWeatherData, using columns 27-29 for
                // the Global values and 2-4 for the integer ones.
                var minTemp = cursor.getFloat(27)
                var maxTemp = cursor.getFloat(28)
                var tempChange = cursor.getFloat(29)

                try {
                    if (minTemp <= -100f)
                        minTemp = cursor.getInt(2).toFloat()
                    if (maxTemp <= -100f)
                        maxTemp = cursor.getInt(3).toFloat()
                    if (tempChange <= -100f)
                        tempChange = cursor.getInt(4).toFloat()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                weatherData.curTemp = curTemp
                weatherData.minTemp = minTemp
                weatherData.maxTemp = maxTemp
                weatherData.temperatureChange = tempChange

                val stateCode = cursor.getInt(7)
                weatherData.weatherStateCode = stateCode

                // 테스트 모드에서는 지정한 날씨 상태 사용
                val preferences = WeatherPreferences.getInstance(context).preferences
                // In test mode a positive TestModeWeatherStatus replaces the stored state code.
                // Its default is the stored code itself, so an unset value changes nothing, and 0
                // or negative values are ignored.
                if (preferences.getBoolean("TestModeOn", false)) {
                    val testStateCode = preferences.getInt("TestModeWeatherStatus", stateCode)
                    if (testStateCode > 0) {
                        weatherData.weatherStateCode = testStateCode
                    }
                }

                weatherData.pm10Value = cursor.getInt(9)
                weatherData.pm10Grade = cursor.getInt(10)
                weatherData.pm25Value = cursor.getInt(11)
                weatherData.pm25Grade = cursor.getInt(12)
                weatherData.curWindSpeed = cursor.getFloat(13)
                weatherData.curHumidity = cursor.getInt(14)
                weatherData.curPrecipitation = cursor.getFloat(15)

                // 일출 시간
                var sunrise: String? = cursor.getString(16)
                // Same HHmm normalization as in getDetailWeatherData: "1865" has 65 minutes, so it
                // becomes "190000". A non-numeric prefix throws to the outer catch and ends the
                // reads here.
                if (sunrise != null) {
                    sunrise = sunrise.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(sunrise) && sunrise.length >= 4) {
                        val endHour = Integer.parseInt(sunrise.substring(0, 2))
                        val endMin = Integer.parseInt(sunrise.substring(2, 4))
                        if (endMin >= 60) {
                            sunrise =
                                if (endHour + 1 < 24) String.format(Locale.getDefault(), "%02d", endHour + 1) + "0000" else "000000"
                        }
                        weatherData.sunrise = sunrise
                    }
                }

                // 일몰 시간
                var sunset: String? = cursor.getString(17)
                if (sunset != null) {
                    sunset = sunset.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(sunset) && sunset.length >= 4) {
                        val endHour = Integer.parseInt(sunset.substring(0, 2))
                        val endMin = Integer.parseInt(sunset.substring(2, 4))
                        if (endMin >= 60) {
                            sunset =
                                if (endHour + 1 < 24) String.format(Locale.getDefault(), "%02d", endHour + 1) + "0000" else "000000"
                        }
                        weatherData.sunset = sunset
                    }
                }

                weatherData.lunAge = cursor.getInt(18)

                try {
                    val strSpecialWeather = cursor.getString(19)
                    if (!TextUtils.isEmpty(strSpecialWeather)) {
                        weatherData.weatherNotification = jsonHelper.getStringFromJsonObject(strSpecialWeather)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                // vec is copied as stored. insertScreenWeatherData always writes it, with no
                // sentinel check.
                weatherData.vec = cursor.getInt(20)

                try {
                    val strChanceOfRain = cursor.getString(25)
                    if (!TextUtils.isEmpty(strChanceOfRain)) {
                        weatherData.chanceOfRain = jsonHelper.getStringFromJsonObject(strChanceOfRain)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                try {
                    val strUvIndex = cursor.getString(26)
                    if (!TextUtils.isEmpty(strUvIndex)) {
                        weatherData.uvIndex = jsonHelper.getStringFromJsonObject(strUvIndex)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }

                weatherData.pressure = cursor.getFloat(30)
                weatherData.dewPoint = cursor.getFloat(31)
                weatherData.visibility = cursor.getFloat(32)
                weatherData.sensibleTemperature = cursor.getFloat(33)
                // A NULL whiteNight becomes "NONE". insertScreenWeatherData turns "NONE" back into
                // NULL on write, so the value round-trips.
                weatherData.whiteNight = cursor.getString(34) ?: "NONE"

                val strPollen = cursor.getString(35)
                if (strPollen != null) {
                    weatherData.pollen = jsonHelper.getStringFromJsonObject(strPollen)
                }

                val strUmbrellaNoti = cursor.getString(36)
                if (strUmbrellaNoti != null) {
                    weatherData.umbrellaNoti = jsonHelper.getStringFromJsonObject(strUmbrellaNoti)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return weatherData
    }

    /**
     * Removes both the screen row and the detail row of a place in one transaction, so both
     * deletes commit or neither does. updateCurPlaceData calls this while its own transaction is
     * open, which makes this transaction nested and committed only with the outer one.
     */
    @Synchronized
    fun deleteWeatherData(placeKey: String) {

        ensureDatabaseOpen()

        mDb!!.beginTransaction()
        try {
            mDb!!.delete(weatherTable, "placeKey = ?", arrayOf(placeKey))
            mDb!!.delete(detailTable, "placeKey = ?", arrayOf(placeKey))
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Deletes only the place row. Weather rows stored under the same key stay until
     * deleteWeatherData is called for it.
     */
    @Synchronized
    fun deleteUserPlaceData(placeKey: String) {

        ensureDatabaseOpen()

        // 데이터 삭제
        mDb!!.beginTransaction()
        try {
            mDb!!.delete(placesTable, "placeKey = ?", arrayOf(placeKey))
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Returns true when a current-location place row exists. Unlike most methods here it has no
     * try, so a database error reaches the caller.
     */
    @Synchronized
    fun isExistCurPlaces(): Boolean {

        ensureDatabaseOpen()

        val qty = DatabaseUtils.queryNumEntries(
            mDb, placesTable, "placeKey = ?", arrayOf(
                "curPlaceKey"
            )
        )
        return qty > 0
    }

    /**
     * Returns the index of the key among all place keys, in the order the query returns them. The
     * loop keeps the last match, and a missing key gives 0, the same as the first place. For keys
     * [curPlaceKey, A, B], key B gives 2.
     */
    @Synchronized
    fun getPlacePosition(placeKey: String?): Int {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var arrPlaceKey = ArrayList<String>()
        var orderIndex = 0

        try {
            cursor = mDb!!.rawQuery("SELECT placeKey FROM $placesTable", null)
            if (cursor != null && cursor.count > 0) {

                while (cursor.moveToNext()) {
                    arrPlaceKey.add(cursor.getString(0))
                }
            }

            for (i in arrPlaceKey.indices) {
                if (arrPlaceKey[i] == placeKey) {
                    orderIndex = i
                }
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return orderIndex
    }

    /**
     * Returns the timezone of a saved place, where a blank key means the current location.
     * "Asia/Seoul" is returned when no row matches or the query fails.
     */
    @Synchronized
    fun getPlaceTimeZone(key: String?): String {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var tz =  "Asia/Seoul"
        try {

            val placeKey =  if(key.isNullOrBlank()) {
                "curPlaceKey"
            } else {
                key
            }

            cursor = mDb!!.rawQuery(
                "SELECT timezone FROM $placesTable WHERE placeKey = ?",
                arrayOf(placeKey)
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                tz = cursor.getString(0)
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return tz
    }


    /**
     * Adds a saved place unless it is invalid, present already, or over the limit. It returns 0
     * when inserted, 1 for an empty address or a failed transaction, 2 when the key exists, and 3
     * when the table already holds more than 10 rows. A new place copies the table-wide
     * isDefaultWho state and becomes home only if no home place exists yet.
     */
    @Synchronized
    fun insertUserPlaceData(
        placeKey: String,
        address: String?,
        lat: Double,
        lng: Double,
        dfsX: Int,
        dfsY: Int,
        timezone: String?,
        placeName: String?,
        placeType: String
    ): Int {


        ensureDatabaseOpen()

        // 주소 없음
        if (TextUtils.isEmpty(address)) {
            return 1
        }

        // 장소 갯수 제한
        try {
            // count > 10 means 11 or more rows, so an insert still goes ahead at exactly 10. A
            // failed count is logged and the insert continues.
            val count = DatabaseUtils.queryNumEntries(mDb, placesTable)
            if (count > 10) {
                return 3
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // 0: 등록됨, 1: 오류, 2: 이미 등록된 장소
        var insertId = 1

        // 데이터 등록
        val cursor = mDb!!.rawQuery("SELECT _id FROM $placesTable WHERE placeKey = ?", arrayOf(placeKey))

        // The existence check uses the cursor opened before the transaction. A key already present
        // is not an error: the transaction still commits, and 2 is returned.
        mDb!!.beginTransaction()
        try {
            var state = 0

            if (cursor == null || cursor.count == 0) {
                val contentValues = ContentValues()
                contentValues.put("placeKey", placeKey)
                contentValues.put("address", address)
                contentValues.put("latitude", lat)
                contentValues.put("longitude", lng)
                contentValues.put("dfsX", dfsX)
                contentValues.put("dfsY", dfsY)
                contentValues.put("placeName", placeName)

                // Reading isDefaultWho here can write: when the rows disagree, it sets every row
                // to 1 inside this transaction.
                if (isDefaultWho) {
                    contentValues.put("isDefaultWho", 1)
                } else {
                    contentValues.put("isDefaultWho", 0)
                }

                // The new place becomes home only when screenPlaceKey finds no home row, so the
                // first saved place is home by default.
                if (TextUtils.isEmpty(screenPlaceKey)) {
                    contentValues.put("isHome", 1)
                } else {
                    contentValues.put("isHome", 0)
                }

                contentValues.put("timezone", timezone)
                contentValues.put("placeType", placeType)


                mDb!!.insert(placesTable, null, contentValues)
            } else {
                // 이미 등록된 장소
                state = 2
            }

            mDb!!.setTransactionSuccessful()
            // insertId takes state only after setTransactionSuccessful, so an exception leaves the
            // initial 1.
            insertId = state
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }

        cursor?.close()

        return insertId
    }

    /**
     * Creates or refreshes the single current-location place row. The timezone is always
     * recomputed from lat and lng by TimezoneHelper. With no row it inserts one. With a row and a
     * non-empty address it updates that row by _id. With a row and an empty address nothing is
     * written, and the transaction ends without a commit.
     */
    @Synchronized
    fun updateCurPlaceData(address: String?, lat: Double, lng: Double, dfsX: Int, dfsY: Int, placeName: String?, ipAddress: String?, networkType: String?) {
        ensureDatabaseOpen()

        // 기존에 저장되었던 데이터 가져오기
        var cursor: Cursor? = null

        cursor = mDb!!.rawQuery("SELECT _id, timezone FROM $placesTable WHERE placeKey=?", arrayOf("curPlaceKey"))

        mDb!!.beginTransaction()
        try {

            val contentValues = ContentValues()

            val tz=  TimezoneHelper.latLngToTimezoneString(lat, lng)
            contentValues.put("timezone", tz)

            if (cursor == null || cursor.count == 0) { // 새로 주소 입력해서 날씨 === 새로 추가

                contentValues.put("placeKey", "curPlaceKey")
                contentValues.put("address", address)
                contentValues.put("latitude", lat)
                contentValues.put("longitude", lng)
                contentValues.put("dfsX", dfsX)
                contentValues.put("dfsY", dfsY)
                contentValues.put("isDefaultWho", 0)

                // The current location becomes home only when no home place exists yet.
                // isDefaultWho is fixed at 0 for it.
                if (TextUtils.isEmpty(screenPlaceKey)) {
                    contentValues.put("isHome", 1)
                } else {
                    contentValues.put("isHome", 0)
                }

                contentValues.put("placeName", placeName)
                // placeType gets the same escaped constant that onUpgrade step 26 uses as the
                // column default.
                contentValues.put("placeType", "\uc9c0\uc5ed_\uac80\uc0c9_\ud589\uc815\uad6c\uc5ed")

                if (ipAddress != null) {
                    contentValues.put("ipAddress", ipAddress)
                }

                // renewalTime here is the place's own refresh time, separate from the weather
                // tables' renewalTime.
                contentValues.put("renewalTime", System.currentTimeMillis())

                if (networkType != null) {
                    contentValues.put("networkType", networkType)
                }

                mDb!!.insert(placesTable, null, contentValues)

                mDb!!.setTransactionSuccessful()
            } else if (!TextUtils.isEmpty(address)) { // 주소가 있고 === update


                cursor.moveToLast()

                // 기존 타임존과 다를경우 날씨데이터 삭제
                val oldTimezone = cursor.getString(1)
                // An empty stored timezone skips the comparison. deleteWeatherData runs nested in
                // this transaction, so its deletes are kept only if the update below also commits.
                // For example, a stored Asia/Seoul against a new Europe/Paris drops both weather
                // rows.
                if (!TextUtils.isEmpty(oldTimezone)) {
                    if (tz != oldTimezone) {
                        deleteWeatherData("curPlaceKey")
                    }
                }


                contentValues.put("placeKey", "curPlaceKey")
                contentValues.put("address", address)
                contentValues.put("latitude", lat)
                contentValues.put("longitude", lng)
                contentValues.put("dfsX", dfsX)
                contentValues.put("dfsY", dfsY)
                contentValues.put("placeName", placeName)
                contentValues.put("placeType", "\uc9c0\uc5ed_\uac80\uc0c9_\ud589\uc815\uad6c\uc5ed")

                if (ipAddress != null) {
                    contentValues.put("ipAddress", ipAddress)
                }

                contentValues.put("renewalTime", System.currentTimeMillis())


                if (networkType != null) {
                    contentValues.put("networkType", networkType)
                }

                // The update leaves out isHome and isDefaultWho, so an existing row keeps both
                // flags. _id comes from the cursor's last row.
                mDb!!.update(placesTable, contentValues, "_id=" + cursor.getInt(0), null)

                mDb!!.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }

        cursor?.close()
    }

    /**
     * Upserts the screen row of a place from a WeatherData, writing only fields that carry a
     * value, so a partial response keeps older stored values. Temperatures at or below -100, other
     * negative numbers and a grid of -1 mean "no value" and leave the column untouched. A value of
     * -200 means "absent" and stores an explicit marker. The return is true only when a non-empty
     * umbrella notice was written by this call.
     */
    @Synchronized
    fun insertScreenWeatherData(placeKey: String, data: WeatherData, dfsX: Int, dfsY: Int, timezone: String?): Boolean {
        ensureDatabaseOpen()

        val cursor = mDb!!.rawQuery("SELECT _id FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
        var resultId: Int
        var hasUmbrellaNoti = false
        mDb!!.beginTransaction()
        try {
            val contentValues = ContentValues()
            // Temperatures go only to the REAL *Global columns; the integer columns are never
            // written here. That is why readers fall back to the integer columns only while a
            // Global value is still -100 or lower.
            if (data.curTemp > -100f)
                contentValues.put("curTemp", data.curTemp)
            if (data.minTemp > -100f)
                contentValues.put("minTempGlobal", data.minTemp)
            if (data.maxTemp > -100f)
                contentValues.put("maxTempGlobal", data.maxTemp)
            if (data.temperatureChange > -100f)
                contentValues.put("tempChangeGlobal", data.temperatureChange)
            if (data.weatherStateCode >= 0)
                contentValues.put("skyCode", data.weatherStateCode)
            if (data.pm10Value >= 0)
                contentValues.put("pm10Value", data.pm10Value)
            else if (data.pm10Value == -200)
                contentValues.put("pm10Value", -1)

            if (data.pm10Grade >= 0)
                contentValues.put("pm10Grade", data.pm10Grade)
            else if (data.pm10Grade == -200)
                contentValues.put("pm10Grade", -1)

            if (data.pm25Value >= 0)
                contentValues.put("pm25Value", data.pm25Value)
            else if (data.pm25Value == -200)
                contentValues.put("pm25Value", -1)

            if (data.pm25Grade >= 0)
                contentValues.put("pm25Grade", data.pm25Grade)
            else if (data.pm25Grade == -200)
                contentValues.put("pm25Grade", -1)

            if (data.curWindSpeed >= 0)
                contentValues.put("curWindSpeed", data.curWindSpeed)
            if (data.curHumidity >= 0)
                contentValues.put("curHumidity", data.curHumidity)
            if (data.curPrecipitation >= 0)
                contentValues.put("curPrecipitation", data.curPrecipitation)
            if (!TextUtils.isEmpty(data.sunrise))
                contentValues.put("sunrise", data.sunrise)
            if (!TextUtils.isEmpty(data.sunset))
                contentValues.put("sunset", data.sunset)
            if (data.lunAge >= 0)
                contentValues.put("lunAge", data.lunAge)

            val jsonHelper = JsonHelper.getInstance()
            // specialWeather, chanceOfRain and pollen are written even when empty, as NULL, which
            // clears old JSON. uvIndex below is written only when non-empty and otherwise keeps
            // its old value.
            contentValues.put("specialWeather",
                if (!jsonHelper.isJsonEmpty(data.weatherNotification)) data.weatherNotification.toString() else null)
            contentValues.put("vec", data.vec)
            contentValues.put("placeKey", placeKey)
            // renewalTime is set on every write. The 30-minute update checks measure from it.
            contentValues.put("renewalTime", System.currentTimeMillis())

            // 데이터가 있을 경우에만 출력
            if (dfsX > -1) {
                contentValues.put("dfsX", dfsX)
            }

            if (dfsY > -1) {
                contentValues.put("dfsY", dfsY)
            }

            contentValues.put("chanceOfRain", if (!jsonHelper.isJsonEmpty(data.chanceOfRain)) data.chanceOfRain.toString() else null)

            if (!jsonHelper.isJsonEmpty(data.uvIndex))
                contentValues.put("uvIndex", data.uvIndex.toString())

            // A -200 pressure stores -100 only for Asia/Seoul places and writes nothing elsewhere.
            // For example, -200 for a Seoul place gives -100, and for a Paris place the old value
            // stays.
            if (data.pressure >= 0) {
                contentValues.put("pressure", data.pressure)
            } else if (data.pressure == -200f && timezone != null && timezone == "Asia/Seoul") {
                contentValues.put("pressure", -100)
            }

            // dewPoint counts as valid above -100 rather than at 0 or above, so a negative dew
            // point such as -5 is stored.
            if (data.dewPoint > -100) {
                contentValues.put("dewPoint", data.dewPoint)
            } else if (data.dewPoint == -200f && timezone != null && timezone == "Asia/Seoul") {
                contentValues.put("dewPoint", -100)
            }

            if (data.visibility >= 0) {
                contentValues.put("visibility", data.visibility)
            } else if (data.visibility == -200f && timezone != null && timezone == "Asia/Seoul") {
                contentValues.put("visibility", -1)
            }

            // 체감온도
            contentValues.put("sensibleTemperature", data.sensibleTemperature)

            // 명소 밤
            val whiteNight = data.whiteNight
            // "NONE" clears the column. Null or empty keeps what is stored, and anything else is
            // written as is.
            if ("NONE" == whiteNight) {
                contentValues.put("whiteNight", null as String?)
            } else if (!TextUtils.isEmpty(whiteNight)) {
                contentValues.put("whiteNight", whiteNight)
            }

            contentValues.put("pollen", if (!jsonHelper.isJsonEmpty(data.pollen)) data.pollen.toString() else null)


            // While a notice is inside its cooldown, umbrellaNoti is left out of the values, so
            // the stored notice survives this write. Otherwise it is replaced, or cleared when
            // empty. isUmbrellaNotifyActive reads the row as it was before this write.
            if(!isUmbrellaNotifyActive(placeKey)) {
                LogUtil.e("WeatherLibrary", "Insert umbrella notification data")
                val umbrellaNoti = data.umbrellaNoti
                if(umbrellaNoti != null && !jsonHelper.isJsonEmpty(umbrellaNoti)) {
                    contentValues.put("umbrellaNoti", umbrellaNoti.toString())
                    hasUmbrellaNoti = true
                    jsonHelper.getAsString(umbrellaNoti, "notiTime")
                } else {
                    contentValues.put("umbrellaNoti", null as String?)
                }
            }

            LogUtil.e("WeatherLibrary", "WeatherDBManager > insertScreenWeatherData > contentValues : $contentValues")
            // Inserts when the place has no row yet, otherwise updates the last returned row by
            // its _id. placeKey is in the values either way.
            if (cursor == null || cursor.count == 0) {
                resultId = mDb!!.insert(weatherTable, null, contentValues).toInt()
            } else {
                cursor.moveToLast()
                resultId = cursor.getInt(0)
                mDb!!.update(weatherTable, contentValues, "_id=?", arrayOf(resultId.toString()))
            }

            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
        cursor?.close()

        return hasUmbrellaNoti
    }

    /**
     * Upserts the detail row of a place. Unlike the screen write, every JSON field is written, as
     * NULL when empty, so a new response fully replaces the old one. Only dfsX and dfsY are
     * skipped when -1. Nothing is returned, and failures are only logged.
     */
    @Synchronized
    fun insertDetailWeatherData(data: WeatherDetailData, placeKey: String, dfsX: Int, dfsY: Int) {
        ensureDatabaseOpen()

        val cursor = mDb!!.rawQuery("SELECT * FROM $detailTable WHERE placeKey = ?", arrayOf(placeKey))
        mDb!!.beginTransaction()
        try {

            val jsonHelper = JsonHelper.getInstance()

            val contentValues = ContentValues()
            // The four sun-time strings are stored as given. Their normalization happens only when
            // getDetailWeatherData reads them back.
            contentValues.put("adText", data.adText)
            contentValues.put("sunriseTomorrow", data.sunriseTomorrow)
            contentValues.put("sunsetTomorrow", data.sunsetTomorrow)
            contentValues.put("sunriseDayAfterTomorrow", data.sunriseDayAfterTomorrow)
            contentValues.put("sunsetDayAfterTomorrow", data.sunsetDayAfterTomorrow)
            contentValues.put(
                "shortTermForecasts",
                if (!jsonHelper.isJsonEmpty(data.shortTermForecasts)) data.shortTermForecasts.toString() else null
            )
            contentValues.put(
                "midTermForecasts",
                if (!jsonHelper.isJsonEmpty(data.midTermForecasts)) data.midTermForecasts.toString() else null
            )
            contentValues.put(
                "uvIndex",
                if (!jsonHelper.isJsonEmpty(data.uvIndex)) data.uvIndex.toString() else null
            )
            contentValues.put(
                "livingWeatherIndex",
                if (!jsonHelper.isJsonEmpty(data.livingWeatherIndex)) data.livingWeatherIndex.toString() else null
            )
            contentValues.put(
                    "fineDustForecast",
                    if (!jsonHelper.isJsonEmpty(data.fineDustForecast)) data.fineDustForecast.toString() else null
            )
            contentValues.put(
                    "indices",
                    if (!jsonHelper.isJsonEmpty(data.indices)) data.indices.toString() else null
            )
            contentValues.put(
                    "allergies",
                    if (!jsonHelper.isJsonEmpty(data.allergies)) data.allergies.toString() else null
            )

            contentValues.put(
                    "minuteCast",
                    if (!jsonHelper.isJsonEmpty(data.minuteCast)) data.minuteCast.toString() else null
            )

            contentValues.put("humidityChange", data.humidityChange)
            contentValues.put("windSpeedChange", data.windSpeedChange)

            // 명소 밤
            val whiteNightTomorrow = data.whiteNightTomorrow
            // whiteNightTomorrow follows the same "NONE"/empty/value rule as whiteNight in
            // insertScreenWeatherData.
            if ("NONE" == whiteNightTomorrow) {
                contentValues.put("whiteNightTomorrow", null as String?)
            } else if (!TextUtils.isEmpty(whiteNightTomorrow)) {
                contentValues.put("whiteNightTomorrow", whiteNightTomorrow)
            }

            contentValues.put(
                    "healthIndices",
                    if (!jsonHelper.isJsonEmpty(data.healthIndices)) data.healthIndices.toString() else null
            )
            contentValues.put(
                    "seasonIndices",
                    if (!jsonHelper.isJsonEmpty(data.seasonIndices)) data.seasonIndices.toString() else null
            )
            contentValues.put("clothing",
                    if (!jsonHelper.isJsonEmpty(data.clothing)) data.clothing.toString() else null)
            contentValues.put("airQuality",
                    if (!jsonHelper.isJsonEmpty(data.airQuality)) data.airQuality.toString() else null)

            contentValues.put("windGust", data.windGust)
            contentValues.put("windGustChange", data.windGustChange)
            contentValues.put("storm", if (!jsonHelper.isJsonEmpty(data.storm)) data.storm.toString() else null)
            contentValues.put("renewalTime", System.currentTimeMillis())

            if (dfsX > -1) {
                contentValues.put("dfsX", dfsX)
            }

            if (dfsY > -1) {
                contentValues.put("dfsY", dfsY)
            }

            LogUtil.e("WeatherLibrary", "WeatherDBManager > insertDetailWeatherData > contentValues : $contentValues")

            // 에러 처리
            try {
                // This query is used only for its column names. When clothing is missing, the
                // column is added inside this transaction so that the write below does not fail on
                // it. Errors from the check are logged and the write goes on.
                val cursorErr: Cursor? = mDb!!.rawQuery("SELECT * FROM $detailTable WHERE rowid = 0", null)
                if (cursorErr != null) {
                    if (cursorErr.getColumnIndex("clothing") == -1) {
                        val tblUpdateQuery = "ALTER TABLE $detailTable ADD COLUMN clothing TEXT DEFAULT NULL"
                        mDb!!.execSQL(tblUpdateQuery)
                    }

                    cursorErr?.close()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }


            // placeKey is added only on insert, so an update keeps the row's key. Column 0 of
            // SELECT * is _id.
            if (cursor == null || cursor.count == 0) {
                contentValues.put("placeKey", placeKey)
                mDb!!.insert(detailTable, null, contentValues)
            } else {
                // 새로 데이터 요청한 시간을 표시
                cursor.moveToLast()
                val index = cursor.getInt(0)

                mDb!!.update(detailTable, contentValues, "_id=?", arrayOf(index.toString()))
            }
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }

        cursor?.close()
    }

    /**
     * Stores the raw station JSON for the current location only and stamps renewalTime. It updates
     * the existing rows or inserts one. An empty string returns before any transaction starts.
     */
    @Synchronized
    fun insertDustData(stations: String?) {

        ensureDatabaseOpen()

        if (TextUtils.isEmpty(stations)) {
            return
        }

        mDb!!.beginTransaction()
        try {
            val size = DatabaseUtils.queryNumEntries(
                    mDb, dustMapTable, "placeKey = ?", arrayOf("curPlaceKey")
            )

            val contentValues = ContentValues()
            contentValues.put("placeKey", "curPlaceKey")
            contentValues.put("stations", stations)
            contentValues.put("renewalTime", System.currentTimeMillis())

            // The update matches every curPlaceKey row, so duplicate rows all receive the same
            // data.
            if (size > 0) {
                mDb!!.update(
                        dustMapTable,
                        contentValues,
                        "placeKey = ?",
                        arrayOf("curPlaceKey")
                )
            } else {
                mDb!!.insert(dustMapTable, null, contentValues)
            }

            mDb!!.setTransactionSuccessful()

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }

    }



    /**
     * Writes every field of each Place back to the row with the same _id, inside one transaction,
     * so a failure leaves all rows as they were. No rows are inserted or deleted, and a Place
     * whose id matches no row changes nothing. A null or empty list returns before the database is
     * touched.
     */
    @Synchronized
    fun swipePlaceData(mArrPlace: ArrayList<Place>?) {

        if (mArrPlace == null || mArrPlace.isEmpty()) {
            return
        }

        ensureDatabaseOpen()

        // 순서가 바뀌었을때
        mDb!!.beginTransaction()
        try {
            var contentValues: ContentValues
            for (index in mArrPlace.indices) {
                contentValues = ContentValues()
                val place = mArrPlace[index]
                contentValues.put("placeKey", place.key)
                contentValues.put("address", place.address)
                contentValues.put("latitude", place.latitude)
                contentValues.put("longitude", place.longitude)
                contentValues.put("dfsX", place.dfsX)
                contentValues.put("dfsY", place.dfsY)
                if (place.isDefaultWho) {
                    contentValues.put("isDefaultWho", 1)
                } else {
                    contentValues.put("isDefaultWho", 0)
                }

                if (place.isHome) {
                    contentValues.put("isHome", 1)
                } else {
                    contentValues.put("isHome", 0)
                }

                contentValues.put("timezone", place.timezone)
                contentValues.put("placeName", place.placeName)
                contentValues.put("placeType", place.placeType)
                contentValues.put("ipAddress", place.ipAddress)
                contentValues.put("renewalTime", place.renewalTime)
                contentValues.put("networkType", place.networkType)

                mDb!!.update(placesTable, contentValues, "_id = ?", arrayOf(place.id.toString()))
            }
            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Returns true when any place row has isDefaultWho = 1. When the rows are mixed, it also sets
     * every row to 1, so 2 rows at 1 and 3 at 0 become 5 at 1. All zeros, or an empty table, give
     * false with no write, so this getter is not read-only.
     */
    val isDefaultWho: Boolean
        @Synchronized
        @JvmName("isDefaultWhoValue") get() {

            ensureDatabaseOpen()

            var result = false
            try {
                val trueCount = DatabaseUtils.queryNumEntries(mDb, placesTable, "isDefaultWho = 1").toInt()
                val falseCount = DatabaseUtils.queryNumEntries(mDb, placesTable, "isDefaultWho = 0").toInt()

                if (trueCount > 0) {
                    result = true

                    if (falseCount > 0) {
                        updateDefaultWho(true)
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            return result
        }

    /**
     * Sets isDefaultWho to the same 0 or 1 on every place row at once, inside one transaction.
     */
    @Synchronized
    fun updateDefaultWho(defaultWho: Boolean) {

        ensureDatabaseOpen()

        mDb!!.beginTransaction()
        try {
            val contentValues = ContentValues()
            if (defaultWho) {
                contentValues.put("isDefaultWho", 1)
            } else {
                contentValues.put("isDefaultWho", 0)
            }
            mDb!!.update(placesTable, contentValues, null, null)

            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Makes the given place the only home: rows with that key get isHome 1 and all others 0, in
     * one transaction. An unknown key leaves no home place, and screenPlaceKey then returns null.
     */
    @Synchronized
    fun updateHome(placeKey: String) {

        ensureDatabaseOpen()

        mDb!!.beginTransaction()
        try {

            var contentValues = ContentValues()
            contentValues.put("isHome", 1)
            mDb!!.update(placesTable, contentValues, "placeKey = ?", arrayOf(placeKey))

            contentValues = ContentValues()
            contentValues.put("isHome", 0)
            mDb!!.update(placesTable, contentValues, "placeKey != ?", arrayOf(placeKey))

            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Returns true when the detail row of the place holds non-NULL airQuality JSON. This method is
     * not synchronized, and an error gives false.
     */
    fun isExistsAQI(placeKey: String): Boolean {

        ensureDatabaseOpen()


        try {

            val isExists = DatabaseUtils.queryNumEntries(
                mDb, detailTable, "placeKey=? AND airQuality NOT NULL",
                arrayOf(placeKey)
            ) > 0

            return isExists


        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        return false
    }

    /**
     * Runs the same check as isExistsAQI on the clothing column.
     */
    fun isExistsClothing(placeKey: String): Boolean {

        ensureDatabaseOpen()


        try {

            val isExists = DatabaseUtils.queryNumEntries(
                mDb, detailTable, "placeKey=? AND clothing NOT NULL",
                arrayOf(placeKey)
            ) > 0

            return isExists


        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        return false
    }

    /**
     * Records that the notice with this key was shown, along with the current time. Each call
     * inserts a new row, and repeated keys are not merged.
     */
    @Synchronized
    fun insertEndLifeNotification(uniqueKey: String) {
        ensureDatabaseOpen()

        mDb!!.beginTransaction()
        try {
            val contentValues = ContentValues()
            contentValues.put("uniqueKey", uniqueKey)
            contentValues.put("notifyShowTime", System.currentTimeMillis())

            mDb!!.insert(endLifeTable, null, contentValues)

            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }
    }

    /**
     * Returns true once insertEndLifeNotification has recorded the key at least once; the shown
     * time is not considered. There is no try here, so errors reach the caller.
     */
    @Synchronized
    fun isLifeNotificationShow(uniqueKey: String): Boolean {
        ensureDatabaseOpen()

        val count = DatabaseUtils.queryNumEntries(mDb, endLifeTable, "uniqueKey=?", arrayOf(uniqueKey))
        return count > 0
    }

    /**
     * Checks whether the home place's timezone is Asia/Seoul, ignoring case. The result is false
     * when no home place exists or its timezone is NULL.
     */
    @Synchronized
    fun isHomeKorea(): Boolean {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var timezone: String? = null

        try {
            cursor = mDb!!.rawQuery(
                "SELECT timezone FROM $placesTable WHERE isHome = 1 LIMIT 1",
                null
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                timezone = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()
        return timezone != null && timezone!!.equals("Asia/Seoul", ignoreCase = true)
    }

    @Synchronized
    fun isPlaceKorea(placeKey: String): Boolean {
        ensureDatabaseOpen()

        var cursor: Cursor? = null

        try {
            // The same test for a given key, but with an exact case-sensitive match: "asia/seoul"
            // passes isHomeKorea and fails here. A missing row gives false.
            cursor = mDb!!.rawQuery("SELECT timezone FROM $placesTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val timezone = cursor.getString(0)
                val isKorea = "Asia/Seoul" == timezone
                cursor.close()
                return isKorea
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()
        return false
    }

    /**
     * Replaces the nationwide JSON by updating the last existing row or inserting the first one,
     * and stamps renewalTime. The transaction starts only for non-empty data. transactionStarted
     * makes the finally block end it only in that case, because endTransaction without a matching
     * begin throws.
     */
    @Synchronized
    fun insertNationwideData(data: String?) {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var transactionStarted = false

        try {

            if (!TextUtils.isEmpty(data)) {
                cursor = mDb!!.rawQuery("SELECT _id FROM $nationwideTable", null)

                val contentValues = ContentValues()
                contentValues.put("data", data)
                contentValues.put("renewalTime", System.currentTimeMillis())

                mDb!!.beginTransaction()
                transactionStarted = true
                if (cursor == null || cursor.count == 0) {
                    mDb!!.insert(nationwideTable, null, contentValues)
                } else {
                    // 새로 데이터 요청한 시간을 표시
                    cursor.moveToLast()
                    val index = cursor.getInt(0)

                    mDb!!.update(nationwideTable, contentValues, "_id=?", arrayOf(index.toString()))
                }

                mDb!!.setTransactionSuccessful()
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            if (transactionStarted) {
                mDb!!.endTransaction()
            }
        }

        cursor?.close()
    }

    /**
     * Returns the stored sunset only when it is 4 or 6 characters long, as in "1830" or "183000".
     * Any other length, a missing row, or NULL gives null. The value is not normalized as it is in
     * getScreenWeatherData.
     */
    @Synchronized
    fun getSunset(placeKey: String): String? {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var sunset: String? = null

        try  {
            cursor = mDb!!.rawQuery(
                "SELECT sunset FROM $weatherTable WHERE placeKey = ?",
                arrayOf(placeKey)
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                sunset = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        if (!sunset.isNullOrEmpty()) {
            if (sunset.length == 6 || sunset.length == 4) {
                return sunset
            }
        }

        return null
    }

    /**
     * Follows the same length rule as getSunset, for the sunrise column.
     */
    @Synchronized
    fun getSunrise(placeKey: String): String? {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var sunrise: String? = null

        try  {
            cursor = mDb!!.rawQuery(
                "SELECT sunrise FROM $weatherTable WHERE placeKey = ?",
                arrayOf(placeKey)
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                sunrise = cursor.getString(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        if (!sunrise.isNullOrEmpty()) {
            if (sunrise.length == 6 || sunrise.length == 4) {
                return sunrise
            }
        }

        return null
    }

    /**
     * Returns the stored whiteNight, or "NONE" when there is no row, the column is NULL, or the
     * read fails. It is not synchronized and reads the first row, where most readers here take the
     * last.
     */
    fun getWhiteNight(placeKey: String): String {

        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var whiteNight = "NONE"

        try {
            cursor = mDb!!.rawQuery("SELECT whiteNight FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val value = cursor.getString(0)
                if (value != null) {
                    whiteNight = value
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return whiteNight
    }

    /**
     * Decides whether widget data for a place should be refreshed. The result is true with no
     * stored row, and true for the current location when its saved address differs from the one
     * stored with the data. Otherwise it is true once three hours (10,800,000 ms) have passed. A
     * stored time of 12:00 gives false until 15:00 and true from 15:00. An exception answers
     * false.
     */
    @Synchronized
    fun isWidgetNotifyUpdate(placeKey: String): Boolean {

        ensureDatabaseOpen()
        var cursor: Cursor? = null

        try {
            cursor = mDb!!.rawQuery("SELECT renewalTime, address FROM $widgetNotifyTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()

                if(placeKey == "curPlaceKey") {
                    val place = getPlaceData(placeKey)
                    if(place != null) {
                        if (place.address != cursor.getString(1)) {
                            cursor.close()
                            return true
                        }
                    }
                }

                if (System.currentTimeMillis() < cursor.getLong(0) + 10800000) {
                    cursor.close()
                    return false
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            cursor?.close()
            return false
        }

        cursor?.close()
        return true
    }

    /**
     * Deserializes the stored widget notification JSON for the place with Gson. The result is null
     * when the row is absent or the JSON does not parse.
     */
    @Synchronized
    fun getWidgetNotifyData(placeKey: String): WeatherNotification? {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var data: WeatherNotification? = null
        try {
            cursor = mDb!!.rawQuery("SELECT notifyData FROM $widgetNotifyTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val json = cursor.getString(0)
                data = Gson().fromJson(json, object : TypeToken<WeatherNotification>() {}.type)

            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return data
    }

    /**
     * Upserts the widget data for a place. It keeps the address for isWidgetNotifyUpdate's
     * location-change test and renewalTime for its three-hour window. The transaction begins
     * before the lookup query, so the read and the write run inside it together.
     */
    @Synchronized
    fun insertWidgetNotifyData(placeKey: String, notifyData: String, address: String?) {
        ensureDatabaseOpen()

        mDb!!.beginTransaction()
        var cursor: Cursor? = null

        try {

            val contentValues = ContentValues()
            contentValues.put("notifyData", notifyData)
            contentValues.put("renewalTime", System.currentTimeMillis())
            contentValues.put("placeKey", placeKey)
            contentValues.put("address", address)

            cursor = mDb!!.rawQuery("SELECT _id FROM $widgetNotifyTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                // 새로 데이터 요청한 시간을 표시
                cursor.moveToFirst()
                val index = cursor.getInt(0)

                mDb!!.update(widgetNotifyTable, contentValues, "_id=?", arrayOf(index.toString()))

            } else {
                mDb!!.insert(widgetNotifyTable, null, contentValues)
            }

            mDb!!.setTransactionSuccessful()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            mDb!!.endTransaction()
        }

        cursor?.close()
    }

    /**
     * Parses the storm JSON of the detail row into StormInfo. The result is null when there is no
     * row, the column is NULL (Gson returns null for null input), or parsing fails.
     */
    @Synchronized
    fun getStormInfoItem(placeKey: String): StormInfo? {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var data: StormInfo? = null
        try {
            cursor = mDb!!.rawQuery("SELECT storm FROM $detailTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val json = cursor.getString(0)
                data = Gson().fromJson(json, object : TypeToken<StormInfo>() {}.type)

            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return data
    }



    // 테이블 생성
    override fun onCreate(db: SQLiteDatabase) {

        // Creates the current schema on a fresh install. The positional reads depend on this
        // column order, so a new column must go at the end of its table. The same change must also
        // be added as an onUpgrade step, with DB_VERSION raised.
        var tblCreateQuery =
            "CREATE TABLE $weatherTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, curTemp REAL, minTemp INTEGER, maxTemp INTEGER, temperatureChange INTEGER, sky INTEGER, pty INTEGER, skyCode INTEGER, skyText TEXT, pm10Value INTEGER, pm10Grade INTEGER, pm25Value INTEGER, pm25Grade INTEGER, curWindSpeed REAL, curHumidity INTEGER, curPrecipitation REAL, sunrise TEXT, sunset TEXT, lunAge INTEGER, specialWeather TEXT, vec INTEGER, placeKey TEXT, renewalTime INTEGER, dfsX INTEGER, dfsY INTEGER, chanceOfRain TEXT, uvIndex TEXT, minTempGlobal REAL, maxTempGlobal REAL, tempChangeGlobal REAL, pressure REAL, dewPoint REAL, visibility REAL, sensibleTemperature REAL, whiteNight TEXT, pollen TEXT, umbrellaNoti TEXT);"
        db.execSQL(tblCreateQuery)

        // 세부 정보
        tblCreateQuery =
            "CREATE TABLE $detailTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sunriseTomorrow TEXT, sunsetTomorrow TEXT, shortTermForecasts TEXT, midTermForecasts TEXT, uvIndex TEXT, livingWeatherIndex TEXT, healthWeatherIndex TEXT, sunriseDayAfterTomorrow TEXT, sunsetDayAfterTomorrow TEXT, placeKey TEXT, renewalTime INTEGER, dfsX INTEGER, dfsY INTEGER, fineDustForecast TEXT, adText TEXT, indices TEXT, allergies TEXT, minuteCast TEXT, whiteNightTomorrow TEXT, humidityChange INTEGER, windSpeedChange REAL, healthIndices TEXT, seasonIndices TEXT, clothing TEXT, airQuality TEXT, windGust REAL, windGustChange REAL, storm TEXT);"
        db.execSQL(tblCreateQuery)

        // 등록된 장소
        tblCreateQuery =
            "CREATE TABLE $placesTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, address TEXT, latitude REAL, longitude REAL, dfsX INTEGER, dfsY INTEGER, isDefaultWho INTEGER, isHome INTEGER, timezone TEXT, placeName TEXT, placeType TEXT, ipAddress TEXT, renewalTime INTEGER, networkType TEXT);"
        db.execSQL(tblCreateQuery)

        // 미세먼지 데이터
        tblCreateQuery =
            "CREATE TABLE $dustMapTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, stations TEXT, renewalTime INTEGER);"
        db.execSQL(tblCreateQuery)

        // 전국 날씨 데이터
        tblCreateQuery =
            "CREATE TABLE $nationwideTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, renewalTime INTEGER);"
        db.execSQL(tblCreateQuery)

        tblCreateQuery =
            "CREATE TABLE $endLifeTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueKey TEXT, notifyShowTime INTEGER);"
        db.execSQL(tblCreateQuery)

        tblCreateQuery =
            "CREATE TABLE $widgetNotifyTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, notifyData TEXT, renewalTime INTEGER, placeKey TEXT, address TEXT);"
        db.execSQL(tblCreateQuery)
    }

    /**
     * Applies each schema step from oldVersion up to newVersion - 1 in turn, where step N turns a
     * version-N database into version N+1. Going from 28 to 31 runs steps 28, 29 and 30. Versions
     * with no case, such as 0, fall into the empty else and change nothing.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        for (version in oldVersion until newVersion) {

            when (version) {
                1 -> {
                    var tblUpdateQuery = "ALTER TABLE $weatherTable ADD COLUMN vec INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                    tblUpdateQuery =
                        "ALTER TABLE $weatherTable ADD COLUMN placeKey TEXT DEFAULT 'curPlaceKey'"
                    db.execSQL(tblUpdateQuery)

                    tblUpdateQuery =
                        "ALTER TABLE $detailTable ADD COLUMN sunriseDayAfterTomorrow TEXT DEFAULT NULL"
                    db.execSQL(tblUpdateQuery)
                    tblUpdateQuery =
                        "ALTER TABLE $detailTable ADD COLUMN sunsetDayAfterTomorrow TEXT DEFAULT NULL"
                    db.execSQL(tblUpdateQuery)
                    tblUpdateQuery =
                        "ALTER TABLE $detailTable ADD COLUMN placeKey TEXT DEFAULT 'curPlaceKey'"
                    db.execSQL(tblUpdateQuery)

                    // At this step the places table holds only its first seven columns. Later
                    // steps append the rest in the order the readers expect.
                    tblUpdateQuery =
                        "CREATE TABLE $placesTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, address TEXT, latitude REAL, longitude REAL, dfsX INTEGER, dfsY INTEGER);"
                    db.execSQL(tblUpdateQuery)
                }
                2 -> {
                    var tblUpdateQuery =
                        "ALTER TABLE $weatherTable ADD COLUMN renewalTime INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)

                    tblUpdateQuery =
                        "ALTER TABLE $detailTable ADD COLUMN renewalTime INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                }
                3 -> {
                    var tblUpdateQuery = "ALTER TABLE $weatherTable ADD COLUMN dfsX INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                    tblUpdateQuery = "ALTER TABLE $weatherTable ADD COLUMN dfsY INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)

                    tblUpdateQuery = "ALTER TABLE $detailTable ADD COLUMN dfsX INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                    tblUpdateQuery = "ALTER TABLE $detailTable ADD COLUMN dfsY INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                }
                4 -> {
                    val tblUpdateQuery =
                        "ALTER TABLE $placesTable ADD COLUMN isDefaultWho INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                }
                5 -> {
                    val tblUpdateQuery =
                        "ALTER TABLE $placesTable ADD COLUMN isHome INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)

                    // The current-location place becomes home, so an upgraded install starts with
                    // a home place. A failure is logged and the upgrade continues.
                    try {
                        val contentValues = ContentValues()
                        contentValues.put("isHome", 1)
                        db.update(placesTable, contentValues, "placeKey=?", arrayOf("curPlaceKey"))
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
                6 -> {
                    val tblUpdateQuery =
                        "ALTER TABLE $detailTable ADD COLUMN fineDustForecast TEXT DEFAULT NULL"
                    db.execSQL(tblUpdateQuery)
                }
                7 -> {
                    val tblUpdateQuery =
                            "ALTER TABLE $detailTable ADD COLUMN adText TEXT DEFAULT NULL"
                    db.execSQL(tblUpdateQuery)
                }
                8 -> {
                    var tblUpdateQuery =
                            "ALTER TABLE $weatherTable ADD COLUMN chanceOfRain TEXT DEFAULT NULL"
                    db.execSQL(tblUpdateQuery)

                    tblUpdateQuery =
                            "CREATE TABLE $dustMapTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, placeKey TEXT, stations TEXT);"
                    db.execSQL(tblUpdateQuery)
                }
                9 -> {
                    val tblUpdateQuery =
                            "ALTER TABLE $dustMapTable ADD COLUMN renewalTime INTEGER DEFAULT 0"
                    db.execSQL(tblUpdateQuery)
                }
                10 -> {
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN timezone TEXT DEFAULT 'Asia/Seoul'")
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN uvIndex TEXT DEFAULT NULL")
                    // The -100 defaults match the "no value" level that readers test with <= -100.
                    // Upgraded rows therefore fall back to the integer temperature columns until
                    // the next write.
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN minTempGlobal REAL DEFAULT -100")
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN maxTempGlobal REAL DEFAULT -100")
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN tempChangeGlobal REAL DEFAULT -100")

                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN indices TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN allergies TEXT DEFAULT NULL")

                }
                11 -> {
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN pressure REAL DEFAULT -1") // 데이터 없을시 고정값
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN dewPoint REAL DEFAULT -100")
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN visibility REAL DEFAULT -1")
                }

                12 -> {
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN sensibleTemperature REAL DEFAULT -100")
                }

                13 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN minuteCast TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN whiteNightTomorrow TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN whiteNight TEXT DEFAULT NULL")

                }
                14 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN humidityChange INTEGER DEFAULT -100")
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN windSpeedChange REAL DEFAULT -100")

                }
                15 -> {
                    val tblUpdateQuery =
                        "CREATE TABLE $nationwideTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, renewalTime INTEGER);"
                    db.execSQL(tblUpdateQuery)
                }
                16 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN healthIndices TEXT DEFAULT NULL")
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN seasonIndices TEXT DEFAULT NULL")

                    try {
                        val contentValues = ContentValues()
                        contentValues.put("renewalTime", 0)
                        // Resetting every detail renewalTime to 0 makes getLastUpdateTime(true,
                        // ...) report each detail row as stale.
                        db.update(detailTable, contentValues, null, null)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
                17 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN clothing TEXT DEFAULT NULL")
                }
                18 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN airQuality TEXT DEFAULT NULL")
                }
                19 -> {
                    // This step creates the table without notifyShowTime, and step 20 adds it,
                    // which yields the onCreate layout.
                    db.execSQL("CREATE TABLE $endLifeTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueKey TEXT);")
                }
                20 -> {
                    db.execSQL("ALTER TABLE $endLifeTable ADD COLUMN notifyShowTime INTEGER DEFAULT 0")
                }
                21 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN windGust REAL DEFAULT -100")
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN windGustChange REAL DEFAULT -100")
                }
                22 -> {
                    db.execSQL("ALTER TABLE $detailTable ADD COLUMN storm TEXT DEFAULT NULL")
                }
                23 -> {
                    // Steps 23 and 24 together give the widget table its onCreate layout. Rows
                    // created before step 24 get placeKey 'curPlaceKey'.
                    db.execSQL("CREATE TABLE $widgetNotifyTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, notifyData TEXT, renewalTime INTEGER);")
                }
                24 -> {
                    db.execSQL("ALTER TABLE $widgetNotifyTable ADD COLUMN placeKey TEXT DEFAULT 'curPlaceKey'")
                    db.execSQL("ALTER TABLE $widgetNotifyTable ADD COLUMN address TEXT DEFAULT NULL")
                }
                25 -> {
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN placeName TEXT DEFAULT NULL")
                }
                26 -> {
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN placeType TEXT DEFAULT '\uc9c0\uc5ed_\uac80\uc0c9_\ud589\uc815\uad6c\uc5ed'")
                }

                27 -> {
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN pollen TEXT")
                }

                28 -> {
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN ipAddress TEXT DEFAULT NULL")
                    // The default is the time of the upgrade in ms, written into the SQL text, so
                    // every existing place gets that same renewalTime.
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN renewalTime TEXT DEFAULT ${System.currentTimeMillis()}")
                }

                29 -> {
                    db.execSQL("ALTER TABLE $placesTable ADD COLUMN networkType TEXT DEFAULT NULL")
                }

                30 -> {
                    db.execSQL("ALTER TABLE $weatherTable ADD COLUMN umbrellaNoti TEXT")
                }

                else -> {
                }
            }
        }
    }

    /**
     * Reads the umbrellaNoti JSON from the first screen row of the place and converts it through
     * JsonHelper into an UmbrellaResponse. The result is null for no row, a NULL column, or a
     * parse failure. Unlike most readers it is not synchronized.
     */
    fun getUmbrellaNotifyData(placeKey: String) : UmbrellaResponse? {
        ensureDatabaseOpen()

        var cursor: Cursor? = null
        var data: UmbrellaResponse? = null
        try {
            cursor = mDb!!.rawQuery("SELECT umbrellaNoti FROM $weatherTable WHERE placeKey = ?", arrayOf(placeKey))
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val json = cursor.getString(0)
                val jsonHelper = JsonHelper.getInstance()
                if(json != null) {
                    data = jsonHelper.getFromUmbrella(jsonHelper.getStringFromJsonObject(json))
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return data
    }

    fun getUmbrellaNotifyTime(placeKey: String) : String? {

        // Returns the stored notice time only for the home place. Any other key, or no stored
        // notice, gives null.
        if(screenPlaceKey == placeKey) {
            val data = getUmbrellaNotifyData(placeKey)
            if(data != null) {
                return data.notiTime
            }

        }
        return null
    }

    /**
     * Lists every saved place with its latest weather summary, running one extra screen-table
     * query per place. UV grades are filled for non-Seoul places as in getNotiWeatherData. An
     * error ends the loop and returns the places gathered so far. An empty table gives an empty
     * list, never null.
     */
    @Synchronized
    fun getUserPlaceData(): ArrayList<Place> {

        ensureDatabaseOpen()

        val arrData = ArrayList<Place>()
        var cursor: Cursor? = null
        var weatherCursor: Cursor? = null

        try {


            cursor = mDb!!.rawQuery("SELECT * FROM $placesTable", null)
            if (cursor != null && cursor.count > 0) {

                while (cursor.moveToNext()) {
                    val place = Place(cursor.getInt(0).toLong(), cursor.getString(1), cursor.getString(2))
                    place.latitude = cursor.getDouble(3)
                    place.longitude = cursor.getDouble(4)
                    place.dfsX = cursor.getInt(5)
                    place.dfsY = cursor.getInt(6)

                    when (cursor.getInt(7)) {
                        0 -> place.isDefaultWho = false
                        1 -> place.isDefaultWho = true
                    }

                    when (cursor.getInt(8)) {
                        0 -> place.isHome = false
                        1 -> place.isHome = true
                    }

                    val timezone = cursor.getString(9)
                    place.timezone = timezone
                    place.placeName = cursor.getString(10)
                    place.placeType = cursor.getString(11)
                    place.ipAddress = cursor.getString(12)
                    place.renewalTime = cursor.getLong(13)
                    place.networkType = cursor.getString(14)

                    weatherCursor = mDb!!.rawQuery(
                        "SELECT curTemp, skyCode, pm10Value, pm10Grade, pm25Value, pm25Grade, uvIndex FROM $weatherTable WHERE placeKey = ?",
                        arrayOf(place.key)
                    )
                    if (weatherCursor != null && weatherCursor!!.getCount() > 0) {
                        weatherCursor!!.moveToLast()
                        place.curTemp = weatherCursor!!.getFloat(0)
                        place.weatherStateCode = weatherCursor!!.getInt(1)
                        place.pm10Value = weatherCursor!!.getInt(2)
                        place.pm10Grade = weatherCursor!!.getInt(3)
                        place.pm25Value = weatherCursor!!.getInt(4)
                        place.pm25Grade = weatherCursor!!.getInt(5)

                        // This has the same UV rule as getNotiWeatherData. An exception from `!!`
                        // or the parser is caught here, so uvGrade stays unset and the loop goes
                        // on.
                        try {
                        if ("Asia/Seoul" != timezone) {
                            // 해외는 자외선만 체크
                            val strUvIndex = weatherCursor!!.getString(6)

                            if (!TextUtils.isEmpty(strUvIndex)) {
                                val jsonHelper = JsonHelper.getInstance()
                                place.uvGrade = jsonHelper.getAsString(
                                    jsonHelper.getAsJsonObject(
                                        jsonHelper.getStringFromJsonObject(strUvIndex),
                                        "today"
                                    )!!, "grade"
                                )
                                place.uvGradeInt = jsonHelper.getAsInt(
                                    jsonHelper.getAsJsonObject(
                                        jsonHelper.getStringFromJsonObject(strUvIndex),
                                        "today"
                                    )!!, "gradeInt"
                                )
                            }
                        }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }

                    }

                    // The per-place cursor is closed on each round. The close after the loop
                    // covers the one left open when an exception exits the loop early.
                    weatherCursor?.close()

                    arrData.add(place)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()
        weatherCursor?.close()

        return arrData
    }

    @Synchronized
    fun isNotificationUpdateTime(): Boolean {

        ensureDatabaseOpen()

        // Checks the freshness of the home place's screen row, falling back to the current
        // location when no home place is set. The result is true when the row is missing,
        // renewalTime is 0, or 30 minutes have passed.
        var address = screenPlaceKey ?: "curPlaceKey"

        var cursor: Cursor? = null
        var renewalTime: Long = 0

        try {
            if (TextUtils.isEmpty(address)) {
                address = "curPlaceKey"
            }

            cursor = mDb!!.rawQuery(
                "SELECT renewalTime FROM $weatherTable WHERE placeKey = ?",
                arrayOf(address)
            )

            if (cursor != null && cursor.count > 0) {
                cursor.moveToLast()
                renewalTime = cursor.getLong(0)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        cursor?.close()

        return if (renewalTime != 0L) {
            isExpired(renewalTime)
        } else {
            // 위치 없을 경우 강제 업데이트
            true
        }
    }

    /**
     * The same values in the other call style (function or property) the screens use.
     */
    fun getScreenPlaceKey(): String? = screenPlaceKey

    fun getScreenAddress(): String? = screenAddress

    fun isDefaultWho(): Boolean = isDefaultWho

    val isExistCurPlaces: Boolean
        @JvmName("existCurPlaces") get() = isExistCurPlaces()

    val isNotificationUpdateTime: Boolean
        @JvmName("notificationUpdateTime") get() = isNotificationUpdateTime()

    val fineDustData: ArrayList<AirQualityStation>?
        @JvmName("fineDustDataValue") get() = getFineDustData()

    val fineDustUpdateTime: Boolean
        @JvmName("fineDustUpdateTimeValue") get() = getFineDustUpdateTime()

    val userPlaceData: ArrayList<Place>
        @JvmName("userPlaceDataValue") get() = getUserPlaceData()

    /**
     * These TypeToken subclasses capture a generic type that survives erasure, for Gson.
     */
    class WeatherDataListTypeToken :TypeToken<List<AirQualityStation>>()

    class StormInfoTypeToken :TypeToken<StormInfo>()

    class WeatherNotificationTypeToken :TypeToken<WeatherNotification>()

    companion object {

        private const val DB_NAME = "weather_library_v2"
        // Raising DB_VERSION triggers onUpgrade on installed databases. The highest handled step,
        // 30, brings them to 31, so each new version needs a matching step.
        private const val DB_VERSION = 31
        private const val UPDATE_TIME = (30 * 60 * 1000).toLong()  // 30분
        // mDb lives in the companion and is shared by every caller. The constructor sets it, and
        // ensureDatabaseOpen replaces it when closed.
        lateinit var mDb: SQLiteDatabase//   SQLiteDatabase Class 객체

        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: WeatherDbManager? = null

        // Uses double-checked locking: the volatile read skips the lock once the instance is set,
        // and the second check inside synchronized stops two threads from both constructing. The
        // first caller's context is kept for the life of the instance.
        @JvmStatic
        fun getInstance(context: Context): WeatherDbManager =
            instance ?: synchronized(this) {
                instance ?: WeatherDbManager(context).also {
                    instance = it
                }
            }
    }

}
