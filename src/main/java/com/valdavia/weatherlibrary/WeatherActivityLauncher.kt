/*
 * Builds and starts intents for WeatherContentsActivity, with getStartActivityIntent as the shared
 * gate. When there are no current places and no screen place key, the gate opens place search and
 * returns null. Otherwise it returns an intent that starts a new task and clears the old one. The
 * public start methods add their extras and start that intent only when it is non-null, while
 * restartActivity skips the gate and uses CLEAR_TOP instead.
 */
package com.valdavia.weatherlibrary

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.WeatherContentsActivity
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.util.WeatherDbManager

object WeatherActivityLauncher {
    @JvmStatic
    fun getStartActivityIntent(context: Context, isScreen: Boolean): Intent? {
        val weatherDbManager = WeatherDbManager.getInstance(context)
        // Both must be empty to go to place search; either a stored current place or a non-empty
        // screen key is enough to open the weather screen.
        if (!weatherDbManager.isExistCurPlaces && TextUtils.isEmpty(weatherDbManager.screenPlaceKey)) {
            // 비어 있다면 장소 선택 화면으로 이동한다.
            PlaceSearchActivity.startActivityScreenMenu(context)
        } else {
            try {
                val intent = Intent(context, WeatherContentsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("isScreen", isScreen)
                return intent
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        // Null means place search was opened or the intent could not be built; callers then start
        // nothing.
        return null
    }

    /**
     * activity 띄우기
     */
    @JvmStatic
    fun startActivity(context: Context) {
        // Each starter in this object passes isScreen as false.
        val intent = getStartActivityIntent(context, false)
        if (intent != null) {
            intent.putExtra("isWriteGa", true)
            context.startActivity(intent)
        }
    }

    /**
     * activity 띄우기
     */
    @JvmStatic
    fun startActivityClothing(context: Context) {
        val intent = getStartActivityIntent(context, false)
        if (intent != null) {
            // Same as startActivity(context), plus the fcmClickAction extra.
            intent.putExtra("fcmClickAction", 1)
            intent.putExtra("isWriteGa", true)
            context.startActivity(intent)
        }
    }

    /**
     * activity 띄우기
     */
    @JvmStatic
    fun startActivityWidget(context: Context, selectedPagePosition: Int) {
        val intent = getStartActivityIntent(context, false)
        if (intent != null) {
            intent.putExtra("selectedPagePosition", selectedPagePosition)
            intent.putExtra("isWriteGa", true)
            context.startActivity(intent)
        }
    }

    /**
     * Unlike the other starters, it does not check for stored places, sets isWriteGa to false and
     * also catches failures of startActivity itself.
     */
    fun restartActivity(context: Context, selectedPagePosition: Int) {
        try {
            val intent = Intent(context, WeatherContentsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("isScreen", false)
            intent.putExtra("selectedPagePosition", selectedPagePosition)
            intent.putExtra("isWriteGa", false)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * activity 띄우기
     */
    fun startActivity(context: Context, isWriteGa: Boolean) {
        val intent = getStartActivityIntent(context, false)
        if (intent != null) {
            intent.putExtra("isWriteGa", isWriteGa)
            context.startActivity(intent)
        }
    }

    /**
     * activity 띄우기
     */
    fun startActivity(context: Context, selectedPagePosition: Int, isWriteGa: Boolean) {
        val intent = getStartActivityIntent(context, false)
        if (intent != null) {
            intent.putExtra("selectedPagePosition", selectedPagePosition)
            intent.putExtra("isWriteGa", isWriteGa)
            context.startActivity(intent)
        }
    }
}
