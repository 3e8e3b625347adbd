package com.lantatix.finechubsdk.data;

import android.text.TextUtils;

/**
 * One row of the hub: an article (contentsType NEWS_*), a row of videos (NEWS_VIDEO, in videoData),
 * a slot for an ad (AD_APP, AD_WIDE) or the list's header (ETC_TOP). thumbnail may hold "{size}",
 * replaced by the size asked. contentsPubTime reads "yyyy-MM-dd HH:mm:ss".
 */
public class NewsItem {
    public String contentsType;
    public String placement;
    public String newsUrl;
    public String urlSecondary;
    public String newsTitle;
    public String author;
    public String thumbnail;
    public boolean video;
    public int playTimeSec;
    public String contentsPubTime;
    public int layoutType;
    public VideoNewsData videoData;

    public String getContentsType() {
        return contentsType;
    }

    public void setContentsType(String contentsType) {
        this.contentsType = contentsType;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getUrlSecondary() {
        return urlSecondary;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnail(int size) {
        if (TextUtils.isEmpty(thumbnail)) return thumbnail;
        return thumbnail.replace("{size}", String.valueOf(size));
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail144() {
        return getThumbnail(144);
    }

    public boolean isVideo() {
        return video;
    }

    public int getPlayTimeSec() {
        return playTimeSec;
    }

    public String getContentsPubTime() {
        return contentsPubTime;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
