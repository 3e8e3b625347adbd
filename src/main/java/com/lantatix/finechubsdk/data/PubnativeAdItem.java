package com.lantatix.finechubsdk.data;

/** A recommended app as the Pubnative platform lists it. */
public class PubnativeAdItem {
    public String imageUrl;
    public String contentTitle;
    public String contentMemo;
    public String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentMemo() {
        return contentMemo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
