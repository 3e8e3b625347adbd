// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels in the content area: x over [xMin, xMax], y over [yMin, yMax] (y grows upwards). */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin = 0f, xMax = 1f, yMin = 0f, yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xMax = xChartMin + (deltaX == 0f ? 1f : deltaX);
        yMin = yChartMin;
        yMax = yChartMin + (deltaY == 0f ? 1f : deltaY);
    }

    /** pts holds x, y pairs; they are replaced by their pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop(), bottom = mViewPortHandler.contentBottom();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = left + (pts[i] - xMin) / (xMax - xMin) * (right - left);
            pts[i + 1] = bottom - (pts[i + 1] - yMin) / (yMax - yMin) * (bottom - top);
        }
    }

    /** pts holds x, y pixel pairs; they are replaced by the values there (the inverse of pointValuesToPixel). */
    public void pixelsToValue(float[] pts) {
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop(), bottom = mViewPortHandler.contentBottom();
        float w = right - left == 0f ? 1f : right - left, h = bottom - top == 0f ? 1f : bottom - top;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xMin + (pts[i] - left) / w * (xMax - xMin);
            pts[i + 1] = yMin + (bottom - pts[i + 1]) / h * (yMax - yMin);
        }
    }

    /** The rect's left/top and right/bottom values become pixels. */
    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(pts[0], pts[1], pts[2], pts[3]);
    }

    /** Like rectValueToPixel with the rect's y values first scaled by the animation phase. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }
}
