package com.lantatix.finechubsdk.data;

/** An article as the lock screen's news pages show it. */
public class NewsContentData {
    public String title;
    public String newsUrl;
    public String imgUrl;
    public String author;
    /** what the lock screen's news pager shows on this page: 0 the article, 1 an ad slot */
    public int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
