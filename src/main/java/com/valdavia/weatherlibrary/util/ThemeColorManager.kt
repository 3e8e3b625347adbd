/*
 * Resolves color resources by name and picks a light or dark value from the theme flag that
 * AppDatabase reports. One shared instance is created on the first getInstance call. The dark
 * variant is the base name plus a suffix, "_dk" by default, and falls back to the light color when
 * that resource is missing. Each getModeColor call re-reads the flag into isDarkMode.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.ralvarel.english.db.AppDatabase

class ThemeColorManager(private val context: Context) {
    companion object {
        @Volatile private var instance: ThemeColorManager? = null
        @JvmStatic
        fun getInstance(context: Context): ThemeColorManager =
            instance ?: synchronized(this) {
                instance ?: ThemeColorManager(context).also { instance = it }
            }
    }

    var isDarkMode = false

    fun getColorId(name: String): Int {
        // getIdentifier returns 0 for an unknown name. A missing base color therefore makes the
        // light lookup below throw to the caller, because only the dark lookup is caught.
        return context.resources.getIdentifier(name.trim(), "color", context.packageName)
    }

    fun getModeColor(name: String): Int {
        return getModeColor(name, "_dk")
    }

    fun getModeColor(name: String, suffix: String): Int {
        var lightModeColor = ContextCompat.getColor(context, getColorId(name))

        var darkModeColor = try {
            ContextCompat.getColor(context, getColorId(name +  suffix))
        } catch (e: Resources.NotFoundException) {
            lightModeColor
        }

        isDarkMode = AppDatabase.getDatabase(context).isDarkTheme()

        return if (isDarkMode) darkModeColor else lightModeColor
    }

    fun getModeColor(lightModeColor: Int, darkModeColor: Int): Int {
        isDarkMode = AppDatabase.getDatabase(context).isDarkTheme()

        return if (isDarkMode) darkModeColor else lightModeColor
    }
}
