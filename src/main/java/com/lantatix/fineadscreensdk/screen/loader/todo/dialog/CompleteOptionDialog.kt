package com.lantatix.fineadscreensdk.screen.loader.todo.dialog

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.PermCheckListener
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.CompleteOptionBinding
import com.lantatix.fineadscreensdk.databinding.FassdkTodoDialogSelectSpinnerRowBinding
import com.lantatix.fineadscreensdk.databinding.SelectSpinnerDropdownRowBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.data.AccountInfo
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoDatabase
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil

/**
 * 일정완료 옵션 설정 다이얼로그
 */
class CompleteOptionDialog(context: Context) : TodoBaseDialog(context) {
    private val binding = CompleteOptionBinding.inflate(mThemeLayoutInflater)

    /**
     * 입력값
     */
    private var saveEnabled = false
    /**
     * Null until initContent runs; it is also the backing list of the spinner adapter, so spinner
     * positions index into it.
     */
    private var accountList: MutableList<AccountInfo>? = null
    /**
     * Starts at 0, so the first account is used when no stored id matches.
     */
    private var selectedAccountIndex = 0
    /**
     * Set once in initContent when no accounts were found, and never reset; while it is true the
     * switch cannot stay on.
     */
    private var hasNoCalendarAccount = false

    init {
        setContentView(binding.root)
        setDialogView(
            showNegative = true, negativeListener = null,
            positiveText = context.getString(R.string.fassdk_todo_dialog_btn_text_confirm),
            positiveListener = { view: View -> onSaveClick(context, view) },
            showIcon = false
        )

        // Content is only built after the permission is granted, because reading calendar accounts
        // needs it; on denial the dialog is dismissed without saving anything.
        PermissionChecker(context).doCheck("GROUP_TODO_PERMISSION", object : PermCheckListener{
            override fun onPermissionGranted() {
                initContent()
            }
            override fun onPermissionDenied(perm: Boolean) {
                dismiss()
            }
        })
    }

    /**
     * 저장버튼 클릭
     */
    private fun onSaveClick(context: Context, v: View) {
        // The position is read at click time so the saved account matches what the spinner
        // currently shows, not the value chosen in initContent.
        selectedAccountIndex = binding.spinnerAccountSelect.selectedItemPosition
        val contentValue = ContentValues()
        contentValue.put("isCompletedTodoSave", saveEnabled)
        // An account id is stored only when saving is on and accounts exist; every other case
        // stores 0. Example: saveEnabled true with accounts at spinner position 1 stores
        // accountList[1]'s id and accountName.
        if (saveEnabled && !hasNoCalendarAccount) {
            if (accountList.isNullOrEmpty()) {
                contentValue.put("completedTodoSaveId", 0)
            } else {
                contentValue.put(
                    "completedTodoSaveId",
                    accountList!![selectedAccountIndex].id
                )
                contentValue.put(
                    "completedTodoSaveAccount",
                    accountList!![selectedAccountIndex].accountName
                )
            }
        } else {
            contentValue.put("completedTodoSaveId", 0)
        }
        // The settings are written before the listener is called, so anything the listener reads
        // already sees the new values.
        mTodoDBManager.updateSetting(contentValue)
        mOnDialogActionListener?.onConfirm(0, 0, 0)
        //Firebase 로그
        try {
            FirebaseAnalyticsHelper.getInstance(context)
                .writeLog(if (saveEnabled) "SETTING_CALENDAR_SAVE_ON" else "SETTING_CALENDAR_SAVE_OFF")
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        dismiss()
    }

    /**
     * 일정 저장 설정 체크 변경
     */
    private fun onSaveCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        saveEnabled = isChecked
        // With no calendar account, turning the switch on is undone at once and a warning toast is
        // shown. Setting isChecked back to false calls this handler again with false, which only
        // refreshes the views.
        if (isChecked && hasNoCalendarAccount) {
            saveEnabled = false
            buttonView.isChecked = false
            Toast.makeText(
                context,
                R.string.fassdk_todo_calendar_warning_text1,
                Toast.LENGTH_SHORT
            ).show()
        }
        updateSaveViews()
    }

    /**
     * 화면 표시
     */
    @SuppressLint("MissingPermission")
    fun initContent() {
        // When the lookup finds no accounts, the save flag is cleared in storage right away, even
        // if the user then cancels.
        accountList = TodoCalendarHelper.getCalendarAccountData(context)
        if (accountList.isNullOrEmpty()) {
            val contentValue = ContentValues()
            contentValue.put("isCompletedTodoSave", 0)
            mTodoDBManager.updateSetting(contentValue)
            hasNoCalendarAccount = true
        }

        //완료된 일정 저장여부를 설정 값에서 가져옴
        saveEnabled =
            TodoDatabase.getInstance(context).getSettingValue("isCompletedTodoSave").toString().toInt() != 0
        // The listener is registered before updateSaveViews sets the switch, so the first sync
        // also goes through onSaveCheckedChanged whenever it changes the switch's state.
        binding.switchCompleteSave.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onSaveCheckedChanged(
                buttonView,
                isChecked
            )
        }
        // With no accounts, the spinner is hidden and never gets an adapter.
        if (hasNoCalendarAccount) {
            saveEnabled = false
            updateSaveViews()
            return
        }
        updateSaveViews()
        if (accountList.isNullOrEmpty()) return
        // 항목이 3개를 넘으면 드롭다운 팝업 높이를 제한함
        try {
            // The popup height can only be set through Spinner's private mPopup field, which is
            // read by reflection. If the field is missing, inaccessible or of another type, the
            // error is swallowed and the popup keeps its default height.
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true
            val popupWindow = popup[binding.spinnerAccountSelect] as ListPopupWindow
            val limitHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, context.resources.displayMetrics).toInt()
            // Example: 4 accounts get a popup capped at 240dp, converted to pixels with the
            // display density; 3 or fewer keep the default height.
            if (accountList!!.size > 3) {
                popupWindow.height = limitHeight
            }
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassCastException) {
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }
        // Finds the index of the stored account id. When no account matches, for example because
        // the stored id is 0, selectedAccountIndex keeps its current value.
        val id: Long = mTodoDBManager.getSettingValue("completedTodoSaveId").toString().toLong()
        for (i in accountList!!.indices) {
            val ai = accountList!![i]
            if (ai.id == id) {
                selectedAccountIndex = i
                break
            }
        }
        // Moves the dropdown 66dp down, converted to pixels, from its default position under the
        // spinner.
        binding.spinnerAccountSelect.dropDownVerticalOffset =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66f, context.resources.displayMetrics)
                .toInt()
        val adapter = AccountSpinnerAdapter()
        adapter.addAll(accountList!!)
        binding.spinnerAccountSelect.adapter = adapter
        // Selection is set after the adapter is attached, because setSelection needs the items to
        // be present.
        binding.spinnerAccountSelect.setSelection(selectedAccountIndex)
    }

    /**
     * 일정 저장설정변경에 따른 표시 변경
     */
    fun updateSaveViews() {
        // Saving on shows and enables the account spinner; saving off hides it with GONE, so it
        // takes no space in the layout.
        binding.switchCompleteSave.isChecked = saveEnabled
        if (saveEnabled) {
            binding.spinnerAccountSelect.isEnabled = true
            binding.spinnerAccountSelect.visibility = View.VISIBLE
        } else {
            binding.spinnerAccountSelect.isEnabled = false
            binding.spinnerAccountSelect.visibility = View.GONE
        }
    }
    
    /**
     * 계정 선택을 위한 드롭다운 어댑터 
     */
    inner class AccountSpinnerAdapter : ArrayAdapter<AccountInfo?>(
        this@CompleteOptionDialog.context,
        R.layout.fassdk_todo_dialog_select_spinner_row
    ) {
        /**
         * Whatever resource a caller passes, the dropdown row layout is set instead.
         */
        override fun setDropDownViewResource(@LayoutRes resource: Int) {
            super.setDropDownViewResource(R.layout.fassdk_todo_dialog_select_spinner_dropdown_row)
        }

        /**
         * A new row is inflated on every call and convertView is not reused. The label is the
         * calendar name when one exists, otherwise the account name; if the label equals the
         * account name, a default string replaces it. Example: a calendar whose name equals its
         * accountName shows the default text above the account name.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = SelectSpinnerDropdownRowBinding.inflate(mThemeLayoutInflater, parent, false)
            GraphicsUtil.setTypepace(binding.root)
            val ai = getItem(position)
            if (ai != null) {
                var calendarName = ai.accountName
                if (!ai.name.isNullOrEmpty()) {
                    calendarName = ai.name
                }
                if (calendarName == ai.accountName) {
                    calendarName = this@CompleteOptionDialog.context.getString(R.string.fassdk_todo_calendar_name_def_text)
                }
                binding.tvSpinnerRowCalendar.text = calendarName
                binding.tvSpinnerRowAccount.text = ai.accountName
            }

            // 선택한 항목을 색칠함.
            if (this@CompleteOptionDialog.binding.spinnerAccountSelect.selectedItemPosition == position) {
                // Only the row at the spinner's current position gets the theme's highlight
                // background, which marks the selected account in the open list.
                if (isDarkTheme) {
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CompleteOptionDialog.context,
                            R.color.fassdk_popup_bg_2_dark
                        )
                    )
                } else {
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            this@CompleteOptionDialog.context,
                            R.color.fassdk_popup_bg_2
                        )
                    )
                }
            }
            return binding.root
        }

        /**
         * Builds the collapsed spinner view with the same labels as the dropdown rows, but without
         * a highlight.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = FassdkTodoDialogSelectSpinnerRowBinding.inflate(
                mThemeLayoutInflater, parent, false
            )
            GraphicsUtil.setTypepace(binding.root)
            val ai = getItem(position)
            if (ai != null) {
                var calendarName = ai.accountName
                if (!ai.name.isNullOrEmpty()) {
                    calendarName = ai.name
                }
                if (calendarName == ai.accountName) {
                    calendarName = this@CompleteOptionDialog.context.getString(R.string.fassdk_todo_calendar_name_def_text)
                }
                binding.tvSpinnerRowCalendar.text = calendarName
                binding.tvSpinnerRowAccount.text = ai.accountName
            }

            return binding.root
        }
    }
}
