// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** A series of bars as the renderers read it. */
public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The entry whose x is closest to the given x (null when the set is empty). */
    BarEntry getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(BarEntry e);

    YAxis.AxisDependency getAxisDependency();

    List<Integer> getColors();

    int getColor();

    /** The colour of the bar at the index (the colours repeat). */
    int getColor(int index);

    List<GradientColor> getGradientColors();

    GradientColor getGradientColor(int index);

    boolean isHighlightEnabled();

    int getHighLightColor();

    int getHighLightAlpha();

    int getBarShadowColor();

    int getBarBorderColor();

    float getBarBorderWidth();

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();
}
