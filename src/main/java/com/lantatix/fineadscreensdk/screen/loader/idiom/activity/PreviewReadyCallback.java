/*
 * Turns a prepared preview into an image. It measures the idiom top section within the display
 * size, applies the font and shadow, sets the background theme on the slot's PhotoView, and puts a
 * bitmap of that section into the slot's ImageView through loadBitmapFromView.
 */
package com.lantatix.fineadscreensdk.screen.loader.idiom.activity;

import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.screen.loader.PreviewListener;
import com.lantatix.fineadscreensdk.util.ScreenViewManager;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.RManager;

public class PreviewReadyCallback implements PreviewListener {
    public final PreviewLoadTask loadTask;
    public final ViewGroup rootView;
    public final FineFont fineFont;
    public final int opacity;

    public PreviewReadyCallback(final PreviewLoadTask loadTask, final ViewGroup rootView, final FineFont fineFont, final int opacity) {
        this.loadTask = loadTask;
        this.rootView = rootView;
        this.fineFont = fineFont;
        this.opacity = opacity;
    }

    @Override
    public void onPreviewReady() {
        DisplayMetrics displayMetrics = loadTask.activity.getResources().getDisplayMetrics();
        // Despite the dp names, these are raw pixel sizes taken from DisplayMetrics.
        float dpWidth = displayMetrics.widthPixels;
        float dpHeight = displayMetrics.heightPixels;

        View screenTopView = rootView.findViewById( RManager.getID( loadTask.activity, "rl_idiom_screen_top" ) );
        // AT_MOST lets the view size itself up to the screen bounds, which gives
        // loadBitmapFromView a measured size to allocate.
        screenTopView.measure( View.MeasureSpec.makeMeasureSpec((int)dpWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((int)dpHeight, View.MeasureSpec.AT_MOST) );

        GraphicsUtil.setTypepace( screenTopView, fineFont );
        // The view is measured again after the typeface change, because a new font can change text
        // sizes.
        screenTopView.measure( View.MeasureSpec.makeMeasureSpec((int)dpWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((int)dpHeight, View.MeasureSpec.AT_MOST) );

        GraphicsUtil.setShadow( screenTopView, opacity );
        ScreenViewManager.setBackgroundTheme(null, loadTask.bg, false, true);
        // An identity Matrix is passed, so the section is drawn unscaled.
        loadTask.screen.setImageBitmap(loadTask.activity.loadBitmapFromView(screenTopView, new Matrix()));
    }
}
