package com.ralvarel.english.client.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of REQ_GET_WEEKLY_RANK_INFO: the finished weeks after the asked week number, and the
 * week running now.
 */
public class WeeklyRankInfoList implements Serializable {
    @SerializedName("last")
    public ArrayList<WeeklyRankInfo> mLastWeeklyRankInfoList = null;
    @SerializedName("current")
    public WeeklyRankInfo mCurrentWeeklyRankInfo = null;
}
