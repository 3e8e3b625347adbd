/*
 * Reports the device's latitude and longitude, or a failure, to one OnLocationListener once the
 * weather permission group is granted. getLocation either reads the last known position right away
 * or registers for live updates from every enabled provider. The inner locationListener delivers
 * the first update and then unregisters itself. setOnLocationListener must be called before
 * getLocation, because a null listener makes a granted request return without doing anything.
 */
package com.valdavia.weatherlibrary.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import com.lantatix.fineadscreensdk.PermCheckListener
import com.lantatix.fineadscreensdk.PermissionChecker
import com.valdavia.weatherlibrary.interfaces.OnLocationListener

/**
 *
 * Location을 가져오는데 필요한 기능을 가진 클래스
 */
class LocationHelper(mContext: Context) {
    /* 위치 정보를 가져오기 위한 내부 변수들 */
    private val context: Context
    private val locationManager: LocationManager?
    private var listener: OnLocationListener? = null
    /**
     * Both provider flags are read again on every granted request and are only used within that
     * request.
     */
    private var gpsEnabled = false
    private var networkEnabled = false

    /**
     * 장소 정보 가져오기
     */
    @SuppressLint("MissingPermission")
    fun getLocation(requestUpdate: Boolean) {
        PermissionChecker(context).doCheck("GROUP_WEATHER_PERMISSION", object : PermCheckListener {
            override fun onPermissionGranted() {
                if (listener == null) return
                gpsEnabled  = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                networkEnabled  = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
                // If neither provider is enabled, the caller gets onFailure and nothing is
                // registered.
                if (!gpsEnabled  && !networkEnabled) {
                    // 위치 정보 수집 불가 상태
                    listener?.onFailure()
                } else {
                    if (requestUpdate) {
                        // 위치정보 요청
                        if (gpsEnabled) locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
                        if (networkEnabled) locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
                    } else {
                        // 기기에 저장된 위치 정보
                        var location: Location? = null
                        // GPS is preferred. The network provider's cached location is queried
                        // whenever GPS gave nothing, even if networkEnabled is false.
                        if (gpsEnabled) {
                            location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        }
                        if (location != null) {
                            listener?.onSuccess(location.latitude, location.longitude)
                        } else {
                            location = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                            if (location != null) {
                                listener?.onSuccess(location.latitude, location.longitude)
                            }else {
                                listener?.onFailure()
                            }
                        }
                    }
                }
            }

            override fun onPermissionDenied(permanently: Boolean) {
                // Temporary and permanent denial are reported the same way.
                listener?.onFailure()
            }
        })
    }

    /**
     * 위치 정보를 수집도중 내부적으로 사용될 멤버변수 정의
     */
    @SuppressLint("MissingPermission")
    private val locationListener: LocationListener = object : LocationListener {
        /**
         * 위치가 변했을때 위치정보를 업데이트
         */
        override fun onLocationChanged(location: Location) {
            if (listener != null) {
                listener?.onSuccess(location.latitude, location.longitude)
            }
            // Removing updates after the first fix makes a live request deliver at most one
            // position per registration.
            locationManager?.removeUpdates(this)
        }

        override fun onStatusChanged(provider: String, i: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}

        /**
         * 프로바이더를 사용할수 없을때
         */
        override fun onProviderDisabled(provider: String) {
            // If a provider is turned off while updates are pending, onFailure is called but the
            // registration stays in place.
            if (listener != null) {
                listener?.onFailure()
            }
        }
    }

    /**
     * 장소 정보를 받아야 하는  Activity에서 콜백을 받기위한 리스너 설정
     */
    fun setOnLocationListener(listener: OnLocationListener?) {
        // Passing null makes later results be dropped and stops pending location updates.
        this.listener = listener
        if (listener == null) locationManager?.removeUpdates(locationListener)
    }

    init {
        context = mContext
        // The cast is non-null, so this throws at construction if the system returns no location
        // service.
        locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
}
