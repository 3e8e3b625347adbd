package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.content.Context
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.view.ValuePickerAdapter

/**
 * Days of the month for the yearly-repeat wheel: position n shows day n (1..31).
 */
class DayOfMonthAdapter(private val context: Context) : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String = getValue(31)

    override fun getValue(position: Int): String =
        if (position in 1..31) context.getString(R.string.fassdk_todo_wheel_day_of_month, position) else ""

    override fun getPosition(vale: String): Int {
        val day = vale.replace(Regex("\\D"), "").toIntOrNull() ?: return 1
        return if (day in 1..31) day else 1
    }
}
