package com.lantatix.finead.data;

/**
 * One cached value with its expiry time.
 */
public class FineADCache {
    public String key;
    public String value;
    public long expireTime;

    public FineADCache(String key, String value, long expireTime) {
        this.key = key;
        this.value = value;
        this.expireTime = expireTime;
    }
}
