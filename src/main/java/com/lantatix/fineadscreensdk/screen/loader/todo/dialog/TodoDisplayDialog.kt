package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener as OnButtonClickListener
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDisplayDialogBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.TodoDetailItem
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogButtonClickListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.util.ThemeColorManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * When data is null, the init block sets no text, listeners or buttons and only installs the
 * inflated layout; trashMode picks restore and delete actions over complete.
 */
class TodoDisplayDialog(context: Context, private var data: TodoDetailItem?, private var trashMode: Boolean) :
    TodoBaseDialog(context) {
    /**
     * Stays null until setOnDialogButtonClickListener is called, so each handler checks it before
     * calling.
     */
    private var listener: OnDialogButtonClickListener? = null

    init {
        // Inflated with the base dialog's themed inflater, so the views pick up the current light
        // or dark theme.
        val binding = TodoDisplayDialogBinding.inflate(mThemeLayoutInflater)

        //값 설정
        data?.let {
            val type = it.viewType
            if (it.ddayDate.isNullOrEmpty()) {
                if (!it.specifyDate.isNullOrEmpty()) {
                    binding.tvBadge.text = TodoCalendarHelper.getTodoTagText(context, it)
                } else if (it.repeatCycle != 0) {
                    //반복
                    try {
                        // A failure loading the repeat icon is only logged, and the tag text below
                        // is still set.
                        binding.tvBadge.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.fassdk_todo_repeat), null, null, null)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                    binding.tvBadge.text = TodoCalendarHelper.getTodoTagText(context, it)

                    // The end row appears only when an end date exists; a repeat count with no end
                    // date is never shown.
                    if (it.repeatEndDate > 0) {
                        try {
                            binding.llRepeatEndOption.visibility = View.VISIBLE
                            val endDate = Calendar.getInstance()
                            endDate.setTimeInMillis(it.repeatEndDate)
                            //해당년도인경우 월일만, 년도가 다른경우 연월일
                            val today = Calendar.getInstance()
                            // The year is left out when the end date falls in the current year,
                            // giving "MM.dd", and included as "yy.MM.dd" otherwise.
                            val pattern: String = if (today.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) "MM.dd" else "yy.MM.dd"
                            val strDate: String = context.getString(R.string.fassdk_todo_repeat_end_date_format, TodoCalendarHelper.getDatePatternText(endDate.getTime(), pattern))
                            // With a count set, the row reads as the count text followed by the
                            // end date in parentheses.
                            if (it.repeatEndCount > 0) {
                                //반복횟수가 설정된 경우
                                binding.tvRepeatEndOption.text = context.getString(R.string.fassdk_todo_repeat_end_count_str, it.repeatEndCount)
                                //날짜를 적정 정보로 표시
                                binding.tvRepeatEndOption.append(" ($strDate)")
                            } else {
                                binding.tvRepeatEndOption.text = strDate
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    }
                } else {
                    binding.tvBadge.text = context.getString(R.string.fassdk_todo_badge_text_todo)
                }
            } else {
                //디데이
                var strDday = ""
                //디데이인 경우 오늘 날짜 및 이벤트 날짜 일수 차이 계산하여 기입
                val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // Formatting and reparsing today strips the time of day, so both dates sit at
                // midnight and differ by whole days.
                val todayDate: Date? = sdf.parse(sdf.format(Calendar.getInstance().time))
                val mainDate: Date? = sdf.parse(it.ddayDate)
                if (todayDate != null && mainDate != null) {
                    val diffSec: Long = (mainDate.time - todayDate.time) / 1000
                    // Rounded to the nearest whole day. An event three days ahead gives 259200 seconds,
                    // which is 3 days.
                    val diffDays: Long = Math.round(diffSec / (24.0 * 60 * 60))

                    // The sign is built into the badge: 3 days ahead gives "-3", the same day
                    // gives "-Day", and 2 days past gives "+2".
                    strDday = if (diffDays > 0) { //n일 남은경우
                        context.getString(R.string.fassdk_todo_badge_text_dday, "-" + diffDays)
                    } else if (diffDays == 0L) { //오늘
                        context.getString(R.string.fassdk_todo_badge_text_dday, "-Day")
                    } else { //n일 지난경우
                        context.getString(R.string.fassdk_todo_badge_text_dday, "+" + abs(diffDays))
                    }

                    binding.tvBadge.text = strDday
                }

                //디데이 하단자리에 디데이 날짜 표기
                binding.tvDdayDate.visibility = View.VISIBLE
                val strDdayDate: String = TodoCalendarHelper.getDatePatternText(mainDate, "yyMMdd")
                binding.tvDdayDate.text = strDdayDate
            }
            val themeColorManager = ThemeColorManager.getInstance(context)
            //종료된경우 컬러처리
            if (type == 4) {
                binding.tvBadge.setBackgroundColor(themeColorManager.getModeColor("fassdk_menu_bg_3", "_dark"))
                binding.tvDdayDate.visibility = View.VISIBLE
                binding.tvDdayDate.text = context.getString(R.string.fassdk_todo_badge_text_complete)
            } else {
                binding.tvBadge.setOnClickListener { vv: View? -> this.onBadgeClicked(vv) }
            }

            //텍스트 색깔 반영
            if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_white)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_white_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_pink)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_pink_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_orange)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_orange_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_yellow)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_yellow_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_green)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_green_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_blue)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_blue_light), it.textColor))
            } else if (it.textColor == ContextCompat.getColor(context, R.color.fassdk_todo_text_color_purple)) {
                binding.tvTitle.setTextColor(themeColorManager.getModeColor(ContextCompat.getColor(context, R.color.fassdk_todo_text_color_purple_light), it.textColor))
            }
            binding.tvTitle.text = it.title

            // Title and memo open editing only for items whose view type is not 4.
            if (type != 4) binding.tvTitle.setOnClickListener { vv: View? -> this.onTitleClicked(vv) }

            //메모가 있는경우에만 표시
            if (!TextUtils.isEmpty(it.memo)) {
                binding.tvMemo.text = it.memo
                if (type != 4) binding.tvMemo.setOnClickListener { vv: View? -> this.onMemoClicked(vv) }
            } else {
                // An empty or null memo hides the memo view entirely.
                binding.tvMemo.visibility = View.GONE
            }

            try {
                //알림이 설정되어있는 경우에만 표시
                if (!it.notifyTime.isNullOrEmpty()) {
                    binding.llNotifyTime.visibility = View.VISIBLE
                    val calNotify = Calendar.getInstance()
                    // The value is read as "hour:minute", so "9:30" sets 9 and 30 on today's
                    // calendar. Input without a colon or with non-numbers throws, which is caught
                    // and logged. The row is already visible by then and keeps its layout text.
                    val timeArr = it.notifyTime.split(":")
                    calNotify.set(Calendar.HOUR_OF_DAY, timeArr[0].toInt())
                    calNotify.set(Calendar.MINUTE, timeArr[1].toInt())
                    //시간표시 형식
                    var patternNotify = "HHmm"
                    // On a 12-hour device, the pattern adds the AM/PM marker and uses the 1–12
                    // hour.
                    if (!android.text.format.DateFormat.is24HourFormat(context)) patternNotify = "aahhmm"
                    binding.tvNotifyTime.text = TodoCalendarHelper.getDatePatternText(calNotify.time, patternNotify)
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }

            //수정버튼 표시여부 및 이벤트 설정
            if (trashMode || type == 4) {
                binding.ivEditBtn.visibility = View.GONE
            } else {
                binding.ivEditBtn.setOnClickListener { vv: View? -> this.onEditButtonClicked(vv) }
                if (isDarkTheme) {
                    //투명도 처리
                    binding.ivEditBtn.alpha = 0.5f
                }
            }
            //쓰레기지통인 경우 삭제버튼 제거
            if (trashMode) {
                binding.ivDeleteBtn.visibility = View.GONE
            } else {
                binding.ivDeleteBtn.setOnClickListener { vv: View? -> this.onDeleteButtonClicked(vv) }
                if (isDarkTheme) {
                    //투명도 처리
                    binding.ivDeleteBtn.alpha = 0.5f
                }
            }

            //버튼 텍스트 설정 및 액션 설정
            var leftText = context.getString(R.string.fassdk_todo_dialog_btn_text_close)
            // By default the dialog offers close and complete with the dialog check shown; trash
            // mode swaps in restore and delete and drops the check.
            var rightText = context.getString(R.string.fassdk_todo_dialog_btn_text_complete)
            var rightAction: OnButtonClickListener? = null
            var showDialogCheck = true
            if (trashMode) {
                //쓰레기지통에서 열기
                leftText = context.getString(R.string.fassdk_todo_trash_dialog_btn_restore)
                rightText = context.getString(R.string.fassdk_todo_trash_dialog_btn_delete)
                showDialogCheck = false
            }

            // Type 4 passes no listeners and no right text, even though leftText is still applied
            // below.
            if (type == 4) {
                // 종료된 경우 좌우 버튼 제거
                setDialogView(true, null, null, null, false)
            } else {
                if (trashMode) { //쓰레기지통에서 열기 경우 삭제버튼
                    // In trash mode the right button deletes permanently through
                    // onTrashDeleteClicked; otherwise it marks the item complete.
                    rightAction = OnButtonClickListener { vv: View? ->
                        this.onTrashDeleteClicked(
                            vv
                        )
                    }
                } else {
                    //우측버튼 완료체크
                    rightAction = OnButtonClickListener { vv: View? ->
                        this.onCompleteClicked(
                            vv
                        )
                    }
                }

                // The restore handler is passed only in trash mode, paired with the restore label
                // that becomes the negative button text.
                setDialogView(true,
                    if (trashMode) OnButtonClickListener { vv: View? -> this.onTrashRestoreClicked(vv) } else null,
                    rightText,
                    rightAction,
                    showDialogCheck)
            }
            // Runs in every branch, including view type 4, so the left label is always set from
            // leftText.
            setNegativeButtonText(leftText)
        }
        // Set even when data is null, so the dialog still shows the bare layout.
        setContentView(binding.getRoot())
    }

    /**
     * 휴지통에서 삭제 버튼 클릭시 이벤트
     */
    private fun onTrashDeleteClicked(view: View?) {
        // Reports deletion from the trash through the same onDelete callback as the normal delete
        // icon.
        if (null != listener) {
            listener!!.onDelete()
        }
        dismiss()
    }

    /**
     * completed button clicked
     */
    private fun onCompleteClicked(view: View?) {
        // Complete reports through onComplete, then the dialog closes.
        if (null != listener) {
            listener!!.onComplete()
        }
        dismiss()
    }

    /**
     * Badge click event
     */
    private fun onBadgeClicked(view: View?) {
        // Badge, title, memo and edit icon all report onEdited, so the listener cannot tell which
        // one was tapped.
        if (null != listener) {
            listener!!.onEdited()
        }
        dismiss()
    }

    /**
     * Title click event
     * 상단 할일 제목 클릭시 이벤트
     */
    private fun onTitleClicked(view: View?) {
        if (null != listener) {
            listener!!.onEdited()
        }
        dismiss()
    }

    /**
     * Memo click event
     * 메모 클릭시 이벤트
     */
    private fun onMemoClicked(view: View?) {
        if (null != listener) {
            listener!!.onEdited()
        }
        dismiss()
    }

    /**
     * Edit button click event
     * 수정버튼 클릭시 이벤트
     */
    private fun onEditButtonClicked(view: View?) {
        if (null != listener) {
            listener!!.onEdited()
        }
        dismiss()
    }

    /**
     * Delete button click event
     * 삭제버튼 클릭시 이벤트
     */
    private fun onDeleteButtonClicked(view: View?) {
        // The normal delete icon also reports onDelete, the same callback as the trash delete
        // button.
        if (null != listener) {
            listener!!.onDelete()
        }
        dismiss()
    }

    /**
     * 휴지통에서 열기 상태에서 복원 버튼 클릭시 이벤트
     * restore button click event
     */
    private fun onTrashRestoreClicked(view: View?) {
        // Restore reports through onComplete, the same callback as the complete button, so the
        // listener must tell the two apart from its own trash state.
        if (null != listener) {
            listener!!.onComplete()
        }
        dismiss()
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off, but clicks still dismiss
     * the dialog.
     */
    fun setOnDialogButtonClickListener(listener: OnDialogButtonClickListener?) {
        this.listener = listener
    }
}
