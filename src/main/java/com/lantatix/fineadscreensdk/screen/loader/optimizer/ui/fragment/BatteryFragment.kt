/*
 * Shows the device's battery state and a seven-day battery usage bar chart on an optimizer tab.
 * onCreateView builds the screen in a fixed order: it gets the shared BatteryStatusManager and
 * dialog, binds views and sets up the circular gauge. It then subscribes to status updates that
 * redraw the gauge and status text, and configures the chart before loading its data from
 * BatteryHistoryDB. Each bar's x value is a day count since the epoch, and setupChartData uses the
 * same conversion to highlight today's bar. Taps open the notice dialog, start the optimizer in
 * the host activity, or open the system power usage screen, and pause and resume are passed on to
 * the manager.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.database.BatteryHistoryDB
import com.lantatix.fineadscreensdk.screen.loader.optimizer.graph.BoldLastLabelXAxisRenderer
import com.lantatix.fineadscreensdk.screen.loader.optimizer.graph.DateAxisValueFormatter
import com.lantatix.fineadscreensdk.screen.loader.optimizer.graph.RoundedBarChartRenderer
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity.OptimizerMainActivity
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.BatteryUsageNoticeDialog
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.view.CircleProgressBar
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.TextHelper
import com.lantatix.util.CommonUtil
import com.lantatix.util.GraphicsUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 배터리 최적화 탭 화면
 */
class BatteryFragment : OptimizerFragment() {

    /**
     * BatteryFragment 관련 상수, 정적 메소드 정의
     */
    companion object {
        val TAG: String = BatteryFragment::class.java.simpleName

        /**
         * 새로운 fragment 생성
         */
        fun newInstance() = BatteryFragment()
    }

    private lateinit var progressBar: CircleProgressBar
    private lateinit var progressText: TextView
    private lateinit var stateText: TextView
    private lateinit var usageChart: BarChart
    private lateinit var noticeIcon: ImageView
    private lateinit var batteryCard: View

    /**
     * Latest status delivered by the manager's observer. It stays null until the first callback,
     * so readers fall back to a default.
     */
    private var batteryStatusData: BatteryStatusData? = null
    /**
     * Assigned only inside initManagers when a context is present. The observer, the click
     * handlers and onPause/onResume all read these lateinit fields.
     */
    private lateinit var usageNoticeDialog: BatteryUsageNoticeDialog
    private lateinit var batteryStatusManager: BatteryStatusManager

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fassdk_optimizer_fragment_battery, container, false)
        updateActionBarTitle()   // 액션바 타이틀 설정
        // Runs first because observeBatteryStatus and the lifecycle callbacks read the lateinit
        // manager and dialog set here.
        initManagers()  // 매니저 클래스 초기화
        // Every later setup step reads the widget fields, so binding has to come right after
        // inflation.
        bindBatteryViews(view)  // 위젯 바인딩
        setupProgressBar()  // 상단 배터리 표시 프로그레스바 설정
        // Registered after setupProgressBar, so the gauge's first color comes from the default
        // level, not from live data.
        observeBatteryStatus()  // 배터리 상태 가져와서 적용
        setupChart() // 차트 데이터 적용
        applyNoticeIconTint()// 배터리 사용량 알림 아이콘 색상 변경
        setClickListeners()  //  클릭 이벤트 리스너 설정
        return view
    }

    /**
     * 화면 상단 배터리 표시 프로그레스바 설정
     */
    private fun setupProgressBar() {
        progressBar.run {
            max = 100
            setProgressBackgroundColor(ContextCompat.getColor(context, R.color.optimizer_bg))
            // On a fresh fragment batteryStatusData is still null here, because the observer is
            // registered afterwards, so the color is chosen as for level 100.
            updateProgressColor(batteryStatusData?.batteryLevel ?: 100)
            style = 2
            // The ring and its background track get the same 15 dp stroke width, converted to
            // pixels.
            progressStrokeWidth = GraphicsUtil.dpToPixel(context, 15.0)
            progressBackgroundStrokeWidth = GraphicsUtil.dpToPixel(context, 15.0)
        }
    }

    /**
     * 매니저 초기화
     */
    private fun initManagers() {
        // Requires an attached context; when it is absent, nothing is assigned and the lateinit
        // fields stay uninitialized.
        context?.let {
            batteryStatusManager = BatteryStatusManager.getInstance(it)
            usageNoticeDialog = BatteryUsageNoticeDialog(it)
        }
    }

    /**
     * 옵티마이져 카드 선택시
     */

    private fun onOptimizerCardClick(v: View) {
        (activity as? OptimizerMainActivity)?.startOptimizer()
    }

    /**
     * 배터리 사용량 알림 아이콘 색상 변경
     */
    private fun applyNoticeIconTint() {
        // The ARGB literal exceeds Int.MAX_VALUE, so Kotlin types it as Long, and toInt() keeps
        // the same 32 color bits.
        noticeIcon.setColorFilter(0xFF69A22E.toInt());
    }

    /**
     * 바인딩
     */
    @SuppressLint("CutPasteId")
    private fun bindBatteryViews(view: View) = view.run {
        progressBar = findViewById(NR.id["cpb_optimizer_battery"])
        progressText = findViewById(NR.id["tv_battery_optimizer_progress"])
        stateText = findViewById(NR.id["tv_optimizer_battery_state"])
        usageChart = findViewById(NR.id["bc_batter_usage"])
        noticeIcon = findViewById(NR.id["iv_battery_usage_notice"])
        batteryCard = findViewById(NR.id["cv_optimiezr_battery"])
    }

    /**
     * 액션바 타이틀 설정
     */
    private fun updateActionBarTitle() {
        (activity as? OptimizerMainActivity)?.setActionBarTitle(NR.getString("fassdk_screen_category_optimization"))
    }

    /**
     * 배터리 상태 가져와서 적용
     */
    private fun observeBatteryStatus() {
        // The callback can fire many times. Each call caches the data and then redraws the gauge
        // and the status text.
        batteryStatusManager.observe {
            batteryStatusData = it

            updateProgress(it.batteryLevel)
            updateStatusText(it)
        }
    }

    /**
     * 배터리 사용량 가져와서 차트에 적용
     */
    private fun setupChart() {
        // Without a context the chart keeps library defaults and no data is loaded, because
        // setupChartData is only called inside this block.
        context?.apply {
            usageChart.run {
                legend.isEnabled = false
                description.also { desc ->
                    desc.text = ""
                    desc.isEnabled = false
                }
                val yAxisLeft = axisLeft
                val yAxisRight = axisRight
                val xAxis = xAxis
                xAxis.run {
                    position = XAxis.XAxisPosition.BOTTOM
                    textSize = 10f
                    textColor =
                        ContextCompat.getColor(this@apply, R.color.libthm_theme_list_sub_text1)
                    setDrawAxisLine(true)
                    setDrawGridLines(false)
                    axisLineColor =
                        ContextCompat.getColor(this@apply, R.color.tnear_basic_10)
                    gridLineWidth = 0.5f
                    isGranularityEnabled = true
                    // X values are whole day counts since the epoch, so a granularity of 1 allows
                    // at most one label per day.
                    granularity = 1f
                    valueFormatter = DateAxisValueFormatter(this@apply)
                }

                yAxisLeft.run {
                    granularity = 50f
                    textSize = 10f
                    textColor =
                        ContextCompat.getColor(this@apply, R.color.libthm_theme_list_sub_text2)
                    setDrawLabels(true)
                    setDrawAxisLine(false)
                    setDrawGridLines(true)
                    gridColor = ContextCompat.getColor(this@apply, R.color.tnear_basic_10)
                    textSize = 10f;
                    // Truncates each axis value to an integer and appends the percent unit, so
                    // 50.0 becomes "50" plus the unit.
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return TextHelper.appendPercentUnit(this@BatteryFragment.context, value.toInt().toString())
                        }
                    }
                    spaceBottom = 0f
                    axisMinimum = 0f
                    // With force set to true, exactly three evenly spaced labels run from
                    // axisMinimum 0 up to the axis maximum.
                    setLabelCount(3, true)
                }

                // The right axis is hidden but still pinned to 0, like the left one.
                yAxisRight.run {
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    setDrawLabels(false)
                    axisMinimum = 0f
                    spaceBottom = 0f
                }

                setExtraBottomOffset(2f)
                this.description = description
                setFitBars(true)
                invalidate()
                setScaleEnabled(false);
                setDoubleTapToZoomEnabled(false);
                setDrawBorders(false)
                // Swaps in a renderer that draws bars with a 3 dp corner radius.
                this.renderer = RoundedBarChartRenderer(this, animator, viewPortHandler).also {
                    it.setRadius(GraphicsUtil.dpToPixel(this@BatteryFragment.context, 3.0))
                }

                // The label renderer maps positions through the left-axis transformer, which is
                // the axis the data set is bound to.
                xAxisRenderer = BoldLastLabelXAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT)
                )
            }
            // The first load passes false, so the bars do not animate here.
            setupChartData(false)
        }
    }

    /**
     * 배터리 사용량 차트 데이터 적용
     */
    fun setupChartData(isOnResume: Boolean) {
        val usageData = createUsageData()

        val chartData = BarData(usageData)
        // Bar width is measured in x units; with one day per unit, each bar fills half of its day
        // slot.
        chartData.barWidth = 0.5f
        usageChart.run {
            data = chartData
            // Lets the chart recompute its ranges for the new data before any animation or
            // highlight.
            notifyDataSetChanged()

            // Only loads triggered with isOnResume animate, over 1000 ms.
            if (isOnResume) animateY(1000)

            val calendar = Calendar.getInstance()
            // Uses the same millis-to-days conversion as createUsageData. If today maps to day N,
            // the entries cover N-6..N, and N is highlighted in data set 0.
            val daysSinceEpoch = TimeUnit.MILLISECONDS.toDays(calendar.timeInMillis)
            highlightValue(daysSinceEpoch.toFloat(), 0)
        }

    }


    /**
     * 배터리 데이터를 베이스로 차트 데이터 구성
     */
    private fun createUsageData(): BarDataSet {
        val historyList: ArrayList<BarEntry> = ArrayList()

        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK's actual maximum is 7 in the Gregorian calendar, so the chart covers one
        // week.
        val daysInWeek = calendar.getActualMaximum(Calendar.DAY_OF_WEEK) // 7
        // Stepping back daysInWeek - 1 = 6 days makes the seventh loop pass land on today.
        calendar.add(Calendar.DAY_OF_MONTH, -daysInWeek + 1)

        // Without a context no entries are added, and the chart receives an empty data set.
        context?.apply {
            val locale = CommonUtil.getLocale(this)
            // Each day is passed to getBatteryUsage as a yyyy-MM-dd string formatted in the
            // context's locale.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)

            for (i in 0 until daysInWeek) {
                // The x value and the query string come from the same calendar instant; the
                // calendar then advances one day at the end of the pass.
                val daysFromEpoch = TimeUnit.MILLISECONDS.toDays(calendar.timeInMillis)
                val date = dateFormat.format(calendar.timeInMillis).toString()
                    .run {
                        BatteryHistoryDB.getInstance(this@apply).batteryHistoryDao()
                            .getBatteryUsage(this)
                    }
                // The value bound to date is what getBatteryUsage returned, and it becomes the bar
                // height.
                historyList.add(BarEntry(daysFromEpoch.toFloat(), date.toFloat()))
                calendar.add(Calendar.DATE, 1)
            }
        }

        val barDataSet = BarDataSet(historyList, null).also {
            // The same color is used for the bars and for the highlight, so today's selected bar
            // keeps the theme color.
            val color = context?.run { ContextCompat.getColor(this, R.color.apps_theme_color) }
                ?: 0x8DC640
            it.color = color
            it.setHighLightColor(color)
            it.setDrawValues(false)
            it.axisDependency = YAxis.AxisDependency.LEFT
            it.valueFormatter = BatteryValueFormatter()
        }

        return barDataSet
    }

    /**
     * 막대 값 포맷터 (기본 포맷 사용)
     */

    class BatteryValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return super.getFormattedValue(value)
        }
    }

    /**
     * 상세화면 넘어가기
     */

    private fun onUsageChartClick(v: View) {
        context?.let {
            // The return inside let leaves onUsageChartClick when no activity resolves the power
            // usage summary intent, so nothing is started or logged.
            Intent(Intent.ACTION_POWER_USAGE_SUMMARY).let { intent ->
                it.packageManager.resolveActivity(intent, 0) ?: return
                startActivity(intent)
                FirebaseAnalyticsHelper.getInstance(context)
                    .writeLog("상세화면_클릭_배터리사용량")
            }
        }
    }

    /**
     * 인포 팝업 선택시
     */

    private fun onNoticeIconClick(v: View) {
        // Taps while the dialog is already open neither reopen it nor log another analytics event.
        if (!usageNoticeDialog.isShowing) {
            usageNoticeDialog.show()
            FirebaseAnalyticsHelper.getInstance(context)
                .writeLog("상세화면_인포_배터리사용량")
        }
    }

    /**
     * 상태 value 변경
     */

    private fun updateStatusText(batteryStatusData: BatteryStatusData) {
        // Discharging and not-charging show the remaining-time text from the data. Every other
        // status value, including full or unknown, takes the charging-label branch.
        stateText.text = if (batteryStatusData.batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING
            || batteryStatusData.batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING
        ) {
            // An empty string is shown when the fragment has no context.
            context?.let {
                batteryStatusData.getBatteryTimeWithStateIfisBatteryDisCharging(it)
            } ?: ""
        } else {
            // fastCharging chooses between the quick-charging and AC-charging labels.
            if (batteryStatusData.fastCharging) NR.getString("fassdk_optimizer_battery_status_charging_quick")
            else NR.getString("fassdk_optimizer_battery_status_charging_ac")
        }
    }

    /**
     * 프로그레스 value 변경
     */

    private fun updateProgress(batteryLevel: Int) {
        progressBar.progress = batteryLevel
        // The label reads the value back from the bar instead of using batteryLevel directly.
        progressText.text = TextHelper.appendPercentUnit(context, progressBar.progress.toString())
        updateProgressColor(batteryLevel)
    }

    /**
     * 프로그레스 컬러 변경
     */

    private fun updateProgressColor(batteryLevel: Int) {
        context?.let {
            // Start and end get the same color, so the ring is drawn in one color chosen for the
            // level.
            BatteryStatusManager.getInstance(it).getLevelProgressColor(batteryLevel).let { color ->
                progressBar.run {
                    progressStartColor = color
                    progressEndColor = color
                }
            }
        }
    }

    /**
     * 모든 클릭 이벤트 설정
     */
    private fun setClickListeners() {
        noticeIcon.setOnClickListener { onNoticeIconClick(it) }
        batteryCard.setOnClickListener { onOptimizerCardClick(it) }
        usageChart.setOnClickListener { onUsageChartClick(it) }
    }


    /**
     * {@inheritDoc}
     */
    override fun onPause() {
        super.onPause()
        // Passes the pause on to the shared manager, mirroring onResume below.
        batteryStatusManager.onPause()
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {
        super.onResume()
        // Passes the resume on to the manager; this needs initManagers to have assigned it in
        // onCreateView.
        batteryStatusManager.onResume()
    }
}
