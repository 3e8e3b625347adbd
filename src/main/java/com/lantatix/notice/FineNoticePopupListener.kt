package com.lantatix.notice

import com.lantatix.notice.data.AppNotice

/** Answer of checkAndGetNoticePopup: a notice to show (true) or none (false, null). */
fun interface FineNoticePopupListener {
    fun onNoticePopup(isHasNotice: Boolean, appNotice: AppNotice?)
}
