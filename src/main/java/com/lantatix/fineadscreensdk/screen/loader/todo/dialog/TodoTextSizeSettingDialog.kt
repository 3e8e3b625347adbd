/*
 * Lets the user pick one of four to-do text sizes (14, 16, 18 or 20) and save it to the to-do
 * settings store. The stored value is read once when the dialog is built, and it preselects the
 * matching radio option. The current choice lives in one mutable int box that every radio handler
 * and the save handler share. Nothing is written until save is clicked. Save then writes the
 * setting, shows a toast, logs an analytics label, notifies the confirm listener and dismisses the
 * dialog.
 */
package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.content.ContentValues
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.TodoTextSizeDialogBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.interfaces.OnDialogConfirmListener
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil
import kotlin.jvm.internal.Ref

/**
 * 텍스트 사이즈 설정 다이얼로그
 */
class TodoTextSizeSettingDialog(context: Context) : TodoBaseDialog(context) {
    private var dialogConfirmListener: OnDialogConfirmListener? = null

    init {
        val binding = TodoTextSizeDialogBinding.inflate(mThemeLayoutInflater, null, false)
        val textSize = Ref.IntRef()
        // A missing "textSize" setting falls back to 16. For example, a stored 18 checks the third
        // option and starts the box at 18.
        textSize.element = mTodoDBManager.getSettingValue("textSize")?.toString()?.toInt() ?:16
        // A stored size other than 14/16/18/20 checks no option, and the box keeps that value.
        // Saving without picking then writes it back unchanged and logs no analytics label.
        when(textSize.element){
            14->{
                binding.radioTodoTextSizeOption1.isChecked = true
            }
            16->{
                binding.radioTodoTextSizeOption2.isChecked = true
            }
            18->{
                binding.radioTodoTextSizeOption3.isChecked = true
            }
            20->{
                binding.radioTodoTextSizeOption4.isChecked = true
            }
        }
        // All four handlers write into the same box, so the save lambda sees the last checked
        // option. Each handler acts only when isChecked is true, so the callback for the option
        // being unchecked never overwrites the new value.
        binding.radioTodoTextSizeOption1.setOnCheckedChangeListener { buttonView, isChecked -> onTextSizeOption1Checked(textSize,buttonView,
            isChecked
        ) }
        binding.radioTodoTextSizeOption2.setOnCheckedChangeListener { buttonView, isChecked -> onTextSizeOption2Checked(textSize,buttonView, isChecked) }
        binding.radioTodoTextSizeOption3.setOnCheckedChangeListener { buttonView, isChecked -> onTextSizeOption3Checked(textSize,buttonView, isChecked) }
        binding.radioTodoTextSizeOption4.setOnCheckedChangeListener { buttonView, isChecked -> onTextSizeOption4Checked(textSize,buttonView, isChecked) }

        setContentView(binding.root)
        // The save button's click is routed to onSaveClick with the shared box, so the saved value
        // is whatever the radio handlers last set.
        setDialogView(true, null, this.context.getString(R.string.fassdk_todo_dialog_btn_text_save), { v -> onSaveClick(textSize,this@TodoTextSizeSettingDialog,v) }, false)
    }

    //region Event Listener
    /**
     * 소 버튼 선택 이벤트
     */
    private fun onTextSizeOption1Checked(
        textSize: Ref.IntRef,
        v: CompoundButton,isChecked: Boolean
    ) {
        // "Small" maps to 14. The other handlers map to 16, 18 and 20 in order.
        if (isChecked) textSize.element = 14
    }

    /**
     * 중 버튼 선택 이벤트
     */
    private fun onTextSizeOption2Checked(
        textSize: Ref.IntRef,
        v: CompoundButton,isChecked: Boolean
    ){
        if (isChecked) textSize.element = 16
    }

    /**
     * 대 버튼 선택 이벤트
     */
    private fun onTextSizeOption3Checked(
        textSize: Ref.IntRef,
        v: CompoundButton,isChecked: Boolean
    ) {
        if (isChecked) textSize.element = 18
    }

    /**
     * 특대 버튼 선택 이벤트
     */
    private fun onTextSizeOption4Checked(
        textSize: Ref.IntRef,
        v: CompoundButton,isChecked: Boolean
    ) {
        if (isChecked) textSize.element = 20
    }

    /**
     * 설정 저장 버튼 이벤트
     */
    private fun onSaveClick(
        textSize: Ref.IntRef,
        dialog: TodoTextSizeSettingDialog,
        v: View
    ){
        // The setting is persisted first, so a failure in analytics below cannot lose the user's
        // choice.
        val contentValues = ContentValues()
        contentValues.put("textSize", textSize.element)
        dialog.mTodoDBManager.updateSetting(contentValues)
        Toast.makeText(dialog.context, R.string.fassdk_todo_setting_toast_msg, Toast.LENGTH_SHORT).show()

        // Each size is logged under a fixed label: 14 is "small", 16 "usually", 18 "big" and 20
        // "veryBig". Exceptions are caught and logged so the listener call and dismiss still run.
        try {
            when(textSize.element){
                14 -> FirebaseAnalyticsHelper.getInstance(dialog.context).writeLog("SETTING_TEXT_SIZE", "small")
                16 -> FirebaseAnalyticsHelper.getInstance(dialog.context).writeLog("SETTING_TEXT_SIZE", "usually")
                18 -> FirebaseAnalyticsHelper.getInstance(dialog.context).writeLog("SETTING_TEXT_SIZE", "big")
                20 -> FirebaseAnalyticsHelper.getInstance(dialog.context).writeLog("SETTING_TEXT_SIZE", "veryBig")
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }

        // The listener is called only after the database update, so it can reread the new size.
        // When no listener is set, the dialog just closes.
        dialogConfirmListener?.onConfirm()
        dismiss()
    }
    //endregion
    /**
     * 다이얼로그 confirm 이벤트 설정
     */
    fun setOnDialogConfirmListener(listener: OnDialogConfirmListener?) {
        // Passing null removes the listener, and save then only persists and closes.
        dialogConfirmListener = listener
    }
}
