/*
 * Maps picker positions 0 to 23 to zero-padded hour strings and back.
 */
package com.valdavia.weatherlibrary.view

/**
 * hour adapter
 */
internal class HourAdapter : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String {
        return "24"
    }

    override fun getValue(position: Int): String {
        return if (position in 0..23) {
            String.format("%02d", position)
        } else ""
    }

    override fun getPosition(vale: String): Int {
        // Parses digits, so "07" gives 7.
        return vale.toInt()
    }
}
