package com.jalvano.feature.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class StoragePermissionUtil {
    /**
     * Below API 29 writing a captured picture needs WRITE_EXTERNAL_STORAGE; from 29 on the app
     * writes through its own storage and nothing is denied.
     */
    public static boolean isDeniedWriteExternalStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return false;
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
