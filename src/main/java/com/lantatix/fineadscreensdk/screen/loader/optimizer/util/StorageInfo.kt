/*
 * Reads the total and available byte counts of the filesystem that holds the app's files directory
 * once, when the object is built. Every percentage, human-readable size and usage label or color
 * is then derived from the totalSpace and freeSpace fields. Both fields are public vars, so any
 * value assigned to them changes the derived results. Separate helpers query one package's storage
 * size through StorageStatsManager and check or request usage-access permission.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.StatFs
import android.provider.Settings
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R

class StorageInfo(private val context: Context) {
    /**
     * Both fields stay 0 if StatFs throws during init.
     */
    var totalSpace : Long = 0
    var freeSpace : Long = 0
    private val base = 1024L

    fun bytesToHuman(size: Long, count : Int = 1): String {
        // The default count of 1 uses the platform Formatter, which localizes the number and unit.
        // Any other count goes through the 1024-based ladder below. For example,
        // bytesToHuman(1536, 0) gives 1536/1024 = 1.5, which floatForm turns into "1", so the
        // result is "1KB".
        if(count == 1) {
            return Formatter.formatShortFileSize(context, size);
        }

        val KB = 1024.toLong()
        val MB = KB * 1024.toLong()
        val GB = MB * 1024.toLong()
        val TB = GB * 1024.toLong()
        val PB = TB * 1024.toLong()
        val EB = PB * 1024.toLong()
        if (size < KB) return floatForm(size.toDouble(), count) + "byte"
        if (size >= KB && size < MB) return floatForm((size.toDouble()) / KB, count) + "KB"
        if (size >= MB && size < GB) return floatForm((size.toDouble()) / MB, count) + "MB"
        if (size >= GB && size < TB) return floatForm((size.toDouble()) / GB, count) + "GB"
        if (size >= TB && size < PB) return floatForm((size.toDouble()) / TB, count) + "TB"
        if (size >= PB && size < EB) return floatForm((size.toDouble()) / PB, count) + "PB"
        return if (size >= EB) floatForm((size.toDouble()) / EB, count) + "EB" else "???"
    }

    fun floatForm(d: Double, count: Int = 1): String {
        // The value is truncated toward zero through toInt, so 1.99 becomes "1".
        return String.format("%d", d.toInt())
    }

    fun getAppSize(app: String?): Long {
        // StorageStatsManager is only used from API 26 on, and older versions report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            try {
                // A null app makes !! throw here. A missing package or a denied stats query also
                // throws. Each of these is caught, and the method returns 0 at the end.
                val ai = context.packageManager.getApplicationInfo(app!!, 0)
                val stats = storageStatsManager.queryStatsForUid(ai.storageUuid, ai.uid)
                val cacheSize = stats.cacheBytes
                // The result is the app's code bytes plus its data bytes.
                return stats.dataBytes + stats.appBytes
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            return 0
        }
        return 0
    }

    fun getFreeSpacePercent(): String {
        // Long division truncates the result, so 37,999 free of 100,000 total gives 37. totalSpace
        // must be nonzero, because dividing by 0 throws ArithmeticException.
        return (freeSpace * 100 / totalSpace).toString()
    }

    fun getFreeSpacePercentToInt(): Int {
        return (freeSpace * 100 / totalSpace).toInt()
    }

    fun getFreeSpaceToString(): String {
        return bytesToHuman(freeSpace)
    }

    fun getFreeSpaceToStringWithoutDecimal(): String {
        return bytesToHuman(freeSpace, 0)
    }

    fun getString(freeSpace: Long): String {
        return Formatter.formatShortFileSize(context, freeSpace);
    }

    fun getTotalSpaceToString(): String {
        return bytesToHuman(totalSpace)
    }

    fun getTotalSpaceToStringWithoutDecimal(): String {
        return bytesToHuman(totalSpace, 0)
    }

    fun getUsagePercent(): Int {
        return ((getUsingSpace() * 100 / totalSpace).toInt())
    }

    fun getUsageState(): String {
        val usage = getUsagePercent()
        // Both thresholds are inclusive: 92 gives danger, 85 gives warning and 79 gives normal.
        return if(usage >= 90) {
            context.getString(R.string.fassdk_optimizer_temperature_danger)
        } else if (usage >= 80) {
            context.getString(R.string.fassdk_optimizer_temperature_warning)
        } else {
            context.getString(R.string.fassdk_optimizer_temperature_normal)
        }
    }

    fun getUsageStateColor(max: Int) : Int {
        // The match is exact, so only 90 and 80 pick the fixed colors. Any other value, even 95,
        // gets the theme color, which is why the overload without arguments first buckets the
        // usage into 90, 80 or 0.
        return when (max) {
            90 -> {
                0xfff0433d.toInt()
            }
            80 -> {
                0xfff2a305.toInt()
            }
            else -> {
                ContextCompat.getColor(context, R.color.apps_theme_color)
            }
        }
    }

    fun getUsageStateColor(): Int {
        val usage = getUsagePercent()
        return if(usage >= 90) {
            getUsageStateColor(90)
        } else if (usage >= 80) {
            getUsageStateColor(80)
        } else {
            getUsageStateColor(0)
        }
    }

    fun getUsingSpace(): Long {
        return totalSpace - freeSpace
    }

    fun getUsingSpacePercentToInt(): Int {
        return (getUsingSpace() * 100 / totalSpace).toInt()
    }

    fun getUsingSpaceToString(): String {
        return bytesToHuman(totalSpace - freeSpace)
    }

    fun getUsingSpaceToStringWithoutDecimal(): String {
        return bytesToHuman(totalSpace - freeSpace, 0)
    }

    fun getUsingSpaceToStringWithoutUnit(): String {
        // Only ASCII letters are removed, so spaces, separators or non-Latin characters in the
        // formatted text remain.
        return getUsingSpaceToString().replace("[a-zA-Z]".toRegex(), "")
    }

    fun getUsingSpaceToStringWithoutUnitAndDecimal(): String {
        // For example, "12GB" from the ladder becomes "12".
        return getUsingSpaceToStringWithoutDecimal().replace("[a-zA-Z]".toRegex(), "")
    }

    fun grantPermission() {
        // This opens the system usage-access screen, where the user grants access by hand.
        // isAccessGranted shows the outcome when checked later.
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        context.startActivity(intent)
    }

    fun isAccessGranted(): Boolean {
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as
            // granted, so MODE_DEFAULT or MODE_IGNORED gives false.
            val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName)
            return (mode == AppOpsManager.MODE_ALLOWED)

        } catch (e: PackageManager.NameNotFoundException) {
            // If looking up this app's own package fails, the check reports access as granted.
            return true
        }
    }

    init {
        try {
            // Block counts times block size give bytes. For example, 1,000,000 blocks of 4096
            // bytes is 4,096,000,000 bytes. availableBlocksLong counts only the blocks this app
            // can use, which excludes any blocks the system reserves.
            val stat = StatFs(context.filesDir.absolutePath)
            val totalBlocks = stat.blockCountLong * stat.blockSizeLong
            val freeBlocks = stat.availableBlocksLong * stat.blockSizeLong
            totalSpace = totalBlocks
            freeSpace = freeBlocks
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
