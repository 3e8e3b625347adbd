package com.ralvarel.english.data;

/**
 * One tb_cache row of user_db: value stored under (key, type); ttl is the absolute expiry time
 * in epoch milliseconds, 0 for never.
 */
public class CacheData {
    public String key = null;
    public String value = null;
    public int type = 0;
    public long ttl = 0;
}
