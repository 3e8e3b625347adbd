package com.valdavia.weatherlibrary.view

/**
 * Minutes "00".."59".
 */
internal class MinuteAdapter : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String = "00"

    override fun getValue(position: Int): String =
        if (position in 0..59) String.format("%02d", position) else ""

    override fun getPosition(vale: String): Int = vale.toIntOrNull()?.takeIf { it in 0..59 } ?: 0
}
