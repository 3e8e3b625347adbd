/*
 * Shows three sort choices for the lifestyle list and keeps the chosen one in the shared
 * preferences under "lifestyleIndexSort". When the dialog is built, the stored value is applied so
 * the current choice is marked; if nothing was saved yet, that value is 1. Tapping a choice
 * applies it, stores it and closes the dialog. applySortIndex is the one place that both updates
 * the marks and writes the preference.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context

import androidx.core.content.ContextCompat

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherlibDialogLifestyleSortBinding
import com.valdavia.weatherlibrary.util.WeatherPreferences

class LifestyleSortDialog(context: Context) : WeatherProgressDialog(context) {
    var binding : WeatherlibDialogLifestyleSortBinding
    init {
        binding = WeatherlibDialogLifestyleSortBinding.inflate(layoutInflater)
        // Each row maps to a fixed index: item 1 to 1, item 2 to 2 and item 3 to 3. The index is
        // stored before dismiss, so a reopened dialog reads the new choice back.
        binding.tvSortItem1.setOnClickListener{
            applySortIndex(1)
            dismiss()
        }
        binding.tvSortItem2.setOnClickListener{
            applySortIndex(2)
            dismiss()
        }
        binding.tvSortItem3.setOnClickListener{
            applySortIndex(3)
            dismiss()
        }
        // Marks the saved choice. This call also writes the same value back, so the first opening
        // stores 1 even when nothing was saved before.
        applySortIndex(WeatherPreferences.getInstance(context).preferences.getInt("lifestyleIndexSort", 1))
        setDialogContentView(binding.root)

        // The ad is requested only after setDialogContentView, whose frame holds the ad place.
        loadTopAD()
    }

    fun applySortIndex(index: Int){
        // All end drawables are cleared first, so only the chosen row shows the check mark. An
        // index outside 1 to 3 leaves every check cleared and the selected states unchanged, yet
        // the index is still stored.
        binding.tvSortItem1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
        binding.tvSortItem2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
        binding.tvSortItem3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
        when(index){
            1 -> {
                binding.tvSortItem1.setSelected(true)
                binding.tvSortItem2.setSelected(false)
                binding.tvSortItem3.setSelected(false)
                // The check goes in the relative end slot, so it follows the layout direction.
                binding.tvSortItem1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.weatherlib_btn_check) ,null)
            }
            2 -> {
                binding.tvSortItem1.setSelected(false)
                binding.tvSortItem2.setSelected(true)
                binding.tvSortItem3.setSelected(false)
                binding.tvSortItem2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.weatherlib_btn_check) ,null)
            }
            3 -> {
                binding.tvSortItem1.setSelected(false)
                binding.tvSortItem2.setSelected(false)
                binding.tvSortItem3.setSelected(true)
                binding.tvSortItem3.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.weatherlib_btn_check) ,null)
            }
        }
        WeatherPreferences.getInstance(context).preferencesEditor.putInt("lifestyleIndexSort", index).apply()
    }
}
