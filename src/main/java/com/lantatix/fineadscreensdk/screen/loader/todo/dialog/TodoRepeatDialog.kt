package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.RepeatMonthlyOptionBinding
import com.lantatix.fineadscreensdk.databinding.RepeatYearlyOptionBinding
import com.lantatix.fineadscreensdk.databinding.TodoRepeatDialogBinding
import com.lantatix.fineadscreensdk.databinding.TodoRepeatOptionWeeklyBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.DayOfMonthAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.MonthAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDrawableClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatMonthlySelectListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ThemeColorManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TodoRepeatDialog(context: Context, private val modifyItem: TodoDetailItem?) : TodoBaseDialog(context) {

    val binding: TodoRepeatDialogBinding
    /**
     * Receives the confirm result. When it is null, confirm only dismisses the dialog.
     */
    var mOnRepeatOptionListener: OnRepeatOptionListener? = null
    /**
     * Working date for the yearly pickers. The monthly and yearly tabs replace it with the current
     * date each time they open.
     */
    private var calendar: Calendar
    /**
     * Holds the choice for the current mode as strings. Mode 2 keeps the tags of the highlighted
     * weekday views. Mode 3 keeps day numbers. Mode 6 keeps one "nth weekday" entry. Mode 4 keeps
     * year, 1-based month and day in that order. Modes 1 and 7 keep nothing.
     */
    private val selectedOptions: ArrayList<String>
    /**
     * Codes: 1 daily, 2 weekly, 3 monthly by day numbers, 4 yearly, 6 monthly by nth weekday, 7
     * last day of month. 0 means no mode yet, and the end button refuses to open while it is 0.
     */
    private var repeatMode = 0
    /**
     * Together with repeatEndMillis, 0 means no end condition. clearSelection resets both on every
     * tab click.
     */
    private var repeatEndCount: Int = 0
    private var repeatEndMillis: Long = 0

    init {
        binding = TodoRepeatDialogBinding.inflate(mThemeLayoutInflater)
        calendar = Calendar.getInstance()
        selectedOptions = arrayListOf()

        setContentView(binding.root)
        setDialogView(
            true,
            null,
            context.getString(R.string.fassdk_todo_dialog_btn_text_confirm
            ),
            {
                var resultMessage = ""
                // Daily sends an empty message. Mode 7 also ends up empty, because its list is
                // cleared, so the join below yields nothing.
                if (repeatMode != 1) {
                    val sb = StringBuilder()

                    // Yearly entries are positional (year, month, day), so they are not sorted.
                    // They are copied into a Calendar and formatted, and the pattern pads month
                    // "3" and day "9" to "03" and "09".
                    if (repeatMode == 4) {
                        val cal = Calendar.getInstance()
                        selectedOptions.forEachIndexed { i, it ->
                            if (i == 0) {
                                cal.set(Calendar.YEAR, it.toInt())

                            } else if (i == 1) {
                                // Calendar months are 0-based, so the stored 1-based month is
                                // reduced by one.
                                cal.set(Calendar.MONTH, it.toInt() - 1)

                            } else if (i == 2) {
                                cal.set(Calendar.DAY_OF_MONTH, it.toInt())
                            }
                        }
                        sb.append(
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.time)
                        )

                    } else {

                        // The sort compares the entries as text. For example, ["20","5"] keeps
                        // that order and is sent as "20, 5", while ["4","2"] becomes "2, 4".
                        selectedOptions.sort()
                        selectedOptions.forEachIndexed { i, it ->
                            sb.append(it)
                            if (i < selectedOptions.size - 1) {
                                // 주 단위, 월 단위는 쉼표로 구분 표시
                                sb.append(", ")
                            }
                        }

                    }
                    resultMessage = sb.toString()
                }

                // The end values are whatever the end dialog or the edited item last set, or 0
                // when no end was chosen.
                mOnRepeatOptionListener?.onResult(
                    true, repeatMode, resultMessage, repeatEndCount, repeatEndMillis
                )
                dismiss()
            },
            false
        )

        // This is read before initViews so that its closing when-branch clicks the matching tab.
        // Codes 3, 6 and 7 all open the monthly tab.
        if (modifyItem != null) {
            repeatMode = modifyItem.repeatCycle
        }

        initViews()
    }

    /**
     * Set Options Listener
     * @param listener OnRepeatOptionListener
     */
    fun setOnRepeatOptionListener(listener: OnRepeatOptionListener) {
        this.mOnRepeatOptionListener = listener
    }

    /**
     * Wires every tab and the end button, then clicks one tab to build the first option panel and,
     * when editing, restores the end text. The click has to come first, because each tab handler
     * calls clearSelection, which wipes the end values and text.
     */
    private fun initViews() {

        // 매일
        binding.tvRepeatDaily.setOnClickListener {
            // Daily needs no extra option, so the container is emptied and hidden.
            repeatMode = 1
            clearSelection(binding, it)
            binding.flRepeatOptionContainer.removeAllViews()
            binding.flRepeatOptionContainer.visibility = View.GONE
        }

        // 매주
        binding.tvRepeatWeekly.setOnClickListener {
            repeatMode = 2
            clearSelection(binding, it)
            binding.flRepeatOptionContainer.visibility = View.VISIBLE
            binding.flRepeatOptionContainer.removeAllViews()
            // A fresh weekly panel is inflated on each visit, so earlier highlights are gone.
            // clearSelection has already emptied selectedOptions to match.
            val weekBinding = TodoRepeatOptionWeeklyBinding.inflate(mThemeLayoutInflater)
            GraphicsUtil.setTypepace(weekBinding.root)
            binding.flRepeatOptionContainer.addView(weekBinding.root)

            // Each weekday view toggles its own selected state and adds or removes its tag, so
            // selectedOptions mirrors the highlighted days. Tapping a day twice leaves no entry
            // for it.
            weekBinding.tvRepeatMon.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatTue.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatWed.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatThu.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatFri.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatSat.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            weekBinding.tvRepeatSun.setOnClickListener {
                it.isSelected = !it.isSelected
                if (it.isSelected) {
                    selectedOptions.add(
                        it.tag.toString()

                    )
                } else {
                    selectedOptions.remove(
                        it.tag.toString()

                    )
                }
            }

            // Stored weekday numbers follow Calendar.DAY_OF_WEEK, with 1 for Sunday through 7 for
            // Saturday. performClick runs the toggles above, so the views and selectedOptions
            // update together. For example, "2, 4" selects Monday and Wednesday.
            if (modifyItem != null) {
                try {
                    val opt = modifyItem.repeatOption
                    val tmps = opt.split(", ")
                    tmps.forEach {
                        // A non-numeric entry throws, and the exception is only logged. Days
                        // clicked before it stay selected.
                        when (it.toInt()) {
                            1 -> {
                                weekBinding.tvRepeatSun.performClick()
                            }

                            2 -> {
                                weekBinding.tvRepeatMon.performClick()
                            }

                            3 -> {
                                weekBinding.tvRepeatTue.performClick()
                            }

                            4 -> {
                                weekBinding.tvRepeatWed.performClick()
                            }

                            5 -> {
                                weekBinding.tvRepeatThu.performClick()
                            }

                            6 -> {
                                weekBinding.tvRepeatFri.performClick()
                            }

                            7 -> {
                                weekBinding.tvRepeatSat.performClick()
                            }
                        }

                    }
                    calendar.set(Calendar.MONTH, tmps[1].toInt() - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, tmps[2].toInt())
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }

        // 매월
        binding.tvRepeatMonthly.setOnClickListener {
            // Unlike the other tabs, this one does not set repeatMode. The radio listeners below
            // set 3, 6 or 7 when one of them becomes checked.
            clearSelection(binding, it)
            binding.flRepeatOptionContainer.visibility = View.VISIBLE
            binding.flRepeatOptionContainer.removeAllViews()
            val monthlyBinding = RepeatMonthlyOptionBinding.inflate(mThemeLayoutInflater)
            GraphicsUtil.setTypepace(monthlyBinding.root)

            binding.flRepeatOptionContainer.addView(monthlyBinding.root)

            var dayOfMonthStr: String
            // The labels start from today: its day of month, which occurrence of its weekday this
            // is (1 to 5) and its weekday. If today is the third Friday, the labels get the
            // third-occurrence text and Friday's localized name.
            calendar = Calendar.getInstance()
            var dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            dayOfMonthStr = dayOfMonth.toString()
            var dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)
            var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            var dayOfWeekInMonthStr = when (dayOfWeekInMonth) {
                1 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1)
                2 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2)
                3 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3)
                4 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4)
                5 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5)
                else -> ""
            }
            var dayOfWeekStr = calendar.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.LONG,
                Locale.getDefault()
            )

            // 1일
            monthlyBinding.rbtnOptionDay.text =
                context.getString(R.string.fassdk_todo_repeat_monthly_option_day, dayOfMonthStr)
            // Checking this option splits the label's day list back into entries, and trimming
            // drops the space after each comma. For example, "5, 20" gives ["5","20"].
            monthlyBinding.rbtnOptionDay.setOnCheckedChangeListener { _, b ->
                if (b) {
                    repeatMode = 3
                    selectedOptions.clear()
                    dayOfMonthStr.split(",").forEach {
                        selectedOptions.add(it.trim { ch -> ch <= ' ' })
                    }
                }
            }
            monthlyBinding.rbtnOptionDay.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.fassdk_set_right),
                null
            )
            // The arrow drawable opens the day picker, type 0, seeded with the current entries.
            // Its result replaces both selectedOptions and the label, so ["1","15"] shows as "1,
            // 15".
            monthlyBinding.rbtnOptionDay.setOnDrawableClickListener(object : OnDrawableClickListener {
                override fun onClick(target: OnDrawableClickListener.DrawableSide?) {
                    val dialog = TodoSelectDateDialog(
                        context,
                        0,
                        selectedOptions
                    )
                    dialog.setOnRepeatMonthlySelectListener(object :OnRepeatMonthlySelectListener{
                        override fun onResult(options: ArrayList<String>) {
                            selectedOptions.clear()
                            selectedOptions.addAll(options)

                            val sb = StringBuilder()
                            selectedOptions.forEachIndexed { i, it ->
                                sb.append(it)
                                if (i < selectedOptions.size - 1) {
                                    sb.append(", ")
                                }
                            }
                            dayOfMonthStr = sb.toString()
                            monthlyBinding.rbtnOptionDay.text =
                                context.getString(R.string.fassdk_todo_repeat_monthly_option_day, dayOfMonthStr)
                        }
                    })
                    dialog.show()
                }
            })

            // dayOfWeekInMonth
            monthlyBinding.rbtnOptionDayOfWeek.text =
                context.getString(
                    R.string.fassdk_todo_repeat_monthly_option_day_of_week,
                    dayOfWeekInMonthStr,
                    dayOfWeekStr
                )
            // Mode 6 stores a single entry "nth weekday" using Calendar weekday numbers. For
            // example, "3 6" means the third Friday.
            monthlyBinding.rbtnOptionDayOfWeek.setOnCheckedChangeListener { _, b ->
                if (b) {
                    repeatMode = 6
                    selectedOptions.clear()
                    selectedOptions.add("${dayOfWeekInMonth} ${dayOfWeek}")
                }
            }
            monthlyBinding.rbtnOptionDayOfWeek.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.fassdk_set_right),
                null
            )
            // The type 1 picker returns [nth, weekday]. Any nth other than 1 to 5 is labelled as
            // the last occurrence.
            monthlyBinding.rbtnOptionDayOfWeek.setOnDrawableClickListener(object :
                OnDrawableClickListener {
                override fun onClick(target: OnDrawableClickListener.DrawableSide?) {
                    val dialog = TodoSelectDateDialog(
                        context,
                        1,
                        selectedOptions
                    )
                    dialog.setOnRepeatMonthlySelectListener(object : OnRepeatMonthlySelectListener {
                        override fun onResult(options: ArrayList<String>) {
                            selectedOptions.clear()
                            selectedOptions.add("${options[0]} ${options[1]}")
                            calendar.set(Calendar.DAY_OF_WEEK, options[1].toInt())
                            dayOfWeekInMonthStr = when (options[0].toInt()) {
                                1 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1)
                                2 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2)
                                3 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3)
                                4 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4)
                                5 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5)
                                else -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_last)
                            }

                            // dayOfWeekStr 지정
                            val tmpCal = Calendar.getInstance()
                            // The temporary Calendar only supplies the localized weekday name for
                            // the chosen number.
                            tmpCal.set(Calendar.DAY_OF_WEEK, options[1].toInt())
                            dayOfWeekStr = tmpCal.getDisplayName(
                                Calendar.DAY_OF_WEEK,
                                Calendar.LONG,
                                Locale.getDefault()
                            )

                            monthlyBinding.rbtnOptionDayOfWeek.text =
                                context.getString(
                                    R.string.fassdk_todo_repeat_monthly_option_day_of_week,
                                    dayOfWeekInMonthStr,
                                    dayOfWeekStr
                                )
                        }
                    })
                    dialog.show()
                }
            })

            // LastDayOfMonth
            monthlyBinding.rbtnOptionLastDay.setOnCheckedChangeListener { _, b ->
                if (b) {
                    // Last day needs no entry, so the list is cleared and confirm sends an empty
                    // message.
                    repeatMode = 7
                    selectedOptions.clear()
                }
            }

            // Checking a radio here runs its listener, which sets repeatMode and selectedOptions
            // from the restored values.
            if (modifyItem != null) {
                try {
                    val mode = modifyItem.repeatCycle

                    when (mode) {

                        3 -> {
                            val opt = modifyItem.repeatOption
                            // This must be assigned before rbtnOptionDay is checked. The check
                            // fires the listener, which splits dayOfMonthStr into selectedOptions.
                            // Only a stored mode 3 is read as a day-of-month list here.
                            dayOfMonthStr = opt
                            monthlyBinding.rbtnOptionDay.isChecked = true
                        }

                        7 -> {
                            monthlyBinding.rbtnOptionLastDay.isChecked = true
                        }

                        6 -> {
                            val opt = modifyItem.repeatOption
                            // A stored mode 6 option has the form "nth weekday". For example, "6
                            // 2" shows the last-occurrence text with Monday's name.
                            val tmps = opt.split(" ")

                            dayOfWeekInMonthStr = when (tmps[0].toInt()) {
                                1 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1)
                                2 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2)
                                3 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3)
                                4 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4)
                                5 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5)
                                6 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_last)
                                else -> ""
                            }

                            // dayOfWeekStr 지정
                            val tmpCal = Calendar.getInstance()
                            tmpCal.set(Calendar.DAY_OF_WEEK, tmps[1].toInt())
                            dayOfWeekStr = tmpCal.getDisplayName(
                                Calendar.DAY_OF_WEEK,
                                Calendar.LONG,
                                Locale.getDefault()
                            )
                            
                            // These must be updated before the check below, because the listener
                            // builds its entry from these two variables.
                            dayOfWeekInMonth = tmps[0].toInt()
                            dayOfWeek = tmps[1].toInt()
                            monthlyBinding.rbtnOptionDayOfWeek.text =
                                context.getString(
                                    R.string.fassdk_todo_repeat_monthly_option_day_of_week,
                                    dayOfWeekInMonthStr,
                                    dayOfWeekStr
                                )
                            monthlyBinding.rbtnOptionDayOfWeek.isChecked = true
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // When parsing fails, the error is logged and selectedOptions stays empty, so
                    // the default below checks the day-of-month option.
                    LogUtil.printStackTrace(e)
                }
            }

            // With nothing selected and the last-day option unchecked, the day-of-month option is
            // checked by default, which sets mode 3.
            if (selectedOptions.isEmpty() && !monthlyBinding.rbtnOptionLastDay.isChecked) {
                // 기본 선택
                monthlyBinding.rbtnOptionDay.isChecked = true
            }
        }

        // 매년
        binding.tvRepeatYearly.setOnClickListener {
            // Yearly stores year, month and day from calendar through resetDefaultDate rather than
            // from taps.
            repeatMode = 4
            clearSelection(binding, it)
            binding.flRepeatOptionContainer.visibility = View.VISIBLE
            binding.flRepeatOptionContainer.removeAllViews()
            val yearlyBinding = RepeatYearlyOptionBinding.inflate(mThemeLayoutInflater)
            GraphicsUtil.setTypepace(yearlyBinding.root)
            binding.flRepeatOptionContainer.addView(yearlyBinding.root)

            // Starts from today. An edited item supplies month and day from its "yyyy-MM-dd"
            // option, while the year stays the current one.
            calendar = Calendar.getInstance()

            if (modifyItem != null) {
                try {
                    val opt = modifyItem.repeatOption
                    val tmps = opt.split("-")
                    calendar.set(Calendar.MONTH, tmps[1].toInt() - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, tmps[2].toInt())
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                }
            }

            yearlyBinding.wpMonth.setAdapter(MonthAdapter(context))

            yearlyBinding.wpMonth.setTypeface(mCustomTypeface)
            // The month picker is positioned by Calendar's 0-based month index.
            yearlyBinding.wpMonth.value = yearlyBinding.wpMonth.getValue(calendar.get(Calendar.MONTH))
            yearlyBinding.wpMonth.setOnValueChangedListener { _, _, newVal ->
                val month = Regex("\\D").replace(newVal, "").toInt() - 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.set(Calendar.MONTH, month)
                // The day is set to 1 before the month length is taken, so a carried day such as
                // 31 cannot spill into the next month. With day 31 and a 30-day month, newMax is
                // 30 and resultDay becomes 30.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val newMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                yearlyBinding.wpDayOfMonth.maxValue = newMax
                var resultDay = day
                if (day > newMax) {
                    resultDay = newMax
                }
                calendar.set(Calendar.DAY_OF_MONTH, resultDay)
                yearlyBinding.wpDayOfMonth.reset()
                yearlyBinding.wpDayOfMonth.value = yearlyBinding.wpDayOfMonth.getValue(resultDay)
                // Rebuilds selectedOptions from calendar so that confirm sees the new month and
                // day.
                resetDefaultDate()
            }

            yearlyBinding.wpDayOfMonth.setAdapter(DayOfMonthAdapter(context))

            yearlyBinding.wpDayOfMonth.setTypeface(mCustomTypeface)
            // The day picker's range follows the starting month, for example 30 for a 30-day
            // month.
            yearlyBinding.wpDayOfMonth.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            yearlyBinding.wpDayOfMonth.value = yearlyBinding.wpDayOfMonth.getValue(calendar.get(Calendar.DAY_OF_MONTH))
            yearlyBinding.wpDayOfMonth.setOnValueChangedListener { _, _, newVal ->
                val value = Regex("\\D").replace(newVal, "").toInt()
                calendar.set(Calendar.DAY_OF_MONTH, value)
                resetDefaultDate()
            }
            // Fills selectedOptions once up front, so confirming without touching the pickers
            // still sends the starting date.
            resetDefaultDate()
        }

        // 종료
        binding.tvRepeatEnd.setOnClickListener {
            if (repeatMode == 0) {
                // 모드 선택 없이 dialog open 불가
                return@setOnClickListener
            }

            // Modes other than daily and last-day need at least one selection before an end can be
            // chosen.
            if ((repeatMode != 1 && repeatMode != 7) && selectedOptions.isEmpty()) {
                return@setOnClickListener
            }

            // 날짜 선택(종료 횟수, 종료 날짜)
            if (repeatMode != 4 && selectedOptions.isNotEmpty()) {
                // selectedOptions 정렬
                selectedOptions.sort()
            }
            // The end dialog is seeded with the current mode, the sorted options and the current
            // end values.
            val dialog = TodoRepeatEndDialog(context, repeatMode, selectedOptions, repeatEndCount, repeatEndMillis)
            dialog.setOnRepeatEndOptionListener { count, year, month, day ->
                if (count == 0 && year == 0 && month == 0 && day == 0) {
                    // An all-zero result means "no end": both values reset and the default end
                    // text returns.
                    repeatEndCount = 0
                    repeatEndMillis = 0
                    binding.tvRepeatEnd.setText(R.string.fassdk_todo_repeat_end_none)
                    return@setOnRepeatEndOptionListener
                }

                val cal = Calendar.getInstance()
                // The end is the last second of the chosen day. month is passed to Calendar.set
                // unchanged, so it is read as a 0-based month.
                cal.set(year, month, day, 23, 59, 59)
                repeatEndCount = count
                // The count is stored here. The millis are stored inside updateRepeatEndText.
                updateRepeatEndText(binding, count, cal.timeInMillis)
            }
            dialog.show()
        }


        // 기본값 설정
        when (repeatMode) {
            // Runs the tab handler as if tapped, which builds its panel and, when editing,
            // restores the stored option. Mode 0 or any unknown code falls back to daily.
            1 -> binding.tvRepeatDaily.performClick()
            2 -> binding.tvRepeatWeekly.performClick()
            3, 6, 7 -> binding.tvRepeatMonthly.performClick()
            4 -> binding.tvRepeatYearly.performClick()
            else -> binding.tvRepeatDaily.performClick()
        }
        // This runs after the tab click above, because clearSelection inside it resets the end
        // values and text. Nothing is restored when repeatEndDate is 0 or less.
        if (modifyItem != null) {
            try {
                val endDate = Calendar.getInstance()
                if (modifyItem.repeatEndDate > 0) {
                    endDate.timeInMillis = modifyItem.repeatEndDate
                    repeatEndCount = modifyItem.repeatEndCount
                    updateRepeatEndText(binding, repeatEndCount, endDate.timeInMillis)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    /**
     * Called by every tab handler before it builds its panel. It drops the previous mode's entries
     * and any end condition, so an end chosen for one mode never carries over to another.
     */
    private fun clearSelection(binding: TodoRepeatDialogBinding, view: View) {
        selectedOptions.clear()

        repeatEndCount = 0
        repeatEndMillis = 0
        binding.tvRepeatEnd.setText(R.string.fassdk_todo_repeat_end_none)
        // Returns the end label to its muted color. updateRepeatEndText switches to the title
        // colors once an end is set.
        binding.tvRepeatEnd.setTextColor(ThemeColorManager.getInstance(context).getModeColor("fassdk_popup_sub_text_3", "_dark"))

        binding.tvRepeatDaily.isSelected = false
        binding.tvRepeatWeekly.isSelected = false
        binding.tvRepeatMonthly.isSelected = false
        binding.tvRepeatYearly.isSelected = false

        // Only the tapped tab stays highlighted.
        view.isSelected = true
        // Enables confirm once any tab has been picked.
        mPositiveTv?.isEnabled = true
    }


    /**
     * The order is year, 1-based month, day, which is what confirm reads by index for mode 4.
     */
    private fun resetDefaultDate() {
        selectedOptions.clear()
        selectedOptions.add(calendar.get(Calendar.YEAR).toString())
        selectedOptions.add((calendar.get(Calendar.MONTH) + 1).toString())
        selectedOptions.add(calendar.get(Calendar.DAY_OF_MONTH).toString())
    }

    /**
     * Shows the end condition as a date alone, or as a count followed by the date, and records
     * endDate in repeatEndMillis.
     */
    private fun updateRepeatEndText(
        binding: TodoRepeatDialogBinding,
        count: Int,
        endDate: Long
    ) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = endDate
        // The year is shown only when the end falls outside the current year, so one this year
        // shows as "MM.dd".
        val pattern = if ((Calendar.getInstance()
                .get(Calendar.YEAR) == cal.get(Calendar.YEAR))
        ) "MM.dd" else "yy.MM.dd"
        val endDateStr = context.getString(
            R.string.fassdk_todo_repeat_end_date_format,
            TodoCalendarHelper.getDatePatternText(cal.time, pattern)
        )
        // Only the millis are stored here. Callers set repeatEndCount themselves.
        repeatEndMillis = endDate

        // A count of 0 or less yields null, which selects the date-only text below.
        val countStr = if (count > 0) {
            context.getString(R.string.fassdk_todo_repeat_end_count_str, count)
        } else null
        val color =
            ThemeColorManager.getInstance(context).getModeColor(
                "fassdk_setting_list_title_text",
                "_dark"
            )

        if (TextUtils.isEmpty(countStr)) {
            binding.tvRepeatEnd.text = endDateStr

            // A color of 0 is treated as unavailable, and the label keeps its current color.
            if (color != 0)
                binding.tvRepeatEnd.setTextColor(color)

        } else {
            val subColor =
                ThemeColorManager.getInstance(context).getModeColor(
                    "fassdk_setting_popup_text",
                    "_dark"
                )
            if (subColor != 0) {
                binding.tvRepeatEnd.setTextColor(subColor)
            }

            // 횟수
            binding.tvRepeatEnd.text = countStr
            // The appended subText also begins with a space, so the count text is followed by two
            // spaces and then the parenthesized date. The date part gets the title color over the
            // sub color of the rest.
            binding.tvRepeatEnd.append(" ")

            val subText = " (${endDateStr})"
            if (color != 0) {
                val ssb = SpannableStringBuilder(subText).apply {
                    setSpan(
                        ForegroundColorSpan(color),
                        0,
                        subText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvRepeatEnd.append(ssb)
            } else {
                binding.tvRepeatEnd.append(subText)
            }
        }
    }
}
