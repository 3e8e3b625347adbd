/*
 * Draws X axis labels with the last entry's label in bold and every other label in the default
 * typeface. drawLabels turns entry values into pixel x positions, formats each label that lies
 * inside the view port, and sets the typeface for that index from getLabelTypeface. When
 * first/last clipping avoidance is on, it nudges the end labels before handing each one to
 * drawLabel. The typeface is set on mAxisLabelPaint before any width is measured, so widths match
 * the font that is drawn.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.graph;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BoldLastLabelXAxisRenderer extends XAxisRenderer {

    public BoldLastLabelXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void drawLabels(Canvas canvas, float pos, MPPointF anchor) {
        //
        // The purpose is to apply a different font to the last label.
        // Special handling is required for avoiding first/last label clipping.
        //
        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Holds x,y pairs for pointValuesToPixel; only even slots get entry values, and odd slots
        // stay 0 because only the pixel x is read back.
        float[] labelMeasurementBox = new float[mXAxis.mEntryCount * 2];

        for (int j = 0; j < labelMeasurementBox.length; j += 2) {
            if (centeringEnabled) {
                labelMeasurementBox[j] = mXAxis.mCenteredEntries[j / 2];
            } else {
                labelMeasurementBox[j] = mXAxis.mEntries[j / 2];
            }
        }

        this.mTrans.pointValuesToPixel(labelMeasurementBox);
        for (int j = 0; j < labelMeasurementBox.length; j += 2) {
            float positionX = labelMeasurementBox[j];
            if (mViewPortHandler.isInBoundsX(positionX)) {
                ValueFormatter formatter = mXAxis.getValueFormatter();
                AxisBase labelSettings = mXAxis;
                String label = formatter.getAxisLabel(labelSettings.mEntries[j / 2], labelSettings);
                mAxisLabelPaint.setTypeface(getLabelTypeface(j / 2));
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // The last label takes this branch only when there are at least two entries; a
                    // single entry falls through to the j == 0 branch and is shifted right like a
                    // first label.
                    if (j / 2 == (mXAxis.mEntryCount - 1) && mXAxis.mEntryCount > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // Example: width 40, offsetRight 15, x 300, chart width 320; 40 > 30 and
                        // 340 > 320, so the label moves to 280.
                        if (width > mViewPortHandler.offsetRight() * 2 && positionX + width > mViewPortHandler.getChartWidth()) {
                            positionX -= width / 2;
                        }
                    } else if (j == 0) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // The first label is always moved right by half its width, e.g. x 10 with
                        // width 30 becomes 25.
                        positionX += width / 2;
                    }
                }

                drawLabel(canvas, label, positionX, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }

    /**
     * With 5 entries, index 4 gets DEFAULT_BOLD and indices 0 to 3 get DEFAULT.
     */
    public final Typeface getLabelTypeface(int i) {
        Typeface typeface;
        if (i == mXAxis.mEntryCount - 1) {
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

}
