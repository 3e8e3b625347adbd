package com.jalvano.feature.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Image permissions of the theme feature. Requests go out with code 1000, the code the theme
 * picker listens for.
 */
public class PermissionChecker {
    public static final int REQ_PERMISSION = 1000;

    public static String[] getNeedPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Requests the missing ones; true when all are granted already. */
    public boolean checkAllPermission(Activity activity) {
        if (activity == null) return false;
        List<String> missing = new ArrayList<>();
        for (String p : getNeedPermission()) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQ_PERMISSION);
        return false;
    }
}
