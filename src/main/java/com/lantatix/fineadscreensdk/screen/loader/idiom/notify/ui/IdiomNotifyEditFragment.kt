/*
 * Provides the edit screen for one idiom notification: the user picks a notification type from
 * radio buttons built from the host activity's listTypes map, and the choice is stored in
 * NotifyItem.placeKey as the enum constant's name. insertNotifyItem and updateNotifyItem turn the
 * ContentValues keys hour, minute, isOn and placeKey into a NotifyItem and write it through the
 * idiom notify DAO, and setNotify schedules it with IdiomNotifyProvider. The radio buttons must be
 * built in onViewCreated before the checked type can be read. Their ids are kept in mRadioButtonId
 * in the same order as the map's keys, so a position in that list maps back to a NotifyType.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui

import android.content.ContentValues
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.IdiomNotifyProvider
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB
import com.valdavia.weatherlibrary.data.NotifyItem
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherUtil

class IdiomNotifyEditFragment(isEdit: Boolean, notifyItem: NotifyItem?): BaseNotifyFragment(isEdit, notifyItem) {

    enum class NotifyType {
        ALL, SELECTED, FAVORITE, WRONG
    }

    /**
     * The id is passed as 0, so the DAO insert decides the stored id, and its returned Long goes
     * back to the base fragment; an isOn value that is absent or not 1 is stored as off.
     */
    override fun insertNotifyItem(contentValues: ContentValues) : Long {
        return db.idiomNotifyDao()
            .insertNotifyItem(
                NotifyItem(
                    id = 0,
                    hour = contentValues.getAsInteger("hour"),
                    minute = contentValues.getAsInteger("minute"),
                    isOn = (contentValues.getAsInteger("isOn") == 1),
                    placeKey = contentValues.getAsString("placeKey")
                )
            )
    }

    override fun onInsertNotifyFinished(contentValues: ContentValues) {
    }

    /**
     * Keeps the existing id and returns it, not a value from the DAO.
     */
    override fun updateNotifyItem(notifyItem: NotifyItem, contentValues: ContentValues): Long {
        val item = NotifyItem(
            id = notifyItem.id,
            hour = contentValues.getAsInteger("hour"),
            minute = contentValues.getAsInteger("minute"),
            isOn = (contentValues.getAsInteger("isOn") == 1),
            placeKey = contentValues.getAsString("placeKey")
        )
        db.idiomNotifyDao().updateNotifyItem(item)
        return notifyItem.id.toLong()
    }

    override fun onDeleteNotifyItem(notifyItem: NotifyItem) {
        db.idiomNotifyDao().deleteNotifyItem(notifyItem)
    }

    /**
     * Compares only the checked type with the stored placeKey; if no button is checked the name
     * stays null, so any stored key counts as changed.
     */
    override fun isSettingChanged(notifyItem: NotifyItem): Boolean {
        //선택한 알림 종류 변경을 확인
        var locationItemStr: String? = null
        val radioGroup = binding.rgLocation
        radioGroup.children.forEach {
            if (it is AppCompatRadioButton) {
                if (it.isChecked) {
                    val index = mRadioButtonId.indexOf(it.id)
                    locationItemStr = getTypeName(index)
                }
            }
        }
        return (notifyItem.placeKey != locationItemStr)
    }

    /**
     * Returns an empty string when no button is checked or the host is not
     * IdiomNotifySettingActivity.
     */
    override fun getSelectedPlaceKey(): String {
        //선택한 알림 종류 가져오기
        var locationItemStr = ""
        val radioGroup = binding.rgLocation
        radioGroup.children.forEach {
            if (it is AppCompatRadioButton) {
                if (it.isChecked) {
                    val index = mRadioButtonId.indexOf(it.id)
                    locationItemStr = getTypeName(index)
                }
            }
        }
        return locationItemStr
    }

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val db: IdiomNotifyDB by lazy {
        IdiomNotifyDB.getInstance(requireContext())
    }

    /**
     * Keeps the constructor item so addRadioButtons can preselect its stored type.
     */
    private val savedNotifyItem: NotifyItem? = notifyItem

    override fun setNotify(notifyItem: NotifyItem) {
        notifyItem?.run {
            IdiomNotifyProvider().enqueueWorkManager(requireContext(), this)
        }
    }

    /**
     * When the saved item has a non-empty placeKey, the button whose enum name matches it is
     * checked; otherwise the defaultType button is, for example ALL on a new notification.
     */
    private fun addRadioButtons() {
        (activity as? IdiomNotifySettingActivity)?.let { activity ->
            activity.listTypes.forEach { (type, name) ->
                val radioButton = layoutInflater.inflate(R.layout.weatherlib_view_notify_radio_button, binding.rgLocation, false) as AppCompatRadioButton
                // 저장된 종류가 없으면 기본 종류를 선택
                savedNotifyItem?.takeIf { it.placeKey.isNotEmpty() }?.let {
                    if(type.toString() == it.placeKey) {
                        radioButton.isChecked = true
                    }
                } ?: let {
                    if (type == defaultType) {
                        radioButton.isChecked = true
                    }
                }
                radioButton.text = name
                // The id is appended in map order, so the third button added has index 2, which
                // getTypeName turns into "FAVORITE".
                radioButton.id = View.generateViewId()
                mRadioButtonId.add(radioButton.id)

                // A 0.5dp divider follows each button; later scans skip it because it is not a
                // radio button.
                val line = View(context)
                line.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    WeatherUtil.getInstance().convertDpToPx(requireContext(), 0.5f))

                context?.let { context ->
                    radioButton.setTextColor(
                        ThemeColorManager.getInstance(context).getModeColor("fassdk_setting_list_text", "_dark"))
                    line.setBackgroundColor(
                        ThemeColorManager.getInstance(context).getModeColor("fassdk_setting_btn_line2", "_dark"))
                }

                binding.rgLocation.addView(radioButton)
                binding.rgLocation.addView(line)
            }
        }
    }

    /**
     * Maps a position to an enum name through the key order of listTypes, which follows insertion
     * order.
     */
    private fun getTypeName(index: Int): String {
        (activity as? IdiomNotifySettingActivity)?.let { activity ->
            val listTypes = activity.listTypes
            return listTypes.keys.toTypedArray()[index].toString()
        }

        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addRadioButtons()
    }

    companion object {
        val defaultType = NotifyType.ALL
    }
}
