// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Draws the legend at the chart's bottom left: a square of each labelled data set's colour and its label. */
public class LegendRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Legend mLegend;
    protected final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** Takes the labels and colours of the data's labelled sets. */
    public void computeLegend(BarData data) {
        labels.clear();
        colors.clear();
        if (data == null) return;
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getLabel() == null) continue;
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled() || labels.isEmpty()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float form = Utils.convertDpToPixel(8f), space = Utils.convertDpToPixel(6f);
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float bottom = mViewPortHandler.getChartHeight() - mLegend.getYOffset();
        float textHeight = Utils.calcTextHeight(mLegendLabelPaint, "Q");
        for (int i = 0; i < labels.size(); i++) {
            mLegendFormPaint.setColor(colors.get(i));
            c.drawRect(x, bottom - (textHeight + form) / 2f, x + form, bottom - (textHeight - form) / 2f, mLegendFormPaint);
            x += form + space / 2f;
            c.drawText(labels.get(i), x, bottom, mLegendLabelPaint);
            x += Utils.calcTextWidth(mLegendLabelPaint, labels.get(i)) + space;
        }
    }
}
