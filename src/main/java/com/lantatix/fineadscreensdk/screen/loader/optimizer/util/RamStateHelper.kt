/*
 * Turns a numeric reading into a status label and a color, both looked up by resource name through
 * ResourceLoader. Values of 90 or more count as danger and anything lower as normal. The companion
 * SingletonHolder provides one shared instance per process.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.util

import android.content.Context
import com.lantatix.fineadscreensdk.util.ResourceLoader

class RamStateHelper(val context: Context) {
    private val logTag: String? = this::class.simpleName
    private val resourceLoader: ResourceLoader = ResourceLoader.createInstance(context)

    companion object : SingletonHolder<RamStateHelper, Context>(::RamStateHelper)

    fun getRamState(max: Int) : String {
        return if(max >= 90) {
            resourceLoader.getString("fassdk_optimizer_temperature_danger")
        } else {
            resourceLoader.getString("fassdk_optimizer_temperature_normal")
        }
    }

    fun getRamStateColor(max: Int) : Int {
        // This uses the same 90 cut-off as getRamState, so the label and the color agree. For
        // example, 89 gives the theme color and 90 gives the fixed color value.
        return if(max < 90) {
            resourceLoader.getColor("apps_theme_color")
        } else {
            0xfff0433d.toInt()
        }
    }
}
