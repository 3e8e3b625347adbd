/*
 * Builds tracking payloads for app events, hands them to an event sender, and keeps first-run
 * install and install-referrer state in preferences. Construction records the track id, package
 * name and version, then waits for the first foreground report. At that point it sends the install
 * event if the stored flag allows, sends the launch event, and fetches the referrer if it has not
 * been checked yet. Every event, whether from startup or from purchase handling, goes through
 * track. track fills in tracker, site, sdk, device and page data inside the advertising-id
 * callback and then enqueues the result. The companion object is the only code here that reads or
 * writes the three preference flags.
 */
package com.kakao.ad.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.kakao.ad.billing.PurchaseHelper
import com.kakao.ad.common.json.AppInstall
import com.kakao.ad.common.json.AppLaunch
import com.kakao.ad.common.json.Device
import com.kakao.ad.common.json.Event
import com.kakao.ad.common.json.Page
import com.kakao.ad.common.json.Sdk
import com.kakao.ad.common.json.Site
import com.kakao.ad.common.json.Tracker
import com.kakao.ad.system.AppContextHolder
import com.kakao.ad.system.NetworkHelper
import com.kakao.ad.system.PreferenceStore

class KakaoAdTracker constructor(trackId: String) {

    private val trackId: String
    private val appIdentifier: String
    private val appVersion: String
    private val sender = EventSender()

    init {
        this.trackId = trackId
        val appContext = AppContextHolder
        appIdentifier = appContext.packageName
        // A null or blank version name is reported as "UNKNOWN".
        appVersion = appContext.versionName?.takeUnless { it.isBlank() } ?: "UNKNOWN"
        // on the first foreground: report the install once, then the launch
        appContext.observeAppLifecycle { disposable, foreground ->
            if (foreground) {
                disposable.dispose()
                val prefs = Companion
                val isInstalled = prefs.isInstalled
                if (!isInstalled) {
                    // The flag is written before the install event is dispatched, so the install
                    // is sent at most once per stored flag even if tracking fails afterwards.
                    prefs.setInstalled(true)
                    dispatch(AppInstall())
                }
                dispatch(AppLaunch())
                val isReferrerChecked = prefs.isInstallReferrerChecked
                if (!isReferrerChecked) {
                    // The checked flag is set only inside this callback, so if it never runs the
                    // fetch is tried again at the next tracker's first foreground; a null link is
                    // stored as is and still marks the check done.
                    InstallReferrerFetcher.fetchInstallReferrer { link ->
                        Companion.setInstallReferrer(link)
                        Companion.setInstallReferrerChecked(true)
                    }
                }
            }
        }
    }

    private val context: Context
        get() = AppContextHolder.context

    /**
     * Startup and purchase paths both come through here, and it only forwards to track.
     */
    private fun dispatch(event: Event) {
        track(event)
    }

    fun track(event: Event) {
        val context = context
        // All payload building happens inside the advertising-id callback, so nothing is enqueued
        // until that lookup calls back, and the stored referrer is read at that moment rather than
        // when track was called.
        AdvertisingIdClient.instance.fetch(context) { advertisingId, limitAdTracking ->
            val trackerData = Tracker()
            trackerData.track_id = trackId

            val siteData = Site()
            siteData.identifier = appIdentifier
            siteData.app_version = appVersion
            trackerData.site = siteData

            val sdkData = Sdk()
            sdkData.type = "AA"
            sdkData.version = "0.3.8"
            trackerData.sdk = sdkData

            val deviceData = Device()
            // With ad tracking limited the id is dropped and dnt is "Y"; otherwise the fetched id
            // is sent and dnt is "N".
            if (limitAdTracking) {
                trackerData.ad_id = null
                deviceData.dnt = "Y"
            } else {
                trackerData.ad_id = advertisingId
                    ?: "00000000-0000-0000-0000-000000000000"
                deviceData.dnt = "N"
            }
            val networkHelper = NetworkHelper
            deviceData.carrier = networkHelper.networkOperator2?.takeUnless { it.isBlank() } ?: "UNKNOWN"
            // A null network type means no active network; any mobile connection is labelled "3G"
            // whatever its generation, and any other type becomes "UNKNOWN".
            deviceData.network = when (networkHelper.networkType) {
                null -> "OFFLINE"
                ConnectivityManager.TYPE_WIFI -> "WIFI"
                ConnectivityManager.TYPE_MOBILE -> "3G"
                else -> "UNKNOWN"
            }
            trackerData.device = deviceData

            // The code is the event class's simple name, so an AppLaunch event is sent with
            // event_code "AppLaunch" and the event object itself as params; renaming an event
            // class changes the code sent.
            trackerData.event_code = event.javaClass.simpleName
            trackerData.params = event

            val referrer = Companion.installReferrer
            // Page data is attached only when a non-blank referrer has been stored.
            if (!referrer.isNullOrBlank()) {
                val pageData = Page()
                pageData.ref_url = referrer
                trackerData.page = pageData
            }

            sender.enqueue(trackerData)
        }
    }

    fun handlePurchaseResult(resultData: Intent) {
        // Each purchase event the helper produces is tracked like any other event.
        PurchaseHelper.purchaseFromResult(context, resultData) {
            dispatch(it)
        }
    }

    fun handlePurchaseData(resultData: String) {
        PurchaseHelper.purchaseFromData(context, resultData) {
            dispatch(it)
        }
    }

    companion object {

        private const val KEY_INSTALL_REFERRER = "kakao-ad-tracker-install-referrer"
        private const val KEY_INSTALLED = "kakao-ad-tracker-installed"
        private const val KEY_INSTALL_REFERRER_CHECKED =
            "kakao-ad-tracker-install-referrer-checked"

        val installReferrer: String?
            get() = PreferenceStore.getString(KEY_INSTALL_REFERRER, null)

        fun setInstallReferrer(link: String?) {
            PreferenceStore.putString(KEY_INSTALL_REFERRER, link)
        }

        fun setInstalled(installed: Boolean) {
            // True is stored as "Y" and false as null; the getters below treat any value other
            // than "Y", including a missing one, as false.
            PreferenceStore.putString(KEY_INSTALLED, if (installed) "Y" else null)
        }

        val isInstalled: Boolean
            get() {
                val value = PreferenceStore.getString(KEY_INSTALLED, null)
                return value == "Y"
            }

        fun setInstallReferrerChecked(checked: Boolean) {
            PreferenceStore.putString(KEY_INSTALL_REFERRER_CHECKED, if(checked) "Y" else null)
        }

        val isInstallReferrerChecked: Boolean
            get() {
                val value = PreferenceStore.getString(KEY_INSTALL_REFERRER_CHECKED, null)
                return value == "Y"
            }
    }
}
