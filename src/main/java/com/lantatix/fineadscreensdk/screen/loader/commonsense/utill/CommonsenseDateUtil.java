package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of commonsense entries ("yyyy-MM-dd", optionally followed by a time).
 */
public class CommonsenseDateUtil {

    /** An entry counts as new for this many days after its date (as in the list SQL: < 8). */
    public static final int NEW_DAYS = 8;

    /**
     * True when the entry's date lies less than {@link #NEW_DAYS} whole days in the past.
     * An empty or unreadable date is never new.
     */
    public static boolean isUpdateNew(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 10) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date day = format.parse(date.substring(0, 10));
            long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - day.getTime());
            return days >= 0 && days < NEW_DAYS;
        } catch (ParseException e) {
            return false;
        }
    }
}
