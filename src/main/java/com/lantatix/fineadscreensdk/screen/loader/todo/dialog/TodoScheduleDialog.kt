/*
 * Picks a single date on a CalendarView, optionally as a D-day, and reports it to an
 * OnCalendarSelectedListener. The shared calendar field holds the selection. The calendar view's
 * change callback and the D-day switch update it and ddaySwitchChecked, and updateSelectedInfo
 * redraws the summary text from both after each change. The init block attaches the view and
 * listeners before initFromModifyItem runs. Loading an existing item therefore flips the switch
 * through the listener already attached, then redraws for the loaded date. Confirm reads only
 * year, month and day from the calendar, plus the switch state.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CalendarView
import android.widget.CompoundButton
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.FassdkTodoDialogViewScheduleBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnCalendarSelectedListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class TodoScheduleDialog(
    context: Context,
    private val modifyItem: TodoDetailItem?
) : TodoBaseDialog(context) {

    val binding = FassdkTodoDialogViewScheduleBinding.inflate(mThemeLayoutInflater)
    lateinit var mOnCalendarSelectedListener: OnCalendarSelectedListener
    /**
     * Starts at the current moment, so a new item opens on today.
     */
    private var calendar = Calendar.getInstance()
    private var ddaySwitchChecked = false

    init {
        setupCalendar(false)
        setContentView(binding.root)

        setDialogView(
            true,
            null,
            context.getString(R.string.fassdk_todo_dialog_btn_text_confirm),
            { onConfirmClicked(it) },
            false
        )

        initFromModifyItem()
    }

    private fun onConfirmClicked(view: View) {
        // Without a listener the dialog still closes, and the choice is dropped.
        if (::mOnCalendarSelectedListener.isInitialized) {
            mOnCalendarSelectedListener.onConfirm(
                true,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                ddaySwitchChecked
            )
        }
        dismiss()
    }

    private fun onCalendarDateChanged(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date fields change; the time of day stays whatever updateSelectedInfo last
        // copied in.
        calendar.set(year, month, dayOfMonth)
        updateSelectedInfo()
    }

    private fun onDdaySwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ddaySwitchChecked = isChecked
        updateSelectedInfo()
    }

    @SuppressLint("SimpleDateFormat")
    private fun initFromModifyItem() {
        // Only view types 1 and 9 carry a date; any other item keeps today's date.
        if (modifyItem != null && (modifyItem.viewType == 1 || modifyItem.viewType == 9)) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val isDday = modifyItem.viewType == 1
            // Type 1 reads ddayDate and turns the switch on; type 9 reads specifyDate and leaves
            // it off. Both strings are parsed with the year-month-day pattern.
            val specifyDate = if (modifyItem.viewType == 1) dateFormat.parse(modifyItem.ddayDate) as Date
                             else dateFormat.parse(modifyItem.specifyDate) as Date

            calendar.time = specifyDate
            // The listener attached by setupCalendar(false) is already in place, so this also
            // updates ddaySwitchChecked whenever the switch state changes.
            binding.switchDday.isChecked = isDday
            // Runs again to move the calendar view to the loaded date and refresh the summary
            // text.
            setupCalendar(isDday)
        }
    }

    private fun updateSelectedInfo() {
        // In D-day mode the summary counts days to the selection, and as a side effect rewrites
        // the time of day held in calendar. Otherwise it shows the date itself.
        binding.tvSelectedInfo.text = if (ddaySwitchChecked) {
            val currentDate = Calendar.getInstance()

            // Copying the current time of day makes the difference a whole number of days, give or
            // take a daylight-saving hour, which rounding absorbs. A date
            // two days ahead gives term 2 and shows "-2"; yesterday gives -1 and shows "+1".
            calendar.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE))
            calendar.set(Calendar.SECOND, currentDate.get(Calendar.SECOND))
            calendar.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND))

            val term = Math.round((calendar.timeInMillis - currentDate.timeInMillis) / (24.0 * 60 * 60 * 1000))

            if (term > 0) {
                context.getString(R.string.fassdk_todo_badge_text_dday, "-${term}")
            } else if (term == 0L) {
                // A selection on today's date gives the badge with "-Day".
                context.getString(R.string.fassdk_todo_badge_text_dday, "-Day")
            } else {
                context.getString(R.string.fassdk_todo_badge_text_dday, "+${abs(term)}")
            }
        } else {
            TodoCalendarHelper.getDatePatternText(calendar.time, "yyyyMMdd")
        }
    }

    private fun setupCalendar(isDday: Boolean) {
        // Moves the calendar view to the held date before the listeners attach, then draws the
        // summary once for the opening state.
        binding.calendarView.date = calendar.timeInMillis
        binding.calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            onCalendarDateChanged(view, year, month, dayOfMonth)
        }
        binding.switchDday.setOnCheckedChangeListener { buttonView, isChecked ->
            onDdaySwitchChanged(buttonView, isChecked)
        }
        updateSelectedInfo()
    }

    fun setOnCalendarSelectedListener(listener: OnCalendarSelectedListener) {
        mOnCalendarSelectedListener = listener
    }
}
