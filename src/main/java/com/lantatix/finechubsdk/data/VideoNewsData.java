package com.lantatix.finechubsdk.data;

import java.util.ArrayList;

/** The videos of a NEWS_VIDEO row of the hub, shown side by side by VideoListAdapter. */
public class VideoNewsData {
    public ArrayList<NewsItem> videoArray = new ArrayList<>();

    public ArrayList<NewsItem> getVideoArray() {
        return videoArray;
    }
}
