package com.valdavia.weatherlibrary.view

/**
 * The values of a WheelPicker: the text at a position, the position of a text, and the longest
 * text (it sizes the wheel).
 */
abstract class ValuePickerAdapter {
    abstract fun getValue(position: Int): String
    abstract fun getPosition(vale: String): Int
    abstract fun getTextWithMaximumLength(): String
}
