// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The bars of one data set as value rects: four floats (left, top, right, bottom) per bar. */
public class BarBuffer {
    public float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[Math.max(size, 0)];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** The count of floats the last feed wrote (4 per bar). */
    public int size() {
        return index;
    }

    /** Fills the buffer with the bars the x animation phase reveals, their heights scaled by the y phase. */
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        count = Math.min(count, data.getEntryCount());
        if (buffer.length < count * 4) buffer = new float[count * 4];
        index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = e.getX(), y = e.getY();
            float top, bottom;
            if (mInverted) {
                bottom = y >= 0 ? y : 0;
                top = y <= 0 ? y : 0;
            } else {
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;
            }
            buffer[index++] = x - half;
            buffer[index++] = top * phaseY;
            buffer[index++] = x + half;
            buffer[index++] = bottom * phaseY;
        }
    }
}
