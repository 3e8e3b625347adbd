/*
 * Drives the map card of a weather detail screen: a row of tabs picks among a Google Map with
 * fine-dust station markers, a nationwide weather view, an embedded rain or wind web map and a
 * storm web page, shown one at a time in flWeatherMapContentsContainer. Construction uses the
 * place's timezone to decide which tabs appear and reads stored storm info. It then restores the
 * last tab from preferences and calls updateTabs, which resets every tab's look and calls the
 * matching show method. Tab codes are 0 dust, 2 nationwide, 4 rain, 5 wind and 6 storm. Taps on
 * the content open WeatherMapActivity for the current tab, and destroyView releases the map and
 * web views.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherDetailViewMapBinding
import com.lantatix.util.LogUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.StormInfo
import com.valdavia.weatherlibrary.interfaces.OnFineDustDataListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherSnapshotListener
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.util.PreferenceHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil

import java.util.Locale

/**
 * Holds the views and state for one place's map card; the constructor flag only seeds
 * isNationwideUpdate.
 */
class WeatherMapPanel (
    val context: Context,
    val binding: WeatherDetailViewMapBinding,
    private val typeface: Typeface,
    private val placeData: Place,
    isNationwideUpdate: Boolean
)  {

    /**
     * Created on the first nationwide tab selection and reused afterwards.
     */
    var nationwideView: NationwideWeatherView? = null
    /**
     * Created once by showFineDustMap and kept across tab switches until destroyView.
     */
    var mapView: MapView? = null
    var mapWebView: WebView? = null     //바람, 강수 웹뷰
    var stormWebView: WebView? = null //태풍 웹뷰
    var googleMap: GoogleMap? = null
    /**
     * Filled by FineDustDataCallback and turned into markers by addDustMarker.
     */
    var dustStations: ArrayList<AirQualityStation>? = null
    /**
     * Tab code: 0 dust, 2 nationwide, 4 rain, 5 wind, 6 storm; any other value leaves all tabs
     * unselected in updateTabs.
     */
    var selectedTab = 0
    var stormInfo: StormInfo? = null  //태풍정보
    private val preferences: SharedPreferences = PreferenceHelper.getInstance(context).preferences
    /**
     * Used only to fetch fine-dust stations once the Google Map is ready.
     */
    private val dataFetcher = WeatherManager(context, false)
    /**
     * Markers currently on googleMap, kept so the next addDustMarker call can remove them before
     * adding new ones.
     */
    private val dustMarkers = ArrayList<Marker>()
    var isDomestic = true
    private var isNationwideUpdate = false
    /**
     * Position from the hosting WeatherContentsActivity, or -1 for any other context, passed on to
     * WeatherMapActivity.
     */
    var tabIndex = -1
    /**
     * Passed to WeatherMapActivity when the rain, wind or storm web content is tapped.
     */
    var pollenFullViewUrl: String? = null

    /**
     * Order matters: initTabs sets isDomestic and stormInfo, which restoreSelectedTab reads before
     * it calls updateTabs to show the first content.
     */
    init {
        this.isNationwideUpdate = isNationwideUpdate
        tabIndex = if (context is WeatherContentsActivity) context.mSelectedPosition else -1

        initTabs()
        setupTabClicks()
        restoreSelectedTab()
        pollenFullViewUrl = (context as? WeatherContentsActivity)?.mPollenFullViewUrl
    }

    /**
     * Each click handler ignores a tap on the tab that is already selected.
     */
    private fun setupTabClicks() {
        binding.clWeatherMapNationwideTab.setOnClickListener { onNationwideTabClick(it) }
        binding.clWeatherMapFineDustTab.setOnClickListener { onFineDustTabClick(it) }
        binding.clWeatherMapRainTab.setOnClickListener { onRainTabClick(it) }
        binding.clWeatherMapWindTab.setOnClickListener { onWindTabClick(it) }
        binding.clWeatherMapStormTab.setOnClickListener { onStormTabClick(it) }
    }

    /**
     * WebView Layout Listener
     * @param type - wind, rain
     */
    class WindyLayoutListener (
        private val panel: WeatherMapPanel,
        private val webView: WebView,
        private val type: String
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Loads the embed page once the WebView has a real size, then unregisters itself so later
         * layout passes do not reload it.
         */
        override fun onGlobalLayout() {

            var url = ""
            try {
                val util = WeatherUtil.getInstance()
                val windUnit = util.getWeatherUnit(panel.context, 1)
                val tempUnit = util.getWeatherUnit(panel.context, 0)

                // Layout passes before measuring report zero width or height, so loading waits for
                // a pass with a size.
                if (webView.width > 0 && webView.height > 0) {
                    // Domestic places always get a fixed center and the rain overlay, whatever
                    // type is.
                    if (panel.isDomestic) {
                        url = String.format(
                            Locale.getDefault(),
                            "https://embed.windy.com/embed2.html?lat=36.318&lon=127.371&zoom=6.1&level=surface&overlay=rain&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%1\$s&metricTemp=%2\$s",
                            windUnit,
                            tempUnit
                        )
                    } else {
                        // Locale.US keeps the decimal separator a dot, so a latitude of 37.5665 is
                        // written as "37.567" (three decimals, rounded).
                        if (type == "weather" || type == "rain") {
                            url = String.format(
                                Locale.US,
                                "https://embed.windy.com/embed2.html?lat=%1\$.3f&lon=%2\$.3f&zoom=6.1&level=surface&overlay=rain&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%3\$s&metricTemp=%4\$s",
                                panel.placeData.latitude,
                                panel.placeData.longitude,
                                windUnit,
                                tempUnit
                            )
                        } else {
                            url = String.format(
                                Locale.US,
                                "https://embed.windy.com/embed2.html?lat=%1\$.3f&lon=%2\$.3f&zoom=6.1&level=surface&overlay=wind&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%3\$s&metricTemp=%4\$s",
                                panel.placeData.latitude,
                                panel.placeData.longitude,
                                windUnit,
                                tempUnit
                            )
                        }
                    }
                    // The listener is removed only after loading, so the URL is loaded once per
                    // WebView.
                    webView.loadUrl(url)

                    val viewTreeObserver = webView.viewTreeObserver
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }else{
                    // A non-domestic WebView that lays out with zero size drops the listener
                    // without loading; a domestic one keeps waiting.
                    if(!panel.isDomestic) {
                        val viewTreeObserver = webView.viewTreeObserver
                        viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }


    /**
     * 태풍 WebView Layout Listener
     */
    class StormWebLayoutListener (
        private val webView: WebView,
        private val panel: WeatherMapPanel
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Sets up the storm WebView's page and the no-storm overlay once the view is laid out.
         */
        override fun onGlobalLayout() {
            try {
                // The listener removes itself before any other work, so it runs at most once even
                // when the code below returns early or throws.
                val viewTreeObserver = webView.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Without stored storm info nothing is loaded and the WebView stays blank.
                val stormInfo = panel.stormInfo ?: return
                webView.loadUrl(stormInfo.pageUrl)

                // This runs after updateTabs has reset these views to their default visibility, so
                // the no-storm state overrides that reset.
                if (!stormInfo.isPresentStormNearby) {
                    panel.binding.llWeatherMapFullModeBtn.setVisibility(View.GONE)
                    panel.binding.llNoStormContainer.setVisibility(View.VISIBLE)

                    // A storm that exists but is not nearby keeps the more button; with no storm
                    // at all the button is hidden.
                    if (stormInfo.isPresentStorm) {
                        panel.binding.tvNoStorm.setText(R.string.weatherlib_detail_no_storm_nearby)
                        panel.binding.llStormMoreBtn.setVisibility(View.VISIBLE)
                    } else {
                        panel.binding.tvNoStorm.setText(R.string.weatherlib_detail_no_storm)
                        panel.binding.llStormMoreBtn.setVisibility(View.GONE)
                        // With no storm at all, removing the touch listener means taps no longer
                        // open WeatherMapActivity.
                        webView.setOnTouchListener(null)
                    }
                }

            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Nationwide is visible only for domestic places, so it always writes the domestic preference
     * key.
     */
    private fun onNationwideTabClick(view: View) {
        try {
            if (selectedTab != 2) {
                selectedTab = 2

                preferences.edit().putInt(
                    "fineDustMapSelectedTab",
                    selectedTab
                ).apply()
                updateTabs()
                // Scrolls the tab strip to x equal to maxScrollAmount.
                binding.svWeatherMapTabContainer.smoothScrollTo(
                    binding.svWeatherMapTabContainer.maxScrollAmount,
                    0
                )
                WeatherEventLogger(context).writeLog("CLICK_MAP_TAB_NATIONAL")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Fine dust is visible only for domestic places, so it always writes the domestic preference
     * key.
     */
    private fun onFineDustTabClick(view: View) {
        try {
            if (selectedTab != 0) {
                selectedTab = 0

                preferences.edit().putInt(
                    "fineDustMapSelectedTab",
                    selectedTab
                ).apply()
                updateTabs()
                WeatherEventLogger(context).writeLog("CLICK_MAP_TAB_DUST")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Rain and storm exist for both kinds of place, so the key chosen depends on isDomestic.
     */
    private fun onRainTabClick(view: View) {
        try {
            if (selectedTab != 4) {
                selectedTab = 4

                if( isDomestic ) {
                    preferences.edit().putInt(
                        "fineDustMapSelectedTab",
                        selectedTab
                    ).apply()
                }else{
                    preferences.edit().putInt(
                        "\uae00\ub85c\ubc8c_\uc9c0\ub3c4_\uc120\ud0dd_\ud0ed",
                        selectedTab
                    ).apply()
                }
                updateTabs()
                // Scrolls the tab strip back to its start.
                binding.svWeatherMapTabContainer.smoothScrollTo(0, 0)
                WeatherEventLogger(context).writeLog("CLICK_MAP_TAB_RAIN")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Wind is hidden for domestic places, so it always writes the non-domestic key.
     */
    private fun onWindTabClick(view: View) {
        try {
            if (selectedTab != 5) {
                selectedTab = 5

                preferences.edit().putInt(
                    "\uae00\ub85c\ubc8c_\uc9c0\ub3c4_\uc120\ud0dd_\ud0ed",
                    selectedTab
                ).apply()
                updateTabs()
                WeatherEventLogger(context).writeLog("CLICK_MAP_TAB_WIND")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onStormTabClick(view: View) {
        try {
            if (selectedTab != 6) {
                selectedTab = 6

                if( isDomestic ) {
                    preferences.edit().putInt(
                        "fineDustMapSelectedTab",
                        selectedTab
                    ).apply()
                }else{
                    preferences.edit().putInt(
                        "\uae00\ub85c\ubc8c_\uc9c0\ub3c4_\uc120\ud0dd_\ud0ed",
                        selectedTab
                    ).apply()
                }

                updateTabs()
                WeatherEventLogger(context).writeLog("CLICK_MAP_TAB_STORM")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Lays the map bitmap over the content container as an ImageView; a null bitmap is neither
     * shown nor reported to the listener.
     */
    private fun addSnapshotToContainer(listener: OnWeatherSnapshotListener, bitmap: Bitmap?) {
        if (bitmap != null) {
            val imageView = ImageView(context)
            imageView.tag = "Map Bitmap"
            binding.flWeatherMapContentsContainer.addView(
                imageView,
                FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
            imageView.setImageBitmap(bitmap)
            // Reported only after the ImageView is attached and holds the bitmap.
            listener.onSnapshotReady()
        }
    }

    /**
     * Google Map 설정
     */
    private fun setupGoogleMap(map: GoogleMap) {
        // The map is a static preview: scrolling, zooming, the location button and the toolbar are
        // all turned off, and any tap opens the full map screen.
        try {
            map.uiSettings.isScrollGesturesEnabled = false
            map.uiSettings.isZoomGesturesEnabled = false
            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isMapToolbarEnabled = false
            // The camera uses a fixed center and zoom 6.4, the same zoom passed to addMarker for
            // the dust markers.
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(35.910772, 127.573787),
                    6.4f
                )
            )
            map.setOnMapClickListener { openWeatherMap(it) }
            map.setOnMarkerClickListener { onMarkerClick(it) }

            val lat = placeData.latitude
            val lng = placeData.longitude

            // googleMap is assigned before the fetch starts, because the callback adds markers
            // to it.
            googleMap = map
            // The result arrives through FineDustDataCallback, which stores the stations and draws
            // markers on googleMap.
            dataFetcher.getFineDustData(
                lat,
                lng,
                3.0,
                FineDustDataCallback(this),
                true,
                false
            )
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }


    /**
     * Bridges the fine-dust fetch back into the panel; only success is handled here.
     */
    private class FineDustDataCallback(private val panel:WeatherMapPanel) : OnFineDustDataListener {
        override fun onSuccess(stationArray: ArrayList<AirQualityStation>) {
            panel.dustStations = stationArray
            panel.addDustMarker()
        }
    }

    /**
     * 날씨맵 Activity 실행
     */
    private fun openWeatherMap(latLng: LatLng) {
        // Opens the full map with the current tab; the tapped position is not used.
        WeatherMapActivity.startActivity(context, tabIndex, selectedTab, placeData.key, null)
    }

    /**
     * Returning true consumes the click, so the default marker behavior does not run.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        WeatherMapActivity.startActivity(context, tabIndex, selectedTab, placeData.key, null)
        return true
    }

    private fun openWeatherMapFromNationwide(view: View?) {
        try {
            WeatherMapActivity.startActivity(context, tabIndex, selectedTab, placeData.key, null)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Returning true consumes every event, so the WebView itself never pans or scrolls; only
     * ACTION_UP opens the activity, and false is returned only when that throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onStormWebTouch(view: View, event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_UP) {
                WeatherMapActivity.startActivity(context, tabIndex, selectedTab, placeData.key, pollenFullViewUrl)
            }
            return true
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return false
    }

    /**
     * Setup Map WebView
     * @param type - wind, rain
     */
    private fun setupMapWebView(type: String) {
        // A new WebView is built on every call; showWebMap destroys the previous one first.
        mapWebView = WebView(context)

        mapWebView?.apply {
            isClickable = false
           settings.javaScriptEnabled = true
            WeatherUtil.getInstance().setWebViewLayerTypeSoft(this@WeatherMapPanel.context, this)
           webViewClient = WebViewClient()
           webChromeClient = WebChromeClient()
           // Touches are routed to onTabWebTouch, which consumes them and opens the full map on
           // release.
           setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    return onTabWebTouch(view, event)
                }
           })
            // The URL is set by WindyLayoutListener once the view has a size, not here.
            viewTreeObserver?.addOnGlobalLayoutListener(
                WindyLayoutListener(
                    this@WeatherMapPanel,
                    this,
                    type
                )
            )
        }
    }

    /**
     * Same handling as onStormWebTouch: every event is consumed, ACTION_UP opens the full map, and
     * false is returned only on an exception.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onTabWebTouch(view: View, event: MotionEvent): Boolean {
        try {
            if (event.action == MotionEvent.ACTION_UP) {
                WeatherMapActivity.startActivity(context, tabIndex, selectedTab, placeData.key, pollenFullViewUrl)
            }
            return true
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        return false
    }

    /**
     * Clears the no-storm overlay and all five tab highlights, then highlights the selected tab
     * and replaces the content with its view.
     */
    fun updateTabs() {
        //탭 초기화
        //태풍탭 컨테이너 숨김
        binding.llNoStormContainer.setVisibility(View.GONE)
        binding.llWeatherMapFullModeBtn.setVisibility(View.VISIBLE)
        binding.tvWeatherMapNationwideTab.isSelected = false
        binding.tvWeatherMapNationwideTab.setTypeface(typeface, Typeface.NORMAL)
        binding.divWeatherMapNationwideTab.visibility = View.GONE
        binding.tvWeatherMapFineDustTab.isSelected = false
        binding.tvWeatherMapFineDustTab.setTypeface(typeface, Typeface.NORMAL)
        binding.divWeatherMapFineDustTab.visibility = View.GONE
        binding.tvWeatherMapRainTab.isSelected = false
        binding.tvWeatherMapRainTab.setTypeface(typeface, Typeface.NORMAL)
        binding.divWeatherMapRainTab.visibility = View.GONE
        binding.tvWeatherMapWindTab.isSelected = false
        binding.tvWeatherMapWindTab.setTypeface(typeface, Typeface.NORMAL)
        binding.divWeatherMapWindTab.visibility = View.GONE
        binding.tvWeatherMapStormTab.isSelected = false
        binding.tvWeatherMapStormTab.setTypeface(typeface, Typeface.NORMAL)
        binding.divWeatherMapStormTab.visibility = View.GONE


        // Each branch has its own try so a failure in one show method is only logged and the tab
        // highlight already set stays.
        when (selectedTab) {
            0 -> {
                try {
                    binding.tvMoreBtn.setText(R.string.weatherlib_detail_map_full_mode_text)
                    binding.tvWeatherMapFineDustTab.setSelected(true) //실시간미세먼지 탭
                    binding.tvWeatherMapFineDustTab.setTypeface(typeface, Typeface.BOLD)
                    binding.divWeatherMapFineDustTab.setVisibility(View.VISIBLE) //구분선
                    showFineDustMap()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            2 -> {
                try {
                    binding.tvMoreBtn.setText(R.string.weatherlib_detail_indices_more_button_text)
                    binding.tvWeatherMapNationwideTab.setSelected(true) //전국날씨 탭
                    binding.tvWeatherMapNationwideTab.setTypeface(typeface, Typeface.BOLD)
                    binding.divWeatherMapNationwideTab.setVisibility(View.VISIBLE) //구분선
                    showNationwideView()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            4 -> {
                try {
                    binding.tvMoreBtn.setText(R.string.weatherlib_detail_map_full_mode_text)
                    binding.tvWeatherMapRainTab.setSelected(true) //강수 탭
                    binding.tvWeatherMapRainTab.setTypeface(typeface, Typeface.BOLD)
                    binding.divWeatherMapRainTab.setVisibility(View.VISIBLE) //구분선
                    showWebMap("rain")
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            5 -> {
                try {
                    binding.tvMoreBtn.setText(R.string.weatherlib_detail_map_full_mode_text)
                    binding.tvWeatherMapWindTab.setSelected(true) //바람 탭
                    binding.tvWeatherMapWindTab.setTypeface(typeface, Typeface.BOLD)
                    binding.divWeatherMapWindTab.setVisibility(View.VISIBLE) //구분선
                    showWebMap("wind")
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            6 -> {
                try {
                    binding.tvMoreBtn.setText(R.string.weatherlib_detail_map_full_mode_text)
                    binding.tvWeatherMapStormTab.setSelected(true) // 태풍 탭
                    binding.tvWeatherMapStormTab.setTypeface(typeface, Typeface.BOLD)
                    binding.divWeatherMapStormTab.setVisibility(View.VISIBLE) //구분선
                    showStormMap()
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * 탭 초기화
     */
    private fun initTabs() {
        // Four tabs show for domestic places (wind hidden) and three for others (nationwide and
        // dust hidden); a missing storm removes one more.
        var tabCnt = 4

        // The timezone alone decides isDomestic, which later selects preference keys, URLs and
        // tabs.
        if(placeData.timezone == "Asia/Seoul"){
            isDomestic = true

            //정사각에 가까운 비율로 보이도록 설정
            val layoutParams =
                binding.flWeatherMapContentsContainer.layoutParams as ConstraintLayout.LayoutParams
            // Height 0 with ratio "H,350:359" lets ConstraintLayout derive the height from the
            // width, for example 350 px wide gives about 359 px tall.
            layoutParams.height = 0
            layoutParams.dimensionRatio = "H,350:359"
            binding.flWeatherMapContentsContainer.clipChildren = false

            binding.clWeatherMapWindTab.setVisibility(View.GONE)
        }else{
            isDomestic = false
            binding.clWeatherMapNationwideTab.setVisibility(View.GONE)
            binding.clWeatherMapFineDustTab.setVisibility(View.GONE)
            tabCnt = 3
        }

        //태풍탭 - DB 확인후 없으면 제거
        stormInfo = WeatherDbManager.getInstance(context).getStormInfoItem(placeData.key)
        // stormInfo is also read by restoreSelectedTab and StormWebLayoutListener.
        if (stormInfo == null) {
            binding.clWeatherMapStormTab.setVisibility(View.GONE)
            tabCnt--
        } else {
            binding.clWeatherMapStormTab.setVisibility(View.VISIBLE)
        }

        val finalTabCnt = tabCnt
        // Runs once after the first layout, when the root width is known, then unregisters itself.
        binding.llWeatherMapTabContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.llWeatherMapTabContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // With a 1080 px root and 4 tabs each tab gets 270 px.
                val tabWidth = binding.root.width / finalTabCnt
                for (tabView in binding.llWeatherMapTabContainer.children) {
                    try {
                        // Tabs are only widened: a tab already wider than its share keeps its
                        // width.
                        if (tabWidth > tabView.width) {
                            val layoutParams = tabView.layoutParams
                            layoutParams.width = tabWidth
                            tabView.layoutParams = layoutParams
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            }
        })
    }

    /**
     * Old markers are removed first, so repeated calls do not stack duplicates.
     */
    fun addDustMarker() {
        if (!dustMarkers.isEmpty()) {
            for (item in dustMarkers) {
                item.remove()
            }
            dustMarkers.clear()
        }
        // Without a map the old markers are still cleared but no new ones are drawn.
        val map = googleMap ?: return
        dustStations?.let {
            for (station in it) {
                // The zoom 6.4 matches the camera zoom set in setupGoogleMap.
                val marker = WeatherUtil.getInstance()
                    .addMarker(context, station, map, 6.4f, false, WeatherDbManager.getInstance(context).isDefaultWho)
                dustMarkers.add(marker!!)
            }
        }
    }

    /**
     * Releases the MapView, both WebViews and the map's markers, and clears the references so
     * later calls see null.
     */
    fun destroyView() {
        mapView?.onDestroy()
        mapView = null

        mapWebView?.destroy()
        mapWebView = null

        stormWebView?.destroy()
        stormWebView = null

        googleMap?.clear()
        googleMap = null
    }

    fun showFineDustMap() {
        // Detaching the previous content also detaches mapView, so it can be added again without
        // already having a parent.
        binding.flWeatherMapContentsContainer.removeAllViews()

        // The MapView is not tied to an activity lifecycle, so onCreate and onResume are called
        // here by hand; getMapAsync then runs setupGoogleMap once.
        if(mapView == null){
            mapView = MapView(context)
            mapView!!.onCreate(null)
            mapView!!.onResume()
            mapView!!.getMapAsync {
                setupGoogleMap(it)
            }
        }
        binding.flWeatherMapContentsContainer.addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Reads the stored tab from the key for this kind of place, defaulting to 2 for domestic
     * places and 4 for others.
     */
    fun restoreSelectedTab() {
        LogUtil.e("WeatherLibrary", "addWeatherMapTabLayout")

        selectedTab =
            if (isDomestic) {
                preferences.getInt(
                    "fineDustMapSelectedTab",
                    2
                )
            } else {
                preferences.getInt(
                    "\uae00\ub85c\ubc8c_\uc9c0\ub3c4_\uc120\ud0dd_\ud0ed",
                    4
                )
            }
        // A stored storm tab with no storm info falls back to rain, for example 6 becomes 4.
        if (selectedTab == 6 && stormInfo == null) {
            selectedTab = 4
        }
        //국내는 태풍 탭이 아니면 강수 탭으로 시작
        if(isDomestic && selectedTab != 6 ){
            // Domestic places therefore restore only storm or rain: a stored 0 or 2 becomes 4.
            selectedTab = 4
        }

        updateTabs()
    }

    /**
     * 전국 날씨 탭 처리
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showNationwideView() {
        // The view is built and loaded once; later selections only re-attach it.
        binding.flWeatherMapContentsContainer.removeAllViews()

        if(nationwideView == null) {
            nationwideView = NationwideWeatherView(context, false)

            // A false flag is replaced by the stored nationwide update value before the data is
            // requested.
            if (!isNationwideUpdate) isNationwideUpdate =
                WeatherDbManager.getInstance(context).getNationwideUpdateTime()

            nationwideView?.apply {
                getNationwideData(isNationwideUpdate)
                addMapClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openWeatherMapFromNationwide(view)
                    }
                })
            }
        }
        // Unclipped children let content that the negative top margin below moves upward still
        // draw.
        binding.flWeatherMapContentsContainer.clipChildren = false
        binding.flWeatherMapContentsContainer.addView(nationwideView)

        // addView without parameters gives the child default FrameLayout parameters, so this cast
        // holds; -22 dp shifts the view upward.
        var layoutParams = nationwideView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = WeatherUtil.getInstance().convertDpToPx(context, -22f)
    }

    /**
     * Google Map Snapshot
     */
    fun snapshotGoogleMap(listener: OnWeatherSnapshotListener) {
        googleMap?.let {
            // The snapshot is taken only while the fine dust tab is selected. Otherwise, or
            // without a map, the listener is told at once.
            if (binding.tvWeatherMapFineDustTab.isSelected) {
                // The snapshot arrives asynchronously; the listener is called from
                // addSnapshotToContainer, not here.
                it.snapshot { bitmap ->
                    addSnapshotToContainer(
                        listener,
                        bitmap
                    )
                }
                return
            }
        }
        listener.onSnapshotReady()
    }

    /**
     * 태풍지도 보여주기
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun showStormMap() {
        // A fresh storm WebView is built on every selection, and the old one is destroyed first.
        binding.flWeatherMapContentsContainer.removeAllViews()
        try {
            stormWebView?.destroy()
            stormWebView = WebView(context)
            stormWebView?.apply {

                isClickable = false
                settings.javaScriptEnabled = true
                WeatherUtil.getInstance().setWebViewLayerTypeSoft(this@WeatherMapPanel.context, this)
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()
                // Touches go to onStormWebTouch; StormWebLayoutListener removes this listener when
                // no storm exists at all.
                setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View, event: MotionEvent): Boolean {
                        return onStormWebTouch(view, event)
                    }
                })
                // The page URL and the no-storm state are set by StormWebLayoutListener once this
                // view is laid out.
                viewTreeObserver?.addOnGlobalLayoutListener(StormWebLayoutListener(this, this@WeatherMapPanel))
                binding.flWeatherMapContentsContainer.addView(
                    this,
                    FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 바람/강수지도 보여주기
     * @param type - wind, rain
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun showWebMap(type: String) {
        // Old content is removed and the previous web map destroyed before a new one is built for
        // type.
        binding.flWeatherMapContentsContainer.removeAllViews()

        mapWebView?.destroy()
        mapWebView = null

        try {
            (context as Activity).runOnUiThread { setupMapWebView(type) }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        // The view added here is whatever setupMapWebView has assigned to mapWebView by this
        // point.
        binding.flWeatherMapContentsContainer
            .addView(
                mapWebView,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
    }
}
