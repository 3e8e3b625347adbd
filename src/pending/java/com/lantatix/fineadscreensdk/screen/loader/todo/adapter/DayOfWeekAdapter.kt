package com.lantatix.fineadscreensdk.screen.loader.todo.adapter

import com.valdavia.weatherlibrary.view.ValuePickerAdapter
import java.text.DateFormatSymbols

/**
 * Days of the week for the monthly-repeat wheel. Positions follow Calendar.DAY_OF_WEEK:
 * 1 is Sunday ... 7 is Saturday.
 */
class DayOfWeekAdapter : ValuePickerAdapter() {
    private val names: Array<String> = DateFormatSymbols.getInstance().weekdays

    override fun getTextWithMaximumLength(): String = names.drop(1).maxByOrNull { it.length } ?: ""

    override fun getValue(position: Int): String = if (position in 1..7) names[position] else ""

    override fun getPosition(vale: String): Int {
        val i = names.indexOf(vale)
        return if (i in 1..7) i else 1
    }
}
