/*
 * Builds a monthly repeat picker in one of two modes chosen by type and reports the selection to
 * an OnRepeatMonthlySelectListener as a list of strings. Mode 0 fills the content frame with a
 * seven-column grid of day cells numbered 1 to 31, whose selected flags the user toggles. Mode 1
 * fills it with two wheel pickers, one for the week of the month and one for the weekday. The
 * confirm handler reads the result back from whichever view was built, so the content frame must
 * hold only that view. Any other type leaves the frame empty, and confirm just closes the dialog.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.view.children
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoDialogViewSelectDateBinding
import com.lantatix.fineadscreensdk.databinding.SelectDayOfWeekBinding
import com.lantatix.fineadscreensdk.databinding.TodoListRowDayBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.DayOfWeekAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.adapter.DayOfWeekInMonthAdapter
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatMonthlySelectListener
import com.lantatix.util.GraphicsUtil
import java.util.Calendar

/**
 * 일자 선택을 위한 다이얼로그
 */
class TodoSelectDateDialog (
    context: Context,
    type: Int,
    private val optionValue: ArrayList<String>,
) :TodoBaseDialog(context)
{

    companion object {
        /**
         * Passed in as type; it decides both the content built in init and how confirm reads the
         * result.
         */
        const val TYPE_MONTHLY_SELECT_DAY = 0             // 매월 특정일
        const val TYPE_MONTHLY_SELECT_DAY_OF_WEEK = 1     // 매월 특정 요일 (2번째주 일요일 등)
    }

    val binding: TodoDialogViewSelectDateBinding = TodoDialogViewSelectDateBinding.inflate(mThemeLayoutInflater)
    var mListener: OnRepeatMonthlySelectListener? = null
    /**
     * These three are set only in mode 1, which is why confirm checks that they are initialized
     * before use.
     */
    lateinit var dayOfWeekBinding: SelectDayOfWeekBinding
    lateinit var mDayOfWeekWheelAdapter: DayOfWeekAdapter
    lateinit var mDayOfWeekInMonthWheelAdapter: DayOfWeekInMonthAdapter


    init
    {

        // set dialog layout
        setContentView(binding.root)

        setDialogView(
            true,
            null,
            context.getString(R.string.fassdk_todo_dialog_btn_text_confirm),
            {view -> onConfirmClicked(type, view)}, false
        )

        // Clearing first keeps the built view at index 0, which the grid branch of confirm relies
        // on.
        binding.flContent.removeAllViews()

        when(type)
        {
            TYPE_MONTHLY_SELECT_DAY ->
            {
                addDayGrid()
            }
            TYPE_MONTHLY_SELECT_DAY_OF_WEEK ->
            {
                addDayOfWeekPickers()
            }

        }

    }


    /**
     * 확인 버튼을 클릭 시 처리
     *
     * @param type
     * @param view
     */
    private fun onConfirmClicked(type: Int, view: View)
    {

        val result = ArrayList<String>()

        when(type)
        {
            TYPE_MONTHLY_SELECT_DAY ->
            {
                // Cells are visited in grid order, so the result lists day numbers in ascending
                // order: selecting 15 and then 3 yields ["3", "15"].
                val gridLayout = binding.flContent.getChildAt(0) as GridLayout
                for (childView in gridLayout.children) {
                    if (childView.isSelected) {
                        result.add((childView as TextView).text.toString())
                    }
                }

            }

            TYPE_MONTHLY_SELECT_DAY_OF_WEEK ->
            {
                if (::dayOfWeekBinding.isInitialized) {
                    if (::mDayOfWeekInMonthWheelAdapter.isInitialized) {
                        // The result holds the week-of-month entry first, as its adapter position
                        // plus one, then the weekday entry as its raw adapter position. Positions
                        // 1 and 3 would give ["2", "3"].
                        result.add((mDayOfWeekInMonthWheelAdapter.getPosition(dayOfWeekBinding.wpDayOfWeekInMonth.currentItem) + 1).toString())
                    }
                    if (::mDayOfWeekWheelAdapter.isInitialized) {
                        result.add((mDayOfWeekWheelAdapter.getPosition(dayOfWeekBinding.wpDayOfWeek.currentItem)).toString())
                    }
                }
            }

        }

        // An empty result, such as a grid with every cell deselected, skips the listener but still
        // closes the dialog.
        if (result.isNotEmpty()) {
            mListener?.onResult(result)
        }
        dismiss()

    }

    /**
     * 일자 선택을 위한 UI가 포함된 GridLayout 생성
     */
    private fun addDayGrid() {
        val dayGrid = GridLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT).apply {
                marginStart = GraphicsUtil.dpToPixel(context,16.0)
                marginEnd = GraphicsUtil.dpToPixel(context,16.0)
                topMargin = GraphicsUtil.dpToPixel(context,20.0)
                bottomMargin = GraphicsUtil.dpToPixel(context,26.0)
                gravity = Gravity.CENTER
            }
            // With seven columns, the 31 cells fill four full rows plus three cells of a fifth.
            columnCount = 7
            useDefaultMargins = true
        }

        // create day textView
        for (i in 1..31) {
            val dayBinding = TodoListRowDayBinding.inflate(mThemeLayoutInflater, dayGrid, false)

            GraphicsUtil.setTypepace(dayBinding.root)


            dayBinding.root.apply {
                text = i.toString()

                // Preselects each cell whose text equals an entry of optionValue. Entries matching
                // no day number have no effect, and mode 1 ignores optionValue entirely.
                for (option in optionValue) {
                    if (text == option) {
                        isSelected = true
                    }
                }

                // A tap only flips the cell's selected state; nothing is read until confirm.
                setOnClickListener { view ->
                    toggleDaySelected(view)
                }

                dayGrid.addView(this)
            }
        }

        binding.flContent.addView(dayGrid)
    }

    /**
     * 일자 선택시 처리(매월 특정일 선택 시)
     *
     * @param v
     */
    private fun toggleDaySelected(v: View) {
        v.isSelected = !v.isSelected
    }

    /**
     * 요일 선택을 위한 UI 생성
     *
     */
    private fun addDayOfWeekPickers()
    {
        // Starting positions come from today. One is the week-of-month count minus one and the
        // other is the day of the week, each mapped through its picker's getValue.
        val calendar = Calendar.getInstance()

        dayOfWeekBinding = SelectDayOfWeekBinding.inflate(mThemeLayoutInflater)
        mDayOfWeekInMonthWheelAdapter = DayOfWeekInMonthAdapter(context)
        mDayOfWeekWheelAdapter = DayOfWeekAdapter();
        dayOfWeekBinding.apply {
            wpDayOfWeekInMonth.apply {
                setAdapter(mDayOfWeekInMonthWheelAdapter)
                setTypeface(mCustomTypeface)
            }

            wpDayOfWeek.apply{
                setAdapter(mDayOfWeekWheelAdapter)
                setTypeface(mCustomTypeface)
            }

            wpDayOfWeekInMonth.value = (
                wpDayOfWeekInMonth.getValue(
                    calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) - 1
                )
            )

            wpDayOfWeek.value = (
                wpDayOfWeek.getValue(
                    calendar.get(Calendar.DAY_OF_WEEK)
                )
            )

        }

        // The pickers' root becomes the frame's only child, the same slot the grid uses in mode 0.
        binding.flContent.addView(dayOfWeekBinding.root)
    }

    /**
     * 결과 전달용 리스너 설정
     *
     * @param listener
     */
    fun setOnRepeatMonthlySelectListener(listener: OnRepeatMonthlySelectListener) {
        mListener = listener
    }

}
