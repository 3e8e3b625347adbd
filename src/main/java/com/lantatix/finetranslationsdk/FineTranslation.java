package com.lantatix.finetranslationsdk;

/**
 * Switches of the translation SDK.
 */
public class FineTranslation {
    /** When set, TranslationLog writes to the Android log. */
    public static boolean enableLog = false;
}
