/*
 * Builds a centered Lottie loading indicator for theme screens from resources looked up by name
 * through ResourceLoader. getProgressFileRes gives the raw animation id. setProgressView nests the
 * animation view in a background frame, puts that frame in the caller's progress container, and
 * then adds the container to the parent view.
 */
package com.lantatix.fineadscreensdk.theme;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.lantatix.fineadscreensdk.util.ResourceLoader;

/**
 * 테마 전용 프로그레스 관리 Helper
 */
public class ThemeProgressHelper {

    /**
     * 프로그레스 파일 resource id 를 가져온다.
     */
    public static int getProgressFileRes(@NonNull Context context){
        ResourceLoader loader = ResourceLoader.createInstance(context);
        // Looks the raw resource up by name instead of through a generated R id.
        return loader.raw.get("fassdk_loading_theme");
    }

    /**
     * 프로그레스 view 설정
     */
    public static void setProgressView(Context context, ViewGroup v, FrameLayout progressView, LottieAnimationView lottieAnimationView){
        ResourceLoader loader = ResourceLoader.createInstance(context);

        //프로그레스바 사이즈 값 설정.
        int progressViewSize = loader.getDimension("fassdk_theme_loading_size");

        // One square LayoutParams of the configured size, centered, is used both for the animation
        // inside the frame and for the frame inside progressView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progressViewSize, progressViewSize);
        params.gravity = Gravity.CENTER;

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackground(ResourceLoader.createInstance(context).getDrawable("fassdk_bg_theme_progress"));
        frameLayout.addView(lottieAnimationView, params);
        progressView.addView(frameLayout, params);
        // The order is animation into frame, frame into progressView, then progressView at full
        // size into v. Android throws IllegalStateException if any of these views already has a
        // parent.
        v.addView(progressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
