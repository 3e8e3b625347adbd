/*
 * Gets one device position through the fused location provider and reports it to an
 * OnLocationListener, either as latitude and longitude or as a failure. getLocation(false) first
 * checks location availability and then the last known location, falling back to a fresh request
 * when that is missing or (0.0, 0.0). getLocation(true) goes straight to a fresh request. A fresh
 * request checks the device location settings, then registers locationCallback, which reports the
 * first result and unregisters itself. retryCount is shared by all calls on the instance and never
 * reset; it lowers the requested accuracy and caps the settings retries.
 */
package com.valdavia.weatherlibrary.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import com.lantatix.util.LogUtil
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.valdavia.weatherlibrary.interfaces.OnLocationListener

class WeatherLocationService(private val context: Context){
    /**
     * The client is created in init and recreated by getLocation if null. Every request and
     * removal goes through it.
     */
    private var locationClient:FusedLocationProviderClient? = null
    private val settingsClient:SettingsClient = LocationServices.getSettingsClient(context)
    /**
     * Counts failed settings checks. It selects the priority in createLocationRequest, and once
     * above 0 it turns a (0.0, 0.0) or failed last location into onFailure instead of a new
     * request.
     */
    private var retryCount = 0

    private var listener: OnLocationListener? = null

    init {
        locationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Runs on the main looper. A (0.0, 0.0) fix counts as a failure, and a null lastLocation
     * reports nothing to the listener. Either way the updates are removed after the first
     * delivery, so each start yields at most one callback.
     */
    private val locationCallback: LocationCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            LogUtil.e(
                "WeatherLibrary",
                "WeatherlibLocationService > onLocationResult > LocationResult"
            )

            val location = locationResult.lastLocation
            location?.let {
                // 1. 위도와 경도가 모두 0.0인 경우 -> 실패 처리
                if (it.latitude == 0.0 && it.longitude == 0.0) {
                    listener?.onFailure()
                } else {
                    // 2. 정상적인 좌표가 찍힌 경우 -> 성공 처리
                    listener?.onSuccess(it.latitude, it.longitude)
                }
            }
            stopLocationUpdates() // 결과가 성공하든 실패하든 일단 업데이트 멈추기!
        }
    }

    /**
     * Only whether the availability task succeeded is checked; its value is not read. On success
     * the last known location is fetched next, and on failure the listener is told at once.
     */
    private fun onLocationAvailabilityComplete(task: Task<LocationAvailability?>) {
        LogUtil.e(
            "WeatherLibrary",
            "WeatherlibLocationService > getLocationAvailability > OnComplete"
        )
        if (task.isSuccessful) {
            locationClient?.lastLocation?.addOnCompleteListener { locTask ->
                onLastLocationComplete(locTask)
            }
        } else {
            listener?.onFailure()
        }
    }

    /**
     * A usable last location goes straight to onSuccess. A null location always starts a fresh
     * request. A (0.0, 0.0) location or a failed task starts one only while retryCount is 0 and
     * otherwise reports onFailure.
     */
    private fun onLastLocationComplete(locationTask: Task<Location?>) {
        LogUtil.e(
            "WeatherLibrary",
            "WeatherlibLocationService > getLocation > getLastLocation > OnComplete"
        )

        try {
            if (locationTask.isSuccessful) {
                val location = locationTask.result
                if (location == null) {
                    // 마지막 위치 정보가 없다면 현재 위치 요청
                    startLocationUpdates()
                } else {
                    // (0.0, 0.0) 위치를 마지막 위치로 가지고 있을 경우를 대비한 방어
                    if (location.latitude != 0.0 || location.longitude != 0.0) {
                        listener?.onSuccess(location.latitude, location.longitude)
                    } else {
                        // 마지막 위치가 (0.0, 0.0)이면 새로 요청하거나 실패 처리
                        if (retryCount == 0) {
                            startLocationUpdates()
                        } else {
                            listener?.onFailure()
                        }
                    }
                }
            } else {
                if (retryCount == 0) {
                    startLocationUpdates()
                } else {
                    listener?.onFailure()
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            listener?.onFailure()
        }
    }

    /**
     * On success it registers for updates with the request built for this attempt. On failure
     * retryCount rises first, so RESOLUTION_REQUIRED retries at lower priorities: high accuracy,
     * then balanced, then low power. The third failure (retryCount 3) reports onFailure, and any
     * other status fails at once.
     */
    private fun onLocationSettingsComplete(locationRequest: LocationRequest, task: Task<LocationSettingsResponse>) {
        LogUtil.e(
            "WeatherLibrary",
            "WeatherlibLocationService > checkLocationSettings > addOnCompleteListener"
        )
        // Stays 0 when the task succeeded; the when below is only reached on failure.
        var statusCode = 0
        val exception = task.exception
        if (exception != null) {
            val ex = exception as ApiException
            statusCode = ex.statusCode
            LogUtil.e(
                "WeatherLibrary",
                "WeatherlibLocationService > checkLocationSettings > addOnCompleteListener > statusCode : $statusCode"
            )
        }
        try {
            if (task.isSuccessful) {
                locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            } else {
                retryCount++
                when (statusCode) {
                    // 해결할 문제가 있는 경우이지만 문제를 해결할 수 있음
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // 권한 체크가 되지 않았거나 위치 설정이 꺼져 있는 경우
                        if (retryCount > 2) {
                            // 재시도 횟수를 넘으면 실패 처리
                            listener?.onFailure()
                        } else {
                            // 이떄 위치 설정을 다시 체크함. 단 내부DB의 값을 가져오는 것이 아닌 새로 요청함
                            stopLocationUpdates()
                            // stopLocationUpdates runs before the restart so that no earlier
                            // registration of locationCallback stays active alongside the new one.
                            startLocationUpdates()
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // 에러가 발생해서 위치 설정으로 갈 수 없는 경우
                        listener?.onFailure()
                    }
                    else -> listener?.onFailure()
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            listener?.onFailure()
        }
    }

    /**
     * Builds the request for one attempt: a 2-minute interval (120,000 ms), updates accepted as
     * often as every second, and batching for at most 5 s. Priority follows retryCount: 0 high
     * accuracy, 1 balanced, 2 low power, 3 no power. Higher counts keep the default priority.
     */
    @SuppressLint("RestrictedApi")
    fun createLocationRequest(): LocationRequest {
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.setInterval(120000L)
        /* 가장 빠른 Interval로 위치 정보를 요청한다.
         * 즉 setInterval()로 위치 정보를 요청하지만 더 빠르게 들어오기도 한다.
         * 이 Interval보다 더 빠르게 위치 정보가 들어오면 무시한다.
         */
        locationRequest.setFastestInterval(1000L)

        /* 위치 결과를 모아서 전달받는 최대 대기 시간 */
        locationRequest.setMaxWaitTime(5000L)

        when (retryCount) {
            0 -> locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            1 -> locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            2 -> locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER)
            3 -> locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER)
        }
        return locationRequest
    }

    /**
     * 스마트 폰의 위치정보를 가져온다. 먼저 위치 사용 가능 여부를 확인한 뒤 마지막 위치 정보를 가져온다.
     * 마지막 위치 정보가 없거나 (0.0, 0.0)이면 실시간으로 위치정보를 요청한다.
     */
    @SuppressLint("MissingPermission")
    fun checkLocationAvailability(){
        LogUtil.e("WeatherLibrary", "WeatherlibLocationService > getLastLocation")
        locationClient?.locationAvailability?.addOnCompleteListener {task ->
            onLocationAvailabilityComplete(task)
        }
    }

    /**
     * isUpdate true skips the cached position and asks for a fresh one, while false tries the
     * cached path first. Results go only to the listener stored by setOnLocationListener, so with
     * none set they are dropped.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(isUpdate: Boolean){
        LogUtil.e("WeatherLibrary", "WeatherlibLocationService > getLocation > isUpdate : $isUpdate")
        try{
            if(locationClient == null){
                locationClient = LocationServices.getFusedLocationProviderClient(context)
            }

            if(isUpdate){
                this.startLocationUpdates()
            }else{
                checkLocationAvailability()
            }
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(){
        LogUtil.e("WeatherLibrary", "WeatherlibLocationService > getLocation > startLocationUpdates")
        // Fresh requests run only when the context is an Activity that is not finishing. For any
        // other context this returns without a request or a listener call, so the caller hears
        // nothing.
        if(context is Activity && context.isFinishing == false){
            val locationRequest = createLocationRequest()

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
            val task = settingsClient.checkLocationSettings(builder.build())
            task.addOnCompleteListener { task ->
                onLocationSettingsComplete(locationRequest, task)
            }
        }
    }

    fun setOnLocationListener(listener: OnLocationListener?) {
        this.listener = listener
    }

    /**
     * Removes locationCallback's registration. It is called after each delivered result and before
     * a settings retry.
     */
    fun stopLocationUpdates(){
        LogUtil.e("WeatherLibrary", "WeatherlibLocationService > stopLocationUpdates")
        locationClient?.removeLocationUpdates(locationCallback)
    }
}
