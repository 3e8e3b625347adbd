package com.lantatix.finechubsdk.util;

import com.lantatix.util.LogUtil;

/** Records content-hub clicks (from which app, which screen, which place). */
public class AnalyticsUtil {
    public static void trackContentsHubClick(String from, String category, String label) {
        LogUtil.e("CHubAnalytics", "click from=" + from + " category=" + category + " label=" + label);
    }
}
