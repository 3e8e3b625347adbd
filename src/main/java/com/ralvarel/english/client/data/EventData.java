package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * The current weekly event from the service server: number, title and detail, period (epoch
 * milliseconds) and how long the client may cache it (hours; 0 for the default).
 */
public class EventData implements Serializable {
    public int no = 0;
    public String title = null;
    public String detail = null;
    public long start_date = 0;
    public long end_date = 0;
    public long ttl = 0;

    public int getNo() { return no; }
    public long getStartDate() { return start_date; }
    public long getEndDate() { return end_date; }
    public long getTTL() { return ttl; }
}
