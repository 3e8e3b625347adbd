/*
 * Source-only int constants for two storage types, APPLICATION and ETC; IntDef lets lint flag
 * annotated ints that hold any other value.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@IntDef({StorageType.APPLICATION, StorageType.ETC})
public @interface StorageType {
    int APPLICATION = 0;
    int ETC = 1;
}
