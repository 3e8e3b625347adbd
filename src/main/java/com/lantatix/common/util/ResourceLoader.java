package com.lantatix.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Looks resources up by name in the application package, so the SDK code needs no R class.
 * A name that does not exist gives 0 (and null for views, strings and drawables).
 */
public class ResourceLoader {

    public final Context mContext;
    public final Type layout;
    public final Type id;
    public final Type style;
    public final Type drawable;
    public final Type string;
    public final Type color;
    public final Type dimen;
    public final Type anim;
    public final Type raw;

    public ResourceLoader(Context context) {
        mContext = context;
        layout = new Type("layout");
        id = new Type("id");
        style = new Type("style");
        drawable = new Type("drawable");
        string = new Type("string");
        color = new Type("color");
        dimen = new Type("dimen");
        anim = new Type("anim");
        raw = new Type("raw");
    }

    public static ResourceLoader createInstance(Context context) {
        return new ResourceLoader(context);
    }

    /** One resource type; get(name) gives its id. */
    public class Type {
        public final String type;

        Type(String type) {
            this.type = type;
        }

        public int get(String name) {
            if (name == null) return 0;
            // style names are written with dots; their R fields use underscores
            int resId = mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
            if (resId == 0 && "style".equals(type)) {
                resId = mContext.getResources().getIdentifier(name.replace('.', '_'), type, mContext.getPackageName());
            }
            return resId;
        }
    }

    public String getString(String name) {
        int resId = string.get(name);
        return resId == 0 ? null : mContext.getString(resId);
    }

    public Drawable getDrawable(String name) {
        int resId = drawable.get(name);
        return resId == 0 ? null : ContextCompat.getDrawable(mContext, resId);
    }

    public int getColor(String name) {
        int resId = color.get(name);
        return resId == 0 ? 0 : ContextCompat.getColor(mContext, resId);
    }

    public int getDimension(String name) {
        int resId = dimen.get(name);
        return resId == 0 ? 0 : mContext.getResources().getDimensionPixelSize(resId);
    }

    public View inflateLayout(int layoutId) {
        return layoutId == 0 ? null : LayoutInflater.from(mContext).inflate(layoutId, null, false);
    }

    public View inflateLayout(String name) {
        return inflateLayout(name, null, false);
    }

    public View inflateLayout(String name, ViewGroup parent, boolean attachToParent) {
        int resId = layout.get(name);
        if (resId == 0) {
            Logger.e("ResourceLoader", "no layout : " + name);
            return null;
        }
        return LayoutInflater.from(mContext).inflate(resId, parent, attachToParent);
    }

    public View findViewById(View view, String name) {
        if (view == null) return null;
        int resId = id.get(name);
        return resId == 0 ? null : view.findViewById(resId);
    }
}
