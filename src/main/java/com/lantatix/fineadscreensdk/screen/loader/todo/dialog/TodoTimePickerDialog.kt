/*
 * Shows a time picker dialog that opens either at a given time or, when either argument is
 * negative, at the current time plus one minute. Confirm passes the picker's 24-hour flag, hour
 * and minute to the selected-time listener. Cancel notifies the action listener inherited from the
 * base dialog. Both paths force the keyboard closed and dismiss.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDialogTimePickerBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnSelectedTimeListener
import com.valdavia.weatherlibrary.util.KeyboardUtils
import java.util.Calendar

/**
 * 시간 선택 다이얼로그
 *
 * @param hourOfDay 기본 선택 시간 - 시간/분이 음수인 경우엔 1분 뒤로 설정
 * @param minute 기본 선택 분 - 시간/분이 음수인 경우엔 1분 뒤로 설정
 */
class TodoTimePickerDialog(context: Context, hourOfDay: Int, minute: Int) : TodoBaseDialog(context) {

    var mOnSelectedTimeListener: OnSelectedTimeListener? = null
    val binding = TodoDialogTimePickerBinding.inflate(mThemeLayoutInflater)

    init {
        setContentView(binding.root)

        // Both values must be non-negative to be used. For example, (-1, 30) still takes the
        // fallback branch.
        if (hourOfDay > -1 && minute > -1) {
            binding.timePicker.setTime(hourOfDay, minute)
        } else {
            val calendar = Calendar.getInstance()
            // Adding one minute lets Calendar roll the hour and day, so 23:59 becomes 00:00.
            calendar.add(Calendar.MINUTE, 1)
            binding.timePicker.setTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        }

        // The cancel handler and the confirm label and handler are passed to the base dialog's
        // button setup.
        setDialogView(true
            , { v -> onCancelClick(context, this@TodoTimePickerDialog, v) }
            , context.getString(R.string.fassdk_todo_dialog_btn_text_confirm)
            , {
                v-> onConfirmClick(this@TodoTimePickerDialog, context, v)
            }
            , false)
    }

    //region Event Listener

    /**
     * 취소 이벤트
     */
    private fun onCancelClick(context: Context, dialog: TodoTimePickerDialog, v: View) {
        KeyboardUtils.forceCloseKeyboard(context, v)

        // mOnDialogActionListener belongs to the base dialog, and this dialog only calls it on
        // cancel.
        mOnDialogActionListener?.onCancel()
        dialog.dismiss()
    }

    /**
     * 설정 버튼 클릭 이벤트
     */
    private fun onConfirmClick(dialog: TodoTimePickerDialog, context: Context, v: View) {
        // The picker is read before dismiss. With no listener set, the selection is dropped and
        // the dialog still closes.
        mOnSelectedTimeListener?.onSelectedTime(dialog.binding.timePicker.is24HoursMode(), dialog.binding.timePicker.getSelectedHour(), dialog.binding.timePicker.getSelectedMinute())

        KeyboardUtils.forceCloseKeyboard(context, v)
        dialog.dismiss()
    }


    //endregion

    /**
     * 시간 선택 이벤트 설정
     */
    fun setOnSelectedTimeListener(listener: OnSelectedTimeListener) {
        mOnSelectedTimeListener = listener
    }
}
