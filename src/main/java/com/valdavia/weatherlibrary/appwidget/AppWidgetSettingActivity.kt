package com.valdavia.weatherlibrary.appwidget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RemoteViews
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherAppWidgetSettingBinding
import com.lantatix.fineadscreensdk.service.ScreenWidgetProvider
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.interfaces.OnWidgetReadyListener
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherPreferences

class AppWidgetSettingActivity : WeatherAdActivity() {
    /**
     * Inflated in initView; every listener and preview method reads it, so none of them may run
     * before initView has set the content.
     */
    lateinit var binding: WeatherAppWidgetSettingBinding
    /**
     * Place identifier used for the preview and saved on finish; the literal "curPlaceKey" means
     * the current location. It stays uninitialized until restored settings, the screen place or
     * the fallback set it, and refreshWidgetPreview does nothing until then.
     */
    private lateinit var placeKey: String
    /**
     * -1 means no info type chosen yet; 0 to 3 correspond to tvWeatherInfoOption1 to
     * tvWeatherInfoOption4, as their click listeners set it.
     */
    private var weatherInfoType = -1
    /**
     * 0 is the weather-based background, 1 white and 2 black, matching the radioWeatherBg,
     * radioWhiteBg and radioBlackBg listeners; the default 2 pairs with the default white font.
     */
    var mBackgroundColorType = 2
    /**
     * Background opacity in tenths; the seekbar uses progress = alpha * 10, so the default 0.3
     * appears as step 3 and the label reads 30%.
     */
    var mBackgroundAlpha = 0.3f
    var isWhiteFontColor = true
    /**
     * Stays 0 when the launching intent carries no widget id.
     */
    private var appWidgetId = 0
    /**
     * True when opened with the pinAppWidget extra; it moves the widget-kind event log from the
     * finish button to each preview refresh.
     */
    private var pinned = false
    /**
     * Set once the user taps a font radio, or when restored settings hold a font colour that
     * differs from the background's default pairing; while false, choosing a white or black
     * background flips the font to the contrasting colour.
     */
    var isUserFontChange = false
    /**
     * Compared against the widget provider class names to choose the preview, the RemoteViews and
     * the log name.
     */
    private lateinit var providerName: String
    private lateinit var widgetLocationResult: WidgetLocationForActivityResult
    /**
     * Factory from the most recent completed preview refresh; null until the first onReady, and
     * createRemoteViews returns null in that case.
     */
    private var widgetViewManager: WeatherWidgetFactory? = null
    /**
     * Widget kind log name, set during preview refresh and written on finish when not pinned.
     */
    private var logName: String? = null
    companion object {
        /**
         * 위젯설정화면 실행기
         * @param context Context
         * @param providerName String
         * @param appWidgetId Int
         */
        fun startActivity(context: Context, providerName: String, appWidgetId: Int) {
            // Opens the screen for a widget being pinned; the pinAppWidget extra marks this flow
            // for initView.
            LogUtil.e("WeatherLibrary", "AppWidgetSettingActivity >> startActivity")

            //위젯 설정화면 실행
            Intent(context, AppWidgetSettingActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as a
                // provider or service; SINGLE_TOP reuses an instance already on top instead of
                // stacking another one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                putExtra("providerName", providerName)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // initView reads this to set pinned and, below Android 11, to tint the preview
                // background.
                putExtra("pinAppWidget", true)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Maps the provider class name to the matching RemoteViews builder of the last factory.
     * ScreenWidgetProvider and WeatherWidgetProviderDefault share the default layout. An unknown
     * provider or a missing factory yields null, and the finish button then skips the immediate
     * widget update while still saving the settings.
     */
    fun createRemoteViews():RemoteViews? {
        return when(providerName){
            WeatherWidgetProviderClock4x1::class.java.name -> {widgetViewManager?.getRemoteViewsClock4x1()}
            WeatherWidgetProviderSummary4x1::class.java.name -> {widgetViewManager?.getRemoteViewsSummary4x1()}
            WeatherWidgetProviderCurrent2x2::class.java.name -> {widgetViewManager?.getRemoteViewsCurrent2x2()}
            WeatherWidgetProviderOption2x2::class.java.name -> {widgetViewManager?.getRemoteViewsOption2x2()}
            ScreenWidgetProvider::class.java.name -> {widgetViewManager?.getRemoteViewsDefault()}
            WeatherWidgetProviderDefault::class.java.name -> {widgetViewManager?.getRemoteViewsDefault()}
            WeatherWidgetProviderHourly4x1::class.java.name -> {widgetViewManager?.getRemoteViewsHourly4x1()}
            WeatherWidgetProviderWeekly4x1::class.java.name -> {widgetViewManager?.getRemoteViewsWeekly4x1()}
            WeatherWidgetProviderHourly4x2::class.java.name -> {widgetViewManager?.getRemoteViewsHourly4x2()}
            WeatherWidgetProviderWeekly4x2::class.java.name -> {widgetViewManager?.getRemoteViewsWeekly4x2()}
            WeatherWidgetProviderComprehensive4x3::class.java.name -> {widgetViewManager?.getRemoteViewsComprehensive4x3()}
            else -> {null}
        }
    }

    /**
     * 기존에 설정한 정보를 불러온다
     * @param appWidgetId Int
     */
    fun loadSettings(appWidgetId: Int) {
        // Reads the JSON the finish button saved under the same per-widget key; with no saved
        // entry nothing changes and placeKey stays uninitialized, which sends initView to its
        // fallback branch.
        WeatherPreferences.getInstance(this).preferences?.let { sf ->
            val settings = "위젯_설정_$appWidgetId"
            val widgetSetting = sf.getString(settings, null)

            // 기존 설정값이 있다면 불러옴
            if (widgetSetting != null) {
                // Restores the five fields in the order they were written. placeKey must be set
                // before the radio checks and option clicks below, since each of those ends in
                // refreshWidgetPreview, which needs it.
                val jsonObject = JsonHelper.getInstance().getStringFromJsonObject(widgetSetting)
                mBackgroundColorType = JsonHelper.getInstance().getAsInt(jsonObject, "backgroundColorType")
                isWhiteFontColor = JsonHelper.getInstance().getAsBoolean(jsonObject, "isWhiteFontColor")
                mBackgroundAlpha = JsonHelper.getInstance().getAsFloat(jsonObject, "backgroundAlpha")
                weatherInfoType = JsonHelper.getInstance().getAsInt(jsonObject, "weatherInfoType")
                placeKey = JsonHelper.getInstance().getAsString(jsonObject, "placeKey")

                // 지역이름
                binding.tvLocationName.text = when(placeKey){
                    "curPlaceKey" ->{ getString(R.string.weatherlib_app_widget_current_location)}
                    else -> mWeatherDBManager.getPlaceData(placeKey)?.let{
                        (if(it.placeType == "지역_검색_관광지") it.placeName else it.address) ?: "" }?: ""
                }

                // 배경설정
                if(isWhiteFontColor) { // 값갖고 있는 경우
                    // Worked case: a saved white font with background 1 (white) is not the default
                    // pairing, so isUserFontChange becomes true and initView's later background
                    // radio check will not flip the font to black. White with 0 or 2 is a default
                    // pairing and leaves the flag false.
                    binding.radioWhiteColor.isChecked = true
                    if((mBackgroundColorType != 2) && (mBackgroundColorType != 0)) isUserFontChange = true
                }
                else{
                    // Black text is the default pairing only for background 1; with 0 or 2 the
                    // user must have chosen it.
                    binding.radioBlackColor.isChecked = true
                    if(mBackgroundColorType != 1) isUserFontChange = true
                }

                // 투명도 설정
                binding.sbAlpha.progress = (mBackgroundAlpha * 10).toInt()

                // 날씨 정보 설정
                when (weatherInfoType) {
                    // Clicking the option view runs its listener, which sets the same type,
                    // updates the label and refreshes; -1 matches no branch and leaves the label
                    // as laid out.
                    0 -> binding.tvWeatherInfoOption1.callOnClick()
                    1 -> binding.tvWeatherInfoOption2.callOnClick()
                    2 -> binding.tvWeatherInfoOption3.callOnClick()
                    3 -> binding.tvWeatherInfoOption4.callOnClick()
                }

                // 설정한 정보로 위젯 미리보기 갱신
                refreshWidgetPreview()
            }
        }
    }

    /**
     * UI 초기화
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        // 위젯 아이디 저장
        (intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0).let { id ->
            appWidgetId = id
            // A positive id comes from the launcher's configure flow, so the provider is looked up
            // in AppWidgetManager; an id with no info gives an empty name, which matches no
            // provider and so shows no preview.
            providerName = if(appWidgetId > 0){ // 위젯설정에서 실행된 경우
                val mAppWidgetManager = AppWidgetManager.getInstance(this)
                val appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(id)
                appWidgetInfo?.provider?.shortClassName ?: ""
            } else{ // 위젯 등록 팝업에서 실행된 경우
                appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0
                // Without a positive id the provider name comes from the extra that startActivity
                // put, defaulting to empty.
                intent?.extras?.getString("providerName","")?: ""
            }
        }

        // 선택된 지역 정보 가져오기
        widgetLocationResult = WidgetLocationForActivityResult(this)

        // 레이아웃 설정
        binding = WeatherAppWidgetSettingBinding.inflate(layoutInflater)
        // All binding access below depends on this layout having been inflated and set first.
        setContentViewOnUiThread(binding.root)

        // 위젯을 배치시킨 경우
        try {
            // Missing extras and a false flag both read as not pinned.
            val pinAppWidget = intent?.extras?.getBoolean("pinAppWidget", false) == true
            if (pinAppWidget) {

                // 11미만의 버전의 경우, 미리보기 배경색을 지정함
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                    // Below Android 11 the pinned flow paints the preview container with a colour
                    // taken from ThemeColorManager.
                    binding.llPreview.setBackgroundColor(ThemeColorManager.getInstance(this).getModeColor("fassdk_popup_line2", "_dark"))
                }

                // 핀에서 열었을 경우 로그 출력을 위함
                pinned = true
            }
        } catch (e: Exception) {
            // Any exception here is logged and the screen continues in the non-pinned mode, since
            // pinned is set only after the checks succeed.
            LogUtil.printStackTrace(e)
        }

        // 뒤로가기 버튼 클릭 이벤트
        binding.ivBackBtn.setOnClickListener {
            finish()
        }

        // 지역선택 이벤트
        binding.cvLocationSettingContainer.setOnClickListener {
            // Passes the current placeKey to the picker, and LocationResultListener receives the
            // choice; every branch at the end of initView sets placeKey, so it exists before the
            // user can tap.
            widgetLocationResult.getLocationInfo(placeKey, LocationResultListener(this))
            // Closes the info-option dialog in case it was open.
            binding.dialogDim.callOnClick()
        }

        // 가운데 화면 어둡게 처리하는 뷰
        binding.dialogDim.setOnClickListener {
            // dialogDim doubles as the close action for the info-option dialog; other code calls
            // callOnClick on it to hide both views.
            binding.cvWeatherInfoOptionDialog.visibility = View.GONE
            it.visibility = View.GONE
        }

        // 날씨정보 선택 이벤트
        binding.cvWeatherInfoContainer.setOnClickListener {
            // Toggles the option dialog: a second tap on the container closes it through
            // dialogDim.
            if (binding.cvWeatherInfoOptionDialog.visibility == View.VISIBLE) binding.dialogDim.callOnClick()
            else {
                binding.cvWeatherInfoOptionDialog.visibility = View.VISIBLE
                binding.dialogDim.visibility = View.VISIBLE
            }
        }

        // 날씨정보 선택 옵션 클릭 이벤트
        binding.tvWeatherInfoOption1.setOnClickListener {
            // Each option stores its index, updates the label, closes the dialog and rebuilds the
            // preview; refreshWidgetPreview may click a different option in turn when the place
            // lacks data for this one.
            weatherInfoType = 0
            binding.tvWeatherInfoSelected.setText(R.string.weatherlib_app_widget_weather_info_list1)
            binding.dialogDim.callOnClick()
            refreshWidgetPreview()
        }
        binding.tvWeatherInfoOption2.setOnClickListener {
            weatherInfoType = 1
            binding.tvWeatherInfoSelected.setText(R.string.weatherlib_app_widget_weather_info_list2)
            binding.dialogDim.callOnClick()
            refreshWidgetPreview()
        }
        binding.tvWeatherInfoOption3.setOnClickListener {
            weatherInfoType = 2
            binding.tvWeatherInfoSelected.setText(R.string.weatherlib_app_widget_weather_info_list3)
            binding.dialogDim.callOnClick()
            refreshWidgetPreview()
        }
        binding.tvWeatherInfoOption4.setOnClickListener {
            weatherInfoType = 3
            binding.tvWeatherInfoSelected.setText(R.string.weatherlib_app_widget_weather_info_list4)
            binding.dialogDim.callOnClick()
            refreshWidgetPreview()
        }

        // 화이트 배경설정
        binding.radioWhiteBg.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                // A white background pairs with black text: unless the user chose a font colour,
                // checking radioBlackColor fires its listener, which sets isWhiteFontColor false
                // and refreshes again.
                mBackgroundColorType = 1
                if(!isUserFontChange) binding.radioBlackColor.isChecked = true
                refreshWidgetPreview()
            }
        }

        // 블랙 배경설정
        binding.radioBlackBg.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                mBackgroundColorType = 2
                // Mirror of the white case: a black background flips the font to white while
                // isUserFontChange is false.
                if(!isUserFontChange) binding.radioWhiteColor.isChecked = true
                refreshWidgetPreview()
            }
        }

        // 날씨별 배경설정
        binding.radioWeatherBg.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                // The weather background checks white text regardless of isUserFontChange and
                // hides the opacity and font controls, since the preview and the saved value use
                // full opacity for this type.
                mBackgroundColorType = 0
                binding.radioWhiteColor.isChecked = true
                binding.llAlphaContainer.visibility = View.GONE
                binding.cvFontColorContainer.visibility = View.GONE
                refreshWidgetPreview()
            }
            else{
                // Runs when another background radio takes the check, bringing the hidden controls
                // back.
                binding.llAlphaContainer.visibility = View.VISIBLE
                binding.cvFontColorContainer.visibility = View.VISIBLE
            }
        }

        // seekbar 변화 감지 리스너
        binding.sbAlpha.setOnDividerSeekBarChangeStateListener(object: DividerSeekBar.OnDividerSeekBarChangeStateListener{
            // Disabled steps are ignored, leaving the label and alpha unchanged.
            override fun onProgressDisabled(dividerSeekBar: DividerSeekBar, progress: Int) {
            }

            override fun onProgressEnabled(dividerSeekBar: DividerSeekBar, progress: Int) {
                // Worked case: progress 7 shows 70% and stores 0.7f, the inverse of the progress =
                // alpha * 10 mapping used when restoring.
                if(progress >= 0){
                    binding.tvAlpha.text = "${progress * 10}%"
                    mBackgroundAlpha = (progress / 10f)
                    refreshWidgetPreview()
                }
            }
        })

        // 글씨 컬러 - 화이트
        binding.radioWhiteColor.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                // Checked-change listeners fire on user taps and on programmatic checks alike, so
                // automatic font flips also refresh the preview.
                isWhiteFontColor = true
                refreshWidgetPreview()
            }
        }

        // 글씨 컬러 - 블랙
        binding.radioBlackColor.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                isWhiteFontColor = false
                refreshWidgetPreview()
            }
        }

        // 사용자가 글씨 색상을 직접 선택한 경우
        binding.radioWhiteColor.setOnClickListener {
            // Click listeners fire only for user taps, not for programmatic isChecked changes, so
            // automatic font flips never set this flag.
            isUserFontChange = true
        }
        binding.radioBlackColor.setOnClickListener {
            isUserFontChange = true
        }

        // 완료 버튼 클릭 이벤트
        binding.finishBtn.run{
            // Saves the settings, updates the live widget and closes; the saved JSON is what
            // loadSettings reads when the screen opens again for the same id.
            root.setOnClickListener {
                // 옵션을 SharedPreferences로 저장
                val settingsKey = "위젯_설정_$appWidgetId"
                val preferences = WeatherPreferences.getInstance(this@AppWidgetSettingActivity)
                val data = JsonObject().apply {
                    addProperty("placeKey", placeKey)
                    addProperty("weatherInfoType", weatherInfoType)
                    addProperty("backgroundColorType", mBackgroundColorType)
                    // The weather background is stored with full opacity, and the field itself
                    // changes too, which affects the log below: type 0 with alpha 0.3 saves 1.0
                    // and logs 10.
                    if(mBackgroundColorType == 0) mBackgroundAlpha = 1f
                    addProperty("backgroundAlpha", mBackgroundAlpha)
                    addProperty("isWhiteFontColor", isWhiteFontColor)
                }.toString()
                // SharedPreferences apply() writes to disk asynchronously, but later reads of the
                // same preferences see the value at once.
                preferences.preferencesEditor.putString(settingsKey, data).apply()

                // 미리보기 뷰를 widget에 바로 반영
                createRemoteViews()?.let{AppWidgetManager.getInstance(this@AppWidgetSettingActivity).updateAppWidget(appWidgetId, it)}
                // RESULT_OK with the widget id is what the launcher's configure flow expects in
                // order to keep the new widget.
                setResult(RESULT_OK, Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) })

                // 이벤트 로그 저장(핀 등록 시 row 로그, 아닌 경우 실행된 설정기능만 저장)
                if (!pinned) logName?.let { WeatherEventLogger(this@AppWidgetSettingActivity).writeLog(it) }

                // 설정한 정보에 따라서 이벤트 로그를 저장
                val bgLogName = when(mBackgroundColorType){
                    1 -> {"위젯_흰색배경"}
                    2 -> {"위젯_검은색배경"}
                    0 -> {"위젯_날씨배경"}
                    else -> {null}
                }
                if (bgLogName != null)WeatherEventLogger(this@AppWidgetSettingActivity).writeLog(bgLogName)
                // Opacity is logged in tenths, so 0.3 logs 3.
                WeatherEventLogger(this@AppWidgetSettingActivity).writeLog("위젯_투명도설정", ((mBackgroundAlpha * 10).toInt()).toString())

                // 액티비티 종료
                finish()
            }
        }

        // 이전 데이터가 있다면 가져오고, 그렇지 않다면 현재 설정된 지역을 가져옴
        loadSettings(appWidgetId)
        // At this point placeKey is initialized only if loadSettings found saved settings.
        // Checking a background radio fires its listener, which may flip the font unless
        // loadSettings has set isUserFontChange.
        if(::placeKey.isInitialized){
            // With the default alpha 0.3 this lands on step 3.
            binding.sbAlpha.progress = (mBackgroundAlpha * 10).toInt()

            // 배경설정
            when(mBackgroundColorType){
                0 -> binding.radioWeatherBg.isChecked = true
                1 -> binding.radioWhiteBg.isChecked = true
                2 -> binding.radioBlackBg.isChecked = true
            }

            refreshWidgetPreview()
        }
        else{
            (mWeatherDBManager.getScreenPlaceKey())?.let { key ->
                placeKey = key
                // No saved settings: start from the place stored for the screen, labelled as in
                // loadSettings (current location, a tourist-type place's name, or the address,
                // empty when unknown).
                binding.tvLocationName.text = when(placeKey){
                    "curPlaceKey" ->{ getString(R.string.weatherlib_app_widget_current_location)}
                    else -> mWeatherDBManager.getPlaceData(placeKey)?.let{
                        (if(it.placeType == "지역_검색_관광지") it.placeName else it.address) ?: "" }?: ""

                }

                // 투명도 설정
                binding.sbAlpha.progress = (mBackgroundAlpha * 10).toInt()

                // 배경설정
                when(mBackgroundColorType){
                    0 -> binding.radioWeatherBg.isChecked = true
                    1 -> binding.radioWhiteBg.isChecked = true
                    2 -> binding.radioBlackBg.isChecked = true
                }

                refreshWidgetPreview()
            }?:run{
                // No screen place either: the current location becomes the default and the label
                // says so; no preview refresh is started on this path.
                placeKey = "curPlaceKey"
                binding.tvLocationName.text = getString(R.string.weatherlib_app_widget_current_location)
            }
        }
    }

    /**
     * 3x1 현재날씨 위젯 미리보기 처리
     */
    fun applyDefaultPreview(){
        //미리보기 화면(현재날씨)
        widgetViewManager?.getPreviewDefault()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 220f),
                mWeatherUtil.convertDpToPx(this, 105f)
            )
            // Preview sizes are given in dp and converted to pixels; the 3x1 preview uses 220 by
            // 105 dp.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            // Clearing first replaces whatever llPreview showed; a null preview skips the block
            // and keeps the old one.
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 4x1 시계 위젯 미리보기 처리
     */
    fun applyClock4x1Preview(){
        //미리보기 화면(4x1 시계)
        widgetViewManager?.getPreviewClock4x1()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 105f)
            )
            // The 4x1 clock preview uses 297 by 105 dp, the same box as the 4x1 summary.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }

    }

    /**
     * 4x1 날씨요약 위젯 미리보기 처리
     */
    fun applySummary4x1Preview(){
        //미리보기 화면(4x1 날씨요약)
        widgetViewManager?.getPreviewSummary4x1()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 105f)
            )
            // Same swap as the other previews, in the 297 by 105 dp box.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 2x2 미세먼지 위젯 미리보기 처리
     */
    @SuppressLint("SetTextI18n")
    fun applyOption2x2Preview() {
        //미리보기 화면(2x2 미세먼지)
        widgetViewManager?.getPreviewOption2x2()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 143f),
                mWeatherUtil.convertDpToPx(this, 210f)
            )
            previewView.layoutParams = param

            // 날씨정보타입을 항상 보여줘야함
            binding.cvWeatherInfoContainer.visibility = View.VISIBLE

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 2x2 현재날씨 위젯 미리보기 처리
     */
    fun applyCurrent2x2Preview() {
        //미리보기 화면(2x2 현재날씨)
        widgetViewManager?.getPreviewCurrent2x2()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 143f),
                mWeatherUtil.convertDpToPx(this, 210f)
            )
            // Same 143 by 210 dp box as the 2x2 option widget, but the info container is left as
            // it is.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 4x1 시간대별 위젯 미리보기 처리
     */
    fun applyHourly4x1Preview(){
        //미리보기 화면(4x1 시간대별)
        widgetViewManager?.getPreviewHourly4x1()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 115f)
            )
            // The hourly and weekly 4x1 previews are 10 dp taller than the clock and summary ones.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }

    }

    /**
     * 4x1 주간날씨 위젯 미리보기 처리
     */
    fun applyWeekly4x1Preview(){
        //미리보기 화면(4x1 주간날씨)
        widgetViewManager?.getPreviewWeekly4x1()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 115f)
            )
            // Same 297 by 115 dp box and swap as the hourly 4x1 preview.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 4x2 시간대별 위젯 미리보기 처리
     */
    @SuppressLint("SetTextI18n")
    fun applyHourly4x2Preview(){
        //미리보기 화면(4x2 시간대별)
        widgetViewManager?.getPreviewHourly4x2()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 210f)
            )
            // Same 297 by 210 dp box as the weekly 4x2, and it also keeps the info container
            // visible for later option filtering.
            previewView.layoutParams = param

            // 날씨정보타입을 항상 보여줘야함
            binding.cvWeatherInfoContainer.visibility = View.VISIBLE

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 4x2 주간날씨 위젯 미리보기 처리
     */
    @SuppressLint("SetTextI18n")
    fun applyWeekly4x2Preview(){
        //미리보기 화면(4x2 주간날씨)
        widgetViewManager?.getPreviewWeekly4x2()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this, 297f),
                mWeatherUtil.convertDpToPx(this, 210f)
            )
            // Keeps the info container visible, as the hourly 4x2 and the 2x2 option previews do.
            previewView.layoutParams = param

            // 날씨정보타입을 항상 보여줘야함
            binding.cvWeatherInfoContainer.visibility = View.VISIBLE

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 4x3 종합예보 위젯 미리보기 처리
     */
    fun applyComprehensive4x3Preview(){
        //미리보기 화면(4x3 종합예보)
        widgetViewManager?.getPreviewComprehensive4x3()?.let { previewView ->
            val param = ViewGroup.LayoutParams(
                mWeatherUtil.convertDpToPx(this,297f),
                mWeatherUtil.convertDpToPx(this, 335f)
            )
            // The tallest preview, 297 by 335 dp.
            previewView.layoutParams = param

            // 미리보기 뷰 교체
            binding.llPreview.removeAllViews()
            binding.llPreview.addView(previewView)
        }
    }

    /**
     * 설정된 옵션을 기반으로 위젯 미리보기 화면 갱신
     */
    @SuppressLint("SetTextI18n")
    fun refreshWidgetPreview() {
        // Closing the dialog here means every path that ends in a refresh, including option
        // clicks, leaves the dim and dialog hidden.
        binding.dialogDim.callOnClick() // 투명어둡게 클릭하도록 함
        // Until a place is known there is nothing to preview, so the call does nothing.
        if (::placeKey.isInitialized) {
            // Each refresh creates a new factory; the activity's fields are copied into it only
            // when onReady runs.
            WeatherWidgetFactory(this, placeKey, appWidgetId, true, object: OnWidgetReadyListener{
                // Copies the settings into the ready factory, forcing alpha 1 for the weather
                // background as finish does, then keeps the factory for createRemoteViews.
                override fun onReady(widgetViewManager: WeatherWidgetFactory) {

                    // 배경투명도 처리
                    if(mBackgroundColorType == 0) widgetViewManager.mBackgroundAlpha = 1f
                    else widgetViewManager.mBackgroundAlpha = mBackgroundAlpha

                    // 글씨 컬러설정
                    widgetViewManager.isWhiteFontColor = isWhiteFontColor

                    // 배경설정
                    widgetViewManager.mBackgroundColorType = mBackgroundColorType

                    // 날씨정보 설정
                    widgetViewManager.mWeatherInfoType = weatherInfoType

                    // 현재위젯 인스턴스 저장
                    this@AppWidgetSettingActivity.widgetViewManager = widgetViewManager

                    // 날씨정보타입 처리
                    if (binding.cvWeatherInfoContainer.visibility == View.VISIBLE) { // 날씨 정보 설정이 보여지고 있는 경우
                        // Korean places offer options 1, 2 and 4; an unset type or type 2 (option
                        // 3, hidden here) becomes type 3 (option 4), and another refresh starts
                        // with it.
                        if (mWeatherDBManager.isPlaceKorea(placeKey)) { // 한국 날씨정보일 경우
                            binding.cvWeatherInfoContainer.visibility = View.VISIBLE
                            binding.tvWeatherInfoOption2.visibility = View.VISIBLE
                            binding.tvWeatherInfoOption3.visibility = View.GONE
                            binding.tvWeatherInfoOption4.visibility = View.VISIBLE
                            if(weatherInfoType == -1 || weatherInfoType == 2){ // 4번째 정보로 세팅해줌
                                weatherInfoType = 3
                                binding.tvWeatherInfoSelected.setText(R.string.weatherlib_app_widget_weather_info_list4)
                                refreshWidgetPreview()
                            }
                        }
                        else{ // 해외 날씨 정보일 경우
                            // For other places, option 2 depends on clothing data and option 3 on
                            // AQI data, and option 4 is hidden.
                            val existClothing = mWeatherDBManager.isExistsClothing(placeKey)
                            val existAqi = mWeatherDBManager.isExistsAQI(placeKey)
                            if(existClothing) binding.tvWeatherInfoOption2.visibility = View.VISIBLE
                            else binding.tvWeatherInfoOption2.visibility = View.GONE

                            if(existAqi) binding.tvWeatherInfoOption3.visibility = View.VISIBLE
                            else binding.tvWeatherInfoOption3.visibility = View.GONE

                            binding.tvWeatherInfoOption4.visibility = View.GONE

                            // Worked cases: no clothing and no AQI selects option 1 and hides the
                            // chooser; no clothing with type 1 moves to option 3 (type 2); no AQI
                            // with type 2 or 3 moves to option 1 (type 0).
                            if(!existClothing || !existAqi) { // 국내와 다르게 리스트가 동적으로 관리
                                if(!existClothing && !existAqi){
                                    binding.tvWeatherInfoOption1.callOnClick()
                                    binding.cvWeatherInfoContainer.visibility = View.GONE
                                }
                                else if(!existClothing && weatherInfoType == 1){
                                    binding.tvWeatherInfoOption3.callOnClick()
                                }
                                else if(!existAqi && (weatherInfoType == 3 ||weatherInfoType == 2)){
                                    binding.tvWeatherInfoOption1.callOnClick()
                                }
                            }

                            // With AQI data, an unset type or type 3, which these places cannot
                            // offer, becomes option 3 (type 2). Each callOnClick here starts
                            // another refresh through the option listener.
                            if(existAqi && (weatherInfoType == -1 || weatherInfoType == 3)) binding.tvWeatherInfoOption3.callOnClick()
                        }
                    }

                    // 위젯 별 미리보기 화면을 만들어줌
                    when (providerName) {
                        // Chooses the preview and log name by provider;
                        // WeatherWidgetProviderDefault and unknown names match nothing here, so no
                        // preview is shown and logName keeps its previous value.
                        ScreenWidgetProvider::class.java.name -> {
                            applyDefaultPreview()
                            logName = "위젯_3x1_현재날씨"
                        }
                        WeatherWidgetProviderClock4x1::class.java.name -> {
                            applyClock4x1Preview()
                            logName = "위젯_4x1_시계"
                        }
                        WeatherWidgetProviderSummary4x1::class.java.name -> {
                            applySummary4x1Preview()
                            logName = "위젯_4x1_날씨요약"
                        }
                        WeatherWidgetProviderOption2x2::class.java.name -> {
                            applyOption2x2Preview()
                            logName = "위젯_2x2_미세먼지"
                        }
                        WeatherWidgetProviderCurrent2x2::class.java.name -> {
                            applyCurrent2x2Preview()
                            logName = "위젯_2x2_현재날씨"
                        }
                        WeatherWidgetProviderHourly4x1::class.java.name -> {
                            applyHourly4x1Preview()
                            logName = "위젯_4x1_시간대별"
                        }
                        WeatherWidgetProviderWeekly4x1::class.java.name -> {
                            applyWeekly4x1Preview()
                            logName = "위젯_4x1_주간날씨"
                        }
                        WeatherWidgetProviderHourly4x2::class.java.name -> {
                            // An unset type becomes 0, which is the value finish then saves; the
                            // factory was already given the earlier value above.
                            if(weatherInfoType == -1) weatherInfoType = 0
                            applyHourly4x2Preview()
                            logName = "위젯_4x2_시간대별"
                        }
                        WeatherWidgetProviderWeekly4x2::class.java.name -> {
                            if(weatherInfoType == -1) weatherInfoType = 0
                            applyWeekly4x2Preview()
                            logName = "위젯_4x2_주간날씨"
                        }
                        WeatherWidgetProviderComprehensive4x3::class.java.name -> {
                            applyComprehensive4x3Preview()
                            logName = "위젯_4x3_종합예보"
                        }
                    }

                    // 핀 등록으로 실행된 경우 로그 출력
                    if(pinned) logName?.let { WeatherEventLogger(this@AppWidgetSettingActivity).writeLog(it) }
                }
            })
        }
    }

    /**
     * 액티비티 시작화면 HANDLER
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 화면켜짐 설정
        window.setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        // 투명배경 유지
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // FLAG_DIM_BEHIND with a dim amount of 0 leaves what is behind the window undimmed, and
        // FLAG_TURN_SCREEN_ON lets the screen turn on when this window is shown.
        window.setDimAmount(0.0f)

        applyStatusBarColor(false)
        // initView comes after the window and theme calls, so the layout is inflated only after
        // they have run.
        applyTheme("WeatherTheme.Transparent.LightMode", "WeatherTheme.Transparent.DarkMode")

        // UI 초기화
        initView()
    }

    override fun onDestroy() {
        setResult(RESULT_OK)
        super.onDestroy()
    }

    /**
     * Whatever orientation is requested, portrait is applied; an exception from the platform call
     * is logged instead of ending the activity.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * 위젯 설정화면에서 지역 선택정보를 받아서 처리하는 객체
     */
    class LocationResultListener(private val activity: AppWidgetSettingActivity): WidgetLocationForActivityResult.OnLocationResultListener{
        /**
         * 선택된 지역정보 데이터 저장
         * @param address String
         * @param placeKey String
         */
        @SuppressLint("SetTextI18n")
        override fun onResult(address: String, placeKey: String) {
            // Stores the picked key and labels it: curPlaceKey shows the current-location string,
            // a tourist-type place shows its name, and anything else shows the address passed in,
            // which is also the fallback when no place data exists. The preview is then rebuilt
            // for the new place.
            activity.placeKey = placeKey

            // 지역 표시
            activity.binding.tvLocationName.text = when(activity.placeKey){
                "curPlaceKey" ->{ activity.getString(R.string.weatherlib_app_widget_current_location)}
                else -> activity.mWeatherDBManager.getPlaceData(activity.placeKey)?.let{
                    (if(it.placeType == "지역_검색_관광지") it.placeName else address)} ?: address

            }

            // 미리보기 갱신
            activity.refreshWidgetPreview()
        }

        /**
         * A failed pick leaves the previous place and preview untouched.
         */
        override fun onFailed() {
        }

    }
}
