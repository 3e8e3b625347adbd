package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The older permission step (ScreenInitPermCheckActivity is the newer one): asks for the runtime
 * permissions of the groups in PARAM_PERM_GROUPS (without groups: those the chosen contents
 * need), then tells PermissionChecker through the local broadcast ACTION_PERM_CHECK
 * (INTENT_DATA_CHECKED: the permissions asked, INTENT_DATA_PERMANENT: one was refused for good)
 * and answers RESULT_OK when all are granted.
 */
public class PermCheckActivity extends Activity {

    private static final String TAG = "PermCheckActivity";
    private static final int REQUEST_PERMISSIONS = 7301;

    private String[] askedPermissions = new String[0];

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAcitvityForResult(Activity activity, int requestCode, String[] permGroups) {
        Intent intent = new Intent(activity, PermCheckActivity.class);
        intent.putExtra("PARAM_PERM_GROUPS", permGroups);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int requestCode, String permGroup) {
        startAcitvityForResult(activity, requestCode, new String[] {permGroup});
    }

    /** Opens the permission step from a notification (no groups: those the contents need). */
    public static Intent getStartActivityIntent(Context context) {
        Intent intent = new Intent(context, PermCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionChecker checker = new PermissionChecker(this);
        String[] groups = getIntent().getStringArrayExtra("PARAM_PERM_GROUPS");
        if (groups == null) {
            groups = checker.getNeedToCheckPerms(false);
        }
        LinkedHashSet<String> perms = new LinkedHashSet<>();
        if (groups != null) {
            for (String group : groups) {
                String[] groupPerms = checker.getGroupPermissions(group);
                if (groupPerms == null) continue;
                for (String p : groupPerms) {
                    if (checker.isDefinedPermissions(new String[] {p})) perms.add(p);
                }
            }
        }
        askedPermissions = perms.toArray(new String[0]);

        ArrayList<String> missing = new ArrayList<>();
        for (String p : askedPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            finishWithResult();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        boolean allGranted = true;
        boolean permanent = false;
        for (String p : askedPermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    permanent = true;
                }
            }
        }
        LogUtil.e(TAG, "finishWithResult allGranted : " + allGranted + " permanent : " + permanent);
        Intent intent = new Intent(PermissionChecker.ACTION_PERM_CHECK);
        intent.putExtra(PermissionChecker.INTENT_DATA_CHECKED, askedPermissions);
        intent.putExtra(PermissionChecker.INTENT_DATA_PERMANENT, permanent);
        CommonUtil.sendLocalBroadcast(this, intent);
        setResult(allGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
