package com.jalvano.feature.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Looks resources up by name in the app's package, as the theme screens name them
 * ("libthm_*", "fassdk_*"). A missing name gives 0 (or null for the getters).
 */
public class ThemeResourceLoader {

    public final Context context;
    public final String packageName;

    public final ResourceMap id;
    public final ResourceMap string;
    public final ResourceMap style;
    public final ResourceMap layout;
    public final ResourceMap drawable;
    public final ResourceMap color;
    public final ResourceMap dimen;
    public final ResourceMap raw;
    public final ResourceMap array;

    /** Resource ids of one type, looked up by name (and remembered). */
    public class ResourceMap {
        public final String type;
        private final java.util.HashMap<String, Integer> cache = new java.util.HashMap<>();

        ResourceMap(String type) {
            this.type = type;
        }

        public int get(String name) {
            if (name == null) return 0;
            Integer v = cache.get(name);
            if (v == null) {
                // style names use '.', resource fields use '_'
                v = context.getResources().getIdentifier(name, type, packageName);
                if (v == 0 && name.indexOf('.') >= 0) {
                    v = context.getResources().getIdentifier(name.replace('.', '_'), type, packageName);
                }
                if (v == 0) android.util.Log.w("ThemeResourceLoader", "missing " + type + " " + name);
                cache.put(name, v);
            }
            return v;
        }
    }

    public ThemeResourceLoader(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        id = new ResourceMap("id");
        string = new ResourceMap("string");
        style = new ResourceMap("style");
        layout = new ResourceMap("layout");
        drawable = new ResourceMap("drawable");
        color = new ResourceMap("color");
        dimen = new ResourceMap("dimen");
        raw = new ResourceMap("raw");
        array = new ResourceMap("array");
    }

    public static ThemeResourceLoader createInstance(Context context) {
        return new ThemeResourceLoader(context);
    }

    public String getString(String name) {
        int res = string.get(name);
        return res == 0 ? null : context.getString(res);
    }

    public Drawable getDrawable(String name) {
        int res = drawable.get(name);
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    public int getColor(String name) {
        int res = color.get(name);
        return res == 0 ? 0 : ContextCompat.getColor(context, res);
    }

    /** Pixel size of a dimension, 0 when missing. */
    public int getDimension(String name) {
        int res = dimen.get(name);
        return res == 0 ? 0 : context.getResources().getDimensionPixelSize(res);
    }

    public View inflateLayout(String name) {
        return inflateLayout(context, name);
    }

    public View inflateLayout(Context ctx, String name) {
        int res = layout.get(name);
        return res == 0 ? null : LayoutInflater.from(ctx).inflate(res, null);
    }

    public View inflateLayout(String name, ViewGroup parent, boolean attach) {
        int res = layout.get(name);
        return res == 0 ? null : LayoutInflater.from(context).inflate(res, parent, attach);
    }

    public View findViewById(Activity activity, String name) {
        int res = id.get(name);
        return res == 0 ? null : activity.findViewById(res);
    }

    public View findViewById(View view, String name) {
        int res = id.get(name);
        return res == 0 || view == null ? null : view.findViewById(res);
    }

    /** Message shown when a theme was applied. */
    public String getThemeCompleteString() {
        return getString("libthm_theme_apply_complete");
    }

    /** The device wallpaper, or null when it cannot be read. */
    public Drawable getWallpaper() {
        try {
            return WallpaperManager.getInstance(context).getDrawable();
        } catch (Exception | LinkageError e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }
}
