package com.lantatix.testing;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The test device reports OpenGL ES 2.0, as phones do (Robolectric reports none), so the lock screen's
 * image filter (GPUImage) can be set up. Registered for every test in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class OpenGlShadow extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
