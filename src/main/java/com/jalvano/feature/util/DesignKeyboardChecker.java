package com.jalvano.feature.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Tells whether the current input method is this app's own keyboard. The theme screens hide the
 * keyboard-setting button and use the keyboard look only then.
 */
public class DesignKeyboardChecker {
    private final Context context;

    private DesignKeyboardChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DesignKeyboardChecker getInstance(Context context) {
        return new DesignKeyboardChecker(context);
    }

    /** Package of the default input method, or null. */
    public final String getCurrentKeyboardPackage() {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (TextUtils.isEmpty(id)) return null;
            ComponentName cn = ComponentName.unflattenFromString(id);
            return cn != null ? cn.getPackageName() : null;
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    public boolean isOwnKeyboard() {
        return context.getPackageName().equals(getCurrentKeyboardPackage());
    }

    /** A design keyboard is a keyboard of this app: the same check as isOwnKeyboard here. */
    public boolean isDesignKeyboard() {
        return isOwnKeyboard();
    }
}
