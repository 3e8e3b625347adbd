/*
 * Holds a snapshot of battery readings and turns it into localized status and time text. Callers
 * fill the public fields first. Each text method then reads batteryStatus through isBatteryFull,
 * isBatteryCharging and isBatteryDisCharging to pick a branch. Time values come from
 * getBatteryTimeData, which uses chargingTimeRemaining while charging and an estimate from
 * BatteryStatusManager's capacity and batteryLevel while discharging. The text methods pick string
 * resources by whether hour and minute are zero or one, and states outside the handled three, like
 * zero times, yield an empty string.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.data

import android.content.Context
import android.os.BatteryManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.data.GSONData
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager

class BatteryStatusData : GSONData() {
    var batteryStatus = 0               // ex) BatteryManager.BATTERY_STATUS_CHARGING
    var batteryLevel = 0 // 0~100
    /**
     * Get temperature
     */
    var temperature = 0

    var batteryVoltage = 0
    var chargingType = 0
    var fastCharging: Boolean = false
    /**
     * Read as milliseconds: getBatteryTimeData splits it into whole hours and minutes and drops
     * any seconds.
     */
    var chargingTimeRemaining: Long = 0

    // Always derived from temperature (tenths of a degree); the setter only stores the raw value
    var tempInCelsius: Float = 0f
        get() = temperature / 10.0f

    /**
     * Returns 0 hours and 0 minutes when full, when charging at level 100, or when the status is
     * none of the handled ones.
     */
    private fun getBatteryTimeData(context: Context): BatteryTimeData {
        var hour = 0
        var minute = 0
        if (isBatteryFull()) {
            return BatteryTimeData(hour, minute)
        }
        if (isBatteryCharging()) {
            if (batteryLevel != 100) {
                // Example: 5,400,000 ms gives hour 1, leaves 1,800,000, and then minute 30.
                var t = this.chargingTimeRemaining
                hour = (t / (60 * 60 * 1000)).toInt()
                t %= (60 * 60 * 1000)
                minute = (t / (60 * 1000)).toInt()
            }
        } else if (isBatteryDisCharging()) {
            var batteryCapacity = BatteryStatusManager.getInstance(context).capacity

            // Integer math divides capacity by 10 before scaling by level. Capacity 4000 at level
            // 50 gives 20000, which the next lines read as seconds: hour 5, minute 333 % 60 = 33.
            val remain = batteryCapacity / 10 * batteryLevel
            hour = remain / 60 / 60
            minute = remain / 60 % 60
        }
        return BatteryTimeData(hour, minute)
    }

    /**
     * Gives plain duration text with no state words. With 1 hour plus minutes it still uses the
     * general hour-minute format, and 0 hours 0 minutes gives an empty string.
     */
    fun getBatteryTime(context: Context): String {
        val batteryTimeData = getBatteryTimeData(context)
        if (batteryTimeData.hour > 0 && batteryTimeData.minute > 0) {
            return context.resources.getString(
                R.string.fassdk_optimizer_hour_minute,
                batteryTimeData.hour,
                batteryTimeData.minute
            )
        } else if (batteryTimeData.hour > 0) {
            // A single hour has its own resource that takes no argument.
            if (batteryTimeData.hour == 1) {
                return context.resources.getString(R.string.fassdk_optimizer_1hour)
            } else {
                return context.resources.getString(
                    R.string.fassdk_optimizer_hour,
                    batteryTimeData.hour
                )
            }
        } else if (batteryTimeData.minute > 0) {
            if (batteryTimeData.minute == 1) {
                return context.resources.getString(R.string.fassdk_optimizer_1minute)
            } else {
                return context.resources.getString(
                    R.string.fassdk_optimizer_minute,
                    batteryTimeData.minute
                )
            }
        }
        return ""
    }

    /**
     * Adds state meaning to the duration: full text, time to full while charging, or remaining
     * time while discharging through the dedicated method.
     */
    fun getBatteryTimeWithState(context: Context): CharSequence {
        val batteryTimeData = getBatteryTimeData(context)
        if (isBatteryFull()) {
            return context.resources.getString(R.string.fassdk_optimizer_battery_status_full)
        } else if (isBatteryCharging()) {
            // A charging status at level 100 is reported as full, matching getBatteryTimeData,
            // which returns zero for this case.
            if (batteryLevel == 100) {
                return context.resources.getString(R.string.fassdk_optimizer_battery_status_full)
            }
            if (batteryTimeData.hour > 0 && batteryTimeData.minute > 0) {
                // One hour plus minutes uses a resource that takes only the minute argument.
                if (batteryTimeData.hour == 1) {
                    return context.resources.getString(
                        R.string.fassdk_optimizer_1hour_minute_to_full,
                        batteryTimeData.minute
                    )
                }
                return context.resources.getString(
                    R.string.fassdk_optimizer_hour_minute_to_full,
                    batteryTimeData.hour,
                    batteryTimeData.minute
                )
            } else if (batteryTimeData.hour > 0) {
                if (batteryTimeData.hour == 1) {
                    return context.resources.getString(R.string.fassdk_optimizer_1hour_to_full)
                } else {
                    return context.resources.getString(
                        R.string.fassdk_optimizer_hour_to_full,
                        batteryTimeData.hour
                    )
                }
            } else if (batteryTimeData.minute > 0) {
                if (batteryTimeData.minute == 1) {
                    return context.resources.getString(R.string.fassdk_optimizer_1minute_to_full)
                } else {
                    return context.resources.getString(
                        R.string.fassdk_optimizer_minute_to_full,
                        batteryTimeData.minute
                    )
                }
            }

        } else if (isBatteryDisCharging()) {
            return getBatteryTimeWithStateIfisBatteryDisCharging(context)
        }
        // Reached for unknown statuses and for charging with a zero time left.
        return ""
    }

    /**
     * Gives a short state label with no times. It never calls getBatteryTimeData, and any charging
     * below 100 shows the AC charging text whatever chargingType holds.
     */
    fun getBatteryStateForNotification(context: Context): String {
        if (isBatteryFull()) {
            return context.resources.getString(R.string.fassdk_optimizer_battery_status_full)
        }else if (isBatteryCharging()) {
            if (batteryLevel == 100) {
                return context.resources.getString(R.string.fassdk_optimizer_battery_status_full)
            } else {
                return context.resources.getString(R.string.fassdk_optimizer_battery_status_charging_ac)
            }
        } else if (isBatteryDisCharging()) {
            return context.resources.getString(R.string.fassdk_optimizer_battery_status_discharging)
        }
        return ""
    }

    /**
     * Checks no status itself: when charging it formats the time-to-full values with remain
     * wording, and when full the zero time yields an empty string.
     */
    fun getBatteryTimeWithStateIfisBatteryDisCharging(context: Context): String {
        val batteryTimeData = getBatteryTimeData(context)
        if (batteryTimeData.hour > 0 && batteryTimeData.minute > 0) {
            if (batteryTimeData.hour == 1) {
                return context.resources.getString(
                    R.string.fassdk_optimizer_1hour_minute_remain,
                    batteryTimeData.minute
                )
            }
            return context.resources.getString(
                R.string.fassdk_optimizer_hour_minute_remain,
                batteryTimeData.hour,
                batteryTimeData.minute
            )
        } else if (batteryTimeData.hour > 0) {
            if (batteryTimeData.hour == 1) {
                return context.resources.getString(R.string.fassdk_optimizer_1hour_remain)
            } else {
                return context.resources.getString(
                    R.string.fassdk_optimizer_hour_remain,
                    batteryTimeData.hour
                )
            }
        } else if (batteryTimeData.minute > 0) {
            if (batteryTimeData.minute == 1) {
                return context.resources.getString(R.string.fassdk_optimizer_1minute_remain)
            } else {
                return context.resources.getString(
                    R.string.fassdk_optimizer_minute_remain,
                    batteryTimeData.minute
                )
            }
        }
        return ""
    }

    /**
     * Check battery charging
     *
     * @return true if battery charging
     */
    fun isBatteryCharging(): Boolean {
        return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
    }

    fun isBatteryDisCharging(): Boolean {
        // NOT_CHARGING counts as discharging, so a plugged-in battery that is not charging still
        // gets a remaining-time estimate.
        return (batteryStatus == BatteryManager.BATTERY_STATUS_DISCHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING)
    }

    /**
     * Check fully charged
     *
     * @return true if fully charged
     */
    fun isBatteryFull(): Boolean {
        // Checked before the charging test in getBatteryTimeData and in each state text method, so
        // FULL status wins over batteryLevel.
        return batteryStatus == BatteryManager.BATTERY_STATUS_FULL
    }
}
