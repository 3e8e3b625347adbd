package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.content.Context
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.view.ValuePickerAdapter

/**
 * Which week of the month for the monthly-repeat wheel: position 0..4 is the 1st..5th week
 * (Calendar.DAY_OF_WEEK_IN_MONTH - 1).
 */
class DayOfWeekInMonthAdapter(private val context: Context) : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String = getValue(4)

    override fun getValue(position: Int): String =
        if (position in 0..4) context.getString(R.string.fassdk_todo_wheel_week_in_month, position + 1) else ""

    override fun getPosition(vale: String): Int {
        val week = vale.replace(Regex("\\D"), "").toIntOrNull() ?: return 0
        return if (week in 1..5) week - 1 else 0
    }
}
