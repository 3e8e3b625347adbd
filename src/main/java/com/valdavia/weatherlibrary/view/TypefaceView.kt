/*
 * A base View that reads the current typeface from FineFontManager and a ThemeColorManager
 * instance when it is built, then applies the typeface to itself later, from a posted task. Any
 * exception thrown while applying it is logged rather than passed on.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

open class TypefaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var weatherUtil : WeatherUtil = WeatherUtil.getInstance()
    var typeface : Typeface
    var modeColorUtil : ThemeColorManager
    init {
        typeface = FineFontManager.getInstance(context).currentTypface
        modeColorUtil = ThemeColorManager.getInstance(context)
        // post defers the call until the view's queue runs it, which is after every constructor in
        // the chain, including a subclass's, has finished.
        post {
            applyTypefaceSafely(this)
        }
    }
    private fun applyTypefaceSafely(view: TypefaceView) {
        try {
            GraphicsUtil.setTypepace(view, typeface)

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
