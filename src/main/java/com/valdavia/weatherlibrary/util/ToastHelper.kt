/*
 * Shows long, screen-centred toasts from a string resource, a plain string or styled text. Only
 * one toast from this helper is visible at a time. Every error is caught and logged.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import android.text.Spanned
import android.view.Gravity
import android.widget.Toast

import androidx.annotation.StringRes

import com.lantatix.util.LogUtil

class ToastHelper(private val context: Context) {
    var toast: Toast? = null
    lateinit var toastText: String

    fun showToast(@StringRes strRes: Int) {
        try {
            toastText = context.resources.getString(strRes)
            showToast()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * A null message is shown as the text "null", because toString is called on the nullable
     * value.
     */
    fun showToast(strMsg: String?) {
        try {
            toastText = strMsg.toString()
            showToast()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Converting to a String drops the Spanned styling, so only the plain text is shown.
     */
    fun showToast(body: Spanned) {
        try {
            toastText = body.toString()
            showToast()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * If no overload has set toastText yet, reading it throws and the error is only logged. The
     * previous toast is cancelled before the new one is created.
     */
    fun showToast(){
        try {
            toast?.cancel()
            toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }
}
