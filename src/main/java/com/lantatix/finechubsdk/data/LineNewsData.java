package com.lantatix.finechubsdk.data;

/** The one-line news of the hub (headline of the status-bar notification). */
public class LineNewsData {
    public String title;
    public String linkUrl;
    public String imageUrl;
    public String author;

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthor() {
        return author;
    }
}
