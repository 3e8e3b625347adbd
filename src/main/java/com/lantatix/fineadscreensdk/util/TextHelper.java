package com.lantatix.fineadscreensdk.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Text search helpers for the study apps. A search word may contain Hangul initial consonants
 * (choseong), which match any syllable beginning with that consonant; letters match regardless of
 * case.
 */
public class TextHelper {

    private static final String INITIALS = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145"
            + "\u3146\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";

    private static boolean matches(char textChar, char queryChar) {
        int initial = INITIALS.indexOf(queryChar);
        if (initial >= 0 && textChar >= '\uAC00' && textChar <= '\uD7A3') {
            return (textChar - '\uAC00') / (21 * 28) == initial;
        }
        return Character.toLowerCase(textChar) == Character.toLowerCase(queryChar);
    }

    /** Index of the first match of query in text, or -1. */
    private static int indexOf(String text, String query, int from) {
        for (int start = from; start + query.length() <= text.length(); start++) {
            int i = 0;
            while (i < query.length() && matches(text.charAt(start + i), query.charAt(i))) {
                i++;
            }
            if (i == query.length()) {
                return start;
            }
        }
        return -1;
    }

    /** True when query (with choseong allowed) occurs in text; an empty query matches nothing. */
    public static boolean searchText(String text, String query) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return false;
        }
        return indexOf(text, query, 0) >= 0;
    }

    /**
     * Shows text in the view with every match of find marked: with a background of the given
     * colour when asBackground, else in that colour (drawn opaque) and bold. Returns whether
     * there was a match; the text is set either way.
     */
    public static boolean findText(TextView view, String text, String find, int color, boolean asBackground) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        boolean found = false;
        if (!TextUtils.isEmpty(find)) {
            int start = indexOf(text, find, 0);
            while (start >= 0) {
                found = true;
                int end = start + find.length();
                if (asBackground) {
                    spannable.setSpan(new BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(color | 0xFF000000), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = indexOf(text, find, end);
            }
        }
        view.setText(spannable);
        return found;
    }

    /**
     * The value with the percent unit after it ("50" gives "50%"); null counts as empty.
     */
    public static String appendPercentUnit(android.content.Context context, String value) {
        return (value == null ? "" : value) + "%";
    }
}
