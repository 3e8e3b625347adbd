// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size and its content area (the chart minus its offsets). */
public class ViewPortHandler {
    private float chartWidth;
    private float chartHeight;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private final RectF contentRect = new RectF();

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

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetBottom() {
        return offsetBottom;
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

    public float contentWidth() {
        return contentRight() - contentLeft();
    }

    public float contentHeight() {
        return contentBottom() - contentTop();
    }

    /** The content area (kept in one rect that each call refreshes). */
    public RectF getContentRect() {
        contentRect.set(contentLeft(), contentTop(), contentRight(), contentBottom());
        return contentRect;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsLeft(float x) {
        return contentLeft() <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= contentRight() + 1f;
    }
}
