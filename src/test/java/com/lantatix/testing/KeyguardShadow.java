package com.lantatix.testing;

import android.app.Activity;
import android.app.KeyguardManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * The screens ask to dismiss the keyguard with no callback, which Android allows; Robolectric's own
 * shadow calls the callback without a null check. Registered for every test in robolectric.properties.
 */
@Implements(KeyguardManager.class)
public class KeyguardShadow extends ShadowKeyguardManager {
    @Implementation
    @Override
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (callback != null) super.requestDismissKeyguard(activity, callback);
    }
}
