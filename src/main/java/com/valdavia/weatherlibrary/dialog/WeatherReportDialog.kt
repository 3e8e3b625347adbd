/*
 * Shows a web page in a dialog and, when a font file is set, reloads it with that font applied.
 * The WebView is created in `onCreate` and stays invisible. When the first page finishes loading,
 * a script sends the page HTML back through `WeatherHtmlBridge`. The bridge either reveals the
 * WebView at once, or inserts an `@font-face` rule, reloads the result as data and reveals it
 * after 300 ms. The `isFontInjected` flag is shared by the page callback and the bridge, and it
 * stops this round trip from repeating. `handleUrl` routes store, http and https links out of the
 * WebView, and `dismiss` tears the WebView down.
 */
package com.valdavia.weatherlibrary.dialog

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.activity.ScreenActivity
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherReportDialogBinding
import com.lantatix.finechubsdk.util.LandingUrlUtil
import com.lantatix.util.LogUtil

/**
 * 날씨 통보문 웹페이지를 보여주는 Dialog
 * @param loadUrl 웹뷰 주소
 */
class WeatherReportDialog(context: Context, private val loadUrl: String) : WeatherBaseDialog(context, R.style.WeatherTheme_LightMode, R.style.WeatherTheme_DarkMode,false) {
    lateinit var binding : WeatherReportDialogBinding
    private var listener: OnWeatherReportDialogListener? = null

    private var webView : WebView? = null
    /**
     * The path to the current font's file. When it is null or empty, the page is shown unchanged.
     */
    private var fontFilePath : String? = null
    /**
     * Set once the rewritten HTML has been queued. After that, page-finish events no longer ask
     * for the HTML again.
     */
    private var isFontInjected = false

    /**
     * The WebView is detached from its container before it is destroyed and then nulled. Later
     * bridge callbacks that reach it through `?.` then do nothing.
     */
    override fun dismiss() {
        super.dismiss()
        binding.flWebContainer.removeAllViews()
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.removeJavascriptInterface("Android")
        webView?.loadUrl("about:blank")
        webView?.onPause()
        webView?.removeAllViews()
        webView?.destroyDrawingCache()
        webView?.destroy()
        webView = null
    }

    /**
     * Closes the dialog and then notifies the listener, in the same order as the close button.
     */
    override fun onBackPressed() {
        dismiss()
        listener?.onCloseButtonClick()
    }

    @SuppressLint("SetJavaScriptEnabled", "RequiresFeature", "AddJavascriptInterface", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WeatherReportDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadAD()

        fontFilePath = FineFontManager.getInstance(context).getFontFilePath(FineFontManager.getInstance(context).currentFont)

        // The WebView is built in code and stays INVISIBLE while the progress view shows, until a
        // bridge method reveals it.
        webView = WebView(context)
        binding.flWebContainer.removeAllViews()
        binding.flWebContainer.addView(webView)
        webView?.apply {
            visibility = View.INVISIBLE
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                    val landingUri = Uri.parse(url)
                    return handleUrl(webView, landingUri)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Without this guard, loading the rewritten HTML would fire another page
                    // finish and run the extraction again. Without a font path the flag stays
                    // false, so each finished page goes through the bridge and is shown directly.
                    if (!isFontInjected) {
                        // `innerHTML` of the `html` element leaves out the outer tag itself, which
                        // is why the bridge wraps the result in `<html>` again.
                        view.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);")
                    }
                }
            }

            settings.javaScriptEnabled = true             //자바스크립트 활성화
            settings.loadWithOverviewMode = true         //로딩창 최대 크기 로드하기
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Any exception from the dark-mode calls is logged. The background colour set before
            // the failing call stays in place.
            try {
                if (isDarkTheme) {
                    binding.dialogContents.setBackgroundColor(Color.parseColor("#121212"))
                    WebSettingsCompat.setForceDark(this.settings, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                        WebSettingsCompat.setForceDarkStrategy(this.settings, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING)
                    }
                } else {
                    binding.dialogContents.setBackgroundColor(Color.WHITE)
                    WebSettingsCompat.setForceDark(this.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            } catch (exc: Exception) {
                LogUtil.printStackTrace(exc)
            }
            // The name "Android" must match `window.Android` in the injected script and the name
            // removed in `dismiss`.
            addJavascriptInterface(WeatherHtmlBridge(), "Android")
            this.loadUrl(loadUrl)
        }
        binding.btnWeatherReportClose.setOnClickListener { onCloseClick(this, it) }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Returns true when the URL has been handled here, so the WebView does not load it; false lets
     * the WebView load it itself. An empty or missing scheme, or any exception, gives false.
     */
    private fun handleUrl(webView: WebView, landingURI: Uri): Boolean {
        try {
            val landingScheme = landingURI.scheme
            if (!TextUtils.isEmpty(landingScheme)) {
                try {
                    // These scheme comparisons are case-sensitive, unlike the `old_window` target
                    // check below.
                    if (landingScheme =="market" || landingScheme =="http" || landingScheme =="https" ) {
                        // In lock mode, the dialog hides and the landing intent is passed to the
                        // host `ScreenActivity`. Otherwise an ACTION_VIEW intent is started
                        // directly.
                        if (mIsLockEnable) {
                            hide()
                            activity?.let {
                                (it as ScreenActivity).doUnlockClick(LandingUrlUtil.getLandingURLIntent(context, landingURI.toString()), false)
                            }
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = landingURI
                            context.startActivity(intent)
                        }
                        return true
                    } else if (landingScheme == "old_window") {
                        // For "old_window:" followed by an http or https URL, the part after the
                        // colon is loaded in this same WebView. Any other target falls through to
                        // false.
                        val targetUrl = landingURI.schemeSpecificPart
                        val targetScheme = Uri.parse(targetUrl).scheme
                        if (targetScheme.equals("http", ignoreCase = true) || targetScheme.equals("https", ignoreCase = true)) {
                            webView.loadUrl(targetUrl)
                            return true
                        }
                    }
                } catch (anfe: ActivityNotFoundException) {
                    LogUtil.printStackTrace(anfe)
                    // When no app handles a market link, the link is opened as a store web page
                    // instead. The page path is built from the link's host, then "?", then its
                    // query.
                    if (landingScheme =="market") {
                        webView.loadUrl("https://play.google.com/store/apps/" + landingURI.host + "?" + landingURI.query)
                        return true
                    }
                }
            }
        } catch (exc: Exception) {
            LogUtil.printStackTrace(exc)
        }
        return false
    }


    /**
     * WebView calls these methods on its own background thread, not the UI thread, so every view
     * change is posted through `runOnUiThread`.
     */
    private inner class WeatherHtmlBridge {

        @JavascriptInterface
        fun getHtml(html: String?) {
            try {
                if (html.isNullOrEmpty()) {
                    activity?.runOnUiThread { showWebViewOnError(this@WeatherReportDialog) }
                } else {
                    // The page is shown as loaded when there is no font path, or when this HTML is
                    // already the rewritten version.
                    if (fontFilePath.isNullOrEmpty() || isFontInjected) {
                        activity?.runOnUiThread { showWebViewNow(this@WeatherReportDialog) }
                    } else {
                        val sb = StringBuilder(html)
                        // Inserts the font rule just after the first "<style>" tag, which is 7
                        // characters long. The rule sets `body` to use the font file.
                        sb.insert(sb.indexOf("<style>") + 7, "@font-face {font-family: 'KBDFont';src: url('file://" + fontFilePath + "');}body {font-family: 'KBDFont';}")

                        val injectedHtml = "<html>$sb</html>"
                        // The flag is set before the reload is posted, so the page finish of the
                        // rewritten page skips extraction.
                        isFontInjected = true
                        activity?.runOnUiThread { loadHtmlContents(this@WeatherReportDialog, injectedHtml) }
                    }
                }
            } catch (exc: Exception) {
                // Any failure while rewriting still reveals the WebView, so the progress view
                // never stays up.
                LogUtil.printStackTrace(exc)
                activity?.runOnUiThread { showWebViewOnError(this@WeatherReportDialog) }
            }
        }

        private fun loadHtmlContents(dialog: WeatherReportDialog, htmlContents: String) {
            // Uses the font path as the base URL and loads the rewritten HTML in place of the
            // current page.
            dialog.webView?.loadDataWithBaseURL(fontFilePath, htmlContents, "text/html", "UTF-8", "")
            // The WebView stays hidden for 300 ms after the load call before it is revealed.
            dialog.webView?.postDelayed({ showWebView(dialog) }, 300)
        }

        /**
         * This method and the two below all do the same thing: they hide the progress view and
         * show the WebView. They differ only in where they are called from.
         */
        private fun showWebView(dialog: WeatherReportDialog) {
            dialog.binding.progress.visibility = View.GONE
            dialog.webView?.visibility = View.VISIBLE
        }

        private fun showWebViewNow(dialog: WeatherReportDialog) {
            dialog.binding.progress.visibility = View.GONE
            dialog.webView?.visibility = View.VISIBLE
        }

        private fun showWebViewOnError(dialog: WeatherReportDialog) {
            dialog.binding.progress.visibility = View.GONE
            dialog.webView?.visibility = View.VISIBLE
        }
    }

    /**
     * Dismisses before notifying the listener, so the WebView is already torn down when
     * `onCloseButtonClick` runs.
     */
    private fun onCloseClick(dialog: WeatherReportDialog, v: View) {
        dialog.dismiss()
        dialog.listener?.onCloseButtonClick()
    }

    /**
     * Passing null removes the listener, and close events are then not reported.
     */
    fun setOnWeatherReportDialogListener(listener: OnWeatherReportDialogListener?) {
        this.listener = listener
    }

    interface OnWeatherReportDialogListener {
        fun onCloseButtonClick()
    }
}
