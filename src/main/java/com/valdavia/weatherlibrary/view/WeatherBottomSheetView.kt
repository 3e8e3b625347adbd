/*
 * A full-screen FrameLayout that hosts a hideable bottom sheet of AirQualityStation items: one
 * main station plus the stored places whose timezone is Asia/Seoul. setBottomSheetData sets the
 * main item, rebuilds placeItems from WeatherDbManager and calls refreshSheetContent.
 * refreshSheetContent rebuilds sheetItems and shows it either as a ViewPager2 (collapsed) or as a
 * RecyclerView (expanded). The sheet callback calls refreshSheetContent on each collapse or expand
 * and tells the state listener when the sheet is hidden. The sheet starts hidden, so
 * openBottomSheet must be called before any content is visible.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherMapBottomSheetBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valdavia.weatherlibrary.adapter.PlaceListAdapter
import com.valdavia.weatherlibrary.adapter.PlaceListAdapter2
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.interfaces.OnBottomSheetStateListener
import com.valdavia.weatherlibrary.interfaces.OnListViewItemClickListener
import com.valdavia.weatherlibrary.place.OnPlaceModifyListener
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil

class WeatherBottomSheetView(context: Context) : FrameLayout(context) {
    private var bottomSheetStateListener: OnBottomSheetStateListener? = null

    /**
     * Pager page to restore when the pager is rebuilt. It is reset to 0 by setBottomSheetData and
     * replaced by the pager's current page when the sheet expands.
     */
    private var selectedPosition = 0
    /**
     * Station placed first in the expanded list. It keeps its previous value when the pager index
     * has no matching item.
     */
    private var selectedItem: AirQualityStation? = null
    private var isExpanded = false
    private val weatherUtil = WeatherUtil.getInstance()

    private var mainItem: AirQualityStation? = null

    /**
     * Stations converted from stored places. They are cleared and rebuilt on every
     * setBottomSheetData call.
     */
    private val placeItems = ArrayList<AirQualityStation>()

    private lateinit var bottomSheetBehavior : BottomSheetBehavior<*>
    private lateinit var binding : WeatherMapBottomSheetBinding
    private lateinit var placeListAdapter : PlaceListAdapter2
    /**
     * Items currently shown in either mode. refreshSheetContent clears and refills it, and getItem
     * reads from it.
     */
    var sheetItems : ArrayList<AirQualityStation> = ArrayList()

    init {

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Inflated without a parent; the root is attached by addView at the end of init.
        binding = WeatherMapBottomSheetBinding.inflate(LayoutInflater.from(context))

        // Deferred so that the typeface is applied after the root has been added and its views
        // exist.
        binding.root.post {
            applyTypeface(context, this)
        }


        val pageMargin = weatherUtil.convertDpToPx(context, 7f)

        //시트 ViewPager2 및 recyclerView 설정
        // ViewPager의 PageTransformer 설정
        binding.bottomSheetPager.setPageTransformer(MarginPageTransformer(pageMargin))

        // ViewPager의 패딩 설정
        binding.bottomSheetPager.clipToPadding = false
        // The 22dp side padding, together with clipToPadding false and the 7dp page margin, lets
        // the edges of neighbouring pages show beside the current one.
        binding.bottomSheetPager.setPadding(
            weatherUtil.convertDpToPx(context, 22f), 0, // 좌우 패딩 설정
            weatherUtil.convertDpToPx(context, 22f), 0)

        placeListAdapter = PlaceListAdapter2(context)
        // In list mode, adding or deleting a place reloads everything around the current mainItem,
        // which rebuilds placeItems from the database.
        placeListAdapter.setOnPlaceModifyListener(object : OnPlaceModifyListener {
            override fun onAddPlace() {
                setBottomSheetData(mainItem)
            }
            override fun onDeletePlace(item: AirQualityStation?) {
                setBottomSheetData(mainItem)
            }
        })
        binding.bottomSheetRecycler.adapter = placeListAdapter

        //시트 초기화
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetContainer)
        // Must be set before STATE_HIDDEN is assigned below, because that hidden state is only
        // valid on a hideable sheet.
        bottomSheetBehavior.isHideable = true // 드래그로 시트를 완전히 숨길 수 있게 함

        // BottomSheet 상태 변화 콜백 설정
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the settled collapsed, expanded and hidden states act; dragging and
                // settling states are ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isExpanded = false
                        refreshSheetContent()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // 시트가 완전히 숨겨졌을 때, HideListener 호출
                        bottomSheetStateListener?.onStateHidden()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isExpanded = true
                        refreshSheetContent()

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 필요시 슬라이드 중일 때의 동작을 추가할 수 있음

            }
        })

        // 초기 상태 설정 (숨기기 상태)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN


        // 리스트 ViewPager 설정
        binding.bottomSheetPager.visibility = View.VISIBLE
        binding.bottomSheetRecycler.visibility = View.GONE

        // 시트 레이아웃을 루트 레이아웃에 추가
        addView(binding.root)

    }
    private fun applyTypeface(context: Context, view: WeatherBottomSheetView) {
        try {
            // A null typeface skips the call, and any exception is logged so that inflation never
            // fails because of fonts.
            val typeface = FineFontManager.getInstance(context).currentTypface
            typeface?.let {
                GraphicsUtil.setTypepace(view.binding.root, it)
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
    fun addOnSheetViewListItemClickListener(listener: OnListViewItemClickListener?) {
        // 아이템 클릭 리스너를 리스트 어댑터에 설정
        placeListAdapter.setOnListViewItemClickListener(listener)
    }
    fun addOnSheetViewPageChangeListener(callback: ViewPager2.OnPageChangeCallback?) {
        // 페이지 변경 리스너를 ViewPager에 등록
        binding.bottomSheetPager.registerOnPageChangeCallback(callback!!)
    }



    fun refreshSheetContent() {
        if (isExpanded) {
            //recycler Vie
            binding.bottomSheetPager.visibility = View.GONE
            binding.bottomSheetRecycler.visibility = View.VISIBLE

            // On expanding, the page being viewed becomes selectedItem and heads the list. For
            // example, with sheetItems [main, A, B] on page 0, selectedItem becomes main and the
            // list is [main, A, B]. An empty list or an out-of-range page keeps the earlier
            // selectedItem.
            if(!sheetItems.isEmpty()){
                selectedPosition = binding.bottomSheetPager.currentItem
                selectedItem = sheetItems.getOrNull(selectedPosition) ?: selectedItem
            }
            sheetItems.clear()
            selectedItem?.let {
                sheetItems.add(it)
            }
            if(!placeItems.isEmpty()) sheetItems.addAll(placeItems)
            placeListAdapter.setListData(sheetItems)

        } else {

            //view pager
            binding.bottomSheetPager.visibility = View.VISIBLE
            binding.bottomSheetRecycler.visibility = View.GONE
            // Collapsed mode always lists mainItem first, then placeItems, and builds a new
            // PlaceListAdapter on each refresh.
            sheetItems.clear()
            mainItem?.let {
                sheetItems.add(it)
            }
            if (!placeItems.isEmpty()) {
                sheetItems.addAll(placeItems)
            }
            val adapter = PlaceListAdapter(context, sheetItems)
            adapter.setOnPlaceModifyListener(object : OnPlaceModifyListener {
                override fun onAddPlace() {
                    setBottomSheetData(mainItem)
                }
                override fun onDeletePlace(item: AirQualityStation?) {
                    setBottomSheetData(item)
                }
            })
            binding.bottomSheetPager.adapter = adapter
            // Restores the remembered page; after setBottomSheetData this is page 0.
            binding.bottomSheetPager.setCurrentItem(selectedPosition)

        }
    }

    // 시트 데이터를 업데이트하는 메서드
    fun setBottomSheetData(item: AirQualityStation?) {
        // 현재 사용자 정보
        if(item != null) {
            // A null item keeps the previous mainItem and only reloads places.
            mainItem = item
            // 날씨 정보 표시 객체 설정
            if (mainItem!!.skyCode == -1) mainItem!!.skyCode = weatherUtil.getWeatherStateCodeKr(mainItem!!.pty, mainItem!!.sky)
        }
        //즐겨찾기 장소 정보 설정

        val recentItems = WeatherDbManager.getInstance(context).userPlaceData
        // When no places are stored, placeItems stays empty.
        placeItems.clear()
        if (!recentItems.isEmpty()) {
            // 기존 데이터를 초기화하고 리스트 업데이트
            for(item in recentItems){
                //한국일 경우만
                if("Asia/Seoul".equals(item.timezone, true)){
                    // 장소 정보를 AirQualityStation으로 변환
                    val station = AirQualityStation().apply {
                        stationName = item.address // 도시 또는 지역 이름
                        lat = item.latitude
                        lng = item.longitude
                        pm10Value = item.pm10Value
                        pm10Grade = item.pm10Grade
                        pm25Value = item.pm25Value
                        pm25Grade = item.pm25Grade
                        temperature = item.curTemp
                        skyCode = item.weatherStateCode
                        key = item.key
                        // True only for the entry whose key is exactly "curPlaceKey".
                        isCurrentLocation ="curPlaceKey" == item.key
                        placeName = item.placeName
                        placeType = item.placeType
                    }
                    placeItems.add(station)

                }
            }
        }
        // Every data update sends the pager back to the first page.
        selectedPosition = 0
        refreshSheetContent()
    }

    fun setOnBottomSheetStateListener(bListener: OnBottomSheetStateListener?) {
        bottomSheetStateListener = bListener
    }

    /**
     * Only stored here. It takes effect at the next collapsed refresh, and expanding with items
     * overwrites it.
     */
    fun setSelectedItemPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun openBottomSheet(){
        // No effect unless the sheet is hidden, so an open sheet is never collapsed or moved here.
        if(bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Steps down one level, from expanded to collapsed or from collapsed to hidden, and returns
     * true. It returns false and changes nothing in any other state, such as hidden or dragging.
     */
    fun closeBottomSheet() : Boolean{
        when(bottomSheetBehavior.state){
            BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return true
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                return true
            }
            else -> return false

        }
    }

    fun getItem(position: Int) : AirQualityStation? {
        // Indexes a position past the end return null; position must not be negative.
        return if(position < sheetItems.size){
            sheetItems[position]
        } else null
    }
}
