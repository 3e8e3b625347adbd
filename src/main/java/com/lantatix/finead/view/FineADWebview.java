package com.lantatix.finead.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.loader.FineADLoader;

/**
 * WebView that renders ad HTML and reports the load result to a FineADListener.
 */
public class FineADWebview extends WebView {
    /**
     * Static, so one monitor is shared by every instance. Loading, destroying and result delivery
     * are serialized across all ad WebViews in the process.
     */
    public static final Object lock = new Object();
    public static final String AD_FAILED = "ad_failed";
    public static final String MOBWITH_NO_AD = "mobwith_no_ad";
    public static final String NO_AD_PASSBACK = "fineapp://no-ad";
    public String passBackUrl = NO_AD_PASSBACK;
    public String passBackConsoleMessage = AD_FAILED;
    /**
     * Gate for notifyResult: while true, results are dropped. configureWebView clears it for a new
     * load. The first delivered result, destroy and detach set it.
     */
    public boolean isStopLoading = false;
    public ShouldOverrideUrlLoadingListener overrideUrlListener;

    // Timeout handling
    public FineADListener listener; // Listener for notifying completion/failure
    public FineADLoader loader; // Loader instance for creating response data
    /**
     * Bound to the main looper, so the timeout and delayed-success callbacks run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True only between startTimeout and the first of onPageStarted or a delivered result. The
     * pending timeout runnable checks this flag because it is never removed from the handler.
     */
    public boolean waitingForTimeout = false;

    public FineADWebview(Context context) {
        super(context);
    }

    public FineADWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FineADWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {

        // 1. 웹뷰 자체의 불투명 화면(백그라운드 흰색 박스)을 없애서 WebView가 차지하는 사각형 박스를 완전히 제거합니다.
        setBackgroundColor(Color.TRANSPARENT);
        // 2. 일부 구형 기기 및 특정 웹 뷰 환경에서 투명 배경이 깨지지 않도록 하드웨어 하드 예약
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 3. 광고창에서 웹페이지의 스크롤바가 나타나는 것을 강제로 막아서 광고 사이즈가 위아래로 튀는 현상 차단
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        // Lets http resources load inside the https-based page that loadAD creates.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setMediaPlaybackRequiresUserGesture(false); // 비디오 자동재생 허용

        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new CustomWebChromeClient());
        // Re-arms result delivery for the load that follows.
        isStopLoading = false;
        LogUtil.e("FineADWebview > init");
    }

    @Override
    public void destroy() {
        // The view is paused and taken out of its parent before super.destroy(), since a WebView
        // should be out of the hierarchy when destroyed. Setting isStopLoading makes pending
        // callbacks report nothing.
        synchronized (lock) {
            onPause();
            try {
                ViewParent parent = this.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            removeAllViews();
            isStopLoading = true;
            super.destroy();
            LogUtil.e("FineADWebview > destroy");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view reports no further results unless resetAndNotify reopens the gate.
        isStopLoading = true;
    }

    /**
     * Loads the advertisement HTML data into the WebView with timeout mechanism
     * @param loader the FineADLoader instance for creating response data
     * @param htmlData the HTML data to load for the advertisement
     * @param listener the FineADListener for notifying completion or failure
     */
    public void loadAD(FineADLoader loader, String htmlData, FineADListener listener) {
        this.loader = loader;
        this.listener = listener;
        synchronized (lock) {
            configureWebView();
            LogUtil.e("FineADWebview > loadAD");
            setWebViewClient(new CustomWebViewClient());
            try {
                // A null htmlData throws here and is only logged, so the load below still runs.
                // The edits drop the fixed 320px width and absolute positioning and center the
                // content.
                htmlData = htmlData.replace("position:absolute;", "");
                htmlData = htmlData.replace("width:320px;", "");
                htmlData = htmlData.replace("margin:0px;", "margin:0px;text-align:center;");
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            // The https base URL gives the inline HTML an https origin for resolving relative
            // URLs.
            loadDataWithBaseURL("https://localhost/", htmlData, "text/html", "utf-8", null);
            // If onPageStarted has not fired within 500 ms, the load fails with code 2.
            startTimeout(500); // 0.5 seconds timeout
        }
    }

    /**
     * Loads the web view content with the specified data string
     * MEMO : 연동을 위해 디비깅(사용 금지)
     * @param dataStr the HTML data string to be loaded into the web view
     * @param listener the FineADListener to handle ad load completion or failure events
     */
    @Deprecated
    public void loadWebview(String dataStr, FineADListener listener){//MEMO : 연동을 위해 디비깅
        // loader is not set here, so results carry whatever loader an earlier loadAD stored, or
        // null.
        this.listener    = listener;
        synchronized (lock) {
            configureWebView();
            setWebViewClient(new CustomWebViewClient());
            LogUtil.e("FineADWebview > loadAD");
            loadDataWithBaseURL("https://localhost/", dataStr, "text/html", "utf-8", null);
            startTimeout(500); // 0.5 seconds timeout
        }
    }

    /**
     * Starts the timeout mechanism for ad loading
     * @param timeoutMs timeout duration in milliseconds
     */
    public final void startTimeout(long timeoutMs) {
        waitingForTimeout = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingForTimeout) {
                    LogUtil.e("FineADWebview > loading banner : expired");
                    notifyResult(FineADError.ERROR_TIMEOUT);
                }
            }
        }, timeoutMs);
    }

    /**
     * Clears the timeout waiting flag
     */
    public final void clearTimeoutFlag() {
        waitingForTimeout = false;
    }
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e("FineADWebview > setWebViewClient > onPageStarted : " + url);
            // Notify success shortly after the page starts loading
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyResult(200);
                }
            }, 500);
            
            // Clear timeout flag
            clearTimeoutFlag();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("FineADWebview > setWebViewClient > onPageFinished : " + url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Every branch except the listener's returns true, so the ad WebView never navigates
            // itself. Clicks open through CommonUtil.goLandingURL instead.
            if (isNoAdUrl(request.getUrl().toString())) {
                resetAndNotify(FineADError.ERROR_NO_AD);
                return true;
            } else if (overrideUrlListener != null) {
                return overrideUrlListener.shouldOverrideUrlLoading(webView, request);
            } else {
                LogUtil.e("FineADWebview > setWebViewClient > request.getUrl() : " + request.getUrl().toString());
                CommonUtil.goLandingURL(getContext(), request.getUrl());
                return true;
            }
        }

        /**
         * Counterpart of the request overload for API levels below 24. Both overloads must behave
         * the same.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (isNoAdUrl(url)) {
                resetAndNotify(FineADError.ERROR_NO_AD);
                return true;
            } else if (overrideUrlListener != null) {
                return overrideUrlListener.shouldOverrideUrlLoading(webView, url);
            } else {
                LogUtil.e("FineADWebview > setWebViewClient > url : " + url);
                CommonUtil.goLandingURL(getContext(), Uri.parse(url));
                return true;
            }
        }

        /**
         * Whole-string, case-insensitive match against passBackUrl.
         */
        public final boolean isNoAdUrl(String url) {
            LogUtil.e("FineADWebview > url : " + url);
            return passBackUrl.equalsIgnoreCase(url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtil.e("FineADWebview", "onRenderProcessGone!");
            // 안드로이드 8.0(API 26) 이상에서만 didCrash() 사용 가능
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail.didCrash()) {
                    LogUtil.e("FineADWebview", "The WebView rendering process crashed!");
                    destroy();
                    return true;
                } else {
                    LogUtil.e("FineADWebview", "System killed the WebView rendering process to reclaim memory. Recreating...");                    
                    // 시스템이 메모리 확보를 위해 강제로 종료(LMK)한 경우
                    destroy();
                    return true;
                }
            }
            
            // API 26 미만인 경우 크래시로 처리
            LogUtil.e("FineADWebview", "The WebView rendering process crashed!");
            return super.onRenderProcessGone(view, detail);
        }
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            try {
                String message = consoleMessage.message();
                LogUtil.e("FineADWebview > onConsoleMessage : " + consoleMessage.message());
                // Order matters: a syntax error (code 9) is checked before the passback and
                // MOBWITH_NO_AD markers (code 1). A null passBackConsoleMessage throws inside this
                // try and is only logged.
                if (message.contains("Uncaught SyntaxError")) {
                    //MEMO : 광고창에서 불완전한 자바스크립트를 삽입한 경우
                    resetAndNotify(9);
                } else if (message.contains(passBackConsoleMessage)){
                    resetAndNotify(FineADError.ERROR_NO_AD);
                }else if (message.contains(MOBWITH_NO_AD)) {
                    resetAndNotify(FineADError.ERROR_NO_AD);
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Clears isStopLoading first, so this result is delivered even after a success, a timeout, a
     * detach or destroy has closed the gate.
     */
    public final void resetAndNotify(int errorCode) {
        isStopLoading = false;
        notifyResult(errorCode);
    }

    /**
     * Sets the passback console message for ad loading
     * @param message the passback console message to set
     */
    public void setPassBackConsolMessage(String message) {
        passBackConsoleMessage = message;
        LogUtil.e("FineADWebview > setPassBackConsolMessage : " + passBackConsoleMessage);
    }

    /**
     * Sets the passback URL for ad loading
     * @param url the passback URL to set
     */
    public void setPassBackUrl(String url) {
        passBackUrl = url;
        LogUtil.e("FineADWebview > setPassBackUrl : " + passBackUrl);
    }

    public void setShouldOverrideUrlLoadingListener(ShouldOverrideUrlLoadingListener listener) {
        this.overrideUrlListener = listener;
    }

    /**
     * Both overloads must be implemented. Once this listener is set, it decides every non-passback
     * navigation, and its return value goes straight to the WebView.
     */
    public interface ShouldOverrideUrlLoadingListener {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
        boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
    }

    /**
     * Notifies the listener about the ad loading result
     * @param errorCode 200 for success, otherwise the error code
     */
    public final void notifyResult(final int errorCode) {
        try {
            synchronized (lock) {
                if (!isStopLoading) {
                    // Clear timeout flag
                    clearTimeoutFlag();

                    isStopLoading = true;

                    if (listener != null) {
                        if(errorCode == 200){
                            FineADData fineADData = new FineADData.Builder().setFineADLoader(loader).build();
                            listener.onADLoaded(fineADData);
                        }else {
                            FineADError fineADError = new FineADError.Builder().setFineADLoader(loader).setErrorCode(errorCode).build();
                            listener.onADFailed(fineADError);
                        }

                    }
                }
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

    }

}
