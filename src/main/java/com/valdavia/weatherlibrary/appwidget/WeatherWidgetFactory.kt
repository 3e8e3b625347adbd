/*
 * Builds home-screen weather widgets and their in-app previews for one place, from one loaded
 * WeatherData. Construction settles placeKey, creates a WeatherManager for it, and calls
 * OnWidgetReadyListener.onReady once mWeatherData is filled. The builders read mWeatherData, so
 * they must run only after that callback. Layouts come in pairs: a getPreview* method inflates a
 * view binding into a WeatherCommonCardView for display inside the app, and a getRemoteViews*
 * method first reloads per-widget style from preferences through loadWidgetSettings and then fills
 * a RemoteViews for the launcher. Shared helpers format place, time, temperature and the
 * notification line, and getHourlyForecasts and getWeeklyForecasts turn JSON forecasts into short
 * item lists. The style fields are plain mutable state that all builders read.
 */
package com.valdavia.weatherlibrary.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetClock4x1Binding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetComprehensive4x3Binding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetCurrent2x2Binding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetHourly4x1Binding
import com.lantatix.fineadscreensdk.databinding.HourlyWidgetBinding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetOption2x2Binding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetBinding
import com.lantatix.fineadscreensdk.databinding.WeatherWidgetSummaryBinding
import com.lantatix.fineadscreensdk.databinding.WeatherWeeklyWidget4x1Binding
import com.lantatix.fineadscreensdk.databinding.WidgetWeekly4x2Binding
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.data.DailyForecast
import com.valdavia.weatherlibrary.data.ShortForecastData
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.view.WeatherCommonCardView
import java.util.Calendar
import java.util.Locale
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 날씨 위젯 Factory 클래스
 * RemoteViews를 사용하여 여러 타입의 날씨 위젯 생성 및 업데이트 처리
 *
 * @property context the application context
 * @property widgetId the widget ID
 */
class WeatherWidgetFactory(
    val context: Context,
    var placeKey: String,
    private val widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID,
    isDetail: Boolean,
    action: String?,
    listener: OnWidgetReadyListener
) {
    /**
     * Set only in init, either straight from storage on a time tick or in the data listener.
     * Reading it before onReady has fired throws UninitializedPropertyAccessException.
     * getHourlyForecasts and getWeeklyForecasts also cast it to WeatherDetailData, so the forecast
     * layouts need that subtype.
     */
    lateinit var mWeatherData: WeatherData
    /**
     * Holds the placeKey it was built with. A later change to placeKey by loadWidgetSettings does
     * not reach it.
     */
    private val weatherRepository: WeatherManager

    private val themeManager = ThemeColorManager.getInstance(context)
    private val weatherUtil = WeatherUtil.getInstance()
    /**
     * Source of the place record, time zone, Korea check, screen place key and the cached widget
     * notification line. It is looked up by the current placeKey on every call, so these values
     * follow whatever key loadWidgetSettings last set.
     */
    private val placeDatabase = WeatherDbManager.getInstance(context)
    /**
     * Used only by the getPreview* builders. The RemoteViews builders inflate nothing here and
     * refer to layouts by resource id.
     */
    private val layoutInflater = LayoutInflater.from(context)

    // 위젯 공통 설정
    var mBackgroundColorType = 2  // 0: 이미지, 1: 흰색, 2: 검은색 (기본값을 검은색으로)
    /**
     * Has two uses. It is the float alpha of the preview background ImageView, and scaled by 255
     * it is the setImageAlpha value of iv_bg_view. For example, 0.3 becomes 76 after truncation. A
     * value of 0 makes the previews skip the background image entirely.
     */
    var mBackgroundAlpha = 0.3f   // 0~1
    /**
     * Previews only switch their views to black when this is false and otherwise keep the layout
     * colours. RemoteViews builders set white or black explicitly, and they also pick the matching
     * refresh icon.
     */
    var isWhiteFontColor = true    // true: 흰색 글자, false: 검정 글자
    /**
     * -1 means not chosen yet. Each layout resolves it on first use and writes the result back:
     * the hourly and weekly 4x2 layouts use 0, and the option 2x2 layout uses 3 for a place in
     * Korea and 2 otherwise. So later builders on the same instance see that value.
     */
    var mWeatherInfoType = -1     // 0: 날씨, 1: 의류, 2: 대기질, 3: 미세먼지

    /**
     * placeKey has to be final before WeatherManager is built below, because the manager receives
     * it as a constructor argument.
     */
    init {
        // placeKey가 없으면 위젯 설정 또는 화면 장소키 사용
        if (placeKey.isEmpty()) {
            // AppWidgetManager.INVALID_APPWIDGET_ID is 0, so the default widgetId takes the else
            // branch. loadWidgetSettings overwrites placeKey from the screen place key and then
            // from any saved per-widget setting.
            if (widgetId > 0) {
                loadWidgetSettings()
            } else {
                // With no stored screen place, the literal "curPlaceKey" is used.
                // loadWidgetSettings accepts the same literal as a valid saved key.
                placeKey = placeDatabase.getScreenPlaceKey() ?: "curPlaceKey"
            }
        }
        weatherRepository = WeatherManager(context, isDetail, placeKey)
        // A time tick reuses the stored detail data instead of fetching. That keeps the per-minute
        // refresh of the clock text off the network.
        if (action == Intent.ACTION_TIME_TICK) {
            // 시간 갱신 시에는 저장된 상세 데이터를 바로 사용
            mWeatherData = weatherRepository.getWeatherDataForDetail()
            // On this path onReady runs synchronously, inside the constructor. The caller's
            // listener therefore receives this object before the constructor has returned to the
            // caller.
            listener.onReady(this)
        } else {
            // The listener is registered before getWeatherData is called. That way a response
            // delivered during that call is not missed.
            weatherRepository.setOnWeatherDataListener(object : OnWeatherDataListener {
                override fun onResponse(success: Boolean, weatherData: WeatherData?) {
                    // When the response carries no WeatherData, mWeatherData stays uninitialised
                    // and onReady is never called. The success flag is not consulted at all.
                    if (weatherData != null) {
                        mWeatherData = weatherData
                        listener.onReady(this@WeatherWidgetFactory)
                    }
                }
            })
            // Starts the load. onReady fires later from the listener above, and never fires if no
            // data arrives.
            weatherRepository.getWeatherData(false)
        }
    }

    /**
     * Same as the primary constructor with a null action, so it always takes the fetching branch
     * of init.
     */
    constructor(context: Context, placeKey: String, widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID, isDetail: Boolean, listener: OnWidgetReadyListener)
            : this(context, placeKey, widgetId, isDetail, null, listener)

    // ====================================================================================
    // 공통 데이터 조회 함수
    // ====================================================================================
    /**
     * 장소 이름 조회
     */
    fun getPlaceName(): String {
        // An unknown placeKey yields an empty name rather than an exception.
        val placeData = placeDatabase.getPlaceData(placeKey) ?: return ""
        if (placeData.placeName.isNullOrEmpty()) {
            // Without a place name, the last part of the address is used. If the address splits
            // into fewer than two parts on commas, it is split on spaces instead. For example, "A,
            // B, C" gives "C" and "A B" gives "B".
            val address = if (placeData.address.split(",").size < 2) {
                placeData.address.split(" ")
            } else {
                placeData.address.split(",")
            }
            // The trim predicate removes spaces and control characters at both ends, such as the
            // space left after a comma split.
            return address.last().trim { it <= ' ' }
        }
        // The branch above returns for a null or empty placeName, so the !! here cannot throw.
        return placeData.placeName!!
    }


    /**
     * Returns the one-line text for the summary widget. When the place is flagged for it, the call
     * also starts a background refresh of that text. The request is enqueued asynchronously, so
     * this call always returns what the database held beforehand. A successful response stores the
     * new notification and asks every weather widget to redraw, and that redraw calls back into
     * here.
     */
    fun getNotificationText(): String {
        // Only places flagged for notification updates trigger the network request. The cached
        // text below is read either way.
        if (placeDatabase.isWidgetNotifyUpdate(placeKey)) {
            placeDatabase.getPlaceData(placeKey)?.let { placeData ->
                val body = JsonObject().apply {
                    // Body fields for the detail forecast request: app key, the place's
                    // coordinates, the device language and country, and a fixed OS tag.
                    addProperty("appKey", ConfigManager.getInstance(context).appKey)
                    addProperty("lat", placeData.latitude)
                    addProperty("lng", placeData.longitude)
                    addProperty("langCode", Locale.getDefault().language)
                    addProperty("countryCode", Locale.getDefault().country)
                    addProperty("os", "AOS")
                    try {
                        // The scope is sent as a one-element JSON array. Gson's toJsonTree on a
                        // list gives a JsonArray. Any failure is logged, and the request is then
                        // sent without a scope.
                        val scope: MutableList<String> = ArrayList()
                        scope.add("NOTIFICATION")
                        val parser = Gson()
                        val element = parser.toJsonTree(scope)
                        val jsonArray = element.asJsonArray
                        add("scope", jsonArray)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }

                    // 관심 지수 타입 ID 전달
                    try {
                        // Adds the ids of the user's favourite indices as fvrIndices. An empty
                        // favourites list leaves the field out of the body.
                        val favoriteIndices = WeatherSettingDatabase.getInstance(context).indicesIndexFavorites
                        if (favoriteIndices.isNotEmpty()) {
                            val fvrIds: MutableList<String?> = ArrayList()
                            for (indicesIndexFavorite in favoriteIndices) {
                                fvrIds.add(indicesIndexFavorite.indexId)
                            }
                            val parser = Gson()
                            val element = parser.toJsonTree(fvrIds)
                            val jsonArray = element.asJsonArray
                            add("fvrIndices", jsonArray)
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }

                // Retrofit's enqueue runs the call off the calling thread and delivers onResponse
                // or onFailure later. Nothing after this point waits for it.
                ApiClient.getInstance().service.getDetailWeatherForecastGlobal(body)
                    .enqueue(object : Callback<WeatherDetailData> {
                        override fun onResponse(call: Call<WeatherDetailData>, response: Response<WeatherDetailData>) {
                            try {
                                // The notification is stored with mWeatherData.addressText, so
                                // this callback needs mWeatherData to be initialised. The widget
                                // update runs after any successful non-empty response, even one
                                // without a notification. Any exception in this block, including
                                // from the database write, is logged and dropped.
                                if (response.isSuccessful && response.body() != null) {
                                    // WeatherData의 notification 사용
                                    response.body()?.let { weatherData ->
                                        weatherData.notification?.let { notification ->
                                            // DB 업데이트
                                            placeDatabase.insertWidgetNotifyData(
                                                placeKey,
                                                notification.toString(),
                                                mWeatherData.addressText
                                            )
                                        }
                                    }
                                    // 위젯 갱신
                                    WeatherAppWidgetHelper.updateWeatherAppWidget(context)
                                }
                            } catch (e: Exception) {
                                // A failed store or update leaves the previous cached text in
                                // place for the next draw.
                                LogUtil.printStackTrace(e)
                            }
                        }

                        // Network failures are only logged. The widget keeps showing the cached
                        // text or the temperature-change fallback.
                        override fun onFailure(call: Call<WeatherDetailData>, throwable: Throwable) {
                            LogUtil.printStackTrace(throwable)
                        }
                    })
            }
        }

        // Reads the cached notification for the place, which is separate from the request just
        // enqueued.
        val res = context.resources
        val data = placeDatabase.getWidgetNotifyData(placeKey)
        if (data != null) {
            // Only the first line of the stored body is shown. A body with several lines loses
            // everything after the first line break.
            var resultText = data.body.lines().first()

            // 서버 변수 치환
            if (!data.isDefaultType) {
                // Each substitution replaces its key with a value formatted for the user's unit
                // settings. Substitutions run in list order, so a value that happens to contain a
                // later key would be replaced again.
                for (substitution in data.substitutions) {
                    // An unknown type falls to the else branch and inserts stringValue unchanged.
                    resultText = when (substitution.type) {
                        "TEMPERATURE" -> {
                            // TEMPERATURE는 저장된 유닛 설정에 맞게 변환
                            val shortUnitText = weatherUtil.getWeatherUnit(context, 0)
                            // Matches the short unit text against the Celsius and Fahrenheit
                            // setting strings. For Celsius, the server's celsius value is rounded,
                            // so 21.6 gives "22". Any other unit converts stringValue through
                            // weatherUtil and truncates it with toInt. A stringValue that is not a
                            // number throws NumberFormatException out of this method, because
                            // nothing here catches it.
                            val temperatureText = when (shortUnitText) {
                                res.getString(R.string.weatherlib_unit_setting_celsius) -> {
                                    // 섭씨 설정이면 celsius 값을 반올림하여 사용
                                    substitution.value.celsius.roundToInt().toString()
                                }
                                res.getString(R.string.weatherlib_unit_setting_fahrenheit) -> {
                                    // 화씨 설정이면 fahrenheit 값 사용
                                    substitution.value.fahrenheit.toString()
                                }
                                else -> {
                                    // stringValue를 utility로 변환
                                    weatherUtil.convertWeatherUnit(
                                        context,
                                        0,
                                        substitution.stringValue.toFloat()
                                    ).toInt().toString()
                                }
                            }
                            // Kotlin's String.replace replaces every occurrence of the key, not
                            // only the first.
                            resultText.replace(substitution.key, temperatureText)
                        }
                        "LOCATION" -> {
                            // LOCATION은 장소 이름 사용
                            val locationText = getPlaceName()
                            // Uses the same name as the address line, so a place with no stored
                            // name shows the last address part here too.
                            resultText.replace(substitution.key, locationText)
                        }
                        "WEATHER_STATUS" -> {
                            // WEATHER_STATUS 번역어 사용
                            val weatherStatusText = weatherUtil.getWeatherStateText(context, substitution.stringValue.toInt())
                            // stringValue must parse as an Int weather code. That code is then
                            // turned into localised text by weatherUtil.
                            resultText.replace(substitution.key, weatherStatusText)
                        }
                        "PRECIPITATION" -> {
                            // PRECIPITATION은 utility를 통해 포맷
                            val precipText = weatherUtil.convertWeatherUnitText(
                                context,
                                2,
                                substitution.stringValue.toFloat()
                            )
                            // Unit category 2 is passed to convertWeatherUnitText for
                            // precipitation. The output formatting comes from weatherUtil.
                            resultText.replace(substitution.key, precipText)
                        }
                        "WIND_SPEED" -> {
                            // WIND_SPEED는 utility를 통해 포맷
                            val windSpeedText = weatherUtil.convertWeatherUnitText(
                                context,
                                1,
                                substitution.stringValue.toFloat()
                            )
                            // Unit category 1 is passed for wind speed.
                            resultText.replace(substitution.key, windSpeedText)
                        }
                        else -> {
                            // For unknown substitution types, the server's text is inserted as is.
                            resultText.replace(substitution.key, substitution.stringValue)
                        }
                    }
                }
                // Only a non-default cached entry is returned here. A default-type entry, or no
                // entry at all, falls through to the temperature-change text.
                return resultText
            }
        }

        // Used when nothing is cached or the cached entry is the default type.
        return getTempChangeText()
    }

    /**
     * 오늘 날짜 텍스트 조회
     *
     * @return 날짜 텍스트
     */
    fun getDateText() : String {
        // A Korean locale gets a fixed month/day/weekday pattern. Other locales ask Android for
        // the best local pattern that has month, two-digit day and short weekday.
        val pattern = if (CommonUtil.isKoreanLocale()) {
            "M월 dd일 EE"
        } else {
            // getBestDateTimePattern reorders the skeleton fields and adds separators to suit the
            // locale.
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "MddEE")
        }

        // "8월 07일 목"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The date comes from ZonedDateTime.now() in the device's zone, not the place's zone.
            // Near midnight it can therefore differ from the place-based time shown by
            // getTimeText.
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val localDate = ZonedDateTime.now().toLocalDate()
            localDate.format(formatter)
        } else {
            // Before API 26, java.time is unavailable, so a date format from weatherUtil formats
            // the current Calendar time. The null argument is passed where getTimeText passes the
            // place's zone.
            val calendar = Calendar.getInstance()
            weatherUtil.getTimeZoneDateFormat(pattern, null).format(calendar.time)
        }
    }

    /**
     * Formats the current time at the place, using the device's 12/24-hour setting. The clock
     * widgets call it on each rebuild.
     */
    fun getTimeText() : String {
        // The time zone is stored per place. This value is the one handed to ZoneId.of below.
        val timezone = placeDatabase.getPlaceTimeZone(placeKey)

        // 24시간 형식 또는 12시간 형식 결정
        val pattern = when {
            // The "HHmm" skeleton gives a 24-hour pattern. The "ahmm" skeleton gives a 12-hour
            // pattern with an am/pm marker placed where the locale expects it.
            DateFormat.is24HourFormat(context) -> DateFormat.getBestDateTimePattern(Locale.getDefault(), "HHmm")
            else -> DateFormat.getBestDateTimePattern(Locale.getDefault(), "ahmm")
        }

        // "오후 12:30"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ZoneId.of throws DateTimeException for an id it cannot parse or does not know.
            // Nothing here catches that.
            val zoneId = ZoneId.of(timezone)
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val zonedDateTime = ZonedDateTime.now(zoneId)
            zonedDateTime.toLocalTime().format(formatter)
        } else {
            // Before API 26, the place's zone is passed to weatherUtil's formatter with the same
            // pattern.
            val calendar = Calendar.getInstance()
            weatherUtil.getTimeZoneDateFormat(pattern, timezone).format(calendar.time)
        }
    }


    /**
     * 현재 온도 텍스트 조회
     *
     * @return 현재 온도 텍스트
     */
    fun getTemperatureText() : String {
        // Unit category 0 is temperature. convertWeatherUnitText formats curTemp for the user's
        // chosen unit.
        return weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.curTemp)
    }

    /**
     * Compares today with yesterday in whole display units. Yesterday is derived as curTemp minus
     * temperatureChange. Both values are converted, truncated with toInt, and then subtracted. For
     * example, with the conversion returning Celsius unchanged, curTemp 20.4 and change 3.0 give
     * 20 − 17 = 3, so text1 is shown with 3. With curTemp 0.5 and change 1.0, the values are 0.5
     * and −0.5, both truncate to 0, and text3 is shown.
     */
    fun getTempChangeText(): String {
        // A change of −100 or lower is treated as no data and shows text3, the same string as a
        // zero difference.
        return if (mWeatherData.temperatureChange <= -100f) {
            context.getString(R.string.weatherlib_temperature_change_text3)
        } else {
            val currentChangeValue = weatherUtil.convertWeatherUnit(context, 0, mWeatherData.curTemp)
            val beforeDayChangeConvertValue = weatherUtil.convertWeatherUnit(context, 0, mWeatherData.curTemp - mWeatherData.temperatureChange)
            // Truncating each side before subtracting means the difference can differ from the raw
            // change. For example, 20.9 and 20.1 give 0, while 20.1 and 19.9 give 1.
            val convertValue = currentChangeValue.toInt() - beforeDayChangeConvertValue.toInt()
            if (convertValue > 0) {
                context.getString(R.string.weatherlib_temperature_change_text1, convertValue)
            } else if (convertValue == 0) {
                context.getString(R.string.weatherlib_temperature_change_text3)
            } else {
                // The "colder" string takes the absolute value, so it always receives a positive
                // number.
                context.getString(R.string.weatherlib_temperature_change_text2, abs(convertValue))
            }
        }
    }

    /**
     * Same calculation as getTempChangeText, but it picks the noti_text variants used by the
     * default widget.
     */
    fun getTempChangeNotiText(): String {
        return if (mWeatherData.temperatureChange <= -100f) {
            context.getString(R.string.weatherlib_temperature_change_noti_text3)
        } else {
            val currentChangeValue = weatherUtil.convertWeatherUnit(context, 0, mWeatherData.curTemp)
            val beforeDayChangeConvertValue = weatherUtil.convertWeatherUnit(context, 0, mWeatherData.curTemp - mWeatherData.temperatureChange)
            val convertValue = currentChangeValue.toInt() - beforeDayChangeConvertValue.toInt()
            if (convertValue > 0) {
                context.getString(R.string.weatherlib_temperature_change_noti_text1, convertValue)
            } else if (convertValue == 0) {
                context.getString(R.string.weatherlib_temperature_change_noti_text3)
            } else {
                context.getString(R.string.weatherlib_temperature_change_noti_text2, abs(convertValue))
            }
        }
    }

    /**
     * Formats the day's minimum. It is used by the current 2x2 layout and by option 2x2 type 0.
     */
    fun getMinTempText(): String {
        return weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.minTemp)
    }

    fun getMaxTempText(): String {
        return weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.maxTemp)
    }

    /**
     * Apply Dark theme색을 적용한 날씨 아이콘 id값을 조회
     *
     * @return 적용범위 아이콘 id값
     */
    fun getSkyImageRes() : Int {
        // The night flag is computed for the place at the present moment. The boolean arguments
        // false and isActive = true are passed unchanged to weatherUtil, which also applies the
        // dark-mode flag from the theme.
        val isNight = weatherUtil.getIsNight(context, placeKey)
        val isActive = true
        return weatherUtil.getSkyImageResInt(context, false, isActive , isNight, mWeatherData.weatherStateCode, mWeatherData.lunAge, themeManager.isDarkMode)
    }

    /**
     * Apply Dark theme색을 적용한 날씨 아이콘 id값을 조회
     *
     * @return 적용범위 아이콘 id값
     */
    fun getSkyImageResFor(weatherIcon: Int) : Int {
        // Used for hourly and weekly forecast icons. It passes -1 where getSkyImageRes passes the
        // moon age. The night flag still reflects the current time at the place, not the forecast
        // hour.
        val isNight = weatherUtil.getIsNight(context, placeKey)
        val isActive = true
        return weatherUtil.getSkyImageResInt(context, false, isActive , isNight, weatherIcon, -1, themeManager.isDarkMode)
    }

    // ====================================================================================
    // 레이아웃 생성 함수
    // ====================================================================================

    fun getPreviewDefault(): View {
        // Preview of the default widget, filled from the same data as getRemoteViewsDefault but
        // built as a normal view tree. It reads the fields as they are and does not call
        // loadWidgetSettings, so the caller sets style fields first.
        val binding = WeatherWidgetBinding.inflate(layoutInflater)

        // 데이터 설정
        binding.tvWidgetAddress.text = getPlaceName()
        binding.ivWidgetWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvWidgetTemperature.text = getTemperatureText()
        binding.tvWidgetTempChange.text = getTempChangeNotiText()

        // The grade and its text are filled by one of two branches: fine dust for places in the
        // Asia/Seoul zone, and the UV index for all others.
        val dustGrade: Int
        var dustIndexInfo = ""
        // timezone이 서울이면 미세먼지, 아니면 자외선 정보를 표시한다.
        val timezone = placeDatabase.getPlaceTimeZone(placeKey)
        // This layout chooses by time-zone id, while the current and option layouts use
        // isPlaceKorea.
        if(timezone == "Asia/Seoul") {
            binding.tvWidgetDustTitle.setText(R.string.weatherlib_detail_fine_dust_pm10_short)
            // weatherUtil combines the PM10 and PM2.5 values and grades into one grade. The
            // isDefaultWho flag is passed through from the database.
            dustGrade = weatherUtil.getDustGrade(mWeatherData.pm10Value, mWeatherData.pm25Value, mWeatherData.pm10Grade, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
            dustIndexInfo = weatherUtil.getDustGradeText(context, dustGrade)

        } else {
            binding.tvWidgetDustTitle.setText(R.string.weatherlib_uv_text)
            // Reads uvIndex.today.gradeInt as the grade and uvIndex.today.grade as the text. A
            // missing uvIndex or today object gives grade 0 and leaves the text empty.
            dustGrade = mWeatherData.uvIndex?.let {
                JsonHelper.getInstance().getAsJsonObject(it, "today")?.let { todayObject ->
                    val gradeInt = JsonHelper.getInstance().getAsInt(todayObject, "gradeInt")
                    dustIndexInfo = JsonHelper.getInstance().getAsString(todayObject, "grade")
                    gradeInt
                } ?: run {
                    0
                }
            } ?: run {
                0
            }
        }


        binding.tvWidgetDustInfo.text = dustIndexInfo
        // Grades 0 to 5 map to the six dust colours. Any other value gets the error colour. The UV
        // grade from the other branch goes through this same table.
        val dustColor = when (dustGrade) {
            0 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
            }
            1 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
            }
            2 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
            }
            3 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
            }
            4 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
            }
            5 -> {
                ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
            }
            else -> ContextCompat.getColor(context, R.color.weatherlib_error_Color)
        }
        binding.tvWidgetDustInfo.setTextColor(dustColor)

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            // Only the switch to black is applied. With white font, the layout's own colours stay.
            binding.tvWidgetAddress.setTextColor(Color.BLACK)
            binding.tvWidgetTemperature.setTextColor(Color.BLACK)
            binding.tvWidgetTempChange.setTextColor(Color.BLACK)
            binding.tvWidgetDustTitle.setTextColor(Color.BLACK)
            binding.btnWidgetRefresh.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        // For types 1 and 2, the card is made transparent so the white or black image added below
        // supplies the background. Type 0 keeps the card's own colour under the weather image.
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            // With alpha 0, no image view is added at all.
            addBackgroundImage(cardView)
        }
        // The background image, if any, was added first, so the content is drawn on top of it.
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Preview of the current-weather 2x2 layout, with the current temperature, the min and max,
     * and a dust or UV line.
     */
    fun getPreviewCurrent2x2(): View {
        val binding = WeatherWidgetCurrent2x2Binding.inflate(layoutInflater)

        // 데이터 설정
        binding.tvAddress.text = getPlaceName()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()
        binding.tvTemperatureMin.text = getMinTempText()
        binding.tvTemperatureMax.text = getMaxTempText()

        // Chooses fine dust for places in Korea. Other places show UV, coloured through
        // getAqiColor instead of the dust colour table.
        if (placeDatabase.isPlaceKorea(placeKey)) {
            // 국가가 한국인 경우
            val dustGrade = weatherUtil.getDustGrade(mWeatherData.pm10Value, mWeatherData.pm25Value, mWeatherData.pm10Grade, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
            val gradeText = weatherUtil.getDustGradeText(context, dustGrade)
            binding.tvDustGrade.text = gradeText

            val dustColor = when (dustGrade) {
                0 -> ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
                1 -> ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
                2 -> ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
                3 -> ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
                4 -> ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
                5 -> ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
                else -> ContextCompat.getColor(context, R.color.weatherlib_error_Color)
            }
            binding.tvDustGrade.setTextColor(dustColor)
            binding.tvDustTitle.setText(R.string.fassdk_weather_dust)
        } else {
            // 한국이 아닌 경우
            binding.tvDustTitle.setText(R.string.weatherlib_uv_text)
            // If uvIndex is absent, JSON null, or not an object, tvDustGrade keeps the text from
            // the layout.
            mWeatherData.uvIndex?.let { uvIndex ->
                if(!uvIndex.isJsonNull && uvIndex.isJsonObject) {
                    uvIndex.getAsJsonObject("today")?.let { todayObject ->
                        val gradeText = JsonHelper.getInstance().getAsString(todayObject, "grade")
                        val gradeInt = JsonHelper.getInstance().getAsInt(todayObject, "gradeInt")
                        binding.tvDustGrade.text = gradeText
                        val dustColor = weatherUtil.getAqiColor(context, gradeInt)
                        binding.tvDustGrade.setTextColor(dustColor)
                    }
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            // tvDustGrade is left out here, because its colour already encodes the grade.
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvTemperatureMin.setTextColor(Color.BLACK)
            binding.tvSlash.setTextColor(Color.BLACK)
            binding.tvTemperatureMax.setTextColor(Color.BLACK)
            binding.tvDustTitle.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Preview of the summary 4x1 layout, whose main line comes from getNotificationText.
     */
    fun getPreviewSummary4x1(): View {
        val binding = WeatherWidgetSummaryBinding.inflate(layoutInflater)

        // 데이터 설정
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()
        binding.tvAddress.text = getPlaceName()
        // This may enqueue a network request as a side effect. See getNotificationText.
        binding.tvContent.text = getNotificationText()

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvContent.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }

        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Preview of the hourly 4x1 layout, with three forecast slots.
     */
    fun getPreviewHourly4x1(): View {
        val binding = WeatherWidgetHourly4x1Binding.inflate(layoutInflater)

        // 데이터 설정
        binding.tvAddress.text = getPlaceName()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()

        // 시간별 날씨 데이터 가져오기 (3시간)
        val hourlyData = getHourlyForecasts(3)
        // Slots are filled by index. If fewer than three items come back, the remaining slots keep
        // their layout text.
        hourlyData.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    binding.tvHourly1.text = data.time
                    binding.ivHourlyIcon1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature1.text = data.temperature
                }
                1 -> {
                    binding.tvHourly2.text = data.time
                    binding.ivHourlyIcon2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature2.text = data.temperature
                }
                2 -> {
                    binding.tvHourly3.text = data.time
                    binding.ivHourlyIcon3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature3.text = data.temperature
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvHourly1.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature1.setTextColor(Color.BLACK)
            binding.tvHourly2.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature2.setTextColor(Color.BLACK)
            binding.tvHourly3.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature3.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }

        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Preview of the hourly 4x2 layout: an exchangeable content panel chosen by mWeatherInfoType,
     * plus five hourly slots.
     */
    fun getPreviewHourly4x2(): View {
        val binding = HourlyWidgetBinding.inflate(layoutInflater)

        // 데이터 설정
        binding.tvAddress.text = getPlaceName()

        // 위젯 타입에 따라 컨텐츠 추가
        binding.llContent.removeAllViews()
        // Unset info type defaults to 0 here, and that value is written back to the field.
        if(mWeatherInfoType == -1) { mWeatherInfoType = 0 }
        // Types outside 0 to 3 add nothing, leaving llContent empty after the removeAllViews
        // above.
        when(mWeatherInfoType) {
            0 -> { // 날씨 아이콘
                // A new WeatherWidgetViews is built for each call with the current style fields. A
                // null result simply leaves the panel empty.
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentWeather()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            1 -> { // 의류 아이콘
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentClothing()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentAQI()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            3 -> { // 미세먼지 아이콘
                // Only the dust panel receives values directly. It takes the PM10 and PM2.5 values
                // and grades from mWeatherData plus the isDefaultWho flag.
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentDust(mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
        }

        // 시간별 날씨 데이터 가져오기 (5시간)
        val hourlyData = getHourlyForecasts(5)
        // Same slot filling as the 4x1 layout, extended to five entries.
        hourlyData.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    binding.tvHourly1.text = data.time
                    binding.ivHourlyIcon1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature1.text = data.temperature
                }
                1 -> {
                    binding.tvHourly2.text = data.time
                    binding.ivHourlyIcon2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature2.text = data.temperature
                }
                2 -> {
                    binding.tvHourly3.text = data.time
                    binding.ivHourlyIcon3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature3.text = data.temperature
                }
                3 -> {
                    binding.tvHourly4.text = data.time
                    binding.ivHourlyIcon4.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature4.text = data.temperature
                }
                4 -> {
                    binding.tvHourly5.text = data.time
                    binding.ivHourlyIcon5.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature5.text = data.temperature
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvHourly1.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature1.setTextColor(Color.BLACK)
            binding.tvHourly2.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature2.setTextColor(Color.BLACK)
            binding.tvHourly3.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature3.setTextColor(Color.BLACK)
            binding.tvHourly4.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature4.setTextColor(Color.BLACK)
            binding.tvHourly5.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature5.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }

        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Preview of the weekly 4x1 layout, showing three days with one icon each.
     */
    fun getPreviewWeekly4x1(): View {
        val binding = WeatherWeeklyWidget4x1Binding.inflate(layoutInflater)

        // 데이터 설정
        binding.tvAddress.text = getPlaceName()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()

        // 주간 예보 데이터 가져오기 (3일)
        val weeklyData = getWeeklyForecasts(3)
        // Each day shows a single icon. pickWeeklyIcon chooses between the morning and afternoon
        // codes.
        weeklyData.forEachIndexed { index, data ->
            val iconTime = pickWeeklyIcon(data.weatherIconAm, data.weatherIconPm)
            when (index) {
                0 -> {
                    binding.tvWeekly1.text = data.dayOfWeek
                    binding.ivWeeklyIcon1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                1 -> {
                    binding.tvWeekly2.text = data.dayOfWeek
                    binding.ivWeeklyIcon2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                2 -> {
                    binding.tvWeekly3.text = data.dayOfWeek
                    binding.ivWeeklyIcon3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvWeekly1.setTextColor(Color.BLACK)
            binding.tvWeekly2.setTextColor(Color.BLACK)
            binding.tvWeekly3.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }

        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Builds the default launcher widget. It first reloads style and place from preferences, then
     * fills the text, the dust or UV line, the colours and the background, and finally sets up the
     * refresh button and the tap target.
     */
    fun getRemoteViewsDefault(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()
        
        // A new RemoteViews is made from the layout on each call. Anything not set below keeps the
        // layout's defaults.
        val views = RemoteViews(context.packageName, R.layout.fassdk_widget_weather)

        // 데이터 설정
        val placeName = getPlaceName()
        // Runs after loadWidgetSettings, so the name follows the placeKey chosen there.
        views.setTextViewText(R.id.tv_widget_address, placeName)
        views.setImageViewResource(R.id.iv_widget_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_widget_temperature, getTemperatureText())
        views.setTextViewText(R.id.tv_widget_temp_change, getTempChangeNotiText())

        val dustGrade: Int
        var dustIndexInfo = ""
        // timezone이 서울이면 미세먼지, 아니면 자외선 정보를 표시한다.
        val timezone = placeDatabase.getPlaceTimeZone(placeKey)
        // Same split as getPreviewDefault: the Asia/Seoul zone shows fine dust, and any other zone
        // shows the UV grade from uvIndex.today.
        if(timezone == "Asia/Seoul") {
            views.setTextViewText(R.id.tv_widget_dust_title, context.getString(R.string.weatherlib_detail_fine_dust_pm10_short))
            dustGrade = weatherUtil.getDustGrade(mWeatherData.pm10Value, mWeatherData.pm25Value, mWeatherData.pm10Grade, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
            dustIndexInfo = weatherUtil.getDustGradeText(context, dustGrade)

        } else {
            views.setTextViewText(R.id.tv_widget_dust_title, context.getString(R.string.weatherlib_uv_text))
            dustGrade = mWeatherData.uvIndex?.let {
                JsonHelper.getInstance().getAsJsonObject(it, "today")?.let { todayObject ->
                    val gradeInt = JsonHelper.getInstance().getAsInt(todayObject, "gradeInt")
                    dustIndexInfo = JsonHelper.getInstance().getAsString(todayObject, "grade")
                    gradeInt
                } ?: run {
                    0
                }
            } ?: run {
                0
            }
        }

        views.setTextViewText(R.id.tv_widget_dust_info, dustIndexInfo)

        // The same 0 to 5 grade-to-colour table as the preview. Anything else gets the error
        // colour.
        val dustColor = when (dustGrade) {
            0 -> ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
            1 -> ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
            2 -> ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
            3 -> ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
            4 -> ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
            5 -> ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
            else -> ContextCompat.getColor(context, R.color.weatherlib_error_Color)
        }
        views.setTextColor(R.id.tv_widget_dust_info, dustColor)

        // 글자 색상 적용
        val textColor = if(isWhiteFontColor) {
            // The if expression sets the refresh icon as a side effect and yields the text colour
            // used for the four labels below.
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_widget_address, textColor)
        views.setTextColor(R.id.tv_widget_temperature, textColor)
        views.setTextColor(R.id.tv_widget_temp_change, textColor)
        views.setTextColor(R.id.tv_widget_dust_title, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        // RemoteViews cannot set a view's float alpha here, so the integer ImageView.setImageAlpha
        // is called with 255 × alpha, truncated.
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setViewOutlinePreferredRadius exists only from API 31, so older devices get square
            // corners.
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, ScreenWidgetProvider::class.java).apply {
            // This layout sends its own action to ScreenWidgetProvider. The other layouts send the
            // ACTION_WIDGET_REFRESH action to their own provider classes.
            action = "com.lantatix.widget.WIDGET_BTN_CLICK"
        }
        // From API 31, a PendingIntent must declare its mutability, so FLAG_MUTABLE is added.
        // Request code 0 and an intent with no extras mean every instance of this layout shares
        // one PendingIntent, and the broadcast does not name a widget id.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The click target is btn_widget_refresh, while the icon set above goes to iv_refresh_btn.
        views.setOnClickPendingIntent(R.id.btn_widget_refresh, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Builds the current 2x2 launcher widget after reloading settings. Korea gets the fine-dust
     * grade, and other places get the UV grade in its AQI colour.
     */
    fun getRemoteViewsCurrent2x2(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()
        
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_current_2x2)

        // 데이터 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())
        views.setTextViewText(R.id.tv_temperature_min, getMinTempText())
        views.setTextViewText(R.id.tv_temperature_max, getMaxTempText())

        // isPlaceKorea decides the branch here, not the time zone used by the default layout.
        if (placeDatabase.isPlaceKorea(placeKey)) {
            // 국가가 한국인 경우
            val dustGrade = weatherUtil.getDustGrade(mWeatherData.pm10Value, mWeatherData.pm25Value, mWeatherData.pm10Grade, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
            val gradeText = weatherUtil.getDustGradeText(context, dustGrade)
            views.setTextViewText(R.id.tv_dust_grade, gradeText)
            val dustColor = when (dustGrade) {
                0 -> ContextCompat.getColor(context, R.color.weatherlib_dust_1_dk)
                1 -> ContextCompat.getColor(context, R.color.weatherlib_dust_2_dk)
                2 -> ContextCompat.getColor(context, R.color.weatherlib_dust_3_dk)
                3 -> ContextCompat.getColor(context, R.color.weatherlib_dust_4_dk)
                4 -> ContextCompat.getColor(context, R.color.weatherlib_dust_5_dk)
                5 -> ContextCompat.getColor(context, R.color.weatherlib_dust_6_dk)
                else -> ContextCompat.getColor(context, R.color.weatherlib_error_Color)
            }
            views.setTextColor(R.id.tv_dust_grade, dustColor)
            views.setTextViewText(R.id.tv_dust_title, context.getString(R.string.fassdk_weather_dust))
        } else {
            // 한국이 아닌 경우
            views.setTextViewText(R.id.tv_dust_title, context.getString(R.string.weatherlib_uv_text))

            val uvIndex = mWeatherData.uvIndex
            // Each check guards the next: uvIndex must be non-null, not JSON null, and an object
            // before getAsJsonObject("today") is called.
            if(uvIndex != null && !uvIndex.isJsonNull && uvIndex.isJsonObject) {
                uvIndex.getAsJsonObject("today")?.let { todayObject ->
                    val gradeText = JsonHelper.getInstance().getAsString(todayObject, "grade")
                    val gradeInt = JsonHelper.getInstance().getAsInt(todayObject, "gradeInt")
                    views.setTextViewText(R.id.tv_dust_grade, gradeText)
                    val dustColor = weatherUtil.getAqiColor(context, gradeInt)
                    views.setTextColor(R.id.tv_dust_grade, dustColor)
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_temperature_min, textColor)
        views.setTextColor(R.id.tv_slash, textColor)
        views.setTextColor(R.id.tv_temperature_max, textColor)
        views.setTextColor(R.id.tv_dust_title, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderCurrent2x2::class.java).apply {
            // The refresh broadcast goes to this layout's own provider class with the shared
            // refresh action.
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // Only the refresh icon is clickable for refresh here. The rest of the widget gets the tap
        // action from setWidgetPendingIntent.
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Builds the summary 4x1 launcher widget. Its content line may start the notification request
     * described in getNotificationText.
     */
    fun getRemoteViewsSummary4x1(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()
        
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_summary_4x1)

        // 데이터 설정
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())
        views.setTextViewText(R.id.tv_address, getPlaceName())
        // The text returned is the cached text. The request started here, if any, triggers another
        // widget update when it succeeds.
        views.setTextViewText(R.id.tv_content, getNotificationText())

        // 글자 색상 적용
        val textColor = if(isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_content, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_address, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderSummary4x1::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The same PendingIntent is also attached to tv_address, so tapping the place name
        // refreshes too.
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 주소 클릭 시에도 새로고침
        views.setOnClickPendingIntent(R.id.tv_address, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)

        return views
    }

    /**
     * Builds the hourly 4x1 launcher widget with three hourly slots after reloading settings.
     */
    fun getRemoteViewsHourly4x1(): RemoteViews {
        // 설정 로드
        loadWidgetSettings() 
        
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_hourly_4x1)
        // 데이터 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())

        // 시간별 날씨 데이터 (3시간)
        getHourlyForecasts(3).forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_hourly_1, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_1, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_1, data.temperature)
                }
                1 -> {
                    views.setTextViewText(R.id.tv_hourly_2, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_2, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_2, data.temperature)
                }
                2 -> {
                    views.setTextViewText(R.id.tv_hourly_3, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_3, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_3, data.temperature)
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_hourly_1, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_1, textColor)
        views.setTextColor(R.id.tv_hourly_2, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_2, textColor)
        views.setTextColor(R.id.tv_hourly_3, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_3, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderHourly4x1::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Builds the weekly 4x1 launcher widget. It shows three days, each with the icon picked from
     * the morning and afternoon codes.
     */
    fun getRemoteViewsWeekly4x1(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()
        
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_weekly_4x1)

        // 데이터 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())

        // 주간 예보 데이터 (3일)
        getWeeklyForecasts(3).forEachIndexed { index, data ->
            val iconTime = pickWeeklyIcon(data.weatherIconAm, data.weatherIconPm)
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_weekly_1, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_1, getSkyImageResFor(iconTime))
                }
                1 -> {
                    views.setTextViewText(R.id.tv_weekly_2, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_2, getSkyImageResFor(iconTime))
                }
                2 -> {
                    views.setTextViewText(R.id.tv_weekly_3, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_3, getSkyImageResFor(iconTime))
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_weekly_1, textColor)
        views.setTextColor(R.id.tv_weekly_2, textColor)
        views.setTextColor(R.id.tv_weekly_3, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderWeekly4x1::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * 주간 4x2 위젯 미리보기 뷰 생성
     */
    fun getPreviewWeekly4x2(): View {
        // Preview of the weekly 4x2 layout: the content panel chosen by mWeatherInfoType plus five
        // days.
        val binding = WidgetWeekly4x2Binding.inflate(layoutInflater)

        // 기본 날씨 정보 설정
        binding.tvAddress.text = getPlaceName()

        // 위젯 타입에 따라 컨텐츠 추가
        binding.llContent.removeAllViews()
        // As in the hourly 4x2 preview, unset info type becomes 0 and is kept.
        if(mWeatherInfoType == -1) { mWeatherInfoType = 0 }
        when(mWeatherInfoType) {
            0 -> { // 날씨 아이콘
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentWeather()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            1 -> { // 의류 아이콘
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentClothing()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentAQI()
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
            3 -> { // 미세먼지 아이콘
                val contentView = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getContentDust(mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
                if(contentView != null) {
                    binding.llContent.addView(contentView)
                }
            }
        }

        // 주간 예보 데이터 가져오기 5일
        val weeklyData = getWeeklyForecasts(5)
        // Days 1 to 5 of the mid-term list fill the slots in order. Missing days leave their slots
        // at the layout defaults.
        weeklyData.forEachIndexed { index, data ->
            val iconTime = pickWeeklyIcon(data.weatherIconAm, data.weatherIconPm)
            when (index) {
                0 -> {
                    binding.tvWeekly1.text = data.dayOfWeek
                    binding.ivWeeklyIcon1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                1 -> {
                    binding.tvWeekly2.text = data.dayOfWeek
                    binding.ivWeeklyIcon2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                2 -> {
                    binding.tvWeekly3.text = data.dayOfWeek
                    binding.ivWeeklyIcon3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                3 -> {
                    binding.tvWeekly4.text = data.dayOfWeek
                    binding.ivWeeklyIcon4.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
                4 -> {
                    binding.tvWeekly5.text = data.dayOfWeek
                    binding.ivWeeklyIcon5.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(iconTime)))
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvWeekly1.setTextColor(Color.BLACK)
            binding.tvWeekly2.setTextColor(Color.BLACK)
            binding.tvWeekly3.setTextColor(Color.BLACK)
            binding.tvWeekly4.setTextColor(Color.BLACK)
            binding.tvWeekly5.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Builds the weekly 4x2 launcher widget: the info panel chosen by mWeatherInfoType, and five
     * days with one icon each.
     */
    fun getRemoteViewsWeekly4x2(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()

        // ll_content is cleared right after this. Without that, content already in the layout
        // would sit alongside the panel added below.
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_weekly_4x2)

        // 기본 날씨 정보 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())

        // 컨텐츠 영역 클리어
        views.removeAllViews(R.id.ll_content)

        // 위젯 타입에 따라 컨텐츠 추가
        if(mWeatherInfoType == -1) { mWeatherInfoType = 0 }
        // Each type asks a new WeatherWidgetViews for a nested RemoteViews. A null result leaves
        // the container empty.
        when(mWeatherInfoType) {
            0 -> { // 날씨 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsWeather()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            1 -> { // 의류 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsClothing()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsAQI()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            3 -> { // 미세먼지 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsDust(mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
        }

        // 주간 예보 데이터 (5일)
        getWeeklyForecasts(5).forEachIndexed { index, data ->
            val iconTime = pickWeeklyIcon(data.weatherIconAm, data.weatherIconPm)
            // The icon resource is resolved once per day and reused for the slot.
            val getSkyImageResId = getSkyImageResFor(iconTime)
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_weekly_1, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_1, getSkyImageResId)
                }
                1 -> {
                    views.setTextViewText(R.id.tv_weekly_2, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_2, getSkyImageResId)
                }
                2 -> {
                    views.setTextViewText(R.id.tv_weekly_3, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_3, getSkyImageResId)
                }
                3 -> {
                    views.setTextViewText(R.id.tv_weekly_4, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_4, getSkyImageResId)
                }
                4 -> {
                    views.setTextViewText(R.id.tv_weekly_5, data.dayOfWeek)
                    views.setImageViewResource(R.id.iv_weekly_icon_5, getSkyImageResId)
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_weekly_1, textColor)
        views.setTextColor(R.id.tv_weekly_2, textColor)
        views.setTextColor(R.id.tv_weekly_3, textColor)
        views.setTextColor(R.id.tv_weekly_4, textColor)
        views.setTextColor(R.id.tv_weekly_5, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderWeekly4x2::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Builds the hourly 4x2 launcher widget: the info panel, the current icon and temperature, the
     * temperature-change line, and five hourly slots.
     */
    fun getRemoteViewsHourly4x2(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()
        
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_hourly_4x2)

        // 기본 날씨 정보 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        // Clears the panel container before one content RemoteViews is added below.
        views.removeAllViews(R.id.ll_content)

        // 위젯 타입에 따라 컨텐츠 추가
        if(mWeatherInfoType == -1) { mWeatherInfoType = 0 }
        when(mWeatherInfoType) {
            0 -> { // 날씨 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsWeather()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            1 -> { // 의류 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsClothing()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsAQI()
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
            3 -> { // 미세먼지 아이콘
                val contentViews = WeatherWidgetViews(
                    context, placeKey, isWhiteFontColor, mBackgroundColorType
                ).getRemoteViewsDust(mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
                if(contentViews != null) {
                    views.addView(R.id.ll_content, contentViews)
                }
            }
        }

        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())
        // This layout shows the plain getTempChangeText strings, not the noti_text variants used
        // by the default widget.
        views.setTextViewText(R.id.tv_info, getTempChangeText())

        // 시간별 날씨 데이터 (5시간)
        getHourlyForecasts(5).forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_hourly_1, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_1, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_1, data.temperature)
                }
                1 -> {
                    views.setTextViewText(R.id.tv_hourly_2, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_2, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_2, data.temperature)
                }
                2 -> {
                    views.setTextViewText(R.id.tv_hourly_3, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_3, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_3, data.temperature)
                }
                3 -> {
                    views.setTextViewText(R.id.tv_hourly_4, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_4, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_4, data.temperature)
                }
                4 -> {
                    views.setTextViewText(R.id.tv_hourly_5, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_5, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_5, data.temperature)
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_info, textColor)
        views.setTextColor(R.id.tv_hourly_1, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_1, textColor)
        views.setTextColor(R.id.tv_hourly_2, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_2, textColor)
        views.setTextColor(R.id.tv_hourly_3, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_3, textColor)
        views.setTextColor(R.id.tv_hourly_4, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_4, textColor)
        views.setTextColor(R.id.tv_hourly_5, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_5, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderHourly4x2::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Preview of the comprehensive 4x3 layout, with three hourly slots and four days that each
     * show separate morning and afternoon icons and temperatures.
     */
    fun getPreviewComprehensive4x3(): View {
        val binding = WeatherWidgetComprehensive4x3Binding.inflate(layoutInflater)

        // 기본 날씨 정보 설정
        binding.tvAddress.text = getPlaceName()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()

        // 시간별 날씨 데이터 가져오기
        val hourlyData = getHourlyForecasts(3) // 화면에 표시 가능한 개수로 제한
        // Only three hours are requested, so indices above 2 never occur.
        hourlyData.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    binding.tvHourly1.text = data.time
                    binding.ivHourlyIcon1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature1.text = data.temperature
                }
                1 -> {
                    binding.tvHourly2.text = data.time
                    binding.ivHourlyIcon2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature2.text = data.temperature
                }
                2 -> {
                    binding.tvHourly3.text = data.time
                    binding.ivHourlyIcon3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIcon)))
                    binding.tvHourlyTemperature3.text = data.temperature
                }
            }
        }

        // 주간 예보 데이터 가져오기 - 4일, 오전/오후 분리 포함
        val weeklyData = getWeeklyForecasts(4)
        // Four days, taken from indices 1 to 4 of the mid-term list. temperatureAm holds the day's
        // minimum and temperaturePm its maximum (see getWeeklyForecasts).
        weeklyData.forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    binding.tvDayOfWeek1.text = data.dayOfWeek
                    binding.tvDate1.text = data.date
                    binding.ivWeatherIconAm1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconAm)))
                    binding.ivWeatherIconPm1.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconPm)))
                    binding.tvTemperatureAm1.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm)
                    binding.tvTemperaturePm1.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm)

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        // The label is shown for a probability of 60 or more, or whenever the icon
                        // code is in isPrecipitationIcon's set. For example, 40 with icon 8 shows
                        // "40" in the percent format. The code only ever makes the label visible,
                        // so the freshly inflated layout decides the hidden state.
                        binding.tvPrecipitationProbabilityAm1.visibility = View.VISIBLE
                        // The percent string resource is used as a format pattern with the integer
                        // probability and the default locale.
                        binding.tvPrecipitationProbabilityAm1.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm)
                    }
                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        binding.tvPrecipitationProbabilityPm1.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityPm1.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm)
                    }
                }
                1 -> {
                    binding.tvDayOfWeek2.text = data.dayOfWeek
                    binding.tvDate2.text = data.date
                    binding.ivWeatherIconAm2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconAm)))
                    binding.ivWeatherIconPm2.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconPm)))
                    binding.tvTemperatureAm2.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm)
                    binding.tvTemperaturePm2.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm)

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        binding.tvPrecipitationProbabilityAm2.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityAm2.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm)
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        binding.tvPrecipitationProbabilityPm2.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityPm2.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm)
                    }
                }
                2 -> {
                    binding.tvDayOfWeek3.text = data.dayOfWeek
                    binding.tvDate3.text = data.date
                    binding.ivWeatherIconAm3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconAm)))
                    binding.ivWeatherIconPm3.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconPm)))
                    binding.tvTemperatureAm3.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm)
                    binding.tvTemperaturePm3.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm)

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        binding.tvPrecipitationProbabilityAm3.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityAm3.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm)
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        binding.tvPrecipitationProbabilityPm3.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityPm3.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm)
                    }
                }
                3 -> {
                    binding.tvDayOfWeek4.text = data.dayOfWeek
                    binding.tvDate4.text = data.date
                    binding.ivWeatherIconAm4.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconAm)))
                    binding.ivWeatherIconPm4.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageResFor(data.weatherIconPm)))
                    binding.tvTemperatureAm4.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm)
                    binding.tvTemperaturePm4.text = weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm)

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        binding.tvPrecipitationProbabilityAm4.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityAm4.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm)
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        binding.tvPrecipitationProbabilityPm4.visibility = View.VISIBLE
                        binding.tvPrecipitationProbabilityPm4.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm)
                    }
                }
            }
        }

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)

            // 시간별 텍스트 색상
            binding.tvHourly1.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature1.setTextColor(Color.BLACK)
            binding.tvHourly2.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature2.setTextColor(Color.BLACK)
            binding.tvHourly3.setTextColor(Color.BLACK)
            binding.tvHourlyTemperature3.setTextColor(Color.BLACK)

            // 주간 텍스트 색상
            binding.tvDayOfWeek1.setTextColor(Color.BLACK)
            binding.tvDate1.setTextColor(Color.BLACK)
            binding.tvTemperatureAm1.setTextColor(Color.BLACK)
            binding.tvTemperaturePm1.setTextColor(Color.BLACK)
            binding.tvDayOfWeek2.setTextColor(Color.BLACK)
            binding.tvDate2.setTextColor(Color.BLACK)
            binding.tvTemperatureAm2.setTextColor(Color.BLACK)
            binding.tvTemperaturePm2.setTextColor(Color.BLACK)
            binding.tvDayOfWeek3.setTextColor(Color.BLACK)
            binding.tvDate3.setTextColor(Color.BLACK)
            binding.tvTemperatureAm3.setTextColor(Color.BLACK)
            binding.tvTemperaturePm3.setTextColor(Color.BLACK)
            binding.tvDayOfWeek4.setTextColor(Color.BLACK)
            binding.tvDate4.setTextColor(Color.BLACK)
            binding.tvTemperatureAm4.setTextColor(Color.BLACK)
            binding.tvTemperaturePm4.setTextColor(Color.BLACK)

            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Builds the comprehensive 4x3 launcher widget, matching its preview.
     */
    fun getRemoteViewsComprehensive4x3(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()

        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_comprehensive_4x3)

        // 기본 날씨 정보 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())

        // 시간별 날씨 데이터 (3시간)
        getHourlyForecasts(3).forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_hourly_1, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_1, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_1, data.temperature)
                }
                1 -> {
                    views.setTextViewText(R.id.tv_hourly_2, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_2, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_2, data.temperature)
                }
                2 -> {
                    views.setTextViewText(R.id.tv_hourly_3, data.time)
                    views.setImageViewResource(R.id.iv_hourly_icon_3, getSkyImageResFor(data.weatherIcon))
                    views.setTextViewText(R.id.tv_hourly_temperature_3, data.temperature)
                }
            }
        }

        // 주간 예보 데이터 (4일, 오전/오후)
        getWeeklyForecasts(4).forEachIndexed { index, data ->
            when (index) {
                0 -> {
                    views.setTextViewText(R.id.tv_day_of_week1, data.dayOfWeek)
                    views.setTextViewText(R.id.tv_date1, data.date)
                    views.setImageViewResource(R.id.iv_weather_icon_am1, getSkyImageResFor(data.weatherIconAm))
                    views.setImageViewResource(R.id.iv_weather_icon_pm1, getSkyImageResFor(data.weatherIconPm))
                    views.setTextViewText(R.id.tv_temperature_am1, weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm))
                    views.setTextViewText(R.id.tv_temperature_pm1, weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm))

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        // A new RemoteViews starts from the layout's visibility each time, so only
                        // turning the label on is needed here.
                        views.setViewVisibility(R.id.tv_precipitation_probability_am1, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_am1, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm))
                    }
                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_pm1, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_pm1, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm))
                    }
                }
                1 -> {
                    views.setTextViewText(R.id.tv_day_of_week2, data.dayOfWeek)
                    views.setTextViewText(R.id.tv_date2, data.date)
                    views.setImageViewResource(R.id.iv_weather_icon_am2, getSkyImageResFor(data.weatherIconAm))
                    views.setImageViewResource(R.id.iv_weather_icon_pm2, getSkyImageResFor(data.weatherIconPm))
                    views.setTextViewText(R.id.tv_temperature_am2, weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm))
                    views.setTextViewText(R.id.tv_temperature_pm2, weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm))

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_am2, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_am2, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm))
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_pm2, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_pm2, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm))
                    }
                }
                2 -> {
                    views.setTextViewText(R.id.tv_day_of_week3, data.dayOfWeek)
                    views.setTextViewText(R.id.tv_date3, data.date)
                    views.setImageViewResource(R.id.iv_weather_icon_am3, getSkyImageResFor(data.weatherIconAm))
                    views.setImageViewResource(R.id.iv_weather_icon_pm3, getSkyImageResFor(data.weatherIconPm))
                    views.setTextViewText(R.id.tv_temperature_am3, weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm))
                    views.setTextViewText(R.id.tv_temperature_pm3, weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm))

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_am3, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_am3, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm))
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_pm3, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_pm3, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm))
                    }
                }
                3 -> {
                    views.setTextViewText(R.id.tv_day_of_week4, data.dayOfWeek)
                    views.setTextViewText(R.id.tv_date4, data.date)
                    views.setImageViewResource(R.id.iv_weather_icon_am4, getSkyImageResFor(data.weatherIconAm))
                    views.setImageViewResource(R.id.iv_weather_icon_pm4, getSkyImageResFor(data.weatherIconPm))
                    views.setTextViewText(R.id.tv_temperature_am4, weatherUtil.convertWeatherUnitText(context, 0, data.temperatureAm))
                    views.setTextViewText(R.id.tv_temperature_pm4, weatherUtil.convertWeatherUnitText(context, 0, data.temperaturePm))

                    // 강수 확률 60% 이상이거나 강수 아이콘이면 표시
                    if (data.precipitationProbabilityAm >= 60 || isPrecipitationIcon(data.weatherIconAm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_am4, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_am4, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityAm))
                    }

                    if (data.precipitationProbabilityPm >= 60 || isPrecipitationIcon(data.weatherIconPm)) {
                        views.setViewVisibility(R.id.tv_precipitation_probability_pm4, View.VISIBLE)
                        views.setTextViewText(R.id.tv_precipitation_probability_pm4, String.format(Locale.getDefault(), context.getString(R.string.weatherlib_percent_unit_text), data.precipitationProbabilityPm))
                    }
                }
            }
        }

        // 글자 색상 적용
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }

        // 기본 날씨 텍스트 색상
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)

        // 시간별 날씨 텍스트 색상
        views.setTextColor(R.id.tv_hourly_1, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_1, textColor)
        views.setTextColor(R.id.tv_hourly_2, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_2, textColor)
        views.setTextColor(R.id.tv_hourly_3, textColor)
        views.setTextColor(R.id.tv_hourly_temperature_3, textColor)

        // 주간 예보 텍스트 색상
        views.setTextColor(R.id.tv_day_of_week1, textColor)
        views.setTextColor(R.id.tv_date1, textColor)
        // The slash separators between icons and between temperatures also take the text colour.
        // The preview does not recolour them.
        views.setTextColor(R.id.tv_icon_slash1, textColor)
        views.setTextColor(R.id.tv_temperature_am1, textColor)
        views.setTextColor(R.id.tv_temperature_slash1, textColor)
        views.setTextColor(R.id.tv_temperature_pm1, textColor)

        views.setTextColor(R.id.tv_day_of_week2, textColor)
        views.setTextColor(R.id.tv_date2, textColor)
        views.setTextColor(R.id.tv_icon_slash2, textColor)
        views.setTextColor(R.id.tv_temperature_am2, textColor)
        views.setTextColor(R.id.tv_temperature_slash2, textColor)
        views.setTextColor(R.id.tv_temperature_pm2, textColor)

        views.setTextColor(R.id.tv_day_of_week3, textColor)
        views.setTextColor(R.id.tv_date3, textColor)
        views.setTextColor(R.id.tv_icon_slash3, textColor)
        views.setTextColor(R.id.tv_temperature_am3, textColor)
        views.setTextColor(R.id.tv_temperature_slash3, textColor)
        views.setTextColor(R.id.tv_temperature_pm3, textColor)

        views.setTextColor(R.id.tv_day_of_week4, textColor)
        views.setTextColor(R.id.tv_date4, textColor)
        views.setTextColor(R.id.tv_icon_slash4, textColor)
        views.setTextColor(R.id.tv_temperature_am4, textColor)
        views.setTextColor(R.id.tv_temperature_slash4, textColor)
        views.setTextColor(R.id.tv_temperature_pm4, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderComprehensive4x3::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)
        return views
    }

    /**
     * Preview of the clock 4x1 layout. The time is taken once, so this view does not tick by
     * itself.
     */
    fun getPreviewClock4x1(): View {
        val binding = WeatherWidgetClock4x1Binding.inflate(layoutInflater)

        // 기본 시간 및 날씨 정보 설정
        binding.tvCurrentTime.text = getTimeText()
        binding.tvCurrentDate.text = getDateText()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()
        binding.tvAddress.text = getPlaceName()

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvCurrentTime.setTextColor(Color.BLACK)
            binding.tvCurrentDate.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }
        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Builds the clock 4x1 launcher widget. It has to be rebuilt, for example on a time tick, for
     * the time to advance. On a tick, the constructor reuses stored detail data.
     */
    fun getRemoteViewsClock4x1(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()

        // RemoteViews 생성
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_clock_4x1)

        // 시간 및 날씨 정보 설정
        views.setTextViewText(R.id.tv_current_time, getTimeText())
        // The date is in the device's zone, while the time above uses the place's zone.
        views.setTextViewText(R.id.tv_current_date, getDateText())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())
        views.setTextViewText(R.id.tv_address, getPlaceName())

        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }
        // 글자 색상 적용
        views.setTextColor(R.id.tv_current_time, textColor)
        views.setTextColor(R.id.tv_current_date, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_address, textColor)

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderClock4x1::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 주소 클릭 시에도 새로고침
        views.setOnClickPendingIntent(R.id.tv_address, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)

        return views
    }

    /**
     * Preview of the option 2x2 layout: place, icon and temperature, plus a content panel from
     * WeatherWidgetContentFactory chosen by mWeatherInfoType.
     */
    fun getPreviewOption2x2(): View {
        val binding = WeatherWidgetOption2x2Binding.inflate(layoutInflater)

        // 기본 정보 설정
        binding.tvAddress.text = getPlaceName()
        binding.ivWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, getSkyImageRes()))
        binding.tvTemperature.text = getTemperatureText()

        // 글자 색상 변경
        if (!isWhiteFontColor) {
            binding.tvAddress.setTextColor(Color.BLACK)
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.tvTemperatureMin.setTextColor(Color.BLACK)
            binding.tvTemperatureMax.setTextColor(Color.BLACK)
            binding.tvSlash.setTextColor(Color.BLACK)
            binding.ivRefreshBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fassdk_widget_refresh_black))
        }

        // 프레임 레이아웃에 컨텐츠 추가
        binding.flContent.removeAllViews()

        // 기본 위젯 타입 설정
        if(mWeatherInfoType == -1) {
            // Unset info type defaults to 3 (dust) for places in Korea and 2 (AQI) elsewhere, and
            // the choice is stored in the field.
            mWeatherInfoType = if (placeDatabase.isPlaceKorea(placeKey)) { 3 } else { 2 }
        }

        when (mWeatherInfoType) {
            0 -> { // 온도 - 최소 최대 온도 표시
                // Type 0 hides the single-temperature container and shows min and max instead. The
                // weather panel is then added below.
                binding.llTempContainer.visibility = View.GONE
                binding.llMinMaxContainer.visibility = View.VISIBLE
                binding.tvTemperatureMin.text = weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.minTemp)
                binding.tvTemperatureMax.text = weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.maxTemp)

                // A new WeatherWidgetContentFactory is created for each call. This layout uses it
                // instead of the WeatherWidgetViews used by the 4x2 layouts.
                val contentView = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getContentWeather()
                if(contentView != null) {
                    binding.flContent.addView(contentView)
                }
            }
            1 -> { // 의류
                val contentView = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getContentClothing()
                if(contentView != null) {
                    binding.flContent.addView(contentView)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentView = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getContentAQI()
                if(contentView != null) {
                    binding.flContent.addView(contentView)
                }
            }
            3 -> { // 미세먼지 아이콘
                val contentView = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getContentDust(
                    mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho())
                if(contentView != null) {
                    binding.flContent.addView(contentView)
                }
            }
        }

        // 배경색 설정
        val cardView = WeatherCommonCardView(context)
        if(mBackgroundColorType != 0) {
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            cardView.setBackgroundColor(Color.TRANSPARENT)
        }

        // 배경 이미지 추가
        if(mBackgroundAlpha > 0f) {
            addBackgroundImage(cardView)
        }
        cardView.addView(binding.root)
        return cardView
    }

    /**
     * Builds the option 2x2 launcher widget, with the same type defaults and panels as its
     * preview, as RemoteViews.
     */
    fun getRemoteViewsOption2x2(): RemoteViews {
        // 설정 로드
        loadWidgetSettings()

        // RemoteViews 생성
        val views = RemoteViews(context.packageName, R.layout.weatherlib_widget_option_2x2)

        // 기본 날씨 정보 설정
        views.setTextViewText(R.id.tv_address, getPlaceName())
        views.setImageViewResource(R.id.iv_weather_icon, getSkyImageRes())
        views.setTextViewText(R.id.tv_temperature, getTemperatureText())
        val textColor = if (isWhiteFontColor) {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_shadow)
            Color.WHITE
        } else {
            views.setImageViewResource(R.id.iv_refresh_btn, R.drawable.fassdk_widget_refresh_black)
            Color.BLACK
        }

        // 글자 색상 적용
        views.setTextColor(R.id.tv_address, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_temperature, textColor)
        views.setTextColor(R.id.tv_temperature_min, textColor)
        views.setTextColor(R.id.tv_slash, textColor)
        views.setTextColor(R.id.tv_temperature_max, textColor)

        // 기본 위젯 타입 설정
        if(mWeatherInfoType == -1) {
            // The same Korea-based default as the preview, applied after loadWidgetSettings. A
            // saved type therefore takes precedence over it.
            mWeatherInfoType = if (placeDatabase.isPlaceKorea(placeKey)) { 3 } else { 2 }
        }

        // 컨텐츠 영역 초기화
        views.removeAllViews(R.id.fl_content)

        // 위젯 타입에 따라 컨텐츠 추가
        when (mWeatherInfoType) {
            0 -> { // 온도 - 최소 최대 온도 표시
                // Only type 0 changes the visibility of the two containers. Other types keep the
                // layout's default visibility.
                views.setViewVisibility(R.id.ll_temp_container, View.GONE)
                views.setViewVisibility(R.id.ll_min_max_container, View.VISIBLE)

                views.setTextViewText(R.id.tv_temperature_min, weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.minTemp))
                views.setTextViewText(R.id.tv_temperature_max, weatherUtil.convertWeatherUnitText(context, 0, mWeatherData.maxTemp))

                // The nested RemoteViews from the content factory goes into fl_content, which was
                // emptied just above.
                val contentViews = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getRemoteViewsWeather()
                if (contentViews != null) {
                    views.addView(R.id.fl_content, contentViews)
                }
            }
            1 -> { // 의류
                val contentViews = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getRemoteViewsClothing()
                if (contentViews != null) {
                    views.addView(R.id.fl_content, contentViews)
                }
            }
            2 -> { // 대기질 (AQI)
                val contentViews = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getRemoteViewsAQI()
                if (contentViews != null) {
                    views.addView(R.id.fl_content, contentViews)
                }
            }
            3 -> { // 미세먼지
                val contentViews = WeatherWidgetContentFactory(context, placeKey, isWhiteFontColor, mBackgroundColorType).getRemoteViewsDust(
                    mWeatherData.pm10Value, mWeatherData.pm10Grade,
                    mWeatherData.pm25Value, mWeatherData.pm25Grade, placeDatabase.isDefaultWho()
                )
                if (contentViews != null) {
                    views.addView(R.id.fl_content, contentViews)
                }
            }
        }

        // 배경 이미지 설정
        setBackgroundImage(views)
        views.setInt(R.id.iv_bg_view, "setImageAlpha", (255 * mBackgroundAlpha).toInt())

        // Android 12+ 둥근 모서리 지원
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewOutlinePreferredRadius(R.id.iv_bg_view, 
                16f, android.util.TypedValue.COMPLEX_UNIT_DIP)
        }

        // 새로고침 버튼 클릭 설정
        val refreshIntent = Intent(context, WeatherWidgetProviderOption2x2::class.java).apply {
            action = "weatherscreen.action.ACTION_WIDGET_REFRESH"
        }
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.iv_refresh_btn, pendingIntent)

        // 위젯 클릭 설정
        WeatherAppWidgetHelper.setWidgetPendingIntent(context, views, widgetId, placeKey)

        return views
    }

    // ====================================================================================
    // 레이아웃 함수
    // ====================================================================================

    /**
     * 시간별 날씨 데이터 클래스
     */
    data class HourlyForecastItem(
        val time: String,
        val weatherIcon: Int,
        val temperature: String
    )

    /**
     * 시간별 날씨 데이터 가져오기
     */
    private fun getHourlyForecasts(count: Int): ArrayList<HourlyForecastItem> {
        /**
         * The cast requires mWeatherData to be a WeatherDetailData; any other subtype throws
         * ClassCastException. No short-term data gives an empty list, and the calling layouts then
         * leave every slot unchanged.
         */
        val shortTermForecasts = (mWeatherData as WeatherDetailData).shortTermForecasts
        val list = ArrayList<HourlyForecastItem>()
        if (shortTermForecasts == null) {
            return list
        }

        // JsonArray를 List로 변환
        val forecastList: ArrayList<ShortForecastData>? = Gson().fromJson(shortTermForecasts, object : TypeToken<ArrayList<ShortForecastData?>?>() {}.type)

        /**
         * Gson converts the JSON array into ShortForecastData objects. The first count entries
         * become display items, and at index == count the return leaves the whole function,
         * because forEachIndexed is inline. For example, count 3 uses indices 0, 1 and 2.
         */
        forecastList?.forEachIndexed { index, forecast ->
            if (index == count) {
                return list
            }
            if (index < count) {
                // 시간 파싱 (HHmm의 앞 두 자리)
                val hourString = forecast.fcstTime.substring(0, 2)
                // fcstTime is read as HHmm, so "1500" gives hour 15. A string shorter than two
                // characters makes substring throw, and non-digits make toInt throw.
                val hour = hourString.toInt()
                // 12시간 형식 또는 24시간 형식
                val timeString = when {
                    // With the 24-hour setting, the hour number goes straight into the time
                    // resource, so 15 gives that resource formatted with 15.
                    DateFormat.is24HourFormat(context) -> {
                        context.getString(R.string.weatherlib_detail_short_forecast_time, hour)
                    }
                    else -> {
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.HOUR_OF_DAY, hour)
                        // Setting HOUR_OF_DAY on a Calendar for today and reading AM_PM and HOUR
                        // back splits the hour. For example, 15 gives PM and 3.
                        val amPmIndex = calendar.get(Calendar.AM_PM)
                        val amPm = when(amPmIndex) {
                            Calendar.AM -> context.getString(R.string.weatherlib_detail_time_am_text).lowercase()
                            Calendar.PM -> context.getString(R.string.weatherlib_detail_time_pm_text).lowercase()
                            else -> ""
                        }
                        // 오후 12시(정오)는 0이 아닌 12로 표시
                        var displayHour = calendar.get(Calendar.HOUR)
                        // Calendar.HOUR is 0 for noon, so a PM hour of 0 is shown as 12. For
                        // example, "1200" gives PM 12.
                        if(amPm == context.getString(R.string.weatherlib_detail_time_pm_text).lowercase() && displayHour == 0) {
                            displayHour = 12
                        }

                        val formatTimeString = context.getString(R.string.weatherlib_detail_short_forecast_time, displayHour)
                        val languageCode = CommonUtil.getLanguageCode()
                        // Korean, Japanese and Chinese languages put the marker before the hour.
                        // The other languages are handled by the cases below.
                        val isFirstAmPm = when {
                            languageCode == Locale.KOREAN.language -> { true }
                            languageCode == Locale.JAPANESE.language -> { true }
                            languageCode == Locale.CHINESE.language -> { true }
                            languageCode == Locale.SIMPLIFIED_CHINESE.language -> { true }
                            languageCode == Locale.TRADITIONAL_CHINESE.language -> { true }
                            else -> false
                        }

                        when {
                            // Examples, assuming the time resource just wraps the number: Korean
                            // gives "<pm> 3<unit>", Mongolian puts the marker after the formatted
                            // hour, Turkish gives the marker then the bare number, and all other
                            // languages give "3 pm".
                            isFirstAmPm -> { // 한국, 일본, 중국, 중국(간체), 중국(번체)
                                "$amPm $formatTimeString"
                            }
                            languageCode == "mn" -> { // 몽골
                                "$formatTimeString $amPm"
                            }
                            languageCode == "tr" -> { // 터키
                                "$amPm $displayHour"
                            }
                            else -> {
                                "$displayHour $amPm"
                            }
                        }
                    }
                }

                // The temperature is formatted here in the user's unit. Callers only place the
                // strings into views.
                list.add(HourlyForecastItem(
                    time = timeString,
                    weatherIcon = forecast.weatherIcon, // 이미 Int 타입으로 제공됨
                    temperature = weatherUtil.convertWeatherUnitText(context, 0, forecast.curTemp)
                ))
            }
        }

        return list
    }

    /**
     * 주간 날씨 예보 데이터 클래스
     */
    data class WeeklyForecastItem(
        val dayOfWeek: String,
        val date: String,
        val weatherIconAm: Int,
        val weatherIconPm: Int,
        val precipitationProbabilityAm: Int,
        val precipitationProbabilityPm: Int,
        val temperatureAm: Float,
        val temperaturePm: Float,
    )

    /**
     * 오전/오후 날씨 아이콘 중 표시할 아이콘 선택
     */
    fun pickWeeklyIcon(am: Int, pm: Int): Int {
        /**
         * Ranks the morning and afternoon icon codes by group and returns the one with the higher
         * rank. Codes in the same group rank equally, and a code in no group ranks highest at 10.
         * For example, am 1 (rank 0) and pm 8 (rank 4) give 8, am 5 (rank 7) and pm 2 (rank 1)
         * give 5, and am 8 with pm 13 tie at 4 and give 8.
         */
        val group1 = intArrayOf(1, 16)
        val group2 = intArrayOf(2, 11)
        val group3 = intArrayOf(4, 12)
        val group4 = 3
        val group5 = intArrayOf(8, 13)
        val group6 = intArrayOf(10, 15)
        val group7 = intArrayOf(9, 14)
        val group8 = intArrayOf(5, 24)
        val group9 = intArrayOf(7, 26)
        val group10 = intArrayOf(6, 25)

        // 그룹 순서대로 0~9, 해당 그룹이 없으면 10
        val amWeight: Int
        val pmWeight: Int

        /**
         * The groups are checked in order, so each code gets the first group it belongs to. The
         * afternoon code below goes through the same chain.
         */
        if (am in group1) {
            amWeight = 0
        } else if (am in group2) {
            amWeight = 1
        } else if (am in group3) {
            amWeight = 2
        } else if (group4 == am) {
            amWeight = 3
        } else if (am in group5) {
            amWeight = 4
        } else if (am in group6) {
            amWeight = 5
        } else if (am in group7) {
            amWeight = 6
        } else if (am in group8) {
            amWeight = 7
        } else if (am in group9) {
            amWeight = 8
        } else if (am in group10) {
            amWeight = 9
        } else {
            amWeight = 10
        }

        if (pm in group1) {
            pmWeight = 0
        } else if (pm in group2) {
            pmWeight = 1
        } else if (pm in group3) {
            pmWeight = 2
        } else if (group4 == pm) {
            pmWeight = 3
        } else if (pm in group5) {
            pmWeight = 4
        } else if (pm in group6) {
            pmWeight = 5
        } else if (pm in group7) {
            pmWeight = 6
        } else if (pm in group8) {
            pmWeight = 7
        } else if (pm in group9) {
            pmWeight = 8
        } else if (pm in group10) {
            pmWeight = 9
        } else {
            pmWeight = 10
        }

        // 가중치가 더 큰 쪽의 아이콘 반환 (같으면 오전)
        return if (amWeight < pmWeight) pm else am
    }

    /**
     * 강수 아이콘인지 확인
     */
    private fun isPrecipitationIcon(iconCode: Int): Boolean {
        // 강수 관련 아이콘 코드
        return iconCode == 8 || iconCode == 13 ||
               iconCode == 9 || iconCode == 14 ||
               iconCode == 10 || iconCode == 15 ||
               iconCode == 5 || iconCode == 24 ||
               iconCode == 6 || iconCode == 25 ||
               iconCode == 7 || iconCode == 26 ||
               iconCode == 17 || iconCode == 22
    }

    /**
     * 주간 날씨 예보 데이터 가져오기
     */
    private fun getWeeklyForecasts(count: Int): ArrayList<WeeklyForecastItem> {
        // Turns mid-term forecasts into day items. Like getHourlyForecasts, it requires a
        // WeatherDetailData. A null midTermForecasts, or a missing "forecasts" array, gives an
        // empty list.
        val midTermForecasts = (mWeatherData as WeatherDetailData).midTermForecasts
        val list = ArrayList<WeeklyForecastItem>()
        if (midTermForecasts == null) {
            return list
        }

        // 날짜 포맷터
        val dateFormat = weatherUtil.getTimeZoneDateFormat("yyyyMMdd", null)

        // JsonObject에서 "forecasts" 배열 부분 추출
        val jsonArray = JsonHelper.getInstance().getAsJsonArray(midTermForecasts, "forecasts") ?: return list

        // JsonArray를 List로 변환
        val forecastList: ArrayList<DailyForecast>? = Gson().fromJson(jsonArray, object : TypeToken<ArrayList<DailyForecast?>?>() {}.type)
        // Index 0 is skipped, and indices 1 to count are converted. The return at index == count
        // runs after that day has been added, so count 3 yields three items, from indices 1, 2 and
        // 3.
        forecastList?.forEachIndexed { index, forecast ->
            // 0번째 항목은 건너뛰고 1~count 번째 항목만 사용
            if (index in 1..count) {
                // The calendar starts at the current moment. If fcstDate is null or does not
                // parse, the weekday and date shown are today's.
                val calendar = Calendar.getInstance()
                forecast.fcstDate?.let { dateStr ->
                    dateFormat.parse(dateStr)?.let { date ->
                        calendar.time = date
                    }
                }

                // The weekday comes from string resources rather than a date format, so its
                // wording is controlled by the app's translations.
                val dayOfWeek = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> context.getString(R.string.weatherlib_day_of_week_sun)
                    Calendar.MONDAY -> context.getString(R.string.weatherlib_day_of_week_mon)
                    Calendar.TUESDAY -> context.getString(R.string.weatherlib_day_of_week_tue)
                    Calendar.WEDNESDAY -> context.getString(R.string.weatherlib_day_of_week_wed)
                    Calendar.THURSDAY -> context.getString(R.string.weatherlib_day_of_week_thu)
                    Calendar.FRIDAY -> context.getString(R.string.weatherlib_day_of_week_fri)
                    Calendar.SATURDAY -> context.getString(R.string.weatherlib_day_of_week_sat)
                    else -> ""
                }

                // The day's date is formatted with the locale's best month-and-two-digit-day
                // pattern. Parsing and formatting both use getTimeZoneDateFormat with a null zone,
                // so the parsed day is not shifted.
                val datePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "Mdd")
                val formattedDate = weatherUtil.getTimeZoneDateFormat(datePattern, null).format(calendar.time)

                // WeeklyForecast의 데이터를 위젯용 데이터로 변환
                list.add(WeeklyForecastItem(
                    dayOfWeek = dayOfWeek,
                    date = formattedDate,
                    weatherIconAm = forecast.weatherIconAm, // 이미 Int 타입으로 제공됨
                    weatherIconPm = forecast.weatherIconPm, // 이미 Int 타입으로 제공됨
                    precipitationProbabilityAm = forecast.precipitationProbabilityAm,
                    precipitationProbabilityPm = forecast.precipitationProbabilityPm,
                    temperatureAm = forecast.minTemperature,
                    temperaturePm = forecast.maxTemperature
                ))
            }
            // Placed after the add, so the entry at index count is included before the function
            // returns.
            if (index == count)
                return list
        }

        return list
    }


    // ====================================================================================
    // 내부 함수
    // ====================================================================================
    private fun addBackgroundImage(layout: ViewGroup) {
        // Adds a full-size background ImageView behind the preview content, with the chosen
        // background alpha. Callers add it before binding.root, so it sits underneath.
        val imageView = ImageView(context)
        imageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.alpha = mBackgroundAlpha

        // Any failure, such as a zero or unknown resource id making ContextCompat.getDrawable
        // throw, is logged, and the preview is left without a background image.
        try {
            var resId = 0
            when (mBackgroundColorType) {
                0 -> {
                    // Type 0 maps the current weather code and the place's night flag through
                    // getWeatherStateCode to the code that picks the picture.
                    val weatherCode = weatherUtil.getWeatherStateCode(
                        mWeatherData.weatherStateCode,
                        weatherUtil.getIsNight(context, placeKey)
                    )

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // 날씨 코드에 따른 배경 drawable 이름 (두 자리 번호)
                        val drawableName = String.format("fassdk_weather_widget_bg_%02d", weatherCode)
                        // From API 31, the drawable is looked up by name with a two-digit code.
                        // For example, code 7 gives "fassdk_weather_widget_bg_07". getIdentifier
                        // returns 0 when no such drawable exists.
                        resId = context.resources.getIdentifier(
                            drawableName,
                            "drawable",
                            context.packageName
                        )
                    } else {
                        // Android 12 미만은 날씨 코드별 배경 리소스 사용
                        resId = getWeatherBackgroundRes(weatherCode)
                    }
                }

                // Types 1 and 2 use fixed white and black images. Any other type leaves resId at
                // 0.
                1 -> resId = R.drawable.weatherlib_widget_white_bg
                2 -> resId = R.drawable.weatherlib_widget_black_bg
                else -> {}
            }

            imageView.setImageDrawable(ContextCompat.getDrawable(context, resId))
            layout.addView(imageView)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Groups weather codes into a few background images for devices below API 31. Codes not listed
     * fall back to weather_bg1.
     */
    private fun getWeatherBackgroundRes(weatherCode: Int): Int {
        return when (weatherCode) {
            1, 2, 4, 21 -> R.drawable.weatherlib_widget_weather_bg1
            11, 12, 16, 29, 31 -> R.drawable.weatherlib_widget_weather_bg1_n
            6, 9, 10 -> R.drawable.weatherlib_widget_weather_bg2
            24, 25, 26, 27, 28, 13, 14, 15 -> R.drawable.weatherlib_widget_weather_bg2_n
            18 -> R.drawable.weatherlib_widget_weather_bg3
            19 -> R.drawable.weatherlib_widget_weather_bg4
            20 -> R.drawable.weatherlib_widget_weather_bg5
            30 -> R.drawable.weatherlib_widget_weather_bg5_n
            else -> R.drawable.weatherlib_widget_weather_bg1
        }
    }

    /**
     * Picks the background the same way as addBackgroundImage, but sets it on iv_bg_view of the
     * RemoteViews. Callers then apply the alpha to that view. A background type outside 0 to 2
     * passes resource id 0.
     */
    private fun setBackgroundImage(views: RemoteViews) {
        // RemoteViews 배경 이미지 설정 (배경 알파 조절을 위해 ImageView 사용)
        var resId = 0
        when (mBackgroundColorType) {
            0 -> {
                val weatherCode = weatherUtil.getWeatherStateCode(
                    mWeatherData.weatherStateCode,
                    weatherUtil.getIsNight(context, placeKey)
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ 날씨 배경 처리
                    val drawableName = String.format("fassdk_weather_widget_bg_%02d", weatherCode)
                    // getIdentifier returns 0 when the named drawable does not exist, and that 0
                    // is then set on iv_bg_view.
                    resId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
                } else {
                    // Android 12 미만은 날씨 코드별 배경 리소스 사용
                     resId = getWeatherBackgroundRes(weatherCode)
                }
            }
            1 -> { // 흰색 배경 (알파 적용)
                resId = R.drawable.weatherlib_widget_white_bg
            }
            2 -> { // 검은색 배경 (알파 적용)
                resId = R.drawable.weatherlib_widget_black_bg
            }
        }

        // RemoteViews에서 배경 이미지 설정
        views.setImageViewResource(R.id.iv_bg_view, resId)
    }

    /**
     * Loads the style and place saved for this widgetId into the shared fields. If nothing is
     * saved, it may write defaults. Every getRemoteViews* builder calls it first, so fields set by
     * a caller beforehand are replaced whenever saved settings exist. Exceptions are logged and
     * leave whatever fields were already set.
     */
    private fun loadWidgetSettings() {
        try {
            // One preference entry per widget, keyed by a fixed prefix plus the widget id. The
            // value is a JSON object.
            val settingKey = "위젯_설정_" + widgetId
            val preferences = WeatherPreferences.getInstance(context)
            val settingData = preferences.preferences.getString(settingKey, null)

            // placeKey is reset to the screen place on every call, whatever the constructor
            // received. The saved key below may then replace it.
            placeKey = placeDatabase.getScreenPlaceKey() ?: "curPlaceKey"

            // The four style values are read without defaults for missing keys. What a missing key
            // returns depends on JsonHelper.
            if(settingData != null) {
                // 기존 설정값 로드
                val jsonObject = JsonHelper.getInstance().getStringFromJsonObject(settingData)

                // 설정 로드
                mBackgroundColorType = JsonHelper.getInstance().getAsInt(jsonObject, "backgroundColorType")
                isWhiteFontColor = JsonHelper.getInstance().getAsBoolean(jsonObject,"isWhiteFontColor")
                mBackgroundAlpha = JsonHelper.getInstance().getAsFloat(jsonObject,"backgroundAlpha")
                mWeatherInfoType = JsonHelper.getInstance().getAsInt(jsonObject, "weatherInfoType")   // 0: 날씨, 1: 의류, 2: 대기질, 3: 미세먼지
                // When it names a stored place or the current location, the saved key replaces the
                // one above. Place name, time zone and country lookups follow it from here on, while
                // weatherRepository keeps the key it was built with in init.
                val savedPlaceKey = JsonHelper.getInstance().getAsString(jsonObject,"placeKey")

                val placeData = placeDatabase.getPlaceData(savedPlaceKey)
                // A saved key with no place record, other than "curPlaceKey", is overwritten in
                // the stored JSON with the screen place key, so later loads use that instead.
                if(placeData != null || savedPlaceKey == "curPlaceKey") {
                    placeKey = savedPlaceKey
                } else {
                    // placeKey 저장
                    jsonObject.addProperty("placeKey", placeKey)
                    preferences.preferencesEditor.putString(settingKey, jsonObject.toString()).apply()
                }

            } else {
                // 기본 위젯 설정값 저장
                // Get provider class name from AppWidgetInfo
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // An id the launcher does not know makes getAppWidgetInfo return null. The
                // exception that follows is caught below, and nothing is saved.
                val appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId)
                val providerClass = appWidgetInfo.provider

                if (providerClass != null) {
                    // Defaults are written only when the provider's short class name equals
                    // ScreenWidgetProvider's name. Other providers keep the in-memory defaults and
                    // save nothing.
                    if(providerClass.shortClassName == ScreenWidgetProvider::class.java.name) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("placeKey", placeKey)
                        jsonObject.addProperty("weatherInfoType", mWeatherInfoType)
                        jsonObject.addProperty("backgroundColorType", mBackgroundColorType)

                        // 기본 위젯은 배경 투명도를 0으로 저장
                        mBackgroundAlpha = 0f
                        // The default widget is saved with alpha 0, and the field is set to 0 too,
                        // so this build already skips the background image.
                        jsonObject.addProperty("backgroundAlpha", mBackgroundAlpha)
                        jsonObject.addProperty("isWhiteFontColor", isWhiteFontColor)
                        preferences.preferencesEditor.putString(settingKey, jsonObject.toString()).apply()
                    }

                }
            }

        } catch (e: Exception) {
            // A failure part-way leaves the fields that were assigned before the exception. For
            // example, a bad alpha value keeps the new colour type and font colour.
            LogUtil.printStackTrace(e)
        }
    }

}
