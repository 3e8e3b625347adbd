package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import android.content.Context
import com.lantatix.fineadscreensdk.R
import com.valdavia.weatherlibrary.view.ValuePickerAdapter

/**
 * Months for the yearly-repeat wheel: position 0..11 shows month 1..12 (the text holds the month's
 * number and no other digit, the dialog reads it back from the digits).
 */
class MonthAdapter(private val context: Context) : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String = getValue(11)

    override fun getValue(position: Int): String =
        if (position in 0..11) context.getString(R.string.fassdk_todo_wheel_month, position + 1) else ""

    override fun getPosition(vale: String): Int {
        val month = vale.replace(Regex("\\D"), "").toIntOrNull() ?: return 0
        return if (month in 1..12) month - 1 else 0
    }
}
