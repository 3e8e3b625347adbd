package com.lantatix.finead.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A mini game as the mini-game server lists it.
 */
public class FineADGame {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("wideImage")
    public String wideImage;
    @SerializedName("gameUrl")
    public String gameUrl;
    @SerializedName("gameType")
    public String gameType;
    @SerializedName("isNew")
    public boolean isNew;
    @SerializedName("isInappGame")
    public boolean isInappGame;
    @SerializedName("gameEndCallbackApiUrl")
    public String gameEndCallbackApiUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getWideImage() {
        return wideImage;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isInappGame() {
        return isInappGame;
    }

    /** Identifies the game for the "opened" marks: its id, else its name. */
    public String getKey() {
        return TextUtils.isEmpty(id) ? String.valueOf(name) : id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FineADGame)) return false;
        return getKey().equals(((FineADGame) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
