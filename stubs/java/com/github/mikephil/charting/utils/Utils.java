// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: only the members the project calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private static final Rect TEXT_BOUNDS = new Rect();

    private Utils() {
    }

    /** Width of the text in the paint's size and typeface. */
    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    /** Height of the text's bounds in the paint's size and typeface. */
    public static int calcTextHeight(Paint paint, String text) {
        if (text == null || text.isEmpty()) return 0;
        synchronized (TEXT_BOUNDS) {
            TEXT_BOUNDS.setEmpty();
            paint.getTextBounds(text, 0, text.length(), TEXT_BOUNDS);
            return TEXT_BOUNDS.height();
        }
    }

    /** dp to pixels with the display's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The number rounded up to its first significant digit (e.g. 1.083 to 1.1, 47 to 50). */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0f;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
}
