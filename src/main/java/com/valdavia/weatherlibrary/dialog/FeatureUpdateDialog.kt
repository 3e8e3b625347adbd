package com.valdavia.weatherlibrary.dialog

import android.content.Context
import com.lantatix.fineadscreensdk.R

/**
 * Tells once what is new in the weather screen (WeatherContentsActivity shows it while the
 * preference "기능_업데이트_알림_팝업_표시_여부_v2" is still true): a themed alert whose OK closes it.
 */
class FeatureUpdateDialog(context: Context) {
    private val dialog = ThemedAlertDialog(context, true).apply {
        setMessage(context.getString(R.string.weatherlib_feature_update_msg))
        setPositiveButton(context.getString(R.string.weatherlib_dialog_btn_text4)) { dismiss() }
    }

    fun show() = dialog.show()
}
