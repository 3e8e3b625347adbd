/*
 * Source-only int constants naming four optimizer modes, numbered 0 to 3; IntDef lets lint reject
 * other ints where a parameter or field is annotated with this type.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@IntDef({OptimizerMode.BATTERY, OptimizerMode.RAM, OptimizerMode.CPU, OptimizerMode.STORAGE})
public @interface OptimizerMode {
    int BATTERY = 0;
    int RAM = 1;
    int CPU = 2;
    int STORAGE = 3;
}
