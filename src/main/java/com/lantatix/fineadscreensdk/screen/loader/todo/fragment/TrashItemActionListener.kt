/*
 * Handles the display dialog buttons for one trashed item: delete removes it for good, complete
 * restores it, and edit does nothing. After a change the owning fragment's list is reloaded and an
 * analytics event is written, with analytics exceptions caught and logged.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.fragment

import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogButtonClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

/**
 * 휴지통 항목 이벤트 리스너
 */
class TrashItemActionListener (private var fragment: TodoTrashFragment, private var item: TodoDetailItem):
    OnDialogButtonClickListener {
    override fun onDelete() {
        //삭제
        TodoDatabase.getInstance(fragment.context).deleteTrashData(item.primaryKey.toString())
        // The refresh runs before logging, so the list updates even when analytics fails.
        fragment.refreshTrashList()
        try {
            FirebaseAnalyticsHelper.getInstance(fragment.context).writeLog("휴지통_삭제")
        } catch (e: Exception) { LogUtil.printStackTrace(e) }
    }

        /**
         * Editing has no effect for trashed items.
         */
        override fun onEdited() {

    }

        override fun onComplete() {
        //복구
         TodoDatabase.getInstance(fragment.context).restoreTrashData(item)

        // Reloading drops the restored item from the trash list.
        fragment.refreshTrashList()

        try {
            FirebaseAnalyticsHelper.getInstance(fragment.context).writeLog("휴지통_복구")
        } catch (e: Exception) { LogUtil.printStackTrace(e) }
    }

}
