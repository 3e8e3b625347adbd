/*
 * Builds a themed alert dialog whose body is one replaceable view inside a frame, with optional
 * negative and positive buttons. The constructor passes a light style, a dark style and isDetail
 * to WeatherBaseDialog and then installs the base layout. Callers fill the body with either a
 * message or a custom view, and each call replaces whatever was there before.
 */
package com.valdavia.weatherlibrary.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherDialogAlertBinding
import com.lantatix.fineadscreensdk.databinding.WeatherDialogBaseBinding

/**
 * 테마 적용한 얼럿 팝업창
 */
class ThemedAlertDialog @SuppressLint("CutPasteId")
constructor(context: Context, isDetail: Boolean) : WeatherBaseDialog(context, R.style.FirstScreenTheme_LightMode, R.style.FirstScreenTheme_DarkMode, isDetail) {
    lateinit var binding: WeatherDialogBaseBinding

    init {
        binding = WeatherDialogBaseBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
    }

    /**
     * Clears the frame first, so it holds only the given view.
     */
    fun setAlertContentView(view: View) {
        binding.flDialogContents.removeAllViews()
        binding.flDialogContents.addView(view)
    }

    fun setMessage(msg: String) {
        // An empty message is ignored and leaves the current body in place; a non-empty one
        // replaces it with a newly inflated message layout.
        if(msg.isNotEmpty()) {
            val messageBinding = WeatherDialogAlertBinding.inflate(layoutInflater)
            messageBinding.tvDialogAlertMsg.text = msg
            binding.flDialogContents.removeAllViews()
            binding.flDialogContents.addView(messageBinding.root)
        }
    }

    fun setNegativeButton(s: String?, listener: View.OnClickListener?) {
        // A null or empty label hides the button, and in that case the listener is not attached.
        if (s == null || s.isEmpty()) {
            binding.btnDialogNegative.visibility = View.GONE
        } else {
            binding.btnDialogNegative.visibility = View.VISIBLE
            binding.btnDialogNegative.text = s
            binding.btnDialogNegative.setOnClickListener(listener)
        }
    }

    fun setPositiveButton(s: String?, listener: View.OnClickListener?) {
        if (s == null || s.isEmpty()) {
            binding.btnDialogPositive.visibility = View.GONE
        } else {
            binding.btnDialogPositive.visibility = View.VISIBLE
            binding.btnDialogPositive.text = s
            binding.btnDialogPositive.setOnClickListener(listener)
        }
    }

    /**
     * Expects a color resource id, resolved against the dialog's context, not an already resolved
     * color value.
     */
    fun setPositiveButtonTextColor(@ColorRes colorResId: Int) {
        binding.btnDialogPositive.setTextColor(ContextCompat.getColor(context, colorResId))
    }
}
