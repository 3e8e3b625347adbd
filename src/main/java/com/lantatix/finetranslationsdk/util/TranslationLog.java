/*
 * Writes a message to Android's Log at a priority chosen by a numeric level, and does nothing
 * unless FineTranslation.enableLog is set.
 */
package com.lantatix.finetranslationsdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.lantatix.finetranslationsdk.FineTranslation;

public class TranslationLog {
    public static void log(String tag, String message){
        // The two-argument form always logs at level 0, which maps to Log.e.
        log(0, tag, message);
    }

    // level: 0 = error, 1 = debug, 2 = info, 3 = warn, 그 외 = verbose
    public static void log(int level, String tag, String message){
        if(FineTranslation.enableLog) {
            // A null or empty tag is replaced by a fixed default, so Log never receives an empty
            // tag.
            if(TextUtils.isEmpty(tag)) tag="FineTrnaslation";
            switch (level) {
                case 2:
                    Log.i(tag, message);
                    break;
                case 1:
                    Log.d(tag, message);
                    break;
                case 0:
                    Log.e(tag, message);
                    break;
                case 3:
                    Log.w(tag, message);
                    break;
                default:
                    Log.v(tag, message);
                    break;

            }
        }
    }
}
