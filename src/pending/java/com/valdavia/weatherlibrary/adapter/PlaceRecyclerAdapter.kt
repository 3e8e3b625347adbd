/*
 * Drives the place list of the weather search and map screens: one RecyclerView adapter shows
 * saved places, search results and helper rows (tip, ad, location-off, empty states), each picked
 * by the listType stored on its PlaceData row. setRecyclerData rebuilds the saved-place list from
 * mWeatherDBManager, while setSearchListData and setSearchListEmpty swap in search rows; all three
 * clear the same places list, set mIsSearchMode and then call notifyDataSetChanged through
 * runOnUiThread. View holders write back to the database (home flag, new place, reordered ids)
 * and, when the host is PlaceSearchActivity, set flags on that activity that record what changed.
 */
package com.valdavia.weatherlibrary.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lantatix.finead.FineADListener
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.util.FineADManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.api.ScreenAPI
import com.lantatix.fineadscreensdk.databinding.PlaceLocationOffItemBinding
import com.lantatix.fineadscreensdk.databinding.PlaceEmptyItemBinding
import com.lantatix.fineadscreensdk.databinding.PlaceTipItemBinding
import com.lantatix.fineadscreensdk.databinding.PlaceSearchItemBinding
import com.lantatix.fineadscreensdk.databinding.PlaceAdItemBinding
import com.lantatix.fineadscreensdk.databinding.SavedPlaceItemBinding
import com.lantatix.fineadscreensdk.databinding.PlaceSearchEmptyItemBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase as SettingsDatabase
import com.valdavia.weatherlibrary.WeatherDataLoader
import com.valdavia.weatherlibrary.activity.PlaceSearchActivity
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.data.PlaceData
import com.valdavia.weatherlibrary.data.WeatherResponse
import com.valdavia.weatherlibrary.interfaces.ItemTouchHelperListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.util.EventLogger
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherNotiManager

import java.util.Calendar
import java.util.TimeZone

/**
 * Also acts as the drag callback through ItemTouchHelperListener, so onItemMove both reorders rows
 * and persists the order.
 */
class PlaceRecyclerAdapter : WeatherBaseAdapter, ItemTouchHelperListener {

    /**
     * Optional; when set, each rebuild resets its background to transparent, and the empty-list
     * state gives it a theme color instead.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The DB and version flags are read once here, so later changes to them are not seen until a
     * new adapter is built. isInSearchActivity starts true and is set false only for
     * WeatherMapActivity, so any other host activity is treated as the search screen.
     */
    constructor(context: Context, edittext: EditText) : super(context) {
        isDefaultWho = mWeatherDBManager.isDefaultWho
        isFullVersion = ScreenAPI.getInstance(context).isFullVersion
        hasCurPlaces = mWeatherDBManager.isExistCurPlaces

        if (activity is PlaceSearchActivity) {
            isInSearchActivity = true
        } else if (activity is WeatherMapActivity) {
            isInSearchActivity = false
        }

        searchEditText = edittext
    }

    /**
     * Same as the two-argument constructor, plus the RecyclerView whose background the data
     * setters change.
     */
    constructor(context: Context, edittext: EditText, recyclerView: RecyclerView?) : this(context, edittext) {
        this.recyclerView = recyclerView
    }

    /**
     * These values are written into PlaceData.listType and read back by getItemViewType, so each
     * row's own data picks its holder and layout.
     */
    private val TYPE_PLACE: Int = 0
    private val TYPE_SEARCH_RESULT = 1
    private val TYPE_TIP = 2
    private val TYPE_AD = 3
    private val TYPE_LOCATION_OFF = 4
    private val TYPE_EMPTY = 5
    private val TYPE_SEARCH_EMPTY = 6

    // 리스트
    private var places: MutableList<PlaceData> = arrayListOf()

    // Search Activity 권한
    private var isInSearchActivity = true

    // 장소 검색 정보
    private var searchEditText: EditText

    // 장소 개수
    private var userPlaceCount: Int = 0

    // 검색모드 확인
    var mIsSearchMode = false

    // 기본 날씨 컨텐츠 기준 설정
    private var isDefaultWho: Boolean = false

    // 풀버전 유무
    private var isFullVersion: Boolean = false

    // 현재 위치 장소 존재 유무
    private var hasCurPlaces: Boolean = false

    /**
     * Returns null rather than throwing for a position past the end; a negative position throws
     * inside and is also turned into null by the catch.
     */
    fun getItem(position: Int): PlaceData? {
        return try {
            if (places.size > position) {
                places[position]
            } else null
        } catch (e: Exception) {
            null
        }
    }

    override fun getItemCount(): Int {
        return places.size
    }

    /**
     * Reads the stored listType with no bounds check, so callers must pass a position below
     * getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return places[position].listType
    }

    /**
     * Only rows that carry data or need listeners are bound; TYPE_EMPTY and TYPE_SEARCH_EMPTY rows
     * show their layout unchanged, so they need no branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_PLACE) {
            getItem(position)?.let { item ->
                val placeViewHolder = holder as PlaceViewHolder
                placeViewHolder.bind(item)
            }
        } else if (viewType == TYPE_SEARCH_RESULT) {
            getItem(position)?.let { item ->
                val searchResultViewHolder = holder as SearchResultViewHolder
                searchResultViewHolder.bind(item)
            }
        } else if (viewType == TYPE_TIP) {
            val placeTipViewHolder = holder as PlaceTipViewHolder
            placeTipViewHolder.bind()
        } else if (viewType == TYPE_AD) {
            val adViewHolder = holder as AdViewHolder
            adViewHolder.bind()
        } else if (viewType == TYPE_LOCATION_OFF) {
            val placeOffViewHolder = holder as LocationOffViewHolder
            placeOffViewHolder.bind()
        }
    }

    /**
     * Every type not listed, TYPE_PLACE included, falls to the else branch and gets the
     * saved-place layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_SEARCH_RESULT -> {
                val binding = PlaceSearchItemBinding.inflate(inflater, parent, false)
                SearchResultViewHolder(binding)
            }
            TYPE_TIP -> {
                val binding = PlaceTipItemBinding.inflate(inflater, parent, false)
                PlaceTipViewHolder(binding)
            }
            TYPE_AD -> {
                val binding = PlaceAdItemBinding.inflate(inflater, parent, false)
                AdViewHolder(binding)
            }
            TYPE_LOCATION_OFF -> {
                val binding = PlaceLocationOffItemBinding.inflate(inflater, parent, false)
                LocationOffViewHolder(binding)
            }
            TYPE_EMPTY -> {
                val binding = PlaceEmptyItemBinding.inflate(inflater, parent, false)
                EmptyViewHolder(binding)
            }
            TYPE_SEARCH_EMPTY -> {
                val binding = PlaceSearchEmptyItemBinding.inflate(inflater, parent, false)
                SearchEmptyViewHolder(binding)
            }
            else -> {
                val binding = SavedPlaceItemBinding.inflate(inflater, parent, false)
                PlaceViewHolder(binding)
            }
        }
    }

    /**
     * Called while a row is dragged; returns without change if either position has no row, so
     * helper rows can never be reordered.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        try {
            val fromItem: PlaceData? = getItem(fromPosition)
            val toItem: PlaceData? = getItem(toPosition)
            if(fromItem == null || toItem == null) {
                return
            }

            // Only two saved-place rows are swapped; a drag onto a tip, ad or location-off row is
            // ignored.
            if(fromItem!!.listType == TYPE_PLACE
                    && toItem!!.listType == TYPE_PLACE) {
                val itemList: ArrayList<PlaceData> = arrayListOf()

                // The two rows swap their ids before both are passed to swipePlaceData, so the
                // database is updated in the same step as the list.
                val tempId: Long = fromItem.id
                fromItem!!.id = toItem!!.id
                toItem!!.id = tempId

                itemList.add(fromItem!!)
                itemList.add(toItem!!)
                mWeatherDBManager.swipePlaceData(itemList)

                // The list is updated before notifyItemMoved so that the row the RecyclerView
                // moves matches what getItem returns afterwards.
                places[fromPosition] = toItem
                places[toPosition] = fromItem
                // 데이터 순서 변경
                notifyItemMoved(fromPosition, toPosition)

                // Marks the search activity as changed so it can react when it closes; the cast is
                // only reached inside this check.
                if (isInSearchActivity) {
                    (activity as PlaceSearchActivity).modifiedPlace = true
                    (activity as PlaceSearchActivity).modifiedOrder = true
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Row for one saved place: the home button, the delete button and a tap on the rest of the row
     * each lead to a different action.
     */
    inner class PlaceViewHolder(val binding: SavedPlaceItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position >= 0) {
                // A tap on the home button of a place that is already home does nothing.
                if (v.id == binding.ibtnSavePlacesHome.id) {
                    val savePlaceData: PlaceData = getItem(position)!!
                    if (!savePlaceData.isHome) {
                        mWeatherDBManager.updateHome(savePlaceData.key)

                        // The whole list is rebuilt from the database so the home mark moves to
                        // the new row; this also leaves search mode.
                        setRecyclerData()

                        val text = binding.tvSavePlacesName.text.toString()
                        // The current-location row gets a fixed toast; other rows use their
                        // displayed name, and no toast appears if that name is empty.
                        if ("curPlaceKey".equals(savePlaceData.key, ignoreCase = true)) {
                            mWeatherToast.showToast(R.string.weatherlib_places_cur_toast_text)
                        } else {
                            if (text.isNotEmpty())
                                mWeatherToast.showToast(context.getString(R.string.weatherlib_places_toast_text, text))
                        }

                        try {
                            WeatherNotiManager.getInstance().updateWeatherNotiData(context)
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }

                        // When no current-location place exists, a location-off row sits at index
                        // 0, so one is subtracted to get the page index, e.g. adapter position 3
                        // becomes page 2.
                        if (isInSearchActivity) {
                            (activity as PlaceSearchActivity).modifiedPlace = true
                            (activity as PlaceSearchActivity).mDetailPagePosition = if (hasCurPlaces) position else position - 1
                        }
                    }
                } else if (v.id == binding.btnSavePlacesDelete.id) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener!!.onDeleted(position)
                    }
                } else {
                    // Same offset as above: with the location-off row at index 0, the listener
                    // gets position minus one, so the first saved place is reported as 0.
                    if (hasCurPlaces) {
                        if (itemClickListener != null) {
                            itemClickListener!!.onClick(position)
                        }
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener!!.onClick(position - 1)
                        }
                    }
                }
            }
        }

        /**
         * Listeners are set again on every bind because holders are recycled between rows.
         */
        fun bind(item: PlaceData) {
            // font 적용
            GraphicsUtil.setTypepace(itemView, mCustomTypeface)

            // The row itself and both buttons share this holder's onClick, which tells them apart
            // by view id.
            itemView.setOnClickListener(this)

            binding.ibtnSavePlacesHome.setOnClickListener(this)
            binding.btnSavePlacesDelete.setOnClickListener(this)

            // 공통 데이터
            binding.ibtnSavePlacesHome.isSelected = item.isHome
            binding.tvSavePlacesName.visibility = View.VISIBLE
            val address = item.address

            // 현재 위치 장소
            if ("curPlaceKey".equals(item.key, ignoreCase = true)) {
                binding.tvSavePlacesCur.visibility = View.VISIBLE
                binding.btnSavePlacesDelete.visibility = View.INVISIBLE
            } else {
                binding.tvSavePlacesCur.visibility = View.GONE
                binding.btnSavePlacesDelete.visibility = View.VISIBLE
            }

            // For Seoul-timezone places whose address looks Korean, only two words of the address
            // are kept; all other addresses are shown whole, trimmed.
            if ("Asia/Seoul" == item.timezone && mWeatherUtil.isProbablyKorean(address)) {
                if (!address.isNullOrEmpty()) {
                    val split: Array<String?> = address.split(" ").toTypedArray()
                    val splitSize = split.size
                    val stringBuilder = StringBuilder()

                    // Addresses of one or two words are kept whole; with three or more, the
                    // current location keeps its first two words and a saved place its last two,
                    // e.g. "A B C D" becomes "A B" or "C D".
                    if (splitSize == 1) {
                        stringBuilder.append(split[0]!!.trim())
                    } else if (splitSize == 2) {
                        stringBuilder.append(split[0]!!.trim())
                        stringBuilder.append(" ")
                        stringBuilder.append(split[1]!!.trim())
                    } else {
                        if ("curPlaceKey".equals(item.key, ignoreCase = true)) {
                            stringBuilder.append(split[0]!!.trim())
                            stringBuilder.append(" ")
                            stringBuilder.append(split[1]!!.trim())
                        } else {
                            stringBuilder.append(split[splitSize - 2])
                            stringBuilder.append(" ")
                            stringBuilder.append(split[splitSize - 1])
                        }
                    }

                    binding.tvSavePlacesName.text = stringBuilder.toString().trim()
                }
            } else {
                binding.tvSavePlacesName.text = address.trim()
            }

            // Icon lookup uses the place's night flag and the dark-theme setting; if it fails, the
            // error is logged and the view keeps whatever image it had.
            try {
                binding.ivSavePlacesWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, mWeatherUtil.getSkyImageResInt(context, false, true, mWeatherUtil.getIsNight(context, item.key), item.weatherStateCode, -1, SettingsDatabase.getDatabase(context).isDarkTheme)))
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            // 필수 데이터 없을 때
            if (item.curTemp != -100F) {
                // A curTemp of -100 is treated as no data and shows the null text instead of a
                // temperature.
                val tempText = item.curTemp
                binding.tvSavePlacesTemperature.text = mWeatherUtil.convertWeatherUnitText(context, 0, tempText)
            } else {
                binding.tvSavePlacesTemperature.setText(R.string.weatherlib_null_text)
            }

            // 미세먼지(서울)/자외선(전세계)
            val timeZoneId = item.timezone
            // Seoul-timezone places show a dust grade built from PM10 and PM2.5 values and grades,
            // using the isDefaultWho setting; every other place shows its UV grade. Both share the
            // same title and value views.
            if ("Asia/Seoul" == timeZoneId) {
                binding.tvSavePlacesDustTitle.setText(R.string.weatherlib_detail_fine_dust_pm10_short)

                val gradeInt = mWeatherUtil.getDustGrade(item.pm10Value, item.pm25Value, item.pm10Grade, item.pm25Grade, isDefaultWho)
                val gradeText = mWeatherUtil.getDustGradeText(context, gradeInt)
                val dustColor = mWeatherUtil.getGradeColor(context, gradeInt)

                binding.tvSavePlacesDust.text = gradeText
                binding.tvSavePlacesDust.setTextColor(dustColor)
            } else {
                binding.tvSavePlacesDustTitle.setText(R.string.weatherlib_uv_text)

                val gradeText = item.uvGrade
                val gradeInt = item.uvGradeInt
                val uvColor = mWeatherUtil.getGradeColor(context, gradeInt)

                binding.tvSavePlacesDust.text = gradeText
                binding.tvSavePlacesDust.setTextColor(uvColor)
            }

            // 현재 위치거나 디바이스정보와 동일한 timezone일 때 시간 안보여야함.
            if ("curPlaceKey".equals(item.key, ignoreCase = true)
                    || timeZoneId == TimeZone.getDefault().id) {
                // The time is hidden for the current location and for places in the device's own
                // timezone, since it would match the device clock.
                binding.tvSavePlacesTime.visibility = View.GONE
            } else {
                binding.tvSavePlacesTime.visibility = View.VISIBLE

                // The place's local hour and minute come from a Calendar in its timezone and are
                // formatted by the system 12/24-hour mode.
                val mCalendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
                var hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY)
                val minute = mCalendar.get(Calendar.MINUTE)

                binding.tvSavePlacesTime.text = mWeatherUtil.getHoursModeSystem(context, hourOfDay, minute)
            }
        }


    }

    /**
     * Row for one search result; in the search activity a tap saves the place and loads its
     * weather, while on other screens the tap only goes to the click listener.
     */
    inner class SearchResultViewHolder(val binding: PlaceSearchItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position >= 0) {
                // The progress view is shown first and must be hidden on every path that does not
                // finish the activity.
                if (isInSearchActivity) {
                    (activity as PlaceSearchActivity).showProgress()
                    getItem(position)?.let { item ->
                        val lat = item.latitude
                        val lon = item.longitude

                        val xy = mWeatherUtil.convertXY(lat, lon)
                        val key = item.key

                        // The grid pair from convertXY is stored together with the coordinates;
                        // the returned code picks the branch below.
                        val progressType = mWeatherDBManager.insertUserPlaceData(key, item.address, item.latitude, lon, xy.get(0), xy.get(1), item.timezone)
                        // Code 0 fetches weather for the new key; codes 2 and 3 hide the progress
                        // and show their own toasts.
                        when(progressType) {
                            0 -> {
                                val weatherDataLoader = WeatherDataLoader(context, true, key)
                                weatherDataLoader.setOnWeatherDataListener(object : OnWeatherDataListener {
                                    override fun onResponse(isComplete: Boolean, data: WeatherResponse?) {
                                        data?.let {
                                            mWeatherToast.showToast(R.string.weatherlib_toast_text1)

                                            // userPlaceCount is the number of saved places counted
                                            // at the last setRecyclerData, and it is used as the
                                            // page to open next.
                                            if (!(activity as PlaceSearchActivity).isNotifySetting) {
                                                (activity as PlaceSearchActivity).modifiedPlace = true
                                                (activity as PlaceSearchActivity).modifiedOrder = false
                                                (activity as PlaceSearchActivity).screenMenu = false
                                                (activity as PlaceSearchActivity).mDetailPagePosition = userPlaceCount
                                            }

                                            // During onboarding the chosen address is returned to
                                            // the caller as the activity result before finish.
                                            if ((activity as PlaceSearchActivity).isOnboarding) {
                                                val intent = Intent()
                                                intent.putExtra("address", it.addressText)
                                                activity.setResult(Activity.RESULT_OK, intent)
                                            }

                                            // 장소 추가 클릭 로그
                                            EventLogger(context).writeLog("CLICK_DROPDOWN_ADD_REGION")

                                            // The activity finishes only when weather data
                                            // arrived; a null response hides the progress and
                                            // leaves the screen open.
                                            activity.finish()
                                        }
                                        if (data == null) {
                                            (activity as PlaceSearchActivity).hideProgress()
                                        }
                                    }
                                })
                                weatherDataLoader.getWeatherData(true)
                            }
                            2 -> {
                                (activity as PlaceSearchActivity).hideProgress()
                                mWeatherToast.showToast(R.string.weatherlib_toast_text3)
                            }
                            3 -> {
                                (activity as PlaceSearchActivity).hideProgress()
                                mWeatherToast.showToast(R.string.weatherlib_toast_text4)
                            }
                        }

                    }

                    // The keyboard is closed right after the tap, before the weather request
                    // returns.
                    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
                } else {
                    // On other screens the raw position is passed on; search rows have no
                    // location-off offset.
                    if (itemClickListener != null) {
                        itemClickListener!!.onClick(position)
                    }
                }
            }
        }

        fun bind(item: PlaceData) {
            binding.tvPlaceSearchAddress.text = item.fullAddress

            itemView.setOnClickListener(this)
        }



    }

    /**
     * Tip row added after the saved places; in search mode it shows the empty-search text with the
     * typed query, otherwise the general tip.
     */
    inner class PlaceTipViewHolder(val binding: PlaceTipItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            if (mIsSearchMode) {
                val text = searchEditText.text.toString()
                binding.tvPlaceTip.text = context.getString(R.string.weatherlib_places_search_empty_text, text)
            } else {
                binding.tvPlaceTip.setText(R.string.weatherlib_places_tip_text)
            }
        }
    }

    /**
     * Loads a wide banner on each bind; if loading fails, the banner view is hidden so the row
     * does not leave a blank space.
     */
    inner class AdViewHolder(val binding: PlaceAdItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            FineADManager.Builder(binding.fineAdviewWideBanner.root)
                    .showAd(true)
                    .loadWideBannerAd(true, "wide_sub", object : FineADListener.SimpleFineADListener() {
                        override fun onADFailed(fineADError: FineADError) {
                            binding.fineAdviewWideBanner.root.visibility = View.GONE
                        }
                    })
                    .build()
        }
    }

    /**
     * Shown at the top when no current-location place exists; a tap logs an event and, in the
     * search activity, asks it to add the current location.
     */
    inner class LocationOffViewHolder(binding: PlaceLocationOffItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View) {
            EventLogger(context).writeLog("CLICK_PLACE_LOCATION_OFF_BTN")

            // The page position is set before setCurLocationData, so that call can read it.
            if (isInSearchActivity) {
                (activity as PlaceSearchActivity).mDetailPagePosition = userPlaceCount
                (activity as PlaceSearchActivity).setCurLocationData()
            }
        }

        fun bind() {
            itemView.setOnClickListener(this)
        }

    }

    /**
     * Placeholder rows with no data or listeners.
     */
    inner class EmptyViewHolder(binding: PlaceEmptyItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SearchEmptyViewHolder(binding: PlaceSearchEmptyItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Positions passed to this listener follow the offset rules in the view holders, not raw
     * adapter positions.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onClick(pos: Int)
    }

    /**
     * Wraps the lambda in an OnItemClickListener; calling again replaces the previous listener.
     */
    fun setOnItemClickListener(listener: (pos: Int) -> Unit) {
        this.itemClickListener = object : OnItemClickListener {
            override fun onClick(position: Int) {
                listener(position)
            }
        }
    }

    /**
     * Receives raw adapter positions, because the delete path in PlaceViewHolder applies no
     * offset.
     */
    private var itemDeleteListener: OnItemDeleteListener? = null

    fun interface OnItemDeleteListener {
        fun onDeleted(pos: Int)
    }

    /**
     * As with the click listener, a later call replaces the earlier listener.
     */
    fun setOnItemDeleteListener(listener: (pos: Int) -> Unit) {
        this.itemDeleteListener = object : OnItemDeleteListener {
            override fun onDeleted(position: Int) {
                listener(position)
            }
        }
    }

    /**
     * Rebuilds the saved-place list in this order: optional location-off row, the saved places,
     * the tip row, then an optional ad row. It then updates the search field and leaves search
     * mode. Any exception is logged and the list may stay partly built.
     */
    fun setRecyclerData() {
        try {
            if(recyclerView != null) {
                recyclerView!!.setBackgroundColor(Color.TRANSPARENT)
            }

            // hasCurPlaces is the value read in the constructor; it is not read again here.
            places.clear()

            val mList = mWeatherDBManager.userPlaceData
            // The location-off row always comes first when present, which is why click positions
            // elsewhere are shifted by one.
            if (!hasCurPlaces) {
                places.add(PlaceData().apply {
                    this.listType = TYPE_LOCATION_OFF
                })
            }

            // With no saved places, the empty row and the themed background appear only if there
            // is also no current-location place; otherwise the list is just the location-off row
            // or nothing.
            if (mList.isEmpty()) {
                userPlaceCount = 0
                if (!hasCurPlaces) {
                    places.add(PlaceData().apply {
                        this.listType = TYPE_EMPTY
                    })

                    if(recyclerView != null) {
                        recyclerView!!.setBackgroundColor(ThemeColorManager.getInstance(context).getModeColor("fassdk_setting_bg", "_dark"))
                    }
                }

                searchEditText.requestFocus()
            } else {
                // This local places is the count from the database and hides the field inside this
                // block, so the list is reached as this.places.
                val places = mList.size
                userPlaceCount = places

                // 아이템 개수 Set
                userPlaceCount = places

                // Rows from the database are marked as place rows before they are added, so
                // getItemViewType picks PlaceViewHolder.
                for(index in 0 until places) {
                    mList[index].listType = TYPE_PLACE
                }
                this.places.addAll(mList)

                // Tip
                this.places.add(PlaceData().apply {
                    this.listType = TYPE_TIP
                })

                // AD
                if (!isFullVersion && places > 2) {
                    // Added only when the app is not the full version and more than two places are
                    // saved, e.g. 3 places and no current location give 6 rows: location-off, 3
                    // places, tip, ad.
                    this.places.add(PlaceData().apply {
                        this.listType = TYPE_AD
                    })
                }
            }

            // The EditText's parent must hold a view with id tv_max_hint; above ten saved places
            // that hint is shown and the search field is disabled.
            val strMaxHint = searchEditText.parent as ViewGroup
            val maxHintTv: TextView = strMaxHint.findViewById(R.id.tv_max_hint)
            if (userPlaceCount > 10) {
                maxHintTv.visibility = View.VISIBLE
                searchEditText.isEnabled = false
            } else {
                maxHintTv.visibility = View.GONE
                searchEditText.isEnabled = true
            }

            // 검색 모드 해제
            mIsSearchMode = false

            // The notify call runs on the UI thread, so this method can be called from a
            // background callback.
            activity.runOnUiThread {
                notifyPlacesChanged(this@PlaceRecyclerAdapter)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Replaces the list with search results; a null list leaves it empty but still enters search
     * mode.
     */
    fun setSearchListData(list: ArrayList<PlaceData>?) {
        try {
            if(recyclerView != null) {
                recyclerView!!.setBackgroundColor(Color.TRANSPARENT)
            }

            places.clear()
            if (list != null) {
                // The listType of the given objects is changed in place, so the caller's list
                // items are also marked as search results.
                places.addAll(list)

                // 검색 결과 타입 설정
                places.forEach {item ->
                    item.listType = TYPE_SEARCH_RESULT
                }
            }

            // 검색 모드로 전환
            mIsSearchMode = true

            // Notified on the UI thread for the same reason as in setRecyclerData.
            activity.runOnUiThread {
                notifySearchResultsChanged(this@PlaceRecyclerAdapter)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Shows one no-results row in place of the whole list.
     */
    fun setSearchListEmpty() {
        try {
            if(recyclerView != null) {
                recyclerView!!.setBackgroundColor(Color.TRANSPARENT)
            }

            places.clear()
            // This single row is bound as SearchEmptyViewHolder and has nothing to fill in.
            places.add(PlaceData().apply {
                this.listType = TYPE_SEARCH_EMPTY
            })

            // 검색 모드로 전환
            mIsSearchMode = true

            activity.runOnUiThread {
                notifySearchEmptyChanged(this@PlaceRecyclerAdapter)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * All three helpers call notifyDataSetChanged on the adapter, so every list change redraws the
     * whole list.
     */
    companion object {
        private fun notifyPlacesChanged(adapter: PlaceRecyclerAdapter) {
            adapter.notifyDataSetChanged()
        }

        private fun notifySearchResultsChanged(adapter: PlaceRecyclerAdapter) {
            adapter.notifyDataSetChanged()
        }

        private fun notifySearchEmptyChanged(adapter: PlaceRecyclerAdapter) {
            adapter.notifyDataSetChanged()
        }
    }
}
