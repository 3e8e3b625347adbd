package com.lantatix.fineadscreensdk.view.notibartheme

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lantatix.util.RManager
import com.valdavia.weatherlibrary.data.WeatherNotiData

/**
 * One notification-bar theme of the editor: 0 shows the weather notification's own layout,
 * 2 shows the weather (place, temperature, low/high, dust) from the snapshot taken by the editor.
 */
class NotibarThemeData(val mContext: Context, val notibarTheme: Int, val weatherNotiData: WeatherNotiData?) {

    fun getName(): String {
        return RManager.getText(mContext, if (notibarTheme == 0) "fassdk_notibar_theme_default" else "fassdk_notibar_theme_weather") ?: ""
    }

    /** The preview of the notification body in this theme. */
    fun getContentsTheme(): View {
        if (notibarTheme == 0) {
            // the status-bar weather notification's layout: NotificationInfoViewFactory builds the
            // other apps' bars and none for the weather app, the only app with this editor
            val view = RManager.getLayout(mContext, "fassdk_notification_weather")
            val data = weatherNotiData
            if (data == null) {
                view.findViewById<View>(RManager.getID(mContext, "tv_no_location")).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(RManager.getID(mContext, "tv_weather_degree")).text = if (data.curTemp != -100) "${data.curTemp}\u00B0" else "-"
                view.findViewById<TextView>(RManager.getID(mContext, "tv_weather_info")).text = data.address
            }
            return view
        }
        val box = LinearLayout(mContext)
        box.orientation = LinearLayout.VERTICAL
        val data = weatherNotiData
        if (data == null) {
            box.addView(text(RManager.getText(mContext, "fassdk_notibar_theme_no_weather") ?: ""))
            return box
        }
        val temp = if (data.curTemp != -100) "${data.curTemp}\u00B0" else "-"
        box.addView(text(listOfNotNull(data.address, temp).joinToString("  ")))
        if (data.minTemp != -100 && data.maxTemp != -100) {
            box.addView(text("${data.minTemp}\u00B0 / ${data.maxTemp}\u00B0"))
        }
        if (!data.dustText.isNullOrEmpty()) {
            box.addView(text(listOfNotNull(data.dustTitleText, data.dustText).joinToString(" ")))
        }
        return box
    }

    private fun text(s: String): TextView {
        val t = TextView(mContext)
        t.gravity = Gravity.CENTER_VERTICAL
        t.text = s
        return t
    }
}
