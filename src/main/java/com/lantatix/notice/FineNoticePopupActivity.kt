package com.lantatix.notice

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lantatix.util.LogUtil as Logger
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.notice.data.AppNotice

/**
 * A notice popup: the notice comes as Gson JSON in PARAM_APP_NOTICE. POPUP_BOTTOM notices use the
 * bottom layout, the others the centre one. Its button opens the notice's link and closes with
 * type 2, the option ("don't show again") closes with 1, the close button and back with 0; the
 * subclass decides what a link and a close do.
 */
abstract class FineNoticePopupActivity : AppCompatActivity() {

    @JvmField
    var mAppNotice: AppNotice? = null

    abstract fun handleClickAction(clickAction: String)

    abstract fun handlePopupClose(nCloseType: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            mAppNotice = Gson().fromJson(intent.getStringExtra(FineNoticeManagerKotlin.PARAM_APP_NOTICE), AppNotice::class.java)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
        val notice = mAppNotice
        if (notice == null) {
            finish()
            return
        }
        if (notice.notificationTemplateId == null) notice.notificationTemplateId = "POPUP_DEFAULT"
        val r = ResourceLoader.createInstance(this)
        val bottom = "POPUP_BOTTOM".equals(notice.notificationTemplateId, ignoreCase = true)
        val root = r.inflateLayout(if (bottom) "finenotice_activity_popup_bottom" else "finenotice_activity_popup")
        setContentView(root)

        (r.findViewById(root, "tv_notice_title") as? TextView)?.text = notice.title
        (r.findViewById(root, "tv_notice_message") as? TextView)?.text = notice.message

        val action = r.findViewById(root, "bt_notice_action") as? TextView
        if (!TextUtils.isEmpty(notice.values.actionText)) action?.text = notice.values.actionText
        action?.visibility = if (TextUtils.isEmpty(notice.values.clickAction)) View.GONE else View.VISIBLE
        action?.setOnClickListener {
            notice.values.clickAction?.let { handleClickAction(it) }
            handlePopupClose(FineNoticeManagerKotlin.CLOSE_TYPE_ACTION)
        }

        val option = r.findViewById(root, "tv_notice_option") as? TextView
        if (!TextUtils.isEmpty(notice.values.optionText)) option?.text = notice.values.optionText
        option?.setOnClickListener { handlePopupClose(FineNoticeManagerKotlin.CLOSE_TYPE_OPTION) }

        r.findViewById<View>(root, "iv_notice_close")?.setOnClickListener {
            handlePopupClose(FineNoticeManagerKotlin.CLOSE_TYPE_CLOSE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handlePopupClose(FineNoticeManagerKotlin.CLOSE_TYPE_CLOSE)
    }
}
