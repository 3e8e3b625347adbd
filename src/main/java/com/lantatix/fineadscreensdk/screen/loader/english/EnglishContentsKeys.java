package com.lantatix.fineadscreensdk.screen.loader.english;

import com.lantatix.util.LogUtil;

/**
 * 영어 컨텐츠에서 사용하는 KEY
 *
 */
public class EnglishContentsKeys {
    /**
     * Unlike the other constants in this class, these function names are not final, so they can be
     * reassigned at runtime.
     */
    public static String ENG_FUNCTION_APP = "app";
    public static String ENG_FUNCTION_DIC = "dic";
    public static String ENG_FUNCTION_SPEAKER = "speaker";

    /**
     * Study states are stored and compared as exact strings, so the spelling and upper case must
     * match.
     */
    public static final String ENG_STUDY_KNOW = "KNOW";
    public static final String ENG_STUDY_DONTKNOW = "DONTKNOW";
    public static final String ENG_STUDY_MEMORIZED = "MEMORIZED";

    // 카테고리 KEY 이름
    public static final String[] CATEGORY_KEYS = {
            "word_e",
            "word_m",
            "word_h",
            "word_test",
            "word_toeic_b",
            "word_toeic_m",
            "word_toeic_a",
            "word_toeic_lc",
            "word_toefl",
            "word_real",
            "word_tv",
            "word_phrase_b",
            "word_phrase_m",
            "word_phrase_a",
            "card_basic",
            "card_a",
            "talk_basic",
            "talk_a",
            "talk_LA",
            "talk_pattern"
    };

    /**
     * 영어 컨텐츠 카테고리 KEY
     *
     * @param category_id 1부터 시작하는 카테고리 번호
     * @return 카테고리 KEY, 범위를 벗어나면 null
     */
    public static String getEngContentsDic(int category_id) {
        // Maps a 1-based id onto CATEGORY_KEYS: 1 gives "word_e" and 20 gives "talk_pattern". An
        // id of 0, a negative id or one above 20 falls outside the array.
        try {
            return CATEGORY_KEYS[category_id - 1];
        } catch (Exception e) {
            // Any exception, not only an out-of-range index, is logged here and turned into null,
            // so callers must check for null.
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    //event key
    public static final String EVENT_ENG_FUNCTION = "EVENT_ENG_FUNCTION"; //영어 화면 기능이 응용 인지 사전인지....
    public static final String EVENT_ENG_CONTENTS_DIC = "EVENT_ENG_CONTENTS_DIC"; //영어 단어장 선택
    public static final String EVENT_ENG_STUDY = "EVENT_ENG_STUDY"; //영어 아는단어, 모르는단어....
    public static final String EVENT_ENG_TAB_NEWS = "EVENT_ENG_TAB_NEWS"; //영어 tab(뉴스, 번역, 단어장)중 뉴스 선택
    public static final String EVENT_ENG_TAB_TRANS = "EVENT_ENG_TAB_TRANS"; //영어 tab(뉴스, 번역, 단어장)중 번역 선택
    public static final String EVENT_ENG_TAB_DIC = "EVENT_ENG_TAB_DIC"; //영어 tab(뉴스, 번역, 단어장)중 단어장 선택
    public static final String EVENT_ENG_SETTING_MEAN_HIDE_ON = "EVENT_ENG_SETTING_MEAN_HIDE_ON"; //영어 설정에서 의미 가리기 on
    public static final String EVENT_ENG_SETTING_MEAN_HIDE_OFF = "EVENT_ENG_SETTING_MEAN_HIDE_OFF"; //영어 설정에서 의미 가리기 off
    public static final String EVENT_ENG_SETTING_POPUP_ON = "EVENT_ENG_SETTING_POPUP_ON"; //영어 설정에서 팝업 on
    public static final String EVENT_ENG_SETTING_POPUP_OFF = "EVENT_ENG_SETTING_POPUP_OFF"; //영어 설정에서 팝업 off
}
