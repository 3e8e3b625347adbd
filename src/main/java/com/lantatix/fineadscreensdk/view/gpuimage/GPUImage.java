package com.lantatix.fineadscreensdk.view.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.lantatix.fineadscreensdk.view.gpuimage.filter.GPUImageFilter;

/**
 * Applies a filter to a bitmap off screen, through the GPUImage library.
 */
public class GPUImage {
    public final jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    public Bitmap currentBitmap;
    public GPUImageFilter filter;

    public GPUImage(Context context) {
        gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(context);
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        gpuImage.setImage(bitmap);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        gpuImage.setFilter(filter.getLibraryFilter());
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * The current bitmap drawn through the current filter (needs OpenGL ES 2); without a working
     * OpenGL an IllegalStateException tells the caller.
     */
    public Bitmap getBitmapWithFilterApplied() {
        try {
            return gpuImage.getBitmapWithFilterApplied();
        } catch (LinkageError e) {
            throw new IllegalStateException("OpenGL ES is not available", e);
        }
    }
}
