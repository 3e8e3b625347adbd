package com.jalvano.feature.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADView;

/**
 * The ad requests of the theme screens (placements, formats and the look of native ads in the
 * photo lists) and the dark/light look applied to a loaded native ad.
 */
public class AdUtil {
    public static final String PLACEMENT_SEARCH = "theme_search";
    public static final String PLACEMENT_LAST = "theme_last";
    public static final String PLACEMENT_LIST_BANNER = "theme_list_banner";
    public static final int NATIVE_BANNER_HEIGHT_DP = 80;

    /** Native ad in a cell of the photo lists. */
    public static FineADRequest getFineADRequest(Context context, boolean darkMode) {
        return new FineADRequest.Builder()
                .setADPlacement(PLACEMENT_SEARCH)
                .setADFormat(FineADRequest.FORMAT_BANNER)
                .setADSize(FineADRequest.SIZE_BANNER)
                .addExtraData("darkMode", String.valueOf(darkMode))
                .build();
    }

    /** Wide native ad at the end of the photo home. */
    public static FineADRequest getLastFineADRequest(Context context, boolean darkMode) {
        return new FineADRequest.Builder()
                .setADPlacement(PLACEMENT_LAST)
                .setADFormat(FineADRequest.FORMAT_WIDE)
                .setADSize(FineADRequest.SIZE_WIDE)
                .addExtraData("darkMode", String.valueOf(darkMode))
                .build();
    }

    /** Native banner placed between the rows of the search and recommend lists. */
    public static FineADRequest getBannerFineADRequest(Context context, int paddingPx, boolean darkMode) {
        return new FineADRequest.Builder()
                .setADPlacement(PLACEMENT_LIST_BANNER)
                .setADFormat(FineADRequest.FORMAT_BANNER)
                .setADSize(FineADRequest.SIZE_BANNER)
                .addExtraData("padding", String.valueOf(paddingPx))
                .addExtraData("darkMode", String.valueOf(darkMode))
                .build();
    }

    public static int getNativeBannerHeight(Context context) {
        return DisplayUtil.dpToPixel(context, NATIVE_BANNER_HEIGHT_DP);
    }

    /** Colours the texts of a loaded native ad for the dark or light screen. */
    public static void setCustomFineADView(Context context, FineADView view, boolean darkMode) {
        if (view == null) return;
        view.setBackgroundColor(darkMode ? 0xFF212121 : Color.WHITE);
        tintTexts(view, darkMode ? 0xDEFFFFFF : 0xDE000000);
    }

    private static void tintTexts(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) tintTexts(g.getChildAt(i), color);
        }
    }
}
