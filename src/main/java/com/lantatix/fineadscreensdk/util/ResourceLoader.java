package com.lantatix.fineadscreensdk.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.util.LogUtil;

import java.util.HashMap;

/**
 * Access to the app's resources by name, so that the SDK code does not depend on the host app's R class.
 * Each resource type is a table: {@code loader.id.get("tv_title")} gives the id (0 when there is none).
 */
public class ResourceLoader {

    private static final String TAG = "ResourceLoader";

    /** the ids of one resource type, looked up by name in the app's package and kept */
    public static class ResourceTable {
        private final Context context;
        private final String type;
        private final HashMap<String, Integer> cache = new HashMap<>();

        ResourceTable(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        public int get(String name) {
            if (name == null) return 0;
            Integer cached = cache.get(name);
            if (cached != null) return cached;
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id == 0) {
                LogUtil.e(TAG, "no " + type + ": " + name);
            } else {
                cache.put(name, id);
            }
            return id;
        }
    }

    private final Context context;

    public final ResourceTable id;
    public final ResourceTable layout;
    public final ResourceTable drawable;
    public final ResourceTable style;
    public final ResourceTable dimen;
    public final ResourceTable color;
    public final ResourceTable string;
    public final ResourceTable array;
    public final ResourceTable raw;

    private ResourceLoader(Context context) {
        this.context = context;
        id = new ResourceTable(context, "id");
        layout = new ResourceTable(context, "layout");
        drawable = new ResourceTable(context, "drawable");
        style = new ResourceTable(context, "style");
        dimen = new ResourceTable(context, "dimen");
        color = new ResourceTable(context, "color");
        string = new ResourceTable(context, "string");
        array = new ResourceTable(context, "array");
        raw = new ResourceTable(context, "raw");
    }

    public static ResourceLoader createInstance(Context context) {
        return new ResourceLoader(context);
    }

    /** the string of that name; "" when there is none */
    public String getString(String name) {
        int resId = string.get(name);
        return resId == 0 ? "" : context.getString(resId);
    }

    /** the dimension of that name in pixels (rounded); 0 when there is none */
    public int getDimension(String name) {
        int resId = dimen.get(name);
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /** the colour of that name; 0 (transparent) when there is none */
    public int getColor(String name) {
        return getColor(context, name);
    }

    /** the colour of that name as the given (themed) context resolves it */
    public int getColor(Context themedContext, String name) {
        int resId = color.get(name);
        return resId == 0 ? 0 : ContextCompat.getColor(themedContext, resId);
    }

    /** the drawable of that name; null when there is none */
    public Drawable getDrawable(String name) {
        int resId = drawable.get(name);
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /** the SDK's theme colour (apps_theme_color) */
    public int getThemeColor() {
        return getColor("apps_theme_color");
    }

    public View inflateLayout(String name) {
        return inflateLayout(context, name, null, false);
    }

    /** the layout of that id (an R constant) inflated with the SDK's context */
    public View inflateLayout(int resId) {
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    public View inflateLayout(String name, ViewGroup parent, boolean attachToRoot) {
        return inflateLayout(context, name, parent, attachToRoot);
    }

    public View inflateLayout(Context themedContext, String name) {
        return inflateLayout(themedContext, name, null, false);
    }

    /** the layout of that name inflated with the given (themed) context; null when there is none */
    public View inflateLayout(Context themedContext, String name, ViewGroup parent, boolean attachToRoot) {
        int resId = layout.get(name);
        if (resId == 0) return null;
        return LayoutInflater.from(themedContext).inflate(resId, parent, attachToRoot);
    }

    /** the view with the id of that name under the given view; null when there is none */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View view, String name) {
        if (view == null) return null;
        int resId = id.get(name);
        if (resId == 0) return null;
        return (T) view.findViewById(resId);
    }

    public String getApplicationName() {
        return LibraryConfig.getApplicationName(context);
    }

    public int getApplicationIconID() {
        return LibraryConfig.getApplicationIconID(context);
    }

    public Drawable getApplicationIcon() {
        return LibraryConfig.getApplicationIcon(context);
    }

    /** the app icon drawn into a bitmap of its own size */
    public Bitmap getApplicationIconAsBitmap() {
        Drawable icon = getApplicationIcon();
        if (icon == null) return null;
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    /** the device wallpaper; null when it cannot be read */
    public Drawable getWallpaper() {
        try {
            return WallpaperManager.getInstance(context).getDrawable();
        } catch (Exception | LinkageError e) {
            // LinkageError: a wallpaper service the platform lacks
            LogUtil.printStackTrace(e);
            return null;
        }
    }
}
