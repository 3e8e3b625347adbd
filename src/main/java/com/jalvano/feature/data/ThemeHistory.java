package com.jalvano.feature.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * One entry of "my themes": a theme the user applied, with its thumbnail.
 */
@Keep
public class ThemeHistory {
    public int type;
    public int index;
    public String title;
    public String thumbImage;

    /**
     * Identifies the entry in the history: type, index and thumbnail file (a thumbnail file is made
     * for each save, so two saves never share a key).
     */
    public String getHashKey() {
        return type + "_" + index + "_" + (thumbImage == null ? "" : thumbImage);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
