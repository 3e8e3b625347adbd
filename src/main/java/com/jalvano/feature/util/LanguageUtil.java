package com.jalvano.feature.util;

/**
 * Script checks for titles.
 */
public class LanguageUtil {
    /** True when the text holds an Arabic-script letter (Persian is written in it). */
    public static boolean isTextPersian(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.ARABIC || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A
                    || block == Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B) {
                return true;
            }
        }
        return false;
    }
}
