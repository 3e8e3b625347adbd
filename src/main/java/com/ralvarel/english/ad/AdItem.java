/*
 * Serializable ad entry. BannerAdManager.getAD matches it on adType and returns it only when
 * enable is 1.
 */
package com.ralvarel.english.ad;

import java.io.Serializable;

public class AdItem implements Serializable {
    public int id = 0;
    public String title = null;
    public int adType = 0;
    public String image = null;
    public String url = null;
    public int enable;
    public String imagesize;
}
