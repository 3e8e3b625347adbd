package com.lantatix.notice.data

/**
 * One app notice (from the config or a push message). notificationTemplateId says how it shows:
 * POPUP_DEFAULT (centre popup on the lock screen), POPUP_BOTTOM (bottom sheet on the other
 * screens), UPDATE (the update popup) or NOTIFICATION (a status-bar notification).
 * startTime/endTime (ms, 0 = open) bound when it is shown.
 */
class AppNotice {
    @JvmField var noticeId: String? = null
    @JvmField var notificationTemplateId: String? = null
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var startTime: Long = 0
    @JvmField var endTime: Long = 0
    @JvmField var values: AppNoticeValue = AppNoticeValue()

    fun isInTime(now: Long): Boolean {
        return (startTime == 0L || now >= startTime) && (endTime == 0L || now <= endTime)
    }
}
