/*
 * Hosts a set of weather map tabs for one saved place, switching one content container between a
 * fine-dust map view, a nationwide weather view, and web pages for pollen, rain or wind radar, and
 * storm information. onCreate reads the launch extras and looks up the place to decide from its
 * time zone whether it is overseas. setupTabListeners then shows or hides tabs for that case and
 * calls selectTab with the starting index. selectTab moves the highlight and calls the matching
 * show method, which hides the other panels and lazily builds its own. The pollen, radar and storm
 * pages share one inflated radar layout whose web container holds one WebView at a time, and a
 * progress indicator stays up until a page finishes or fails.
 */
package com.valdavia.weatherlibrary.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherMapBinding
import com.lantatix.fineadscreensdk.databinding.WeatherMapRadarBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.WeatherActivityLauncher
import com.valdavia.weatherlibrary.data.StormInfo
import com.valdavia.weatherlibrary.util.KeyboardUtils
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.view.DustMapView
import com.valdavia.weatherlibrary.view.NationwideWeatherView
import java.util.Calendar
import java.util.Locale

class WeatherMapActivity: WeatherAdActivity(){

    /**
     * Dust map panel, built on the first dust tab selection and afterwards only shown or hidden;
     * destroyed and set to null in onDestroy.
     */
    private var mapView : DustMapView? = null
    /**
     * Nationwide panel, likewise built once and reused across tab switches.
     */
    private var nationwideView : NationwideWeatherView? = null

    /**
     * WebView shared by the pollen tab and the rain/wind tab. Each of those selections destroys
     * the previous instance and creates a new one, so page history never carries over between
     * selections.
     */
    private var radarWebView : WebView? = null
    /**
     * Storm page WebView, kept apart from radarWebView; it is the only page whose history the back
     * button walks.
     */
    private var stormWebView : WebView? = null
    private var extraWebView : WebView? = null

    // 탭 위치 (0: 미세먼지, 1: 날씨, 2: 전국 날씨, 3: 꽃가루, 4: 비, 5: 바람, 6: 폭우)
    private var tabPosition = 0

    /**
     * True when the place's time zone is not Asia/Seoul. It decides which tabs are offered and
     * whether the radar map is centred on the place, and it stays false when no place data is
     * found.
     */
    private var isOverseas = false
    /**
     * Both flags are public and are read only in onPause here; when a place was modified, the
     * order flag picks which weather activity launch is used.
     */
    var mIsModifiedPlace = false
    var mIsModifiedOrder = false
    /**
     * Place coordinates copied in onCreate; they remain 0.0 when no place data exists for
     * placeKey.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    // 데이터 바인딩
    lateinit var binding: WeatherMapBinding

    // 넘어오는 소스 데이터들
    private var pagePosition = 0
    /**
     * Ensures the nationwide detail event is written at most once per activity instance.
     */
    private var nationwideDetailLogged = false
    /**
     * Used as the lookup key when the launch intent carries no placeKey.
     */
    private var placeKey = "curPlaceKey"

    /**
     * Loaded in setupTabListeners; null hides the storm tab, and its fullViewUrl is the page the
     * storm tab loads.
     */
    private var stormInfo: StormInfo? = null
    /**
     * Page address for the pollen tab; null or empty hides the pollen tab for overseas places.
     */
    private var pollenUrl: String? = null

    /**
     * Radar layout inflated on first need by the pollen, rain/wind or storm display and added to
     * the content container only once; other code checks isInitialized before touching it.
     */
    lateinit var radarBinding: WeatherMapRadarBinding

    companion object {
        @JvmStatic
        fun startActivity(context: Context, pagePosition: Int, tabPosition: Int, placeKey: String?, pollenUrl: String?) {
            val intent = Intent(context, WeatherMapActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("pagePosition", pagePosition)
            intent.putExtra("tabPosition", tabPosition)
            intent.putExtra("placeKey", placeKey)
            if (pollenUrl != null) {
                intent.putExtra("pollenUrl", pollenUrl)
            }
            context.startActivity(intent)
        }
    }

    /** 전국 날씨 탭 클릭 */
    fun onNationwideIconClick(v: View) { selectTab(2) }

    /**
     * Icon and label handlers come in pairs that map to the same tab index: 2 nationwide, 0 dust,
     * 4 rain, 6 storm, 5 wind and 3 pollen.
     */
    fun onNationwideLabelClick(v: View) { selectTab(2) }

    /** 미세먼지 탭 클릭 */
    fun onDustIconClick(v: View) { selectTab(0) }

    fun onDustLabelClick(v: View) { selectTab(0) }

    /** 비 탭 클릭 */
    fun onRainIconClick(v: View) { selectTab(4) }

    fun onRainLabelClick(v: View) { selectTab(4) }

    /** 폭우 정보 아이템 클릭 */
    fun onStormIconClick(v: View) { selectTab(6) }

    fun onStormLabelClick(v: View) { selectTab(6) }

    /** 바람 탭 클릭 */
    fun onWindIconClick(v: View) { selectTab(5) }

    fun onWindLabelClick(v: View) { selectTab(5) }

    /** 꽃가루 탭 클릭 */
    fun onPollenIconClick(v: View) {
        // The pollen click event is written on every tap, including repeated taps on the already
        // selected tab.
        selectTab(3)
        val logger = WeatherEventLogger(this).apply {
            writeLog("CLICK_MAP_TAB_POLLEN")
        }
    }

    fun onPollenLabelClick(v: View) {
        selectTab(3)
        val logger = WeatherEventLogger(this).apply {
            writeLog("CLICK_MAP_TAB_POLLEN")
        }
    }

    /** 전국 날씨 백버튼 클릭 */
    fun onNationwideBackClick(v: View) {
        // Each panel's back button closes the whole activity rather than returning to a previous
        // tab.
        finish()
    }

    /** 꽃가루 정보 백버튼 클릭 */
    fun onPollenBackClick(v: View) {
        finish()
    }

    /** 날씨(Wind/Rain) 백버튼 클릭 */
    fun onWindRainBackClick(v: View) {
        finish()
    }

    /** 폭우 정보 백버튼 클릭 */
    fun onStormBackClick(v: View) {
        finish()
    }

    /**
     * 상단 지도보기 탭을 설정하고 현재 탭을 선택합니다.
     */
    fun setupTabListeners() {

        // Overseas places get wind and pollen tabs and lose nationwide and dust; domestic places
        // get the reverse. Rain and storm are wired in both cases.
        if (isOverseas) {
            binding.ivIconWind?.setOnClickListener {
                onWindIconClick(it)
            }
            binding.tvWind?.setOnClickListener {
                onWindLabelClick(it)
            }

            // 꽃가루 메뉴 클릭 이벤트
            if (pollenUrl.isNullOrEmpty()) {
                // 트리/꽃가루 정보 제공 지역이 아니면 숨김
                binding.ivIconPollen.visibility = View.GONE
                binding.tvPollen.visibility = View.GONE
            }
            binding.ivIconPollen.setOnClickListener {
                onPollenIconClick(it)
            }
            binding.tvPollen.setOnClickListener {
                onPollenLabelClick(it)
            }

            // 해외인 경우, 실시간 날씨, 미세먼지 탭 안보이게 처리
            binding.ivIconNationwide.visibility = View.GONE
            binding.tvNationwide.visibility = View.GONE
            binding.ivIconDust.visibility = View.GONE
            binding.tvDust.visibility = View.GONE
        }
        else {
            // Domestic places have their wind and pollen tabs hidden, with no click listeners
            // attached.
            binding.ivIconWind.visibility = View.GONE
            binding.tvWind.visibility = View.GONE
            binding.ivIconPollen.visibility = View.GONE
            binding.tvPollen.visibility = View.GONE

            // 국내인 경우, 실시간 날씨, 미세먼지 탭 클릭 이벤트
            binding.ivIconNationwide.setOnClickListener {
                onNationwideIconClick(it)
            }
            binding.tvNationwide.setOnClickListener {
                onNationwideLabelClick(it)
            }
            binding.ivIconDust.setOnClickListener {
                onDustIconClick(it)
            }
            binding.tvDust.setOnClickListener {
                onDustLabelClick(it)
            }
        }

        binding.ivIconRain.setOnClickListener {
            onRainIconClick(it)
        }
        binding.tvRain.setOnClickListener {
            onRainLabelClick(it)
        }
        // The storm tab exists only when the database holds storm information for this place key,
        // and the record is kept for showStormView.
        stormInfo = mWeatherDBManager.getStormInfoItem(placeKey)
        if (stormInfo == null) {
            binding.ivIconStorm.visibility = View.GONE
            binding.tvStorm.visibility = View.GONE
        }
        binding.ivIconStorm.setOnClickListener {
            onStormIconClick(it)
        }
        binding.tvStorm.setOnClickListener {
            onStormLabelClick(it)
        }

        // Shows the starting tab read from the intent. Here this.tabPosition already equals the
        // argument, so selectTab first resets that same tab's highlight before setting it again.
        selectTab(tabPosition)

        // For domestic places only, the tab bar is hidden while the soft keyboard is up and
        // restored when it closes; onDestroy removes the listener.
        if (!isOverseas) {
            KeyboardUtils.addKeyboardToggleListener(this, object : KeyboardUtils.SoftKeyboardToggleListener{
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    if (isVisible) {
                        binding.llTabContainer.visibility = View.GONE
                    }
                    else {
                        binding.llTabContainer.visibility = View.VISIBLE
                    }
                }

            })
        }
    }


    /**
     * 미세먼지에 해당하는 영역을 표시합니다.
     *
     */
    fun showDustView(){
        // Hides the other panels; radarBinding is lateinit, so its root is touched only once it
        // has been inflated.
        nationwideView?.visibility = View.GONE
        stormWebView?.visibility = View.GONE
        if (this::radarBinding.isInitialized)
            radarBinding.root.visibility = View.GONE

        // The first display builds the map and adds it to the container. The start event is logged
        // in finally, so it is written once per build attempt even if construction throws, and
        // never on a later reselection.
        if (mapView == null){
            showProgress()
            try {
                mapView = DustMapView(this)
                binding.weatherMapContentContainer.addView(mapView)
            } catch(e: Exception){
                LogUtil.printStackTrace(e)
            }
            finally {
                WeatherEventLogger(this@WeatherMapActivity).apply {
                    writeLog("START_MAP_FINE_DUST")
                }
            }
        }
        else {
            // Reselection only toggles visibility and dismisses any progress indicator left up.
            mapView?.visibility = View.VISIBLE
            hideProgress()
        }
    }

    /**
     * 전국 날씨에 해당하는 영역을 표시합니다.
     *
     */
    fun showNationwideView(){
        mapView?.visibility = View.GONE
        stormWebView?.visibility = View.GONE
        if (this::radarBinding.isInitialized)
            radarBinding.root.visibility = View.GONE

        if (nationwideView != null) {
            nationwideView?.visibility = View.VISIBLE
            hideProgress()
        }
        else {
            showProgress()
            try{
                // Builds the panel with its flag set to true and asks it to load data tagged with
                // the stored nationwide update time. It also reveals the panel's own back button,
                // mirrored horizontally under right-to-left layouts.
                nationwideView = NationwideWeatherView(this, true)
                nationwideView?.apply {
                    getNationwideData(mWeatherDBManager.getNationwideUpdateTime())
                    findViewById<ImageView>(R.id.iv_back_btn)?.apply {
                        this.visibility = View.VISIBLE
                        if (mWeatherUtil.isRtl())
                            this.rotationY = 180f
                        this.setOnClickListener {
                            onNationwideBackClick(it)
                        }
                    }
                }
                binding.weatherMapContentContainer.addView(nationwideView)
            } catch(e:Exception){
                LogUtil.printStackTrace(e)
            }
        }

        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window. The detail event can therefore wait until a later selection, after which the
        // flag blocks repeats.
        if (!nationwideDetailLogged && nationwideView != null && nationwideView!!.isShown){
            nationwideDetailLogged = true
            val logger = WeatherEventLogger(this).apply {
                writeLog("START_NATIONWIDE_WEATHER_DETAIL")
            }
        }
    }

    /**
     * Detaches a WebView from the shared container and destroys it. With null nothing happens, so
     * radarBinding is read only when a WebView exists, which is only after the radar layout was
     * inflated.
     */
    private fun releaseWebView(webView: WebView?) {
        webView?.let {
            radarBinding.flWebContainer.removeView(it)
            it.destroy()
        }
    }

    /**
     * 꽃가루 정보 웹뷰 영역을 표시합니다.
     *
     */
    fun showPollenView(){
        // Pollen reuses the radar layout. The rain/wind and storm pages are hidden first, and the
        // progress indicator stays up until the page reports finish or error.
        radarWebView?.visibility = View.GONE
        stormWebView?.visibility = View.GONE
        showProgress()

        // 레이더 레이아웃이 없으면 생성
        if (!this::radarBinding.isInitialized)
            // Inflated without attaching (false) so that it can be added once, below, while it has
            // no parent.
            radarBinding = WeatherMapRadarBinding.inflate(layoutInflater ,binding.weatherMapContentContainer, false)
        radarBinding.root.visibility = View.VISIBLE
        try {
            // The old radar WebView is destroyed and a fresh one created on each selection.
            // removeAllViews also detaches a storm WebView sitting in the shared container, but
            // does not destroy it.
            releaseWebView(radarWebView)
            radarWebView = WebView(this)
            radarWebView?.apply {
                radarBinding.flWebContainer.removeAllViews()
                radarBinding.flWebContainer.addView(this)

                // JavaScript is turned on and the layer type helper is applied before any URL is
                // loaded.
                this.settings.javaScriptEnabled = true
                mWeatherUtil.setWebViewLayerTypeSoft(this@WeatherMapActivity, radarWebView)
                // Page finish, a request error or an HTTP error each end the progress. The error
                // callbacks also fire for failing sub-resources, not only for the main page.
                radarWebView?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        hideProgress()
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        super.onReceivedError(view, request, error)
                        hideProgress()
                    }

                    override fun onReceivedHttpError(
                        view: WebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        hideProgress()
                    }
                }
                radarWebView?.webChromeClient = WebChromeClient()
                // Without a pollen URL, nothing is loaded into the new WebView.
                pollenUrl?.let {
                    radarWebView?.loadUrl(it)
                }
            }

            // The back arrow is mirrored under right-to-left layouts.
            if (mWeatherUtil.isRtl()) {
                radarBinding.weatherMapRadarBackBtn.rotationY = 180f
            }
            radarBinding.weatherMapRadarBackBtn.setOnClickListener {
                // 뒤로가기 버튼 클릭한 경우
                onPollenBackClick(it)
            }

            // The radar root is added to the container only once, because a second addView of a
            // view that already has a parent throws.
            if (radarBinding.root.parent == null)
                binding.weatherMapContentContainer.addView(radarBinding.root)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            hideProgress()
        }
    }

    /**
     * 레이더에 해당하는 영역을 표시합니다.
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun showWindOrRainView(layer: String){
        // Hides the nationwide, dust and storm panels before reusing the radar layout.
        nationwideView?.visibility = View.GONE
        mapView?.visibility = View.GONE
        stormWebView?.visibility = View.GONE
        extraWebView?.visibility = View.GONE

        if (!this::radarBinding.isInitialized) {
            showProgress()
            radarBinding = WeatherMapRadarBinding.inflate(layoutInflater ,binding.weatherMapContentContainer, false)
        }

        radarBinding.root.visibility = View.VISIBLE
        showProgress()
        try {
            // As with pollen, the previous radar WebView is destroyed and replaced, so switching
            // between rain and wind reloads the page from scratch.
            releaseWebView(radarWebView)
            radarWebView = WebView(this)
            radarWebView?.apply {
                radarBinding.flWebContainer.removeAllViews()
                radarBinding.flWebContainer.addView(this)

                this.settings.javaScriptEnabled = true
                mWeatherUtil.setWebViewLayerTypeSoft(this@WeatherMapActivity, radarWebView)
                radarWebView?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        hideProgress()
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        super.onReceivedError(view, request, error)
                        hideProgress()
                    }

                    override fun onReceivedHttpError(
                        view: WebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        hideProgress()
                    }
                }
                radarWebView?.webChromeClient = WebChromeClient()
                // Unit strings from the utility, requested with indices 1 and 0, fill the page's
                // metricWind and metricTemp parameters.
                val windUnit = mWeatherUtil.getWeatherUnit(this@WeatherMapActivity, 1)
                val tempUnit = mWeatherUtil.getWeatherUnit(this@WeatherMapActivity, 0)
                // Overseas, the map is centred on the place, with coordinates formatted under
                // Locale.US to three decimals so the separator is a dot; for example, 48.85661
                // becomes 48.857. The layer picks the rain or wind overlay. Domestic places get
                // fixed centre coordinates and the rain overlay regardless of layer. That branch
                // has only string arguments, so the default locale changes no digits.
                val mapUrl = if (isOverseas)
                    if (layer == "rain") String.format(Locale.US, "https://embed.windy.com/embed2.html?lat=%1\$.3f&lon=%2\$.3f&zoom=6&level=surface&overlay=rain&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%3\$s&metricTemp=%4\$s", latitude, longitude, windUnit, tempUnit)
                    else String.format(Locale.US, "https://embed.windy.com/embed2.html?lat=%1\$.3f&lon=%2\$.3f&zoom=6&level=surface&overlay=wind&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%3\$s&metricTemp=%4\$s", latitude, longitude, windUnit, tempUnit)
                else
                    String.format(Locale.getDefault(), "https://embed.windy.com/embed2.html?lat=37.548&lon=127.084&zoom=6&level=surface&overlay=rain&product=ecmwf&message=true&calendar=now&type=map&location=coordinates&metricWind=%1\$s&metricTemp=%2\$s", windUnit, tempUnit)
                radarWebView?.loadUrl(mapUrl)
            }

            if (mWeatherUtil.isRtl()) {
                radarBinding.weatherMapRadarBackBtn.rotationY = 180f
            }
            radarBinding.weatherMapRadarBackBtn.setOnClickListener {
                // 뒤로가기 버튼 클릭한 경우
                onWindRainBackClick(it)
            }

            if (radarBinding.root.parent == null)
                binding.weatherMapContentContainer.addView(radarBinding.root)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            hideProgress()
        }
        finally {
            // Written in finally, so the start event is logged whether or not the page setup
            // threw.
            when (tabPosition){
                1 -> {
                    WeatherEventLogger(this@WeatherMapActivity).apply {
                        writeLog("START_MAP_WEATHER")
                    }
                }
                4 -> {
                    WeatherEventLogger(this@WeatherMapActivity).apply {
                        writeLog("START_MAP_RAIN")
                    }
                }
                5 -> {
                    WeatherEventLogger(this@WeatherMapActivity).apply {
                        writeLog("START_MAP_WIND")
                    }
                }
            }
        }
    }

    /**
     * 폭우 정보 웹뷰영역을 표시합니다.
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun showStormView(){
        // The storm page reuses the radar layout but keeps its own WebView; the radar WebView and
        // the dust and nationwide panels are hidden.
        extraWebView?.visibility = View.GONE
        radarWebView?.visibility = View.GONE
        mapView?.visibility = View.GONE
        nationwideView?.visibility = View.GONE
        showProgress()

        // 레이더 레이아웃이 없으면 생성
        if (!this::radarBinding.isInitialized)
            radarBinding = WeatherMapRadarBinding.inflate(layoutInflater ,binding.weatherMapContentContainer, false)
        radarBinding.root.visibility = View.VISIBLE
        try {
            // Each storm selection destroys the previous storm WebView and loads the stored page
            // afresh. removeAllViews detaches a radar WebView from the shared container without
            // destroying it.
            releaseWebView(stormWebView)
            stormWebView = WebView(this)
            stormWebView?.apply {
                radarBinding.flWebContainer.removeAllViews()
                radarBinding.flWebContainer.addView(this)

                this.settings.javaScriptEnabled = true
                mWeatherUtil.setWebViewLayerTypeSoft(this@WeatherMapActivity, stormWebView)
                stormWebView?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        hideProgress()
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        super.onReceivedError(view, request, error)
                        hideProgress()
                    }

                    override fun onReceivedHttpError(
                        view: WebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        hideProgress()
                    }
                }
                stormWebView?.webChromeClient = WebChromeClient()
                // Loads the storm record's fullViewUrl; with no record, nothing is loaded.
                stormInfo?.let {
                    stormWebView?.loadUrl(it.fullViewUrl)
                }
            }

            if (mWeatherUtil.isRtl()) {
                radarBinding.weatherMapRadarBackBtn.rotationY = 180f
            }
            radarBinding.weatherMapRadarBackBtn.setOnClickListener {
                // 뒤로가기 버튼 클릭한 경우
                onStormBackClick(it)
            }

            if (radarBinding.root.parent == null)
                binding.weatherMapContentContainer.addView(radarBinding.root)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            hideProgress()
        }
        finally {
            // Logged in finally, once per storm selection, even if the setup failed.
            WeatherEventLogger(this@WeatherMapActivity).apply {
                writeLog("START_MAP_STORM")
            }
        }
    }

    /**
     * Handles the location settings request (code 30000). On OK, the dust map, if built, moves to
     * the current location. OK and cancel each write an event, and other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 위치 설정 변경 요청 결과
            30000 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        mapView?.let {
                            it.moveMyLocation()
                        }
                        val logger = WeatherEventLogger(this)
                        logger.writeLog("CLICK_GOOGLE_LOCATION_SERVICES_OK")
                    }
                    Activity.RESULT_CANCELED -> {
                        // The user was asked to change settings, but chose not to
                        val logger = WeatherEventLogger(this)
                        logger.writeLog("CLICK_GOOGLE_LOCATION_SERVICES_CANCEL")
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onBackPressed() {
        // While a progress indicator is up, back only dismisses it and stays on the page.
        if (isShowProgress) {
            hideProgress()
            return
        }

        // 백버튼 클릭시 웹뷰에서 뒤로가기 처리
        if (tabPosition == 0) {
            // 미세먼지 지도인 경우
            // 바텀시트가 닫히면 위치 버튼 배치 조정
            mapView?.apply {
                // On the dust tab, an open bottom sheet is closed first and the location button
                // re-laid out, which consumes the press; otherwise the activity closes.
                if (this.closeBottomSheet()) {
                    this.setLocationButtonLayoutParam(true)
                    return
                }
            }
            super.onBackPressed()
        }
        else if (tabPosition == 6) {
            // 폭우 정보인 경우
            stormWebView?.let {
                // On the storm tab, back walks the page history before closing. Other tabs,
                // including the pollen and radar pages, close directly.
                if (it.canGoBack())
                    it.goBack()
                else
                    super.onBackPressed()
            } ?: super.onBackPressed()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()

        // When a place was modified and pagePosition is not negative, each pause relaunches the
        // weather activity. The order flag launches it without a page; otherwise it opens at
        // pagePosition.
        if (mIsModifiedPlace && pagePosition > -1) {
            if (mIsModifiedOrder) WeatherActivityLauncher.startActivity(this@WeatherMapActivity, false)
            else WeatherActivityLauncher.startActivity(this@WeatherMapActivity, pagePosition, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Status bar and theme are applied before the layout is inflated and handed to setupView.
        applyStatusBarColor(false)
        applyTheme(lightTheme = "WeatherTheme.LightMode", darkTheme = "WeatherTheme.DarkMode")

        binding = WeatherMapBinding.inflate(layoutInflater)
        setupView(binding.root, false)

        // Extras are read before setupTabListeners, which depends on tabPosition, placeKey,
        // pollenUrl and isOverseas. A missing int extra reads as 0, so an intent without
        // tabPosition opens the dust tab.
        intent.extras?.let { extras ->
            pagePosition = extras.getInt("pagePosition")
            tabPosition = extras.getInt("tabPosition")
            // A missing placeKey keeps the current place default.
            placeKey = extras.getString("placeKey") ?: placeKey
            pollenUrl = extras.getString("pollenUrl", null)
            // With place data, overseas is decided by time zone, and an empty zone falls back to
            // the device default. For example, a device set to Asia/Seoul with an empty place zone
            // counts as domestic. A thrown exception leaves isOverseas false.
            mWeatherDBManager.getPlaceData(placeKey)?.let { placeData ->
                try {
                    // 한국 시간대가 아니면 해외 위치
                    val timeZone = if (placeData.timezone.isEmpty()) Calendar.getInstance().timeZone.id else placeData.timezone
                    isOverseas = timeZone != "Asia/Seoul"
                } catch (e: Exception) { LogUtil.printStackTrace(e)}
                // Coordinates are copied even when the time zone check threw.
                latitude = placeData.latitude
                longitude = placeData.longitude
            }
        }

        // Must follow the extras so the tabs match the place and the requested starting tab is
        // shown.
        setupTabListeners()

        try{
            // The full version hides the banner divider and container; a failure here is only
            // logged.
            if (isFullVersion()) {
                // 배너 광고 제거
                binding.divBanner.visibility = View.GONE
                binding.bannerAdContainer.root.visibility = View.GONE
            }
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A leftover progress indicator is dismissed before teardown.
        if (isShowProgress) {
            hideProgress()
        }

        // The dust map gets its own destroy call and the reference is dropped.
        mapView?.let {
            it.destroy()
            mapView = null
        }
        // WebViews live only inside the radar layout, so WebView teardown runs only when it was
        // inflated. The container is emptied first; then each WebView's history and cache,
        // including disk files, are cleared, a blank page is loaded and the WebView is paused.
        if (this::radarBinding.isInitialized) {
            radarBinding.flWebContainer.removeAllViews()
            radarWebView?.let {
                it.clearHistory()
                it.clearCache(true)
                it.loadUrl("about:blank") // clear webview
                it.onPause()

                it.removeAllViews()
                it.destroyDrawingCache()
                it.destroy() // call destroy at last
                radarWebView = null
            }
            stormWebView?.let {
                it.clearHistory()
                it.clearCache(true)
                it.loadUrl("about:blank") // clear webview
                it.onPause()

                it.removeAllViews()
                it.destroyDrawingCache()
                it.destroy() // call destroy at last
                stormWebView = null
            }
        }
        try {
            // Removes every registered keyboard listener, including the one from
            // setupTabListeners; errors are only logged.
            KeyboardUtils.removeAllKeyboardToggleListeners()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Unhighlights the tab held in this.tabPosition, highlights the requested one with a bold
     * label, shows its panel and only then stores the new index. For example, going from 4 to 6
     * unselects the rain icon and label and sets them to normal weight. The storm icon and label
     * are then selected and bolded, showStormView runs, and tabPosition becomes 6. An index with
     * no branch only clears the old highlight and is still stored.
     */
    fun selectTab(tabPosition: Int) {
        if (this.tabPosition == 0) {
            binding.ivIconDust.isSelected = false
            binding.tvDust.isSelected = false
            binding.tvDust.setTypeface(customTypeface, Typeface.NORMAL)
        } else if (this.tabPosition == 2) {
            binding.ivIconNationwide.isSelected = false
            binding.tvNationwide.isSelected = false
            binding.tvNationwide.setTypeface(customTypeface, Typeface.NORMAL)
        } else if (this.tabPosition == 3) {
            binding.ivIconPollen.isSelected = false
            binding.tvPollen.isSelected = false
            binding.tvPollen.setTypeface(customTypeface, Typeface.NORMAL)
        } else if (this.tabPosition == 4) {
            binding.ivIconRain.isSelected = false
            binding.tvRain.isSelected = false
            binding.tvRain.setTypeface(customTypeface, Typeface.NORMAL)
        } else if (this.tabPosition == 5) {
            binding.ivIconWind.isSelected = false
            binding.tvWind.isSelected = false
            binding.tvWind.setTypeface(customTypeface, Typeface.NORMAL)
        } else if (this.tabPosition == 6) {
            binding.ivIconStorm.isSelected = false
            binding.tvStorm.isSelected = false
            binding.tvStorm.setTypeface(customTypeface, Typeface.NORMAL)
        }

        when (tabPosition) {
            0 -> {
                binding.ivIconDust.isSelected = true
                binding.tvDust.isSelected = true
                binding.tvDust.setTypeface(customTypeface, Typeface.BOLD)
                showDustView()
            }
            2 -> {
                binding.ivIconNationwide.isSelected = true
                binding.tvNationwide.isSelected = true
                binding.tvNationwide.setTypeface(customTypeface, Typeface.BOLD)
                showNationwideView()
            }
            3 -> {
                binding.ivIconPollen.isSelected = true
                binding.tvPollen.isSelected = true
                binding.tvPollen.setTypeface(customTypeface, Typeface.BOLD)
                showPollenView()
            }
            4 -> {
                binding.ivIconRain.isSelected = true
                binding.tvRain.isSelected = true
                binding.tvRain.setTypeface(customTypeface, Typeface.BOLD)
                showWindOrRainView("rain")
            }
            5 -> {
                binding.ivIconWind.isSelected = true
                binding.tvWind.isSelected = true
                binding.tvWind.setTypeface(customTypeface, Typeface.BOLD)
                showWindOrRainView("wind")
            }
            6 -> {
                // 폭우 정보 웹뷰 열기
                binding.ivIconStorm.isSelected = true
                binding.tvStorm.isSelected = true
                binding.tvStorm.setTypeface(customTypeface, Typeface.BOLD)
                showStormView()
            }
        }
        this.tabPosition = tabPosition
    }
}
