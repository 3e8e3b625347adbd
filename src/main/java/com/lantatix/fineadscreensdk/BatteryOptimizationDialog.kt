/*
 * Shows a dialog that asks the user to open battery optimization settings, choosing its layout
 * from the package type and the remote config value "ignore_battery_optimization_2". Each layout
 * is inflated by name through resourceLoader and then searched for bt_ok and bt_close, so every
 * layout named here needs both ids. The OK button requests the settings screen, logs an event,
 * sets isClickEvent and dismisses. The close button runs BatteryOptimizations.onCloseDialog, logs
 * and dismisses.
 */
package com.lantatix.fineadscreensdk

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatix.analytics.ABTestManager
import com.lantatix.fineadscreensdk.activity.dialog.BaseDialog
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil

class BatteryOptimizationDialog(context: Context) : BaseDialog(context) {

    /**
     * Becomes true only in the OK listener and is not reset here, so after dismissal it tells an
     * OK tap apart from a close tap.
     */
    var isClickEvent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFirstsCreenPackage = SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp
        // A null or unmatched value keeps the default layout, because each comparison below is a
        // case-insensitive equals that is false for null; for example "Close_Button" still selects
        // the close-button layout.
        val testCaseType = ABTestManager.getInstance().getRemoteConfig("ignore_battery_optimization_2")
        if (isFirstsCreenPackage) {
            var layoutName = "fassdk_dlg_battery_optimizations_info_v2"
            if ("close_button".equals(testCaseType, ignoreCase = true)) {
                layoutName = "fassdk_dlg_battery_optimizations_info_v2_close_btn"
            } else if ("yellow_allow".equals(testCaseType, ignoreCase = true)) {
                layoutName = "fassdk_dlg_battery_optimizations_info_v2_yellow_allow"
            }
            // The !! makes a failed inflation throw here instead of leaving the dialog without a
            // view.
            setContentView(
                resourceLoader.inflateLayout(
                    themeContext,
                    layoutName
                )!!
            )
        } else {
            val layoutName = "fassdk_dlg_battery_optimizations_info"
            setContentView(
                resourceLoader.inflateLayout(
                    themeContext,
                    layoutName
                )!!
            )
        }
        val bt_close = findViewById<View>(R.id.bt_close)
        val firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance(themeContext)
        val bt_ok = findViewById<TextView>(R.id.bt_ok)
        // mutate() gives this button its own drawable state, so the tint does not reach other
        // views that share the same background.
        val drawable = bt_ok!!.background.mutate()
        // This check runs for both layout families, so "yellow_allow" also recolors the button in
        // the older layout.
        if ("yellow_allow".equals(testCaseType, ignoreCase = true)) {
            GraphicsUtil.setImageColor(drawable, Color.parseColor("#F5B940"))
        } else {
            GraphicsUtil.setImageColor(drawable, resourceLoader.themeColor)
        }
        bt_ok!!.setBackground(drawable)

        bt_ok!!.setOnClickListener {
            BatteryOptimizations.requestBatteryOptimizationSettings(themeContext)
            firebaseAnalyticsHelper.writeLog("OPTIMIZE_BATTERY_AUTO_ALLOW")
            isClickEvent = true
            dismiss()
        }
        bt_close!!.setOnClickListener(View.OnClickListener {
            val batteryOptimizations = BatteryOptimizations(themeContext)
            batteryOptimizations.onCloseDialog()
            firebaseAnalyticsHelper.writeLog("OPTIMIZE_BATTERY_AUTO_CLOSE")
            dismiss()
        })
        // Only an ImageView close button is tinted; any other view type keeps its layout colors.
        if (bt_close is ImageView) {
            GraphicsUtil.setImageColorImageView(bt_close, Color.parseColor("#CECECE"))
        }
        // Other packages reuse the older layout but hide the first info line and replace the
        // texts, inserting the application name into the description with String.format.
        if (!isFirstsCreenPackage) {
            val tv_info_1 =
                findViewById<TextView>(R.id.tv_dlg_info_1)
            val tv_info_2 =
                findViewById<TextView>(R.id.tv_dlg_info_2)
            val tv_info_3 =
                findViewById<TextView>(R.id.tv_dlg_info_3)
            tv_info_1!!.visibility = View.GONE
            tv_info_2!!.setText(R.string.fassdk_battery_optimization_info_request_v2)
            tv_info_3!!.text = String.format(
                resourceLoader.getString("fassdk_battery_optimization_info_request_desc_v2"),
                resourceLoader.applicationName
            )
            bt_ok!!.text = resourceLoader.getString("fassdk_do_modify")
        } else {
            // In the v2 layouts only the "OK" value changes the button label; any other value
            // keeps the layout's text.
            if ("OK".equals(testCaseType, ignoreCase = true)) {
                bt_ok!!.text = resourceLoader.getString("fassdk_btn_ok")
            }
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
