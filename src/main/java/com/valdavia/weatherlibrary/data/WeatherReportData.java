package com.valdavia.weatherlibrary.data;

import androidx.annotation.Keep;

/**
 * The weather report card the server sends in weatherNotification: title, contents, the button
 * colours (#RRGGBB) and the page opened on a click.
 */
@Keep
public class WeatherReportData {
    private int notificationId = -1;
    private String title;
    private String contents;
    private String buttonColor;
    private String buttonColorDetail;
    private String detailUrl;

    public int getNotificationId() { return notificationId; }
    public String getTitle() { return title; }
    public String getContents() { return contents; }
    public String getButtonColor() { return buttonColor; }
    public String getButtonColorDetail() { return buttonColorDetail; }
    public String getDetailUrl() { return detailUrl; }
}
