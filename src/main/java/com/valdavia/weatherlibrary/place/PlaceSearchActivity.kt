/*
 * Runs a screen where the user searches for places, manages saved places and adds the current
 * location, then decides on leaving whether the weather screen must be restarted. onCreate reads
 * the launch extras into mode flags and builds a PlaceSearchManager whose callbacks fill the list
 * adapter. It then wires the search field and buttons, and requests fresh weather for every saved
 * place before showing them. Item clicks, deletions and the current-location flow set the shared
 * flags isModifiedPlace, isModifiedOrder and mDetailPagePosition, which onPause reads. The
 * companion object builds the launch intent for each entry point: screen menu, notification
 * setting, onboarding, widget or a plain position.
 */
package com.valdavia.weatherlibrary.place

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.lantatix.fineadscreensdk.PermCheckListener
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherDialogDeleteBinding
import com.lantatix.fineadscreensdk.databinding.WeatherlibActivityPlacesSearchBinding
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.ScreenPreference
import com.valdavia.weatherlibrary.WeatherActivityLauncher
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 위치(지역) 검색 Activity
 */
class PlaceSearchActivity : WeatherAdActivity() {
    /**
     * Created in setupPlaceList, which runs after initView, so the widget finish button reads it
     * only at click time; search callbacks use it null-safely in case they arrive before it
     * exists.
     */
    private var adapter: PlaceRecyclerAdapter? = null
    /**
     * Built in onCreate; its listener sends search results to the adapter, and it is chosen per
     * query by isProbablyKorean.
     */
    private var placeSearcher: PlaceSearchManager? = null

    /**
     * Holds the last typed or submitted query; it is set to null when the field is emptied, so
     * onSuccess then drops search results that arrive late.
     */
    private var searchText: String? = null
    // 검색버튼 클릭 여부
    private var searchSubmitted = false

    /**
     * Starts from the "position" extra and is overwritten with the clicked item's value; onPause
     * passes it to restartActivity when the order did not change.
     */
    var mDetailPagePosition = 0
    /**
     * Any of these four entry flags being true stops onPause from restarting the weather screen.
     */
    var isScreenMenu = false          // 스크린 메뉴에서 들어왔는지 여부
    var isWidget = false
    /**
     * Set to true whenever the key is present, whatever its boolean value; isWidget is set the
     * same way.
     */
    var isOnBoarding = false         // 온보딩에서 들어왔는지 여부
    var isNotifySetting = false      // 알림 설정에서 들어왔는지 여부
    /**
     * Given to setRecyclerData once the saved-place refresh finishes, so the list can show the
     * widget's current place.
     */
    private var placeKey: String? = null //위젯 설정에서 인입시 placeKey
    /**
     * Gates the restart in onPause; isModifiedOrder then picks page 0 instead of
     * mDetailPagePosition.
     */
    var isModifiedPlace = false        // 장소 변경 시
    var isModifiedOrder = false        // 장소 순서 변경 시
    /**
     * Set to the saved-place count and decreased on every response, success or failure; with 3
     * places the list is filled only on the third response.
     */
    private var pendingRequestCount = 0   // 응답을 기다리는 날씨 요청 수
    lateinit var binding: WeatherlibActivityPlacesSearchBinding


    /**
     * 현재위치 날씨 데이터 가져오기 처리
     */
    fun setCurLocationData() {
        // The keyboard is hidden first, and any failure is only logged, so the location flow below
        // still runs.
        try {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        showProgress()
        val permissionChecker = PermissionChecker(this)
        // True when the preference reports the weather permission group as permanently denied; a
        // later denial then shows the request dialog.
        val showPermDialog = ScreenPreference.getInstance(this)
            .isDeniedPermissionPermanent(permissionChecker.getGroupPermissions("GROUP_WEATHER_PERMISSION"))
        requestLocationPermission(permissionChecker, showPermDialog)
    }

    /**
     * On success it marks the place as changed and clears isScreenMenu, so onPause is allowed to
     * restart the weather screen, then finishes; on failure only the progress is hidden and the
     * screen stays.
     */
    private class FetchWeatherListener(private val activity: PlaceSearchActivity) : OnWeatherDataListener {
        override fun onResponse(status: Boolean, data: WeatherData?) {
            activity.hideProgress()
            if (status) {
                activity.isModifiedPlace = true
                activity.isScreenMenu = false
                activity.finish()
            }
        }
    }

    /**
     * Behaves the same as FetchWeatherListener but is handed to checkedLocationOnOff, so a success
     * there also finishes the screen.
     */
    private class LocationFetchWeatherListener(private val activity: PlaceSearchActivity) : OnWeatherDataListener {
        override fun onResponse(status: Boolean, data: WeatherData?) {
            activity.hideProgress()
            if (status) {
                activity.isModifiedPlace = true
                activity.isScreenMenu = false
                activity.finish()
            }
        }
    }

    /**
     * 위치 권한 요청 및 날씨 데이터를 처리한다.
     *
     * @param permissionChecker 위치 권한 확인 및 요청에 사용되는 PermissionChecker 객체
     * @param showPermDialog 권한 거부 시 권한 요청 다이얼로그를 표시할지 여부
     */
    private fun requestLocationPermission(
        permissionChecker: PermissionChecker,
        showPermDialog: Boolean
    ) {
        permissionChecker.doCheck(
            "GROUP_WEATHER_PERMISSION",
            object : PermCheckListener {
                override fun onPermissionGranted() {
                    // With the provider on, weather is fetched under the "curPlaceKey" key; with
                    // it off, progress is hidden here. checkedLocationOnOff runs in both cases.
                    if (mWeatherUtil.isProviderEnabled(this@PlaceSearchActivity)) {
                        val weatherManager = WeatherManager(this@PlaceSearchActivity, false, "curPlaceKey")
                        weatherManager.setOnWeatherDataListener(
                            FetchWeatherListener(
                                this@PlaceSearchActivity
                            )
                        )
                        weatherManager.getWeatherData(false)
                    } else {
                        hideProgress()
                    }
                    try {
                        mWeatherUtil.checkedLocationOnOff(
                            this@PlaceSearchActivity,
                            LocationFetchWeatherListener(this@PlaceSearchActivity)
                        )
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        // A thrown exception would otherwise leave the progress indicator showing.
                        this@PlaceSearchActivity.hideProgress()
                    }
                }

                override fun onPermissionDenied(isDeniedPermanent: Boolean) {
                    this@PlaceSearchActivity.hideProgress()
                    // The dialog is shown only when showPermDialog is true; onResume always passes
                    // false.
                    if (showPermDialog) mWeatherUtil.showRequestPermDialog(this@PlaceSearchActivity)
                }
            })
    }

    /**
     * A plain JVM field so other code can set it; the next onResume resets it and repeats the
     * permission request once, without the dialog.
     */
    @JvmField
    var isOpenAppSetting: Boolean = false

    public override fun onResume() {
        super.onResume()
        if (isOpenAppSetting) {
            isOpenAppSetting = false
            val permissionChecker = PermissionChecker(this)
            requestLocationPermission(permissionChecker, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //상태바 색상 변경
        applyStatusBarColor(false)
        // The theme is applied before the binding is inflated so the views take its styling.
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        binding = WeatherlibActivityPlacesSearchBinding.inflate(layoutInflater)
        
        setupView(
            binding.root, false
        )

        // Extras are read before initView because initView depends on isWidget.
        val bundle = this@PlaceSearchActivity.intent.extras
        if (bundle != null) {
            if (bundle.containsKey("isScreenMenu")) {
                this@PlaceSearchActivity.isScreenMenu = bundle.getBoolean("isScreenMenu")
            }
            if (bundle.containsKey("position")) {
                this@PlaceSearchActivity.mDetailPagePosition = bundle.getInt(
                    "position"
                )
            }
            if (bundle.containsKey("isNotifySetting")) {
                this@PlaceSearchActivity.isNotifySetting =
                    bundle.getBoolean("isNotifySetting")
            }
            if (bundle.containsKey("isOnBoarding")) {
                this@PlaceSearchActivity.isOnBoarding = true
            }
            if (bundle.containsKey("isWidget")) {
                this@PlaceSearchActivity.isWidget = true
                this@PlaceSearchActivity.placeKey =
                    bundle.getString("placeKey")
            }
        }

        initView()

        // 초기화
        placeSearcher =
            PlaceSearchManager(this, object : OnPlaceSearchListener {
                // Results are ignored once the query has been cleared, so a late response cannot
                // replace the saved-place list.
                override fun onSuccess(placeList: ArrayList<Place>) {
                    if (!searchText.isNullOrEmpty()) {
                        adapter?.setSearchListData(placeList)
                    }
                }

                // An explicit search with no result shows the empty state, while a failure during
                // typing passes null to the adapter.
                override fun onFailure() {
                    if (this@PlaceSearchActivity.searchSubmitted) {
                        // 검색 버튼을 통해 명시적으로 검색했는데 결과가 없는 경우
                        adapter?.setSearchListEmpty()
                    } else {
                        adapter?.setSearchListData(null)
                    }
                }
            }, false)

        // 검색 텍스트필드
        setupSearchInput()

        // setupPlaceList must come before refreshUserPlaces, which fills the adapter it creates.
        setClickListeners()

        // 어댑터 설정
        setupPlaceList()

        // 내 장소 목록 가져오기
        refreshUserPlaces()
    }

    /**
     * 뷰 클릭 이벤트 설정
     */
    private fun setClickListeners() {
        // In search mode, back clears the query and restores the saved list instead of leaving the
        // screen.
        binding.ivPlaceBackBtn.setOnClickListener {
            if (adapter == null) {
                finish()
            } else {
                if (adapter!!.mIsSearchMode) {
                    binding.editPlaceSearch.setText("")
                    adapter?.setRecyclerData()
                } else {
                    finish()
                }
            }
        }
        // Korean text goes to searchDistrict, other text to searchFinePlace; an empty field does
        // nothing and keeps the keyboard open.
        binding.placeSearchBtn.setOnClickListener {
            searchSubmitted = true
            searchText = binding.editPlaceSearch.text.toString()
            if (!TextUtils.isEmpty(searchText)) {
                if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                    placeSearcher?.searchDistrict(searchText!!)
                } else {
                    placeSearcher?.searchFinePlace(searchText!!)
                }
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
            }
        }
        binding.ivPlaceSearchDeleteBtn.setOnClickListener {
            // Clearing the text also triggers afterTextChanged, which already reloads the list and
            // hides this button.
            binding.editPlaceSearch.setText("")
            adapter?.setRecyclerData()
            it.visibility = View.GONE
        }
    }

    // recyclerview 세팅
    private fun setupPlaceList() {
        adapter = PlaceRecyclerAdapter(
            this,
            binding.editPlaceSearch, binding.placeListView
        )

        // In widget mode clicks are ignored and the finish button reads adapter.selectedData
        // instead. A value of 0 or more is treated as the detail page position and closes the
        // screen; a negative value reloads the list and keeps the screen open.
        adapter!!.setOnItemClickListener { placeKey: Int ->
            if (isWidget) return@setOnItemClickListener
            if (placeKey >= 0) {
                this@PlaceSearchActivity.isModifiedPlace = true
                this@PlaceSearchActivity.isModifiedOrder = false
                this@PlaceSearchActivity.isScreenMenu = false
                this@PlaceSearchActivity.mDetailPagePosition = placeKey
                this@PlaceSearchActivity.hideProgress()
                this@PlaceSearchActivity.finish()
            } else {
                adapter?.setRecyclerData()
                this@PlaceSearchActivity.isModifiedPlace = true
                this@PlaceSearchActivity.hideProgress()
            }
        }

        // Asks for confirmation before deletion; the home place gets a custom view naming its
        // address, and other places get a generic message.
        adapter?.setOnItemDeleteListener { position: Int ->
            try {
                val userPlace = adapter?.getItem(position)
                if (userPlace == null) return@setOnItemDeleteListener
                val alertDialog = ThemedAlertDialog(this@PlaceSearchActivity, true)
                if (userPlace.isHome) {
                    val dialogDeleteBinding =
                        WeatherDialogDeleteBinding.inflate(layoutInflater)
                    // The last space-separated word of the address is used: "A B C" gives "C", "A
                    // B" gives "B", and "A" gives "A".
                    val listAddress = userPlace.address.split(" ").toTypedArray()
                    val fullAddress = if (listAddress.size == 2) {
                        listAddress[1]
                    } else if (listAddress.size < 2) {
                        listAddress[0]
                    } else {
                        listAddress[listAddress.size - 1]
                    }
                    dialogDeleteBinding.tvWeatherDialogDeleteMsg.text = getString(
                        R.string.weatherlib_detail_dialog_home_place_delete_msg1, fullAddress
                    )
                    alertDialog.setAlertContentView(dialogDeleteBinding.getRoot())
                } else {
                    val deleteAddressText =
                        getString(R.string.weatherlib_dialog_msg_text)
                    alertDialog.setMessage(deleteAddressText)
                }
                val btnText1 =
                    getString(R.string.weatherlib_dialog_btn_text1)
                // Removes the place row, its weather data and its notification entry, where a
                // failure is only logged. A deleted home moves the home mark to "curPlaceKey".
                // Both flags are set, so onPause restarts at page 0.
                alertDialog.setPositiveButton(btnText1) {
                    mWeatherDBManager.deleteUserPlaceData(userPlace.key)
                    mWeatherDBManager.deleteWeatherData(userPlace.key)
                    try {
                        WeatherSettingDatabase.getInstance(this@PlaceSearchActivity)
                            .deleteNotifyItemPlace(userPlace.key)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    if (userPlace.isHome) {
                        mWeatherDBManager.updateHome("curPlaceKey")
                    }
                    val toastHelper = ToastHelper(this@PlaceSearchActivity)
                    toastHelper.showToast(R.string.weatherlib_toast_text2)
                    adapter?.setRecyclerData()
                    isModifiedPlace = true
                    isModifiedOrder = true
                    alertDialog.dismiss()
                }
                val btnText2 =
                    getString(R.string.weatherlib_dialog_btn_text2)
                alertDialog.setNegativeButton(btnText2) {
                    alertDialog.dismiss()
                }
                alertDialog.show()
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        if (adapter != null) {
            // The touch helper is attached before the adapter is set so items can be dragged and
            // swiped.
            val callback: ItemTouchHelper.Callback =
                PlaceItemTouchCallback(adapter!!)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(binding.placeListView)
            binding.placeListView.setAdapter(adapter)
        }
    }

    /**
     * 검색을 위한 TextWatcher 및 EditText 리스너 설정
     */
    private fun setupSearchInput() {
        binding.editPlaceSearch.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Any edit resets the submitted state, so a later failure shows the cleared
                    // list instead of the empty message.
                    searchSubmitted = false
                    if (editable.length > 0) {
                        searchText = editable.toString()
                        if (!binding.ivPlaceSearchDeleteBtn.isShown) {
                            binding.ivPlaceSearchDeleteBtn.visibility = View.VISIBLE
                        }
                        // Korean input goes to onSearchTextChanged, while other input calls
                        // searchFinePlace on every keystroke.
                        if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                            placeSearcher?.onSearchTextChanged(searchText!!)
                        } else {
                            placeSearcher?.searchFinePlace(searchText!!)
                        }
                    } else {
                        searchText = null
                        // An empty field hides the delete button and restores the saved-place
                        // list.
                        binding.ivPlaceSearchDeleteBtn.visibility = View.GONE
                        adapter?.setRecyclerData()
                    }
                }
            }
        })

        // 검색버튼 누를경우 한글과 아닌 것 구분하여 API 호출
        binding.editPlaceSearch.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Works like the search button; returning true only for IME_ACTION_SEARCH lets
                // other editor actions run as normal.
                searchSubmitted = true
                searchText = binding.editPlaceSearch.text.toString()
                if (!searchText.isNullOrEmpty()) {
                    placeSearcher?.let { searcher ->
                        if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                            searcher.searchDistrict(searchText!!)
                        } else {
                            searcher.searchFinePlace(searchText!!)
                        }
                    }
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * 내 장소 데이터 새로고침
     */
    private fun refreshUserPlaces() {
        // Each saved place gets its own WeatherManager; the list is filled only after all
        // responses arrive, which avoids redrawing once per place.
        val myPlaces = mWeatherDBManager.getUserPlaceData()

        if (!myPlaces.isEmpty()) {
            pendingRequestCount = myPlaces.size
            for (place in myPlaces) {
                val weatherManager = WeatherManager(this, true, place.key)
                weatherManager.setOnWeatherDataListener(object : OnWeatherDataListener {
                    override fun onResponse(status: Boolean, data: WeatherData?) {
                        pendingRequestCount--
                        if (pendingRequestCount == 0) {
                            adapter?.setRecyclerData(placeKey)
                            this@PlaceSearchActivity.hideProgress()
                        }
                    }
                })
                weatherManager.getWeatherData(false)
            }

            // Logged only when saved places exist.
            WeatherEventLogger(this).writeLog("OPEN_ADD_REGION")
        } else {
            // 기존 장소가 없는 경우 바로 호출
            adapter?.setRecyclerData(placeKey)
            hideProgress()
        }
    }

    /**
     * 초기화
     */
    fun initView() {
        // The back arrow is mirrored for right-to-left layouts.
        if (mWeatherUtil.isRtl()) binding.ivPlaceBackBtn.rotationY = 180f

        if (isWidget) {
            binding.finishBtn.root.visibility = View.VISIBLE
            binding.finishBtn.root.setOnClickListener {
                val userPlaceData = adapter?.selectedData

                // The address and key are returned with RESULT_OK only when an item is selected;
                // otherwise the screen closes without setting a result.
                if (userPlaceData != null) {
                    val resultData = Intent()
                    resultData.putExtra("address", userPlaceData.address)
                    resultData.putExtra("placeKey", userPlaceData.key)

                    setResult(RESULT_OK, resultData)
                }
                finish()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 30000 is handled. RESULT_OK adds the current location when none is
        // stored yet; both outcomes are logged.
        if (requestCode == 30000) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // 현재위치가 없으면 현재위치 추가
                    if (!mWeatherDBManager.isExistCurPlaces()) setCurLocationData()
                    WeatherEventLogger(this).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_OK")
                }

                Activity.RESULT_CANCELED -> {
                    WeatherEventLogger(this).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_CANCEL")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (isModifiedPlace) {
            // The restart happens only after a change and only when the screen was opened from
            // none of the four special entries.
            if (!isScreenMenu && !isNotifySetting && !isOnBoarding && !isWidget) {
                if (isModifiedOrder) {
                    // After a deletion the restart goes to page 0, but only when a screen place
                    // key still exists. Otherwise it goes to mDetailPagePosition; for example,
                    // clicking the item with value 2 restarts at page 2.
                    val curPlaceKey = mWeatherDBManager.getScreenPlaceKey()
                    if (!curPlaceKey.isNullOrEmpty()) {
                        WeatherActivityLauncher.restartActivity(this@PlaceSearchActivity, 0)
                    }
                } else {
                    WeatherActivityLauncher.restartActivity(
                        this@PlaceSearchActivity,
                        mDetailPagePosition
                    )
                }
            }
        }
    }

    companion object {
        /**
         * NEW_TASK is added only for a non-Activity context, which cannot start an activity in its
         * own task; SINGLE_TOP reuses an instance already on top.
         */
        @JvmStatic
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, PlaceSearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

        /**
         * Always adds NEW_TASK, so any context can be passed.
         */
        fun startActivityNotifySetting(context: Context) {
            val intent = Intent(context, PlaceSearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("isNotifySetting", true)
            context.startActivity(intent)
        }

        /**
         * 스크린 메뉴에서 호출하는 Activity
         */
        @JvmStatic
        fun startActivityScreenMenu(context: Context) {
            // Sets isScreenMenu, which stops onPause from restarting the weather screen.
            val intent = Intent(context, PlaceSearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("isScreenMenu", true)
            context.startActivity(intent)
        }


        /**
         * 온보딩용 실행 Intent
         */
        fun getStartActivityIntent(
            context: Context
        ): Intent {
            // Adds no flags, leaving the launch mode to the caller; the presence of the key alone
            // sets isOnBoarding.
            val intent = Intent(context, PlaceSearchActivity::class.java)
            intent.putExtra("isOnBoarding", true)
            return intent
        }

        /**
         * 위젯에서 호출하는 실행 Intent
         *
         * @param context
         * @param placeKey
         */
        fun getWidgetStartActivityIntent(
            context: Context,
            placeKey: String
        ): Intent {
            // The caller launches this intent; the key is passed back to setRecyclerData, and the
            // selection returns through setResult in initView.
            val intent = Intent(context, PlaceSearchActivity::class.java)
            intent.putExtra("isWidget", true)
            intent.putExtra("placeKey", placeKey)
            return intent
        }
    }
}
