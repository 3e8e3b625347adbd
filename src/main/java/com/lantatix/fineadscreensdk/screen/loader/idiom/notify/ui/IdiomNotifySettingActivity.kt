/*
 * Hosts the idiom notification settings and holds listTypes, the ordered map from NotifyType to
 * its display label that both idiom fragments read. initListTypes fills it in onCreate, and on the
 * first visit default notifications from IdiomNotifyDB are scheduled. startActivity is the entry
 * point, and it also logs an analytics event.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.BaseNotifySettingActivity
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.IdiomNotifyProvider
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyPref

class IdiomNotifySettingActivity : BaseNotifySettingActivity() {

    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context starts nothing and logs nothing.
            context?.let {
                val intent = Intent(it, IdiomNotifySettingActivity::class.java).apply {
                    // NEW_TASK allows starting from a context that is not an activity; SINGLE_TOP
                    // reuses the instance already on top.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                it.startActivity(intent)
                FirebaseAnalyticsHelper.getInstance(context).writeLog("클릭_사자성어_알림_설정")
            }
        }
    }

    /**
     * Backed by a LinkedHashMap, so insertion order sets the radio button order and the index
     * mapping in IdiomNotifyEditFragment.
     */
    var listTypes: MutableMap<IdiomNotifyEditFragment.NotifyType, String> = mutableMapOf()

    private fun initListTypes() {
        listTypes[IdiomNotifyEditFragment.NotifyType.ALL] = getString(R.string.idiom_notify_type_all)
        listTypes[IdiomNotifyEditFragment.NotifyType.SELECTED] = getString(R.string.idiom_notify_type_selected)
        listTypes[IdiomNotifyEditFragment.NotifyType.FAVORITE] = getString(R.string.idiom_notify_type_favorite)
        listTypes[IdiomNotifyEditFragment.NotifyType.WRONG] = getString(R.string.idiom_notify_type_wrong)
    }

    override fun getSettingFragment(): BaseNotifySettingFragment {
        return IdiomNotifySettingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListTypes()
        // The first visit gets a morning and an evening notification of the whole list.
        val pref = IdiomNotifyPref.getInstance(this)
        // The flag is cleared before the defaults are scheduled, so a later onCreate does not
        // schedule them again.
        if (pref.needSetDefaultNotify) {
            pref.needSetDefaultNotify = false
            val defaults = IdiomNotifyDB.getInstance(this).getDefaultNotify(IdiomNotifyEditFragment.NotifyType.ALL)
            IdiomNotifyProvider().enqueueWorkManager(this, defaults)
        }
    }

}
