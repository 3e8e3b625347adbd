/*
 * Serves as a base RecyclerView adapter that gives subclasses the weather database manager, the
 * weather utility, a toast helper and the current custom font. On its own it reports zero items
 * and builds blank view holders, so subclasses override the count, creation and binding methods.
 */
package com.valdavia.weatherlibrary.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherUtil

open class WeatherRecyclerAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val mWeatherDBManager: WeatherDbManager = WeatherDbManager.getInstance(context)
    val mWeatherUtil: WeatherUtil = WeatherUtil.getInstance()
    val mWeatherToast: ToastHelper = ToastHelper(context)
    var mCustomTypeface: Typeface? = null

    /**
     * The font lookup can throw or yield null; either way mCustomTypeface ends up as
     * Typeface.DEFAULT, so subclasses can treat it as non-null after construction.
     */
    init {
        try {
            mCustomTypeface = FineFontManager.getInstance(context).currentTypface
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        if (mCustomTypeface == null) mCustomTypeface = Typeface.DEFAULT
    }


    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(View(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * The cast runs on every read and throws ClassCastException if the adapter was built with a
     * context that is not an Activity.
     */
    val activity: Activity
        get() = context as Activity

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
