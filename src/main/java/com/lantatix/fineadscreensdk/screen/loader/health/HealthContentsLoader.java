/*
 * Shows a fixed health layout as screen content: it needs no loading, so it reports itself
 * prepared at once, allows banner ads and curtain news, offers no custom settings, and does
 * nothing on preview, native ad refresh, destroy or back key.
 */
package com.lantatix.fineadscreensdk.screen.loader.health;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.loader.OnPreparedListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoader;
import com.lantatix.fineadscreensdk.util.ResourceLoader;

import java.util.ArrayList;

public class HealthContentsLoader extends ScreenContentsLoader {
    public HealthContentsLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canShowBannerAD() {
        return true;
    }

    @Override
    public boolean canShowCurtainNews() {
        return true;
    }

    @Override
    public ArrayList<CustomSettingItem> getContenstSetting() {
        // Returns null rather than an empty list, meaning no custom setting items.
        return null;
    }

    @Override
    public boolean isPrepareContents() {
        return true;
    }

    @Override
    public void prepareContents(final OnPreparedListener listener) {
        if(listener != null){
            // Reports readiness synchronously with 1, since there is nothing to load; a null
            // listener is simply skipped.
            listener.onPrepared(1);
        }
    }

    @Override
    public void setPreview(@NonNull ThemePreviewData pd) {

    }

    @Override
    public void setView(LinearLayout parentsView) {
        ResourceLoader resRoader = ResourceLoader.createInstance(context);

        View contentView = resRoader.inflateLayout("fassdk_view_screen_health");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content share the parent's free space with other weighted children.
        lp.weight = 1f;
        parentsView.addView(contentView, lp);
    }

    @Override
    public void onNativeAdRefresh() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean handleBackey() {
        // False reports the back key as not consumed here.
        return false;
    }
}
