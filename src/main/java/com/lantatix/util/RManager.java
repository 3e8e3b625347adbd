package com.lantatix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Looks up the app's resources by name (type + name in the app's package), so that the library code
 * does not depend on the R class of the host app.
 */
public class RManager {

    /** resource id of the given type ("id", "layout", "drawable", ...) and name; 0 when there is none */
    public static int r(Context context, String type, String name) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getID(Context context, String name) {
        return r(context, "id", name);
    }

    public static int getLayoutID(Context context, String name) {
        return r(context, "layout", name);
    }

    public static int getDrawableID(Context context, String name) {
        return r(context, "drawable", name);
    }

    public static int getColorID(Context context, String name) {
        return r(context, "color", name);
    }

    public static int getStringID(Context context, String name) {
        return r(context, "string", name);
    }

    public static int getDimenID(Context context, String name) {
        return r(context, "dimen", name);
    }

    public static int getArrayID(Context context, String name) {
        return r(context, "array", name);
    }

    /** the string of that name; "" when there is none */
    public static String getText(Context context, String name) {
        int id = getStringID(context, name);
        if (id == 0) {
            LogUtil.e("RManager", "no string: " + name);
            return "";
        }
        return context.getString(id);
    }

    /** the drawable of that name; null when there is none */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableID(context, name);
        if (id == 0) {
            LogUtil.e("RManager", "no drawable: " + name);
            return null;
        }
        return ContextCompat.getDrawable(context, id);
    }

    /** the layout of that name, inflated without a parent; null when there is none */
    public static View getLayout(Context context, String name) {
        int id = getLayoutID(context, name);
        if (id == 0) {
            LogUtil.e("RManager", "no layout: " + name);
            return null;
        }
        return LayoutInflater.from(context).inflate(id, null);
    }
}
