package com.lantatix.notice

/** Buttons of the update popup: later (onClose) or update now (doUpdate). */
interface UpdateViewCloseListener {
    fun onClose()
    fun doUpdate()
}
