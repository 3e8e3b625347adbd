package com.lantatix.finechubsdk.util;

/** Lets the host app hear what the user does in the hub (e.g. a news click). */
public class ChubInterActionManager {
    public static ChubSDKListener chubSDKListener;

    public interface ChubSDKListener {
        void onClickNews();
    }
}
