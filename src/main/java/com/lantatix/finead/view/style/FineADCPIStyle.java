package com.lantatix.finead.view.style;

import android.content.Context;

/**
 * Style of a CPI (app install) ad.
 */
public class FineADCPIStyle extends FineADStyle {
    public Context context;

    public static class Builder {
        public FineADCPIStyle style = new FineADCPIStyle();

        public Builder(Context context) {
            style.context = context;
        }

        public Builder setADTitle(FineADTextStyle titleStyle) {
            style.adTitle = titleStyle;
            return this;
        }

        public Builder setSupportDarkMode(boolean support) {
            style.supportDarkMode = support;
            return this;
        }

        public FineADCPIStyle build() {
            return style;
        }
    }
}
