package com.lantatix.finead.view.style;

import android.widget.TextView;

/**
 * Text size (pixels) and colour of one text of an ad; 0 keeps the layout's own value.
 */
public class FineADTextStyle {
    public int textSize;
    public int textColor;

    public void apply(TextView textView) {
        if (textView == null) return;
        if (textSize > 0) textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textColor != 0) textView.setTextColor(textColor);
    }

    public static class Builder {
        public FineADTextStyle style = new FineADTextStyle();

        public Builder setTextSize(int px) {
            style.textSize = px;
            return this;
        }

        public Builder setTextColor(int color) {
            style.textColor = color;
            return this;
        }

        public FineADTextStyle build() {
            return style;
        }
    }
}
