/*
 * Coordinates getting weather for one stored place: for the current-place key it finds the device
 * location, turns it into an address through requestKoreanGeocode or GeocodeCoroutine, requests
 * screen or detail forecasts from the API, saves them through WeatherDbManager and hands the
 * stored copy to listeners. Control runs getWeatherData, a location source, onLocationSuccess, a
 * geocode step, updateWeatherData, fetchScreenWeather or fetchDetailWeather, insertDBWeatherData
 * and finally the listener. Mutable fields (coordinates, addressText, isUpdate, placeKey,
 * timeZone) carry state between these asynchronous steps, so initPlace must have run first, which
 * the init block ensures. Failed steps fall back to updateWeatherData or the notify failure
 * methods, which report stored data with success false. Listeners are held in fields and read only
 * when each callback fires.
 */
package com.valdavia.weatherlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.coroutine.GeocodeCoroutine
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.ApiResponse
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.data.WeatherDetailData
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.interfaces.OnAirflowDataListener
import com.valdavia.weatherlibrary.interfaces.OnFineDustDataListener
import com.valdavia.weatherlibrary.interfaces.OnLocationListener
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.place.PlaceRetrofitClient
import com.valdavia.weatherlibrary.umbrella.UmbrellaNotifier
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.LocationHelper
import com.valdavia.weatherlibrary.util.TimezoneHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherLocationService
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabaseHolder
import com.valdavia.weatherlibrary.util.WeatherUtil
import java.util.Locale
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 날씨 데이터 매니저
 */
class WeatherManager(
    val context: Context,
    val isDetail: Boolean,
    placeKey: String?
) {
    /**
     * Database helper for place records, stored forecasts, dust data and the update-time checks
     * that decide whether a new request is needed.
     */
    val localDb = WeatherDbManager.getInstance(context)
    val weatherUtil = WeatherUtil.getInstance()
    /**
     * Key of the place record this manager reads and writes; the default is replaced in init
     * through initPlace, and only the value "curPlaceKey" (any case) makes getWeatherData look up
     * the live device location.
     */
    @JvmField
    var placeKey = "curPlaceKey"

    /**
     * Assigned during construction by initPreferences; setScreenWeatherReportClose dereferences it
     * with !!.
     */
    var prefsEditor: SharedPreferences.Editor? = null
    /**
     * Handler and runnable are created only by getWeatherData for the current-place key; the
     * runnable is posted for 7 seconds when a location request starts and removed by
     * clearExpiredTimer, so onExpired runs only when no location callback arrives in time.
     */
    var expiredHandler: Handler? = null
    var expiredRunnable: Runnable? = null
    /**
     * Assigned only by startLocationProvider and stopped by onExpired; it stays null when
     * LocationHelper is used instead.
     */
    var locationProvider: WeatherLocationService? = null
    /**
     * Broadcast fallback used after a successful fetch when notiListener is not set.
     */
    var notiManager: WeatherNotiManager? = null
    var weatherListener: OnWeatherDataListener? = null
    /**
     * Set by getForceWeatherData; when present it is told of success or failure instead of the
     * local broadcast being sent.
     */
    var notiListener: OnNotiWeatherListener? = null
    /**
     * Zone id such as "Asia/Seoul", taken from the stored place or from TimezoneHelper for a new
     * position; "Asia/Seoul" turns on grid coordinates and narrows the detail scope, and
     * getTimeZone reads an empty value as "Asia/Seoul".
     */
    @JvmField
    var timeZone: String? = null
    /**
     * Coordinates of the place; 0.0 for both together with an empty addressText means no usable
     * location, which updateWeatherData treats as nothing to fetch.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Grid coordinates from weatherUtil.convertXY or the stored place, set only when the zone is
     * "Asia/Seoul"; otherwise they keep their earlier value, initially 0, and are still passed to
     * the database.
     */
    var dfsX: Int = 0
    var dfsY: Int = 0
    /**
     * Address attached to every result read back from the database; each geocode step compares its
     * new address with this one and sets isUpdate when they differ.
     */
    var addressText: String? = null
    /**
     * Set by getWeatherData; when true it makes isUpdateRequired true, skips the distance
     * shortcuts in onLocationSuccess, bypasses the stored dust list and allows the error dialogs.
     */
    var isUpdate: Boolean = false
    /**
     * Marks that onLocationSuccess has already restarted the location flow once after a network
     * change; nothing in this class resets it, so that restart happens at most once per instance.
     */
    var isRetry: Boolean = false
    /**
     * Stored record for placeKey loaded by initPlace; onLocationSuccess measures distance from its
     * coordinates and compares its IP address and network type.
     */
    var placeData: Place? = null
    /**
     * Captured in onLocationSuccess and saved with the current place, so the next run can tell
     * whether the network changed.
     */
    var ipAddress: String? = null
    var networkInfo: String? = null
    /**
     * Uses the key WeatherDbManager reports as the screen place; a null or blank value becomes
     * "curPlaceKey" in init.
     */
    constructor(
        context: Context,
        isDetail: Boolean
    ) : this(context, isDetail, WeatherDbManager.getInstance(context).screenPlaceKey)

    /**
     * Null or blank keys map to "curPlaceKey", so initPlace always receives a non-empty key during
     * construction.
     */
    init {
        if (placeKey.isNullOrBlank()) {
            initPreferences("curPlaceKey")
        } else {
            initPreferences(placeKey)
        }
    }

    /**
     * 위치정보 데이터 만료 시 처리
     */
    private fun onExpired() {
        // Runs when the expiry runnable fires before any location callback: the update proceeds
        // with the coordinates already held (stored place or zeros), then provider updates are
        // stopped.
        updateWeatherData()
        locationProvider?.stopLocationUpdates()
    }

    private fun dismissDialog(errorAlertDialog: ThemedAlertDialog, view: View) {
        errorAlertDialog.dismiss()
    }

    private fun openLocationSettings(errorAlertDialog: ThemedAlertDialog, view: View) {
        // Opens the system location settings screen by its action string, then closes the dialog.
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        intent.addCategory("android.intent.category.DEFAULT")
        context.startActivity(intent)
        errorAlertDialog.dismiss()
    }

    private fun dismissAlert(alertDialog: ThemedAlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * 상세 날씨 정보 요청
     */
    fun fetchDetailWeather() {
        // The request carries the app key, the held coordinates and the device locale; each
        // optional array is built in its own try block, so a failure reading favorites still
        // leaves the scope list in place and the request is sent either way.
        val requestObj = JsonObject().apply {
            addProperty("appKey", ConfigManager.getInstance(context).appKey)
            addProperty("lat", latitude)
            addProperty("lng", longitude)
            addProperty("langCode", Locale.getDefault().language)
            addProperty("countryCode", Locale.getDefault().country)
            try {
                // Favorite index ids go into the fvrIndices array; the key is left out entirely
                // when there are no favorites.
                val favorites = WeatherSettingDatabaseHolder.getInstance(context).indicesIndexFavorites
                if (favorites.isNotEmpty()) {
                    val favoriteIndexIds = ArrayList<String?>()
                    for (fav in favorites) {
                        favoriteIndexIds.add(fav.indexId)
                    }
                    val favoriteIdArray = Gson().toJsonTree(favoriteIndexIds).asJsonArray
                    add("fvrIndices", favoriteIdArray)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            try {
                // CLOTHING is always requested, AIR_QUALITY unless the zone is "Asia/Seoul",
                // POLLEN only for "Asia/Tokyo": Tokyo gives [CLOTHING, AIR_QUALITY, POLLEN], Seoul
                // gives [CLOTHING], and a null zone gives [CLOTHING, AIR_QUALITY].
                val scopeList = ArrayList<String>()
                scopeList.add("CLOTHING")
                if (timeZone != "Asia/Seoul") {
                    scopeList.add("AIR_QUALITY")
                }
                if (timeZone == "Asia/Tokyo") {
                    scopeList.add("POLLEN")
                }
                val scopeArray = Gson().toJsonTree(scopeList).asJsonArray
                add("scope", scopeArray)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        LogUtil.e("WeatherLibrary", "WeatherLibraryManager > getDetailWeatherData > requestObj : $requestObj")
        val call = ApiClient.getInstance().service.getDetailWeatherForecastGlobal(requestObj)
        // Taken before enqueue, so the requestTime stamped on minuteCast is the send time rather
        // than the arrival time.
        val startTime = System.currentTimeMillis()
        call.enqueue(object : Callback<WeatherDetailData?> {
            override fun onResponse(
                call: Call<WeatherDetailData?>,
                response: Response<WeatherDetailData?>
            ) {
                try {
                    if (response.isSuccessful && response.body() != null) {
                        val weatherData = response.body()!!
                        // Only a resultCode of exactly "0000" counts as success; any other code,
                        // including an empty one, ends in notifyDetailFailure with stored data.
                        if (!TextUtils.isEmpty(weatherData.resultCode) && "0000" == weatherData.resultCode) {
                            val minuteCast = weatherData.minuteCast
                            // requestTime is added only when minuteCast exists and is not an empty
                            // JSON object.
                            if (minuteCast != null && !JsonHelper.getInstance().isJsonEmpty(minuteCast)) {
                                minuteCast.addProperty("requestTime", startTime)
                            }
                            // With an empty place key nothing is stored: min and max are widened
                            // in memory and the raw response goes to the listener without
                            // addressText and without any noti notice. Otherwise the data is saved
                            // and the listener receives the copy read back from the database with
                            // addressText set.
                            if (TextUtils.isEmpty(placeKey)) {
                                var curTemp = weatherData.curTemp
                                var minTemp = weatherData.minTemp
                                var maxTemp = weatherData.maxTemp
                                // Only temperatures above -100 take part; for example cur 12, min
                                // 14, max 20 becomes min 12, max 20, and cur 25 with the same
                                // range becomes max 25.
                                if (curTemp > -100f) {
                                    if (minTemp > -100f && curTemp < minTemp) {
                                        minTemp = curTemp
                                        weatherData.minTemp = minTemp
                                    }
                                    if (maxTemp > -100f && curTemp > maxTemp) {
                                        maxTemp = curTemp
                                        weatherData.maxTemp = maxTemp
                                    }
                                }
                                // A sensible temperature not above -100 is recomputed from the
                                // current temperature and wind speed.
                                if (weatherData.sensibleTemperature <= -100f) {
                                    curTemp = weatherUtil.getSensibleTemperature(
                                        weatherData.curTemp,
                                        weatherData.curWindSpeed
                                    )
                                    weatherData.sensibleTemperature = curTemp
                                }
                                if (weatherListener != null) {
                                    weatherListener?.onResponse(true, weatherData)
                                }
                            } else {
                                insertDBWeatherData(weatherData, placeKey)
                                if (weatherListener != null) {
                                    weatherListener?.onResponse(true, getWeatherDataForDetail())
                                }
                                // A set notiListener replaces the local broadcast; without one,
                                // notiManager broadcasts the update.
                                if (notiListener != null) {
                                    notiListener?.onResponse(true)
                                } else {
                                    notiManager?.sendLocalBroadcast(context)
                                }
                            }
                        } else {
                            LogUtil.e(
                                TAG,
                                "Error Result Message : " + weatherData.resultMsg
                            )
                            notifyDetailFailure()
                        }
                    } else {
                        notifyDetailFailure()
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    notifyDetailFailure()
                }
            }

            // Network or conversion failures also fall back to the stored detail data.
            override fun onFailure(call: Call<WeatherDetailData?>, t: Throwable) {
                notifyDetailFailure()
                LogUtil.printStackTrace(t)
            }
        })
    }

    /**
     * 구글 역 지오코드 주소 요청
     */
    fun requestGoogleGeocode() {
        // Starts the reverse lookup for the held coordinates, then registers result and cancel
        // listeners on GeocodeCoroutine and starts a 10-second GeocodeTimer; both listeners end in
        // updateWeatherData, so the weather request goes ahead whether or not an address is found.
        GeocodeCoroutine.fromLocationTask(context, latitude, longitude)
        GeocodeCoroutine.setGeocodeResultListener(object : GeocodeCoroutine.Companion.OnResultListener {
            override fun onResult(addresses: List<Address>) {
                try {
                    // The first loop formats Korean-region addresses and, on a Korean-language
                    // device, looks for Korean-text names; the later loops take any usable field,
                    // and the last resort is the first address line of the first result. Each pass
                    // stops at its first non-empty result.
                    if (addresses.size > 0) {
                        val builder = StringBuilder()
                        var foundAddress: String? = null
                        for (address in addresses) {
                            val countryCode = address.getCountryCode()
                            val googleGeocodeResult = address.getAddressLine(0)
                            LogUtil.e(
                                TAG,
                                "googleGeocodeResult : $googleGeocodeResult}"
                            )
                            // An address with no country code or with code KR is formatted as a
                            // Korean region string and ends the first loop, even when that string
                            // turns out empty; an empty result still lets the later passes run.
                            if (TextUtils.isEmpty(countryCode) || "KR".equals(countryCode, ignoreCase = true)) {
                                var adminArea =
                                    if (address.adminArea != null) address.adminArea else ""
                                var locality =
                                    if (address.locality != null) address.locality else ""
                                var subLocality =
                                    if (address.subLocality != null) address.subLocality else ""
                                // 세종특별자치시로 표시할 주소
                                if (!TextUtils.isEmpty(googleGeocodeResult) && (
                                        googleGeocodeResult.contains("연기군") ||
                                        googleGeocodeResult.contains("공주시 장기면") ||
                                        googleGeocodeResult.contains("청원군 부용면") ||
                                        googleGeocodeResult.contains("공주시 반포면 원봉리") ||
                                        googleGeocodeResult.contains("공주시 반포면 도남리") ||
                                        googleGeocodeResult.contains("공주시 반포면 성강리") ||
                                        googleGeocodeResult.contains("공주시 반포면 국곡리") ||
                                        googleGeocodeResult.contains("공주시 반포면 봉암리") ||
                                        googleGeocodeResult.contains("공주시 의당면 태산리") ||
                                        googleGeocodeResult.contains("공주시 의당면 용암리") ||
                                        googleGeocodeResult.contains("공주시 의당면 송학리") ||
                                        googleGeocodeResult.contains("공주시 의당면 용현리") ||
                                        googleGeocodeResult.contains("공주시 의당면 송정리"))
                                ) {
                                    // An address line containing any listed fragment is replaced
                                    // whole by this single name, and the component fields are
                                    // ignored.
                                    builder.append("세종특별자치시")
                                } else {
                                    // Otherwise "여주군" is rewritten to "여주시" in each component
                                    // before the parts are joined.
                                    if (!TextUtils.isEmpty(adminArea)) {
                                        if (adminArea.contains("여주군")) {
                                            adminArea = adminArea.replace("여주군", "여주시")
                                        }
                                    }
                                    if (!TextUtils.isEmpty(locality)) {
                                        if (locality.contains("여주군")) {
                                            locality = locality.replace("여주군", "여주시")
                                        }
                                    }
                                    if (!TextUtils.isEmpty(subLocality)) {
                                        if (subLocality.contains("여주군")) {
                                            subLocality = subLocality.replace("여주군", "여주시")
                                        }
                                    }
                                    // With subLocality, it is prefixed by locality (and adminArea
                                    // when it differs) or by whichever of the two exists; without
                                    // it, adminArea plus locality, dropping locality when equal;
                                    // else the one present. For example admin A, locality A, sub C
                                    // gives "A C"; admin A, locality B, no sub gives "A B"; admin
                                    // A, locality A, no sub gives "A ", which the trim below
                                    // reduces to "A".
                                    if (!TextUtils.isEmpty(subLocality)) {
                                        if (!TextUtils.isEmpty(locality) && !TextUtils.isEmpty(adminArea)) {
                                            if (adminArea != locality) {
                                                builder.append(adminArea)
                                                builder.append(" ")
                                            }
                                            builder.append(locality)
                                            builder.append(" ")
                                        } else if (!TextUtils.isEmpty(locality)) {
                                            builder.append(locality)
                                            builder.append(" ")
                                        } else if (!TextUtils.isEmpty(adminArea)) {
                                            builder.append(adminArea)
                                            builder.append(" ")
                                        }
                                        builder.append(subLocality)
                                    } else if (!TextUtils.isEmpty(adminArea) && !TextUtils.isEmpty(locality)) {
                                        builder.append(adminArea)
                                        builder.append(" ")
                                        if (adminArea != locality) {
                                            builder.append(locality)
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(adminArea)) {
                                            builder.append(adminArea)
                                        } else if (!TextUtils.isEmpty(locality)) {
                                            builder.append(locality)
                                        }
                                    }
                                }
                                foundAddress = builder.toString()
                                // Removes the literal text "null" anywhere in the string, so
                                // "nullA B" becomes "A B", then trims spaces and control
                                // characters at both ends.
                                foundAddress = foundAddress.replace("null".toRegex(), "")
                                foundAddress = foundAddress.trim { it <= ' ' }
                                // A changed address sets isUpdate, so isUpdateRequired turns true
                                // and the following updateWeatherData fetches fresh data.
                                if (foundAddress != addressText) {
                                    isUpdate = true
                                }
                                addressText = foundAddress
                                break
                            }

                            // For other countries this loop looks only for Korean-language names,
                            // and only when the device language is Korean; other locales move on
                            // to the later passes.
                            if (Locale.KOREAN.language != Locale.getDefault().language) {
                                continue
                            }
                            val adminArea = if (address.adminArea != null) address.adminArea else ""
                            val subAdminArea = if (address.subAdminArea != null) address.subAdminArea else ""
                            val locality = if (address.locality != null) address.locality else ""
                            val subLocality = if (address.subLocality != null) address.subLocality else ""
                            // Hong Kong results use the whole address line when it is entirely
                            // Korean text; Philippine results prefer locality over subLocality;
                            // the rest prefer subLocality. A field qualifies when it is non-empty,
                            // lacks "Unnamed" and is not made only of digits and hyphens, so
                            // "12-3" is rejected. Only the first qualifying field is tested for
                            // Korean text; if it fails, nothing is chosen from that address.
                            if ("HK".equals(countryCode, ignoreCase = true) && !TextUtils.isEmpty(
                                    googleGeocodeResult
                                ) && weatherUtil.isFullKorean(googleGeocodeResult) && !googleGeocodeResult.contains("Unnamed") && !Pattern.matches(
                                    "^[0-9-]*$",
                                    googleGeocodeResult
                                )
                            ) {
                                foundAddress = googleGeocodeResult
                            } else if ("PH".equals(countryCode, ignoreCase = true)) {
                                if (!TextUtils.isEmpty(locality) && !locality.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        locality
                                    )
                                ) {
                                    if (weatherUtil.isProbablyKorean(locality)) {
                                        foundAddress = locality.trim { it <= ' ' }
                                    }
                                } else if (!TextUtils.isEmpty(subLocality) && !subLocality.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        subLocality
                                    )
                                ) {
                                    if (weatherUtil.isProbablyKorean(subLocality)) {
                                        foundAddress = subLocality.trim { it <= ' ' }
                                    }
                                } else if (!TextUtils.isEmpty(subAdminArea) && !subAdminArea.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        subAdminArea
                                    )
                                ) {
                                    if (weatherUtil.isProbablyKorean(subAdminArea)) {
                                        foundAddress = subAdminArea.trim { it <= ' ' }
                                    }
                                } else if (!TextUtils.isEmpty(adminArea) && !adminArea.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        adminArea
                                    )
                                ) {
                                    if (weatherUtil.isProbablyKorean(adminArea)) {
                                        foundAddress = adminArea.trim { it <= ' ' }
                                    }
                                }
                            } else if (!TextUtils.isEmpty(subLocality) && !subLocality.contains("Unnamed") && !Pattern.matches(
                                    "^[0-9-]*$",
                                    subLocality
                                )
                            ) {
                                if (weatherUtil.isProbablyKorean(subLocality)) {
                                    foundAddress = subLocality.trim { it <= ' ' }
                                }
                            } else if (!TextUtils.isEmpty(locality) && !locality.contains("Unnamed") && !Pattern.matches(
                                    "^[0-9-]*$",
                                    locality
                                )
                            ) {
                                if (weatherUtil.isProbablyKorean(locality)) {
                                    foundAddress = locality.trim { it <= ' ' }
                                }
                            } else if (!TextUtils.isEmpty(subAdminArea) && !subAdminArea.contains("Unnamed") && !Pattern.matches(
                                    "^[0-9-]*$",
                                    subAdminArea
                                )
                            ) {
                                if (weatherUtil.isProbablyKorean(subAdminArea)) {
                                    foundAddress = subAdminArea.trim { it <= ' ' }
                                }
                            } else if (!TextUtils.isEmpty(adminArea) && !adminArea.contains("Unnamed") && !Pattern.matches(
                                    "^[0-9-]*$",
                                    adminArea
                                )
                            ) {
                                if (weatherUtil.isProbablyKorean(adminArea)) {
                                    foundAddress = adminArea.trim { it <= ' ' }
                                }
                            }
                            if (!TextUtils.isEmpty(foundAddress)) {
                                break
                            }
                        }
                        // The second pass ignores language: Hong Kong tries the street
                        // (thoroughfare) first, Mexico skips subLocality, and then subLocality,
                        // locality, subAdminArea and adminArea are tried in order with the same
                        // filter.
                        if (TextUtils.isEmpty(foundAddress)) {
                            for (address in addresses) {
                                val countryCode = address.getCountryCode()
                                val adminArea = if (address.adminArea != null) address.adminArea else ""
                                val subAdminArea = if (address.subAdminArea != null) address.subAdminArea else ""
                                val locality = if (address.locality != null) address.locality else ""
                                val subLocality = if (address.subLocality != null) address.subLocality else ""
                                val thoroughfare = if (address.thoroughfare != null) address.thoroughfare else ""
                                if ("HK".equals(countryCode, ignoreCase = true) && !TextUtils.isEmpty(
                                        thoroughfare
                                    ) && !thoroughfare.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        thoroughfare
                                    )
                                ) {
                                    foundAddress = thoroughfare.trim { it <= ' ' }
                                } else if (!"MX".equals(countryCode, ignoreCase = true) && !TextUtils.isEmpty(
                                        subLocality
                                    ) && !subLocality.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        subLocality
                                    )
                                ) {
                                    foundAddress = subLocality.trim { it <= ' ' }
                                } else if (!TextUtils.isEmpty(locality) && !locality.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        locality
                                    )
                                ) {
                                    foundAddress = locality.trim { it <= ' ' }
                                } else if (!TextUtils.isEmpty(subAdminArea) && !subAdminArea.contains(
                                        "Unnamed"
                                    ) && !Pattern.matches("^[0-9-]*$", subAdminArea)
                                ) {
                                    foundAddress = subAdminArea.trim { it <= ' ' }
                                } else if (!TextUtils.isEmpty(adminArea) && !adminArea.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        adminArea
                                    )
                                ) {
                                    foundAddress = adminArea.trim { it <= ' ' }
                                }
                                if (!TextUtils.isEmpty(foundAddress)) {
                                    break
                                }
                            }
                        }
                        // The third pass drops subLocality and takes locality, subAdminArea or
                        // adminArea from any result.
                        if (TextUtils.isEmpty(foundAddress)) {
                            for (address in addresses) {
                                val adminArea = if (address.adminArea != null) address.adminArea else ""
                                val subAdminArea = if (address.subAdminArea != null) address.subAdminArea else ""
                                val locality = if (address.locality != null) address.locality else ""
                                if (!TextUtils.isEmpty(locality) && !locality.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        locality
                                    )
                                ) {
                                    foundAddress = locality.trim { it <= ' ' }
                                } else if (!TextUtils.isEmpty(subAdminArea) && !subAdminArea.contains(
                                        "Unnamed"
                                    ) && !Pattern.matches("^[0-9-]*$", subAdminArea)
                                ) {
                                    foundAddress = subAdminArea.trim { it <= ' ' }
                                } else if (!TextUtils.isEmpty(adminArea) && !adminArea.contains("Unnamed") && !Pattern.matches(
                                        "^[0-9-]*$",
                                        adminArea
                                    )
                                ) {
                                    foundAddress = adminArea.trim { it <= ' ' }
                                }
                                if (!TextUtils.isEmpty(foundAddress)) {
                                    break
                                }
                            }
                        }
                        // Last resort is the first address line of the first result, taken without
                        // the filter.
                        if (TextUtils.isEmpty(foundAddress)) {
                            try {
                                foundAddress = addresses[0].getAddressLine(0)
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                        // The chosen address, even an empty one, replaces addressText; a non-empty
                        // one is saved to the current-place record with coordinates, grid values
                        // and network info, while an empty one shows the no-address dialog only
                        // when isUpdate is set.
                        if (foundAddress != addressText) {
                            isUpdate = true
                        }
                        addressText = foundAddress
                        if (!TextUtils.isEmpty(addressText)) {
                            localDb.updateCurPlaceData(addressText, latitude, longitude, dfsX, dfsY, null, ipAddress, networkInfo)
                        } else if (isUpdate) {
                            showNoDataDialog()
                        }
                    } else {
                        // No results at all: the same dialog rule applies and addressText is left
                        // as it was.
                        if (isUpdate) {
                            showNoDataDialog()
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                } finally {
                    // Runs after success, empty results and exceptions alike, so the weather
                    // update always follows the geocode result.
                    updateWeatherData()
                }
            }
        })
        // A cancel skips address resolution and goes straight to the weather update with the
        // previous addressText.
        GeocodeCoroutine.setGeocodeCancelListener(object : GeocodeCoroutine.Companion.OnCancelListener {
            override fun onCancel() {
                if (isUpdate) {
                    showNoDataDialog()
                }
                updateWeatherData()
            }
        })
        // 10,000 ms in total with a check every 1,000 ms.
        GeocodeTimer((10 * 1000).toLong(), 1000).start()
    }

    /**
     * 지오코드 작업 제한 시간 타이머
     */
    class GeocodeTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Reached only when no tick stopped the timer, meaning the job still looked active at
         * every check; it then cancels the job.
         */
        override fun onFinish() {
            try {
                GeocodeCoroutine.cancelJob()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        /**
         * Each second the timer stops itself once the job is no longer active, was cancelled or
         * has completed, so onFinish does not cancel a job already seen to have ended.
         */
        override fun onTick(millisUntilFinished: Long) {
            try {
                if (!GeocodeCoroutine.isActive()) {
                    this.cancel()
                }
                if (GeocodeCoroutine.isCanceled()) {
                    this.cancel()
                }
                if (GeocodeCoroutine.isCompleted()) {
                    this.cancel()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * 위치정보제공자 시작
     */
    fun startLocationManager() {
        // Location path through LocationHelper, used when the Play services check picks it or
        // fails. The expiry runnable is posted first, and both callbacks clear it, so onExpired
        // does not also run once a callback arrives in time.
        LogUtil.e("WeatherLibrary", "WeatherLibraryManager > getLocationManager")
        try {
            // Posting happens only when getWeatherData created the handler and runnable; after
            // clearExpiredTimer the handler is null and nothing is posted.
            if (expiredHandler != null && expiredRunnable != null) {
                expiredHandler?.postDelayed(expiredRunnable!!, (7 * 1000).toLong())
            }
            val locationService = LocationHelper(context)
            locationService.setOnLocationListener(object : OnLocationListener {
                override fun onFailure() {
                    clearExpiredTimer()
                    // The settings dialog appears only when isUpdate is set and the context is an
                    // Activity that is not finishing; the weather update runs either way, with the
                    // stored place or zero coordinates.
                    if (isUpdate && context is Activity && !context.isFinishing) {
                        showLocationErrorDialog()
                    }
                    updateWeatherData()
                }

                override fun onSuccess(latitude: Double, longitude: Double) {
                    clearExpiredTimer()
                    onLocationSuccess(latitude, longitude)
                }
            })
            locationService.getLocation(isUpdate)
        } catch (e: Exception) {
            // Any exception while starting the lookup is handled like a failed location result.
            clearExpiredTimer()
            updateWeatherData()
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 만료 타이머 제거
     */
    fun clearExpiredTimer() {
        // Removes the pending expiry runnable and drops the handler, so later start calls no
        // longer post it; the runnable reference itself is kept.
        try {
            LogUtil.e("WeatherLibrary", "WeatherLibraryManager > removeExpiredHandler")
            if (expiredHandler != null) {
                if (expiredRunnable != null) {
                    expiredHandler?.removeCallbacks(expiredRunnable!!)
                }
                expiredHandler = null
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 위치정보 확인 권한 다이어로그
     */
    fun showLocationErrorDialog() {
        try {
            val errorAlertDialog = ThemedAlertDialog(context, true)
            val msg = context.getString(R.string.weatherlib_dialog_location_error_msg)
            errorAlertDialog.setMessage(msg)
            // The negative button only closes the dialog; the positive one opens the system
            // location settings.
            errorAlertDialog.setNegativeButton(
                context.getString(R.string.weatherlib_dialog_btn_text2),
                { view -> dismissDialog(errorAlertDialog, view) })
            errorAlertDialog.setPositiveButton(
                context.getString(R.string.weatherlib_dialog_btn_text4),
                { view -> openLocationSettings(errorAlertDialog, view) })
            errorAlertDialog.show()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 주소 확인 불가 다이어로그
     */
    fun showNoDataDialog() {
        // Only an Activity that is not finishing can host the dialog; other contexts skip it
        // without notice.
        if (context is Activity) {
            try {
                if (!context.isFinishing) {
                    val alertDialog = ThemedAlertDialog(context, this.isDetail)
                    val msg = context.getString(R.string.weatherlib_dialog_msg_text2)
                    alertDialog.setMessage(msg)
                    alertDialog.setPositiveButton(
                        context.getString(R.string.weatherlib_dialog_btn_text4),
                        { view -> dismissAlert(alertDialog, view) })
                    alertDialog.show()
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * 위치정보제공자 시작
     */
    fun startLocationProvider() {
        // Same flow as startLocationManager but with WeatherLocationService, kept in
        // locationProvider so onExpired can stop its updates.
        LogUtil.e("WeatherLibrary", "WeatherLibraryManager > getLocationProviderClient")
        try {
            if (expiredHandler != null && expiredRunnable != null) {
                LogUtil.e("WeatherLibrary", "WeatherLibraryManager > ExpiredHandler Start")
                expiredHandler?.postDelayed(expiredRunnable!!, (7 * 1000).toLong())
            }
            locationProvider = WeatherLocationService(context)
            locationProvider?.setOnLocationListener(object : OnLocationListener {
                override fun onFailure() {
                    LogUtil.e(
                        "WeatherLibrary",
                        "WeatherLibraryManager > getLocationProviderClient > mLocationService > onFailure"
                    )
                    clearExpiredTimer()
                    // When isUpdate is set and the Activity is alive,
                    // weatherUtil.checkedLocationOnOff receives a LocationDialogListener bound to
                    // this manager; errors there are logged and do not block the update that
                    // follows.
                    if (isUpdate && context is Activity && !context.isFinishing) {
                        try {
                            weatherUtil.checkedLocationOnOff(
                                context,
                                LocationDialogListener(this@WeatherManager)
                            )
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                    updateWeatherData()
                }

                override fun onSuccess(latitude: Double, longitude: Double) {
                    LogUtil.e(
                        "WeatherLibrary",
                        "WeatherLibraryManager > getLocationProviderClient > mLocationService > onSuccess"
                    )
                    clearExpiredTimer()
                    onLocationSuccess(latitude, longitude)
                }
            })
            // locationProvider was assigned just above, which the !! relies on.
            locationProvider!!.getLocation(isUpdate)
        } catch (e: Exception) {
            clearExpiredTimer()
            updateWeatherData()
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 위치정보 제공 성공
     */
    fun onLocationSuccess(lat: Double, lng: Double) {
        LogUtil.e(
            TAG,
            "WeatherLibraryManager > onLocationSuccess > latitude : " + lat + ", longitude : " + lng
        )
        try {
            // The zone comes from the coordinates; only for "Asia/Seoul" is the position also
            // converted to grid X/Y, otherwise dfsX and dfsY keep their earlier values.
            timeZone = TimezoneHelper.latLngToTimezoneString(lat, lng)
            val isSeoul = (timeZone == "Asia/Seoul")
            if (isSeoul) {
                val gridXY = weatherUtil.convertXY(lat, lng)
                dfsX = gridXY[0]
                dfsY = gridXY[1]
            }
            latitude = lat
            longitude = lng
            try {
                // Distance in metres from the stored place to the new position; with no stored
                // place the reference point is 0,0, far from most real positions, so geocoding
                // follows.
                val locationA = Location("point A")
                locationA.latitude = if (placeData != null) placeData!!.latitude else 0.0
                locationA.longitude = if (placeData != null) placeData!!.longitude else 0.0
                val locationB = Location("point B")
                locationB.latitude = this.latitude
                locationB.longitude = this.longitude
                val distance = locationA.distanceTo(locationB)
                // Shortcuts apply only when isUpdate is false. If data is due and no retry
                // happened yet, a changed or missing IP or network type within 150 m restarts the
                // flow once as a forced update; otherwise a position within 20 m reuses the stored
                // address. If data is not due, any position within 150 m reuses it. Example: data
                // due, retry used, 50 m away, so the address is looked up again; data not due, 100
                // m away, stored address kept.
                if (!isUpdate) {
                    val updateRequired = isUpdateRequired
                    if (updateRequired) {
                        try {
                            if (!isRetry) {
                                ipAddress = weatherUtil.getIpAddress(context)
                                networkInfo = weatherUtil.getNetworkInfo(context)
                                // An empty stored IP or network type counts as changed, just like
                                // a differing value.
                                if (TextUtils.isEmpty(if (placeData != null) placeData!!.ipAddress else null) || ipAddress != (if (placeData != null) placeData!!.ipAddress else null) || TextUtils.isEmpty(
                                        if (placeData != null) placeData!!.networkType else null
                                    ) || networkInfo != (if (placeData != null) placeData!!.networkType else null)
                                ) {
                                    if (distance < 150f) {
                                        isRetry = true
                                        // getWeatherData(true) sets isUpdate and starts location
                                        // again; isRetry, set just before, keeps this from
                                        // repeating.
                                        getWeatherData(true)
                                        return
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                        if (distance < 20f) {
                            // Reuses the stored address without geocoding; the update is due here,
                            // so updateWeatherData fetches as long as some location is known.
                            addressText = if (placeData != null) placeData!!.address else null
                            updateWeatherData()
                            return
                        }
                    } else {
                        if (distance < 150f) {
                            // The update is not due here, so updateWeatherData ends in the failure
                            // callback that hands back stored data.
                            addressText = if (placeData != null) placeData!!.address else null
                            updateWeatherData()
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        try {
            // Korean-language devices try requestKoreanGeocode first, which falls back to
            // requestGoogleGeocode; other locales go straight to requestGoogleGeocode. Both paths
            // end in updateWeatherData.
            if ((Locale.getDefault().language == Locale("ko").language)) {
                requestKoreanGeocode(this.latitude, this.longitude)
            } else {
                requestGoogleGeocode()
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 한국 브이월드 지오코드 주소 요청
     */
    fun requestKoreanGeocode(lat: Double, lng: Double) {
        // The service takes longitude first: lat 37.5, lng 127.0 gives "127.0,37.5".
        val point = lng.toString() + "," + lat

        val call = PlaceRetrofitClient.getInstance().service.getGeocoderAddress(point)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                try {
                    var resultAddress: String? = null
                    if (response.isSuccessful && response.body() != null) {
                        // Expected body: response.status equal to "OK" in any case, and
                        // response.result[0].structure with level1 and level2, joined by a space
                        // into the address.
                        if (response.body()?.has("response") == true) {
                            val vWorldGeocodeAddress = JsonHelper.getInstance().getAsJsonObject(response.body()!!, "response")
                            val vWorldGeocodeAddressStr = vWorldGeocodeAddress?.toString() ?: ""
                            LogUtil.e(
                                TAG,
                                "VWorldGeocodeAddress : " + vWorldGeocodeAddressStr + "}"
                            )
                            if (vWorldGeocodeAddress != null && vWorldGeocodeAddress.has("status")) {
                                if (("OK").equals(vWorldGeocodeAddress.get("status").asString, true)) {
                                    val result = JsonHelper.getInstance().getAsJsonArray(vWorldGeocodeAddress, "result")
                                    if (result != null && result.size() > 0) {
                                        val resultObj = result[0].asJsonObject
                                        val structure =
                                            JsonHelper.getInstance().getAsJsonObject(resultObj, "structure")
                                        if (structure != null) {
                                            val address =
                                                JsonHelper.getInstance()
                                                    .getAsString(structure, "level1") +
                                                        " " +
                                                        JsonHelper.getInstance().getAsString(structure, "level2")
                                            resultAddress = address
                                            // A non-empty address replaces addressText, sets
                                            // isUpdate when it changed so the fetch goes ahead,
                                            // and is saved to the current-place record.
                                            if (address.isNotEmpty()) {
                                                if (address != addressText) {
                                                    isUpdate = true
                                                }
                                                addressText = address
                                                localDb.updateCurPlaceData(
                                                    addressText,
                                                    latitude,
                                                    longitude,
                                                    dfsX,
                                                    dfsY,
                                                    null,
                                                    ipAddress,
                                                    networkInfo
                                                )
                                            }
                                        }
                                    }
                                    // updateWeatherData is called here only when an address was
                                    // found; without one the requestGoogleGeocode path runs
                                    // instead and calls it itself.
                                    if (!TextUtils.isEmpty(resultAddress)) {
                                        updateWeatherData()
                                    }
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(resultAddress)) {
                        requestGoogleGeocode()
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    requestGoogleGeocode()
                }
            }

            override fun onFailure(
                call: Call<JsonObject>,
                t: Throwable
            ) {
                try {
                    requestGoogleGeocode()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    // The update runs directly only if starting the fallback throws.
                    updateWeatherData()
                }
            }
        })
    }

    /**
     * 미세먼지 데이터 요청
     */
    fun getFineDustData(
        lat: Double,
        lng: Double,
        radius: Double,
        listener: OnFineDustDataListener?,
        isDb: Boolean,
        isPlace: Boolean
    ) {
        // With isDb, the dust list stored in the database is returned unless isUpdate is set,
        // fineDustUpdateTime reports true or nothing is stored; in those cases the country-wide
        // list is fetched, saved and returned. lat, lng and radius are used only by the radius
        // search in the other branch, whose reply FineDustCallback handles.
        if (isDb) {
            val stationList = WeatherDbManager.getInstance(context).fineDustData
            val isUpdateData = localDb.fineDustUpdateTime
            if (!isUpdate && !isUpdateData && stationList != null) {
                listener?.onSuccess(stationList)
            } else {
                val call = ApiClient.getInstance().service.getFineDustCountry()
                call.enqueue(object : Callback<ApiResponse?> {
                    override fun onResponse(
                        call: Call<ApiResponse?>,
                        response: Response<ApiResponse?>
                    ) {
                        try {
                            if (response.isSuccessful && response.body() != null) {
                                val air = response.body()
                                val stations = air?.stations
                                if (stations != null) {
                                    // The raw station JSON is saved before parsing, so a parse
                                    // failure still leaves the new data stored.
                                    WeatherDbManager.getInstance(context)
                                        .insertDustData(stations.toString())
                                    val dustStations = Gson().fromJson<ArrayList<AirQualityStation>?>(
                                        stations.toString(),
                                        object : TypeToken<ArrayList<AirQualityStation>?>() {}.type
                                    )
                                    if (listener != null && dustStations != null) {
                                        // For isPlace, the stored record for placeKey is inserted
                                        // at index 0 as a station with distance 0 carrying its own
                                        // dust values, temperature and sky code; this happens only
                                        // on the network path, the stored list is returned as is.
                                        if (isPlace) {
                                            val localPlace = WeatherDbManager.getInstance(context).getPlaceData(placeKey)
                                            if (localPlace != null) {
                                                val station = AirQualityStation()
                                                station.distance = 0.0
                                                station.lat = localPlace.latitude
                                                station.lng = localPlace.longitude
                                                station.stationName = localPlace.address
                                                station.pm10Value = localPlace.pm10Value
                                                station.pm10Grade = localPlace.pm10Grade
                                                station.pm25Value = localPlace.pm25Value
                                                station.pm25Grade = localPlace.pm25Grade
                                                station.temperature = localPlace.curTemp
                                                station.skyCode =
                                                    localPlace.weatherStateCode
                                                station.placeName = localPlace.placeName
                                                station.placeType = localPlace.placeType
                                                dustStations.add(0, station)
                                            }
                                        }
                                        listener.onSuccess(dustStations)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }

                    // Failures are only logged; the listener is not called.
                    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                        LogUtil.printStackTrace(t)
                    }
                })
            }
        } else {
            val requestObj = JsonObject().apply {
                addProperty("lat", lat)
                addProperty("lng", lng)
                addProperty("radius", radius)
            }
            ApiClient.getInstance().service.getFineDust(requestObj).enqueue(FineDustCallback(listener, isPlace, this))
        }
    }

    /**
     * 기류 데이터 요청
     */
    fun getAirflowData(listener: OnAirflowDataListener?) {
        // Reply handling lives in AirflowDataCallback, which receives the listener.
        val call = ApiClient.getInstance().service.getAirflow()
        call.enqueue(AirflowDataCallback(listener))
    }

    /**
     * 강제 데이터 요청
     */
    fun getForceWeatherData(listener: OnNotiWeatherListener?) {
        // Skips location, geocoding and the isUpdateRequired check and requests at once with the
        // held coordinates; the listener stays set for later fetches too.
        notiListener = listener
        if (isDetail) {
            fetchDetailWeather()
        } else {
            fetchScreenWeather()
        }
    }

    /**
     * 스크린용 날씨 정보 요청
     */
    fun fetchScreenWeather() {
        // Same request shape as the detail call, without favorites or scope.
        val requestObj = JsonObject()
        val language = Locale.getDefault().language

        val country = Locale.getDefault().country
        requestObj.addProperty("appKey", ConfigManager.getInstance(context).appKey)
        requestObj.addProperty("lat", latitude)
        requestObj.addProperty("lng", longitude)
        requestObj.addProperty("langCode", language)
        requestObj.addProperty("countryCode", country)
        LogUtil.e(
            "WeatherLibrary",
            "WeatherLibraryManager > getScreenWeatherData > requestObj : $requestObj"
        )

        val call = ApiClient.getInstance().service.getScreenWeatherForecastGlobal(requestObj)
        call.enqueue(object : Callback<WeatherData> {
            override fun onResponse(call: Call<WeatherData>, response: Response<WeatherData>) {
                try {
                    if (response.isSuccessful && response.body() != null) {
                        val weatherData = response.body()!!
                        // Success saves the data under placeKey and returns the stored copy with
                        // addressText; there is no empty-key branch here, so an empty key reaches
                        // insertDBWeatherData.
                        if (!TextUtils.isEmpty(weatherData.resultCode) && "0000" == weatherData.resultCode) {
                            insertDBWeatherData(weatherData, placeKey)
                            if (weatherListener != null) {
                                weatherListener?.onResponse(true, getWeatherDataForScreen())
                            }
                            if (notiListener != null) {
                                notiListener?.onResponse(true)
                            } else {
                                notiManager?.sendLocalBroadcast(context)
                            }
                        } else {
                            LogUtil.e(
                                TAG,
                                "Error Result Message : " + weatherData.resultMsg
                            )
                            notifyScreenFailure()
                        }
                    } else {
                        notifyScreenFailure()
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    notifyScreenFailure()
                }
            }

            override fun onFailure(call: Call<WeatherData>, t: Throwable) {
                notifyScreenFailure()
                LogUtil.printStackTrace(t)
            }
        })
    }

    /**
     * 데이터 업데이트 필요 체크
     */
    val isUpdateRequired: Boolean
        get() {
            // True for a forced update; otherwise the answer comes from localDb.getLastUpdateTime
            // for the current mode and key, read again on every access.
            if (isUpdate) {
                return true
            }
            return localDb.getLastUpdateTime(isDetail, placeKey)
        }

    /**
     * 날씨 데이터 업데이트
     */
    fun updateWeatherData() {
        LogUtil.e("WeatherLibrary", "WeatherLibraryManager > updateWeatherData")
        if (isDetail) {
            // Fetches only when an update is due and some location is known (a non-empty address
            // or any non-zero coordinate); otherwise the listener gets stored data with success
            // false. Example: no stored place, lat 0.0, lng 0.0 and no address means no request
            // even with isUpdate true.
            if (isUpdateRequired && (!TextUtils.isEmpty(addressText) || latitude != 0.0 || longitude != 0.0)) {
                fetchDetailWeather()
            } else {
                notifyDetailFailure()
            }
        } else {
            if (isUpdateRequired && (!TextUtils.isEmpty(addressText) || latitude != 0.0 || longitude != 0.0)) {
                fetchScreenWeather()
            } else {
                notifyScreenFailure()
            }
        }
    }

    /**
     * 환경설정 및 장소 초기화
     */
    fun initPreferences(placeKey: String) {
        // Must complete before setScreenWeatherReportClose, which needs prefsEditor.
        prefsEditor = WeatherPreferences.getInstance(context).preferencesEditor
        notiManager = WeatherNotiManager.getInstance()
        initPlace(placeKey)
    }

    /**
     * 선호장소 설정 초기화
     */
    fun initPlace(placeKey: String) {
        // Copies the stored place into the working fields; a missing record leaves them unchanged.
        this.placeKey = placeKey
        if (!TextUtils.isEmpty(this.placeKey)) {
            try {
                placeData = localDb.getPlaceData(this.placeKey)
                if (placeData != null) {
                    timeZone = placeData?.timezone
                    if (placeData != null) {
                        latitude = placeData?.latitude ?: 0.0
                    }
                    if (placeData != null) {
                        longitude = placeData?.longitude ?: 0.0
                    }
                    if (placeData != null) {
                        // For placeType "지역_검색_관광지" the place name is shown, falling back to the
                        // address when the name is null.
                        addressText = if ((placeData?.placeType == "지역_검색_관광지")) {
                            placeData?.placeName ?: placeData?.address
                        } else {
                            placeData?.address
                        }
                    }
                    // Grid coordinates are loaded only for the "Asia/Seoul" zone.
                    if ((timeZone == "Asia/Seoul")) {
                        if (placeData != null) {
                            dfsX = placeData?.dfsX ?: 0
                        }
                        if (placeData != null) {
                            dfsY = placeData?.dfsY ?: 0
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Replaces any earlier listener; requests already in flight report to the new one, since the
     * field is read when each callback fires.
     */
    fun setOnWeatherDataListener(listener: OnWeatherDataListener?) {
        weatherListener = listener
    }

    /**
     * 스크린 리포트 종료
     */
    fun setScreenWeatherReportClose(reportId: Int) {
        // Stores the closed report id under "isWeatherReportCloseId"; apply() writes in the
        // background.
        prefsEditor!!.putInt("isWeatherReportCloseId", reportId).apply()
    }

    /**
     * 날씨 데이터 디비 삽입
     */
    fun insertDBWeatherData(weatherData: WeatherData?, placeKey: String?) {
        // A non-positive weather state code is replaced by the one stored for placeKey, and the
        // same min/max widening and sensible-temperature fill as in fetchDetailWeather run before
        // saving. placeKey must not be null, or the !! throws, which the fetch callbacks catch and
        // report as a failure.
        if (weatherData != null) {
            if (weatherData.weatherStateCode <= 0) {
                weatherData.weatherStateCode = localDb.getWeatherStateCode(placeKey!!)
            }
            var curTemp = weatherData.curTemp
            var minTemp = weatherData.minTemp
            var maxTemp = weatherData.maxTemp
            if (curTemp > -100f) {
                if (minTemp > -100f && curTemp < minTemp) {
                    minTemp = curTemp
                    weatherData.minTemp = minTemp
                }
                if (maxTemp > -100f && curTemp > maxTemp) {
                    maxTemp = curTemp
                    weatherData.maxTemp = maxTemp
                }
            }
            if (weatherData.sensibleTemperature <= -100f) {
                curTemp = weatherUtil.getSensibleTemperature(weatherData.curTemp, weatherData.curWindSpeed)
                weatherData.sensibleTemperature = curTemp
            }
            // The boolean from insertScreenWeatherData decides between scheduling an umbrella
            // notification and cancelling pending ones.
            val checkUmbrella = localDb.insertScreenWeatherData(
                placeKey!!,
                weatherData,
                dfsX,
                dfsY,
                timeZone
            )
            try {
                if (checkUmbrella) {
                    // The notify time is read for this manager's placeKey field, not for the
                    // parameter.
                    val umbrellaNotifyTime = localDb.getUmbrellaNotifyTime(this.placeKey)
                    if (umbrellaNotifyTime != null) {
                        UmbrellaNotifier().enqueueWorkManager(context, umbrellaNotifyTime)
                    }
                } else {
                    // Otherwise unfinished work tagged "umbrellaNotification" is cancelled. The
                    // LiveData needs a LifecycleOwner, so context must be one or the cast throws
                    // and is only logged; the observer removes itself on its first emission, so
                    // the cancel runs once.
                    val workManager = WorkManager.getInstance(context)
                    val workInfosLiveData = workManager.getWorkInfosByTagLiveData("umbrellaNotification")
                    workInfosLiveData.observe(context as LifecycleOwner, object : Observer<List<WorkInfo>> {
                        override fun onChanged(workInfos: List<WorkInfo>) {
                            workInfosLiveData.removeObserver(this)
                            for (workInfo in workInfos) {
                                val state = workInfo.state
                                if (!state.isFinished) {
                                    workManager.cancelWorkById(workInfo.id)
                                }
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            // Detail mode also saves the detail record; callers in this mode pass a
            // WeatherDetailData, which the cast requires.
            if (isDetail) {
                localDb.insertDetailWeatherData(weatherData as WeatherDetailData, placeKey, dfsX, dfsY)
            }
        }
    }

    /**
     * 스크린 날씨 데이터 생성
     */
    fun getWeatherDataForScreen(): WeatherData? {
        // Reads the stored screen data and overlays the in-memory addressText; null when nothing
        // is stored for the key.
        val weatherData = localDb.getScreenWeatherData(this.placeKey)
        if (weatherData != null) {
            weatherData.addressText = addressText
        }
        return weatherData
    }

    /**
     * 상세 날씨 데이터 생성
     */
    fun getWeatherDataForDetail(): WeatherDetailData {
        // Overlays the in-memory addressText on the stored detail data for the current key.
        val weatherData = localDb.getDetailWeatherData(this.placeKey)
        weatherData.addressText = addressText
        return weatherData
    }

    val isDefaultWho: Boolean
        @JvmName("isDefaultWhoValue") get() = localDb.isDefaultWho()

    fun isDefaultWho(): Boolean = isDefaultWho

    /**
     * 스크린 데이터 업데이트 실패 처리
     */
    fun notifyScreenFailure() {
        // Failure still hands over whatever is stored, with success false; notiListener is not
        // called here, unlike in notifyDetailFailure.
        LogUtil.e("WeatherLibrary", "WeatherLibraryManager > updateFailureScreenData")
        val weatherDataForScreen = getWeatherDataForScreen()
        if (weatherListener != null) {
            weatherListener?.onResponse(false, weatherDataForScreen)
        }
    }

    /**
     * 상세 데이터 업데이트 실패 처리
     */
    fun notifyDetailFailure() {
        // Failure hands over the stored detail data with success false and also tells
        // notiListener.
        LogUtil.e(TAG, "WeatherLibraryManager > updateFailureDetailData")
        val weatherDataForDetail = getWeatherDataForDetail()
        if (weatherListener != null) {
            weatherListener?.onResponse(false, weatherDataForDetail)
        }
        if (notiListener != null) {
            notiListener?.onResponse(false)
        }
    }

    /**
     * 장소 키
     */
    fun getPlaceKey(): String {
        // An empty key reads as "curPlaceKey".
        return if (TextUtils.isEmpty(placeKey)) {
            "curPlaceKey"
        } else {
            placeKey
        }
    }

    /**
     * 시간대 (ex. Asia/Seoul)
     */
    fun getTimeZone(): String {
        // A missing zone reads as "Asia/Seoul".
        return if (TextUtils.isEmpty(timeZone)) {
            "Asia/Seoul"
        } else {
            timeZone!!
        }
    }

    fun getWeatherData(isUpdate: Boolean) {
        LogUtil.e(
            "WeatherLibrary",
            "WeatherLibraryManager > getWeatherData > isUpdate : $isUpdate"
        )
        // Stored before anything else, because the location callbacks, dialogs and
        // isUpdateRequired all read this flag later.
        this.isUpdate = isUpdate

        // For the current-place key (any case) the expiry timer is created on the main looper and
        // a location source is picked; any other key skips location and goes straight to
        // updateWeatherData with the stored place.
        if ("curPlaceKey".equals(this.placeKey, ignoreCase = true)) {
            try {
                expiredHandler =
                    Handler(Looper.getMainLooper())
                expiredRunnable = Runnable { this.onExpired() }
                // The major version of the Google Play services package picks the source:
                // versionName "23.1.2" splits to "23", and 23 > 11 selects startLocationProvider.
                // A value of 11 or lower, a missing package, a null version or a non-numeric part
                // all end in startLocationManager, the last three through the catch. API 33 and up
                // uses the PackageInfoFlags overload.
                val googlePlayService =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.packageManager.getPackageInfo(
                            "com.google.android.gms",
                            PackageManager.PackageInfoFlags.of(0L)
                        )
                    } else {
                        context.packageManager.getPackageInfo("com.google.android.gms", 0)
                    }
                val googlePlayServiceVersion = googlePlayService.versionName
                val googlePlayServices = googlePlayServiceVersion!!.split(".").toTypedArray()
                if (googlePlayServices.size > 0) {
                    val version = googlePlayServices[0]
                    if (version.toInt() > 11) {
                        startLocationProvider()
                    } else {
                        startLocationManager()
                    }
                } else {
                    startLocationManager()
                }
            } catch (e: Exception) {
                startLocationManager()
                LogUtil.printStackTrace(e)
            }
        } else {
            updateWeatherData()
        }
    }

    companion object {
        private const val TAG = "WeatherLibrary"
    }
}
