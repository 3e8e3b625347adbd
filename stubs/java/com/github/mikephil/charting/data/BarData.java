// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The data sets of a bar chart and the bar width (in x units). */
public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (BarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.min(m, e.getX());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (BarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.max(m, e.getX());
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getYMax() {
        float m = 0f;
        for (BarDataSet s : dataSets) for (BarEntry e : s.getEntries()) m = Math.max(m, e.getY());
        return m;
    }
}
