package com.lantatix.lib.adhelperfs.data;

/** One Dable ad as its "result" list gives it. */
public class DableAD {
    public String thumbnail;
    public String title;
    public String description;
    public String link;
    public String exposelog_link;
}
