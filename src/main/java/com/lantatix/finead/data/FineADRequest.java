package com.lantatix.finead.data;

import com.lantatix.finead.view.FineADView;
import com.lantatix.finead.view.style.FineADStyle;

import java.util.HashMap;

/**
 * One ad request: the placement (config key), the format (FineADRequest.FORMAT_*), the view that
 * shows it, extra key/values for the network and the style of a native/CPI ad.
 */
public class FineADRequest {
    public static final int FORMAT_BANNER = 0;
    public static final int FORMAT_CLOSE = 1;
    public static final int FORMAT_INTERSTITIAL = 2;
    public static final int FORMAT_WIDE = 3;
    public static final int FORMAT_REWARD = 4;
    public static final int FORMAT_CPI = 7;

    public static final int SIZE_BANNER = 0;
    public static final int SIZE_WIDE = 1;

    public String placement;
    public int format = FORMAT_BANNER;
    public int size = SIZE_BANNER;
    public FineADView container;
    public FineADStyle style;
    public HashMap<String, String> extraData = new HashMap<>();

    public String getADPlacement() {
        return placement;
    }

    public int getADFormat() {
        return format;
    }

    public FineADView getADContainer() {
        return container;
    }

    public FineADStyle getFineADStyle() {
        return style;
    }

    public String getExtraData(String key) {
        return extraData.get(key);
    }

    public static class Builder {
        public FineADRequest request = new FineADRequest();

        public Builder setADPlacement(String placement) {
            request.placement = placement;
            return this;
        }

        public Builder setADFormat(int format) {
            request.format = format;
            return this;
        }

        public Builder setADSize(int size) {
            request.size = size;
            return this;
        }

        public Builder setADContainer(FineADView container) {
            request.container = container;
            return this;
        }

        public Builder setFineADStyle(FineADStyle style) {
            request.style = style;
            return this;
        }

        public Builder addExtraData(String key, String value) {
            request.extraData.put(key, value);
            return this;
        }

        public FineADRequest build() {
            return request;
        }
    }
}
