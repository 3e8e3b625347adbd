/*
 * Lets the user pick an hour and minute with wheel pickers, or type them into text fields, and in
 * both cases the pickers hold the chosen time. The 24-hour or 12-hour layout is fixed once at
 * construction from the system setting, and it decides how hours are mapped and read back. Tapping
 * a picker's middle calls showEdit, which swaps the pickers for edit fields whose watchers clamp
 * the typed number and push it into the picker. hideEdit swaps the pickers back, and
 * getSelectedHour and getSelectedMinute read the result as 0–23 and 0–59.
 */
package com.valdavia.weatherlibrary.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherlibViewTimePickerBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.KeyboardUtils
import java.util.Calendar

@SuppressLint("PrivateApi")
class WeatherNotifyTimePicker(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val is24Hour : Boolean
    var binding : WeatherlibViewTimePickerBinding
    private var hourWatcher : TextWatcher? = null
    private var minuteWatcher : TextWatcher? = null

    init {
        binding = WeatherlibViewTimePickerBinding.inflate(LayoutInflater.from(context))

        // Read only here, so a change to the system clock format has no effect on a picker that
        // already exists.
        is24Hour = DateFormat.is24HourFormat(context)
        removeAllViews()
        if (is24Hour) {
            binding.wpAmPm.visibility = GONE
            binding.wpHour.maxValue = 23

            binding.wpHour.setAdapter(HourAdapter())
        } else {
            binding.wpAmPm.setAdapter(AmPmAdapter(context))
            binding.wpHour.setAdapter(MonthAdapter())
        }
        binding.wpMinute.setAdapter(MinuteAdapter())
        addView(binding.root)

        val calendar = Calendar.getInstance()

        if (is24Hour) {
            binding.wpHour.value = binding.wpHour.getValue(calendar.get(Calendar.HOUR_OF_DAY))
        } else {
            binding.wpAmPm.value = binding.wpAmPm.getValue(calendar.get(Calendar.AM_PM))

            // Calendar.HOUR runs 0–11, but the 12-hour picker is indexed from 1 o'clock, so 12
            // o'clock (HOUR 0) goes to index 11 and any other hour h goes to index h - 1; for
            // example HOUR 3 gives index 2.
            val hour = calendar.get(Calendar.HOUR)

            if (hour == 0) {
                binding.wpHour.value = binding.wpHour.getValue(11)
            } else {
                binding.wpHour.value = binding.wpHour.getValue(hour - 1)
            }
        }

        binding.wpMinute.value = binding.wpMinute.getValue(calendar.get(Calendar.MINUTE))

        binding.wpHour.setOnMidClickListener {
            showEdit(true)
        }
        binding.wpMinute.setOnMidClickListener {
            showEdit(false)
        }
    }

    fun getSelectedHour(): Int {
        // The picker's current item is a digit string, so it is parsed here; an item that is not a
        // number would throw.
        var hour =  binding.wpHour.currentItem.toInt()

        // 12-hour readings are turned into 24-hour form: AM 12 becomes 0, PM 3 becomes 15, and PM
        // 12 stays 12.
        if (!is24Hour) {
            if (binding.wpAmPm.currentItem == context.getString(R.string.weatherlib_detail_time_am_text)) {
                if (hour == 12) {
                    hour = 0
                }
            } else {
                if (hour != 12) {
                    hour += 12
                }
            }
        }
        return hour
    }

    fun getSelectedMinute(): Int {
        return binding.wpMinute.currentItem.toInt()
    }

    fun hideEdit() {
        try {
            // Only acts while an edit field is visible, so calling it when the pickers are already
            // showing changes nothing.
            if (binding.etHour.isShown || binding.etMinute.isShown) {


                binding.tvColons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58f)
                binding.wpHour.visibility = VISIBLE
                binding.wpMinute.visibility = VISIBLE
                binding.etHour.visibility = GONE
                binding.etMinute.visibility = GONE

                val hourEdit = binding.etHour.text.toString()
                val minuteEdit = binding.etMinute.text.toString()

                // An empty field leaves that picker as it was instead of clearing it.
                if (hourEdit.isNotEmpty()) {
                    binding.wpHour.value = hourEdit
                }
                if (minuteEdit.isNotEmpty()) {
                    binding.wpMinute.value = minuteEdit
                }
            }
        } catch (e : Exception) {
            LogUtil.printStackTrace(e)
        }

    }

    fun is24HoursMode(): Boolean {
        return is24Hour
    }

    /**
     * Takes a 24-hour time. In 12-hour mode it uses the same index mapping as the constructor, so
     * 15:00 selects index 2 (3 o'clock) with PM, and 0:00 selects index 11 (12 o'clock) with AM.
     */
    fun setTime(hour: Int, minute: Int) {
        if (is24Hour) {
            binding.wpHour.value = binding.wpHour.getValue(hour)
        } else {
            val newHour = if (hour == 0 || hour == 12) {
                11
            } else {
                (hour % 12) - 1
            }

            if (hour >= 12) {
                binding.wpAmPm.value = binding.wpAmPm.getValue(1)
            } else {
                binding.wpAmPm.value = binding.wpAmPm.getValue(0)
            }

            binding.wpHour.value = binding.wpHour.getValue(newHour)
        }

        binding.wpMinute.value = binding.wpMinute.getValue(minute)
    }

    fun showEdit(isHourMode: Boolean) {
        binding.tvColons.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f)
        binding.wpHour.visibility = GONE
        binding.wpMinute.visibility = GONE
        binding.etHour.visibility = VISIBLE
        binding.etMinute.visibility = VISIBLE

        // The fields are filled before the watchers are attached, so this copy does not trigger
        // clamping or write back into the pickers.
        binding.etHour.setText(binding.wpHour.currentItem)
        binding.etMinute.setText(binding.wpMinute.currentItem)

        binding.etHour.setSelectAllOnFocus(true)
        binding.etMinute.setSelectAllOnFocus(true)

        // Old watchers are removed first, because each showEdit call adds new ones and without
        // this every call would stack another listener.
        hourWatcher?.let { binding.etHour.removeTextChangedListener(it) }
        minuteWatcher?.let { binding.etMinute.removeTextChangedListener(it) }
        hourWatcher = HourTextWatcher(binding, this).also { binding.etHour.addTextChangedListener(it) }
        minuteWatcher = MinuteTextWatcher(binding).also { binding.etMinute.addTextChangedListener(it) }

        if (isHourMode) {
            binding.etHour.requestFocusFromTouch()
            KeyboardUtils.showKeyboard(context, binding.etHour)
        } else {
            binding.etMinute.requestFocusFromTouch()
            KeyboardUtils.showKeyboard(context, binding.etMinute)
        }
    }

    /**
     * Checks typed hours against the current mode and writes each accepted value into the hour
     * picker.
     */
    private class HourTextWatcher(private val binding: WeatherlibViewTimePickerBinding, private val picker: WeatherNotifyTimePicker) : TextWatcher {


        override fun afterTextChanged(s: Editable?) {
            try {
                if (s != null) {
                    // Blank text is skipped so that clearing the field to type a new number leaves
                    // the picker's value unchanged.
                    if (!s.isBlank()) {
                        binding.wpHour.value = s.toString()
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Input above the limit is replaced with the limit, which is 23 in 24-hour mode and 12
            // otherwise. setText here fires the watcher again with the clamped text, which passes
            // the check, so there is no loop; for example typing 30 in 12-hour mode becomes 12.
            // Text that does not parse, such as a lone minus sign, throws and is only logged.
            if (s != null && !s.isBlank()) {
                try {
                    val hour = s.toString().toInt()
                    if (hour < 0) {
                        val newHour = 0
                        val newHourStr = newHour.toString()
                        binding.etHour.setText(newHourStr)
                        binding.etHour.setSelection(newHourStr.length)
                    } else if (picker.is24HoursMode()) {
                        if (hour > 23) {
                            val newHour = 23
                            val newHourStr = newHour.toString()
                            binding.etHour.setText(newHourStr)
                            binding.etHour.setSelection(newHourStr.length)
                        }
                    } else {
                        if (hour > 12) {
                            val newHour = 12
                            val newHourStr = newHour.toString()
                            binding.etHour.setText(newHourStr)
                            binding.etHour.setSelection(newHourStr.length)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Works like the hour watcher but with the fixed range 0–59 and no dependence on the picker's
     * mode.
     */
    private class MinuteTextWatcher(private val binding: WeatherlibViewTimePickerBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            try {
                if (s != null) {
                    if (!s.isBlank()) {
                        binding.wpMinute.value = s.toString()
                    }
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null && !s.isBlank()) {
                try {
                    val minute = s.toString().toInt()
                    // For example 75 is rewritten as 59, and the cursor is moved to the end so
                    // typing goes on after the digits.
                    if (minute > 59) {
                        val newMinute = 59
                        val newMinuteStr = newMinute.toString()
                        binding.etMinute.setText(newMinuteStr)
                        binding.etMinute.setSelection(newMinuteStr.length)
                    } else if (minute < 0) {
                        val newMinute = 0
                        val newMinuteStr = newMinute.toString()
                        binding.etMinute.setText(newMinuteStr)
                        binding.etMinute.setSelection(newMinuteStr.length)
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }
}
