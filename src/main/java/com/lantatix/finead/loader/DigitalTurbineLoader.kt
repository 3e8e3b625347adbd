/*
 * Adapts the Inneractive ad SDK to the FineADLoader contract for banner, close-dialog,
 * interstitial, reward and wide requests. Every load method ends in requestAd, which replaces
 * mSpot with a spot from createSpot and reports the request result through the notify methods. The
 * show methods need a successful load first: they read mSpot's selected unit controller, attach a
 * listener that maps SDK callbacks to notify calls, and then either bind the ad into an inflated
 * container or show it fullscreen. The SDK is initialized in init with the app id, and onDestroy
 * releases both the spot and the SDK manager.
 */
package com.lantatix.finead.loader

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.lantatix.finead.FineAD
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.data.FineADRequest
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.gson.JsonObject

/**
 * The init block at the bottom runs after the FineADLoader constructor, so getAppId runs with the
 * base loader already built.
 */
class DigitalTurbineLoader(context: Context, settings: JsonObject, platformCode: String) :
    FineADLoader(context, settings, platformCode) {
    /**
     * Holds the spot from the latest requestAd; it stays null until the first load, and every show
     * method reads it to check isReady and fetch the selected controller.
     */
    var mSpot: InneractiveAdSpot? = null
    /**
     * All formats share this one request path; the format-specific parts are chosen from mADFormat
     * inside createSpot and getPlacementId.
     */
    override fun loadBanner() {
        requestAd()
    }

    override fun showBanner() {
        // A null view means no ready spot, which is reported as ERROR_NO_AD instead of attaching
        // anything.
        val adView = createBannerView()
        if (adView != null) {
            fineADView.setAdView(adView)
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD)
        }
    }

    override fun loadClose() {
        loadBanner()
    }

    override fun showClose() {
        // Reuses the banner view path, so the close dialog depends on createSpot giving
        // FORMAT_CLOSE a view controller.
        val adView = createBannerView()
        if (adView != null) {
            showCloseDialog(adView)
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD)
        }
    }

    override fun loadInterstitial() {
        loadBanner()
    }

    override fun showInterstitial() {
        // The cast below holds only because createSpot attaches a fullscreen controller for every
        // format other than 0 and 1.
        if (mSpot != null && mSpot!!.isReady) {
            val controller =
                mSpot!!.selectedUnitController as InneractiveFullscreenUnitController
            // Impressions are reported as opened, dismissals as closed, and display errors as
            // ERROR_NO_AD carrying the SDK's message; browser and external-app events are only
            // logged.
            controller.setEventsListener(object : InneractiveFullscreenAdEventsListener {
                override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
                    notifyAdOpened()
                }

                override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
                    notifyADClick()
                }

                override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {
                    log("onAdWillCloseInternalBrowser")
                }

                override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {
                    log("onAdWillOpenExternalApp")
                }

                override fun onAdEnteredErrorState(
                    inneractiveAdSpot: InneractiveAdSpot,
                    adDisplayError: InneractiveUnitController.AdDisplayError
                ) {
                    notifyResultFailed(FineADError.ERROR_NO_AD, adDisplayError.message)
                }

                override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
                    notifyAdClosed()
                }
            })
            controller.show(activity)
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD)
        }
    }

    override fun loadReward() {
        loadBanner()
    }

    override fun showReward() {
        // Unlike showInterstitial, this reads mSpot with !! and so requires a load to have set it
        // first.
        if (mSpot!!.isReady) {
            val controller =
                mSpot!!.selectedUnitController as InneractiveFullscreenUnitController
            controller.setEventsListener(object : InneractiveFullscreenAdEventsListener {
                override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot?) {
                    notifyAdOpened()
                }

                override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot?) {
                    notifyADClick()
                }

                override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdWillCloseInternalBrowser")
                }

                override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdWillOpenExternalApp")
                }

                override fun onAdEnteredErrorState(
                    inneractiveAdSpot: InneractiveAdSpot?,
                    adDisplayError: InneractiveUnitController.AdDisplayError?
                ) {
                    notifyResultFailed(FineADError.ERROR_NO_AD, adDisplayError?.message)
                }

                override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot?) {
                    notifyAdClosed()
                }
            })
            // The rewarded callback hands the spot to onRewardEarned, which passes the spot's
            // toString() on as the reward payload.
            controller.setRewardedListener { onRewardEarned(this@DigitalTurbineLoader, it) }
            controller.show(activity)
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD)
        }
    }

    override fun loadWide() {
        loadBanner()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
        // The spot is destroyed first, then InneractiveAdManager.destroy runs; the second is a
        // static call, not tied to this loader's spot.
        mSpot?.destroy()
        InneractiveAdManager.destroy()
    }

    /**
     * request ad
     */
    fun requestAd() {
        // A fresh spot is created on each call, and the previous spot is destroyed first.
        mSpot?.destroy()
        mSpot = createSpot()
        // The placement id is resolved per request, so it follows the mADFormat and mADSize in
        // effect at this call.
        val adRequest = InneractiveAdRequest(getPlacementId())
        val requestListener: InneractiveAdSpot.RequestListener =
            object : InneractiveAdSpot.RequestListener {
                override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
                    notifyResultSuccess()
                }

                override fun onInneractiveFailedAdRequest(
                    inneractiveAdSpot: InneractiveAdSpot,
                    inneractiveErrorCode: InneractiveErrorCode
                ) {
                    // SDK error codes are passed on as their enum ordinal and name, not translated
                    // into FineADError constants.
                    notifyResultFailed(inneractiveErrorCode.ordinal, inneractiveErrorCode.name)
                }
            }
        // The listener is attached before requestAd so the result callback has a receiver when the
        // request completes.
        mSpot?.setRequestListener(requestListener)
        mSpot?.requestAd(adRequest)
    }

    /**
     * create banner view
     */
    fun createBannerView(): View? {
        // Returns null unless a spot exists and reports isReady, which lets the callers tell a
        // missing ad from a shown one.
        if (mSpot != null && mSpot!!.isReady) {
            // Valid only for formats 0 and 1, where createSpot attached a view controller.
            val controller: InneractiveAdViewUnitController =
                mSpot!!.selectedUnitController as InneractiveAdViewUnitController

            // Add banner/mrec view to your container
            val adView: View =
                NR.inflateLayout("finead_banner_container_digital_turbine")  //inflate your container with your ad view
            // bindView needs a ViewGroup, so the inflated layout's root must be one for this cast
            // to hold.
            controller.bindView(adView as ViewGroup)
            //inject your ad view to your container

            // Add event listener to the controller to receive a callback on events
            controller.setEventsListener(object : InneractiveAdViewEventsListener {
                // Unlike the fullscreen listeners, an impression here is only logged and is not
                // reported as opened.
                override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdImpression")
                }

                override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot?) {
                    notifyADClick()
                }

                override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdWillOpenExternalApp")
                }

                override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdExpanded")
                }

                override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdResized")
                }

                override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdCollapsed")
                }

                override fun onAdEnteredErrorState(
                    inneractiveAdSpot: InneractiveAdSpot?,
                    adDisplayError: InneractiveUnitController.AdDisplayError?
                ) {
                    notifyResultFailed(12, adDisplayError?.message)
                }

                override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot?) {
                    log("onAdWillCloseInternalBrowser")
                }
            })
            return adView
        }
        return null
    }


    /**
     * Reads the placement_id setting and falls back to a placeholder only when that setting is
     * empty and test mode is on; for example FORMAT_BANNER with SIZE_WIDE yields the wide
     * placeholder, other format and size combinations keep the setting as read, and outside test
     * mode an empty setting becomes an empty string.
     */
    fun getPlacementId(): String {
        var placementId = getSettingValue("placement_id")
        if( TextUtils.isEmpty(placementId) ){
            if( FineAD.isTestMode() ) {
                placementId = when (mADFormat) {
                    // formats shown in a view
                    FineADRequest.FORMAT_BANNER, FineADRequest.FORMAT_CLOSE -> when (mADSize) {
                        FineADRequest.SIZE_BANNER -> "YOUR_BANNER_PLACEMENT_ID"
                        FineADRequest.SIZE_WIDE -> "YOUR_WIDE_PLACEMENT_ID"
                        else -> placementId
                    }
                    FineADRequest.FORMAT_INTERSTITIAL -> "YOUR_INTERSTITIAL_PLACEMENT_ID"
                    FineADRequest.FORMAT_REWARD -> "YOUR_REWARD_PLACEMENT_ID"
                    else -> placementId
                }
            } else {
                placementId = ""
            }
        }
        return placementId!!
    }

    /**
     * Same fallback pattern as getPlacementId: a placeholder only in test mode, otherwise an empty
     * app_id setting becomes an empty string.
     */
    fun getAppId(): String {
        var appId = getSettingValue("app_id")
        if( TextUtils.isEmpty(appId) ){
            if( FineAD.isTestMode() ) {
                appId = "YOUR_APP_ID"
            } else {
                appId = ""
            }
        }
        return appId!!
    }


    /**
     * The controller attached here fixes which cast the show methods can make: a view controller
     * for banner and close, a fullscreen controller for every other format.
     */
    fun createSpot(): InneractiveAdSpot {
        val spot: InneractiveAdSpot = InneractiveAdSpotManager.get().createSpot()
        when (mADFormat) {
            // formats shown in a view
            FineADRequest.FORMAT_BANNER, FineADRequest.FORMAT_CLOSE -> {
                val controller = InneractiveAdViewUnitController()
                spot.addUnitController(controller)
            }
            else -> {
                val fullscreenUnitController: InneractiveFullscreenUnitController =
                    InneractiveFullscreenUnitController()

                // The video content controller is added to the fullscreen controller before that
                // controller is placed on the spot.
                val fc = InneractiveFullscreenVideoContentController()
                fullscreenUnitController.addContentController(fc)
                spot.addUnitController(fullscreenUnitController)
            }
        }
        return spot
    }


    /**
     * The helpers take the loader as an argument, so the lambdas in init and showReward can call
     * them with this@DigitalTurbineLoader.
     */
    companion object {
        private fun logInitStatus(
            loader: DigitalTurbineLoader,
            inneractiveInitStatus: OnFyberMarketplaceInitializedListener.FyberInitStatus
        ) {
            loader.log("initialize : " + inneractiveInitStatus.name)
        }

        private fun onRewardEarned(
            loader: DigitalTurbineLoader,
            inneractiveAdSpot: InneractiveAdSpot
        ) {
            loader.notifyUserEarnedReward(inneractiveAdSpot.toString())
        }
    }

    init {
        // Initialization starts as soon as the loader is constructed; the callback only logs the
        // status, and nothing in the request path waits for or checks it.
        InneractiveAdManager.initialize(
            context,
            getAppId()
        ) { status -> logInitStatus(this@DigitalTurbineLoader, status) }
    }
}
