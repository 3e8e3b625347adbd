/*
 * Turns the single line-news item from NewsHubClient into a NewsContentData, using one lazily
 * created shared instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.news;

import android.content.Context;

import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.finechubsdk.data.LineNewsData;
import com.lantatix.finechubsdk.util.NewsHubClient;

public class NewsNotiManager {
    public static NewsNotiManager instace;
    public NewsNotiManager(){
        
    }

    public static NewsNotiManager getInstance(){
        // Created on the first call and reused after that.
        if(instace == null)
            instace = new NewsNotiManager();
        return instace;
    }

    public NewsContentData getNewsNotiData(Context context){
        NewsHubClient newsHub = new NewsHubClient(context);
        // The line news is read by a direct call and used at once. Only the title, link, image URL
        // and author are copied.
        LineNewsData newsData = newsHub.getLineNews();
        NewsContentData newsContentData = new NewsContentData();
        newsContentData.setTitle(newsData.getTitle());
        newsContentData.setNewsUrl(newsData.getLinkUrl());
        newsContentData.setImgUrl(newsData.getImageUrl());
        newsContentData.setAuthor(newsData.getAuthor());
        return newsContentData;
    }
}
