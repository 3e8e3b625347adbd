/*
 * Lists notification items supplied by a subclass, one inflated row per item, and sends add and
 * edit requests to an editor fragment inside the hosting settings activity. onCreateView inflates
 * the binding and calls initView, which reads the sound flag and the item list from the abstract
 * hooks and wires each row back to them. Toggling a row first schedules or cancels that
 * notification, then persists the change. The host must be a BaseNotifySettingActivity, since this
 * fragment sets its title and delete button.
 */
package com.lantatix.fineadscreensdk.activity.fragment

import android.content.ContentValues
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.BaseNotifySettingActivity
import com.lantatix.fineadscreensdk.databinding.NotifyItemBinding
import com.lantatix.fineadscreensdk.databinding.WeatherlibFragmentNotifySettingBinding
import com.lantatix.fineadscreensdk.screen.loader.todo.util.TodoCalendarHelper
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.NotifyItem
import java.util.Calendar

abstract class BaseNotifySettingFragment: Fragment() {
    /**
     * Backing view binding, non-null only between onCreateView and onDestroyView; reading binding
     * outside that window throws.
     */
    @JvmField
    var _binding: WeatherlibFragmentNotifySettingBinding? = null
    val binding : WeatherlibFragmentNotifySettingBinding
        get() = _binding!!

    /**
     * notify 추가, 수정 화면 이동
     * @param isEdit
     * @param notifyItem
     */
    fun openNotifyEditor(isEdit: Boolean, notifyItem: NotifyItem?) {
        try {
            // Adding always builds an editor and passes whatever item was given, even null.
            // Editing needs an item, so an edit request with null leaves fragment null and nothing
            // is shown.
            val fragment = if (!isEdit) {
                getNotifyEditFragment(false, notifyItem)
            }
            else if (notifyItem != null) {
                getNotifyEditFragment(true, notifyItem)
            } else
                null

            val title = if (isEdit) {
                getString(R.string.weatherlib_life_edit_text)
            } else {
                getString(R.string.weatherlib_screen_location_add)
            }

            // The cast requires a BaseNotifySettingActivity host; with any other host it throws
            // here, and the exception is only logged.
            if (fragment != null) {
                (activity as BaseNotifySettingActivity).let{ act ->
                    act.replaceFragment(fragment)
                    act.setTitle(title)
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun initView() {
        binding.run {
            switchSoundVibration.isChecked = isNotifySound()
            switchSoundVibration.setOnCheckedChangeListener { _, isChecked ->
                updateSettingSound(isChecked)
            }
            // Rows are rebuilt from scratch on each call, so existing children are cleared before
            // the list is inflated again.
            llListContainer.removeAllViews()

            val notifyItemList = getNotifyItemList()
            if (notifyItemList != null) {
                for (i in notifyItemList.indices) {
                    val itemBinding = NotifyItemBinding.inflate(layoutInflater)
                    val item = notifyItemList[i]

                    setItemView(itemBinding, item)

                    // Only hour and minute are set, so the rest of the calendar keeps the current
                    // date; for example, hour 14 and minute 5 format as today at 14:05.
                    val cal = Calendar.getInstance()
                    cal[Calendar.HOUR_OF_DAY] = item.hour
                    cal[Calendar.MINUTE] = item.minute

                    val timeText: String = if (DateFormat.is24HourFormat(context)) {
                        TodoCalendarHelper.getDatePatternText(cal.time, "HH:mm")
                    } else {
                        TodoCalendarHelper.getDatePatternText(cal.time, "aa hh:mm")
                    }
                    // The row's position is stored as its tag, and both listeners below read it
                    // back to find their item in notifyItemList.
                    itemBinding.root.tag = i
                    itemBinding.tvNotifyTime.text = timeText
                    itemBinding.switchNotify.isChecked = item.isOn
                    // Every row comes from the same layout, so the switch and the root get
                    // generated ids. This keeps ids distinct within the hierarchy, where
                    // duplicates would make saved view state collide.
                    itemBinding.switchNotify.id = View.generateViewId()
                    itemBinding.switchNotify.setOnCheckedChangeListener { _, isChecked ->
                        val notifyItem = notifyItemList[itemBinding.root.tag.toString().toInt()]
                        val values = ContentValues()
                        // Scheduling or cancelling happens first; then the new isOn value (1 or 0)
                        // is written through updateNotifyItem under the item's id widened to Long.
                        if (isChecked) {
                            values.put("isOn", 1)
                            setNotify(notifyItem)
                        } else {
                            values.put("isOn", 0)
                            cancelNotify(notifyItem)
                        }
                        updateNotifyItem(notifyItem.id.toLong(), values)
                    }

                    itemBinding.root.setOnClickListener { view ->
                        val index = view.tag.toString().toInt()
                        openNotifyEditor(true, notifyItemList[index])
                    }
                    itemBinding.root.id = View.generateViewId()
                    llListContainer.addView(itemBinding.root)
                }
            }

            // Shown when the list is null or has no items.
            if(notifyItemList.isNullOrEmpty())
                llEmptyContainer.visibility = View.VISIBLE

            addBtn.setOnClickListener { view ->
                openNotifyEditor(false, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WeatherlibFragmentNotifySettingBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        (activity as BaseNotifySettingActivity).run {
            visibleDeleteBtn(false)

            setTitle(this@BaseNotifySettingFragment.getTitle())
        }
    }

    /**
     * May return null, in which case initView adds no rows and shows the empty container.
     */
    abstract fun getNotifyItemList():List<NotifyItem>?

    abstract fun getNotifyEditFragment(isEdit:Boolean, notifyItem: NotifyItem?):BaseNotifyFragment

    abstract fun isNotifySound():Boolean

    abstract fun getTitle():String

    abstract fun updateSettingSound(isChecked:Boolean)

    abstract fun setItemView(itemBinding:NotifyItemBinding, notifyItem: NotifyItem)

    abstract fun updateNotifyItem(id:Long, value:ContentValues)

    abstract fun cancelNotify(notifyItem: NotifyItem)

    abstract fun setNotify(notifyItem: NotifyItem)
}
