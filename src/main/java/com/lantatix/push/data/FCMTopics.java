package com.lantatix.push.data;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The push topics a device is put in, so that a message can be sent to the devices of one OS
 * version, one language or one country, or to those with the lock screen on or off. A topic is
 * "<kind>_<value>"; the FS_ON / FS_OFF topics are the lock-screen state.
 */
public class FCMTopics {
    public static final String KIND_OS = "os";
    public static final String KIND_LANGUAGE = "lang";
    public static final String KIND_COUNTRY = "country";
    public static final String SCREEN_ON = "FS_ON";
    public static final String SCREEN_OFF = "FS_OFF";

    /** e.g. "os_34" for Android 14. */
    public static String getOSTopic() {
        return KIND_OS + "_" + Build.VERSION.SDK_INT;
    }

    /** e.g. "lang_ko"; null when the device has no language set. */
    public static String getLanguageTopic() {
        return topic(KIND_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /** e.g. "country_KR"; null when the device has no country set. */
    public static String getCountryTopic() {
        return topic(KIND_COUNTRY, Locale.getDefault().getCountry());
    }

    /** The lock-screen state topic. */
    public static String getScreenTopic(boolean enabled) {
        return enabled ? SCREEN_ON : SCREEN_OFF;
    }

    /**
     * The kind of a topic ("os", "lang", "country", or the topic itself for FS_ON / FS_OFF): a
     * device is in one topic of each kind at a time.
     */
    public static String getKind(String topic) {
        if (SCREEN_ON.equals(topic) || SCREEN_OFF.equals(topic)) return "FS";
        int i = topic.indexOf('_');
        return i > 0 ? topic.substring(0, i) : topic;
    }

    static String topic(String kind, String value) {
        // Topic names take only [a-zA-Z0-9-_.~%]: anything else in the value is dropped.
        String v = value == null ? "" : value.replaceAll("[^a-zA-Z0-9\\-_.~%]", "");
        return TextUtils.isEmpty(v) ? null : kind + "_" + v;
    }
}
