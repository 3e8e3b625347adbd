/*
 * Reports connectivity and carrier details, returning null or false whenever the needed permission
 * is missing or a system service call fails. The ACCESS_NETWORK_STATE check and the
 * NetworkStateMonitor are created lazily on first use and then reused, so a permission granted
 * after that first check is not seen. All lookups go through AppContextHolder, which must be
 * initialized first.
 */
package com.kakao.ad.system

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.kakao.ad.common.Disposable
import com.kakao.ad.common.NetworkStateMonitor

object NetworkHelper {
    private val stateAccessibleDelegate = lazy {
        AppContextHolder.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    }
    private val wifiStateObserverDelegate = lazy {
        NetworkStateMonitor()
    }

    val networkInfo: NetworkInfo?
        get() = if (isStateAccessible) {
            try {
                AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    ?.let { it as ConnectivityManager }?.activeNetworkInfo
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

    /**
     * Yields the ConnectivityManager type constant only for a connected active network; a network
     * that exists but is not connected gives null.
     */
    val networkType: Int?
        get() = networkInfo?.run { if (isConnected) this else null }?.type

    val networkOperator: String?
        get() = if (hasPhoneStatePermission()) {
            try {
                AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE)
                    ?.let { it as TelephonyManager }?.networkOperator
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

    val wifiStateObserver: NetworkStateMonitor
        get() = wifiStateObserverDelegate.value

    fun hasPhoneStatePermission(): Boolean =
        AppContextHolder.hasPermission(Manifest.permission.READ_PHONE_STATE)

    /**
     * False when the permission is missing, there is no active network, or the network is not
     * connected.
     */
    fun isWifiConnected(): Boolean =
        networkInfo?.run { if (isConnected) this else null }?.let { it.type == ConnectivityManager.TYPE_WIFI }
            ?: false

    fun observeWifiState(onNext: (Disposable, Boolean) -> Unit): Disposable =
        wifiStateObserver.subscribe(onNext)

    val isStateAccessible: Boolean
        get() = stateAccessibleDelegate.value
}
