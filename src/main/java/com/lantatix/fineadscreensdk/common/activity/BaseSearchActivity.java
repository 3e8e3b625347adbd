/*
 * Shows an in-app web search screen. onCreate inflates the shared app-bar layout, fills its stub
 * with the web-search content, styles the toolbar with a back arrow and title, then configures the
 * WebView. startSearch reads the search_text extra and loads a fixed mobile search URL with it,
 * showing the progress bar until onPageFinished hides it. Links stay inside the same WebView, back
 * walks its history first, and the WebView is destroyed along with the activity.
 */
package com.lantatix.fineadscreensdk.common.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantatix.util.RManager;
import com.google.android.material.appbar.AppBarLayout;

public class BaseSearchActivity extends AdBannerActivity {

    public ViewStub contentStub;

    public DrawerLayout drawerLayout;

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;

    public WebView wv_web_search;
    public ProgressBar pb_web_search;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setShowAD, from AdBannerActivity, gets false before any view exists. The setup calls
        // must keep this order, because setupToolbar and setupWebView look up views that exist
        // only after inflateView has inflated the stub.
        setShowAD(false);
        inflateView();
        setupToolbar();
        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is cleared after destroy so later code sees null rather than a destroyed
        // WebView.
        if (wv_web_search != null) {
            wv_web_search.destroy();
            wv_web_search = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages loaded in the WebView, and only with no history left does
        // the activity handle back itself.
        if (wv_web_search.canGoBack()) {
            wv_web_search.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public final void inflateView() {
        setContentView(RManager.getLayout(this, "fassdk_common_appbar"));

        // The stub is a placeholder in the shared layout; inflating it with the web-search layout
        // creates the WebView and progress bar that the setup methods look up.
        contentStub = findViewById(RManager.getID(this, "vs_common"));
        contentStub.setLayoutResource(RManager.getLayoutID(this, "fassdk_common_activity_web_search"));
        contentStub.inflate();
    }

    public final void setupToolbar() {
        drawerLayout = findViewById(RManager.getID(this, "dl_common"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        pb_web_search = findViewById(RManager.getID(this, "pb_web_search"));

        toolbar = findViewById(RManager.getID(this, "tb_common"));
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, RManager.getColorID(this, "fassdk_commonsense_web_search_toolbar_title")));

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, "fassdk_btn_back"));
            getSupportActionBar().setTitle(RManager.getText(this, "fassdk_common_web_search"));
        }

        appBarLayout = findViewById(RManager.getID(this, "abl_common"));
        // bringToFront keeps the shadowed app bar drawn above the views inflated from the stub.
        ViewCompat.setElevation(appBarLayout, getResources().getDimension(RManager.getDimenID(this, "fassdk_common_appbar_shadow")));

        appBarLayout.bringToFront();
    }

    public final void setupWebView() {

        // When the activity is already finishing, no setup happens and wv_web_search stays null.
        if (!isFinishing()) {
            wv_web_search = findViewById(RManager.getID(this, "wv_web_search"));

            WebSettings webSettings = wv_web_search.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setSupportMultipleWindows(true);

            wv_web_search.setWebChromeClient(new WebChromeClient());
            wv_web_search.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs when any page finishes, hiding the bar that startSearch made visible.
                    pb_web_search.setVisibility(View.GONE);
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both overloads load the URL in this same WebView and return true, so
                    // navigation is never handed to another app; the WebResourceRequest form
                    // applies from API 24 on.
                    view.loadUrl(url);
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(String.valueOf(request.getUrl()));
                    return true;
                }
            });
        }

    }

    /**
     * Needs setupWebView to have run, since it uses wv_web_search and pb_web_search. A missing
     * intent or search_text extra leaves the page unchanged.
     */
    public void startSearch() {
        Intent i = getIntent();
        if (i != null) {
            String search = i.getStringExtra("search_text");

            if (search != null) {
                // Uri.encode escapes the query before it is appended, so a space becomes %20.
                wv_web_search.loadUrl("https://m.search.naver.com/search.naver?query=" + Uri.encode(search));

                pb_web_search.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes directly instead of walking the WebView history the way
                // the back key does.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * resourceId is a drawable resource name resolved through RManager. This setter and
     * setTitle(String) do nothing until setSupportActionBar has installed the toolbar.
     */
    public void setHomeAsUpIndicator(String resourceId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(RManager.getDrawable(this, resourceId));
        }
    }

    public void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

}
