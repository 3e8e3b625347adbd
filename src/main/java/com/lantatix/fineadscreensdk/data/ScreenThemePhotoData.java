package com.lantatix.fineadscreensdk.data;

import android.graphics.Matrix;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.lantatix.fineadscreensdk.util.GPUImageFilterTools;

/**
 * The edit state of a photo theme: opacity of the dark layer over the photo, blur, effect and
 * its amount, font, the zoom/pan matrices, and for a GIF its frame delay and repeat count. Its
 * text form (toString) is JSON, which is how it is stored and compared.
 */
@Keep
public class ScreenThemePhotoData {
    public int opacity = 0;
    public int blur = 0;
    public float delay = 1.0f;
    /** -1 repeats forever. */
    public int repeatCount = -1;
    public float[] matrix;
    public float[] suppMatrix;
    public int[] originalSize;
    public int[] imageSize;
    public GPUImageFilterTools.FilterData filterData;
    public int filterValue = -1;
    public FineFont fineFont;

    public int getOpacity() { return opacity; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getBlur() { return blur; }
    public void setBlur(int blur) { this.blur = blur; }
    public float getDelay() { return delay; }
    public void setDelay(float delay) { this.delay = delay; }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public int[] getOriginalSize() { return originalSize; }
    public void setOriginalSize(int[] originalSize) { this.originalSize = originalSize; }
    public int[] getImageSize() { return imageSize; }
    public void setImageSize(int[] imageSize) { this.imageSize = imageSize; }
    public GPUImageFilterTools.FilterData getFilterData() { return filterData; }
    public void setFilterData(GPUImageFilterTools.FilterData filterData) { this.filterData = filterData; }
    public int getFilterValue() { return filterValue; }
    public void setFilterValue(int filterValue) { this.filterValue = filterValue; }
    public FineFont getFineFont() { return fineFont; }
    public void setFineFont(FineFont fineFont) { this.fineFont = fineFont; }

    public Matrix getMatrix() { return toMatrix(matrix); }
    public void setMatrix(Matrix m) { matrix = toValues(m); }
    public Matrix getSuppMatrix() { return toMatrix(suppMatrix); }
    public void setSuppMatrix(Matrix m) { suppMatrix = toValues(m); }

    private static float[] toValues(Matrix m) {
        if (m == null) return null;
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    private static Matrix toMatrix(float[] v) {
        if (v == null || v.length != 9) return null;
        Matrix m = new Matrix();
        m.setValues(v);
        return m;
    }

    public ScreenThemePhotoData copy() {
        return new Gson().fromJson(toString(), ScreenThemePhotoData.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
