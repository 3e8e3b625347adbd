package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDialogViewRepeatEndBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogActionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatEndOptionListener
import java.util.Calendar

/**
 * 반복 종료 옵션 다이얼로그
 */
class TodoRepeatEndDialog(
    context: Context,
    cycleOption: Int,
    repeatOptions: ArrayList<String>,
    repeatCount: Int,
    repeatDate: Long
) : TodoBaseDialog(context) {

    private var repeatEndListener: OnRepeatEndOptionListener? = null
    /**
     * The three option values double as child indexes of the radio group, so its buttons must stay
     * ordered none, count, date.
     */
    private var noneOption = 0
    private val countOption = 1
    private val dateOption = 2
    private var selectedOption = noneOption

    init {
        val binding = TodoDialogViewRepeatEndBinding.inflate(mThemeLayoutInflater, null, false)

        // A positive count wins over a date: repeatCount 3 with a stored repeatDate still
        // preselects the count option.
        if (repeatCount > 0) {
            selectedOption = countOption
        } else if (repeatDate > 0) {
            selectedOption = dateOption
        }

        (binding.radioGroupRepeat.getChildAt(selectedOption) as RadioButton).isChecked = true
        binding.radioGroupRepeat.setOnCheckedChangeListener { group, checkedId -> onRepeatTypeChecked(group, checkedId) }

        setContentView(binding.root)

        setDialogView(
            true,
            null,
            context.getString(R.string.fassdk_todo_dialog_btn_text_next),
            { view -> onNextClicked(context, cycleOption, repeatOptions, repeatCount, repeatDate, view) },
            false
        )
    }

    /**
     * 반복 종료 옵션 선택 처리
     *
     * @param group
     * @param checkedId
     */
    private fun onRepeatTypeChecked(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_end_none) {
            selectedOption = noneOption
        } else if (checkedId == R.id.rb_end_count) {
            selectedOption = countOption
        } else if (checkedId == R.id.rb_end_date) {
            selectedOption = dateOption
        }
    }

    /**
     * 다음 버튼 클릭
     *
     * @param context
     * @param cycleOption
     * @param repeatOptions
     * @param repeatCount
     * @param repeatDate
     * @param view
     */
    private fun onNextClicked(
        context: Context,
        cycleOption: Int,
        repeatOptions: ArrayList<String>,
        repeatCount: Int,
        repeatDate: Long,
        view: View
    ) {
        if (selectedOption == noneOption) {
            // The no-end choice is reported as zeros in all four positions.
            repeatEndListener?.onResult(0, 0, 0, 0)
            dismiss()
        } else if (selectedOption == countOption) {
            val dr = TodoRepeatCountDialog(context, cycleOption, repeatOptions, repeatCount)
            // The listener is handed on, so the count dialog reports to the same receiver after
            // this dialog is gone.
            repeatEndListener?.let { dr.setOnRepeatEndOptionListener(it) }
            dr.show()

            dismiss()
        } else if (selectedOption == dateOption) {
            val cal = Calendar.getInstance();
            // With no stored end date the picker opens on today, otherwise on the stored date.
            if (repeatDate > 0) {
                cal.timeInMillis = repeatDate
            }
            val dr = TodoCalendarDialog(context, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), dateOption)
            dr.setOnDialogActionListener(object : OnDialogActionListener
            {
                override fun onConfirm(year: Int, month: Int, day: Int)
                {
                    // The first argument is 0 here, and the calendar dialog's year, month and day
                    // are passed through unchanged.
                    repeatEndListener?.onResult(0, year, month, day)

                    dismiss()

                }

                // Cancelling the calendar leaves this dialog showing, so the user can pick another
                // option.
                override fun onCancel() {

                }

            })
            dr.show()

        }
    }

    /**
     * 결과 전달용 리스너 설정
     *
     * @param listener
     */
    fun setOnRepeatEndOptionListener(listener: OnRepeatEndOptionListener?) {
        repeatEndListener = listener
    }
}
