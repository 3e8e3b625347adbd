/*
 * Lets a tester turn a test mode on or off and pick a weather status position. Both values are
 * kept in the shared WeatherPreferences instance under the keys TestModeOn and
 * TestModeWeatherStatus. The constructor reads both stored values into fields, inflates the layout
 * into the progress dialog and fills the spinner from a string array resource. It then wires the
 * switch and the spinner so each change is written back at once with apply(). Cancelling the
 * dialog starts an activity through WeatherActivityLauncher.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.DialogTestModeBinding
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.WeatherActivityLauncher

class TestModeDialog(context: Context): WeatherProgressDialog(context) {
    lateinit var binding: DialogTestModeBinding
    val preferencesManager: WeatherPreferences = WeatherPreferences.getInstance(context)
    /**
     * Read once at construction; after that, the switch listener keeps it in step with the switch.
     */
    var testModeOn = preferencesManager.preferences.getBoolean("TestModeOn", false)
    /**
     * Keeps the last spinner position even while test mode is off, because switching off resets
     * only the stored preference to 0, not this field.
     */
    var weatherStatusCode = preferencesManager.preferences.getInt("TestModeWeatherStatus", 0)
    init {
        binding = DialogTestModeBinding.inflate(layoutInflater)
        setDialogContentView(binding.root)

        ArrayAdapter.createFromResource(context, R.array.weather_status_array, android.R.layout.simple_spinner_item).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerWeatherStatus.adapter = adapter
        }
        // Set before the listener is attached, so restoring the saved state does not cause a
        // write.
        binding.switchTestMode.isChecked = testModeOn
        binding.switchTestMode.setOnCheckedChangeListener { compoundButton, b ->
            testModeOn = b
            preferencesManager.preferencesEditor.putBoolean("TestModeOn", testModeOn).apply()
            // Switching off stores 0 but leaves weatherStatusCode alone, so switching on again
            // writes the earlier choice back. For example: pick 3, switch off (stored 0), switch
            // on (stored 3).
            if(!testModeOn) {
                preferencesManager.preferencesEditor.putInt("TestModeWeatherStatus", 0).apply()
            } else {
                preferencesManager.preferencesEditor.putInt("TestModeWeatherStatus", weatherStatusCode).apply()
            }
        }
        binding.spinnerWeatherStatus.onItemSelectedListener = object: AdapterView.OnItemSelectedListener  {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position itself is stored as the status code, so the order of
                // entries in weather_status_array defines which code each entry means.
                weatherStatusCode = position
                preferencesManager.preferencesEditor.putInt("TestModeWeatherStatus", weatherStatusCode).apply()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Needs the adapter set above, because the stored code is used as an index into its
        // entries.
        binding.spinnerWeatherStatus.setSelection(weatherStatusCode)
        setOnCancelListener { DialogInterface -> launchOnCancel(context, DialogInterface) }
    }

    private fun launchOnCancel(context: Context, DialogInterface: DialogInterface) {
        WeatherActivityLauncher.startActivity(context, -1, false)
    }
}
