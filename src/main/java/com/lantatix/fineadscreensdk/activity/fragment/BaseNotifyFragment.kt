/*
 * Base screen for creating or editing one notification time; subclasses supply storage,
 * scheduling, place selection and change detection. The binding exists from onCreateView to
 * onDestroyView, and initView wires the keyboard listener, presets the time when editing, empties
 * the location group and makes the finish button save and pop. saveNotifyItem gathers placeKey,
 * hour, minute and isOn into ContentValues, then updates or inserts through the subclass. After
 * that it schedules with setNotify when the row is on and the id is valid. The host
 * BaseNotifySettingActivity calls checkCancelDialog on back and deleteNotifyItem on delete.
 */
package com.lantatix.fineadscreensdk.activity.fragment

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.BaseNotifySettingActivity
import com.lantatix.fineadscreensdk.databinding.NotifyEditBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.NotifyItem
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.util.KeyboardUtils

/**
 * 알림 설정하기
 *
 * @property isEdit 수정여부
 * @property notifyItem 알림관련 정보
 */
abstract class BaseNotifyFragment(
    private val isEdit: Boolean,
    private val notifyItem: NotifyItem?
) : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var _binding: NotifyEditBinding? = null
    /**
     * Throws if read outside the view lifetime, for example from a callback that fires after
     * onDestroyView.
     */
    val binding: NotifyEditBinding get() = _binding!!

    /**
     * Emptied in initView together with the rgLocation views, so a recreated view starts with no
     * stale ids.
     */
    var mRadioButtonId: ArrayList<Int> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotifyEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Closes the keyboard and drops all toggle listeners, including the one from initView
            // that reads binding; errors are logged so _binding is still cleared.
            KeyboardUtils.forceCloseKeyboard(requireContext(), activity?.currentFocus)
            KeyboardUtils.removeAllKeyboardToggleListeners()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Assumes the host is a BaseNotifySettingActivity, since any other host makes this cast
        // throw. New items leave the delete button as it is.
        if (isEditMode()) (activity as BaseNotifySettingActivity).visibleDeleteBtn(true)
    }

    fun initView() {
        KeyboardUtils.addKeyboardToggleListener(requireActivity(),
            object : KeyboardUtils.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    // This listener reads binding, which is why onDestroyView removes the
                    // listeners before clearing it.
                    if (!isVisible) binding.timePicker.hideEdit()
                }
            })
        // New items keep the picker's default time.
        if (isEdit && notifyItem != null) binding.timePicker.setTime(notifyItem.hour, notifyItem.minute)
        binding.rgLocation.removeAllViews()
        mRadioButtonId.clear()

        binding.finishBtn.root.setOnClickListener {
            // Saving runs before the pop, so the values come from the still-live time picker.
            saveNotifyItem()
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    fun isEditMode(): Boolean = isEdit

    abstract fun setNotify(notifyItem: NotifyItem)

    abstract fun insertNotifyItem(contentValues: ContentValues): Long

    abstract fun updateNotifyItem(notifyItem: NotifyItem, contentValues: ContentValues): Long

    abstract fun getSelectedPlaceKey(): String

    fun saveNotifyItem() {
        val placeKey = getSelectedPlaceKey()
        val values = ContentValues()
        val id: Long
        val hour = binding.timePicker.getSelectedHour()
        val minute = binding.timePicker.getSelectedMinute()

        values.put("placeKey", placeKey)
        values.put("hour", hour)
        values.put("minute", minute)

        // Editing keeps the item's on or off state, while a new item always starts on.
        if (isEdit && notifyItem != null) {
            if (notifyItem.isOn) {
                values.put("isOn", 1)
            } else {
                values.put("isOn", 0)
            }
            id = updateNotifyItem(notifyItem, values)
        } else {
            values.put("isOn", 1)
            id = insertNotifyItem(values)
        }
        // A negative id means the insert or update failed, and an item switched off is not
        // scheduled, so setNotify is skipped. onInsertNotifyFinished still runs either way.
        if (id > -1 && values.getAsInteger("isOn") == 1) {
            // The Long id is narrowed to Int, and the item is built as on with the values just
            // saved.
            setNotify(NotifyItem(id.toInt(), placeKey, hour, minute, true))
        }
        onInsertNotifyFinished(values)
    }

    abstract fun onInsertNotifyFinished(values: ContentValues)

    abstract fun onDeleteNotifyItem(notifyItem: NotifyItem)

    abstract fun isSettingChanged(notifyItem: NotifyItem): Boolean

    fun checkCancelDialog(): Boolean {
        // A new item (notifyItem null) always reports no change, so backing out of it never asks.
        // Example: a stored time of 7:30 with the picker at 8:30 reports a change even when
        // isSettingChanged is false.
        var isChanged = false
        notifyItem?.let { oldNotifyItem ->
            val hour = binding.timePicker.getSelectedHour()
            val minute = binding.timePicker.getSelectedMinute()

            if (isSettingChanged(oldNotifyItem)
                || hour != oldNotifyItem.hour || minute != oldNotifyItem.minute) {
                isChanged = true
            }
        }
        return (isChanged)
    }

    fun deleteNotifyItem() {

        val deleteDialog = ThemedAlertDialog(requireContext(), true).apply {
            setFontEnable(false)
            setMessage(getString(R.string.weatherlib_notify_dialog_delete_text))
            setPositiveButton(getString(R.string.weatherlib_dialog_btn_text1)) {
                // For a new item there is nothing to delete, but confirming still pops back.
                notifyItem?.let {
                    onDeleteNotifyItem(it)
                }
                this@BaseNotifyFragment.activity?.supportFragmentManager?.popBackStack() // 이전 화면 이동
                this.dismiss()
            }
            setNegativeButton(getString(R.string.weatherlib_dialog_btn_text2)) {
                this.dismiss()
            }
        }
        deleteDialog.setPositiveButtonTextColor(R.color.apps_theme_color) // 이전화면 이동 텍스트에 컬러주기.
        deleteDialog.show()
    }
}
