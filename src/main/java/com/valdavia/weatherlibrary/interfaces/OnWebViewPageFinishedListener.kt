/*
 * Callback given the WebView, which may be null, when a page has finished loading.
 */
package com.valdavia.weatherlibrary.interfaces

import android.webkit.WebView

interface OnWebViewPageFinishedListener {

    fun onPageFinished(webView:WebView?)
}
