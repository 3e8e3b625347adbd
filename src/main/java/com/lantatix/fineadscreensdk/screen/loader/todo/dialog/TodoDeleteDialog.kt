package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.widget.CompoundButton
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDeleteDialogBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoBaseItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogConfirmListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import java.util.Date

/**
 * Todo 삭제시 다이얼로그
 */

class TodoDeleteDialog(context: Context, val deleteData: ArrayList<TodoBaseItem>) :
    TodoBaseDialog(context) {
    private var onDialogConfirmListener: OnDialogConfirmListener? = null
    private var deleteOption = 0 // 0. 이번만 삭제 1. 전체삭제
    /**
     * Index of the item currently being asked about; it also counts the items already handled.
     */
    private var checkCompleteCount: Int = 0
    var binding: TodoDeleteDialogBinding = TodoDeleteDialogBinding.inflate(mThemeLayoutInflater)

    init {
        setContentView(binding.root)
        // Delete records the choice for the current item, then advances the walk.
        setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_delete), {
            /**
             * 0이면 리스트 아이템의 removeTodayTodo true 변경
             */
            if (deleteOption == 0) {
                // With option 1 the item is left unchanged.
                deleteData[checkCompleteCount].removeTodayTodo = true
            }
            checkCompleteCount++
            showNextDeleteItem()
        }, false)
        // Starts the walk immediately, so items before the first viewType 3 item are skipped
        // during construction.
        if (!deleteData.isEmpty()) {
            showNextDeleteItem()
        } else {
            cancel()
        }
    }

    fun setOnDialogConfirmListener(listener: OnDialogConfirmListener?) {
        onDialogConfirmListener = listener
        // The walk in init may already have passed every item before a listener was set.
        if (deleteData.isNotEmpty() && checkCompleteCount >= deleteData.size) {
            listener?.onConfirm()
        }
    }

    private fun setupDeleteItem(title: String, activeTime: Long) {
        binding.tvTodoDeleteDialogTitle.text =
            context.getString(R.string.fassdk_todo_delete_dialog_title_text, title)
        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b) {
                if (compoundButton.id == binding.radioTodoDeleteToday.id) {
                    deleteOption = 0
                } else if (compoundButton.id == binding.radioTodoDeleteAll.id) {
                    deleteOption = 1
                }
            }
        }
        // Without a positive activeTime, the "today" radio keeps its layout text. Otherwise it
        // shows the date as yy.MM.dd.
        if (activeTime > 0) {
            val date = Date(activeTime)
            val pattern = "yy.MM.dd"
            val formatText: String = TodoCalendarHelper.getDatePatternText(date, pattern)
            binding.radioTodoDeleteToday.text =
                context.getString(R.string.fassdk_todo_repeat_delete_date, formatText)
        }
        binding.radioTodoDeleteToday.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.radioTodoDeleteAll.setOnCheckedChangeListener(onCheckedChangeListener)
        // Each new item starts on the "only this time" choice.
        binding.radioTodoDeleteToday.isChecked = true
    }

    private fun showNextDeleteItem() {
        if (checkCompleteCount < deleteData.size) {
            val item = deleteData[checkCompleteCount]
            // Example: for viewTypes [1, 3, 3], index 0 is skipped and items 1 and 2 are asked
            // about in turn. A third delete tap reaches index 3, which triggers onConfirm and
            // dismiss.
            if (item.viewType == 3) {
                val title = item.title
                val activeTime = item.activeTime
                setupDeleteItem(title, activeTime)
            } else {
                // Skipping recurses once per consecutive non-3 item.
                checkCompleteCount++
                showNextDeleteItem()
            }
        } else {
            onDialogConfirmListener?.onConfirm()
            dismiss()
        }
    }
}
