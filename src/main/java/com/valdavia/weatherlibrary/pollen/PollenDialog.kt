/*
 * Shows pollen indices inside the weather progress dialog. The inflated binding becomes the dialog
 * content when the dialog is built, and then the top ad loads.
 */
package com.valdavia.weatherlibrary.pollen

import android.content.Context

import com.lantatix.fineadscreensdk.databinding.PollenIndicesBinding
import com.valdavia.weatherlibrary.dialog.WeatherProgressDialog

class PollenDialog(context: Context) : WeatherProgressDialog(context) {

    val binding = PollenIndicesBinding.inflate(layoutInflater)

    init{
        setDialogContentView(binding.root)
        loadTopAD()
    }

}
