package com.pubmatic.sdk.webrendering.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.utility.DeviceUtils;
import com.pubmatic.sdk.webrendering.R;
import com.pubmatic.sdk.webrendering.SkipButtonFactory;
import com.pubmatic.sdk.webrendering.ui.POBWebView;

/**
 * MraidResizeView class is responsible for setting the container and handling the resize events
 */
public class MraidResizeView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Runs on every global layout pass. If the orientation differs from the one recorded in
     * attach(), it closes the resize view and notifies the listener. disableOrientationChange()
     * turns this off.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int changedOrientation = DeviceUtils.getDeviceOrientation(context);
            POBLog.debug("PMResizeView", "currentOrientation :" + orientation +
                    ", changedOrientation:" + changedOrientation);
            if (changedOrientation != orientation && orientationChangeEnabled) {
                close();
                if (closeListener != null && webView != null) {
                    closeListener.onClose(webView);
                }
            }
        }
    };

    @Nullable
    public RelativeLayout resizeContainer;

    @Nullable
    public POBWebView webView;

    @Nullable
    public ViewGroup parentContainer;

    public int orientation;

    public boolean orientationChangeEnabled = true;

    @NonNull
    public Context context;

    @Nullable
    public ResizeCloseListener closeListener;

    @Nullable
    public ImageView closeButton;

    /**
     * Constructor
     *
     * @param context - This is the web view's context object
     */
    public MraidResizeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets up the resized view and adds it to the parent view.
     *
     * @param parentContainer     The container the resized view is added to.
     * @param adWebView           The web view rendering the ad.
     * @param adWidth             Ad's width
     * @param adHeight            Ad's height
     * @param offsetX             Left offset of the resized ad
     * @param offsetY             Top offset of the resized ad
     * @param resizeCloseListener {@link ResizeCloseListener} instance
     */
    public void attach(@NonNull ViewGroup parentContainer,
                       @NonNull POBWebView adWebView,
                       final int adWidth,
                       final int adHeight,
                       final int offsetX, final int offsetY,
                       @Nullable ResizeCloseListener resizeCloseListener) {
        this.webView = adWebView;
        // Replaces the constructor context, so the resize container built in setupLayout uses the
        // web view's context.
        this.context = adWebView.getContext();
        this.parentContainer = parentContainer;
        this.closeListener = resizeCloseListener;
        // setting up the views
        setupLayout(adWebView, adWidth, adHeight, offsetX, offsetY);
        // Recorded after setupLayout so the layout listener has a baseline to compare against.
        this.orientation = DeviceUtils.getDeviceOrientation(context);
    }

    /**
     * Detaches the close button and web view from the container so the web view can be
     * re-parented, and clears its back-press hook. This view itself stays inside parentContainer.
     */
    public void close() {
        if (resizeContainer != null && webView != null) {
            //Remove all the views created here.
            resizeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            resizeContainer.removeView(closeButton);
            // Removing webview
            resizeContainer.removeView(webView);
            //back pressed listener set to null
            webView.setWebViewBackPress(null);
        }
        setOnTouchListener(null);
        removeAllViews();
    }

    public void disableOrientationChange() {
        this.orientationChangeEnabled = false;
    }

    /**
     * Has no effect until setupLayout has created resizeContainer. It reuses the same margin
     * scheme as setupLayout, where only the left and top offsets position the ad.
     */
    public void updateSizeAndPosition(final int adWidth,
                                      final int adHeight,
                                      final int offsetX,
                                      final int offsetY) {
        if (resizeContainer != null) {
            RelativeLayout.LayoutParams relativeLayoutParam =
                    new RelativeLayout.LayoutParams(adWidth, adHeight);
            relativeLayoutParam.setMargins(offsetX, offsetY,
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE);
            updateViewLayout(resizeContainer, relativeLayoutParam);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupLayout(@NonNull WebView adWebView,
                                  final int adWidth,
                                  final int adHeight,
                                  final int offsetX,
                                  final int offsetY) {
        // creating a button to be displayed while we resize
        closeButton = SkipButtonFactory.createSkipButton(getContext(), R.id.pob_close_btn, R.drawable.pob_ic_close_black_24dp);
        // close button is at the top right
        RelativeLayout.LayoutParams closeAreaParam =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the right edge and added after the web view, so it draws above the ad.
        closeAreaParam.addRule(ALIGN_PARENT_RIGHT);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same close sequence as the back press and an orientation change.
                close();
                if (closeListener != null) {
                    closeListener.onClose(adWebView);
                }
            }
        });
        //setting the new layout for resize container
        // we add the webview to this
        resizeContainer = new RelativeLayout(context);
        // this is the parameter to set up the resize view
        RelativeLayout.LayoutParams relativeLayoutParam =
                new RelativeLayout.LayoutParams(adWidth, adHeight);
        // setting the resizing offsets and width and height
        relativeLayoutParam.setMargins(offsetX, offsetY,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE);
        // the resize container has the webview and the close button
        RelativeLayout.LayoutParams fillContainer =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Order matters: the later child is drawn on top, so the close button stays visible over
        // the ad.
        resizeContainer.addView(adWebView, fillContainer);
        resizeContainer.addView(closeButton, closeAreaParam);
        // the resize container is added to this view
        addView(resizeContainer, relativeLayoutParam);
        // Relies on webView set in attach(). If setupLayout runs without attach(), this does
        // nothing.
        setBackPressEnabled(true);
        // Only this view gets the listener, so touches outside the resize container are consumed
        // rather than reaching views underneath.
        setOnTouchListener(this);
        // later we add this to the parent container
        RelativeLayout.LayoutParams fillContainer1 =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (parentContainer != null) {
            // Index 0 places this view behind existing children. show() later brings it to the
            // front. parentContainer is null unless attach() ran first.
            parentContainer.addView(this, 0, fillContainer1);
        }
    }

    public void setBackPressEnabled(boolean isBackPressEnabled) {
        if (webView != null) {
            webView.setWebViewBackPress(isBackPressEnabled ? backPressListener : null);
        }
    }

    /**
     * Call after attach(). The orientation listener is registered only here, so layout passes
     * before show() cannot trigger a close.
     */
    public void show() {
        if (parentContainer != null) {
            parentContainer.bringChildToFront(this);
            parentContainer.requestFocus();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Back press closes the resize view the same way the close button does.
     */
    public final POBWebView.WebViewBackPress backPressListener = new POBWebView.WebViewBackPress() {
        @Override
        public void onBackPress() {
            close();
            if (closeListener != null && webView != null) {
                closeListener.onClose(webView);
            }
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Consumes touches on every view except the POBWebView, so that
        // views below the resize container do not receive them.
        return !(v instanceof POBWebView);
    }

    public interface ResizeCloseListener {
        void onClose(WebView webView);
    }

    @Nullable
    public ImageView getCloseButton() {
        return closeButton;
    }
}
