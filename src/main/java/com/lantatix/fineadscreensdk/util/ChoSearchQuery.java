package com.lantatix.fineadscreensdk.util;

/**
 * SQL condition for a search that accepts Hangul initial consonants (choseong): each consonant
 * jamo in the keyword matches any syllable beginning with it, every other character matches
 * itself, anywhere in the column. Built on GLOB, whose [x-y] ranges work on Unicode characters.
 */
public class ChoSearchQuery {

    private static final String INITIALS = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145"
            + "\u3146\u3147\u3148\u3149\u314A\u314B\u314C\u314D\u314E";
    private static final int SYLLABLE_BASE = 0xAC00;
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;

    /**
     * "column GLOB '*...*'" for the keyword; the result is an SQL boolean expression, so it can
     * be used in WHERE and in ORDER BY.
     */
    public static String makeQuery(String column, String keyword) {
        StringBuilder pattern = new StringBuilder("*");
        for (int i = 0; i < keyword.length(); i++) {
            char c = keyword.charAt(i);
            int initial = INITIALS.indexOf(c);
            if (initial >= 0) {
                char first = (char) (SYLLABLE_BASE + initial * SYLLABLES_PER_INITIAL);
                char last = (char) (first + SYLLABLES_PER_INITIAL - 1);
                pattern.append('[').append(c).append(first).append('-').append(last).append(']');
            } else if (c == '*' || c == '?' || c == '[' || c == ']') {
                pattern.append('[').append(c).append(']');
            } else if (c == '\'') {
                pattern.append("''");
            } else {
                pattern.append(c);
            }
        }
        pattern.append('*');
        return column + " GLOB '" + pattern + "'";
    }
}
