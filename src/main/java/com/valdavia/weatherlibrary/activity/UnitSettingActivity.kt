/*
 * Shows a screen where the user picks weather display units, either as a fixed group (metric or
 * yard-pound) or as a custom mix per quantity, and saves the choice. onCreate attaches every radio
 * listener in initView and then checks the radio of the stored group. That radio's listener either
 * applies a preset and hides the per-unit options or, for custom, reloads the stored units and
 * shows them. Option listeners copy the checked option's string into the unit fields, and any
 * option reporting an uncheck sets unitChanged, which decides whether leaving needs confirmation.
 * The done button writes one ContentValues row through WeatherSettingDatabase, logs events for
 * changed choices and sends a local broadcast.
 */
package com.valdavia.weatherlibrary.activity

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.UnitSettingActivityBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.util.WeatherEventLogger
import com.valdavia.weatherlibrary.util.WeatherNotiManager
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import kotlin.jvm.JvmStatic

/**
 * applyTheme, setContentViewOnUiThread and mWeatherUtil are used throughout but not declared in
 * this class; they are reached through the WeatherAdActivity base.
 */
class UnitSettingActivity : WeatherAdActivity() {
    private lateinit var binding: UnitSettingActivityBinding
    /**
     * Holds the group read from storage when the screen opens. No radio listener updates it, so at
     * save time it still names the stored group, and saveUnitSettings compares it with the chosen
     * group to decide which group event to log.
     */
    private var unitGroup: String? = null
    /**
     * The previous* fields hold the stored per-unit values and are filled only by
     * restoreSavedUnits, so they stay null unless the custom group has been checked.
     * saveUnitSettings compares them with the current choices so that it logs only the units that
     * changed.
     */
    private var previousTemperatureUnit: String? = null
    private var previousSpeedUnit: String? = null
    private var previousLengthUnit: String? = null
    private var previousDistanceUnit: String? = null
    private var previousPressureUnit: String? = null
    /**
     * The current per-unit selections are written by the option listeners whenever an option
     * becomes checked, including when a preset checks it. Only the custom branch of
     * saveUnitSettings stores them.
     */
    private var temperatureUnit: String? = null
    private var speedUnit: String? = null
    private var lengthUnit: String? = null
    private var distanceUnit: String? = null
    private var atmosphericPressureUnit: String? = null
    /**
     * Obtained in onCreate. Every use is a null-safe call, so a null instance means nothing is
     * read (the group falls back to metric) and nothing is written.
     */
    private var weatherSettings: WeatherSettingDatabase? = null
    /**
     * Only the unchecked branch of a listener sets this flag, and nothing clears it. Once any
     * option loses its check, every back path asks for confirmation for the rest of this screen's
     * life.
     */
    private var unitChanged = false

    companion object {
        /**
         * Method to start Unit setting activity.
         *
         * @param context Context provided by where to start.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, UnitSettingActivity::class.java)
            // NEW_TASK lets a context that is not an activity start this screen. SINGLE_TOP reuses
            // an instance already on top of the task instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * The order of steps matters. Views must be bound before initView attaches listeners, and
     * listeners must be attached before restoreUnitGroupSelection checks a group radio, because
     * that check fires the preset or restore logic.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme("FirstScreenTheme.LightMode", "FirstScreenTheme.DarkMode")
        supportActionBar?.hide()
        weatherSettings = WeatherSettingDatabase.getInstance(this)
        binding = UnitSettingActivityBinding.inflate(layoutInflater)
        setContentViewOnUiThread(binding.root)

        // Init view
        initView()

        // Restore settings
        restoreUnitGroupSelection()
        // The flag is written as true on every creation of this screen, whether or not anything is
        // later saved.
        WeatherPreferences.getInstance(this).preferencesEditor.putBoolean("unitSettingFirstRun", true).apply()
    }

    /**
     * Method to enable or disable all unit radio items based on the selected unit group.
     *
     * @param enabled Boolean value of whether to enable or disable unit items.
     */
    private fun setUnitItemsEnabled(enabled: Boolean) {
        // For preset groups the options are hidden and also disabled, so the user cannot change
        // them. The custom group shows and enables them through restoreSavedUnits.
        if (enabled) binding.cardUnitItemSelectedContainer.visibility = View.VISIBLE
        else binding.cardUnitItemSelectedContainer.visibility = View.GONE

        binding.radioUnitTemperatureItem1.isEnabled = enabled
        binding.radioUnitTemperatureItem2.isEnabled = enabled
        binding.radioUnitSpeedItem1.isEnabled = enabled
        binding.radioUnitSpeedItem2.isEnabled = enabled
        binding.radioUnitSpeedItem3.isEnabled = enabled
        binding.radioUnitSpeedItem4.isEnabled = enabled
        binding.radioUnitPrecipitationItem1.isEnabled = enabled
        binding.radioUnitPrecipitationItem2.isEnabled = enabled
        binding.radioUnitVisibilityItem1.isEnabled = enabled
        binding.radioUnitVisibilityItem2.isEnabled = enabled
        binding.radioUnitAtmosphericPressureItem1.isEnabled = enabled
        binding.radioUnitAtmosphericPressureItem2.isEnabled = enabled
        binding.radioUnitAtmosphericPressureItem3.isEnabled = enabled
        binding.radioUnitAtmosphericPressureItem4.isEnabled = enabled
        binding.radioUnitAtmosphericPressureItem5.isEnabled = enabled
    }

    /**
     * Method to set unit model based on previous setting.
     */
    private fun restoreUnitGroupSelection() {
        // A null database instance or a null stored group gives "metric". An empty string instead
        // checks metric and records the group as "metric_km". Any value other than yard_pound or
        // custom, such as metric or metric_km, checks the metric radio. Checking a radio here
        // fires its listener when the state actually changes, and that listener applies the preset
        // or restores the saved custom units.
        unitGroup = weatherSettings?.getUnitGroup() ?: "metric"
        if (TextUtils.isEmpty(unitGroup)) {
            binding.radioUnitMetric.isChecked = true
            unitGroup = "metric_km"
        } else {
            if (unitGroup == "yard_pound") {
                binding.radioUnitYardPound.isChecked = true
            } else if (unitGroup == "custom") {
                binding.radioUnitCustom.isChecked = true
            } else {
                binding.radioUnitMetric.isChecked = true
            }
        }
    }

    /**
     * Init view method.
     */
    @SuppressLint("CutPasteId")
    private fun initView() {
        // Back button
        binding.btnBack.setOnClickListener {
            // The on-screen back button goes through the same confirmation as the system back key.
            showBackConfirmation()
        }

        // Done button
        binding.finishBtn.root.setOnClickListener {
            // The done path saves before finishing, so it never shows the confirmation dialog even
            // when unitChanged is set.
            saveUnitSettings()
            finish()
        }

        // Metric radio button change listener check other button and make enabled false for unit items
        binding.radioUnitMetric.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The metric group has two fixed presets. In the km form speed is kph and in the
                // plain form mps; pressure is hectopascal in both.
                if (mWeatherUtil.isMetricUnitKm(this)) selectMetricKmUnits()
                else selectMetricUnits()
            } else unitChanged = true
        }

        // Yard-pound radio button change listener check other button and make enabled false for unit items
        binding.radioUnitYardPound.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectYardPoundUnits()
            else unitChanged = true
        }

        // Custom units radio button change listener restores saved units and enables unit items
        binding.radioUnitCustom.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) restoreSavedUnits()
            else unitChanged = true
        }

        // Temperature celsius radio button change listener
        binding.radioUnitTemperatureItem1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) temperatureUnit = getString(R.string.weatherlib_unit_setting_celsius)
            else unitChanged = true
        }

        // Temperature fahrenheit radio button change listener
        binding.radioUnitTemperatureItem2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) temperatureUnit = getString(R.string.weatherlib_unit_setting_fahrenheit)
            else unitChanged = true
        }

        // Speed mps radio button change listener
        binding.radioUnitSpeedItem1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) speedUnit = getString(R.string.weatherlib_unit_setting_mps)
            else unitChanged = true
        }

        // Speed mph radio button change listener
        binding.radioUnitSpeedItem2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) speedUnit = getString(R.string.weatherlib_unit_setting_mph)
            else unitChanged = true
        }

        // Speed kph radio button change listener
        binding.radioUnitSpeedItem3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) speedUnit = getString(R.string.weatherlib_unit_setting_kph)
            else unitChanged = true
        }

        // Speed kts radio button change listener
        binding.radioUnitSpeedItem4.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) speedUnit = getString(R.string.weatherlib_unit_setting_kts)
            else unitChanged = true
        }

        // Precipitation millimeter radio button change listener
        binding.radioUnitPrecipitationItem1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) lengthUnit = getString(R.string.weatherlib_unit_setting_millimeter)
            else unitChanged = true
        }

        // Precipitation inch radio button change listener
        binding.radioUnitPrecipitationItem2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) lengthUnit = getString(R.string.weatherlib_unit_setting_inch)
            else unitChanged = true
        }

        // Visibility kilometer radio button change listener
        binding.radioUnitVisibilityItem1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) distanceUnit = getString(R.string.weatherlib_unit_setting_kilometer)
            else unitChanged = true
        }

        // Visibility mile radio button change listener
        binding.radioUnitVisibilityItem2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) distanceUnit = getString(R.string.weatherlib_unit_setting_mile)
            else unitChanged = true
        }

        // Atmospheric pressure millibar radio button change listener
        binding.radioUnitAtmosphericPressureItem1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) atmosphericPressureUnit = getString(R.string.weatherlib_unit_setting_millibar)
            else unitChanged = true
        }

        // Atmospheric pressure hectopascal radio button change listener
        binding.radioUnitAtmosphericPressureItem2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) atmosphericPressureUnit = getString(R.string.weatherlib_unit_setting_hectopascal)
            else unitChanged = true
        }

        // Atmospheric pressure inch radio button change listener
        binding.radioUnitAtmosphericPressureItem3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) atmosphericPressureUnit = getString(R.string.weatherlib_unit_setting_inch)
            else unitChanged = true
        }

        // Atmospheric pressure millimeter radio button change listener
        binding.radioUnitAtmosphericPressureItem4.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) atmosphericPressureUnit = getString(R.string.weatherlib_unit_setting_millimeter)
            else unitChanged = true
        }

        // The mmHg option is shown only when hectopascal is not the default unit
        val showDeviceSpecificOptions = !mWeatherUtil.isHectopascal(this)
        // In this case item4 takes the centre background and item5 the right-end one. Only here
        // does item5 get a listener, so choosing mmHg can set the pressure field only while that
        // option is shown.
        if (showDeviceSpecificOptions) {
            binding.radioUnitAtmosphericPressureItem4.setBackgroundResource(R.drawable.weatherlib_setting_radio_center_selector)
            binding.divAtmosphericPressure.visibility = View.VISIBLE
            binding.radioUnitAtmosphericPressureItem5.visibility = View.VISIBLE
            binding.radioUnitAtmosphericPressureItem5.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            binding.radioUnitAtmosphericPressureItem5.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) atmosphericPressureUnit = getString(R.string.weatherlib_unit_setting_mmhg)
                else unitChanged = true
            }
        }

        // RTL support
        if (mWeatherUtil.isRtl) {
            // In right-to-left layouts the row order flips. The back arrow is mirrored, the first
            // option of each row takes the right-end background and the last visible option takes
            // the left-end one. The middle options of each row are not touched.
            binding.btnBack.rotationY = 180F
            binding.radioUnitTemperatureItem1.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            binding.radioUnitTemperatureItem2.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
            binding.radioUnitSpeedItem1.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            binding.radioUnitSpeedItem4.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
            binding.radioUnitPrecipitationItem1.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            binding.radioUnitPrecipitationItem2.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
            binding.radioUnitVisibilityItem1.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            binding.radioUnitVisibilityItem2.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
            binding.radioUnitAtmosphericPressureItem1.setBackgroundResource(R.drawable.weatherlib_setting_radio_right_selector)
            // This reads the visibility set by the mmHg block above, so that block must run first.
            // When item5 is shown it is the last pressure option; otherwise item4 is.
            if (binding.radioUnitAtmosphericPressureItem5.visibility == View.VISIBLE) binding.radioUnitAtmosphericPressureItem5.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
            else binding.radioUnitAtmosphericPressureItem4.setBackgroundResource(R.drawable.weatherlib_setting_radio_left_selector)
        }
    }

    /**
     * Method to select metric radio group button and disable other radio group.
     */
    private fun selectMetricUnits() {
        // Checking each preset radio fires its listener, which copies the unit text into the
        // matching field, so the fields follow the preset. Save writes the preset values directly:
        // celsius, mps, millimeter, kilometer and hectopascal.
        binding.radioUnitTemperatureItem1.isChecked = true
        binding.radioUnitSpeedItem1.isChecked = true
        binding.radioUnitPrecipitationItem1.isChecked = true
        binding.radioUnitVisibilityItem1.isChecked = true
        binding.radioUnitAtmosphericPressureItem2.isChecked = true

        setUnitItemsEnabled(false)
    }

    /**
     * Used instead of selectMetricUnits when isMetricUnitKm is true. It checks kph rather than mps.
     */
    private fun selectMetricKmUnits() {
        // Same preset except that speed item3 (kph) is checked instead of item1 (mps), matching
        // the metric_km group written at save.
        binding.radioUnitTemperatureItem1.isChecked = true
        binding.radioUnitSpeedItem3.isChecked = true
        binding.radioUnitPrecipitationItem1.isChecked = true
        binding.radioUnitVisibilityItem1.isChecked = true
        binding.radioUnitAtmosphericPressureItem2.isChecked = true

        setUnitItemsEnabled(false)
    }

    /**
     * Method to select yard and pound radio group button and disable other radio group.
     */
    private fun selectYardPoundUnits() {
        // Yard-pound preset: fahrenheit, mph, inch and mile. Pressure stays on hectopascal as in
        // both metric presets, and save writes hectopascal for this group too.
        binding.radioUnitTemperatureItem2.isChecked = true
        binding.radioUnitSpeedItem2.isChecked = true
        binding.radioUnitPrecipitationItem2.isChecked = true
        binding.radioUnitVisibilityItem2.isChecked = true
        binding.radioUnitAtmosphericPressureItem2.isChecked = true

        setUnitItemsEnabled(false)
    }

    /**
     * When back is pressed confirmation view is needed with message.
     */
    override fun onBackPressed() {
        // super is not called, so the back key never closes the screen directly. Closing happens
        // only through finish in showBackConfirmation.
        showBackConfirmation()
    }

    /**
     * Back confirmation with message and yes no buttons.
     */
    private fun showBackConfirmation() {
        // If no option has reported an uncheck since opening, the screen closes at once. Otherwise
        // the dialog's positive button closes without saving, and the negative button only
        // dismisses the dialog, leaving the user on the screen.
        if (unitChanged) {
            val dialog = ThemedAlertDialog(this, true)
            dialog.setFontEnable(false)
            val message = getString(R.string.weatherlib_dialog_setting_unit_back_msg)
            dialog.setMessage(message)
            dialog.setPositiveButton(getString(R.string.weatherlib_dialog_btn_text5)) {
                dialog.dismiss()
                finish()
            }
            dialog.setNegativeButton(getString(R.string.weatherlib_dialog_btn_text2)) {
                dialog.dismiss()
            }
            dialog.setPositiveButtonTextColor(R.color.apps_theme_color)
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * Method which is used to store the selected unit setting into database.
     */
    private fun saveUnitSettings() {
        // The group is taken from the radio states at save time, not from unitGroup, which still
        // holds the stored group for comparison. Units are stored as the text of string resources,
        // not as codes.
        val values = ContentValues()
        if (binding.radioUnitMetric.isChecked) {
            // isMetricUnitKm is asked again here, so the stored group and speed follow its answer
            // at save time. True gives metric_km with kph; false gives metric with mps.
            if (mWeatherUtil.isMetricUnitKm(this)) {
                values.put("unitGroup", "metric_km")
                values.put("speedUnit", getString(R.string.weatherlib_unit_setting_kph))
            } else {
                values.put("unitGroup", "metric")
                values.put("speedUnit", getString(R.string.weatherlib_unit_setting_mps))
            }

            values.put("temperatureUnit", getString(R.string.weatherlib_unit_setting_celsius))
            values.put("lengthUnit", getString(R.string.weatherlib_unit_setting_millimeter))
            values.put("distanceUnit", getString(R.string.weatherlib_unit_setting_kilometer))
            values.put(
                "atmosphericPressureUnit",
                getString(R.string.weatherlib_unit_setting_hectopascal)
            )

            // Event logging code for weather setting
            if ("yard_pound" == unitGroup || "custom" == unitGroup) {
                // This event is logged only on a switch into metric from yard_pound or custom.
                // Saving metric again over metric or metric_km logs nothing.
                val eventLogger = WeatherEventLogger(this)
                eventLogger.writeLog("SETTING_WEATHER_UNIT_CELSIUS")
            }
        } else if (binding.radioUnitYardPound.isChecked) {
            values.put("unitGroup", "yard_pound")
            values.put(
                "temperatureUnit",
                getString(R.string.weatherlib_unit_setting_fahrenheit)
            )
            values.put(
                "speedUnit",
                getString(R.string.weatherlib_unit_setting_mph)
            )
            values.put(
                "lengthUnit",
                getString(R.string.weatherlib_unit_setting_inch)
            )
            values.put(
                "distanceUnit",
                getString(R.string.weatherlib_unit_setting_mile)
            )
            values.put(
                "atmosphericPressureUnit",
                getString(R.string.weatherlib_unit_setting_hectopascal)
            )

            // Event logging code for weather setting
            if ("custom" == unitGroup || "metric" == unitGroup || "metric_km" == unitGroup) {
                // This event is logged only when switching from another known group; saving
                // yard_pound again logs nothing. A stored group that matches no known name logs
                // nothing in either preset branch.
                val eventLogger = WeatherEventLogger(this)
                eventLogger.writeLog("SETTING_WEATHER_UNIT_FAHRENHEIT")
            }
        } else {
            // This code for User-specified custom weather setting (option custom)
            values.put("unitGroup", "custom")
            // This branch runs whenever neither preset radio is checked. The saved values are the
            // fields set by the option listeners; when custom becomes checked, restoreSavedUnits
            // re-checks the stored options, and those checks fill the fields.
            values.put("temperatureUnit", temperatureUnit)
            values.put("speedUnit", speedUnit)
            values.put("lengthUnit", lengthUnit)
            values.put("distanceUnit", distanceUnit)
            values.put("atmosphericPressureUnit", atmosphericPressureUnit)

            // Event logging code for weather setting
            if (temperatureUnit != previousTemperatureUnit) {
                // Each unit logs one event when its value differs from what restoreSavedUnits
                // loaded. Example: stored celsius, now fahrenheit, logs
                // SETTING_WEATHER_UNIT_FAHRENHEIT. Any value other than celsius, null included,
                // falls to the fahrenheit event.
                if (temperatureUnit == getString(R.string.weatherlib_unit_setting_celsius))
                    WeatherEventLogger(this).writeLog("SETTING_WEATHER_UNIT_CELSIUS", null)
                else WeatherEventLogger(this).writeLog("SETTING_WEATHER_UNIT_FAHRENHEIT", null)
            }

            if (speedUnit != previousSpeedUnit) {
                // The value is checked against mps, mph and kph in turn; any other value, null
                // included, logs the knots event.
                if (speedUnit == getString(R.string.weatherlib_unit_setting_mps)) WeatherEventLogger(this).writeLog("SETTING_SPEED_UNIT_MPS")
                else if (speedUnit == getString(R.string.weatherlib_unit_setting_mph)) WeatherEventLogger(this).writeLog("SETTING_SPEED_UNIT_MPH")
                else if (speedUnit == getString(R.string.weatherlib_unit_setting_kph)) WeatherEventLogger(this).writeLog("SETTING_SPEED_UNIT_KPH")
                else WeatherEventLogger(this).writeLog("SETTING_SPEED_UNIT_KTS")
            }

            if (lengthUnit != previousLengthUnit) {
                // Any value other than millimeter logs the inch event.
                if (lengthUnit == getString(R.string.weatherlib_unit_setting_millimeter)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRECIP_UNIT_MM")
                } else {
                    WeatherEventLogger(this).writeLog("SETTING_PRECIP_UNIT_INCH")
                }
            }

            if (distanceUnit != previousDistanceUnit) {
                // Any value other than kilometer logs the mile event.
                if (distanceUnit == getString(R.string.weatherlib_unit_setting_kilometer))
                    WeatherEventLogger(this).writeLog("SETTING_VISIBILITY_UNIT_KM", null)
                else WeatherEventLogger(this).writeLog("SETTING_VISIBILITY_UNIT_MILE", null)
            }

            if (atmosphericPressureUnit != previousPressureUnit) {
                // Pressure inch and millimeter reuse the precipitation string resources, so only
                // the column name tells which quantity a value belongs to. A value matching none
                // of the five options logs nothing.
                if (atmosphericPressureUnit == getString(R.string.weatherlib_unit_setting_millibar)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRESSURE_UNIT_MB")
                } else if (atmosphericPressureUnit == getString(R.string.weatherlib_unit_setting_hectopascal)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRESSURE_UNIT_HPA")
                } else if (atmosphericPressureUnit == getString(R.string.weatherlib_unit_setting_inch)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRESSURE_UNIT_INCH")
                } else if (atmosphericPressureUnit == getString(R.string.weatherlib_unit_setting_millimeter)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRESSURE_UNIT_MM")
                } else if (atmosphericPressureUnit == getString(R.string.weatherlib_unit_setting_mmhg)) {
                    WeatherEventLogger(this).writeLog("SETTING_PRESSURE_UNIT_MMHG")
                }
            }
        }

        // Insert weather unit setting
        weatherSettings?.insertWeatherUnitSetting(values)
        // The broadcast is sent after the insert call, and it is also sent when weatherSettings is
        // null and nothing was written.
        WeatherNotiManager.getInstance().sendLocalBroadcast(this)
    }

    /**
     * Method to restore weather setting which is previously stored into the database.
     */
    private fun restoreSavedUnits() {
        try {
            // The options are shown and enabled first. Then each stored unit checks its radio,
            // which fires the option listener and fills the current field. Fallbacks: a
            // temperature other than celsius checks fahrenheit, an unmatched speed checks knots,
            // precipitation other than millimeter checks inch, and visibility other than kilometer
            // checks mile.
            setUnitItemsEnabled(true)
            previousTemperatureUnit = weatherSettings?.getTemperatureUnit()
            if (previousTemperatureUnit == getString(R.string.weatherlib_unit_setting_celsius)) binding.radioUnitTemperatureItem1.isChecked =
                true
            else binding.radioUnitTemperatureItem2.isChecked = true

            previousSpeedUnit = weatherSettings?.getSpeedUnit()
            if (previousSpeedUnit == getString(R.string.weatherlib_unit_setting_mps)) binding.radioUnitSpeedItem1.isChecked =
                true
            else if (previousSpeedUnit == getString(R.string.weatherlib_unit_setting_mph)) binding.radioUnitSpeedItem2.isChecked =
                true
            else if (previousSpeedUnit == getString(R.string.weatherlib_unit_setting_kph)) binding.radioUnitSpeedItem3.isChecked =
                true
            else binding.radioUnitSpeedItem4.isChecked = true

            previousLengthUnit = weatherSettings?.getLengthUnit()
            if (previousLengthUnit == getString(R.string.weatherlib_unit_setting_millimeter)) binding.radioUnitPrecipitationItem1.isChecked =
                true
            else binding.radioUnitPrecipitationItem2.isChecked = true

            previousDistanceUnit = weatherSettings?.getDistanceUnit()
            if (previousDistanceUnit == getString(R.string.weatherlib_unit_setting_kilometer)) binding.radioUnitVisibilityItem1.isChecked =
                true
            else binding.radioUnitVisibilityItem2.isChecked = true

            // A pressure matching none of the five values checks no option, leaving whichever was
            // checked before.
            previousPressureUnit = weatherSettings?.getAtmosphericPressureUnit()
            if (previousPressureUnit == getString(R.string.weatherlib_unit_setting_millibar)) binding.radioUnitAtmosphericPressureItem1.isChecked =
                true
            else if (previousPressureUnit == getString(R.string.weatherlib_unit_setting_hectopascal)) binding.radioUnitAtmosphericPressureItem2.isChecked =
                true
            else if (previousPressureUnit == getString(R.string.weatherlib_unit_setting_inch)) binding.radioUnitAtmosphericPressureItem3.isChecked =
                true
            else if (previousPressureUnit == getString(R.string.weatherlib_unit_setting_millimeter)) binding.radioUnitAtmosphericPressureItem4.isChecked =
                true
            else if (previousPressureUnit == getString(R.string.weatherlib_unit_setting_mmhg)) {
                // A stored mmHg checks item5 only when that option is shown; otherwise hectopascal
                // is checked. In that case the next custom save stores hectopascal and logs the
                // HPA event, because the value differs from the stored one.
                val showDeviceSpecificOptions = !mWeatherUtil.isHectopascal(this)
                if (showDeviceSpecificOptions) binding.radioUnitAtmosphericPressureItem5.isChecked =
                    true
                else binding.radioUnitAtmosphericPressureItem2.isChecked = true
            }
        } catch (ex: Exception) {
            // Any exception stops the restore partway through. Options already checked stay
            // checked, and the rest keep their earlier state.
            LogUtil.printStackTrace(ex)
        }
    }
}
