package com.ralvarel.english.client.data;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One week of the ranking: week number, period (epoch milliseconds), the ranked players, the
 * prize and the event running that week (null when none).
 */
public class WeeklyRankInfo implements Serializable {

    public int no = 0;
    public long start_date = 0;
    public long end_date = 0;
    public ArrayList<RankData> rank = new ArrayList<RankData>();
    public Gift gift = null;
    public EventData event = null;

    /** The prize of the week. */
    public static class Gift implements Serializable {
        public String name = null;
        public String image_url = null;
    }

    /** The closing time of the week, e.g. "23:59". */
    public String getEndDateTime() {
        DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return df.format(new Date(end_date));
    }
}
