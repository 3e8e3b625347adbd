/*
 * Lets the user search for places, add the current location, and pick, reorder or delete saved
 * places, after loading weather for every saved place when the screen opens. onCreate reads the
 * launch extras into mode flags and builds a PlaceSearcher whose callbacks feed
 * PlaceRecyclerAdapter. It then wires the search field, buttons and list, and starts one
 * WeatherDataLoader per saved place. The flags isModifiedPlace, isModifiedOrder, isScreenMenu,
 * isNotifySetting, isOnboarding and mDetailPagePosition are written by the list and location
 * callbacks and read in onPause, which decides whether AppRestarter.restartActivity runs and with
 * which position. When isFirstScreenWeatherApp is true and a positive widget id arrives, the
 * screen also refreshes that widget and returns the id as its result.
 */
package com.valdavia.weatherlibrary.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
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

import com.lantatix.fineadscreensdk.SdkPackageInfo as FirstScreenAppChecker
import com.lantatix.fineadscreensdk.OverlayPermissionHelper
import com.lantatix.fineadscreensdk.PermCheckListener
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.ActivityPlaceSearchBinding
import com.lantatix.fineadscreensdk.databinding.WeatherDialogDeleteBinding
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider
import com.lantatix.util.LogUtil
import com.ralvarel.english.util.ScreenPreference
import com.valdavia.weatherlibrary.AppRestarter
import com.valdavia.weatherlibrary.WeatherDataLoader
import com.valdavia.weatherlibrary.adapter.PlaceRecyclerAdapter
import com.valdavia.weatherlibrary.data.PlaceData
import com.valdavia.weatherlibrary.data.WeatherResponse
import com.valdavia.weatherlibrary.dialog.PlaceAlertDialog
import com.valdavia.weatherlibrary.interfaces.OnLocationCheckListener
import com.valdavia.weatherlibrary.interfaces.OnPlaceSearchListener
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.util.EventLogger
import com.valdavia.weatherlibrary.util.NotifyItemManager
import com.valdavia.weatherlibrary.util.PlaceSearcher
import com.valdavia.weatherlibrary.util.PlaceTouchCallback
import com.valdavia.weatherlibrary.util.ToastUtil

/**
 * 지역을 등록/수정/삭제 하는 화면
 */
class PlaceSearchActivity: WeatherBannerActivity() {

    /**
     * Launch helpers differ only in which extra they set; onCreate turns the keys "position",
     * "isNotifySetting", "isScreenMenu" and "isOnboarding" into the matching fields.
     */
    companion object {
        /** 지역 검색 화면 시작 */
        @JvmStatic
        fun startActivity(context: Context, position: Int){
            val intent = Intent(context, PlaceSearchActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, so it is added only in that case.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // SINGLE_TOP reuses an instance already on top of the task instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Becomes mDetailPagePosition, which onPause passes to AppRestarter when places
            // changed but the order did not.
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

        /** 알림 설정용으로 지역 검색 화면 시작 */
        fun startActivityNotifySetting(context: Context){
            val intent = Intent(context, PlaceSearchActivity::class.java)
            // Always adds NEW_TASK here, whatever kind of context is passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Once set, isNotifySetting blocks the restart in onPause.
            intent.putExtra("isNotifySetting", true)
            context.startActivity(intent)
        }

        /**
         * 스크린 메뉴용으로 지역 검색 화면 시작
         */
        @JvmStatic
        fun startActivityScreenMenu(context: Context){
            val intent = Intent(context, PlaceSearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Once set, isScreenMenu blocks the restart in onPause unless a later item click or
            // location success clears it.
            intent.putExtra("isScreenMenu", true)
            context.startActivity(intent)
        }

        /**
         * Returns the intent without starting it or adding flags, so the caller decides how to
         * launch it.
         */
        fun getStartActivityIntent(context: Context, ): Intent{
            val intent = Intent(context, PlaceSearchActivity::class.java)
            // onCreate only checks that this key exists, so its boolean value is never read.
            intent.putExtra("isOnboarding", true)
            return intent
        }
    }

    /**
     * Set when a place is picked, added or deleted; without it onPause never restarts anything.
     */
    var isModifiedPlace = false
    /**
     * Set only by a confirmed delete and cleared by an item click; when true, onPause restarts at
     * position 0 instead of mDetailPagePosition.
     */
    var isModifiedOrder = false
    var isScreenMenu = false
    var isNotifySetting = false
    var mDetailPagePosition = 0
    private var placeAdapter: PlaceRecyclerAdapter? = null
    private var placeSearcher: PlaceSearcher? = null
    /**
     * Holds the latest non-empty text of the search field, or null once the field is emptied;
     * PlaceSearcher results are shown only while it is non-empty.
     */
    private var searchText: String? = null
    /**
     * Counts weather requests still outstanding from loadUserPlaces; the list is drawn and the
     * progress hidden when it reaches zero.
     */
    private var pendingWeatherCount = 0

    /**
     * Starts as INVALID_APPWIDGET_ID, but onCreate replaces it with the extra or 0 when extras
     * exist; every check uses appWidgetId > 0.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * True after an explicit search submit and reset by any edit, so PlaceSearcher.onFailure can
     * tell an empty result from a failed live search.
     */
    private var searchSubmitted = false
    var isOnboarding = false

    lateinit var binding: ActivityPlaceSearchBinding

    /**
     * Public field with no annotation-free setter; when it is true, onResume reruns the location
     * permission check once and then clears it.
     */
    @JvmField
    var isOpenAppSetting = false

    /**
     * 돋보기 이미지 클릭
     * */
    private fun onSearchButtonClick(view: View) {
        // Marked before searching so a failure shows the empty-result state rather than clearing
        // the search list.
        searchSubmitted = true
        searchText = binding.editPlaceSearch.text.toString()
        if (!TextUtils.isEmpty(searchText)) {
            // Korean-looking text goes to searchPlace; any other text goes to searchFinePlace, the
            // same split used while typing.
            if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                // 한국어일 때 지역 검색
                placeSearcher?.searchPlace(searchText!!, false)
            } else {
                // 한국어 아닐 때 fine 지역 검색
                placeSearcher?.searchFinePlace(searchText!!)
            }
            // 검색 버튼 클릭 시 키패드 선반영으로 숨기기
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Runs only for non-empty text; an empty submit leaves the keyboard open and starts no
            // search.
            imm.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
        }
    }

    /**
     * "취소" 이미지 클릭
     * */
    private fun onDeleteButtonClick(view: View) {
        // 검색 취소 클릭 시 검색창의 모든 내용 삭제 및 검색창 닫기
        binding.editPlaceSearch.setText("")
        // setText("") also fires afterTextChanged with empty text, which hides this button and
        // reloads the list; these lines repeat that work directly.
        placeAdapter?.setRecyclerData()
        view.visibility = View.GONE
    }

    private fun onBackButtonClick(view: View) {
        // In widget mode the back button refreshes the widget and closes the screen; finish runs
        // even when updateScreenWidget did nothing because the screen place key was empty.
        if (FirstScreenAppChecker.getInstance(this).isFirstScreenWeatherApp() && appWidgetId > 0) {
            updateScreenWidget()
            finish()
        } else {
            if (placeAdapter == null) {
                finish()
            } else {
                // While search results are shown, back first clears the query and restores the
                // saved list; only a second back closes the screen.
                if (placeAdapter!!.getMIsSearchMode()) {
                    // 지역검색창 닫기
                    binding.editPlaceSearch.setText("")
                    // 지역 목록 다시 표시
                    placeAdapter?.setRecyclerData()
                } else {
                    // 현재 화면 닫기
                    finish()
                }
            }
        }
    }

    /**
     * 검색어 입력란에서 keyboard 의 검색 버튼 클릭 시 동작
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action is consumed; any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchSubmitted = true
            searchText = binding.editPlaceSearch.text.toString()
            if (!TextUtils.isEmpty(searchText)) {
                placeSearcher?.let { searcher ->
                    if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                        // 한국어일 때 지역 검색
                        searcher.searchPlace(searchText!!, false)
                    } else {
                        // 한국어 아닐 때 fine 지역 검색
                        searcher.searchFinePlace(searchText!!)
                    }
                }
                // 검색 버튼 클릭 시 키패드 선반영으로 숨기기
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
            }
            // Returns true even when the text was empty and no search started, so the action is
            // still consumed.
            return true
        }
        return false
    }

    /**
     * 현재 위치정보 권한 요청
     */
    private fun requestWeatherPermission(permissionHelper: OverlayPermissionHelper, showRequestDialog: Boolean) {
        // Asks for the "GROUP_WEATHER_PERMISSION" group; the callbacks below hide the progress
        // shown by setCurLocationData on every ending path except a started load, which hides it
        // in onResponse.
        permissionHelper.doCheck(
                "GROUP_WEATHER_PERMISSION",
                object : PermCheckListener() {
                    override fun onPermissionGranted() {
                        // When the location provider is on, a current location weather load starts
                        // here and also again from checkedLocationOnOff.onSuccess below, so both
                        // may finish the screen.
                        if (mWeatherUtil.isProviderEnabled(this@PlaceSearchActivity)) {
                            // 현재위치날씨 값이 없으면 아래 함수로 요청 필요함
                            val loader =
                                WeatherDataLoader(
                                    this@PlaceSearchActivity,
                                    false,
                                    "curPlaceKey",
                                )

                            // Any successful response marks places as modified and clears
                            // isScreenMenu, so onPause can restart with mDetailPagePosition; on
                            // failure the screen stays open.
                            loader.setOnWeatherDataListener(object: OnWeatherDataListener{
                                override fun onResponse(success: Boolean,
                                                        response: WeatherResponse?) {

                                    hideProgress()
                                    if(success){
                                        isModifiedPlace = true
                                        isScreenMenu = false
                                        finish()
                                    }
                                }
                            })
                            loader.getWeatherData(false)

                        } else {
                            // With the provider off, only the progress is hidden here, and the
                            // location check below decides what to show next.
                            hideProgress()
                        }

                        // GPS 기능이 켜져있는지 체크하는 부분
                        try {
                            // Runs after the provider branch whatever its result; onSuccess
                            // repeats the same load as above through a captured activity
                            // reference.
                            mWeatherUtil.checkedLocationOnOff(
                                this@PlaceSearchActivity,
                                object : OnLocationCheckListener {
                                    override fun onSuccess() {
                                        val activity = this@PlaceSearchActivity
                                        val loader =
                                            WeatherDataLoader(
                                                activity,
                                                false,
                                                "curPlaceKey",
                                            )

                                        loader.setOnWeatherDataListener(object: OnWeatherDataListener{
                                            override fun onResponse(success: Boolean,
                                                                    response: WeatherResponse?) {

                                                activity.hideProgress()
                                                if(success){
                                                    activity.isModifiedPlace = true
                                                    activity.isScreenMenu = false
                                                    activity.finish()
                                                }
                                            }
                                        })
                                        loader.getWeatherData(false)
                                    }

                                    override fun onFailure(isResolutionRequired: Boolean) {
                                        hideProgress()
                                        val activity = this@PlaceSearchActivity
                                        // The request location dialog appears only when no
                                        // resolution is required; a resolvable failure shows
                                        // nothing from here.
                                        if (!isResolutionRequired) mWeatherUtil.showRequestLocationDialog(activity)
                                    }
                                },
                            )
                        } catch (ex: Exception) {
                            // Any exception from the location check is logged and the progress
                            // hidden, so the screen does not stay blocked.
                            LogUtil.printStackTrace(ex)
                            hideProgress()
                        }
                    }

                    override fun onPermissionDenied(isPermanentDenied: Boolean) {
                        hideProgress()
                        // The permission dialog is shown only when the caller asked for it;
                        // onResume passes false and setCurLocationData passes the permanently
                        // denied state.
                        if(showRequestDialog) {
                            mWeatherUtil.showRequestPermDialog(this@PlaceSearchActivity)
                        }
                    }
                },
            )
    }

    /**
     * 스크린 위젯을 갱신하고 결과를 돌려준 뒤 화면 종료
     */
    private fun updateScreenWidget() {
        // Nothing happens, and no result is set, when the stored screen place key is null or
        // empty.
        val widgetText = mWeatherDBManager.getScreenPlaceKey()
        if (!widgetText.isNullOrEmpty()) {
            val widgetManager = AppWidgetManager.getInstance(this@PlaceSearchActivity)
            val remoteViews =
                ScreenWidgetProvider.buildWeatherRemoteViews(
                    this@PlaceSearchActivity,
                    appWidgetId,
                    "weather",
                )

            // Instruct the widget manager to update the widget
            widgetManager.updateAppWidget(appWidgetId, remoteViews)

            // Make sure we pass back the original appWidgetId
            val resultValue = Intent()
            // The widget host reads EXTRA_APPWIDGET_ID from the result to know which widget was
            // set up.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(RESULT_OK, resultValue)
            // Called from onCreate as well, so a widget launch with a stored key closes the screen
            // before the list is even shown.
            finish()
        }
    }

    private fun applyRtlRotation() {
        if (mWeatherUtil.isRtl()) {
            // Mirrors the back arrow on the Y axis so it points the other way in right-to-left
            // layouts.
            binding.ivPlaceBackBtn.rotationY = 180f
        }
    }

    private fun setupSearchField() {
        val editText: TextView = binding.editPlaceSearch
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Every edit, including setText("") from the buttons, passes through here.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Reset on each edit so that only a later explicit submit counts as submitted.
                    searchSubmitted = false
                    if (it.isNotEmpty()) {
                        searchText = it.toString()
                        // isShown is false while the button or a parent is hidden, so the button
                        // is made visible once text appears.
                        if (!binding.ivPlaceSearchDeleteBtn.isShown) {
                            // 검색어 입력 시 X 표시 보여주기
                            binding.ivPlaceSearchDeleteBtn.visibility = View.VISIBLE
                        }
                        // Korean-looking text goes through onSearchTextChanged while typing; other
                        // text triggers searchFinePlace directly on each keystroke.
                        if (mWeatherUtil.isProbablyKorean(searchText!!)) {
                            placeSearcher?.onSearchTextChanged(searchText!!)
                        } else {
                            placeSearcher?.searchFinePlace(searchText!!)
                        }
                    } else {
                        // Clearing searchText makes PlaceSearcher.onSuccess ignore late results,
                        // so they cannot replace the restored saved list.
                        searchText = null
                        binding.ivPlaceSearchDeleteBtn.visibility = View.GONE
                        placeAdapter?.setRecyclerData()
                    }
                }
            }
        })

        // Routes the keyboard search key through the same logic as the search icon.
        binding.editPlaceSearch.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
    }

    /**
     * 지역관리 리스트 설정
     * 지역 선택 및 삭제 로직 관리
     */
    private fun setupPlaceList() {
        // The adapter gets the search field and the RecyclerView, which onCreate does not touch
        // directly.
        placeAdapter =
            PlaceRecyclerAdapter(
                this@PlaceSearchActivity,
                binding.editPlaceSearch,
                binding.placeListView,
            )
        placeAdapter!!.setOnItemClickListener { position: Int ->
            if (position >= 0) {
                isModifiedPlace = true
                isModifiedOrder = false
                isScreenMenu = false
                mDetailPagePosition = position
                hideProgress()
                finish()
            } else {
                // 지역 추가가 되지 않은 경우 목록 다시 표시
                placeAdapter?.setRecyclerData()
                isModifiedPlace = true
                hideProgress()
            }
        }
        placeAdapter?.setOnItemDeleteListener { position: Int ->
            try {
                placeAdapter?.let {adapter ->
                    val userPlace = adapter.getItem(position)
                    // A null item for the given position does nothing: no dialog is shown.
                    if (userPlace != null) {
                        val dialog = PlaceAlertDialog(this@PlaceSearchActivity, true)
                        // For the home place the message names only part of the address; any other
                        // place gets the generic delete message.
                        if (userPlace.isHome==true) {
                            // 홈 지역인 경우 메시지 수정
                            val alertBodyBinding =
                                WeatherDialogDeleteBinding.inflate(layoutInflater)
                            val fullAddress = userPlace.getAddress()
                            // The address is split on single spaces and one piece is chosen: "A B"
                            // gives "B", "A B C" gives "C", "A" gives "A", and an empty address
                            // gives one empty piece.
                            val splits = fullAddress.split(" ")
                            val tempAddress = when (splits.size) {
                                2 -> {
                                    splits[1]
                                }
                                1 -> {
                                    splits[0]
                                }
                                else -> {
                                    splits[splits.size - 1]
                                }
                            }
                            alertBodyBinding.tvWeatherDialogDeleteMsg.text = this@PlaceSearchActivity.getString(
                                R.string.weatherlib_detail_dialog_home_place_delete_msg1,
                                tempAddress
                            )
                            dialog.setAlertContentView(alertBodyBinding.root)
                        } else {
                            // 선택한 지역 삭제할 것인지 확인하는 팝업
                            dialog.setMessage(this@PlaceSearchActivity.getString(R.string.weatherlib_dialog_msg_text))
                        }
                        // The delete runs only after the user confirms; the negative button just
                        // closes the dialog.
                        dialog.setPositiveButton(this@PlaceSearchActivity.getString(R.string.weatherlib_dialog_btn_text1)) {
                            // 선택한 지역 삭제
                            val placeKey = userPlace.getKey()
                            // Place data and its weather data are removed under the same key
                            // before the list is redrawn, so the redraw no longer shows the place.
                            mWeatherDBManager.deleteUserPlaceData(placeKey)
                            mWeatherDBManager.deleteWeatherData(placeKey)
                            // Notification cleanup is wrapped on its own so a failure there is
                            // logged without stopping the home update, toast and redraw below.
                            try { // 날씨 알림 기능이 저장된 프리퍼런스가 존재한다면 삭제 필요
                                NotifyItemManager.getInstance(this@PlaceSearchActivity).deleteNotifyItemPlace(placeKey)
                            } catch (ex: Exception) {
                                LogUtil.printStackTrace(ex)
                            }
                            // 삭제된 장소가 홈이었을 경우 홈정보 변경 필요함
                            if (userPlace.isHome == true) {
                                // 홈을 현위치 키로 DB 업데이트
                                mWeatherDBManager.updateHome("curPlaceKey")
                            }
                            ToastUtil(this@PlaceSearchActivity).showToast(R.string.weatherlib_toast_text2) // 이름 삭제 시 토스트 출력
                            placeAdapter?.setRecyclerData() // 재 검색
                            // Setting both flags makes onPause restart at position 0, and only if
                            // a screen place key is still stored.
                            isModifiedPlace = true
                            isModifiedOrder = true
                            dialog.dismiss()
                        }
                        dialog.setNegativeButton(this@PlaceSearchActivity.getString(R.string.weatherlib_dialog_btn_text2)) { dialog.dismiss() }
                        dialog.show()
                    }
                }
            } catch (ex: Exception) {
                // Any exception while building or showing the dialog is logged and the tap is
                // ignored.
                LogUtil.printStackTrace(ex)
            }
        }

        placeAdapter?.let { adapter ->
            val swipeHelperCallback = PlaceTouchCallback(adapter)
            val itemTouchHelper = ItemTouchHelper(swipeHelperCallback)
            itemTouchHelper.attachToRecyclerView(binding.placeListView)
            // The adapter is attached here, after both listeners are set.
            binding.placeListView.adapter = adapter
        }
    }

    /**
     * 각 클릭 리스너 설정
     */
    private fun setClickListeners() {
        // 네비게이션 백버튼 클릭 처리 로직
        binding.ivPlaceBackBtn.setOnClickListener {
            onBackButtonClick(it)
        }
        // 돋보기 클릭 처리 로직
        binding.placeSearchBtn.setOnClickListener {
            onSearchButtonClick(it)
        }
        // 검색어 지우기 클릭 로직
        binding.ivPlaceSearchDeleteBtn.setOnClickListener {
            onDeleteButtonClick(it)
        }
    }

    /**
     * 사용자 지역 리스트 초기 로딩
     */
    private fun loadUserPlaces() {
        // 등록된 지역별 날씨 요청
        val userPlaceList = mWeatherDBManager.getUserPlaceData()
        // An empty or null list skips all weather requests and draws the list at once.
        if (userPlaceList != null && userPlaceList.isNotEmpty()) {
            // With 3 saved places the counter starts at 3; the third response brings it to 0 and
            // triggers the single redraw.
            pendingWeatherCount = userPlaceList.size

            for (place in userPlaceList) {
                val loader =
                    WeatherDataLoader(this@PlaceSearchActivity,
                        true ,place.getKey())
                loader.setOnWeatherDataListener(object: OnWeatherDataListener{
                    override fun onResponse(success: Boolean,
                                            response: WeatherResponse?) {

                        // Decremented on success and on failure alike, so a failed request still
                        // lets the list appear.
                        pendingWeatherCount--
                        if(pendingWeatherCount == 0){
                            placeAdapter?.setRecyclerData()
                            hideProgress()
                        }
                    }
                })
                // Every loader is started before any response is counted, and the counter was set
                // beforehand, so an early response cannot reach 0 too soon.
                loader.getWeatherData(false)
            }

            // The event is logged only when at least one saved place exists.
            EventLogger(this).writeLog("OPEN_ADD_REGION")
        } else {
            placeAdapter?.setRecyclerData() // 최초 설치하고 아무것도 등록안한 상태로 연 경우를 위해
            hideProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")

        // binding must be inflated before any setup method, since they all read it and it is
        // lateinit.
        binding = ActivityPlaceSearchBinding.inflate(layoutInflater)
        setupBannerView(binding.root, false)

        intent.extras?.let {
            // The widget id is read only when isFirstScreenWeatherApp is true; a missing extra
            // becomes 0, which counts as no widget.
            if (FirstScreenAppChecker.getInstance(this).isFirstScreenWeatherApp()) {
                appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                if (appWidgetId > 0) {
                    updateScreenWidget()
                    // Widget launches act as screen menu launches, so onPause does not restart
                    // anything; a later "isScreenMenu" extra can still override this.
                    isScreenMenu = true
                }
            }

            if (it.containsKey("isScreenMenu")) isScreenMenu = it.getBoolean("isScreenMenu")
            if (it.containsKey("position")) mDetailPagePosition = it.getInt("position")
            if (it.containsKey("isNotifySetting")) isNotifySetting = it.getBoolean("isNotifySetting")
            // Presence alone sets onboarding mode, which also blocks the restart in onPause.
            if (it.containsKey("isOnboarding")) isOnboarding = true
        }

        applyRtlRotation()
        // The searcher must exist before setupSearchField, since typing calls it through the
        // nullable field.
        placeSearcher =
            PlaceSearcher(
                this@PlaceSearchActivity,
                object : OnPlaceSearchListener {
                    override fun onSuccess(placeList: ArrayList<PlaceData>) {
                        if (!searchText.isNullOrEmpty()) {
                            placeAdapter?.setSearchListData(placeList)
                        }
                    }

                    override fun onFailure() {
                        // After an explicit submit a failure shows the empty-result state; during
                        // live typing it passes null to the adapter instead.
                        if (searchSubmitted) {
                            placeAdapter?.setSearchListEmpty()
                        } else {
                            placeAdapter?.setSearchListData(null)
                        }
                    }
                },
                false,
            )

        // Order matters: listeners and the adapter must be set up before loadUserPlaces, whose
        // callbacks call placeAdapter.
        setupSearchField()
        setClickListeners()
        setupPlaceList()
        loadUserPlaces()
    }

    override fun onPause() {
        super.onPause()
        // Nothing restarts unless a place changed and the screen was not opened from the screen
        // menu, notification settings or onboarding.
        if (isModifiedPlace && !isScreenMenu && !isNotifySetting && !isOnboarding) {
            // Example: after a delete both flags are true, so restart is at 0; after an item click
            // at position 2, isModifiedOrder is false and restart is at 2.
            if(isModifiedOrder){
                // 지역 리스트의 순서 변경된 경우 항상 첫번 지역 정보를 보여주도록 하는게 목표
                val screenPlaceKey = mWeatherDBManager.getScreenPlaceKey()
                if(!screenPlaceKey.isNullOrEmpty()) {
                    // With no stored screen place key, for example after deleting every place, no
                    // restart happens.
                    AppRestarter.restartActivity(this, 0)
                }
            } else {
                AppRestarter.restartActivity(this, mDetailPagePosition)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first makes the check run once per return from app settings, without
        // the permission dialog.
        if (isOpenAppSetting) {
            isOpenAppSetting = false
            val permissionHelper = OverlayPermissionHelper(this)
            requestWeatherPermission(permissionHelper, false)
        }
    }

    /**
     * 현재 위치 지역 추가
     */
    public fun setCurLocationData() {
        // 키패드 숨기기
        try {
            // The keyboard is hidden in a try so a failure here does not stop the location flow
            // below.
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editPlaceSearch.windowToken, 0)
        } catch (ex: Exception) {
            LogUtil.printStackTrace(ex)
        }

        // Shown before the permission check; the callbacks of requestWeatherPermission are
        // responsible for hiding it.
        showProgress()

        val permissionHelper = OverlayPermissionHelper(this)
        // True only when the weather permission group is recorded as permanently denied, which
        // makes a denial open the permission dialog.
        val showPermPopup =
            ScreenPreference
                .getInstance(this)
                .isDeniedPermissionPermanent(
                    permissionHelper.getGroupPermissions("GROUP_WEATHER_PERMISSION")
                )
        requestWeatherPermission(permissionHelper, showPermPopup)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 위치 서비스 설정 요청 결과
        if (requestCode == 30000) {
            if (resultCode == RESULT_OK) {
                // A current place is added only when the database has none yet, so a confirmed
                // result does not add it twice.
                var curPlace = mWeatherDBManager.isExistCurPlaces()
                if(!curPlace) {
                    // DB 에 현위치 데이터 없는 경우 강제로 추가
                    setCurLocationData()
                }

                EventLogger(this).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_OK")
            } else if(resultCode == RESULT_CANCELED) {
                EventLogger(this).writeLog("CLICK_GOOGLE_LOCATION_SERVICES_CANCEL")
            }
        }
    }

    override fun onBackPressed() {
        // The system back key mirrors the back button in widget mode; otherwise the default back
        // handling runs without the search mode check used by onBackButtonClick.
        if (FirstScreenAppChecker.getInstance(this).isFirstScreenWeatherApp() && appWidgetId > 0) {
            updateScreenWidget()
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
