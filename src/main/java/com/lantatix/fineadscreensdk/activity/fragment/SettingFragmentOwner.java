package com.lantatix.fineadscreensdk.activity.fragment;

import android.app.Activity;
import android.content.Context;

/** The screen that hosts the setting pages (ScreenSettingActivity). */
public interface SettingFragmentOwner {
    void replaceFragment(int settingId);

    void replaceFragment(int settingId, int backSettingItemID);

    void replaceFragment(int settingId, int backSettingItemID, String data);

    void onSettingChanged();

    Context getThemedContext();

    void postDelayed(Runnable runnable, long delay);

    void hideBannerAD();

    Activity getActivity();
}
