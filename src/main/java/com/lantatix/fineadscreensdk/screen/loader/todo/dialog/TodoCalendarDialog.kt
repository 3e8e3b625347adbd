package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.widget.DatePicker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoCalendarBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import java.util.Calendar
import kotlin.math.abs

class TodoCalendarDialog(context: Context, year: Int, month: Int, day: Int, private val calendarType: Int) :
    TodoBaseDialog(context) {

    init {

        val binding = TodoCalendarBinding.inflate(mThemeLayoutInflater)
        // The info text is recomputed in this listener each time the picked date changes.
        binding.datePickerTodoDialog.init(year, month, day) { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->
            val current = Calendar.getInstance()
            val target =  Calendar.getInstance()
            // set keeps the current time of day, so the difference covers whole days plus a few
            // milliseconds of drift.
            target.set(mYear, mMonth, mDay)
            when(calendarType) {
                0 -> {
                    val diffTimeMillis = target.time.time - current.time.time;
                    // Rounding absorbs that drift. Tomorrow gives about 86,400,000 ms, which is 1,
                    // shown as "-1". Today gives 0, shown as "-Day". Three days ago gives -3,
                    // shown as "+3".
                    val diffDayCount = Math.round(diffTimeMillis / (1000.0 * 60 * 60 * 24));
                    val infoText = when {
                        diffDayCount > 0 -> {
                            context.getString(R.string.fassdk_todo_badge_text_dday, "-$diffDayCount")
                        }
                        diffDayCount == 0L -> {
                            context.getString(R.string.fassdk_todo_badge_text_dday, "-Day")
                        }
                        else -> {
                            val absDiffDayCount = abs(diffDayCount)
                            context.getString(R.string.fassdk_todo_badge_text_dday, "+$absDiffDayCount")
                        }
                    }
                    binding.tvInfo.text = infoText
                }
                1 -> {
                    val mTodayDate = TodoCalendarHelper.getDatePatternText(target.time, "MMdd")
                    val info = context.getString(R.string.fassdk_todo_calendar_yearly_info, mTodayDate)
                    binding.tvInfo.text = info
                }
                2 -> {
                    val mTodayDate = TodoCalendarHelper.getDatePatternText(target.time, "yyMMdd")
                    val info = context.getString(R.string.fassdk_todo_calendar_repeat_end_info, mTodayDate)
                    binding.tvInfo.text = info
                }
                else -> { }
            }
        }

        setContentView(binding.root)
        // The date is read from the picker at the moment of the tap, not from the last change
        // event.
        setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_confirm), {
            val mYear = binding.datePickerTodoDialog.year
            val mMonth = binding.datePickerTodoDialog.month
            val mDay = binding.datePickerTodoDialog.dayOfMonth
            mOnDialogActionListener?.onConfirm(mYear, mMonth, mDay)
            dismiss()
        }, false)

    }
}
