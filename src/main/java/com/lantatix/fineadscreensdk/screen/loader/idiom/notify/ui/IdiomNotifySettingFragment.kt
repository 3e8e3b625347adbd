/*
 * Lists the saved idiom notifications from IdiomNotifyDB and opens IdiomNotifyEditFragment to add
 * or edit one. Toggling an item writes only its isOn flag. Scheduling goes through
 * IdiomNotifyProvider, cancelling goes through WorkManager by each item's tag, and the sound
 * option is kept in IdiomNotifyPref.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.notify.ui

import android.content.ContentValues

import androidx.work.WorkManager

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.fineadscreensdk.databinding.NotifyItemBinding
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.IdiomNotifyProvider
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyDB
import com.lantatix.fineadscreensdk.screen.loader.idiom.notify.database.IdiomNotifyPref
import com.valdavia.weatherlibrary.data.NotifyItem

class IdiomNotifySettingFragment: BaseNotifySettingFragment() {

    override fun getNotifyEditFragment(isEdit: Boolean, notifyItem: NotifyItem?): BaseNotifyFragment {
        return IdiomNotifyEditFragment(isEdit, notifyItem)
    }

    override fun getNotifyItemList(): List<NotifyItem>? {
        return db.idiomNotifyDao().getNotifyItemList()
    }

    /**
     * Lazy because requireContext is only valid once the fragment is attached.
     */
    private val prefsLazy: Lazy<IdiomNotifyPref> = lazy {
        IdiomNotifyPref.getInstance(requireContext())
    }

    private fun getSettings(): IdiomNotifyPref {
        return prefsLazy.value
    }

    override fun updateSettingSound(sound: Boolean) {
        getSettings().isSound = sound
    }

    override fun isNotifySound(): Boolean {
        return getSettings().isSound
    }

    override fun getTitle() = getString(R.string.fassdk_idiom_setting_notify_title)

    /**
     * Changes only the on flag of the row with this id; hour, minute and type stay as stored.
     */
    override fun updateNotifyItem(id: Long, contentValues: ContentValues) {
        val isOn = contentValues.getAsInteger("isOn") == 1
        db.idiomNotifyDao().updateNotifyItem(id, isOn)
    }

    override fun setNotify(notifyItem: NotifyItem) {
        notifyItem?.run {
            IdiomNotifyProvider().enqueueWorkManager(requireContext(), this)
        }
    }

    override fun setItemView(itemBinding: NotifyItemBinding, item: NotifyItem) {
        // Turns the stored enum name into its label, so "SELECTED" shows the
        // idiom_notify_type_selected string; an empty key leaves the text alone, a key that is not
        // a NotifyType name makes valueOf throw, and a different host activity sets the text to
        // null.
        if (item.placeKey.isNotEmpty()) {
            itemBinding.tvLocationName.text =
                (activity as? IdiomNotifySettingActivity)?.let { activity ->
                    activity.listTypes.get(IdiomNotifyEditFragment.NotifyType.valueOf(item.placeKey))
                }
        }
    }

    private val dbLazy: Lazy<IdiomNotifyDB> = lazy {
        IdiomNotifyDB.getInstance(requireContext())
    }

    private val db: IdiomNotifyDB get() = dbLazy.value

    override fun cancelNotify(notifyItem: NotifyItem) {
        // Cancels every WorkManager request carrying this item's notifyTag.
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(notifyItem.notifyTag)
    }
}
