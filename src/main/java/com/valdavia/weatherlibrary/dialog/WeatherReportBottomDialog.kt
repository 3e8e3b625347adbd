/*
 * Shows a web page from mLoadUrl inside a dialog, keeping the WebView hidden behind a progress
 * indicator until the page is ready. When the current font has a file, the first finished page
 * load calls the "Android" JavaScript bridge to send back the page's inner HTML. HtmlBridge
 * inserts an @font-face rule that embeds that font as a base64 data URL and reloads the edited
 * markup. htmlInjected makes the second load reveal the page instead of injecting again. Taps on
 * market, http and https links are handed to other activities, and dismiss tears the WebView down
 * and drops it.
 */
package com.valdavia.weatherlibrary.dialog

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.lantatix.fineadscreensdk.config.font.FineFontManager
import com.lantatix.fineadscreensdk.databinding.WeatherReportBottomDialogBinding
import com.lantatix.util.LogUtil
import java.io.File

@SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
class WeatherReportBottomDialog(context: Context, private val mLoadUrl: String) : WeatherProgressDialog(context) {
    /**
     * Called after a back press has already dismissed the dialog.
     */
    interface OnWeatherReportDialogListener{
        fun onCloseButtonClick()
    }

    lateinit var binding : WeatherReportBottomDialogBinding
    var webView : WebView? = null

    var listener :OnWeatherReportDialogListener? = null

    /**
     * Stays null unless a current font with a non-empty file name exists; a non-empty path turns
     * on font injection.
     */
    var fontFilePath:String? = null
    /**
     * Guards against a reload loop: the injected page fires onPageFinished again, and this flag
     * makes that call reveal the page.
     */
    var htmlInjected = false


    init {
        binding = WeatherReportBottomDialogBinding.inflate(layoutInflater)
        setDialogContentView(binding.root)

        loadTopAD()

        // 폰트 설정
        val font = FineFontManager.getInstance(context).currentFont
        if (font != null && !TextUtils.isEmpty(font.fontFileName)) {
            fontFilePath = FineFontManager.getInstance(context).getFontFilePath(FineFontManager.getInstance(context).currentFont)
        }

        webView = WebView(context)

        binding.flWebContainer.removeAllViews()
        binding.flWebContainer.addView(webView!!)

        // Kept invisible until loading or font injection finishes, so the page never shows before
        // the font is applied.
        webView?.visibility = View.INVISIBLE
        webView?.setBackgroundColor(Color.TRANSPARENT)

        webView?.setWebChromeClient(WebChromeClient())
        webView?.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // First finish with a font path asks the page for its HTML and keeps the progress
                // showing; HtmlBridge does the reveal instead.
                if (!htmlInjected) {
                    if (!fontFilePath.isNullOrEmpty()) {
                        //HTML 코드 가져오기
                        view.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);")
                        return
                    }
                }
                binding.progress.visibility = View.GONE
                webView?.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                val uri: Uri = Uri.parse(url)

                return handleUrlScheme(view, uri)

            }

            // Returning true stops the WebView from loading the URL itself, and false lets it
            // continue; a missing or blank scheme gives false.
            private fun handleUrlScheme(view: WebView, uri: Uri): Boolean {
                try {
                    // 앱매니페스트에 인텐트 스킴 등록하지 않을경우 해당 ActivityNotFoundException 가 발생합니다.
                    val scheme = uri.scheme
                    if (scheme == null || scheme.isBlank()) {
                        return false
                    }
                    try {

                        when {
                            // 마켓띄우기
                            "market" == scheme || "http" == scheme || "https" == scheme -> {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                context.startActivity(intent)
                                return true
                            }
                            //old window 띄우기(JS로 window.open으로 띄울경우 처리를 위해- 필요한 경우)
                            "old_window" == scheme -> {
                                // For "old_window:X", X is loaded in this same WebView.
                                view.loadUrl(uri.schemeSpecificPart)
                                return true
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.printStackTrace(e)
                        // 마켓 패키지가 없는경우 구글웹마켓으로 띄운다.
                        if ("market" == scheme) {
                            // Builds the store web address from host and query, for example host
                            // "details" and query "id=a.b" give ".../apps/details?id=a.b".
                            view.loadUrl("https://play.google.com/store/apps/" + uri.host + "?" + uri.query)
                            return true
                        }
                    }
                }
                catch (e: Exception){
                    LogUtil.printStackTrace(e)
                }

                // Reached for unhandled schemes and for caught failures other than the market
                // fallback, so the WebView loads the URL itself.
                return false
            }
        })

        val webSettings : WebSettings? = webView?.getSettings()
        webSettings?.javaScriptEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        try{
            // html 화면 다크테마 처리
            if(isDarkTheme) {
                WebSettingsCompat.setForceDark(webView!!.settings, WebSettingsCompat.FORCE_DARK_ON)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettingsCompat.setForceDarkStrategy(
                        webView!!.settings,
                        WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                    )
                }
            }else{
                WebSettingsCompat.setForceDark(webView!!.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }catch (e: java.lang.Exception){
            LogUtil.printStackTrace(e)
        }

        // Registered before the load, under the same name that the onPageFinished script calls and
        // that dismiss removes.
        webView?.addJavascriptInterface(HtmlBridge(), "Android");

        //load url
        webView?.loadUrl(mLoadUrl)
    }

    /**
     * Detaches the WebView, clears and blanks it, then destroys it. Setting it to null makes later
     * webView?. calls, such as pending posts, do nothing.
     */
    override fun dismiss() {
        super.dismiss()

        binding.flWebContainer.removeAllViews()

        webView?.let{ wv ->
            wv.clearHistory()
            wv.clearCache(true)
            wv.removeJavascriptInterface("Android")
            wv.loadUrl("about:blank")
            wv.onPause()
            wv.removeAllViews()
            wv.destroyDrawingCache()
            wv.destroy()

            webView = null
        }
    }

    /**
     * Dismisses first, so the listener runs after the WebView has already been destroyed.
     */
    override fun onBackPressed() {

        dismiss()
        listener?.onCloseButtonClick()
    }

    fun setOnWeatherReportDialogListener(listener: OnWeatherReportDialogListener?) {
        this.listener = listener
    }

    private fun fontDataUrl(path: String?): String {
        // Loads the whole font file into memory; it is only called after fontFilePath was checked
        // as non-empty.
        val bytes = File(path ?: "").readBytes()
        return "data:application/octet-stream;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    inner class HtmlBridge {
        /**
         * Bridge methods run on a WebView background thread, which is why every view change here
         * goes through runOnUiThread.
         */
        @JavascriptInterface
        fun getHtml(mHtml: String?) {

            try {
                if (!mHtml.isNullOrEmpty() && !fontFilePath.isNullOrEmpty() && !htmlInjected) {

                    //html 캔버스 코드에 폰트를 주입함
                    val sb = StringBuilder(mHtml)
                    // 7 is the length of "<style>", so the rules go just after the first opening
                    // style tag; for example, a match at 10 inserts at 17.
                    val start = sb.indexOf("<style>") + 7
                    sb.insert(start, ""+
                            "@font-face {"+
                            "font-family: '" + "KBDFont" + "';" +
                            "src: url('" + fontDataUrl(fontFilePath) + "');" +
                            "}"+
                            "body {"+
                            "font-family: '" + "KBDFont" + "';" +
                            "}"
                    )

                    val finalHtml = "<html>$sb</html>"

                    // Set before the reload, so the onPageFinished of the injected page takes the
                    // reveal path.
                    htmlInjected = true

                    activity?.runOnUiThread(Runnable {
                        // Using mLoadUrl as the base URL keeps relative links and resources
                        // resolving against the original page.
                        webView?.loadDataWithBaseURL(mLoadUrl,finalHtml,"text/html","UTF-8","")
                        // Shows the page 300 ms later; onPageFinished for this load can also
                        // reveal it, since htmlInjected is now true.
                        webView?.postDelayed(Runnable {
                            binding.progress.visibility = View.GONE
                            webView?.visibility = View.VISIBLE

                        }, 300)
                    })
                }
                else{
                    // Without HTML, a font path or a first call, the page is shown as loaded.
                    activity?.runOnUiThread(Runnable {
                        binding.progress.visibility = View.GONE
                        webView?.visibility = View.VISIBLE
                    })
                }
            }
            catch (e:Exception){
                LogUtil.printStackTrace(e)

                activity?.runOnUiThread(Runnable {
                    binding.progress.visibility = View.GONE
                    webView?.visibility = View.VISIBLE
                })
            }
        }
    }
}
