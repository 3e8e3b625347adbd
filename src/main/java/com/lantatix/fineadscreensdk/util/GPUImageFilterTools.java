package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.lantatix.fineadscreensdk.view.gpuimage.filter.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The photo effects of the theme editor: the list shown to the user (the first entry is the
 * original photo, no filter), the GPUImage filter for each, and the 0..100 amount of the
 * adjustable ones.
 */
public class GPUImageFilterTools {

    public enum FilterType {NORMAL, GRAYSCALE, SEPIA, CONTRAST, BRIGHTNESS, SATURATION, VIGNETTE}

    /** Resource name of each effect's label, in FilterType order. */
    private static final String[] NAME_IDS = {"fassdk_effect_normal", "fassdk_effect_grayscale", "fassdk_effect_sepia",
            "fassdk_effect_contrast", "fassdk_effect_brightness", "fassdk_effect_saturation", "fassdk_effect_vignette"};
    private static final String[] ENGLISH_NAMES = {"Normal", "Grayscale", "Sepia", "Contrast", "Brightness", "Saturation", "Vignette"};

    public static List<FilterData> getFilterList(Context context) {
        List<FilterData> list = new ArrayList<>();
        FilterType[] types = FilterType.values();
        for (int i = 0; i < types.length; i++) {
            String name = null;
            int res = context.getResources().getIdentifier(NAME_IDS[i], "string", context.getPackageName());
            if (res != 0) name = context.getString(res);
            if (name == null) name = ENGLISH_NAMES[i];
            list.add(new FilterData(name, ENGLISH_NAMES[i], types[i]));
        }
        return list;
    }

    /** The filter of a type; null for NORMAL (the photo as it is). */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        if (type == null) return null;
        switch (type) {
            case GRAYSCALE:
                return new GPUImageFilter(new GPUImageGrayscaleFilter());
            case SEPIA:
                return new GPUImageFilter(new GPUImageSepiaToneFilter());
            case CONTRAST:
                return new GPUImageFilter(new GPUImageContrastFilter(1.0f));
            case BRIGHTNESS:
                return new GPUImageFilter(new GPUImageBrightnessFilter(0.0f));
            case SATURATION:
                return new GPUImageFilter(new GPUImageSaturationFilter(1.0f));
            case VIGNETTE:
                return new GPUImageFilter(new GPUImageVignetteFilter());
            default:
                return null;
        }
    }

    @Keep
    public static class FilterData {
        public String name;
        public String englishName;
        public FilterType filterType;

        public FilterData() {
        }

        public FilterData(String name, String englishName, FilterType filterType) {
            this.name = name;
            this.englishName = englishName;
            this.filterType = filterType;
        }

        public String getName() {
            return name;
        }

        public String getEnglishName() {
            return englishName;
        }

        public FilterType getFilterType() {
            return filterType;
        }

        @Override
        public String toString() {
            return englishName;
        }
    }

    /**
     * Reads and sets the amount of an adjustable filter as 0..100, mapped onto the filter's own
     * range. Grayscale and a null filter cannot be adjusted.
     */
    public static class FilterAdjuster {
        public final GPUImageFilter filter;
        private int percentage = 50;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
            if (filter != null) {
                jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter f = filter.getLibraryFilter();
                if (f instanceof GPUImageSepiaToneFilter) percentage = 50;
                else if (f instanceof GPUImageVignetteFilter) percentage = 75;
            }
        }

        public boolean canAdjust() {
            if (filter == null) return false;
            jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter f = filter.getLibraryFilter();
            return f instanceof GPUImageSepiaToneFilter || f instanceof GPUImageContrastFilter
                    || f instanceof GPUImageBrightnessFilter || f instanceof GPUImageSaturationFilter
                    || f instanceof GPUImageVignetteFilter;
        }

        public int getPercentage() {
            return percentage;
        }

        public void adjust(int value) {
            if (!canAdjust()) return;
            percentage = Math.max(0, Math.min(100, value));
            jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter f = filter.getLibraryFilter();
            if (f instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) f).setIntensity(range(0.0f, 2.0f));
            } else if (f instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) f).setContrast(range(0.0f, 2.0f));
            } else if (f instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) f).setBrightness(range(-0.5f, 0.5f));
            } else if (f instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) f).setSaturation(range(0.0f, 2.0f));
            } else if (f instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) f).setVignetteStart(range(0.0f, 1.0f));
            }
        }

        private float range(float start, float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
