/*
 * Drives a RecyclerView for the place screens by switching one backing list, recyclerData, between
 * two modes. One mode shows the saved places read from mWeatherDBManager, with an optional
 * location-off row, a tip row and an ad row around them. The other shows place search results, or
 * a single empty-result row. Each Place carries a listType that getItemViewType returns, so
 * onCreateViewHolder and onBindViewHolder choose one inner holder per row. Holders write back
 * through the database manager and the host activity: dragging swaps two places, the home button
 * changes the home place, and tapping a search result inserts the place, fetches its weather and
 * closes the activity on success.
 */
package com.valdavia.weatherlibrary.place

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
import com.lantatix.fineadscreensdk.databinding.WeatherPlaceSearchRowBinding
import com.lantatix.fineadscreensdk.databinding.WeatherListRowPlacesBinding
import com.lantatix.fineadscreensdk.databinding.PlacesEmptyRowBinding
import com.lantatix.fineadscreensdk.databinding.PlacesLocationOffBinding
import com.lantatix.fineadscreensdk.databinding.PlaceTipRowBinding
import com.lantatix.fineadscreensdk.databinding.PlacesAdRowBinding
import com.lantatix.fineadscreensdk.databinding.PlacesNoDataRowBinding
import com.ralvarel.english.db.AppDatabase
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherMapActivity
import com.valdavia.weatherlibrary.adapter.WeatherRecyclerAdapter
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.ItemTouchHelperListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import java.util.Calendar
import java.util.TimeZone

/**
 * Row kinds are told apart only by Place.listType. Callers must pick the mode through
 * setRecyclerData, setSearchListData or setSearchListEmpty, each of which clears recyclerData and
 * then posts notifyDataSetChanged on the UI thread.
 */
class PlaceRecyclerAdapter : WeatherRecyclerAdapter, ItemTouchHelperListener {
    /**
     * Read once in the constructors; when true, setRecyclerData never adds the ad row.
     */
    private var isFullVersion = false
    /**
     * Set on every reload of the stored list. It is used as the index of a newly added
     * place and for the limit above 10 that disables search.
     */
    private var placeCount = 0 // 실제 등록된 곳의 개수
    /**
     * The seven type constants, 0 to 6, are the values stored in Place.listType and returned by
     * getItemViewType. onCreateViewHolder maps any value it does not recognise to a place row.
     */
    private val placeItemType = 0 // 지역 데이터용
    private val searchResultType = 1
    private val tipType = 2
    private val adType = 3
    private val locationOffType = 4
    private val noPlaceType = 5
    private val emptySearchType = 6
    /**
     * Read once from the database at construction. When false, setRecyclerData puts a location-off
     * row at index 0, which shifts every saved place down by one; the click handlers undo that
     * shift with position - 1.
     */
    private var hasCurPlaces = false
    /**
     * True after either search setter runs and false after setRecyclerData; TipHolder reads it to
     * choose its text.
     */
    var mIsSearchMode = false
    /**
     * Only the three-argument constructor sets this. With the other constructor the background
     * colour calls are skipped by the safe calls.
     */
    private var recyclerView: RecyclerView? = null // 검색모드에 따른 색상모드 변경을 위해 사용
    private var clickListener: OnItemClickListener? = null
    private var deleteListener: OnItemDeleteListener? = null
    /**
     * Used to read the current query for the tip text, to hide the keyboard, to request focus, and
     * as the anchor for finding the max-count hint view.
     */
    private var searchEditText: EditText
    /**
     * Any activity cast to PlaceSearchActivity in the holders is guarded by this flag. It starts
     * true and only a WeatherMapActivity host sets it to false.
     */
    private var isSearchScreen = true
    /**
     * The single list behind every row; the saved and search modes replace its whole contents.
     */
    private var recyclerData = ArrayList<Place>()
    /**
     * Snapshot of the database flag, passed to getDustGrade when a place row is bound.
     */
    private var isDefaultWho = true

    /**
     * Both constructors take the same snapshots of database and version state; none of these
     * values is refreshed later in this class.
     */
    constructor(context: Context, searchEditText: EditText) : super(context) {
        this.searchEditText = searchEditText
        isDefaultWho = mWeatherDBManager.isDefaultWho
        isFullVersion = ScreenAPI.getInstance(context).isFullVersion
        // 현재 위치가 저장되어 있는지 확인하고 있으면 OK
        hasCurPlaces = mWeatherDBManager.isExistCurPlaces
        // A host that is neither of these two activities keeps the default value of true.
        if (activity is PlaceSearchActivity) {
            isSearchScreen = true
        } else if (activity is WeatherMapActivity) {
            isSearchScreen = false
        }
    }

    /**
     * Same as the two-argument constructor, but it also keeps the RecyclerView so the list setters
     * can change its background colour.
     */
    constructor(context: Context, searchEditText: EditText, recyclerView: RecyclerView?) : super(context) {
        this.searchEditText = searchEditText
        this.recyclerView = recyclerView
        isDefaultWho = mWeatherDBManager.isDefaultWho
        isFullVersion = ScreenAPI.getInstance(context).isFullVersion
        // 현재 위치가 저장되어 있는지 확인하고 있으면 OK
        hasCurPlaces = mWeatherDBManager.isExistCurPlaces
        if (activity is PlaceSearchActivity) {
            isSearchScreen = true
        } else if (activity is WeatherMapActivity) {
            isSearchScreen = false
        }
    }

    /**
     * Returns null for any position at or past the end. A negative position throws inside the try
     * block, the exception is swallowed, and null is returned as well.
     */
    fun getItem(position: Int): Place? {
        var place: Place? = null
        try {
            // Only the upper bound is checked here; bindingAdapterPosition values below zero are
            // filtered out by the click handlers before they call this.
            if (recyclerData.size > position) {
                place = recyclerData[position]
            }
        } catch (e: Exception) {
        }
        return place
    }

    override fun getItemCount(): Int {
        return recyclerData.size
    }

    /**
     * No bounds check: RecyclerView only asks for positions below getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return recyclerData[position].listType
    }

    /**
     * The no-place and empty-search rows hold only static layout, so they need no bind step. A
     * place row whose item has vanished is left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == placeItemType) {
            val place = getItem(position)
            if (place != null) {
                val placeItem = holder as PlaceItemHolder
                placeItem.bind(place)
            }
        } else if (viewType == searchResultType) {
            val place = getItem(position)
            if (place != null) {
                val placeItem = holder as SearchResultHolder
                placeItem.bind(place)
            }
        } else if (viewType == tipType) {
            val tip = holder as TipHolder
            tip.bind()
        } else if (viewType == adType) {
            val ad = holder as AdHolder
            ad.bind()
        } else if (viewType == locationOffType) {
            val offHolder = holder as LocationOffHolder
            offHolder.bind()
        }
    }

    /**
     * Each type gets its own binding; the final branch covers placeItemType and any unknown
     * listType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(context)
        if (viewType == searchResultType) {
            val binding = WeatherPlaceSearchRowBinding.inflate(inflater, parent, false)
            holder = SearchResultHolder(binding)
        } else if (viewType == tipType) {
            val binding = PlaceTipRowBinding.inflate(inflater, parent, false)
            holder = TipHolder(binding)
        } else if (viewType == adType) {
            val binding = PlacesAdRowBinding.inflate(inflater, parent, false)
            holder = AdHolder(binding)
        } else if (viewType == locationOffType) {
            val binding = PlacesLocationOffBinding.inflate(inflater, parent, false)
            holder = LocationOffHolder(binding)
        } else if (viewType == noPlaceType) {
            val binding = PlacesNoDataRowBinding.inflate(inflater, parent, false)
            holder = NoPlaceHolder(binding)
        } else if (viewType == emptySearchType) {
            val binding = PlacesEmptyRowBinding.inflate(inflater, parent, false)
            holder = EmptySearchHolder(binding)
        } else {
            // Saved-place rows, listType 0, fall through to here.
            val binding = WeatherListRowPlacesBinding.inflate(inflater, parent, false)
            holder = PlaceItemHolder(binding)
        }
        return holder
    }

    /**
     * Called while a row is dragged. It acts only when both positions hold saved-place rows, so
     * the location-off, tip and ad rows can neither move nor be displaced.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        try {
            val place1 = getItem(fromPosition)
            val place2 = getItem(toPosition)
            if (place1 != null && place2 != null) {
                if (place1.listType != placeItemType || place2.listType != placeItemType) {
                    return
                }
                // The two places trade id values and both are written through swipePlaceData. For
                // example, if the row at fromPosition has id 5 and the row at toPosition has id 7,
                // afterwards the first object has id 7 and the second has id 5.
                val arr = ArrayList<Place>()

                // 두개의 아이템 id 값을 서로 바꾼다.
                val tempPosition = place1.id
                place1.id = place2.id
                place2.id = tempPosition
                arr.add(place1)
                arr.add(place2)

                // 서로 바뀐 아이템을 DB에 저장
                mWeatherDBManager.swipePlaceData(arr)

                // 리스트에서 아이템 현재 모습 업데이트
                recyclerData[fromPosition] = place2
                // The objects are swapped in memory to match what was stored, so the list and the
                // database agree without a reload.
                recyclerData[toPosition] = place1
                // notifyItemMoved animates the row, while the list itself is changed by a swap;
                // the two agree when the positions are neighbours.
                notifyItemMoved(fromPosition, toPosition)
                // Marks both the place set and the order as changed, so the host activity can
                // react when it closes.
                if (isSearchScreen) {
                    (activity as PlaceSearchActivity).isModifiedPlace = true
                    (activity as PlaceSearchActivity).isModifiedOrder = true
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Binds one saved place. The same holder handles the home button, the delete button and taps
     * on the whole row.
     */
    inner class PlaceItemHolder(private val binding: WeatherListRowPlacesBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        fun bind(place: Place) {
            GraphicsUtil.setTypepace(itemView, mCustomTypeface)
            itemView.setOnClickListener(this)
            // When the search screen was opened for a widget, the home button shows a radio-style
            // drawable with a fixed tint instead of its usual icon.
            if (isSearchScreen && (activity as PlaceSearchActivity).isWidget) { // 위젯에서 온 호출인경우
                binding.ibtnSavePlacesHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.weatherlib_home_check_selector_radio))
                binding.ibtnSavePlacesHome.setColorFilter(Color.parseColor("#4F86BE"))
            }
            binding.ibtnSavePlacesHome.setOnClickListener(this)
            binding.btnSavePlacesDelete.setOnClickListener(this)
            binding.ibtnSavePlacesHome.setSelected(place.isSelected)
            binding.tvSavePlacesName.visibility = View.VISIBLE

            var nameText = place.address
            // 지역검색 관광지 검색 > 리스트에서 관광지명으로 노출
            if (place.placeType == "지역_검색_관광지") {
                // For the tourist-site place type, placeName is preferred; when it is null the
                // address is used.
                nameText = place.placeName ?: place.address
            }

            // 현재 위치 = 'curPlaceKey'
            if ("curPlaceKey".equals(place.key, ignoreCase = true)) {
                // The current-location row cannot be deleted. INVISIBLE keeps its space, so the
                // layout matches the other rows.
                binding.tvSavePlacesCur.visibility = View.VISIBLE
                binding.btnSavePlacesDelete.visibility = View.INVISIBLE
            } else {
                binding.tvSavePlacesCur.visibility = View.GONE
                binding.btnSavePlacesDelete.visibility = View.VISIBLE
            }
            val timezone = place.timezone

            // '서울특별시 성동구 성수동'에서 '성동구 성수동'만 표시
            if (place.placeType == "지역_검색_행정구역" && timezone == "Asia/Seoul" && mWeatherUtil.isProbablyKorean(nameText)) {
                if (0 < nameText.length) {
                    // Splits on single spaces. A name of one or two words is kept whole. With
                    // three or more words, the current place keeps the first two, so "서울특별시 성동구
                    // 성수동" becomes "서울특별시 성동구", while other places keep the last two.
                    val locationSplit = nameText.split(" ").toTypedArray()
                    val LOCATION_DEPTH = locationSplit.size
                    val str = StringBuilder()
                    if (LOCATION_DEPTH == 1) {
                        str.append(locationSplit[0].trim { it <= ' ' })
                    } else if (LOCATION_DEPTH == 2) {
                        str.append(locationSplit[0].trim { it <= ' ' })
                        str.append(" ")
                        str.append(locationSplit[1].trim { it <= ' ' })
                    } else {
                        // The key comparison ignores case, just as the checks for the
                        // current-location badge and the clock do.
                        if ("curPlaceKey".equals(place.key, ignoreCase = true)) { // 현재위치는 '시, 구' 표기
                            str.append(locationSplit[0].trim { it <= ' ' })
                            str.append(" ")
                            str.append(locationSplit[1].trim { it <= ' ' })
                        } else { // '구, 동' 순으로 표기
                            str.append(locationSplit[LOCATION_DEPTH - 2])
                            str.append(" ")
                            str.append(locationSplit[LOCATION_DEPTH - 1])
                        }
                    }
                    binding.tvSavePlacesName.text = str.toString().trim { it <= ' ' }
                }
            } else {
                // 주소 양 끝의 공백 제거
                binding.tvSavePlacesName.text = nameText.trim { it <= ' ' }
            }
            try {
                binding.ivSavePlacesWeatherIcon.setImageDrawable(ContextCompat.getDrawable(context, mWeatherUtil.getSkyImageResInt(context, false, true, mWeatherUtil.getIsNight(context, place.key), place.weatherStateCode, -1, AppDatabase.getDatabase(context).isDarkTheme())))
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            // A curTemp of exactly -100 shows the null-text string instead of a converted
            // temperature.
            if (place.curTemp != -100f) {
                binding.tvSavePlacesTemperature.text = mWeatherUtil.convertWeatherUnitText(context, 0, place.curTemp)
            } else {
                binding.tvSavePlacesTemperature.setText(R.string.weatherlib_null_text)
            }
            // Places in the Asia/Seoul zone show a PM10 title and a dust grade worked out from
            // both PM values and grades; every other zone shows the stored UV grade text, coloured
            // by uvGradeInt.
            if (timezone == "Asia/Seoul") {
                binding.tvSavePlacesDustTitle.setText(R.string.weatherlib_detail_fine_dust_pm10_short)

                // 미세먼지 등급 설정
                val dustGrade = mWeatherUtil.getDustGrade(place.pm10Value, place.pm25Value, place.pm10Grade, place.pm25Grade, isDefaultWho)
                val dustText = mWeatherUtil.getDustGradeText(context, dustGrade)
                val resultColor = mWeatherUtil.getGradeColor(context, dustGrade)
                binding.tvSavePlacesDust.text = dustText
                binding.tvSavePlacesDust.setTextColor(resultColor)
            } else {
                binding.tvSavePlacesDustTitle.setText(R.string.weatherlib_uv_text)
                val uvText = place.uvGrade
                val uvGradeInt = place.uvGradeInt
                val resultColor = mWeatherUtil.getGradeColor(context, uvGradeInt)
                binding.tvSavePlacesDust.text = uvText
                binding.tvSavePlacesDust.setTextColor(resultColor)
            }

            // 현재시간 시/분 텍스트 뷰 설정
            // 현재 위치가 아니고 기기와 시간대가 다른 경우만 시간 표기
            if ("curPlaceKey".equals(place.key, ignoreCase = true) || timezone == TimeZone.getDefault().id) {
                // The clock is hidden for the current place and for any zone whose ID equals the
                // device default.
                binding.tvSavePlacesTime.visibility = View.GONE
            } else {
                binding.tvSavePlacesTime.visibility = View.VISIBLE
                // A Calendar built in the place's own zone gives its local hour and minute, which
                // are then formatted in the system 12- or 24-hour style.
                val strDate = Calendar.getInstance(TimeZone.getTimeZone(timezone))
                binding.tvSavePlacesTime.text = mWeatherUtil.getHoursModeSystem(context, strDate[Calendar.HOUR_OF_DAY], strDate[Calendar.MINUTE])
            }
        }

        /**
         * One click handler serves three targets, told apart by view id. Clicks made while the
         * holder has no adapter position, which is reported as a negative value, are ignored.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position >= 0) {
                if (v.id == binding.ibtnSavePlacesHome.id) {
                    val data = getItem(position)
                    if (data != null) {
                        if (!data.isSelected) {
                            // Clears the first selected row found and redraws it, counting
                            // positions to know which index to notify, so at most one row ends up
                            // selected.
                            var selectedPosition = 0
                            for (place in recyclerData) {
                                if (place.isSelected) {
                                    place.isSelected = false
                                    notifyItemChanged(selectedPosition)
                                    break
                                }
                                selectedPosition++
                            }
                            // The new selection is shown at once on this row, before any database
                            // work.
                            data.isSelected = true
                            binding.ibtnSavePlacesHome.setSelected(true)
                            // In widget mode the choice stays in memory only: the home place is
                            // not stored, no toast is shown and the notification is not refreshed.
                            if (isSearchScreen && (activity as PlaceSearchActivity).isWidget) return
                            // Stores the new home and then reloads; with no key passed,
                            // setRecyclerData selects rows by isHome, so the list reflects what
                            // was stored.
                            mWeatherDBManager.updateHome(data.key)
                            // The toast name is still taken from this row's text view after the
                            // reload call.
                            setRecyclerData()
                            val name = binding.tvSavePlacesName.text.toString()
                            if ("curPlaceKey".equals(data.key, ignoreCase = true)) { // '현재 위치'가 홈위치로 설정된경우 사용자에게 안내토스트 노출
                                mWeatherToast.showToast(R.string.weatherlib_places_cur_toast_text)
                            } else {
                                if (name.length > 0) {
                                    mWeatherToast.showToast(context.getString(R.string.weatherlib_places_toast_text, name))
                                }
                            }
                            // Refreshes the weather notification for the new home; a failure is
                            // only logged.
                            try {
                                WeatherNotiManager.getInstance().updateWeatherNotiData(context)
                            } catch (e: Exception) {
                                LogUtil.printStackTrace(e)
                            }
                            // The detail page index leaves out the location-off row when it is
                            // present, so a tap at position 2 with no current place stored gives
                            // page 1.
                            if (isSearchScreen) {
                                (activity as PlaceSearchActivity).isModifiedPlace = true
                                (activity as PlaceSearchActivity).mDetailPagePosition = if (hasCurPlaces) position else position - 1
                            }
                        }
                    }
                } else if (v.id == binding.btnSavePlacesDelete.id) {
                    deleteListener?.onDeleted(position)
                } else { // 지역 전체선택 영역 클릭
                    // A row tap normally goes to clickListener. In widget mode with a current
                    // place stored, it instead clicks the home button, which selects the place.
                    if (hasCurPlaces) { // '현재 위치'가 저장되어 있는지 체크하여 그 외 지역들 선택가능
                        if (isSearchScreen && (activity as PlaceSearchActivity).isWidget) { // 위젯인 경우 저장된 지역 클릭하면 선택되도록 추가 구현
                            binding.ibtnSavePlacesHome.callOnClick() // 홈 버튼 클릭
                        } else {
                            clickListener?.onClick(position)
                        }
                    } else { // 현재 위치는 선택 할 수 없으므로 리스트 포지션 다시 정리!
                        // Without a stored current place, index 0 is the location-off row, so
                        // position - 1 turns the row index into the index among saved places.
                        clickListener?.onClick(position - 1)
                    }
                }
            }
        }
    }

    inner class SearchResultHolder(private val binding: WeatherPlaceSearchRowBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * A tourist-site result shows its name as the main line and its full address on the second
         * line. Other results show only the full address and hide the second line.
         */
        fun bind(place: Place) {
            // 지역검색 관광지 검색 > 리스트에서 관광지명으로 노출
            if (place.placeType == "지역_검색_관광지") {
                binding.tvPlaceSearchAddress.setText(place.placeName)
                binding.tvTouristSiteAddress.setVisibility(View.VISIBLE)
                binding.tvTouristSiteAddress.setText(place.fullAddress)
            } else {
                binding.tvPlaceSearchAddress.setText(place.fullAddress)
                binding.tvTouristSiteAddress.setVisibility(View.GONE)
            }
            itemView.setOnClickListener(this)
        }

        /**
         * On the search screen a tap adds the place; on any other host it is only passed to
         * clickListener.
         */
        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            if (position >= 0) {
                if (isSearchScreen) {
                    (activity as PlaceSearchActivity).showProgress()
                    val data = getItem(position)
                    if (data != null) {
                        val latitude = data.latitude
                        val longitude = data.longitude
                        // convertXY gives two values from the coordinates, stored with the place
                        // as its first and second grid values.
                        val xy = mWeatherUtil.convertXY(latitude, longitude)
                        val key = data.key
                        val placeName = data.placeName
                        val placeType = data.placeType
                        val result = mWeatherDBManager.insertUserPlaceData(key, data.address, data.latitude, longitude,
                            xy[0], xy[1], data.timezone, placeName, placeType)
                        // Results 2 and 3 are two different refusals, each with its own toast.
                        // Only 0 goes on to load weather for the new key.
                        if (result == 2) {
                            (activity as PlaceSearchActivity).hideProgress()
                            mWeatherToast.showToast(R.string.weatherlib_toast_text3)
                        } else if (result == 3) {
                            (activity as PlaceSearchActivity).hideProgress()
                            mWeatherToast.showToast(R.string.weatherlib_toast_text4)
                        } else if (result == 0) { // 장소 추가 성공
                            // The weather request finishes in SearchAddListener, which closes the
                            // activity when data arrives.
                            val weatherManager = WeatherManager(context, true, key)
                            weatherManager.setOnWeatherDataListener(SearchAddListener(this@PlaceRecyclerAdapter, key))
                            weatherManager.getWeatherData(true)
                        }
                    }
                    // The keyboard is hidden whatever the insert result was.
                    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    im.hideSoftInputFromWindow(searchEditText.windowToken, 0)
                } else {
                    clickListener?.onClick(position)
                }
            }
        }

        /**
         * Receives the weather result for a newly added key. The adapter is passed in explicitly,
         * and the activity is always treated as a PlaceSearchActivity.
         */
        inner class SearchAddListener(private val adapter: PlaceRecyclerAdapter, private val key: String?) : OnWeatherDataListener {
            override fun onResponse(isSuccess: Boolean, weatherData: WeatherData?) {
                // With null data only the progress is hidden, and the activity stays open.
                if (weatherData != null) {
                    adapter.mWeatherToast.showToast(R.string.weatherlib_toast_text1)
                    // Unless the request came from the notification settings, this tells the
                    // detail screen to open on the new place rather than keeping the old order or
                    // menu state.
                    val placeSearchActivity = adapter.activity as PlaceSearchActivity
                    if (!placeSearchActivity.isNotifySetting) { // 알림 설정에서 요청한 것이 아니면 상세화면 이동 정보 설정
                        placeSearchActivity.isModifiedPlace = true
                        placeSearchActivity.isModifiedOrder = false
                        placeSearchActivity.isScreenMenu = false
                        // placeCount still holds the count from the last reload, because nothing
                        // on this path reloads the list; with 3 saved places the detail position
                        // becomes 3.
                        placeSearchActivity.mDetailPagePosition = adapter.placeCount
                    }
                    // Onboarding and widget callers both get the address back. A widget caller
                    // also gets the place key, and if both flags are set the later setResult call
                    // wins.
                    if (placeSearchActivity.isOnBoarding) {
                        val intent = Intent()
                        intent.putExtra("address", weatherData.addressText)
                        adapter.activity.setResult(Activity.RESULT_OK, intent)
                    }
                    if (placeSearchActivity.isWidget) {
                        val intent = Intent()
                        intent.putExtra("address", weatherData.addressText)
                        intent.putExtra("placeKey", key)
                        adapter.activity.setResult(Activity.RESULT_OK, intent)
                    }
                    WeatherEventLogger(adapter.context).writeLog("COMPLETION_ADD_REGION")
                    // Finishing is the last step, after the result and the event log are set.
                    adapter.activity.finish()
                } else {
                    // The progress view is hidden through runOnUiThread.
                    adapter.activity.runOnUiThread { (adapter.activity as PlaceSearchActivity).hideProgress() }
                }
            }
        }
    }

    /**
     * Each bind builds a new wide-banner request for the "wide_sub" slot. If loading fails, the
     * banner view is hidden.
     */
    inner class AdHolder(private val binding: PlacesAdRowBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind() {
            FineADManager.Builder(binding.fineAdviewWideBanner.getRoot())
                .showAd(true)
                .loadWideBannerAd(true, "wide_sub", object : FineADListener.SimpleFineADListener() {
                    override fun onADFailed(fineADError: FineADError) {
                        binding.fineAdviewWideBanner.getRoot().setVisibility(View.GONE)
                    }
                })
                .build()
        }
    }

    // 장소 검색결과가 없는경우 노출되는 아이템
    inner class EmptySearchHolder(binding: PlacesEmptyRowBinding) : RecyclerView.ViewHolder(binding.getRoot())

    // 현재 위치가 저장되어 있지 않은 경우 노출되는 아이템
    inner class LocationOffHolder(binding: PlacesLocationOffBinding) : RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
        /**
         * The row only records clicks; it has no data to show.
         */
        fun bind() {
            itemView.setOnClickListener(this)
        }

        /**
         * Logs the tap. On the search screen it sets the detail page to placeCount and then asks
         * the activity to set up the current location.
         */
        override fun onClick(v: View) {
            WeatherEventLogger(context).writeLog("CLICK_PLACE_LOCATION_OFF_BTN")
            if (isSearchScreen) { // 위젯 등 다른 경로 예외 처리
                (activity as PlaceSearchActivity).mDetailPagePosition = placeCount
                (activity as PlaceSearchActivity).setCurLocationData()
            }
        }
    }

    // 저장된 지역이 없는 경우 노출되는 아이템
    inner class NoPlaceHolder(binding: PlacesNoDataRowBinding) : RecyclerView.ViewHolder(binding.getRoot())

    // 팁 또는 검색결과 없음 안내 아이템
    inner class TipHolder(private val binding: PlaceTipRowBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * In search mode the tip text shows the query typed in searchEditText; otherwise it shows
         * the general tip.
         */
        fun bind() {
            if (mIsSearchMode) {
                val text = searchEditText.getText().toString()
                binding.tvPlaceTip.setText(context.getString(R.string.weatherlib_places_search_empty_text, text))
            } else {
                binding.tvPlaceTip.setText(R.string.weatherlib_places_tip_text)
            }
        }
    }

    /**
     * Wraps a Kotlin lambda so it can be stored as an OnItemClickListener.
     */
    class ClickListenerAdapter(private val listener: (Int) -> Unit) : OnItemClickListener {
        override fun onClick(position: Int) {
            listener(position)
        }
    }

    /**
     * Replaces any earlier listener. Place rows pass positions counted among saved places, while
     * search rows on other hosts pass the raw row position.
     */
    fun setOnItemClickListener(listener: (Int) -> Unit) {
        clickListener = ClickListenerAdapter(listener)
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    class DeleteListenerAdapter(private val listener: (Int) -> Unit) : OnItemDeleteListener {
        override fun onDeleted(position: Int) {
            listener(position)
        }
    }

    /**
     * Replaces any earlier listener. The position given is the raw adapter position of the place
     * row, including any location-off row above it.
     */
    fun setOnItemDeleteListener(listener: (Int) -> Unit) {
        deleteListener = DeleteListenerAdapter(listener)
    }

    interface OnItemDeleteListener {
        fun onDeleted(position: Int)
    }

    /**
     * Reloads the saved places and selects the home place.
     */
    fun setRecyclerData() {
        setRecyclerData(null)
    }

    // 지역검색결과 이후 set
    fun setSearchListData(addList: ArrayList<Place>?) {
        // Every earlier row is dropped and each result is retyped as a search row. A null list
        // leaves the adapter empty but still in search mode.
        try {
            recyclerView?.setBackgroundColor(Color.TRANSPARENT)

            // 검색 결과 리스트만 clear
            recyclerData.clear()
            if (addList != null) {
                recyclerData.addAll(addList)

                // listType 설정
                for (place in recyclerData) {
                    place.listType = searchResultType
                }
            }
            mIsSearchMode = true
            activity.runOnUiThread { notifyDataSetChanged() }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    // 지역검색 결과가 없는경우의 set
    fun setSearchListEmpty() {
        // Shows exactly one empty-search row, which onCreateViewHolder inflates and
        // onBindViewHolder leaves untouched.
        try {
            recyclerView?.setBackgroundColor(Color.TRANSPARENT)

            // 검색 결과 리스트만 clear
            recyclerData.clear()
            // This Place is only a row marker; no place field is read for this type.
            val place = Place()
            place.listType = emptySearchType // 검색 결과가 없는 타입
            recyclerData.add(place)
            mIsSearchMode = true
            activity.runOnUiThread { notifyDataSetChanged() }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 저장된 지역 목록으로 아이템을 설정
     * @param keyName 값이 있으면 keyName에 해당되는 리스트 아이템을, 없으면 홈 지역을 선택
     */
    fun setRecyclerData(keyName: String?) {
        // Rebuilds the list from the database. For example, with no current place stored, 3 saved
        // places and the free version, the rows are location-off, the three places, tip and ad,
        // six in all.
        try {
            recyclerView?.setBackgroundColor(Color.TRANSPARENT)

            // 전체 초기화
            recyclerData.clear()
            // Rows are added in the order this list returns them.
            val list = mWeatherDBManager.userPlaceData
            // The location-off row always goes first, which is why the click handlers subtract one
            // when no current place is stored.
            if (!hasCurPlaces) { // 현재 맨 위에다가 넣어주기..
                val place = Place()
                place.listType = locationOffType // 현재위치를 켜라는 아이템 추가
                recyclerData.add(place)
            }
            // With an empty list the count becomes 0 and the search field takes focus. The
            // no-place row and themed background are added only when the location-off row is also
            // present.
            if (list.isEmpty()) { // 전체 지역이 지워진 경우 대응 > 현재 위치 이외의 지역은 없는 상태
                placeCount = 0
                if (!hasCurPlaces) {
                    val place = Place()
                    place.listType = noPlaceType // 저장된 지역이 없을 때의 아이템 추가
                    recyclerData.add(place)
                    recyclerView?.setBackgroundColor(ThemeColorManager.getInstance(context).getModeColor("fassdk_setting_bg", "_dark"))
                }
                searchEditText.requestFocus() // 검색 에디트텍스트 포커스 얻기
            } else {
                // The count is taken from the stored list only, so the tip and ad rows are never
                // counted.
                placeCount = list.size
                for (place in list) {
                    place.listType = placeItemType
                    // A non-blank keyName chooses the selection by key and ignores isHome. A null
                    // or blank keyName selects every place whose isHome is set.
                    if (keyName != null && keyName.isNotBlank()) { // 파라미터로 넘어온 키값이 있다면, 이 값을 우선하여 선택해 줌
                        if (place.key == keyName) {
                            place.isSelected = true
                        }
                    } else if (place.isHome) {
                        place.isSelected = true
                    }
                }
                // 지역 리스트뷰 어댑터 셋팅
                recyclerData.addAll(list)

                // 팁 타입 아이템 추가
                val tipPlace = Place()
                // The tip row always comes right after the last place.
                tipPlace.listType = tipType
                recyclerData.add(tipPlace)
                // The ad row needs at least three places and the free version, so two places give
                // only places and tip.
                if (!isFullVersion && list.size > 2) { // 2개이상의 지역을 노출하고
                    // 배너 광고 아이템 추가
                    val adPlace = Place()
                    adPlace.listType = adType
                    recyclerData.add(adPlace)
                }
            }
            // The hint view is looked up in the search field's parent layout, so that parent must
            // contain tv_max_hint. With 11 or more places, search is disabled and the hint is
            // shown.
            val top = searchEditText.getParent() as ViewGroup
            val tvMax = top.findViewById<TextView>(R.id.tv_max_hint)
            if (placeCount > 10) {
                tvMax.visibility = View.VISIBLE
                searchEditText.setEnabled(false)
            } else {
                tvMax.visibility = View.GONE
                searchEditText.setEnabled(true)
            }
            // The flag is reset before the refresh is posted, so the tip row binds with its
            // general text.
            mIsSearchMode = false
            activity.runOnUiThread { notifyDataSetChanged() }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Returns the first selected row. If none is selected, it falls back to the first row of
     * recyclerData, whatever its type.
     */
    val selectedData: Place
        get() {
            for (place in recyclerData) {
                if (place.isSelected) {
                    return place
                }
            }
            return recyclerData[0]
        }
}
