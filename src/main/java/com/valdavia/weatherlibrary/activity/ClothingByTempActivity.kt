/*
 * Fetches an hourly clothing forecast for a stored place and shows it as a strip of time tabs
 * above a pager of forecast pages. Below them sits a fixed table of eleven temperature bands, each
 * with clothing suggestions, and the band holding the selected tab's temperature is highlighted.
 * The flow runs from onCreate to initView, which reads the place key and starts the ads and the
 * request. The response fills clothingList, setupPager wires the pager and tabs are built, and
 * each page change runs selectTab, which sets currentTemp, styles and scrolls the tabs and
 * rebuilds the table. Wide banner ads load only when isFullVersion is false, and the bottom one
 * loads lazily on scroll.
 */
package com.valdavia.weatherlibrary.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.finead.view.FineADView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.lantatix.fineadscreensdk.databinding.ClothingActivityBinding
import com.lantatix.fineadscreensdk.databinding.ClothingItemBinding
import com.lantatix.fineadscreensdk.databinding.ClothingTabBinding
import com.lantatix.fineadscreensdk.databinding.DottedLineBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.adapter.ClothingPagerAdapter
import com.valdavia.weatherlibrary.data.ClothingInfoItem
import com.valdavia.weatherlibrary.data.ClothingItem
import com.valdavia.weatherlibrary.interfaces.OnScrollViewListener
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherUtil
import com.valdavia.weatherlibrary.view.ObservableScrollView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Relies on inherited members from WeatherAdActivity: mWeatherUtil, mWeatherDBManager,
 * customTypeface, isFullVersion, isShowProgress and the progress and theme helpers.
 */
class ClothingByTempActivity : WeatherAdActivity() {

    lateinit var binding: ClothingActivityBinding

    /**
     * Replaced wholesale by the server response; its indexes match pager positions, tab tags and
     * tabViews entries.
     */
    private var clothingList: ArrayList<ClothingItem.Data.Clothing> = arrayListOf()
    /**
     * Holds one tab TextView per clothingList entry, in the same order, so selectTab can style and
     * scroll to tabViews[index].
     */
    private var tabViews: ArrayList<TextView> = arrayListOf()

    private var isFahrenheit = false
    /**
     * -100 means no tab has been selected yet; createClothingInfo checks for it so no band is
     * highlighted before the first selection, even though itemNoForTemp would map -100 to band 11.
     */
    private var currentTemp = -100

    /**
     * 0 means no colour was passed in, so setupPager derives one from the first forecast entry.
     */
    @ColorInt
    private var backgroundColor: Int = 0

    private var placeKey = "curPlaceKey"
    /**
     * Set while the scroll view cannot scroll further down, so the bottom-reached event is logged
     * once per arrival rather than on every scroll tick.
     */
    private var atBottom = false
    /**
     * Ensures the bottom banner is requested at most once per activity instance.
     */
    private var bottomAdShown = false

    companion object {

        /**
         * SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new
         * one; the extras feed initView.
         */
        fun startActivity(context: Context, bgColor: Int, placeKey: String) {
            LogUtil.e("WeatherLibrary", "ClothingByTempActivity >> startActivity")
            val intent = Intent(context, ClothingByTempActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("bgColor", bgColor)
            intent.putExtra("placeKey", placeKey)
            context.startActivity(intent)
        }

        /**
         * Passes no extras, so initView falls back to the stored screen place key and
         * backgroundColor stays 0 until setupPager derives it.
         */
        fun startActivityFcm(context: Context) {
            LogUtil.e("WeatherLibrary", "ClothingByTempActivity >> startActivity")
            val intent = Intent(context, ClothingByTempActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * The binding must be inflated before loadWideAd and loadClothing run, because both touch its
     * views and callbacks.
     */
    private fun initView() {
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        binding = ClothingActivityBinding.inflate(layoutInflater)
        setupView(binding.root, false)
        showProgress(1000)

        isFahrenheit = mWeatherUtil.isFahrenheit(this)

        // The run branch runs only when there are no extras at all; if extras exist but lack
        // bgColor, getInt yields 0 and the colour is derived later.
        intent.extras?.let {
            backgroundColor = it.getInt("bgColor")
            placeKey = it.getString("placeKey", "curPlaceKey")
        } ?: run {
            placeKey = mWeatherDBManager.getScreenPlaceKey() ?: "curPlaceKey"
        }

        // Ad loading and the clothing request start together; their results arrive independently
        // through callbacks.
        loadWideAd()
        loadClothing()

        // click event
        binding.ivBackBtn.setOnClickListener { onBackClick(it) }

        // scroll event
        binding.scrollView.setOnScrollViewListener(object : OnScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {

                val clothingContainer = binding.llClothingItemContainer

                // canScrollVertically(1) is false once the content is scrolled to the bottom;
                // scrolling back up clears atBottom so a later return logs again.
                if(!scrollView.canScrollVertically(1)){
                    if(!atBottom) {
                        atBottom = true
                        WeatherEventLogger(this@ClothingByTempActivity).writeLog("SCROLL_TO_CLOTHING_BOTTOM")
                    }
                } else {
                    atBottom = false
                }

                // The bottom banner is requested the first time isViewVisibleTop reports the
                // clothing table container, and never before the user scrolls.
                if(!isFullVersion() && !bottomAdShown){
                    if(scrollView.isViewVisibleTop(clothingContainer)) {
                        bottomAdShown = true
                        loadWideBottomAd()
                    }
                }

            }
        })
    }

    /**
     * Does nothing if no place data exists for placeKey. The request carries the app key,
     * coordinates, device locale and the display unit ("F" or "C").
     */
    private fun loadClothing() {
        mWeatherDBManager.getPlaceData(placeKey)?.let { placeData ->
            val jsonObject = JsonObject().apply {
                addProperty("appKey", ConfigManager.getInstance(applicationContext).appKey)
                addProperty("lat", placeData.latitude)
                addProperty("lng", placeData.longitude)
                addProperty("langCode", Locale.getDefault().language)
                addProperty("countryCode", Locale.getDefault().country)
                addProperty("temperatureUnitType", if (isFahrenheit) "F" else "C")
                addProperty("os", "AOS")
            }

            ApiClient.getInstance().service.getClothing(jsonObject).enqueue(object : Callback<ClothingItem> {
                override fun onFailure(call: Call<ClothingItem>, t: Throwable) {
                    LogUtil.printStackTrace(t)
                }

                override fun onResponse(call: Call<ClothingItem>, response: Response<ClothingItem>) {

                    val activity = this@ClothingByTempActivity
                    try {
                        // A failed HTTP status, a null body or any result code other than "0000"
                        // leaves the screen unchanged and shows no error.
                        if (!response.isSuccessful) return

                        val clothingRes = response.body() ?: return
                        if (clothingRes.resultCode != "0000") return

                        // Clears old tabs before rebuilding them from the new list.
                        activity.binding.llTabContainer.removeAllViews()

                        activity.clothingList = clothingRes.data.clothing
                        // The adapter and page callback are set before the tabs are built; the
                        // explicit setCurrentItem(0) below runs only after tabViews is filled.
                        activity.setupPager()

                        for ((index, item) in activity.clothingList.withIndex()) {
                            val b = ClothingTabBinding.inflate(activity.layoutInflater, activity.binding.llTabContainer, false)
                            try {
                                // The first tab gets a 20dp left margin and the last a 20dp right
                                // margin to pad the strip; with a single entry only the left
                                // margin applies, since the index 0 branch wins.
                                if (index == 0) {
                                    val layoutParams = b.root.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.setMargins(activity.mWeatherUtil.convertDpToPx(activity, 20f), 0, 0, 0)
                                    b.root.layoutParams = layoutParams
                                } else if(index == activity.clothingList.size -1){
                                    val layoutParams = b.root.layoutParams as LinearLayout.LayoutParams
                                    layoutParams.setMargins(0, 0, activity.mWeatherUtil.convertDpToPx(activity, 20f), 0)
                                    b.root.layoutParams = layoutParams
                                }
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }

                            try{
                                // The current entry shows the "now" string; otherwise the first
                                // two characters of fcstTime are the hour, e.g. "1500" gives 15. A
                                // short or non-numeric value is logged and leaves the inflated
                                // text.
                                b.root.text = if (item.isCurrent) activity.getString(R.string.weatherlib_now)
                                else activity.mWeatherUtil.getHoursModeSetting(activity, item.fcstTime.substring(0..1).toInt(), 0, false)
                            } catch(e: Exception){
                                LogUtil.printStackTrace(e)
                            }

                            // The tab's index is stored in its tag, and the click handler reads it
                            // back to choose the pager page.
                            b.root.tag = index
                            b.root.typeface = activity.customTypeface
                            b.root.setOnClickListener {
                                val tabIndex = it.tag.toString().toInt()
                                activity.binding.pagerClothing.setCurrentItem(tabIndex, false)
                                WeatherEventLogger(activity).writeLog("CLICK_CLOTHING_TIME_TAB", null)
                            }

                            try{
                                // A dotted separator is added before the tab whose fcstTime is
                                // "0000" (hour 00), marking where a new day starts in the strip.
                                if(item.fcstTime == "0000"){
                                    val dottedLine = DottedLineBinding.inflate(activity.layoutInflater, activity.binding.llTabContainer, false)
                                    activity.binding.llTabContainer.addView(dottedLine.root)
                                }
                            } catch(e: Exception){
                                LogUtil.printStackTrace(e)
                            }

                            activity.tabViews.add(b.root)
                            activity.binding.llTabContainer.addView(b.root)
                        }

                        //select first tab
                        activity.binding.pagerClothing.setCurrentItem(0, false)

                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
            })
        }
    }

    /**
     * When no colour was passed, element [1] of the gradient for the first entry's weatherIcon and
     * the place's night flag becomes the background; an empty list leaves it 0.
     */
    private fun setupPager() {
        if(backgroundColor == 0){
            if(clothingList.isNotEmpty()) {
                try{
                    val weatherUtil = WeatherUtil.getInstance()
                    backgroundColor = weatherUtil.getGradientBackground(clothingList[0].weatherIcon, weatherUtil.getIsNight(this, placeKey))[1]
                } catch(e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        binding.root.setBackgroundColor(backgroundColor)

        // ViewPager 와 Adapter 연결
        binding.pagerClothing.adapter = ClothingPagerAdapter(supportFragmentManager, lifecycle, clothingList)

        binding.pagerClothing.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                selectTab(position)

                val pagerClothing = binding.pagerClothing
                // ViewPager2's first child is its internal RecyclerView, so the current page's
                // view is found through its layout manager.
                val recyclerView = pagerClothing[0] as RecyclerView
                val layoutManager = recyclerView.layoutManager
                val currentFragmentView = layoutManager?.findViewByPosition(position)
                currentFragmentView?.let { view ->
                    view.post {
                        view.measure( View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                        if(binding.pagerClothing.layoutParams.height != view.measuredHeight) {
                            binding.pagerClothing.layoutParams = binding.pagerClothing.layoutParams.apply {
                                height = view.measuredHeight // 새로운 높이 값으로 변경
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Converts the entry's temperature through convertWeatherUnit and truncates it, e.g. 22.7
     * becomes 22, then updates tab styles, the scroll position and the band table.
     */
    private fun selectTab(index: Int) {
        currentTemp = mWeatherUtil.convertWeatherUnit(this, 0, clothingList[index].temperature.toFloat()).toInt()
        tabViews.forEachIndexed { i, button ->
            if (index == i){
                button.setTypeface(customTypeface, Typeface.BOLD)
                button.isSelected = true
            }
            else {
                button.setTypeface(customTypeface, Typeface.NORMAL)
                button.isSelected = false
            }
        }

        // The content container's width stands in for the tab strip's viewport width.
        val scrollViewWidth = binding.llContentContainer.width
        val tabLeft = tabViews[index].left
        val tabWidth = tabViews[index].width
        // Centres the selected tab once it lies past the middle: width 1000, tabLeft 700 and
        // tabWidth 100 give scrollX 700 - 500 + 50 = 250; tabs in the left half reset the scroll
        // to 0.
        if (tabLeft > scrollViewWidth / 2) {
            val scrollToX = tabLeft - scrollViewWidth / 2 + tabWidth / 2
            binding.tabScroll.scrollX = scrollToX
        } else{
            binding.tabScroll.scrollX = 0
        }

        // Rebuilds the table so the highlight follows the new currentTemp.
        showClothingItems()
    }

    /**
     * Builds eleven fixed bands, warmest first; band numbers 1 to 11 are the keys shared by
     * createClothingInfo and itemNoForTemp.
     */
    private fun buildClothingItems(): ArrayList<ClothingInfoItem> {
        val clothingList = arrayListOf<ClothingInfoItem>()
        clothingList.add(createClothingInfo(1, "weatherlib_clothes_shortsleevedtshirt", "weatherlib_clothes_shortpants", "weatherlib_clothes_sandals"))
        clothingList.add(createClothingInfo(2, "weatherlib_clothes_shortsleevedtshirt", "weatherlib_clothes_shortpants", "weatherlib_clothes_sneakers"))
        clothingList.add(createClothingInfo(3, "weatherlib_clothes_sweatshirt", "weatherlib_clothes_longpants", "weatherlib_clothes_sneakers"))
        clothingList.add(createClothingInfo(4, "weatherlib_clothes_cardigan", "weatherlib_clothes_longsleevedtshirt", "weatherlib_clothes_longpants"))
        clothingList.add(createClothingInfo(5, "weatherlib_clothes_jacket", "weatherlib_clothes_longsleevedtshirt", "weatherlib_clothes_longpants"))
        clothingList.add(createClothingInfo(6, "weatherlib_clothes_trenchcoat", "weatherlib_clothes_sweatshirt", "weatherlib_clothes_longpants"))
        clothingList.add(createClothingInfo(7, "weatherlib_clothes_coat", "weatherlib_clothes_knit", "weatherlib_clothes_longpants"))
        clothingList.add(createClothingInfo(8, "weatherlib_clothes_shortpadding", "weatherlib_clothes_turtleneck", "weatherlib_clothes_undershirt"))
        clothingList.add(createClothingInfo(9, "weatherlib_clothes_longpadding", "weatherlib_clothes_turtleneck", "weatherlib_clothes_undershirt"))
        clothingList.add(createClothingInfo(10, "weatherlib_clothes_longpadding", "weatherlib_clothes_turtleneck", "weatherlib_clothes_muffler"))
        clothingList.add(createClothingInfo(11, "weatherlib_clothes_longpadding", "weatherlib_clothes_muffler", "weatherlib_clothes_gloves"))

        return clothingList
    }

    private fun createClothingInfo(
        itemNo: Int,
        icon1: String,
        icon2: String,
        icon3: String): ClothingInfoItem{

        // Selects the theme colour key for the band; the empty fallback is never reached from
        // buildClothingItems, which passes only 1 to 11.
        val modeKey = when(itemNo){
            1 -> "weatherlib_clothes_01"
            2 -> "weatherlib_clothes_02"
            3 -> "weatherlib_clothes_03"
            4 -> "weatherlib_clothes_04"
            5 -> "weatherlib_clothes_05"
            6 -> "weatherlib_clothes_06"
            7 -> "weatherlib_clothes_07"
            8 -> "weatherlib_clothes_08"
            9 -> "weatherlib_clothes_09"
            10 -> "weatherlib_clothes_10"
            11 -> "weatherlib_clothes_11"
            else -> ""
        }

        // The label ranges mirror the integer ranges in itemNoForTemp for both units, so the
        // highlighted band matches its label.
        val temp = when(itemNo){
            1 -> if(isFahrenheit) "81\u02da ~" else "28\u02da ~"
            2 -> if(isFahrenheit) "72~80\u02da" else "23~27\u02da"
            3 -> if(isFahrenheit) "68~71\u02da" else "20~22\u02da"
            4 -> if(isFahrenheit) "61~67\u02da" else "17~19\u02da"
            5 -> if(isFahrenheit) "53~60\u02da" else "12~16\u02da"
            6 -> if(isFahrenheit) "50~52\u02da" else "10~11\u02da"
            7 -> if(isFahrenheit) "41~49\u02da" else "6~9\u02da"
            8 -> if(isFahrenheit) "31~40\u02da" else "0~5\u02da"
            9 -> if(isFahrenheit) "19~30\u02da" else "-7~-1\u02da"
            10 -> if(isFahrenheit) "11~18\u02da" else "-12~-8\u02da"
            11 -> if(isFahrenheit) "~ 10\u02da" else "~ -13\u02da"
            else -> ""
        }

        // Joins the three clothing names with ", ", skipping any name that resolves to blank.
        val sb = StringBuilder()
        val text1 = mWeatherUtil.getClothesName(this, icon1)
        if (!text1.isBlank()){
            sb.append(text1)
            sb.append(", ")
        }
        val text2 = mWeatherUtil.getClothesName(this, icon2)
        if (!text2.isBlank()){
            sb.append(text2)
            sb.append(", ")
        }
        val text3 = mWeatherUtil.getClothesName(this, icon3)
        if (!text3.isBlank()){
            sb.append(text3)
        }

        // True only once a tab has set currentTemp and that temperature falls in this band.
        val curTempRange = if(currentTemp != -100 && itemNoForTemp() == itemNo) true else false

        return ClothingInfoItem(
            ThemeColorManager.getInstance(this).getModeColor(modeKey),
            temp,
            sb.toString(),
            mWeatherUtil.getClothesIconId(this, icon1),
            mWeatherUtil.getClothesIconId(this, icon2),
            mWeatherUtil.getClothesIconId(this, icon3),
            curTempRange
        )
    }

    /**
     * Maps currentTemp to a band number, e.g. Celsius 15 gives 5, -10 gives 10 and anything below
     * -12 gives 11; Fahrenheit 45 gives 7. The Celsius integer ranges leave no gaps between bands.
     */
    private fun itemNoForTemp(): Int{
        val curTemp = currentTemp

        return if(isFahrenheit){
            when(curTemp){
                in 81..Int.MAX_VALUE -> 1
                in 72..80 -> 2
                in 68..71 -> 3
                in 61..67 -> 4
                in 53..60 -> 5
                in 50..52 -> 6
                in 41..49 -> 7
                in 31..40 -> 8
                in 19..30 -> 9
                in 11..18 -> 10
                else -> 11

            }
        } else {
            when(curTemp){
                in 28..Int.MAX_VALUE -> 1
                in 23..27 -> 2
                in 20..22 -> 3
                in 17..19 -> 4
                in 12..16 -> 5
                in 10..11 -> 6
                in 6..9 -> 7
                in 0..5 -> 8
                in -7..-1 -> 9
                in -12..-8 -> 10
                else -> 11
            }
        }
    }

    /**
     * Rebuilds the whole table on every call; both selectTab and hideProgress call it, so it must
     * tolerate running before any forecast arrives, when nothing is highlighted.
     */
    private fun showClothingItems(){

        binding.llClothingItemContainer.removeAllViews()

        val items = buildClothingItems()

        for(item in items){
            val b = ClothingItemBinding.inflate(layoutInflater)
            b.divTemperature.setBackgroundColor(item.color)
            b.tvTemperature.text = item.temp
            b.tvTemperature.setTextColor(item.color)

            b.tvClothing.text = item.clothes

            val icon1 = ContextCompat.getDrawable(this, item.icon1)
            b.ivClothingIcon1.setImageDrawable(icon1)

            val icon2 = ContextCompat.getDrawable(this, item.icon2)
            b.ivClothingIcon2.setImageDrawable(icon2)

            val icon3 = ContextCompat.getDrawable(this, item.icon3)
            b.ivClothingIcon3.setImageDrawable(icon3)

            // Only the matching band gets a tinted background: its own colour at alpha 38 of 255,
            // roughly 15% opacity.
            if(item.isCurTempRange) {
                val bg = GradientDrawable()
                bg.setColor(item.color)
                bg.alpha = 38
                b.root.background = bg
            }

            binding.llClothingItemContainer.addView(b.root)

        }
        // Applies the typeface after all rows are added, so every inflated child is covered.
        GraphicsUtil.setTypepace(binding.llClothingItemContainer)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * hideProgress is called here only when the ad loads; on failure or in the full version this
     * method does not call it.
     */
    private fun loadWideAd(){
        if (!isFullVersion()) {
            FineADManager.Builder(this, binding.wideAd.root)
                .showAd(true)
                .loadWideBannerAd(true, "wide_sub", object : FineADListener.SimpleFineADListener() {
                    override fun onADFailed(error: FineADError) {
                        binding.wideAdContainer.visibility = View.GONE
                    }

                    override fun onADLoaded(view: FineADView?) {
                        hideProgress()
                        val animation = AnimationUtils.loadAnimation(this@ClothingByTempActivity, R.anim.fassdk_wide_banner_fade_in)
                        binding.wideAd.root.startAnimation(animation)
                    }
                }).build()
        } else {
            binding.wideAdContainer.visibility = View.GONE
        }
    }

    /**
     * Uses a separate ad slot, "wide_sub2", and hides only the ad view on failure or in the full
     * version.
     */
    private fun loadWideBottomAd(){
        if (!isFullVersion()) {
            FineADManager.Builder(this, binding.wideBottomAd.root)
                .showAd(true)
                .loadWideBannerAd(true, "wide_sub2", object : FineADListener.SimpleFineADListener() {
                    override fun onADFailed(error: FineADError) {
                        binding.wideBottomAd.root.visibility = View.GONE
                    }
                }).build()
        } else {
            binding.wideBottomAd.root.visibility = View.GONE
        }
    }

    /**
     * Besides dismissing progress, reveals the content container and rebuilds the band table.
     */
    override fun hideProgress() {
        super.hideProgress()

        binding.llContentContainer.visibility  = View.VISIBLE

        showClothingItems()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A back press while progress is showing dismisses progress and reveals the content
        // instead of leaving the screen.
        if(isShowProgress)
            hideProgress()
        else super.onBackPressed()
    }

}
