package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.RepeatCountDialogViewBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatEndOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.util.LogUtil
import java.util.Calendar
import java.util.Locale

/**
 * 반복 옵션(카운트 입력) 다이얼로그
 */
class TodoRepeatCountDialog(context: Context, cycle:Int, options:ArrayList<String>, count:Int) : TodoBaseDialog(context) {
    lateinit var binding: RepeatCountDialogViewBinding
    private var repeatEndOptionListener: OnRepeatEndOptionListener? = null
    /**
     * year, month and day hold the end date from the last preview that produced text; month is
     * zero-based, as Calendar.MONTH is.
     */
    private var year = 0;
    private var month = 0;
    private var day = 0;

    private var repeatOptions = arrayListOf<String>()
    /**
     * Per the branch comments, 1 is daily, 2 weekly, 3 monthly by date, 4 yearly, 6 monthly by nth
     * weekday and 7 last day of month; any other value produces no preview text.
     */
    private var repeatType = 0
    private var repeatCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the soft keyboard open while the dialog shows, so the count can be typed at once.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * 생성자
     */
    init{
        binding = RepeatCountDialogViewBinding.inflate(mThemeLayoutInflater, null, false)

        repeatType = cycle
        repeatOptions = options

        //기존 count가 있는 경우(먼저 입력해준다)
        if(count > 0){
            binding.etCount.setText(count.toString())
        }

        // When count is 0 or less, the starting value comes from whatever text the layout gives
        // the field.
        repeatCount = binding.etCount.text.toString().toInt()

        //갯수에 따른 정보 출력(반복 종료 날짜 출력)
        updateDateInfo()

        //횟수 입력시 리스너
        binding.etCount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable) {
                //글자가 있는 경우
                if(s.isNotEmpty()){
                    try {
                        // A string of digits too long for Int, such as "99999999999", fails to
                        // parse; the count is clamped to Integer.MAX_VALUE and written back, which
                        // triggers this watcher again with a parseable value.
                        repeatCount = s.toString().toInt()
                    }catch (e:Exception){
                        repeatCount = Integer.MAX_VALUE
                        binding.etCount.setText(repeatCount.toString())

                        LogUtil.printStackTrace(e)
                    }
                }else{
                    // An empty field gives 0, which hides both info lines and makes confirm send
                    // nothing.
                    repeatCount = 0
                }

                //설명 문구 출력
                updateDateInfo()
            }
        })

        setContentView(binding.root)
        // The confirm button is labelled from resources and its clicks are routed to
        // onConfirmClick.
        setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_confirm), {
                view-> onConfirmClick(view)
        }, false)
    }

    /**
     * 확인 버튼 터치시
     */
    private fun onConfirmClick(view: View){
        //count값이 있는 경우 전달
        if(repeatCount > 0)
            // Only positive counts are delivered, together with the end date last computed by
            // updateDateInfo.
            repeatEndOptionListener?.onResult(repeatCount, year, month, day)

        dismiss()
    }

    /**
     * 날짜 정보 갱신
     */
    fun updateDateInfo(){
        // The calendar starts at the current time, and each branch moves it to the end date that
        // the final occurrence falls on.
        val calendar = Calendar.getInstance()
        var text:String? = null

        if(repeatCount > 0) {
            try {
                // The count includes the first occurrence, so a count of 1 ends today and a count
                // of 3 ends two days from now.
                if (repeatType == 1) {
                    //매일 반복
                    text = context.getString(R.string.fassdk_todo_repeat_end_count_daily_format, repeatCount)

                    //최초 입력 날짜+횟수(카운트 시작은 1부터라 - 1을 해줌)
                    calendar.add(Calendar.DATE, repeatCount - 1)
                }else if(repeatType == 2){
                    //매주 반복
                    if (repeatOptions.isNotEmpty()) {
                        // Joins the weekday numbers with ", ", so ["2", "4"] becomes "2, 4".
                        var sbStr = StringBuilder()
                        var idx = 0
                        for(op in repeatOptions){
                            sbStr.append(op)

                            if(idx < repeatOptions.size - 1)
                                sbStr.append(", ")

                            idx++
                        }
                        //요일 문구 변경
                        try {
                            var dayStr = sbStr.toString()
                            val weekCalendar = Calendar.getInstance()
                            // Replaces each digit 1 to 7 with that weekday's short name in the
                            // default locale, where Calendar numbers Sunday as 1. For example, "2,
                            // 4" becomes "Mon, Wed" under an English locale.
                            for (i in 1..7) {
                                weekCalendar.set(Calendar.DAY_OF_WEEK, i)
                                val displayName = weekCalendar.getDisplayName(
                                    Calendar.DAY_OF_WEEK,
                                    Calendar.SHORT,
                                    Locale.getDefault()
                                )
                                displayName?.let {
                                    dayStr = dayStr.replace(
                                        i.toString(),
                                        it,
                                        false
                                    )
                                }
                            }

                            text = context.getString(
                                R.string.fassdk_todo_repeat_end_count_weekly_format,
                                dayStr,
                                repeatCount
                            )
                        }catch (e:Exception){
                            LogUtil.printStackTrace(e)
                        }


                        //종료 날짜 계산
                        //선택한 요일 가져온다
                        var selectDay = -1
                        // Only the last option decides the end date, read as a DAY_OF_WEEK value
                        // from 1 to 7.
                        val days = repeatOptions[repeatOptions.size - 1]
                        selectDay = days.trim { it <= ' ' }.toInt()

                        if (selectDay > 0) {
                            //날짜는 이번주 아니면 다음주로 설정한다.
                            if (calendar.get(Calendar.DAY_OF_WEEK) > selectDay)
                                // If today's weekday is already past the selected one, the first
                                // occurrence moves to next week. For example, if today is Thursday
                                // (5) and "4" (Wednesday) is selected, the first occurrence is
                                // next Wednesday, and a count of 3 adds two more weeks.
                                calendar.add(Calendar.WEEK_OF_MONTH, 1)

                            //해당 날짜의 요일 위치를 세팅한다
                            calendar.set(Calendar.DAY_OF_WEEK, selectDay)

                            //반복 횟수 만큼 반복을 더한다
                            calendar.add(Calendar.WEEK_OF_MONTH, repeatCount - 1)
                        }
                    }
                }else if (repeatType == 3) {
                    //월간 선택에서 날짜 선택시
                    var sbStr = StringBuilder()
                    // The same ", " join as the weekly case, but the numbers are shown as they
                    // are.
                    var idx = 0
                    for (op in repeatOptions) {
                        sbStr.append(op)

                        if (idx < repeatOptions.size - 1)
                            sbStr.append(", ")

                        idx++
                    }

                    text = context.getString(R.string.fassdk_todo_repeat_end_count_monthly_format, sbStr, repeatCount)

                    //종료 날짜 계산
                    //선택한 날짜 가져온다
                    var selectDay = -1
                    // The last option is read as a day of the month.
                    val days = repeatOptions[repeatOptions.size - 1]
                    selectDay = days.trim { it <= ' ' }.toInt()

                    if (selectDay > 0) {
                        //날짜는 이번달 아니면 다음달로 설정한다.
                        if (calendar.get(Calendar.DATE) > selectDay)
                            // If today is the 20th and the 15th is selected, the first occurrence
                            // is next month's 15th, and a count of 2 moves the end date one month
                            // further.
                            calendar.add(Calendar.MONTH, 1)

                        //해당 날짜를 세팅한다
                        calendar.set(Calendar.DATE, selectDay)

                        //반복 횟수 만큼 반복을 더한다
                        calendar.add(Calendar.MONTH, (repeatCount - 1))
                    }
                } else if (repeatType == 4) {
                    //매년 반복
                    if(repeatOptions.size == 3) {
                        //년 변경
                        calendar.set(
                            repeatOptions[0].toInt(),
                            repeatOptions[1].toInt() - 1,
                            repeatOptions[2].toInt()
                        )
                        // The options are year, 1-based month and day, and only their month and
                        // day are shown; the end year is the start year plus count - 1.
                        val dateStr = TodoCalendarHelper.getDatePatternText(calendar.time, "Md")
                        text = context.getString(
                            R.string.fassdk_todo_repeat_end_count_yearly_format,
                            dateStr,
                            repeatCount
                        )
                        //년 반복(카운트 년만큼 더하기)
                        calendar.add(Calendar.YEAR, (repeatCount - 1))
                    }
                } else if (repeatType == 6) {
                    //매월 첫째주 화요일 같은..(등록 이후 한달 후 +1 같은 로직)
                    //데이터로는 . 종료날짜를 계산하기 쉬운 값으로 넘어옴(첫번째 주 선택값(1~5(마지막)), 요일 선택값(1~7))
                    val weekStr = repeatOptions[0].split(" ")
                    //안드로이드에서는 첫째주(1) ~ 다섯째주(5) 구조이다
                    val weekInMonth =
                        weekStr[0].trim { it <= ' ' }.toInt()    //첫째주~다섯째주 위치 1~5 값 설정
                    // options[0] holds the week of the month and the weekday separated by a space,
                    // so "2 3" means the second week and Tuesday.
                    val dayOfWeek =
                        weekStr[1].trim { it <= ' ' }.toInt()    // 해당 일(일요일(1)~토요일(7))

                    //해당 위치값을 선택한다(주/요일 선택) - 그러면 해당 주/요일 위치에 있는 날짜가 선택이됨 어차피 더하기 빼기로 계산하기 때문에 이날짜 기준으로 계산하면 된다.
                    calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekInMonth)
                    // Setting both fields moves the calendar to that weekday occurrence in the
                    // current month, for example the second Tuesday.
                    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)

                    //해당 문자선택 및 변경하기 위해 위에서 가져온 값으로 설정
                    var weekInMonthText = when (weekInMonth) {
                        // Values outside 1 to 5 fall through to the "last" wording.
                        1 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_1)
                        2 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_2)
                        3 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_3)
                        4 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_4)
                        5 -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_5)
                        else -> context.getString(R.string.fassdk_todo_repeat_day_of_week_in_month_last)
                    }

                    //문구 표시(요일 변경)
                    weekInMonthText = "$weekInMonthText ${
                        calendar.getDisplayName(
                            Calendar.DAY_OF_WEEK,
                            Calendar.LONG,
                            Locale.getDefault()
                        )
                    }"

                    // The weekday name comes from the calendar after it was positioned, in the
                    // long form for the default locale.
                    text = context.getString(
                        R.string.fassdk_todo_repeat_end_count_monthly_format2,
                        weekInMonthText,
                        repeatCount
                    )

                    //반복 횟수만큼 +달 해줌(카운트 - 1을 해줘야 최초 포함하여 날짜가 나온다)
                    calendar.add(Calendar.MONTH, (repeatCount - 1))

                    //결과된 날짜를 보기 위해 월을 변경했기 때문에 다시 첫째주(1) ~ 다섯째주(5) 구조
                    //원래 선택값으로 선택설정을 다시 해줌
                    calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekInMonth)
                    // Adding months keeps the day of the month, so the week and weekday are
                    // applied again to land on the nth weekday of the target month. For example, a
                    // count of 3 gives the second Tuesday two months from now.
                    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                } else if (repeatType == 7){
                    //매월 말일로 선택

                    //반복 횟수만큼 월 증가
                    text = context.getString(R.string.fassdk_todo_repeat_end_count_monthly_format3, repeatCount)
                    // The months are added before the month length is read, so the result follows
                    // 28 to 31 day months. For example, a count of 1 gives the last day of this
                    // month.
                    calendar.add(Calendar.MONTH, repeatCount - 1)
                    //해당 월의 최대값을 얻어온다
                    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    calendar.set(Calendar.DAY_OF_MONTH, maxDay)
                }
            } catch (e: Exception) {
                // A parse failure is only logged; if no text was assigned yet, the lower block
                // leaves the views and date fields unchanged.
                LogUtil.printStackTrace(e)
            }
        }else{
            // The date fields keep their old values here, but confirm ignores them because the
            // count is not positive.
            binding.tvCountInfo.visibility = View.GONE
            binding.tvDateInfo.visibility = View.GONE
        }

        //날짜정보 표시
        if(!text.isNullOrEmpty()) {
            // Both lines are shown only when a branch produced text, so an unhandled repeatType
            // leaves the views as they were.
            binding.tvCountInfo.visibility = View.VISIBLE
            binding.tvDateInfo.visibility = View.VISIBLE
            binding.tvCountInfo.text = text

            //날짜 정보 계산(오늘날짜 + 카운트 수 만큼)
            year = calendar.get(Calendar.YEAR)
            // This stays zero-based; it is passed to the listener as is.
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DATE)

            val datePatternText = TodoCalendarHelper.getDatePatternText(calendar.time, "yyyyMd")
            val infoText = context.getString(R.string.fassdk_todo_repeat_end_count_dialog_date, datePatternText)
            binding.tvDateInfo.text = infoText
        }
    }

    /**
     * Passing null stops results from being delivered.
     */
    fun setOnRepeatEndOptionListener(listener: OnRepeatEndOptionListener?) {
        repeatEndOptionListener = listener
    }
}
