package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoRepeatDeleteBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnRepeatOptionListener
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.ralvarel.english.util.TNotificationManager
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 반복 일정 삭제 관련 다이얼로그
 */
class TodoRepeatDeleteDialog(context: Context, val primaryKey:Long, val activeTime:Long, val title:String) : TodoBaseDialog(context) {
    /**
     * Inflated at construction so that init can use it.
     */
    val binding:TodoRepeatDeleteBinding = TodoRepeatDeleteBinding.inflate(mThemeLayoutInflater)

    private var repeatOptionListener: OnRepeatOptionListener? = null
    var mRepeatDelete = 0  //0:오늘날짜만 삭제, 1:모두삭제

    /**
     * 생성자
     */
    init{
        setContentView(binding.root)

        // The button is labelled "next" from resources and routes clicks to onConfirmClick with
        // the constructor's context.
        setDialogView(true, null, context.getString(R.string.fassdk_todo_dialog_btn_text_next), {
                view-> onConfirmClick(context, view)
        }, false)

        //타이틀 문구 표시
        if(title.isNotEmpty()) {
            // The title is formatted only when it is not empty; otherwise the layout's own text
            // stays.
            val tvTitleText = context.getString(R.string.fassdk_todo_delete_dialog_title_text, title)
            binding.tvTitle.text = tvTitleText
        }

        //라디오 버튼 변경 리스너 설정
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked->
            if(isChecked){
                //오늘만 삭제
                if(buttonView.id == binding.radioDeleteToday.id){
                    mRepeatDelete = 0
                }else if(buttonView.id == binding.radioDeleteAll.id ){
                    //일정 모두 삭제
                    mRepeatDelete = 1
                }
            }
        }
        // One listener serves both buttons and reacts only to the button becoming checked, so
        // mRepeatDelete follows the latest selection.
        binding.radioDeleteToday.setOnCheckedChangeListener(listener)
        binding.radioDeleteAll.setOnCheckedChangeListener(listener)

        //오늘날짜가 체크 되었는지 여부를 표시(디비에서 확인)
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Checks the repeat against a calendar for the current moment.
        val isTodayCheck = TodoDatabase.getInstance(context).checkRepeatComplete(primaryKey, calendar)

        if(isTodayCheck){
            //날짜가 넘어온 경우 - 이번달 오늘날짜만 삭제 기능과 전체삭제 기능을 추가해준다
            if(activeTime > 0){
                //날짜 보여구기
                val dateStr = TodoCalendarHelper.getDatePatternText(Date(activeTime), "yy.MM.dd")
                val text = context.getString(R.string.fassdk_todo_repeat_delete_date, dateStr)
                // The one-date option is labelled with activeTime formatted as "yy.MM.dd".
                binding.radioDeleteToday.text = text

                binding.radioDeleteToday.isChecked = true
            }else{
                //보여주는 날짜가 없는 경우 - 오늘날짜가 체크되었기 때문에 전체삭제기능만 추가
                binding.radioDeleteToday.visibility = View.GONE
                // Without a date to show, only delete-all remains, and mRepeatDelete is set to
                // match.
                binding.radioDeleteAll.isChecked = true
                mRepeatDelete = 1
            }
        }else{
            // When today is not checked, the one-date option is preselected.
            binding.radioDeleteToday.isChecked = true
        }
    }

    /**
     * 버튼 터치시
     */
    private fun onConfirmClick(context: Context, view: View){
        //db instance
        val todoDatabase = TodoDatabase.getInstance(context)

        //삭제
        when(mRepeatDelete){
            //오늘만 삭제
            0->{
                //날짜가 전달된 경우
                if(activeTime > 0) {
                    // The toast appears only when deleteRepeatTodo returns true; 0 is passed in
                    // place of a date when none was given.
                    if (todoDatabase.deleteRepeatTodo(primaryKey, activeTime))
                        Toast.makeText(context, R.string.fassdk_todo_toast_text6, Toast.LENGTH_SHORT).show()
                }else{
                    if (todoDatabase.deleteRepeatTodo(primaryKey, 0))
                        Toast.makeText(context, R.string.fassdk_todo_toast_text6, Toast.LENGTH_SHORT).show()
                }
            }
            //전체 삭제
            1->{
                // The delete-all toast is shown without checking any result from deleteToDo.
                todoDatabase.deleteToDo(primaryKey)
                Toast.makeText(context, R.string.fassdk_todo_toast_text7, Toast.LENGTH_SHORT).show()
            }
        }

        //통지바 갱신
        TNotificationManager.updateNotification(context)

        // The listener gets the same fixed arguments whichever deletion ran.
        repeatOptionListener?.onResult(true, 5, null, 0, 0)

        dismiss()
    }

    /**
     * Must be called before confirm for the result to be reported.
     */
    fun setOnRepeatOptionListener(listener: OnRepeatOptionListener) {
        repeatOptionListener = listener
    }
}
