/*
 * Base card for the weather views. It sets the theme's box background and 16dp corners, and adds a
 * 1dp shadow only in the light theme. It then takes a typeface from a WeatherAdActivity host or
 * from the app's font manager. The typeface is applied through post, so it runs after
 * construction, including any subclass initialisation.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.valdavia.weatherlibrary.activity.WeatherAdActivity
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

open class WeatherCommonCardView  (context: Context, attrs: AttributeSet? = null): CardView(context, attrs) {

        var colorUtil: ThemeColorManager = ThemeColorManager.getInstance(context)
        var weatherUtil: WeatherUtil
        var typeface: Typeface
        init {
            weatherUtil = WeatherUtil.getInstance()
            setCardBackgroundColor(colorUtil.getModeColor("weatherlib_box_bg"))
            setRadius(weatherUtil.convertDpToPx(context, 16f).toFloat())
            // Dark theme drops the shadow entirely.
            if(AppDatabase.getDatabase(context).isDarkTheme)
                cardElevation = 0f
            else
                cardElevation = weatherUtil.convertDpToPx(context, 1f).toFloat()

            typeface = if(context is WeatherAdActivity)
                // That activity may supply its own typeface; null falls back to the default.
                context.customTypeface ?: Typeface.DEFAULT
            else
                FineFontManager.getInstance(context).currentTypface

            post { applyTypeface() }
        }

        private fun applyTypeface() {
            try {
                // A failure is only logged, leaving the existing fonts in place.
                GraphicsUtil.setTypepace(this, typeface)
            } catch (e: java.lang.Exception) {
                LogUtil.printStackTrace(e)
            }
        }
}
