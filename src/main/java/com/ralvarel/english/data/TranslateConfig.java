package com.ralvarel.english.data;

import android.text.TextUtils;

/**
 * Translation settings shared by the translate tab, the dictionary tab and the word player.
 */
public class TranslateConfig {

    /** Translate the source pane (orgLang) into the translated pane (transLang). */
    public static final int DIRECTION_ORG = 0;
    /** Translate the translated pane back into the source pane. */
    public static final int DIRECTION_TRANS = 1;

    /**
     * A translation may carry the transliteration of the result after a line break
     * ("사과\nsagwa"). Returns the translation alone, trimmed; null stays null.
     */
    public static String removeTranslitTrans(String trans) {
        if (TextUtils.isEmpty(trans))
            return trans;
        int idx = trans.indexOf('\n');
        if (idx >= 0)
            trans = trans.substring(0, idx);
        return trans.trim();
    }
}
