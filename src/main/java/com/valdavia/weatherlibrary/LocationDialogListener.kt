/*
 * After a location check, success does nothing, and a failure with location disabled shows the
 * location request dialog.
 */
package com.valdavia.weatherlibrary

import android.app.Activity
import com.valdavia.weatherlibrary.interfaces.OnLocationCheckListener

class LocationDialogListener(private val manager: WeatherManager) : OnLocationCheckListener {
    override fun onSuccess() {
    }

    override fun onFailure(enabled: Boolean) {
        if (!enabled) {
            // manager.context must be an Activity here, or the cast throws.
            manager.weatherUtil.showRequestLocationDialog(manager.context as Activity)
        }
    }
}
