/*
 * Maps picker positions 0 to 11 to unpadded month strings "1" to "12" and back.
 */
package com.valdavia.weatherlibrary.view

/**
 * month adapter
 */
internal class MonthAdapter : ValuePickerAdapter() {
    override fun getTextWithMaximumLength(): String {
        return "12"
    }

    /**
     * Positions outside 0 to 11 give an empty string.
     */
    override fun getValue(position: Int): String {
        return when (position) {
            0 -> "1"
            1 -> "2"
            2 -> "3"
            3 -> "4"
            4 -> "5"
            5 -> "6"
            6 -> "7"
            7 -> "8"
            8 -> "9"
            9 -> "10"
            10 -> "11"
            11 -> "12"
            else -> ""
        }
    }

    override fun getPosition(vale: String): Int {
        // Unknown strings, including padded forms such as "01", fall back to position 0, the first
        // month.
        return when (vale) {
            "1" -> 0
            "2" -> 1
            "3" -> 2
            "4" -> 3
            "5" -> 4
            "6" -> 5
            "7" -> 6
            "8" -> 7
            "9" -> 8
            "10" -> 9
            "11" -> 10
            "12" -> 11
            else -> 0
        }
    }
}
