/*
 * Builds the app-recommendation share text and sends it through the system chooser. getMessage and
 * showShare put together the same message: one or two recommendation lines, depending on locale
 * and on whether the second string is non-empty, followed by a third line and the market URL from
 * SDKFineScreenConfigurator.
 */
package com.pelrivik.weather

import android.content.Context
import android.content.Intent

import com.lantatix.fineadscreensdk.api.FineScreenConfigurator
import com.lantatix.fineadscreensdk.external.ExtShareAdapter
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil

class ShareAppAdapter(private val context: Context) : ExtShareAdapter(){

    /**
     * get share msg
     */
    override fun getMessage(): String {
        var message = ""

        // The second recommendation line is only used outside the Korean locale
        val shareMsg2 = if (!CommonUtil.isKoreanLocale()) context.getString(R.string.app_msg_recommend_detail2) else null

        // With a second line, both lines get the escaped prefix and are separated by a blank line;
        // otherwise only the first line is used, without the prefix. For example, in the Korean
        // locale shareMsg2 is null, so the result is detail1, a blank line, detail3, a newline and
        // the URL.
        if (shareMsg2 == null || shareMsg2 == "") {
            message = context.getString(R.string.app_msg_recommend_detail1)
        } else {
            message = "\uD83D\uDC95" + context.getString(R.string.app_msg_recommend_detail1)
            message += "\n\n\uD83D\uDC95" + context.getString(R.string.app_msg_recommend_detail2)
        }
        // A new configurator is created on each call only to read marketUrl.
        val configurator: FineScreenConfigurator = SDKFineScreenConfigurator(context)
        message += "\n\n" + context.getString(R.string.app_msg_recommend_detail3) + "\n" + configurator.marketUrl

        return message
    }

    override fun showShare() {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND

            // The app name is wrapped in brackets and put into the recommend title format.
            val title = String.format(
                context.getString(R.string.fassdk_title_recommend),
                "[" + context.getString(R.string.app_name) + "]"
            )

            var message = ""

            // The second recommendation line is only used outside the Korean locale
            val shareMsg2 = if (!CommonUtil.isKoreanLocale()) context.getString(R.string.app_msg_recommend_detail2) else null

            if (shareMsg2 == null || shareMsg2.isEmpty()) {
                message = context.getString(R.string.app_msg_recommend_detail1)
            } else {
                message = "\uD83D\uDC95" + context.getString(R.string.app_msg_recommend_detail1)
                message += "\n\n\uD83D\uDC95" + context.getString(R.string.app_msg_recommend_detail2)
            }
            val configurator: FineScreenConfigurator = SDKFineScreenConfigurator(context)
            message += "\n\n" + context.getString(R.string.app_msg_recommend_detail3) + "\n" + configurator.marketUrl

            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            sendIntent.type = "text/plain"

            // Any Exception thrown while building or starting the chooser is logged and not
            // rethrown.
            context.startActivity(Intent.createChooser(sendIntent, title))
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
