/*
 * Returns the display name of the store the app was built for, as reported by SdkPackageInfo.
 * ONEstore is checked first, then Galaxy Store, and Google Play Store is the default.
 */
package com.ralvarel.english.util;

import android.content.Context;

import com.lantatix.fineadscreensdk.SdkPackageInfo;

public class MarketManager {
    private static MarketManager mInstance = null;

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static MarketManager getInstance() {
        if(mInstance == null){
            mInstance = new MarketManager();
        }
        return mInstance;
    }

    public static String getMarketDisplay(Context mContext) {
        if (SdkPackageInfo.getInstance(mContext).isOneStoreVersion()) {
            return "ONEstore";
        } else if (SdkPackageInfo.getInstance(mContext).isGalaxyStoreVersion()) {
            return "Galaxy Store";
        } else
            return "Google Play Store";
    }

}
