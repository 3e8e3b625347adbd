/*
 * Backs a notification-settings screen built on BaseNotifySettingFragment by wiring its hooks to
 * the weather library. The item list, the sound flag and item edits are read and written through
 * the lazily obtained WeatherSettingDatabase, and switching an item on or off enqueues or cancels
 * WorkManager jobs by tag, with an event log entry. When the view is created it sets up the
 * notification-type radio group, then the region-dependent extra switch (life index in the Seoul
 * time zone, pollen in the Tokyo zone when that option is enabled) and the umbrella switch. Each
 * switch saves its state in shared preferences, and its listener is attached before the saved
 * value is restored.
 */
package com.valdavia.weatherlibrary.fragment

import android.content.ContentValues
import android.os.Bundle
import android.view.View
import androidx.work.WorkManager
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifyFragment
import com.lantatix.fineadscreensdk.activity.fragment.BaseNotifySettingFragment
import com.lantatix.fineadscreensdk.databinding.NotifyItemBinding
import com.valdavia.weatherlibrary.data.NotifyItem
import com.valdavia.weatherlibrary.pollen.PollenNotificationScheduler
import com.valdavia.weatherlibrary.util.NotifyConfig
import com.valdavia.weatherlibrary.util.PreferenceHelper
import com.valdavia.weatherlibrary.util.WeatherDbManager
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherScheduler
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil

class NotifySettingFragment : BaseNotifySettingFragment() {

    /**
     * Lazy so that requireContext() is first called from a hook or onViewCreated, once the
     * fragment is attached, and not at construction.
     */
    private val settings by lazy {
        WeatherSettingDatabase.getInstance(requireContext())
    }

    override fun getNotifyEditFragment(isEdit: Boolean, notifyItem: NotifyItem?): BaseNotifyFragment {
        // Adding and editing both open NotifyLocationFragment; the isEdit flag and the possibly
        // null item tell it which mode to use.
        return NotifyLocationFragment(isEdit, notifyItem);
    }

    override fun getTitle(): String {
        return getString(R.string.weatherlib_notify_setting_title)
    }

    override fun getNotifyItemList(): List<NotifyItem> {
        return settings.getNotifyItemList()
    }

    override fun cancelNotify(notifyItem: NotifyItem) {
        // Cancels every job carrying the item's notifyTag, so all work queued for this item stops;
        // the stored item itself is not changed here.
        WorkManager.getInstance(requireContext())
            .cancelAllWorkByTag(notifyItem.notifyTag)
        WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_LIST_ITEM_OFF")
    }

    override fun setNotify(notifyItem: NotifyItem) {
        // Scheduling is left to NotifyConfig, which enqueues the work for this item; the ON event
        // is logged after the enqueue call returns.
        NotifyConfig().enqueueWorkManager(requireContext(), notifyItem)
        WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_LIST_ITEM_ON")
    }

    override fun isNotifySound(): Boolean {
        return settings.isSound()
    }

    override fun updateSettingSound(isSound: Boolean) {
        settings.updateSettingSound(isSound)
    }

    override fun updateNotifyItem(notifyItemId: Long, contentValues: ContentValues) {
        settings.updateNotifyItem(notifyItemId, contentValues)
    }

    override fun setItemView(
        itemBinding: NotifyItemBinding,
        item: NotifyItem
    ) {
        var strLocationName: String? = null;
        // The value "curPlaceKey" marks the device's current location, so it gets a fixed label
        // and skips the place database lookup.
        if (item.placeKey == "curPlaceKey") {
            strLocationName = getString(R.string.weatherlib_places_cur_text)
        } else {
            val placeData = WeatherDbManager.getInstance(requireContext())
                .getPlaceData(item.placeKey)
            if (placeData != null) {
                // For places of this placeType the place name is shown, falling back to the
                // address when the name is null; all other types show the address.
                if (placeData.placeType == "지역_검색_관광지") {
                    strLocationName = placeData.placeName
                    if (strLocationName == null) {
                        strLocationName = placeData.address;
                    }
                } else {
                    strLocationName = placeData.address
                }
            }
        }
        // If no place data was found, the label stays null and the text view is left empty.
        itemBinding.tvLocationName.text = strLocationName;
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        //알림 종류 선택 group view 초기 설정 (매일/특정날씨)
        initNotifyTypeGroup()

        val preferenceHelper = PreferenceHelper.getInstance(requireContext())

        // The current location's time zone decides which extra notification is offered; Seoul is
        // checked first, then Tokyo, and every other zone falls to the final branch.
        if (WeatherUtil.getInstance().checkCurrentLocationTimeZone(requireContext(), "Asia/Seoul")) {
            //---------------------------------------------------------------------------------------
            //생활지수 알림
            //---------------------------------------------------------------------------------------
            binding.tvSpecialNotifyTitle.setText(R.string.weatherlib_notify_setting_life_title)
            binding.tvSpecialNotifyDes.setText(R.string.weatherlib_notify_setting_life_description)

            binding.clSpecialNotifyContainer.visibility = View.VISIBLE

            binding.clSpecialNotifyContainer.setOnClickListener {
                binding.switchSpecialNotify.isChecked = !binding.switchSpecialNotify.isChecked
            }

            // The flag is written on every change, including the one the restore at the end of
            // this branch can trigger.
            binding.switchSpecialNotify.setOnCheckedChangeListener { buttonView, isChecked ->
                preferenceHelper.preferencesEditor.putBoolean("생활_알림_활성화", isChecked).apply()
                if (isChecked) {
                    /* ---------------- 생활지수 ON ---------------- */
                    WeatherScheduler().enqueueWorkManager(requireContext())
                } else {
                    /* ---------------- 생활지수 OFF ---------------- */
                    WorkManager.getInstance(requireContext())
                        .cancelAllWorkByTag("lifeNotification")
                }
            }

            // Restoring after the listener is attached means that, if the saved value (default
            // true) differs from the switch's current state, the listener runs and enqueues or
            // cancels the life-index work.
            binding.switchSpecialNotify.isChecked = preferenceHelper.preferences.getBoolean("생활_알림_활성화", true)

        } else if (WeatherUtil.getInstance().checkCurrentLocationTimeZone(requireContext(), "Asia/Tokyo")) {
            // When the pollen option is off, none of this branch's setup runs and the container
            // keeps the visibility the layout gives it.
            if (WeatherUtil.getInstance().isPollenNotifyOptionEnabel(requireContext())) {
                //---------------------------------------------------------------------------------------
                //꽃가루 알림
                //---------------------------------------------------------------------------------------
                binding.tvSpecialNotifyTitle.setText(R.string.weatherlib_notify_setting_pollen_title)
                binding.tvSpecialNotifyDes.setText(R.string.weatherlib_notify_setting_pollen_desc)

                binding.clSpecialNotifyContainer.visibility = View.VISIBLE

                binding.clSpecialNotifyContainer.setOnClickListener {
                    binding.switchSpecialNotify.isChecked = !binding.switchSpecialNotify.isChecked
                }

                binding.switchSpecialNotify.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        /* ---------------- 꽃가루 ON ---------------- */
                        PollenNotificationScheduler().enqueueWorkManager(requireContext());
                        //로그
                        if(preferenceHelper.preferences.getBoolean("꽃가루_알림_활성화", true) == false){
                            // Logs only a real transition: the flag is read before it is
                            // overwritten, so a stored false followed by switching on logs ON,
                            // while a restore that matches the stored value logs nothing.
                            WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_POLLEN_ON");
                        }
                    } else {
                        /* ---------------- 꽃가루 OFF ---------------- */
                        WorkManager.getInstance(requireContext())
                            .cancelAllWorkByTag("pollenNotification")
                        //로그
                        if(preferenceHelper.preferences.getBoolean("꽃가루_알림_활성화", true) == true){
                            WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_POLLEN_OFF");
                        }
                    }
                    // Must come after the log checks above; writing first would make them compare
                    // against the new value and never log.
                    preferenceHelper.preferencesEditor.putBoolean("꽃가루_알림_활성화", isChecked).apply()
                }

                binding.switchSpecialNotify.isChecked = preferenceHelper.preferences.getBoolean(
                    "꽃가루_알림_활성화",
                    true
                )
            }

        } else {
            // Outside both time zones the extra section and its divider are hidden, and both
            // life-index and pollen work are cancelled, so jobs queued earlier under another zone
            // stop.
            binding.clSpecialNotifyContainer.visibility = View.GONE
            binding.div.visibility = View.GONE

            WorkManager.getInstance(requireContext()).cancelAllWorkByTag("lifeNotification")
            WorkManager.getInstance(requireContext()).cancelAllWorkByTag("pollenNotification")
        }

        //---------------------------------------------------------------------------------------
        //우산 알림
        //---------------------------------------------------------------------------------------
        binding.clUmbrellaNotifyContainer.visibility = View.VISIBLE
        binding.clUmbrellaNotifyContainer.setOnClickListener {
            binding.switchUmbrellaNotify.isChecked = !binding.switchUmbrellaNotify.isChecked
        }

        // Follows the same order as the pollen switch: compare with the stored flag to log a
        // transition, then save the new value.
        binding.switchUmbrellaNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                /* ---------------- 우산 ON ---------------- */
                if(preferenceHelper.preferences.getBoolean("우산_알림_활성화", true) == false){
                    WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_RAIN_ON");
                }
            } else {
                /* ---------------- 우산 OFF ---------------- */
                WorkManager.getInstance(requireContext())
                    .cancelAllWorkByTag("umbrellaNotification")
                // Reached only when switching off, after the umbrella-tagged work has been
                // cancelled; a stored true means this is a real on-to-off change.
                if(preferenceHelper.preferences.getBoolean("우산_알림_활성화", true) == true){
                    WeatherEventLogger(requireContext()).writeLog("SETTING_NOTIFY_RAIN_OFF");
                }
            }
            preferenceHelper.preferencesEditor.putBoolean("우산_알림_활성화", isChecked).apply()
        }

        // The default of true matches the default used in the listener's checks, so restoring an
        // unset preference logs nothing.
        binding.switchUmbrellaNotify.isChecked = preferenceHelper.preferences.getBoolean("우산_알림_활성화", true)

    }

    /**
     * Sets up the radio group for the notification type stored in the settings database.
     */
    private fun initNotifyTypeGroup() {
        val binding = binding
        binding.rgNotifyType.visibility = View.VISIBLE
        // 0: 매일, 그 외: 특정날씨
        if (settings.getNotifyType() == 0) {
            // Type 0 selects the every-day button; any other stored value selects the
            // specific-weather button.
            binding.rgNotifyType.check(binding.radioEveryday.id)
        } else {
            binding.rgNotifyType.check(binding.radioSpecificWeather.id)
        }
        // Attached after the initial check() calls, so restoring the stored selection does not
        // write it back; the two buttons store types 0 and 1, and any other id is ignored.
        binding.rgNotifyType.setOnCheckedChangeListener{ group, checkedId ->
            if ( checkedId == binding.radioEveryday.id) {
                settings.updateSettingType(0, true)
            } else if ( checkedId == binding.radioSpecificWeather.id ) {
                settings.updateSettingType(1, true)
            }
        }
    }

}
