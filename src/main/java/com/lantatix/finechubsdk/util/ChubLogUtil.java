package com.lantatix.finechubsdk.util;

import com.lantatix.util.LogUtil;

/** Log helper of the content hub; it logs through LogUtil. */
public class ChubLogUtil {
    public static void printStackTrace(Throwable t) {
        LogUtil.printStackTrace(t);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
