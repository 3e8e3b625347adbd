/*
 * Sets up a WebView with JavaScript, DOM storage and multiple windows, and ties its cleanup to the
 * host activity's lifecycle. Windows opened by page script get a plain child WebView whose link
 * loads are sent to an external app, and only the latest child is kept. On the activity's
 * ON_DESTROY the view detaches itself and destroys both views.
 */
package com.lantatix.finechubsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lantatix.finechubsdk.util.ChubLogUtil;

public class CHubWebView extends WebView implements LifecycleEventObserver {

    /**
     * Holds only the most recent script-opened window; creating a new one destroys the previous
     * one, and onDestroy destroys and clears it.
     */
    private WebView childWebView;

    public CHubWebView(Context context) {
        super(context);
        setupWebView();
    }

    public CHubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public CHubWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    /**
     * Every constructor ends here, so the context must be an AppCompatActivity: the last step
     * registers this view with that activity's lifecycle.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(){
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setDomStorageEnabled(true);


        getSettings().setSupportMultipleWindows(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                if (childWebView != null) {
                    childWebView.destroy();
                }
                final WebView childView = new WebView(getContext());
                childWebView = childView;
                // Passing the new view through the WebViewTransport in resultMsg and sending the
                // message attaches it to the opening page; returning true tells WebView the window
                // was created.
                final WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(childView);

                resultMsg.sendToTarget();

                // Links from the new window open in an external app
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                        }catch(Exception e){
                            ChubLogUtil.printStackTrace(e);
                        }
                        // Returning true keeps the child WebView from loading the URL itself, even
                        // when no app could open it.
                        return true;
                    }
                });



                return true;
            }
        });

        ((AppCompatActivity) getContext()).getLifecycle().addObserver(this);
    }

    /**
     * Detaches from the parent first, then clears history and cache, loads a blank page and pauses
     * before destroying. Each group runs in its own try, so a failed detach still destroys the
     * views.
     */
    public void onDestroy(){
        try {

            ViewParent viewParent = getParent();
            if(viewParent != null){
                ((ViewGroup)viewParent).removeView(this);
            }
        }catch(Exception e){
            ChubLogUtil.printStackTrace(e);
        }

        try {

            clearHistory();
            clearCache(true);
            loadUrl("about:blank");
            onPause();
            removeAllViews();
            destroyDrawingCache();
            if (childWebView != null) {
                childWebView.destroy();
                childWebView = null;
            }
            destroy();
        }catch(Exception e){
            ChubLogUtil.printStackTrace(e);
        }
    }

    /**
     * Called because setupWebView registered this view as an observer; only ON_DESTROY triggers
     * cleanup, and other events are ignored.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if(event == Lifecycle.Event.ON_DESTROY){
            onDestroy();
        }
    }
}
