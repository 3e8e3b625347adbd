/*
 * Source-only int constants for four progress shape styles, numbered 0 to 3; through IntDef, lint
 * warns when an annotated int takes any value outside these four.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@IntDef({ProgressShapeMode.LINE, ProgressShapeMode.DASH_LINE, ProgressShapeMode.HEART, ProgressShapeMode.SHINING})
public @interface ProgressShapeMode {
    int LINE = 0;
    int DASH_LINE = 1;
    int HEART = 2;
    int SHINING = 3;
}
