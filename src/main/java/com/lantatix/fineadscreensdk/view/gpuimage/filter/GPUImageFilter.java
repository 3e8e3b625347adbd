package com.lantatix.fineadscreensdk.view.gpuimage.filter;

/**
 * An image filter of the theme editor. It hands the work on to the GPUImage library's filter it
 * holds; the adjustable amount (0..100) is mapped onto the filter's own range by the editor's
 * filter tools.
 */
public class GPUImageFilter {
    public final jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter;

    public GPUImageFilter() {
        this(new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter());
    }

    public GPUImageFilter(jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
        this.filter = filter;
    }

    public jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getLibraryFilter() {
        return filter;
    }
}
