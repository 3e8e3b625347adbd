package com.jalvano.feature.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.finead.util.FineADManager;
import com.jalvano.feature.util.ErrorLogger;
import com.jalvano.feature.util.PermissionChecker;
import com.jalvano.feature.util.ThemeResources;

/**
 * Base of the theme screens: resources by name (themeResources), the ad manager a
 * subclass builds in loadAD, and a full-screen progress view with a loading animation.
 */
public class BaseActivity extends AppCompatActivity {

    public ThemeResources themeResources;
    public FineADManager mFineADManager;
    /** The progress overlay while it is shown, else null. */
    public FrameLayout mProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeResources = ThemeResources.createInstance(this);
    }

    /** Whether ads are shown; subclasses turn them off (e.g. in the full version). */
    public boolean isShowAD() {
        return true;
    }

    public boolean getDarkMode() {
        return false;
    }

    /** Builds mFineADManager with the ads of the screen. */
    public void loadAD() {
    }

    /** Asks for the image permissions the theme screens need; true when all are granted. */
    public boolean hasPermissions() {
        return new PermissionChecker().checkAllPermission(this);
    }

    /** Raw resource of the loading animation; 0 shows the progress frame without one. */
    public int getProgressFileRes(boolean isFinish) {
        return 0;
    }

    /** Puts the animation into the progress frame and the frame over the screen. */
    public void setProgressView(ViewGroup containView, FrameLayout progressFrame, LottieAnimationView progressLoading) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressFrame.addView(progressLoading, params);
        containView.addView(progressFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows (over everything, eating touches) or hides the progress view. */
    public void setProgress(boolean show) {
        try {
            ViewGroup content = findViewById(android.R.id.content);
            if (show) {
                if (mProgressView != null || content == null) return;
                FrameLayout frame = new FrameLayout(this);
                frame.setClickable(true);
                LottieAnimationView loading = new LottieAnimationView(this);
                int res = getProgressFileRes(false);
                if (res != 0) {
                    loading.setAnimation(res);
                    loading.setRepeatCount(-1);
                    loading.playAnimation();
                }
                setProgressView(content, frame, loading);
                mProgressView = frame;
            } else if (mProgressView != null) {
                if (mProgressView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mProgressView.getParent()).removeView(mProgressView);
                }
                mProgressView = null;
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFineADManager != null) {
            try {
                mFineADManager.onDestroy();
            } catch (Exception e) {
                ErrorLogger.printStackTrace(e);
            }
        }
    }
}
