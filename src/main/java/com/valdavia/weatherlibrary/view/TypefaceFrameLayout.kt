/*
 * Reads the current typeface and the theme color manager when constructed, then posts one pass
 * that applies the typeface across this layout's view tree.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

import kotlin.jvm.JvmOverloads

/**
 * FrameLayout that applies the current app typeface to its view tree
 */
open class TypefaceFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var typeface: Typeface
    @JvmField
    var weatherUtil: WeatherUtil = WeatherUtil.getInstance()
    var modeColorUtil: ThemeColorManager

    init {
        typeface = FineFontManager.getInstance(context).currentTypface
        modeColorUtil = ThemeColorManager.getInstance(context)
        // Posted and not run now, so children added after the constructor returns, such as by
        // layout inflation, get the typeface too. The typeface field is read when the runnable
        // runs.
        post { applyTypeface(this@TypefaceFrameLayout) }
    }

    private fun applyTypeface(view: View) {
        try {
            GraphicsUtil.setTypepace(view, typeface)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
