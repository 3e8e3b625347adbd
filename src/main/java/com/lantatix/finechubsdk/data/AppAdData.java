package com.lantatix.finechubsdk.data;

/** A recommended app (CPI ad). */
public class AppAdData {
    public String iconImage;
    public String appName;
    public String appDescription;
    public String authorName;
    public String adLinkUrl;

    public String getIconImage() {
        return iconImage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }
}
