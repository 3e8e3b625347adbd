package com.ralvarel.english.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * A language offered by the translator: its code for translation and recognition (e.g. "en",
 * "zh-CN"), its code for speech (e.g. "en_US"), its name in the device language, and whether
 * voice input and handwriting input exist for it.
 */
public class LangData implements Serializable {

    public String lang_code;
    public String mTTS_lang_code;
    public String mLocaledTitle;
    public boolean canVoice;
    public boolean canHandWrite;

    public LangData(String langCode, String ttsLangCode, boolean canVoice, boolean canHandWrite) {
        this.lang_code = langCode;
        this.mTTS_lang_code = ttsLangCode;
        this.canVoice = canVoice;
        this.canHandWrite = canHandWrite;
        this.mLocaledTitle = localedTitle(langCode);
    }

    /** The language's name in the device language, e.g. "Korean" for "ko" on an English device. */
    public static String localedTitle(String langCode) {
        String[] parts = langCode.split("[-_]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        String name = locale.getDisplayName(Locale.getDefault());
        return name.length() > 0 ? Character.toUpperCase(name.charAt(0)) + name.substring(1) : langCode;
    }

    @Override
    public String toString() {
        return mLocaledTitle;
    }
}
