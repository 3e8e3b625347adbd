package com.lantatix.fineadscreensdk.data;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * A font the screens can use: id -1 is the system default; others are downloaded into the
 * app's files under fontFileName.
 */
@Keep
public class FineFont {
    public int id;
    public String name;
    public String fontFileName;
    public String imageUrl;
    public String fontUrl;
    /** Relative text size, 1.0 = normal. */
    public float fontSize = 1.0f;
    /** Marked by the server: shown with the hot / new badge. */
    public boolean hot;
    public boolean isNew;
    public transient boolean isLoading;

    public String getFontFileName() {
        return fontFileName;
    }

    /** The size as a percentage label, e.g. "100%". */
    public String getFontSizeString(Context context) {
        return Math.round(fontSize * 100) + "%";
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
