// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.common;

public class POBAdSize {
    public static final POBAdSize BANNER_SIZE_320x50 = new POBAdSize(320, 50);
    public static final POBAdSize BANNER_SIZE_320x100 = new POBAdSize(320, 100);
    public static final POBAdSize BANNER_SIZE_300x250 = new POBAdSize(300, 250);

    public final int width;
    public final int height;

    public POBAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
