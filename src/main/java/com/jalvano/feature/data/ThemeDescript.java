package com.jalvano.feature.data;

import androidx.annotation.Keep;

/**
 * What a theme is: its type (1001 recommended photo, 1002 own photo, 1003 searched photo…),
 * its index within that type and the image it shows.
 */
@Keep
public class ThemeDescript {
    public int type;
    public String index;
    public String imageUri;
}
