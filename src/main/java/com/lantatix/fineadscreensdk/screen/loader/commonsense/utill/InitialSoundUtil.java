package com.lantatix.fineadscreensdk.screen.loader.commonsense.utill;

/**
 * Initial consonants (choseong) of Hangul syllables.
 */
public class InitialSoundUtil {

    private static final char[] INITIAL_SOUNDS = {
            '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139', '\u3141', '\u3142', '\u3143', '\u3145',
            '\u3146', '\u3147', '\u3148', '\u3149', '\u314A', '\u314B', '\u314C', '\u314D', '\u314E'};

    private static final char HANGUL_BEGIN = '\uAC00';
    private static final char HANGUL_END = '\uD7A3';

    /**
     * The compatibility jamo of the syllable's initial consonant; any other character is returned
     * unchanged.
     */
    public static char getInitialSound(char c) {
        if (c < HANGUL_BEGIN || c > HANGUL_END) {
            return c;
        }
        return INITIAL_SOUNDS[(c - HANGUL_BEGIN) / (21 * 28)];
    }
}
