/*
 * Lets the user choose one of their saved places for a weather notification, then stores and
 * schedules that notification. Places from WeatherDbManager fill placeList, and each becomes a
 * radio button whose generated id is appended to mRadioButtonId in the same order, so a button's
 * index in that list is its place's index in placeList. The add button opens place search and sets
 * isPlaceAdd, and onResume then reloads the places and rebuilds the group. Updates and deletes
 * cancel WorkManager work by the item's notifyTag, and setNotify enqueues new work through
 * NotifyConfig.
 */
package com.valdavia.weatherlibrary.fragment

import android.content.ContentValues
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.notify.NotifyWorkScheduler
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.NotifyItem
import com.valdavia.weatherlibrary.place.Place
import com.valdavia.weatherlibrary.place.PlaceSearchActivity
import com.valdavia.weatherlibrary.util.NotifyConfig
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil

class NotifyLocationFragment(isEdit: Boolean, notifyItem: NotifyItem?) :
    BaseNotifyFragment(isEdit, notifyItem) {
    /**
     * Kept so populateRadioButtons can re-check the item's stored place, both on first build and
     * after each rebuild.
     */
    private val savedNotifyItem: NotifyItem? = notifyItem

    lateinit var placeList: ArrayList<Place>
    /**
     * Set when the add button is clicked and cleared in onResume, so the list is rebuilt only
     * after returning from place search.
     */
    var isPlaceAdd = false

    private fun onAddButtonClick(view: View) {
        isPlaceAdd = true
        context?.let { context->
            PlaceSearchActivity.startActivityNotifySetting(context)
            WeatherEventLogger(requireContext()).writeLog("CLICK_NOTIFY_LOCATION_ADD_BTN")
        }
    }

    /**
     * Divider views fail the type check, so only buttons are looked at. A checked button's id is
     * mapped through mRadioButtonId to its placeList index. Returns an empty string when nothing
     * is checked.
     */
    override fun getSelectedPlaceKey(): String {
        var selectedPlace : Place?= null
        for (view in binding.rgLocation.children) {
            if (view is AppCompatRadioButton) {
                if (view.isChecked) {
                    selectedPlace = placeList[mRadioButtonId.indexOf(view.id)]
                }
            }
        }
        return selectedPlace?.key?:""
    }

    override fun insertNotifyItem(contentValues: ContentValues): Long {
        WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_ADD")
        return WeatherSettingDatabase.getInstance(requireContext()).insertNotifyItem(contentValues)
    }

    /**
     * If no button is checked, curPlaceKey is null, which counts as changed whenever the stored
     * placeKey is non-null.
     */
    override fun isSettingChanged(notifyItem: NotifyItem): Boolean {
        var selectedPlace : Place ?= null
        for (view in binding.rgLocation.children) {
            if (view is AppCompatRadioButton) {
                if (view.isChecked) {
                    selectedPlace = placeList[mRadioButtonId.indexOf(view.id)]
                }
            }
        }

        val curPlaceKey = selectedPlace?.key
        return notifyItem.placeKey != curPlaceKey
    }

    fun setupAddButton() {
        binding.addBtn.visibility = View.VISIBLE
        binding.addBtn.setOnClickListener { view ->
            onAddButtonClick(view)
        }
    }

    fun populateRadioButtons() {
        for (place in placeList) {
            val rb = layoutInflater.inflate(
                R.layout.weatherlib_view_notify_radio_button, binding.rgLocation, false
            ) as AppCompatRadioButton
            // The literal key "curPlaceKey" marks the current-location entry, which gets a
            // resource label and starts checked.
            if (place.key == "curPlaceKey") {
                rb.text = getString(R.string.weatherlib_places_cur_text)
                rb.isChecked = true
            } else {
                // For this one placeType the place name is shown, falling back to the address when
                // the name is null.
                if (place.placeType == "\uc9c0\uc5ed_\uac80\uc0c9_\uad00\uad11\uc9c0") {
                    rb.text = place.placeName?: place.address
                } else {
                    rb.text = place.address
                }
            }
            // Appending here keeps mRadioButtonId aligned by index with placeList, which both
            // lookups and the restore step below depend on.
            rb.id = View.generateViewId()
            mRadioButtonId.add(rb.id)
            // A 0.5dp divider follows each button, so the group's children alternate button and
            // divider.
            val lineView = View(context).apply {
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    WeatherUtil.getInstance().convertDpToPx(requireContext(), 0.5F),
                )
            }

            getContext()?.let { currentContext->
                rb.setTextColor(
                    ThemeColorManager.getInstance(currentContext)
                        .getModeColor("fassdk_setting_list_text", "_dark")
                )

                lineView.setBackgroundColor( ThemeColorManager.getInstance(currentContext).getModeColor(
                    "fassdk_setting_btn_line2", "_dark"))
            }

            binding.rgLocation.addView(rb)
            binding.rgLocation.addView(lineView)
        }
        try {
            // Restore the saved place selection, or select the first place
            if (binding.rgLocation.childCount > 0) {
                // If the saved key matches no place, this block checks nothing. Only a curPlaceKey
                // button, already checked above, would stay selected.
                if (savedNotifyItem != null && savedNotifyItem.placeKey.isNotEmpty()) {
                    placeList.forEachIndexed { index, place ->
                        if (place.key == savedNotifyItem.placeKey) {
                            binding.rgLocation.check(mRadioButtonId[index])
                            // This is a non-local return from the inline forEachIndexed, so it
                            // leaves populateRadioButtons as soon as the match is checked.
                            return
                        }
                    }
                } else {
                    // childCount > 0 means at least one place was added, so index 0 exists.
                    binding.rgLocation.check(mRadioButtonId[0])
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    override fun onDeleteNotifyItem(notifyItem: NotifyItem) {
        try{
            // The database row is removed by id, then work tagged with notifyTag is cancelled so
            // the deleted item stops notifying.
            WeatherSettingDatabase.getInstance(requireContext()).deleteNotifyItem(notifyItem.id.toString())
            WorkManager.getInstance(requireContext()).cancelAllWorkByTag(notifyItem.notifyTag)
        }catch (e: java.lang.Exception){
            LogUtil.printStackTrace(e)
        }
    }



    override fun onInsertNotifyFinished(contentValues: ContentValues) {
        // Only places other than the current-location entry are logged as user-location additions.
        if(contentValues["placeKey"] != "curPlaceKey") {
            WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_USER_LOCATION_ADD")
        }
    }
    override fun onResume() {
        super.onResume()
        if(isPlaceAdd){
            // The flag is cleared first so later resumes skip the rebuild. Views and ids are
            // cleared together so the indices stay aligned.
            isPlaceAdd = false
            placeList = WeatherDbManager.getInstance(requireContext()).getUserPlaceData()
            binding.rgLocation.removeAllViews()
            mRadioButtonId.clear()
            populateRadioButtons()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so placeList is set if base setup calls an override
        // that reads it. Reading a lateinit before it is set would throw.
        placeList = WeatherDbManager.getInstance(requireContext()).getUserPlaceData()
        super.onViewCreated(view, savedInstanceState)
        binding.tvNotifyDesc.visibility = View.VISIBLE
        setupAddButton()
        populateRadioButtons()
    }
    override fun setNotify(notifyItem: NotifyItem) {
        val notifyConfig: NotifyWorkScheduler = NotifyConfig()
        notifyConfig.enqueueWorkManager(requireContext(), notifyItem)
    }

    override fun updateNotifyItem(notifyItem: NotifyItem, contentValues: ContentValues):Long {
        val id = notifyItem.id.toLong()
        WeatherSettingDatabase.getInstance(requireContext()).updateNotifyItem(id, contentValues)
        // Work queued under the item's tag is cancelled after the row update. The returned value
        // is the item's existing id, not a result from the database call.
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(notifyItem.notifyTag)
        return id
    }

}
