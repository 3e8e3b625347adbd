package com.valdavia.weatherlibrary.appwidget

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.valdavia.weatherlibrary.place.PlaceSearchActivity

/**
 * Lets the widget settings pick the widget's place: opens the place list in widget mode and hands
 * back the chosen address and place key. Built before the activity starts (it registers for an
 * activity result).
 */
class WidgetLocationForActivityResult(private val activity: AppCompatActivity) {

    interface OnLocationResultListener {
        fun onResult(address: String, placeKey: String)
        fun onFailed()
    }

    private var listener: OnLocationResultListener? = null

    private val launcher: ActivityResultLauncher<android.content.Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val extras = result.data?.extras
            val address = extras?.getString("address")
            val placeKey = extras?.getString("placeKey")
            if (result.resultCode == Activity.RESULT_OK && address != null && placeKey != null) {
                listener?.onResult(address, placeKey)
            } else {
                listener?.onFailed()
            }
        }

    /** Opens the place list with the widget's current place marked. */
    fun getLocationInfo(placeKey: String, listener: OnLocationResultListener) {
        this.listener = listener
        launcher.launch(PlaceSearchActivity.getWidgetStartActivityIntent(activity, placeKey))
    }
}
