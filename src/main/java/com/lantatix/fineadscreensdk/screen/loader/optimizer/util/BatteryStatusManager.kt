package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.lantatix.finead.util.BaseLifeCycleOwner
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.optimizer.data.BatteryStatusData
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.util.LogUtil

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 배터리 상태 모니터링 클래스
 *
 * 배터리 실행 상태 모니터링 및 그 결과에 따른 API 제공
 * 내장 PowerProfile API를 활용한 용량 정보 제공
 *
 * @property context 모니터링 기능을 구독하는 중첩되는 Screen 객체 내 Context
 */
class BatteryStatusManager private constructor(val context: Context) :
    LifecycleObserver {
    /**
     * The constructor is private, so instances come only from the companion's SingletonHolder.
     */
    companion object : SingletonHolder<BatteryStatusManager, Context>(::BatteryStatusManager)

    private val tag = BatteryStatusManager::class.simpleName

    private val resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    /**
     * This is in millivolts, like EXTRA_VOLTAGE. A reading above it counts as fast charging and
     * doubles the estimated AC or wireless speed.
     */
    private val voltageThreshold = 5000

    private val batteryData = MutableLiveData<BatteryStatusData>()

    /**
     * Zero means the capacity is not known yet, so a failed lookup is tried again on the next
     * read.
     */
    private var cachedCapacity = 0

    private val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    /**
     * The filter holds only ACTION_BATTERY_CHANGED, so every intent here carries the extras that
     * getBatteryData reads.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // setValue needs the main thread, which is where a receiver registered without a
                // Handler runs.
                batteryData.value = getBatteryData(it)
            }
        }

    }

    // Util functions ------------------------------------------------------------------------------

    /**
     * Activity 탐색
     * 주어진 context의 ContextWrapper를 순차 탐색하여 activity를 탐색하고 반환
     *
     * @param context 탐색 대상
     * @return Context 하부에 위치한 Activity 객체 (없을 경우 null 반환)
     */
    private fun findActivity(context: Context): Activity? {
        // This unwraps the ContextWrapper chain. An Application or service context ends at a
        // non-wrapper base and yields null.
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * 충전 완료 시간 탐색
     * 기기 및 OS 버전별 충전 완료 시간 정보 반환
     * API 28 미만 OS의 경우 추정값 반환
     *
     * @param plugged 충전 플러그 연결 정보
     * @param voltage 배터리 전압
     * @param level 배터리 잔량
     * @return Long 충전 완료까지 필요 시간(ms)
     */
    private fun estimateChargeTime(plugged: Int, voltage: Int, level: Int): Long {
        // On API 28 and above the platform value is returned as is, including -1 when it cannot
        // compute one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 이상 기기일 경우 표준화된 API 활용
            return (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                .computeChargeTimeRemaining()
        } else {
            // AC or wireless counts as 1.0, or 2.0 above the voltage threshold. USB and every
            // other plug value, including -1 when unplugged, counts as 0.4.
            var chargingSpeed = when(plugged) {
                BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                    if (voltage > voltageThreshold) 2.0f else 1.0f
                }
                else -> 0.4f
            }

            // Time to full charge = Min to charge / Current charging speed (estimated) * Millisecond
            return (0.12f * (100 - level)  / ((voltage / 1000) * chargingSpeed) * 3600000).toLong()
        }
    }

    /**
     * 배터리 관련 색상 추출
     * 위험 / 경고 / 일반 상태에 따라 진행 바 모양별 색상을 반환
     *
     * @param warning 경고 단계 기준값
     * @param danger 위험 단계 기준값
     * @param value 측정값
     * @param isTemperature 온도 데이터 여부
     * @param progressShapeMode 배터리 진행 바 모양 정보
     * @return Int 색상
     */
    private fun pickColor(warning: Float, danger: Float, value: Float, isTemperature: Boolean, progressShapeMode: Int): Int {
        // A low battery level is worse but a high temperature is worse, so the comparison flips.
        // Danger is tested first, so a value past both limits gets the danger colour.
        val isDanger = if (isTemperature) value > danger else value <= danger
        val isWarning = if (isTemperature) value > warning else value <= warning

        // Any mode other than 1, 2 or 3 uses the theme colour for the normal state.
        return when (progressShapeMode) {
            1 -> when {
                isDanger -> -0x1fbcbd // 위험 상태
                isWarning -> -0xd32cc // 경고 상태
                else -> -0x7845be // 일반 상태
            }

            2 -> when {
                isDanger -> -0x1bc6c7 // 위험 상태
                isWarning -> -0xc999a // 경고 상태
                else -> -0x6364   // 일반 상태
            }

            3 -> when {
                isDanger -> -0x79a3 // 위험 상태
                isWarning -> -0x846ad // 경고 상태
                else -> -0x1ba3 // 일반 상태
            }

            else -> when {
                isDanger -> -0x1fbcbd // 위험 상태
                isWarning -> -0xd32cc // 경고 상태
                else -> ContextCompat.getColor(context, R.color.apps_theme_color)
            }
        }
    }

    /**
     * 라이프 사이클 해제
     * 배터리 정보 모니터링 종료에 따른 라이프 사이클 해제
     *
     */
    private fun unregisterLifecycle() {
        LogUtil.e(tag, "removeObserver")
        // Only a ComponentActivity has a lifecycle here; for any other context nothing is removed.
        when(val activity = findActivity(context)) {
            is ComponentActivity -> {
                activity.lifecycle.removeObserver(this@BatteryStatusManager)
            }
        }
    }

    /**
     * 배터리 객체 생성
     * 배터리 정보를 추출하고 BatteryStatusData 객체에 취합하여 반환
     *
     * @param intent 배터리 정보 추출 값
     * @return BatteryData 배터리 관련 값이 담긴 데이터 클래스
     */
    fun getBatteryData(intent: Intent): BatteryStatusData {
        val isPresent: Boolean = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
        val chargePlug: Int = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val voltage: Int =  intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        // Fast charging is judged from voltage alone, not from the plug type.
        val fastCharging = voltage > voltageThreshold
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius and is stored unconverted.
        val temperature: Int =  intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

        // The -1 defaults and a missing battery give 0. Example: level 37 of scale 50 gives 37 *
        // 100 / 50 = 74.
        val batteryVal = if (isPresent && level >= 0 && scale > 0) {
            level * 100 / scale
        } else 0

        return BatteryStatusData().apply {
            batteryLevel = batteryVal
            batteryStatus = status
            this.fastCharging = fastCharging
            batteryVoltage = voltage
            // The estimate takes the percentage rather than the raw level, because its formula
            // assumes a 0 to 100 range.
            chargingTimeRemaining = estimateChargeTime(chargePlug, voltage, batteryVal)
            this.temperature = temperature
            chargingType = chargePlug
        }.also {
            LogUtil.e(tag, "onReceive >>> data : $it")
        }
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * Capacity
     * PowerProfile API를 활용하여 배터리 용량 정보 반환
     * 0이 아닌 값을 얻은 뒤에는 캐싱된 이전 결과 반환
     *
     */
    val capacity: Int
        get() {
            if (cachedCapacity == 0) {
                cachedCapacity = try {
                    // PowerProfile is a hidden platform class reached by reflection, and any
                    // failure along the way yields 0.
                    val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile")
                    val powerProfile = powerProfileClass
                        .getDeclaredConstructor(Context::class.java)
                        .newInstance(context)
                    val getCapacityDouble = powerProfileClass.getMethod("getBatteryCapacity")
                        .invoke(powerProfile) as Double
                    // Math.round returns a Long here, so 4000.4 becomes 4000.
                    Math.round(getCapacityDouble).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
            return cachedCapacity
        }

    /**
     * Level progress color
     * 배터리 프로그래스 바 색상 추출 - levelColor (웨이브뷰 색상)
     *
     * @param batteryLevel 배터리 잔량
     * @return Int 배터리 상태 색상
     */
    fun getLevelProgressColor(batteryLevel: Int, progressShapeMode: Int = 0) = pickColor(15f, 5f, batteryLevel.toFloat(), false, progressShapeMode)

    /**
     * Progress color
     * 배터리 프로그래스 바 색상 추출 - progressColor (프로그래스 바 색상)
     *
     * @return Int 배터리 상태 색상
     */
    val progressColor: Int
        get() = pickColor(-1f, -1f, 0f, false, OptimizerPreferences.getInstance(context).progressShapeMode)

    /**
     * Temperature progress color
     * 온도 프로그래스 바 색상 추출 - temperatureColor (온도 색상)
     *
     * @return Int 온도 상태 색상
     */
    fun getTemperatureProgressColor(temperature: Float) = pickColor(40f, 45f, temperature, true, OptimizerPreferences.getInstance(context).progressShapeMode)

    /**
     * Temperature progress color
     * 지정된 진행 바 모양에 따른 온도 색상 추출
     *
     * @return Int 온도 상태 색상
     */
    fun getTemperatureProgressColor(temperature: Float, progressShapeMode: Int) = pickColor(40f, 45f, temperature, true, progressShapeMode)

    /**
     * Observe
     * batteryData LiveData 옵저버 등록
     *
     * @param observer LiveData 옵저버
     */
    fun observe(observer: Observer<BatteryStatusData>) {
        batteryData.observe(BaseLifeCycleOwner(), observer)
    }

    // Event methods -------------------------------------------------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtil.e(tag, "onDestroy")
        unregisterLifecycle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtil.e(tag, "onPause")
        try {
            // unregisterReceiver throws if the receiver is not registered. The exception is
            // swallowed, so a pause without a prior resume does no harm.
            context.unregisterReceiver(batteryReceiver)
        } catch(ignore: Exception) { }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtil.e(tag, "onResume")
        try {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
            // registering instead of waiting for the next change.
            context.registerReceiver(batteryReceiver, batteryFilter)
        } catch(ignore: Exception) { }
    }
    // ---------------------------------------------------------------------------------------------

    /**
     * Optimizer
     * 메모리 최적화 관련 함수
     * 설치된 앱 중 시스템 앱과 자기 자신을 제외한 앱의 백그라운드 프로세스 종료
     *
     * @return Long 최적화 작업 소요 시간 (milliseconds)
     */
    suspend fun optimizer(): Long = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // The work runs on Dispatchers.IO, and the caller resumes with the elapsed
            // milliseconds.
            val time = System.currentTimeMillis()
            val pm = context.packageManager
            val apps = pm.getInstalledApplications(0)
            val myAppPackage = context.applicationContext.packageName
            val appCount = apps.size
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // System apps and this app are skipped; every other installed package has its
            // background processes ended.
            for (i in apps.indices) {
                // 시스템 앱 & 자기 자신의 앱을 제외한 모든 앱들에 대해서 종료시킨다.
                if ((apps[i].flags and ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM
                    && apps[i].packageName != myAppPackage) {
                    // This call needs the KILL_BACKGROUND_PROCESSES permission.
                    am.killBackgroundProcesses(apps[i].packageName)
                }
            }
            LogUtil.e(tag, "optimizer >>> installed app size : $appCount")
            LogUtil.e(tag, "optimizer >>> running app size : ${am.runningAppProcesses?.size}")
            continuation.resume(System.currentTimeMillis() - time)
        }
    }
}
