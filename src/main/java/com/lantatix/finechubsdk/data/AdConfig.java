package com.lantatix.finechubsdk.data;

/** One ad platform of a hub placement: its id (finewords, pubnative…), request URL and key. */
public class AdConfig {
    public String platformId;
    public String url;
    public String platformKey;

    public String getPlatformId() {
        return platformId;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatformKey() {
        return platformKey;
    }
}
