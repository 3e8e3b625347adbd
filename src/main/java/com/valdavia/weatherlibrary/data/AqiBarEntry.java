package com.valdavia.weatherlibrary.data;

import androidx.annotation.Keep;

/**
 * One hourly air-quality bar: forecast date (yyyyMMdd) and time (HHmm), the plume index and its
 * grade id and name.
 */
@Keep
public class AqiBarEntry {
    private final String fcstDate;
    private final String fcstTime;
    private final double overallPlumeLabsIndex;
    private final int id;
    private final String name;

    public AqiBarEntry(String fcstDate, String fcstTime, double overallPlumeLabsIndex, int id, String name) {
        this.fcstDate = fcstDate;
        this.fcstTime = fcstTime;
        this.overallPlumeLabsIndex = overallPlumeLabsIndex;
        this.id = id;
        this.name = name;
    }

    public String getFcstDate() { return fcstDate; }
    public String getFcstTime() { return fcstTime; }
    public double getOverallPlumeLabsIndex() { return overallPlumeLabsIndex; }
    public int getId() { return id; }
    public String getName() { return name; }
}
