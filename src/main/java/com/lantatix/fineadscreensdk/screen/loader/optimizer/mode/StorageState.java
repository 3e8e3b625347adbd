/*
 * Source-only int constants for three storage states whose values rise from NORMAL to WARNING to
 * DANGER; IntDef restricts annotated ints to exactly these three values.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@IntDef({StorageState.NORMAL, StorageState.WARNING, StorageState.DANGER})
public @interface StorageState {
    int NORMAL = 0;
    int WARNING = 80;
    int DANGER = 90;
}
