package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.content.Context

import com.lantatix.fineadscreensdk.util.ResourceLoader

/**
 * 기기 temperature 상태 메시지 로드
 * 각 온도 상태에 따른 문구 및 색상값 로드
 *
 * @property context 모니터링 기능을 구독하는 중첩되는 Screen 객체 내 Context
 */
class TemperatureStateProvider(val context: Context) {
    /**
     * Shared instances come from SingletonHolder, and the colour lookup also reuses
     * BatteryStatusManager's shared instance.
     */
    companion object : SingletonHolder<TemperatureStateProvider, Context>(::TemperatureStateProvider)

    private val tag = TemperatureStateProvider::class.simpleName

    private val resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    /**
     * Temperature state
     * 기기 온도 상태에 따른 메시지 반환
     *
     * @param temperature 기기 온도값
     * @return String 문구
     */
    fun getTemperatureState(temperature: Float): String {
        // The bounds are strict and match the colour thresholds in BatteryStatusManager, so 45
        // exactly is a warning and 40 exactly is normal.
        return when {
            temperature > 45f -> { // danger state
                resourceLoader.getString("fassdk_optimizer_temperature_danger")
            }
            temperature > 40f -> { // warning state
                resourceLoader.getString("fassdk_optimizer_temperature_warning")
            }
            else -> { // normal state
                resourceLoader.getString("fassdk_optimizer_temperature_normal")
            }
        }
    }

    /**
     * Temperature state color
     * 기기 온도 상태에 따른 색상 반환
     *
     * @param temperature 기기 온도값
     * @return Int 색상값
     */
    fun getTemperatureStateColor(temperature: Float): Int = BatteryStatusManager.getInstance(context).getTemperatureProgressColor(temperature, 0)
}
