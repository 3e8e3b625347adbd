/*
 * Full-screen base dialog for the optimizer screens that loads resources and the database, decides
 * whether ads are shown, and styles its own window. The flags adEnabled, wideAdEnabled and
 * useSystemOverlay are read inside setContentView, which sizes and dims the window, may allow
 * showing over the lock screen or as an overlay, loads the ads and applies the current font once
 * layout is done. Subclasses therefore have to set these flags in their constructor or before they
 * call setContentView.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

public class BaseDialog extends Dialog {
    public ResourceLoader resourceLoader; /* 리소스 정보 */
    public AppDatabase database;

    public @Nullable
    Typeface fontTypeface; /* 폰트 정보 */
    public boolean fontEnabled = true; /* 폰트 사용 여부 */
    public boolean adEnabled = true; /* 광고 사용 여부 */
    public boolean wideAdEnabled = false; /* 와이드배너 사용 여부 */
    public boolean useSystemOverlay; /* systemOverlay 사용 여부 */

    public BaseDialog(@NonNull Context context) {
        // The theme is looked up by name through a separate ResourceLoader instance, because super
        // must be called before any field can be set.
        super(context, ResourceLoader.createInstance(context).style.get("DialogFullScreenTheme"));
        initResources();
        DarkThemeUtil.apply(context);
    }

    /**
     * 리소스 관련 정보를 초기화합니다.
     */
    public final void initResources() {
        resourceLoader = ResourceLoader.createInstance(getContext());
        database = AppDatabase.getDatabase(getContext());
        // Ads are turned off for the full version; subclasses may still override this flag before
        // setContentView triggers loadAds.
        adEnabled = !ScreenAPI.getInstance(getContext()).isFullVersion();
    }

    /**
     * 광고를 로딩합니다.
     */
    public final void loadAds() {
        // The small banner depends on adEnabled and the wide banner on wideAdEnabled; this is
        // called from setContentView.
        new FineADManager.Builder(this)
                .showAd(true)
                .loadBannerAd(adEnabled, 1)
                .setBannerRadius(10.0f)
                .loadWideBannerAd(wideAdEnabled)
                .build();
    }

    /**
     * 다이얼로그 사이즈 조절하기
     */
    public final void applyWindowParams() {
        // A fresh LayoutParams replaces every window attribute rather than copying the current
        // ones, so only the values set below apply.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        try {
            // Shows over the lock screen unless the database reports system lock first; if either
            // check throws, the error is logged and the dim and full-size values are still
            // applied.
            if(!database.isSystemLockFirst()) layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            // Changes the window type only when a subclass set useSystemOverlay before content was
            // set.
            if(useSystemOverlay) layoutParams.type = CommonUtil.getSystemOverlayWindowType(getContext());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if(getWindow() != null) this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        // The font is applied after the view is posted; a null typeface is stored as DEFAULT
        // without being applied, and lookup errors are only logged.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (isFontEnabled()) {
                    try {
                        fontTypeface = FineFontManager.getInstance(getContext()).getCurrentTypface();
                        if(getFontTypeface() != null) GraphicsUtil.setTypepace(view, getFontTypeface());
                        else setFontTypeface(Typeface.DEFAULT);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        });

        // Window params and ads are reapplied on each setContentView call, using whatever flag
        // values are current at that moment.
        applyWindowParams();
        loadAds();
    }

    private boolean isFontEnabled() {
        return fontEnabled;
    }

    private @Nullable
    Typeface getFontTypeface() {
        return fontTypeface;
    }

    private void setFontTypeface(Typeface typeface) {
        this.fontTypeface = typeface;
    }

}
