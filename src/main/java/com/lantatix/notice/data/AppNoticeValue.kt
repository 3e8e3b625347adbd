package com.lantatix.notice.data

/**
 * What a notice does and whom it is for: the link its button opens, the topics that target it
 * (e.g. FS_ON / FS_OFF), the app versions it is for, the days without use that make a user a
 * target, the button texts and, for an update notice, whether the update is forced.
 */
class AppNoticeValue {
    @JvmField var clickAction: String? = null
    @JvmField var topics: ArrayList<String>? = null
    @JvmField var minAppVersion: String? = null
    @JvmField var maxAppVersion: String? = null
    @JvmField var unUseDays: Int = 0
    @JvmField var actionText: String? = null
    @JvmField var optionText: String? = null
    @JvmField var forceUpdate: Boolean = false

    fun hasTopic(topic: String): Boolean {
        return topics?.any { it.equals(topic, ignoreCase = true) } ?: false
    }
}
