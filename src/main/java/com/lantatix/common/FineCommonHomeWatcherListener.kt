package com.lantatix.common

/**
 * Told by FineCommonHomeWatcher why the user left the screen (the "reason" of
 * ACTION_CLOSE_SYSTEM_DIALOGS: "homekey", "recentapps", ...; null when the broadcast has none).
 */
interface FineCommonHomeWatcherListener {
    fun onReceive(reason: String?)
}
