package com.lantatix.fineadscreensdk;

/** The result of PermissionChecker.doCheck. */
public interface PermCheckListener {
    void onPermissionGranted();

    /** @param isDeniedForever true when the user chose not to be asked again. */
    void onPermissionDenied(boolean isDeniedForever);
}
