package com.lantatix.fineadscreensdk.data;

/**
 * A kind of lock-screen contents the user can choose (weather, todo, english, news...).
 */
public class ContentsCategory {
    public String category;

    public ContentsCategory(String category) {
        this.category = category;
    }
}
