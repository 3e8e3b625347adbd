/*
 * Returns the database's notification humor entry through a lazily created single instance.
 */
package com.lantatix.fineadscreensdk.screen.loader.humor;

import android.content.Context;

public class HumorNotiManager {
    public static HumorNotiManager instance;

    public static HumorNotiManager getInstance() {
        if (instance == null) instance = new HumorNotiManager();
        return instance;
    }

    public HumorData getHumorNotiData(Context context) {
        return HumorDatabaseHelper.getInstance(context).getNotiHumorData();
    }
}
