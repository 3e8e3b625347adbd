/*
 * Source-only int constants for two battery level states; IntDef lets lint flag any int annotated
 * with this type that is neither DANGER nor WARNING.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.mode;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
@IntDef({BatteryLevelState.DANGER, BatteryLevelState.WARNING})
public @interface BatteryLevelState {
    int DANGER = 5;
    int WARNING = 15;
}
