/*
 * Shows a map of Korea with twenty city weather items. getNationwideData sets up the three tab
 * buttons, then either calls the nationwide weather API or goes straight to loadCachedData. A good
 * API response is stored through WeatherDbManager and read back from there. loadCachedData parses
 * the stored JSON into WeatherLocation objects and clicks the current tab. The tab handler hides
 * item animations and calls setViewData, which fills each city item. The constructor flag
 * isFullMode chooses between the full layout and a compact one with smaller margins, guides, text
 * and items.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherNationwideMapViewBinding
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.WeatherLocation
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.WeatherDbManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * isFullMode also matters in setViewData: in compact mode only locations flagged isMain are
 * animated, and the rest become INVISIBLE.
 */
class NationwideWeatherView(context: Context, val isFullMode: Boolean) : TypefaceFrameLayout(context) {
    /**
     * Inflated without a parent. bindItemViews attaches its root to this layout, so findViewById
     * and the item fields can only be used after that.
     */
    val binding = WeatherNationwideMapViewBinding.inflate(LayoutInflater.from(context))
    /**
     * These are the mode codes for setViewData: 0 picks present values, dayMode day values and
     * nightMode night values. Any other code leaves temperature and icon at 0.
     */
    var currentMode = 0
    val dayMode = 1
    val nightMode = 2

    /**
     * These are slot numbers 0 to 19 in itemViews. Each must stay below the array size of 20 and
     * be distinct, or one city's item overwrites another in bindItemViews.
     */
    var seoulIndex = 0
    val incheonIndex = 1
    val suwonIndex = 2
    val chuncheonIndex = 3
    val gangneungIndex = 4
    val cheongjuIndex = 5
    val ulleungIndex = 6
    val daejeonIndex = 7
    val hongseongIndex = 8
    val andongIndex = 9
    val daeguIndex = 10
    val pohangIndex = 11
    val jeonjuIndex = 12
    val gwangjuIndex = 13
    val mokpoIndex = 14
    val yeosuIndex = 15
    val ulsanIndex = 16
    val busanIndex = 17
    val changwonIndex = 18
    val jejuIndex = 19

    /**
     * Entries stay null until bindItemViews fills them from the binding, which is why reads use ?.
     */
    val itemViews = arrayOfNulls<NationwideWeatherItemView>(20)

    /**
     * setViewData reads this list, and loadCachedData appends to it without clearing it first.
     */
    var locations = ArrayList<WeatherLocation>()

    /**
     * bindItemViews must run before applyCompactLayout, which reads itemViews and finds the map
     * view through the attached binding root.
     */
    init {
        bindItemViews()
        if (!isFullMode) {
            applyCompactLayout()
        }
    }

    /**
     * Selects and bolds the current tab, sets the other two tabs to normal weight, then redraws
     * the items with present values.
     */
    fun onCurrentTabClick(binding: WeatherNationwideMapViewBinding, nationwideView: NationwideWeatherView, v: View?) {
        binding.tvCurrentBtn.isSelected = true
        binding.tvCurrentBtn.setTypeface(binding.tvCurrentBtn.typeface, Typeface.BOLD)
        binding.tvDayBtn.isSelected = false
        binding.tvDayBtn.setTypeface(Typeface.create(binding.tvDayBtn.typeface, Typeface.NORMAL))
        binding.tvNightBtn.isSelected = false
        binding.tvNightBtn.setTypeface(Typeface.create(binding.tvNightBtn.typeface, Typeface.NORMAL))
        nationwideView.hideAllAnimations()
        nationwideView.setViewData(currentMode)
    }

    /**
     * Same steps as onCurrentTabClick, but selects the day button and passes dayMode.
     */
    fun onDayTabClick(binding: WeatherNationwideMapViewBinding, nationwideView: NationwideWeatherView, v: View?) {
        binding.tvCurrentBtn.isSelected = false
        binding.tvCurrentBtn.setTypeface(Typeface.create(binding.tvCurrentBtn.typeface, Typeface.NORMAL))
        binding.tvDayBtn.isSelected = true
        binding.tvDayBtn.setTypeface(binding.tvCurrentBtn.typeface, Typeface.BOLD)
        binding.tvNightBtn.isSelected = false
        binding.tvNightBtn.setTypeface(Typeface.create(binding.tvNightBtn.typeface, Typeface.NORMAL))
        nationwideView.hideAllAnimations()
        nationwideView.setViewData(dayMode)
    }

    /**
     * Night version of the same steps, passing nightMode.
     */
    fun onNightTabClick(binding: WeatherNationwideMapViewBinding, nationwideView: NationwideWeatherView, v: View?) {
        binding.tvCurrentBtn.isSelected = false
        binding.tvCurrentBtn.setTypeface(Typeface.create(binding.tvCurrentBtn.typeface, Typeface.NORMAL))
        binding.tvDayBtn.isSelected = false
        binding.tvDayBtn.setTypeface(Typeface.create(binding.tvDayBtn.typeface, Typeface.NORMAL))
        binding.tvNightBtn.isSelected = true
        binding.tvNightBtn.setTypeface(binding.tvCurrentBtn.typeface, Typeface.BOLD)
        nationwideView.hideAllAnimations()
        nationwideView.setViewData(nightMode)
    }

    /**
     * For each location, picks the temperature and icon that match the mode, converts the
     * temperature with weatherUtil and toInt(), then writes them to the item slot chosen by
     * locationId. Two locations with the same id write to the same slot, so the later one in the
     * list wins.
     */
    private fun setViewData(mode: Int) {
        for (location in locations) {
            val locationName = location.locationName
            var index = 0
            var temperature = 0
            var weatherIcon = 0
            if (mode == currentMode) {
                temperature = weatherUtil.convertWeatherUnit(context, 0, location.presentTemperature).toInt()
                weatherIcon = location.presentWeatherIcon
            } else if (mode == dayMode) {
                temperature = weatherUtil.convertWeatherUnit(context, 0, location.dayTemperature).toInt()
                weatherIcon = location.dayWeatherIcon
            } else if (mode == nightMode) {
                temperature = weatherUtil.convertWeatherUnit(context, 0, location.nightTemperature).toInt()
                weatherIcon = location.nightWeatherIcon
            }

            // Unknown or missing location ids fall back to the Seoul slot
            index = when (location.locationId) {
                "서울" -> seoulIndex
                "강릉" -> gangneungIndex
                "청주" -> cheongjuIndex
                "울릉" -> ulleungIndex
                "광주" -> gwangjuIndex
                "인천" -> incheonIndex
                "대전" -> daejeonIndex
                "수원" -> suwonIndex
                "춘천" -> chuncheonIndex
                "홍성" -> hongseongIndex
                "안동" -> andongIndex
                "대구" -> daeguIndex
                "포항" -> pohangIndex
                "전주" -> jeonjuIndex
                "목포" -> mokpoIndex
                "여수" -> yeosuIndex
                "울산" -> ulsanIndex
                "부산" -> busanIndex
                "창원" -> changwonIndex
                "제주" -> jejuIndex
                else -> seoulIndex
            }

            // A location without a name is skipped, and its item keeps whatever it showed before.
            if (locationName != null) {
                itemViews[index]?.setName(locationName)
                itemViews[index]?.setTemperature(temperature)
                itemViews[index]?.setWeatherIcon(weatherIcon)
                // Example: in compact mode, a location with isMain false is set to INVISIBLE, so
                // it still takes up its layout space. With isMain true, or in full mode, the
                // item's animation is shown.
                if (isFullMode || location.isMain) {
                    itemViews[index]?.showAnimation()
                } else
                    itemViews[index]?.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Only taps on the map image reach this listener, not taps on the item views.
     */
    fun addMapClickListener(onClickListener: OnClickListener) {
        binding.ivKoreaMap.setOnClickListener(onClickListener)
    }
    /**
     * Called before each redraw, so only the items that setViewData shows again are animated.
     */
    fun hideAllAnimations() {
        for (itemView in itemViews) {
            itemView?.hideAnimation()
        }
    }
    /**
     * Clears children first so that repeated calls do not add the root twice, then maps each
     * binding item to its slot constant.
     */
    fun bindItemViews() {
        removeAllViews()
        addView(binding.root)
        itemViews[seoulIndex] = binding.itemSeoul
        itemViews[incheonIndex] = binding.itemIncheon
        itemViews[suwonIndex] = binding.itemSuwon
        itemViews[chuncheonIndex] = binding.itemChuncheon
        itemViews[gangneungIndex] = binding.itemGangneung
        itemViews[cheongjuIndex] = binding.itemCheongju
        itemViews[ulleungIndex] = binding.itemUlleung
        itemViews[daejeonIndex] = binding.itemDaejeon
        itemViews[hongseongIndex] = binding.itemHongseong
        itemViews[andongIndex] = binding.itemAndong
        itemViews[daeguIndex] = binding.itemDaegu
        itemViews[pohangIndex] = binding.itemPohang
        itemViews[jeonjuIndex] = binding.itemJeonju
        itemViews[gwangjuIndex] = binding.itemGwangju
        itemViews[mokpoIndex] = binding.itemMokpo
        itemViews[yeosuIndex] = binding.itemYeosu
        itemViews[ulsanIndex] = binding.itemUlsan
        itemViews[busanIndex] = binding.itemBusan
        itemViews[changwonIndex] = binding.itemChangwon
        itemViews[jejuIndex] = binding.itemJeju
    }

    /**
     * The tab listeners are set before any data loads, because loadCachedData triggers the current
     * tab through performClick.
     */
    fun getNationwideData(isCallApi:Boolean) {
        setTabClickListeners()
        if (isCallApi) {
            // The server.weather system property, when set, replaces the default base URL.
            val call = ApiClient(System.getProperty("server.weather", "https://weather-api.example/")!!).service.getNationwide()
            call.enqueue(object: Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    try {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // Only a body whose resultCode equals this string is stored; its
                                // JSON text goes to WeatherDbManager and the view reloads from
                                // there. A successful response with a null body or another code
                                // does nothing more, so loadCachedData and hideProgress are not
                                // reached.
                                if (response.body()!!["resultCode"].asString == "0000"){
                                    WeatherDbManager.getInstance(context).insertNationwideData(response.body().toString())
                                    loadCachedData()
                                }
                            }
                        } else {
                            // An HTTP error status hides the view without reading the cache,
                            // unlike onFailure.
                            visibility = GONE
                        }
                    }catch (e:Exception){
                        // Exceptions inside onResponse, for example from a missing resultCode, are
                        // logged and go no further.
                        LogUtil.printStackTrace(e)
                    }
                }

                // When the call fails, the view falls back to whatever data was cached before.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    LogUtil.printStackTrace(t)
                    loadCachedData()
                }
            })
        } else {
            loadCachedData()
        }
    }

    /**
     * Reads the stored JSON and expects data.locations to be an array. Each element becomes a
     * WeatherLocation with its day, night and present blocks.
     */
    fun loadCachedData() {
        val jsonObject = WeatherDbManager.getInstance(context).nationwideData
        if (jsonObject != null) {
            val jsonArray = jsonObject["data"].asJsonObject["locations"].asJsonArray
            for (jsonElement in jsonArray) {
                // Each element is parsed in its own try, so a malformed entry is skipped while the
                // others still load. Because add is the last step, a half-filled location is never
                // kept.
                try {
                    val data = jsonElement.asJsonObject
                    val location = WeatherLocation()
                    location.locationId = data["locationId"].asString
                    location.locationName = data["locationName"].asString
                    location.lat = data["lat"].asDouble
                    location.lng = data["lng"].asDouble
                    // The same variable holds the day, night and present objects in turn.
                    var dayWeatherObject = data["day"].asJsonObject
                    location.daySky = dayWeatherObject["sky"].asInt
                    location.dayPty = dayWeatherObject["pty"].asInt
                    location.dayWeatherIcon = dayWeatherObject["weatherIcon"].asInt
                    location.dayTemperature = dayWeatherObject["temperature"].asFloat

                    dayWeatherObject = data["night"].asJsonObject
                    location.nightSky = dayWeatherObject["sky"].asInt
                    location.nightPty = dayWeatherObject["pty"].asInt
                    location.nightWeatherIcon = dayWeatherObject["weatherIcon"].asInt
                    location.nightTemperature = dayWeatherObject["temperature"].asFloat

                    dayWeatherObject = data["present"].asJsonObject
                    location.presentSky = dayWeatherObject["sky"].asInt
                    location.presentPty = dayWeatherObject["pty"].asInt
                    location.presentWeatherIcon = dayWeatherObject["weatherIcon"].asInt
                    location.presentTemperature = dayWeatherObject["temperature"].asFloat

                    location.isMain = data["isMain"].asBoolean
                    locations.add(location)
                }catch (e:Exception){
                    LogUtil.printStackTrace(e)
                }

            }
            // An empty list hides the view. Otherwise, clicking the current tab fills the items
            // through onCurrentTabClick and setViewData.
            if (locations.isEmpty()) {
                visibility = GONE
            } else {
                binding.tvCurrentBtn.performClick()
            }
        } else {
            visibility = GONE
        }
        // Runs on every path through this method, including when no cached data exists, so a
        // WeatherMapActivity host always stops its progress indicator here.
        val activity = context
        if (activity is WeatherMapActivity) {
            activity.hideProgress()
        }
    }

    /**
     * Each handler receives this view's binding and this instance.
     */
    fun setTabClickListeners() {
        binding.tvCurrentBtn.setOnClickListener { v -> onCurrentTabClick(binding, this@NationwideWeatherView, v) }
        binding.tvDayBtn.setOnClickListener { v -> onDayTabClick(binding, this@NationwideWeatherView, v) }
        binding.tvNightBtn.setOnClickListener { v -> onNightTabClick(binding, this@NationwideWeatherView, v) }
    }

    /**
     * Switches to the smaller layout: map margins, guideline positions, button container size and
     * tab text size all shrink, and the Ulleung item's vertical bias is changed.
     */
    fun applyCompactLayout() {
        findViewById<ImageView?>(R.id.iv_korea_map)?.let { imageView ->
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = weatherUtil.convertDpToPx(context, 9f)
            params.topMargin = 0
            // In this ConstraintLayout ratio string, the H prefix means the height is computed
            // from the width using the 312:359 width-to-height ratio.
            params.dimensionRatio = "H,312:359"
            params.verticalBias = 0f
        }

        // Guideline values are fractions of the parent size, so 0.918f places the map guideline at
        // 91.8 percent.
        binding.guidelineMap.setGuidelinePercent(0.918f)
        binding.guidelineBtnHorizontal.setGuidelinePercent(0.05f)
        binding.guidelineBtnVertical.setGuidelinePercent(0.949f)

        (binding.llBtnContainer.layoutParams as ConstraintLayout.LayoutParams).let {
            it.height = weatherUtil.convertDpToPx(context, 86f)
            it.topMargin = weatherUtil.convertDpToPx(context, 22f)
            binding.llBtnContainer.minimumWidth = weatherUtil.convertDpToPx(context, 46f)
        }

        binding.tvCurrentBtn.setTextSize(COMPLEX_UNIT_SP, 13f)
        binding.tvDayBtn.setTextSize(COMPLEX_UNIT_SP, 13f)
        binding.tvNightBtn.setTextSize(COMPLEX_UNIT_SP, 13f)

        (itemViews[ulleungIndex]!!.layoutParams as  ConstraintLayout.LayoutParams).verticalBias = 0.38f

        // Every item that bindItemViews filled is switched to its mini size, after the layout
        // changes above.
        itemViews.forEach {
            it?.setMiniSize()
        }
    }
}
