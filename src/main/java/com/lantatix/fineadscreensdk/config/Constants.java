package com.lantatix.fineadscreensdk.config;

/**
 * Local broadcast actions shared between the lock screen and the components that change its lock state.
 */
public class Constants {
    /** the lock method was set up: the lock screen reloads its lock view */
    public static final String ACTION_SET_LOCK_MODE_FINISH = "com.lantatix.fineadscreensdk.ACTION_SET_LOCK_MODE_FINISH";
    /** unlock: the lock screen closes */
    public static final String ACTION_SET_UNLOCK_MODE = "com.lantatix.fineadscreensdk.ACTION_SET_UNLOCK_MODE";
    /** the lock password changed */
    public static final String ACTION_UPDATE_LOCK_PASSWORD = "com.lantatix.fineadscreensdk.ACTION_UPDATE_LOCK_PASSWORD";
}
