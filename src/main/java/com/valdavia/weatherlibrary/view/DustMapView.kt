/*
 * Shows air-quality stations as markers on a map, with a place search box and a bottom sheet of
 * station details. initView inflates the layout and wires the search, the bottom sheet and the map
 * lifecycle; onMapReady installs the map listeners once the map arrives asynchronously. A camera
 * stop at a new position or zoom goes from onCameraIdle to fetchDustData, which replaces every
 * marker with stations from the database cache or from a fetch around the camera target. The
 * fields selectedStation, pendingStation, followMyLocation and markerSelected carry a tap, search
 * pick or location-button press to the next fetch callback, which opens the sheet and bounces the
 * selected marker.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherMapViewFineDustBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.lantatix.util.RManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.interfaces.OnBottomSheetStateListener
import com.valdavia.weatherlibrary.interfaces.OnFineDustDataListener
import com.valdavia.weatherlibrary.interfaces.OnListViewItemClickListener
import com.valdavia.weatherlibrary.interfaces.OnLocationCheckListener
import com.valdavia.weatherlibrary.interfaces.OnLocationListener
import com.valdavia.weatherlibrary.place.OnPlaceSearchListener
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.place.PlaceRecyclerAdapter
import com.valdavia.weatherlibrary.place.PlaceSearchManager
import com.valdavia.weatherlibrary.util.LocationHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.WeatherManager
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.pow

/**
 * Expects its Context to be a WeatherMapActivity, since the progress calls use a hard cast.
 * destroy is the only place the map view's onDestroy is called.
 */
class DustMapView(context: Context): FrameLayout(context) {
    /**
     * Filled in initView from the constructor, before any other member reads it.
     */
    lateinit var binding: WeatherMapViewFineDustBinding

    /**
     * Stays null when the font manager has no font or the lookup throws, and the layout then keeps
     * its own fonts.
     */
    private var typeface: Typeface? = null
    /**
     * Set in onMapReady and nulled in destroy; a null value also stops any running marker bounce.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The map's own location button, found by tag and kept only when the location layer is on.
     * onCameraIdle switches its image, and setLocationButtonLayoutParam moves it with the sheet.
     */
    private var myLocationButton: ImageView? = null
    private var bottomSheet: WeatherBottomSheetView? = null
    /**
     * Backs both the as-you-type suggestions and the explicit search from the button or keyboard
     * action.
     */
    private var placeSearcher: PlaceSearchManager? = null
    /**
     * Station built from a picked search result. It waits for the next radius fetch to copy
     * readings from the first returned station, and only then becomes the selection.
     */
    private var pendingStation: AirQualityStation? = null
    /**
     * Station shown in the bottom sheet and drawn with the highlighted marker; fetched stations
     * are matched to it by stationName.
     */
    private var selectedStation: AirQualityStation? = null
    /**
     * Thinned copy of the last radius fetch, rebuilt on every successful fetch.
     */
    private var stationList: ArrayList<AirQualityStation>? = null
    /**
     * Latest search box text; suggestions that arrive after the box is emptied are not shown.
     */
    private var searchText: String? = null
    /**
     * Camera target of the last fetch. Together with zoomLevel it keeps a stop at the same spot
     * and zoom from fetching again.
     */
    private var lastLatitude = 0.0
    private var lastLongitude = 0.0
    /**
     * Camera target recorded after a location-button move; it lights the button and positions the
     * current-location station.
     */
    private var userLatLng: LatLng? = null

    /**
     * Set by the location button; the next radius fetch turns its first station into a
     * current-location entry and clears the flag.
     */
    private var followMyLocation = false
    /**
     * Set by a marker tap so the next radius fetch reopens the sheet once, then cleared.
     */
    private var markerSelected = false
    private val weatherUtil: WeatherUtil = WeatherUtil.getInstance()

    /**
     * Read once at construction and passed unchanged to every addMarker call.
     */
    private val defaultWho: Boolean = WeatherDbManager.getInstance(context).isDefaultWho
    /**
     * Every marker this view drew. Each redraw removes and clears them first, and a bounce stops
     * once its marker is gone from this list.
     */
    private val markers: ArrayList<Marker> = ArrayList()
    /**
     * Base value halved once per zoom step to size the fetch radius in onCameraIdle.
     */
    private val searchRadius = 24576000
    /**
     * Zoom of the last fetch. A value of 6.8 or less selects the cached path in fetchDustData,
     * onMarkerClick and the sheet page listener. It starts at 13.
     */
    private var zoomLevel = 13f
    init {
        initView()
    }
    /**
     * Runs posted on the root view; an exception from the font lookup is logged and the layout
     * keeps its default fonts.
     */
    private fun applyTypeface() {
        try {
            typeface = FineFontManager.getInstance(context).currentTypface
            if (typeface != null) {
                GraphicsUtil.setTypepace(binding.root, typeface)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Finishes the host only when the context is an Activity; otherwise the back button has no
     * effect.
     */
    private fun closeActivity(view: View?) {
        (context as? Activity)?.finish()
    }

    /**
     * Called once through getMapAsync. A null map is stored as null and no settings or listeners
     * are installed.
     */
    @SuppressLint("MissingPermission")
    private fun onMapReady(map: GoogleMap?) {
        googleMap = map
        map?.apply {
            uiSettings.isZoomControlsEnabled = true
            uiSettings.isMyLocationButtonEnabled = true // 현재위치 버튼
            uiSettings.isMapToolbarEnabled = false // 마커 터치시 구글 맵 정보창 이동
            // The location layer follows the weather permission group; when it is off, the
            // location button is not captured below.
            isMyLocationEnabled = PermissionChecker(context).isGrantedByGroup("GROUP_WEATHER_PERMISSION")
            // Starts on a fixed wide view at zoom 6.8, which is the cached-path threshold. The
            // first camera idle differs from the initial zoomLevel of 13, so it fetches from the
            // cache.
            moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(35.910772, 127.573787),
                    6.8f
                )
            )
            // 줌 컨트롤 레이아웃 위치 변경
            val zoomControlButton = binding.weatherMapDustMv.findViewWithTag<View>("GoogleMapZoomInButton")
            if (zoomControlButton != null) {
                // The zoom-in button's parent is the zoom layout. It is centred vertically with a
                // 21 dp right margin instead of sitting at the bottom, which leaves the bottom
                // corner to the location button.
                val zoomControlLayout = zoomControlButton.parent as View
                val zoomLayoutParams = zoomControlLayout.layoutParams as RelativeLayout.LayoutParams
                zoomLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                zoomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                zoomLayoutParams.rightMargin = weatherUtil.convertDpToPx(context, 21f)
            }
            if (isMyLocationEnabled) {
                val locationButton = binding.weatherMapDustMv.findViewWithTag<View>("GoogleMapMyLocationButton")
                if (locationButton is ImageView) {
                    myLocationButton = locationButton //gps 버튼 터치되는 경우 위치 이동버튼
                    myLocationButton?.setImageResource(RManager.getDrawableID(context,"weatherlib_dustmap_location")) //gps 버튼 이미지 적용
                }
            }
            // Places the location button at its closed-sheet spot, 14 dp from the bottom.
            setLocationButtonLayoutParam(true)

            // Every map event is routed to a member method so state changes stay in one place.
            setOnMyLocationButtonClickListener { onMyLocationButtonClick() }
            setOnCameraIdleListener { onCameraIdle(this) }
            setOnMarkerClickListener { marker -> onMarkerClick(marker) }
            setOnMapClickListener { onMapClicked(it) }
            setOnMapLoadedCallback { onMapLoaded() }
        }
    }

    /**
     * Any tap on the map away from a marker closes the sheet.
     */
    private fun onMapClicked(lng: LatLng) {
        bottomSheet?.closeBottomSheet()
    }

    /**
     * Ends the progress the host shows while the map renders; the hard cast requires a
     * WeatherMapActivity context.
     */
    private fun onMapLoaded() {
        (context as WeatherMapActivity).hideProgress()
    }

    /**
     * Marks the coming camera stop as the user's position and drops the selection, so the next
     * fetch builds a current-location entry. The location-setting check runs with a listener that
     * ignores both outcomes. Returning false lets the map make its own move.
     */
    private fun onMyLocationButtonClick(): Boolean {
        followMyLocation = true
        selectedStation = null
        weatherUtil.checkedLocationOnOff(context, EmptyLocationCheckListener())
        return false
    }

    /**
     * Starts a one-second bounce on the main looper. MarkerBounceRunnable repeats it after a pause
     * until the marker leaves markers or the map is destroyed.
     */
    private fun setMarkerBounce(marker: Marker?) {
        try {
            val mainLoop = Handler(Looper.getMainLooper())
            val startTime = SystemClock.uptimeMillis()
            val interpolator: Interpolator = BounceInterpolator()
            val duration: Long = 1000
            mainLoop.post(MarkerBounceRunnable(startTime, interpolator, duration, marker, mainLoop, this))
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun onCameraIdle(map: GoogleMap) {
        val position = map.cameraPosition
        val target = position.target
        val zoom = position.zoom

        // Only a move started by the location button records the target; the recorded value stays
        // for later stops.
        if (followMyLocation) {
            userLatLng = target
        }
        // The button shows its on image only while the target exactly equals the recorded
        // position. Any pan, or having no recorded position, shows the off image.
        if (myLocationButton != null && map.isMyLocationEnabled) {
            userLatLng?.let { userLatLng ->
                if (target.latitude == userLatLng.latitude && target.longitude == userLatLng.longitude) {
                    myLocationButton?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_dustmap_location_on))
                } else {
                    myLocationButton?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_dustmap_location))
                }
            } ?: run {
                myLocationButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.weatherlib_dustmap_location
                    )
                )
            }
        }

        // A stop at an unchanged target and zoom does nothing, so idles with no movement cause no
        // extra requests.
        if (lastLatitude != target.latitude || lastLongitude != target.longitude ||
            zoomLevel != zoom
        ) {
            lastLatitude = target.latitude
            lastLongitude = target.longitude
            zoomLevel = zoom
            // The radius is searchRadius / 2^zoom / 1000, with zoom capped at 10. At zoom 8 it is
            // 24576000 / 256 / 1000 = 96.0; at any zoom above 10 it is 24576000 / 1024 / 1000 =
            // 24.0.
            val radius = ((if (zoom > 10f) searchRadius.toDouble() / 2.0.pow(10) else searchRadius.toDouble() / 2.0.pow(zoom.toDouble())) / 1000).toFloat()
            // 카메라 위치 이동시에 대기질 데이터 가져오기
            fetchDustData(target.latitude, target.longitude, radius, selectedStation != null || pendingStation == null)
        }
    }

    private fun onMarkerClick(marker: Marker): Boolean {
        // The tag set when markers are drawn holds the station, so the sheet opens at once with
        // it.
        selectedStation =  marker.tag as AirQualityStation?
        markerSelected = true
        followMyLocation = false
        showBottomSheet()
        (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.weatherMapDustSearchEdit.windowToken,
            0
        )

        // At the cached zoom no camera move follows, so the cache is redrawn now to highlight the
        // tapped station, and returning true suppresses the map's default centring. Above it,
        // returning false lets the map centre on the marker; the resulting idle fetch uses
        // markerSelected.
        if (zoomLevel <= 6.8f) {
            fetchDustData(0.0,0.0,0f, false)
            return true
        }
        return false
    }

    /**
     * Blank text does nothing. Otherwise it searches and hides the keyboard, and results arrive
     * through the listener built in initView.
     */
    private fun onSearchClick(view: View?) {
        binding.weatherMapDustSearchEdit.text.toString().let {
            if (!TextUtils.isEmpty(it)) {
                placeSearcher?.searchDistrict(it)
                (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    binding.weatherMapDustSearchEdit.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Runs the same search as the button for any editor action. It returns true so the action is
     * always consumed, even with blank text.
     */
    private fun onSearchEditorAction(view: TextView?, i1: Int, event: KeyEvent?): Boolean {
        binding.weatherMapDustSearchEdit.text.toString().let {
            if (!TextUtils.isEmpty(it)) {
                placeSearcher?.searchDistrict(it)
                (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    binding.weatherMapDustSearchEdit.windowToken,
                    0
                )
            }
        }
        return true
    }

    /**
     * Lifting a finger on the search box closes the sheet; returning false still lets the box take
     * focus.
     */
    private fun onSearchTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            bottomSheet?.closeBottomSheet()
        }
        return false
    }

    /**
     * Drops the location button first, then returns the sheet's own result; bottomSheet is
     * assigned in initView.
     */
    fun closeBottomSheet(): Boolean {
        setLocationButtonLayoutParam(true)
        return bottomSheet!!.closeBottomSheet()
    }

    /**
     * Clearing and nulling the map also ends any running bounce on its next frame.
     */
    fun destroy() {
        googleMap?.run {
            clear()
            googleMap = null
        }
        binding.weatherMapDustMv.onDestroy()
    }

    @SuppressLint("MissingPermission")
    fun fetchDustData(lat: Double, lng: Double, radius: Float, effectAnimation: Boolean) {
        if (zoomLevel <= 6.8f) {
            // The cached path ignores lat, lng and radius; onMarkerClick relies on this when it
            // passes zeros.
            WeatherDbManager.getInstance(context).fineDustData?.let { dbStationList ->
                markers.forEach {
                    it.remove()
                }
                markers.clear()
                for (station in dbStationList) {
                    try {
                        // The station whose name matches the selection gets the highlighted
                        // marker, and on API level P and later also the bounce. Every other
                        // station gets a plain marker.
                        val marker: Marker? = if (selectedStation != null && selectedStation!!.stationName == station.stationName) {
                            weatherUtil.addMarker(context, station, googleMap!!, zoomLevel, true, defaultWho).apply {
                                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P ) {
                                    setMarkerBounce(this)
                                }
                            }
                        } else {
                            weatherUtil.addMarker(context, station, googleMap!!, zoomLevel, false, defaultWho)
                        }
                        // The tag stores the station so onMarkerClick can read it back.
                        marker?.run {
                            setTag(station)
                            markers.add(this)
                        }
                    } catch (e: Exception) {
                        // A failure for one station, including running out of memory while adding
                        // its marker, is logged and the loop goes on.
                        LogUtil.printStackTrace(e)
                    } catch (e: OutOfMemoryError) {
                        LogUtil.printStackTrace(e)
                    }
                }
            } ?: run {
                // With nothing cached, stations are requested around the given point and drawn the
                // same way as the cached list.
                WeatherManager(context, false).getFineDustData(lat, lng, 3.0, object :
                    OnFineDustDataListener {
                    override fun onSuccess(stationArray: ArrayList<AirQualityStation>) {
                        markers.forEach {
                            it.remove()
                        }
                        markers.clear()
                        for (station in stationArray) {
                            try {
                                val marker: Marker? = if (selectedStation != null && selectedStation!!.stationName == station.stationName) {
                                    weatherUtil.addMarker(context, station, googleMap!!, zoomLevel, true, defaultWho).apply {
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            setMarkerBounce(this)
                                        }
                                    }
                                } else {
                                    weatherUtil.addMarker(context, station, googleMap!!, zoomLevel, false, defaultWho)
                                }
                                marker?.run {
                                    setTag(station)
                                    markers.add(this)
                                }
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            } catch (e: OutOfMemoryError) {
                                LogUtil.printStackTrace(e)
                            }
                        }
                    }
                }, true, false)
            }
        } else {
            // Results that are empty or that arrive after destroy are ignored and the old markers
            // stay.
            WeatherManager(context, false).getFineDustData(lat, lng, radius.toDouble(), object :
                OnFineDustDataListener {
                override fun onSuccess(stationArray: ArrayList<AirQualityStation>) {
                    if (stationArray.isNotEmpty() && googleMap != null) {
                        // Above 10 stations, every skip-th one is kept. At zoom 8 with 25
                        // stations, skip 3 keeps indexes 0, 3, … 24, which is 9 stations. Zoom 9
                        // to under 12 keeps every second station, and 12 and up keeps all.
                        val skip: Int
                        if (stationArray.size > 10) {
                            skip = if(zoomLevel < 9f) {
                                3
                            } else if(zoomLevel < 12f) {
                                2
                            } else {
                                1
                            }
                        } else {
                            skip = 1
                        }

                        stationList = ArrayList()
                        for (i in 0 until stationArray.size step skip) {
                            stationList?.add(stationArray[i])
                        }

                        markers.forEach {
                            it.remove()
                        }
                        markers.clear()

                        // After a location-button move, the first kept station becomes the
                        // selection.
                        if (followMyLocation) {
                            selectedStation = stationList!![0]
                            try {
                                // When a place is stored under this key, its non-empty address
                                // replaces the name, and its dust readings, sky code and
                                // temperature replace the station's. Errors are logged and the
                                // station keeps its own values.
                                WeatherDbManager.getInstance(context).getPlaceData("curPlaceKey").run {
                                    this?.let {
                                        val address = it.address
                                        if (!TextUtils.isEmpty(address)) {
                                            selectedStation?.stationName = address
                                        }
                                        selectedStation?.pm10Grade = it.pm10Grade
                                        selectedStation?.pm10Value = it.pm10Value
                                        selectedStation?.pm25Grade = it.pm25Grade
                                        selectedStation?.pm25Value = it.pm25Value
                                        selectedStation?.skyCode = it.weatherStateCode
                                        selectedStation?.temperature = it.curTemp
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                            // Moves the entry to the recorded user target. This is the same object
                            // as stationList[0], so the loop below skips it by name.
                            selectedStation?.run {
                                this.lat = userLatLng!!.latitude
                                this.lng = userLatLng!!.longitude
                                isCurrentLocation = true
                            }
                            // Cleared so later pans do not reselect a current-location entry.
                            followMyLocation = false
                            showBottomSheet()
                        }

                        // A pending search pick takes the readings of the first returned station,
                        // becomes the selection and opens the sheet. It is then cleared so only
                        // one fetch consumes it.
                        if (pendingStation != null) {
                            pendingStation?.apply {
                                pm10Grade = stationArray[0].pm10Grade
                                pm10Value = stationArray[0].pm10Value
                                pm25Grade = stationArray[0].pm25Grade
                                pm25Value = stationArray[0].pm25Value
                                temperature = stationArray[0].temperature
                                pty = stationArray[0].pty
                                sky = stationArray[0].sky
                            }
                            selectedStation = pendingStation
                            pendingStation = null
                            showBottomSheet()
                        }

                        // The selection from any source is drawn first with the highlighted marker
                        // at its own position, which need not match a fetched station.
                        selectedStation?.let { selected ->
                            weatherUtil.addMarker(context, selected, googleMap!!, zoomLevel, true, defaultWho)
                                ?.run {
                                    if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
                                        setMarkerBounce(this)
                                    }
                                    tag = selectedStation
                                    markers.add(this)
                                }
                            // Reopens the sheet once after a marker tap, then clears the flag.
                            if (markerSelected) {
                                showBottomSheet()
                                markerSelected = false
                            }
                        }

                        // Remaining stations are drawn plain; one named like the selection is
                        // skipped so it is not drawn twice.
                        for (station in stationList!!) {
                            if (selectedStation != null && selectedStation!!.stationName == station.stationName) {
                                continue
                            }
                            weatherUtil.addMarker(context, station, googleMap!!, zoomLevel, false, defaultWho)
                                ?.run {
                                    tag = station
                                    markers.add(this)
                                }
                        }
                    }
                }
            }, false, effectAnimation)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "MissingPermission")
    private fun initView() {
        // Inflated without a parent and then added, so the binding root is this view's only child.
        binding = WeatherMapViewFineDustBinding.inflate(LayoutInflater.from(context))

        binding.root.post { applyTypeface() }
        this.addView(binding.root)

        // Mirrors the back arrow for right-to-left layouts.
        if (weatherUtil.isRtl) {
            binding.weatherMapDustBackBtn.rotationY = 180f
        }

        bottomSheet = WeatherBottomSheetView(context).apply {
            addOnSheetViewPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
                // Swiping the sheet selects that page's station and moves the camera to it,
                // zooming to 12 from the cached zoom or only panning otherwise. Entries without a
                // name leave the camera still.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedStation = bottomSheet?.getItem(position)
                    selectedStation?.let { selectedStation ->
                        if (selectedStation.stationName != null) {
                            val latLng = LatLng(selectedStation.lat, selectedStation.lng)
                            if (zoomLevel <= 6.8f) {
                                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                            } else {
                                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                            }
                        }
                    }
                }
            })
            // When the sheet hides, the location button drops back to its low margin.
            setOnBottomSheetStateListener(object : OnBottomSheetStateListener {
                override fun onStateHidden() {
                    setLocationButtonLayoutParam(true)
                }
            })
            addOnSheetViewListItemClickListener(object : OnListViewItemClickListener {
                // A list tap pages the sheet to that item and then closes it.
                override fun onClick(position: Int) {
                    bottomSheet?.setSelectedItemPosition(position)
                    bottomSheet?.closeBottomSheet()
                }
            })
        }
        binding.weatherMapBottomSheetContainer.addView(bottomSheet)

        PlaceRecyclerAdapter(context, binding.weatherMapDustSearchEdit).apply {
            // Suggestions are shown only while the box still has text; a failure leaves the list
            // as it was.
            placeSearcher = PlaceSearchManager(context, object : OnPlaceSearchListener {
                override fun onSuccess(placeList: ArrayList<Place>) {
                    if (!TextUtils.isEmpty(searchText)) {
                        binding.weatherMapDustListRv.visibility = VISIBLE
                        setSearchListData(placeList)
                    }
                }

                override fun onFailure() {
                }
            }, true)

            // Picking a suggestion hides the list, empties the box and hides the keyboard.
            // Emptying the box also runs afterTextChanged, which keeps the list hidden.
            setOnItemClickListener { integer ->
                binding.weatherMapDustListRv.visibility = GONE
                binding.weatherMapDustSearchEdit.setText("")
                (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    binding.weatherMapDustSearchEdit.windowToken,
                    0
                )
                // Places without an address are ignored, and the selection is left unchanged.
                getItem(integer!!)?.let { item ->
                    val address = item.address
                    if (!TextUtils.isEmpty(address)) {
                        selectedStation = null
                        followMyLocation = false
                        val latLng = LatLng(item.latitude, item.longitude)
                        // Builds a station with no readings yet. The camera move below ends in an
                        // idle fetch that fills in its readings and shows it.
                        pendingStation = AirQualityStation().apply {
                            distance = 0.0
                            lat = item.latitude
                            lng = item.longitude
                            stationName = address
                            key = item.key
                            placeName = item.placeName
                            placeType = item.placeType
                        }
                        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
                        // Records the map search as an analytics event.
                        WeatherEventLogger(context).writeLog("LOCAL_SEARCH_MAP")
                    }
                }
            }
            binding.weatherMapDustListRv.adapter = this
        }

        binding.weatherMapDustBackBtn.setOnClickListener {
            closeActivity(it)
        }
        binding.weatherMapDustSearchBtn.setOnClickListener {
            onSearchClick(it)
        }

        binding.weatherMapDustSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {
            }
            override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {
            }
            // Each edit updates searchText; a non-empty box asks for suggestions and an empty one
            // hides the list.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    searchText = it.toString()
                    if (editable!!.isNotEmpty()) {
                        placeSearcher?.onSearchTextChanged(editable)
                    } else {
                        binding.weatherMapDustListRv.visibility = GONE
                    }
                }
            }
        })
        binding.weatherMapDustSearchEdit.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        binding.weatherMapDustSearchEdit.setOnTouchListener { view, event ->
            onSearchTouch(view, event)
        }

        // Drives the map view's lifecycle here: it is created with no saved state, resumed at
        // once, and the map is later delivered to onMapReady.
        binding.weatherMapDustMv.onCreate(null)
        binding.weatherMapDustMv.onResume()
        binding.weatherMapDustMv.getMapAsync{ map ->
            onMapReady(map)
        }
    }
    /**
     * Shows progress and animates to zoom 15 when a location arrives. Progress is hidden on
     * success, on failure, or on an exception while starting. Unlike the map's location button,
     * this leaves followMyLocation unset, so no current-location entry is made.
     */
    fun moveMyLocation() {
        try {
            (context as WeatherMapActivity).showProgress()
            LocationHelper(context).apply {
                setOnLocationListener(object : OnLocationListener {
                    override fun onSuccess(latitude: Double, longitude: Double) {
                        (context as WeatherMapActivity).hideProgress()
                        if (googleMap != null) {
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(latitude, longitude),
                                    15f
                                )
                            )
                        }
                    }

                    override fun onFailure() {
                        (context as WeatherMapActivity).hideProgress()
                    }
                })
                getLocation(true)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            (context as WeatherMapActivity).hideProgress()
        }
    }
    /**
     * Does nothing before onMapReady captured the button. It anchors the button bottom right with
     * a 17 dp margin, 14 dp from the bottom when closed and 168 dp while the sheet is open.
     */
    fun setLocationButtonLayoutParam(isCloseBottomSheetStated: Boolean) {
        myLocationButton?.let { imageButton ->
            val layoutParams = imageButton.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            layoutParams.rightMargin = weatherUtil.convertDpToPx(context, 17f)
            if (isCloseBottomSheetStated) {
                layoutParams.bottomMargin = weatherUtil.convertDpToPx(context, 14f)
            } else {
                layoutParams.bottomMargin = weatherUtil.convertDpToPx(context, 168f)
            }
            myLocationButton?.layoutParams = layoutParams
        }
    }

    /**
     * Without a selection nothing happens. Otherwise it loads the station, opens the sheet and
     * raises the location button.
     */
    fun showBottomSheet() {
        bottomSheet?.run {
            selectedStation?.let { selectedStation ->
                setBottomSheetData(selectedStation)
                openBottomSheet()
                setLocationButtonLayoutParam(false)
            }
        }
    }

    /**
     * Location-check listener that ignores both outcomes; the location button relies on the map's
     * own move instead.
     */
    class EmptyLocationCheckListener: OnLocationCheckListener {
        override fun onSuccess() {
        }

        override fun onFailure(z: Boolean) {
        }
    }

    /**
     * One frame of the marker drop. It reposts itself every 16 ms for the duration, then starts
     * again after a 1000 ms pause.
     */
    class MarkerBounceRunnable(private val startTime: Long,
                               private val interpolator: Interpolator,
                               private val duration: Long,
                               private val marker: Marker?,
                               private val handler: Handler,
                               private val owner: DustMapView): Runnable {

        override fun run() {
            // The bounce ends once its marker is no longer shown or the map is gone.
            if (owner.googleMap == null || !owner.markers.contains(marker)) return
            val elapsed = SystemClock.uptimeMillis() - startTime
            // t falls from 1 toward 0 as the interpolation advances and is clamped at 0. At 0 ms t
            // is 1; at 1000 ms the interpolation reaches 1, so t is 0.
            val t = max(1 - interpolator.getInterpolation(elapsed.toFloat() / duration), 0f)
            // An anchor y of 1.0 + 0.2t draws the marker a fifth of its height above its point at
            // the start and settles it on the point at the end.
            marker!!.setAnchor(0.5f, t * 0.2f + 1.0f)
            if (t > 0.0f) {
                handler.postDelayed(this, 16L)
            } else {
                // The restart goes through setMarkerBounce, which takes a fresh start time and a
                // new handler.
                handler.postDelayed({ restartBounce(owner, marker) }, 1000L)
            }
        }

        private fun restartBounce(owner: DustMapView, marker: Marker?) {
            owner.setMarkerBounce(marker)
        }
    }
}
