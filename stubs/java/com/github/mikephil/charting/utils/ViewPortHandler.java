// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.utils;

/** The chart's size and its content area (the chart minus its offsets). */
public class ViewPortHandler {
    private float chartWidth;
    private float chartHeight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float contentLeft() {
        return offsetLeft;
    }

    public float contentRight() {
        return chartWidth - offsetRight;
    }

    public float contentTop() {
        return offsetTop;
    }

    public float contentBottom() {
        return chartHeight - offsetBottom;
    }

    public boolean isInBoundsX(float x) {
        return x >= contentLeft() - 1f && x <= contentRight() + 1f;
    }
}
