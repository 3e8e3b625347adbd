// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

/** The data sets of a bar chart and the bar width (in x units). */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The set at the index, or null when there is none. */
    public IBarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** The entry a highlight points at (the one closest to its x in its set), or null. */
    public Entry getEntryForHighlight(Highlight h) {
        IBarDataSet set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.min(m, s.getEntryForIndex(i).getX());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.max(m, s.getEntryForIndex(i).getX());
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.min(m, s.getEntryForIndex(i).getY());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (IBarDataSet s : dataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.max(m, s.getEntryForIndex(i).getY());
        return m == -Float.MAX_VALUE ? 0f : m;
    }
}
