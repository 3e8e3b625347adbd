package com.lantatix.finead.view.style;

/**
 * Style of a native or CPI ad: dark mode and the text styles of its parts.
 */
public class FineADStyle {
    public boolean supportDarkMode;
    public FineADTextStyle adTitle;

    public boolean isSupportDarkMode() {
        return supportDarkMode;
    }

    public FineADTextStyle getADTitle() {
        return adTitle;
    }
}
