/*
 * Gets an address string for a caller in one of two ways: by asking WeatherManager for
 * current-location weather, or by launching PlaceSearchActivity and reading the address it
 * returns. The activity-result launcher is registered in the constructor, so an instance must be
 * created while the activity can still register, before it is started. getAddress stores the
 * listener, and both paths report through it with onResult or onFailed.
 */
package com.valdavia.weatherlibrary.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.valdavia.weatherlibrary.WeatherManager
import com.valdavia.weatherlibrary.data.WeatherData
import com.valdavia.weatherlibrary.interfaces.OnWeatherDataListener
import com.valdavia.weatherlibrary.place.PlaceSearchActivity

class LocationRegisterForActivityResult(private val activity: AppCompatActivity) {
    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            this.handleActivityResult(
                result
            )
        }

    var mOnLocationResultListener: OnLocationResultListener? = null


    /**
     * A successful result with no extras or no "address" string calls neither listener method. Any
     * other result code calls onFailed.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val intent = result.data
        if (result.resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    val placeName = extras.getString("address")

                    if (placeName != null) {
                        mOnLocationResultListener?.onResult(placeName)
                    }
                }
            }
        } else {
            mOnLocationResultListener?.onFailed()
        }
    }

    fun getAddress(isCurrentLocation: Boolean, listener: OnLocationResultListener) {
        // Replaces any earlier listener, so only the latest caller receives results that arrive
        // later.
        mOnLocationResultListener = listener

        if (isCurrentLocation) {
            val weatherManager = WeatherManager(activity, false)
            weatherManager.setOnWeatherDataListener(object : OnWeatherDataListener {
                // The success flag is not checked. A non-null addressText counts as a result, and
                // anything else calls onFailed.
                override fun onResponse(success: Boolean, data: WeatherData?) {
                    data?.addressText?.let { mOnLocationResultListener?.onResult(it) }
                        ?: mOnLocationResultListener?.onFailed()
                }
            })
            weatherManager.getWeatherData(true)
        } else {
            val intent = PlaceSearchActivity.getStartActivityIntent(activity)
            launcher.launch(intent)
        }
    }

    interface OnLocationResultListener {
        fun onFailed()
        fun onResult(address: String)
    }
}
