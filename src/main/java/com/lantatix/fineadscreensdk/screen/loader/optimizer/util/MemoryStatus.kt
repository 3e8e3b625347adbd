package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.app.ActivityManager
import android.content.Context
import android.text.format.Formatter

import com.lantatix.fineadscreensdk.util.ResourceLoader

/**
 * 사용 가능한 기기 RAM 모니터링
 *
 * @property context 모니터링 기능을 구독하는 중첩되는 Screen 객체 내 Context
 */
class MemoryStatus(val context: Context) {
    companion object : SingletonHolder<MemoryStatus, Context>(::MemoryStatus)

    private val tag = MemoryStatus::class.simpleName

    private val unitBytes: Long = 1024

    private val resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    /**
     * memoryInfo is reused, and each getter refills it before reading, so every call takes a fresh
     * sample.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Memory info
     * 기기 메모리 데이터 객체
     */
    private val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()

    /**
     * Format size
     * 파일 크기를 string 문자열로 포매팅하여 반환
     *
     * @param size 포매팅 대상 파일 용량 (byte)
     * @return String 문자열로 변환된 파일 용량
     */
    private fun formatSize(size: Long): String {
        // formatShortFileSize chooses the unit and its base from the platform.
        return Formatter.formatShortFileSize(context, size)
    }

    /**
     * Available memory
     * 기기 가용 메모리 반환
     *
     * @return Long byte 단위의 가용 메모리
     */
    val availableMemory: Long
        get() {
            // availableMemoryToPercent reads this and totalMemory separately, so its two values
            // come from two samples.
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.availMem
        }

    /**
     * Available memory to percent
     * 기기 가용 메모리 백분율 값 반환
     *
     * @return Int 총 RAM 용량과 비교한 가용 메모리 비율값
     */
    val availableMemoryToPercent: Int
        get() = (availableMemory * 100 / totalMemory).toInt()

    /**
     * Available memory to string
     * 기기 가용 메모리 문자열 변환값
     *
     * @return String 용량 + 단위 문자열 (String 형태로 포매팅됨)
     */
    val availableMemoryToString: String
        get() {
            return formatSize(availableMemory)
        }

    /**
     * Percentage memory
     * 기기 가용 메모리와 총 RAM 용량의 비율 반환
     *
     * @return Int 백분율 계산값
     */
    val percentageMemory: Int
        get() {
            activityManager.getMemoryInfo(memoryInfo)
            // Multiplying before dividing keeps the Long result from truncating to 0, so 2 GiB
            // free of 8 GiB gives 25. Both fields come from one sample.
            return (memoryInfo.availMem * 100 / memoryInfo.totalMem).toInt()
        }

    /**
     * Total memory
     * 기기 총 RAM 용량 반환
     *
     * @return Long byte 단위의 총 메모리
     */
    val totalMemory: Long
        get() {
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

    /**
     * Total memory to string
     * 기기 총 RAM 용량 문자열 변환값
     *
     * @return String 용량 + 단위 문자열 (String 형태로 포매팅됨)
     */
    val totalMemoryToString: String
        get() {
            return formatSize(totalMemory)
        }

    /**
     * Using memory
     * 기기 사용 중인 RAM 용량 반환
     *
     * @return Long byte 단위의 사용 중인 메모리 용량
     */
    val usingMemory: Long
        get() {
            activityManager.getMemoryInfo(memoryInfo)
            // Both values come from the same sample.
            return memoryInfo.totalMem - memoryInfo.availMem
        }
    /**
     * Using memory to string
     * 기기 사용 중인 RAM 용량 문자열 변환값
     *
     * @return String 용량 + 단위 문자열 (String 형태로 포매팅됨)
     */
    val usingMemoryToString: String
        get() {
            return formatSize(usingMemory)
        }

}
