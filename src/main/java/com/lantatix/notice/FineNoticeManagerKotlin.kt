package com.lantatix.notice

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil as Logger
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.notice.data.AppNotice

/**
 * The app notices: kept from the config (saveNotices) and from push messages (handleFCMMessage),
 * chosen for a screen by template (checkAndGetNoticePopup), the update popup (showUpdatePopup) and
 * what the user did with a popup (handleAppNoticePopupClose). Subclasses route the notice links
 * (handleClickAction) and add their own targeting (isOnTarget, isUnUseUser).
 */
open class FineNoticeManagerKotlin(context: Context) {

    @JvmField
    val mContext: Context = context.applicationContext ?: context

    private val pref: SharedPreferences
        get() = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    // ---- the notices -------------------------------------------------------------------

    /** Replaces the notices of the config with the given JSON array. */
    fun saveNotices(jsonArray: String?) {
        pref.edit().putString(KEY_NOTICES, jsonArray ?: "[]").apply()
    }

    fun getNotices(): ArrayList<AppNotice> {
        return try {
            val type = object : TypeToken<ArrayList<AppNotice>>() {}.type
            Gson().fromJson<ArrayList<AppNotice>>(pref.getString(KEY_NOTICES, "[]"), type) ?: ArrayList()
        } catch (e: Exception) {
            Logger.printStackTrace(e)
            ArrayList()
        }
    }

    fun addNotice(notice: AppNotice) {
        val list = getNotices()
        list.removeAll { it.noticeId != null && it.noticeId == notice.noticeId }
        list.add(notice)
        pref.edit().putString(KEY_NOTICES, Gson().toJson(list)).apply()
    }

    /**
     * The first notice of the template that is in time, on target and not closed for good (or for
     * today); the listener hears it, or (false, null).
     */
    fun checkAndGetNoticePopup(templateId: String, listener: FineNoticePopupListener?) {
        val now = System.currentTimeMillis()
        val found = getNotices().firstOrNull {
            templateId.equals(it.notificationTemplateId, ignoreCase = true) && it.isInTime(now)
                    && !isClosed(it) && isOnTarget(it)
        }
        listener?.onNoticePopup(found != null, found)
    }

    /** Closed for good ("don't show again"), or shown and closed today. */
    fun isClosed(notice: AppNotice): Boolean {
        val id = notice.noticeId ?: return false
        if (pref.getBoolean(KEY_NEVER + id, false)) return true
        return pref.getLong(KEY_CLOSED_DAY + id, -1) == today()
    }

    private fun today(): Long = System.currentTimeMillis() / (24 * 60 * 60 * 1000L)

    /**
     * Targeting of a notice: the app version is within its range and, when it asks for unused
     * days, the user has not used the app for that long.
     */
    open fun isOnTarget(appNotice: AppNotice): Boolean {
        val v = appNotice.values
        if (!TextUtils.isEmpty(v.minAppVersion) || !TextUtils.isEmpty(v.maxAppVersion)) {
            if (!CommonUtil.isContainVersion(CommonUtil.getVersionName(mContext), v.minAppVersion, v.maxAppVersion)) {
                return false
            }
        }
        if (v.unUseDays > 0 && !isUnUseUser(v.unUseDays * 24L * 60 * 60 * 1000)) {
            return false
        }
        return true
    }

    /** Whether the user has not used the app for lUseMillis; the app decides (none by default). */
    open fun isUnUseUser(lUseMillis: Long): Boolean {
        return false
    }

    /** Opens a notice link; true when it was handled. */
    open fun handleClickAction(strUri: String?): Boolean {
        if (TextUtils.isEmpty(strUri)) return false
        return CommonUtil.goLandingURL(mContext, strUri!!.trim())
    }

    /**
     * What the user did with a notice popup: 0 closed it (not again today), 1 chose the option
     * ("don't show again"), 2 pressed its button (the popup has opened the link). 0 and 2 keep it
     * away for the rest of the day.
     */
    fun handleAppNoticePopupClose(nCloseType: Int, appNotice: AppNotice?) {
        val id = appNotice?.noticeId
        when (nCloseType) {
            CLOSE_TYPE_OPTION -> if (id != null) pref.edit().putBoolean(KEY_NEVER + id, true).apply()
            else -> if (id != null) pref.edit().putLong(KEY_CLOSED_DAY + id, today()).apply()
        }
    }

    // ---- the update popup --------------------------------------------------------------

    /**
     * Shows the update popup when an UPDATE notice targets this version: "Update" tells the
     * listener (doUpdate) and opens the store; "Later" (only when the update is not forced) tells
     * onClose and snoozes it for today. nShowType 1 shows forced updates only. Returns the dialog,
     * or null when there is no update to show.
     */
    fun showUpdatePopup(activity: Activity, nShowType: Int, listener: UpdateViewCloseListener?): AlertDialog? {
        val now = System.currentTimeMillis()
        val notice = getNotices().firstOrNull {
            TEMPLATE_UPDATE.equals(it.notificationTemplateId, ignoreCase = true) && it.isInTime(now) && isOnTarget(it)
                    && (it.values.forceUpdate || (nShowType == 0 && !isClosed(it)))
        } ?: return null
        val r = ResourceLoader.createInstance(activity)
        val builder = AlertDialog.Builder(activity)
            .setTitle(notice.title ?: r.getString("finenotice_update_title"))
            .setMessage(notice.message ?: r.getString("finenotice_update_message"))
            .setCancelable(!notice.values.forceUpdate)
            .setPositiveButton(notice.values.actionText ?: r.getString("finenotice_update_button")) { _, _ ->
                listener?.doUpdate()
                FineAppUpdateActivity.startActivity(activity, notice.values.clickAction)
            }
        if (!notice.values.forceUpdate) {
            builder.setNegativeButton(notice.values.optionText ?: r.getString("finenotice_update_later")) { _, _ ->
                if (notice.noticeId != null) pref.edit().putLong(KEY_CLOSED_DAY + notice.noticeId, today()).apply()
                listener?.onClose()
            }
        }
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    // ---- push messages -----------------------------------------------------------------

    private fun parse(json: String?): JsonObject? {
        return try {
            JsonParser.parseString(json).asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    /** The push message asks to (re)start the app's service. */
    fun isCheckService(json: String?): Boolean {
        val o = parse(json) ?: return false
        return o.has("checkService") && o.get("checkService").asBoolean
    }

    /** The push message asks to wake the app up to check its notices. */
    fun isForceWakeUp(json: String?): Boolean {
        val o = parse(json) ?: return false
        return o.has("isForceWakeUp") && o.get("isForceWakeUp").asBoolean
    }

    /**
     * A notice that came by push: it is kept; a NOTIFICATION notice is put in the status bar at its
     * start time through alarmReceiver (at once when the time has come and the app's service
     * is not running to do it).
     */
    fun handleFCMMessage(json: String?, isAvailableService: Boolean, alarmReceiver: Class<*>?) {
        val o = parse(json) ?: return
        val noticeJson = if (o.has("appNotice") && o.get("appNotice").isJsonObject) o.getAsJsonObject("appNotice") else o
        val notice = try {
            Gson().fromJson(noticeJson, AppNotice::class.java)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
            null
        } ?: return
        if (TextUtils.isEmpty(notice.notificationTemplateId)) return
        addNotice(notice)
        if (TEMPLATE_NOTIFICATION.equals(notice.notificationTemplateId, ignoreCase = true)) {
            if (notice.startTime > System.currentTimeMillis() || isAvailableService) {
                scheduleNotice(notice, alarmReceiver)
            } else if (notice.isInTime(System.currentTimeMillis())) {
                showNoticeNotification(notice, alarmReceiver)
            }
        }
    }

    fun scheduleNotice(notice: AppNotice, alarmReceiver: Class<*>?) {
        if (alarmReceiver == null) return
        val intent = Intent(mContext, alarmReceiver).setAction(ACTION_SHOW_NOTICE)
            .putExtra(PARAM_APP_NOTICE, Gson().toJson(notice))
        val pi = PendingIntent.getBroadcast(mContext, (notice.noticeId ?: "").hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val am = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.set(AlarmManager.RTC_WAKEUP, Math.max(notice.startTime, System.currentTimeMillis()), pi)
    }

    /** What the alarm receiver hands on: show a scheduled notice, or open a tapped one's link. */
    fun onNoticeAlarm(intent: Intent?, alarmReceiver: Class<*>?) {
        when (intent?.action) {
            ACTION_SHOW_NOTICE -> {
                val notice = try {
                    Gson().fromJson(intent.getStringExtra(PARAM_APP_NOTICE), AppNotice::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                if (notice.isInTime(System.currentTimeMillis())) showNoticeNotification(notice, alarmReceiver)
            }
            APP_NOTICE_ACTION -> handleClickAction(intent.getStringExtra("extra_data"))
        }
    }

    /** Puts a notice in the status bar; a tap comes back as APP_NOTICE_ACTION with its link. */
    fun showNoticeNotification(notice: AppNotice, alarmReceiver: Class<*>?) {
        val nm = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notice", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val tap = (if (alarmReceiver != null) Intent(mContext, alarmReceiver) else Intent())
            .setAction(APP_NOTICE_ACTION).setPackage(mContext.packageName)
            .putExtra("package_name", mContext.packageName)
            .putExtra("extra_data", notice.values.clickAction)
        val pi = PendingIntent.getBroadcast(mContext, (notice.noticeId ?: "").hashCode(), tap,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val icon = ResourceLoader.createInstance(mContext).getApplicationIconID()
        val n = NotificationCompat.Builder(mContext, CHANNEL_ID)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.ic_dialog_info)
            .setContentTitle(notice.title)
            .setContentText(notice.message)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .build()
        nm.notify(NOTIFICATION_ID + (notice.noticeId ?: "").hashCode() % 1000, n)
    }

    companion object {
        const val APP_NOTICE_ACTION = "APP_NOTICE_ACTION"
        const val ACTION_SHOW_NOTICE = "com.lantatix.notice.SHOW_NOTICE"
        const val PARAM_APP_NOTICE = "PARAM_APP_NOTICE"
        const val TEMPLATE_UPDATE = "UPDATE"
        const val TEMPLATE_NOTIFICATION = "NOTIFICATION"
        const val CLOSE_TYPE_CLOSE = 0
        const val CLOSE_TYPE_OPTION = 1
        const val CLOSE_TYPE_ACTION = 2
        const val PREF_NAME = "fine_notice"
        const val KEY_NOTICES = "notices"
        const val KEY_NEVER = "never_"
        const val KEY_CLOSED_DAY = "closed_day_"
        const val CHANNEL_ID = "fine_notice"
        const val NOTIFICATION_ID = 7300
    }
}
