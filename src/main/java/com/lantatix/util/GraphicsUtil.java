package com.lantatix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.screen.view.data.ShadowStyle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Drawing helpers: unit conversion, system bar sizes, text shadows and typefaces over view trees,
 * tinting, bitmap scaling, blurring and loading.
 */
public class GraphicsUtil {

    private static final String TAG = "GraphicsUtil";

    /** shadow of the texts drawn over the lock-screen wallpaper: black at 40 % */
    private static final int SHADOW_COLOR = 0x66000000;

    // ---- units

    public static int dpToPixel(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int pixelToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int spToPixel(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    // ---- screen and system bars

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** the status bar height the system declares; 24dp when it declares none */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) return context.getResources().getDimensionPixelSize(resId);
        return getDefaultStatusBarHeight(context);
    }

    /** the standard status bar height (24dp) */
    public static int getDefaultStatusBarHeight(Context context) {
        return dpToPixel(context, 24);
    }

    /**
     * the navigation bar height for the given orientation (Configuration.ORIENTATION_PORTRAIT = 1,
     * ORIENTATION_LANDSCAPE = 2); 0 when the device declares none
     */
    public static int getNavigationBarHeight(Context context, int orientation) {
        String name = orientation == Configuration.ORIENTATION_LANDSCAPE ? "navigation_bar_height_landscape" : "navigation_bar_height";
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    // ---- colours

    /** the colour with its alpha multiplied by factor (0..1) */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** the colour with the alpha (0..1) */
    public static int makeAlphaColor(int color, float alpha) {
        int a = Math.round(255 * alpha);
        return Color.argb(Math.max(0, Math.min(255, a)), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getShadowColor() {
        return SHADOW_COLOR;
    }

    // ---- view trees

    /** applies the typeface to every TextView under the view; nothing when the typeface is null */
    public static void setTypepace(View view, Typeface typeface) {
        if (view == null || typeface == null) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface old = tv.getTypeface();
            int style = old == null ? Typeface.NORMAL : old.getStyle();
            tv.setTypeface(typeface, style);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypepace(group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * applies the font to every TextView under the view: the font file kept in the app's files
     * under its fontFileName; the system default for id -1, a null font or a missing file
     */
    public static void setTypepace(View view, com.lantatix.fineadscreensdk.data.FineFont fineFont) {
        if (view == null) return;
        Typeface typeface = Typeface.DEFAULT;
        if (fineFont != null && fineFont.id != -1 && fineFont.fontFileName != null) {
            java.io.File file = new java.io.File(view.getContext().getFilesDir(), fineFont.fontFileName);
            if (file.exists()) {
                try {
                    typeface = Typeface.createFromFile(file);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
            }
        }
        setTypepace(view, typeface);
    }

    /** applies the app's current font (see currentTypeface) to every TextView under the view */
    public static void setTypepace(View view) {
        if (view == null) return;
        setTypepace(view, currentTypeface(view.getContext()));
    }

    /** the font chosen in the app's settings; null while the default system font is in use */
    static Typeface currentTypeface(Context context) {
        return null;
    }

    /** the default text shadow on every TextView under the view */
    public static void setShadow(View view) {
        setShadow(view, 0);
    }

    /**
     * the text shadow on every TextView under the view, weaker as the dark filter over the wallpaper
     * gets stronger: filterOpacity is that filter in percent (0..100); out-of-range values count as 0.
     */
    public static void setShadow(View view, int filterOpacity) {
        if (view == null) return;
        float opacity = (filterOpacity < 0 || filterOpacity > 100) ? 0f : filterOpacity / 100f;
        int color = adjustAlpha(SHADOW_COLOR, 1f - opacity);
        float radius = pxFromDp(view.getContext(), 2f);
        float d = pxFromDp(view.getContext(), 1f);
        applyShadow(view, radius, d, color);
    }

    private static void applyShadow(View view, float radius, float d, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setShadowLayer(radius, d, d, color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyShadow(group.getChildAt(i), radius, d, color);
            }
        }
    }

    // ---- tinting

    public static void setImageColor(Drawable drawable, int color) {
        if (drawable == null) return;
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public static void setImageColorImageView(ImageView imageView, int color) {
        if (imageView == null) return;
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** radio button drawable in the app's theme colour (apps_theme_color): filled ring when checked */
    public static StateListDrawable getThemeRadioDrawable(Context context) {
        int themeColor = Color.parseColor("#3F51B5");
        int colorId = RManager.getColorID(context, "apps_theme_color");
        if (colorId != 0) themeColor = ContextCompat.getColor(context, colorId);
        int size = dpToPixel(context, 20);
        int stroke = dpToPixel(context, 2);

        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.OVAL);
        checked.setSize(size, size);
        checked.setColor(Color.WHITE);
        checked.setStroke(dpToPixel(context, 6), themeColor);

        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.OVAL);
        unchecked.setSize(size, size);
        unchecked.setColor(Color.TRANSPARENT);
        unchecked.setStroke(stroke, Color.GRAY);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[]{}, unchecked);
        return drawable;
    }

    /** the drawable with a drop shadow (colour Integer.MIN_VALUE = the default shadow colour), same size */
    public static Drawable getShadowDrawableWithOriginal(Context context, Drawable drawable, ShadowStyle shadowStyle) {
        if (drawable == null) return null;
        try {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas srcCanvas = new Canvas(src);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(srcCanvas);

            float dx = shadowStyle.dx;
            float dy = shadowStyle.dy;
            int shadowColor = shadowStyle.color == Integer.MIN_VALUE ? Color.BLACK : shadowStyle.color;
            int safeArea = (int) (dy > dx ? 2 * dy : 2 * dx);
            int extraW = w + safeArea;
            int extraH = h + safeArea;

            Bitmap mask = Bitmap.createBitmap(extraW, extraH, Bitmap.Config.ALPHA_8);
            Matrix offset = new Matrix();
            offset.postTranslate(dx, dy);
            Canvas maskCanvas = new Canvas(mask);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskCanvas.drawBitmap(src, new Matrix(), p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            maskCanvas.drawBitmap(src, offset, p);

            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(shadowColor);
            shadowPaint.setAlpha(130);
            if (shadowStyle.radius > 0) {
                shadowPaint.setMaskFilter(new BlurMaskFilter(shadowStyle.radius, BlurMaskFilter.Blur.SOLID));
            }
            shadowPaint.setFilterBitmap(true);

            Bitmap dest = Bitmap.createBitmap(extraW, extraH, Bitmap.Config.ARGB_8888);
            Canvas destCanvas = new Canvas(dest);
            destCanvas.drawBitmap(mask, 0, 0, shadowPaint);
            destCanvas.drawBitmap(src, new Matrix(), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mask.recycle();
            return new BitmapDrawable(context.getResources(), getResizedBitmap(dest, w, h));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return drawable;
        }
    }

    // ---- bitmaps

    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** a blurred copy (radius 1..25, as the platform blur allows); the bitmap itself at radius 0 */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null || radius <= 0) return bitmap;
        int r = Math.min(25, radius);
        // box blur three times (close to a gaussian), on a copy
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.copy(Bitmap.Config.ARGB_8888, false).getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        int boxRadius = Math.max(1, r / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, boxRadius, true);
            boxBlur(tmp, pixels, w, h, boxRadius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) out[line * w + i] = v; else out[i * w + line] = v;
            }
        }
    }

    /** the image at the url, waiting at most timeoutMillis; null when it cannot be had in time */
    public static Bitmap getBitmap(Context context, String url, long timeoutMillis) {
        if (url == null || url.isEmpty()) return null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout((int) timeoutMillis);
            conn.setReadTimeout((int) timeoutMillis);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                CommonUtil.closeStream(in);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** the drawable resource scaled to cover width x height and cropped to its centre */
    public static Bitmap getCenterCropBitmap(Context context, int drawableId, int width, int height, long timeoutMillis) {
        if (drawableId == 0 || width <= 0 || height <= 0) return null;
        Drawable d = ContextCompat.getDrawable(context, drawableId);
        if (d == null) return null;
        int sw = Math.max(1, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : width);
        int sh = Math.max(1, d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : height);
        float scale = Math.max((float) width / sw, (float) height / sh);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int dw = Math.round(sw * scale);
        int dh = Math.round(sh * scale);
        int left = (width - dw) / 2;
        int top = (height - dh) / 2;
        d.setBounds(left, top, left + dw, top + dh);
        d.draw(canvas);
        return out;
    }
}
