package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the "display over other apps" permission: opens the system settings page for this app
 * and, on return, answers RESULT_OK when the permission is now granted (else RESULT_CANCELED).
 * When already granted it answers at once.
 */
public class SystemOverlayPermActivity2 extends Activity {

    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_FROM_SERVICE = "PARAM_FROM_SERVICE";
    private static final int REQUEST_OVERLAY_SETTINGS = 5469;

    /** From an activity: the result comes back under requestCode. type tells who asks. */
    public static void startActivityForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SystemOverlayPermActivity2.class);
        intent.putExtra(PARAM_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /** From a service or loader (no result); fromService starts it in a new task. */
    public static void startActivity(Context context, boolean fromService) {
        Intent intent = new Intent(context, SystemOverlayPermActivity2.class);
        intent.putExtra(PARAM_FROM_SERVICE, fromService);
        if (fromService || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (canDrawOverlays(this)) {
            finishWith();
            return;
        }
        try {
            Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(settings, REQUEST_OVERLAY_SETTINGS);
        } catch (Exception e) {
            finishWith();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_SETTINGS) {
            finishWith();
        }
    }

    private void finishWith() {
        setResult(canDrawOverlays(this) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
