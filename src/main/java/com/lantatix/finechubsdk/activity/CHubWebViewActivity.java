/*
 * Shows one url in a CHubWebView that is created at runtime and placed in a container, with a
 * Lottie progress overlay, a share button and custom back handling. onCreate reads the url extra
 * before initView, which creates the web view, shows the overlay and loads the page only when the
 * url is non-empty. The overlay is hidden when a page finishes with progress of at least 30, or by
 * a runnable posted two seconds after it appears. Link clicks go through loadUrlOrExternal, which
 * hands three schemes to other apps and loads every other url in place.
 */
package com.lantatix.finechubsdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.util.ChubWebChromeClient;
import com.lantatix.finechubsdk.util.ChubLogUtil;
import com.lantatix.finechubsdk.view.CHubWebView;

public class CHubWebViewActivity extends BaseActivity {

    /**
     * Returns null only if building the intent throws. CLEAR_TASK with NEW_TASK makes this page
     * the only activity in its task, whereas startActivity below uses SINGLE_TOP, so an instance
     * already on top receives the intent instead of a new one being created.
     */
    public static Intent getStartActivity(Context context, String url) {

        try {
            Intent intent = new Intent(context, CHubWebViewActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if(!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }

            return intent;
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

        return null;
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, CHubWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }

        context.startActivity(intent);
    }

    public int backPressCount = 0;
    public long lastBackPressTime = 0;
    public CHubWebView webView;
    public FrameLayout container;
    public View progressView;
    public LottieAnimationView progressAnimation;
    public Handler progressHandler;
    public Runnable hideProgressRunnable;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chub_activity_webview);
        loadIntentUrl();
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initView() {
        ImageView ivBtnBack = findViewById(R.id.iv_btn_back);
        ImageView ivBtnShare = findViewById(R.id.iv_btn_share);
        container = findViewById(R.id.fl_web_container);

        progressView = findViewById(R.id.progress);
        // The animation is looked up inside the overlay view, and hideProgress clears both
        // references together.
        progressAnimation = progressView.findViewById(R.id.animation_progress);

        ivBtnBack.setOnClickListener(v -> onBackButtonClicked(v));
        ivBtnShare.setOnClickListener(v -> onShareClicked(v));

        webView = new CHubWebView(context);
        // The no-cache mode and the clearCache call before loading both keep cached copies from
        // being used, so the page is fetched from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        container.removeAllViews();
        container.addView(webView);

        showProgress();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If a finish is reported with progress under 30, the overlay stays up and the
                // runnable posted by showProgress hides it after two seconds.
                if(view.getProgress() >= 30) {
                    hideProgress();
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();

                loadUrlOrExternal(view, url );

                // Returning true stops the WebView from handling the navigation itself, so
                // loadUrlOrExternal alone decides where the url goes.
                return true;
            }
        });

        webView.setWebChromeClient(new ChubWebChromeClient(this));

        if(!TextUtils.isEmpty(url)) {
            webView.clearCache(true);
            webView.loadUrl(url);
        }

    }

    public final void loadIntentUrl() {

        try {
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                if(extras.containsKey("url")) {
                    url = extras.getString("url");
                }

            }
        } catch (Exception e) {
            ChubLogUtil.printStackTrace(e);
        }

    }

    private void onShareClicked(View v) {
        if(url != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");

            // The share sends the url from the intent, not the page shown after any in-page
            // navigation.
            String text = getString(R.string.chub_web_view_title); // chooser title

            startActivity(Intent.createChooser(shareIntent, text));

        }
    }

    public final void hideProgress() {

        if(progressView != null) {
            try {
                if(progressAnimation != null) {
                    progressAnimation.cancelAnimation();
                }
                progressView.setVisibility(View.GONE);
                progressAnimation = null;
                // Clearing progressView makes any later call return at the first check.
                progressView = null;

            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            } finally {
                try {
                    // Removing the pending runnable prevents a second, delayed call after the page
                    // has already hidden the overlay.
                    if(hideProgressRunnable != null) {
                        progressHandler.removeCallbacks(hideProgressRunnable);
                        progressHandler = null;
                    }

                } catch (Exception e) {
                    ChubLogUtil.printStackTrace(e);
                }
            }
        }

    }
    public final void showProgress() {
        if(progressView != null) {
            try {
                progressView.setVisibility(View.VISIBLE);

                progressAnimation.playAnimation();
                try {
                    progressHandler = new Handler(Looper.getMainLooper());
                    hideProgressRunnable = () -> hideProgress();

                    // A fallback so the overlay goes away after 2000 ms even if no page finish
                    // with enough progress arrives.
                    progressHandler.postDelayed(hideProgressRunnable, 2000);
                }catch (Exception e) {
                    ChubLogUtil.printStackTrace(e);
                }
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        }
    }

    private void onBackButtonClicked(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        container.removeAllViews();
        webView = null;
    }

    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            // Presses less than a second apart are counted, and the third quick press finishes the
            // activity. A press arriving a second or more after the previous one resets both
            // counters without counting itself, so the next press starts again at one. The web
            // view still goes back on every one of these presses.
            if(lastBackPressTime != 0 && lastBackPressTime + 1000 <= System.currentTimeMillis()) {
                backPressCount = 0;
                lastBackPressTime = 0;
            }else {
                backPressCount++;
                lastBackPressTime = System.currentTimeMillis();
                if(backPressCount >=3) {
                    finish();
                }
            }

            webView.goBack();
        } else {
            finish();
        }
    }


    public final void loadUrlOrExternal(WebView view, String url) {
        if (url.startsWith("market:") || url.startsWith("intent:") || url.startsWith("coupang:")) {
            try {
                // URI_INTENT_SCHEME reads intent: urls together with their extras. market: and the
                // other listed scheme become view intents carrying that url as data.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // a web page must not pick an explicit component of this app
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // If no app handles the intent, startActivity throws and the catch below only
                    // logs it.
                    context.startActivity( intent );
                }
            } catch (Exception e) {
                ChubLogUtil.printStackTrace(e);
            }
        } else {
            view.loadUrl( url );
        }
    }
}
