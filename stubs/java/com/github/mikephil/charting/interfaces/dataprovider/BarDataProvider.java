// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.components.YAxis;

/** What a bar renderer reads from its chart. */
public interface BarDataProvider {
    BarData getBarData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    /** The highest / lowest value of the y axes. */
    float getYChartMax();

    float getYChartMin();

    boolean isDrawBarShadowEnabled();

    boolean isInverted(YAxis.AxisDependency axis);

    int getHeight();
}
