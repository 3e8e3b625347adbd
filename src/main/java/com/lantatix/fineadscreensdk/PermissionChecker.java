package com.lantatix.fineadscreensdk;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lantatix.fineadscreensdk.activity.PermCheckActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;

public class PermissionChecker {
    /**
     * Local broadcast action that carries PermCheckActivity's result back to the receiver
     * registered in doCheck; the receiver checks it with equals before reading any extras.
     */
    public static final String ACTION_PERM_CHECK = "ACTION_PERM_CHECK";

    public static final String GROUP_CAMERA_PERMISSION = "GROUP_CAMERA_PERMISSION";
    public static final String GROUP_WEATHER_PERMISSION = "GROUP_WEATHER_PERMISSION";
    public static final String GROUP_TODO_PERMISSION = "GROUP_TODO_PERMISSION";
    public static final String GROUP_ALBUM_PERMISSION = "GROUP_ALBUM_PERMISSION";
    public static final String GROUP_AUDIO_PERMISSION = "GROUP_AUDIO_PERMISSION";
    public static final String GROUP_LOCK_SCREEN_PERMISSION = "GROUP_LOCK_SCREEN_PERMISSION";
    public static final String GROUP_THEME_PERMISSION = "GROUP_THEME_PERMISSION";
    public static final String GROUP_STORAGE_PERMISSION = "GROUP_STORAGE_PERMISSION";
    public static final String GROUP_NOTIFICATION_PERMISSION = "GROUP_NOTIFICATION_PERMISSION";
    /**
     * Extra key for the String[] of permission names in the result broadcast, and the flag
     * reporting a permanent denial that is passed to onPermissionDenied.
     */
    public static final String INTENT_DATA_CHECKED = "INTENT_DATA_CHECKED";
    public static final String INTENT_DATA_PERMANENT = "INTENT_DATA_PERMANENT";

    /**
     * Each group's array is the permission set that isGrantedByGroup and isDefinedPermissions
     * check, and getPermGroup searches the same arrays in reverse.
     */
    public static final String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA
    };

    public static final String[] audioPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] calendarPermissions = new String[] {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    // From Android 13 the old storage permissions can no longer be granted; images are read with READ_MEDIA_IMAGES.
    public static final String[] albumPermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    } : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // From Android 13 the old storage permissions can no longer be granted; images are read with READ_MEDIA_IMAGES.
    public static final String[] lockScreenPermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    } : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // From Android 13 the old storage permissions can no longer be granted; images are read with READ_MEDIA_IMAGES.
    public static final String[] themePermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    } : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // From Android 13 the old storage permissions can no longer be granted; images are read with READ_MEDIA_IMAGES.
    public static final String[] storagePermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    } : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Before Android 13 there is no notification permission, so the group needs none there.
    public static final String[] notificationPermissions = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? new String[] {
            Manifest.permission.POST_NOTIFICATIONS
    } : new String[0];

    /**
     * Used for every permission, package and preference lookup; doCheck also uses it to register
     * the receiver and start PermCheckActivity.
     */
    public Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns false at the first denied permission in all mode, or true at the first granted one
     * in any mode; when the loop finishes, bAllTrue itself is the answer. An empty array therefore
     * gives true in all mode and false in any mode.
     */
    public final boolean checkAllOrAnyGranted(String[] need_permissions, boolean bAllTrue) {
        for (String perm : need_permissions) {
            boolean check = isGranted(perm);
            if (bAllTrue) {
                if (!check) return false;
            } else {
                if (check) return true;
            }
        }
        return bAllTrue;
    }

    public final void removeContents(String checkPermissionsGroup) {
        ConfigManager configManager = ConfigManager.getInstance(context);
        if (GROUP_WEATHER_PERMISSION.equals(checkPermissionsGroup)) {
            configManager.removeContentsCategory("weather");
        } else if (GROUP_TODO_PERMISSION.equals(checkPermissionsGroup)) {
            configManager.removeContentsCategory("todo");
        }
    }

    /**
     * Checks a single group, with the weather-permission flag always set to true.
     */
    public void doCheck(String checkPermissionsGroup, final PermCheckListener permCheckListener) {
        doCheck(new String[]{checkPermissionsGroup}, true, permCheckListener);
    }

    /**
     * Fast path: only when all groups report status 1 and the user has agreed to location use is
     * the listener called directly without showing any UI. Without that agreement the activity is
     * started even if every permission is granted.
     */
    public void doCheck(String[] checkPermissionsGroups, boolean withWeatherPermission, final PermCheckListener permCheckListener) {
        // status 1: all groups granted
        if (permCheckStatus(checkPermissionsGroups) == 1
                && ScreenPreference.getInstance(context).isAgreeLocation()) {
            if (permCheckListener != null) permCheckListener.onPermissionGranted();
            LogUtil.e("PermCheckActivity", "doCheck() : PERMISSION_STATUS_GRANTED ::: return");
            return;
        }

        // SINGLE_TOP is set so that an instance of PermCheckActivity already at the top can be
        // reused; the groups and the weather flag travel as extras.
        Intent intent = new Intent(context, PermCheckActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("PARAM_PERM_GROUPS", checkPermissionsGroups);
        intent.putExtra("PARAM_WITH_WEATHERPERMISSION", withWeatherPermission);

        // The receiver is registered before the activity starts, so a result broadcast sent right
        // away still has a receiver to catch it.
        CommonUtil.registerLocalBroadcast(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver one-shot: it is removed on the first
                // delivery, even if that broadcast's action is not ACTION_PERM_CHECK.
                CommonUtil.unregisterLocalBroadcast(context, this);
                if (ACTION_PERM_CHECK.equals(intent.getAction())) {
                    String[] checkeds = intent.getStringArrayExtra(INTENT_DATA_CHECKED);
                    boolean permanent = intent.getBooleanExtra(INTENT_DATA_PERMANENT, false);
                    ConfigManager configManager = ConfigManager.getInstance(PermissionChecker.this.context);
                    boolean isGrantedAll = true;
                    // A null or empty permission array gives no groups, so isGrantedAll stays true
                    // and onPermissionGranted is called.
                    ArrayList<String> checkedGroups = getPermGroup(checkeds);
                    if (!checkedGroups.isEmpty()) {
                        for (String group : checkedGroups) {
                            // The group is re-checked with isGrantedByGroup instead of trusting
                            // the dialog result, so weather also needs the location agreement and
                            // lock screen also needs the overlay permission.
                            if (isGrantedByGroup(group)) {
                                configManager.setCheckedPermissionGroup(group, true);
                            } else {
                                configManager.setCheckedPermissionGroup(group, false);
                                // The stored status is read back right after being set to false;
                                // content removal happens only when it reads 2 and the package is
                                // in select-contents mode. Removal errors are logged so that the
                                // listener is still called.
                                if (configManager.getCheckedPermissionGroupStatus(group) == 2) {
                                    if (SdkPackageInfo.getInstance(PermissionChecker.this.context).isSelectContents()) {
                                        try {
                                            removeContents(group);
                                        } catch (Exception e) {
                                            LogUtil.printStackTrace(e);
                                        }
                                    }
                                }
                                isGrantedAll = false;
                            }
                        }
                    }

                    LogUtil.e("PermCheckActivity", "doCheck isGrantedAll : " + isGrantedAll);
                    // One denied group is enough to report denial; the permanent flag comes
                    // straight from the broadcast.
                    if (isGrantedAll) {
                        if (permCheckListener != null) permCheckListener.onPermissionGranted();
                    } else {
                        if (permCheckListener != null) permCheckListener.onPermissionDenied(permanent);
                    }
                }
            }
        }, PermissionChecker.ACTION_PERM_CHECK);

        // Must come after registration above; the receiver waits for this activity's result.
        PermCheckActivity.startActivity(context, intent);
    }

    /**
     * Returns the static array for a known group or null for an unknown or null name; callers
     * treat null as needing nothing. Before Android 13 the notification group returns an empty
     * array, which isGranted treats as granted.
     */
    public String[] getGroupPermissions(String perm_group) {
        String[] need_permissions = null;
        if (GROUP_CAMERA_PERMISSION.equals(perm_group)) {
            need_permissions = cameraPermissions;
        } else if (GROUP_WEATHER_PERMISSION.equals(perm_group)) {
            need_permissions = locationPermissions;
        } else if (GROUP_TODO_PERMISSION.equals(perm_group)) {
            need_permissions = calendarPermissions;
        } else if (GROUP_ALBUM_PERMISSION.equals(perm_group)) {
            need_permissions = albumPermissions;
        } else if (GROUP_AUDIO_PERMISSION.equals(perm_group)) {
            need_permissions = audioPermissions;
        } else if (GROUP_LOCK_SCREEN_PERMISSION.equals(perm_group)) {
            need_permissions = lockScreenPermissions;
        } else if (GROUP_THEME_PERMISSION.equals(perm_group)) {
            need_permissions = themePermissions;
        } else if (GROUP_STORAGE_PERMISSION.equals(perm_group)) {
            need_permissions = storagePermissions;
        } else if (GROUP_NOTIFICATION_PERMISSION.equals(perm_group)) {
            need_permissions = notificationPermissions;
        }

        return need_permissions;
    }

    public String[] getNeedToCheckPerms(boolean bForSetLock) {
        try {
            ArrayList<String> groupList = new ArrayList<>();
            if (bForSetLock) {
                groupList.add(PermissionChecker.GROUP_ALBUM_PERMISSION);
                groupList.add(PermissionChecker.GROUP_LOCK_SCREEN_PERMISSION);
            } else {
                groupList.add(PermissionChecker.GROUP_WEATHER_PERMISSION);
            }

            SdkPackageInfo packageInfo = SdkPackageInfo.getInstance(context);
            if (packageInfo.isFirstScreenWeatherApp()) {
                groupList.add(PermissionChecker.GROUP_WEATHER_PERMISSION);
            } else if (packageInfo.isFirstScreenToDoApp()) {
                groupList.add(PermissionChecker.GROUP_TODO_PERMISSION);
            } else if (packageInfo.isSelectContents()) {
                ArrayList<String> categories = ConfigManager.getInstance(context).getSelectedContentsCategory();
                for (String category : categories) {
                    String perm_group = getPermGroupByCategory(category);
                    LogUtil.e("onCreate", "category : " + category + " // perm_group : " + perm_group);
                    if (!TextUtils.isEmpty(perm_group)) {
                        groupList.add(perm_group);
                    }
                }
            }

            String[] groups = new String[groupList.size()];
            return groupList.toArray(groups);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // Reached only when something above threw; callers get null, not an empty array.
        return null;
    }

    public ArrayList<String> getPermGroup(String[] permissions) {
        ArrayList<String> permGroupList = new ArrayList<>();
        if (permissions == null) {
            return permGroupList;
        }

        try {
            for (String checked : permissions) {
                // Each break leaves only its own inner loop, so one permission can add several
                // groups. Album and theme use the same array contents, so READ_MEDIA_IMAGES (or
                // READ_EXTERNAL_STORAGE before Android 13) adds both, and the contains checks keep
                // each group to one entry.
                for (String cameraPermission : cameraPermissions) {
                    if (checked.equalsIgnoreCase(cameraPermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_CAMERA_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_CAMERA_PERMISSION);
                        }
                        break;
                    }
                }
                for (String audioPermission : audioPermissions) {
                    if (checked.equalsIgnoreCase(audioPermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_AUDIO_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_AUDIO_PERMISSION);
                        }
                        break;
                    }
                }
                for (String calendarPermission : calendarPermissions) {
                    if (checked.equalsIgnoreCase(calendarPermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_TODO_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_TODO_PERMISSION);
                        }
                        break;
                    }
                }
                for (String albumPermission : albumPermissions) {
                    if (checked.equalsIgnoreCase(albumPermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_ALBUM_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_ALBUM_PERMISSION);
                        }
                        break;
                    }
                }
                for (String locationPermission : locationPermissions) {
                    if (checked.equalsIgnoreCase(locationPermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_WEATHER_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_WEATHER_PERMISSION);
                        }
                        break;
                    }
                }
                for (String themePermission : themePermissions) {
                    if (checked.equalsIgnoreCase(themePermission)) {
                        if (!permGroupList.contains(PermissionChecker.GROUP_THEME_PERMISSION)) {
                            permGroupList.add(PermissionChecker.GROUP_THEME_PERMISSION);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return permGroupList;
    }

    public String getPermGroupByCategory(String category) {
        String perm_group = null;
        if ("weather".equals(category)) {
            perm_group = PermissionChecker.GROUP_WEATHER_PERMISSION;
        } else if ("todo".equals(category)) {
            perm_group = PermissionChecker.GROUP_TODO_PERMISSION;
        }
        return perm_group;
    }

    /**
     * Compares case-insensitively against the manifest's requested permissions; false if none are
     * requested or the package lookup fails.
     */
    public boolean isDefinedPermission(String permission) {
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageinfo.requestedPermissions != null) {
                ArrayList<String> permissions = new ArrayList<>();
                for (String perm : packageinfo.requestedPermissions) {
                    if (perm.equalsIgnoreCase(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * Every needed permission must be present in requestedPermissions by exact, case-sensitive
     * match. An empty array gives true when the manifest requests anything.
     */
    public boolean isDefinedPermissions(String[] need_permissions) {
        try {
            ArrayList<String> permArray = new ArrayList<>();
            for (String perm : need_permissions) {
                permArray.add(perm);
            }

            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest with no requested permissions, or a failed lookup, yields false.
            if (packageinfo.requestedPermissions != null) {
                ArrayList<String> permissions = new ArrayList<>();
                for (String perm : packageinfo.requestedPermissions) {
                    permissions.add(perm);
                }
                for (String perm : permArray) {
                    if (!permissions.contains(perm)) return false;
                }
                return true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean isDefinedPermissionsForCategory(String category) {
        try {
            String perm_group = getPermGroupByCategory(category);
            String[] need_permissions = getGroupPermissions(perm_group);
            if (need_permissions == null) return true;
            return isDefinedPermissions(need_permissions);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean isGranted(String[] need_permissions) {
        return checkAllOrAnyGranted(need_permissions, true);
    }

    /**
     * One permission at a time, through ContextCompat, against the stored Context.
     */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unknown groups count as granted. Lock screen needs all of its permissions plus the overlay
     * permission; weather needs either location permission (any mode) plus the location agreement;
     * all other groups need every permission.
     */
    public boolean isGrantedByGroup(String checkPermissionsGroup) {
        String[] need_permissions = getGroupPermissions(checkPermissionsGroup);
        if (need_permissions == null) return true;

        if (GROUP_LOCK_SCREEN_PERMISSION.equalsIgnoreCase(checkPermissionsGroup)) {
            return isGranted(need_permissions) && isSetOverlayPermission();
        } else if (GROUP_WEATHER_PERMISSION.equalsIgnoreCase(checkPermissionsGroup)) {
            return checkAllOrAnyGranted(need_permissions, false) && ScreenPreference.getInstance(context).isAgreeLocation();
        } else {
            return isGranted(need_permissions);
        }
    }

    public boolean isCameraPermissionGrant() {
        return isGrantedByGroup(GROUP_CAMERA_PERMISSION);
    }

    /**
     * Unlike isGrantedByGroup for the same group, this checks the storage or media permissions
     * only and ignores the overlay permission.
     */
    public boolean isLockScreenPermGranted() {
        return isGranted(getGroupPermissions(GROUP_LOCK_SCREEN_PERMISSION));
    }

    /**
     * If canDrawOverlays cannot be called, the catches log the error and the method falls back to
     * true, so an overlay check never blocks the lock-screen group.
     */
    public boolean isSetOverlayPermission() {
        try {
            return Settings.canDrawOverlays(context);
        } catch (NoClassDefFoundError error) {
            LogUtil.printStackTrace(error);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return true;
    }

    /**
     * Checks the theme group; its permission arrays are identical to the storage group's on every
     * API level.
     */
    public boolean isStoragePermissionGrant() {
        return isGrantedByGroup(GROUP_THEME_PERMISSION);
    }

    /**
     * True when location use is not agreed, or when the weather group does not report status 1.
     */
    public boolean needToWeatherPermission() {
        if (!ScreenPreference.getInstance(context).isAgreeLocation()) {
            return true;
        } else return permCheckStatus(PermissionChecker.GROUP_WEATHER_PERMISSION) != 1;
    }

    // 1: granted, 2: permissions not declared or denied, otherwise the stored group status
    public int permCheckStatus(String checkPermissionsGroup) {
        // An unknown group has nothing to check and reports 1.
        int permCheckStatus = 1;

        String[] need_permissions = getGroupPermissions(checkPermissionsGroup);
        if (need_permissions == null) return permCheckStatus;

        // Declaration is checked before grant, so a group missing from the manifest always reports
        // 2 even if another check would pass.
        if (!isDefinedPermissions(need_permissions)) {
            return 2;
        } else if (isGrantedByGroup(checkPermissionsGroup)) {
            return 1;
        } else {
            ConfigManager configManager = ConfigManager.getInstance(context);
            // Otherwise the stored status for the group decides. A stored 1 is turned into 2
            // because the group is not granted right now; for example, if ConfigManager returns 1
            // but location was revoked, the result is 2. Other stored values pass through
            // unchanged.
            permCheckStatus = configManager.getCheckedPermissionGroupStatus(checkPermissionsGroup);
            if (permCheckStatus == 1
                    && !isGrantedByGroup(checkPermissionsGroup)) {
                permCheckStatus = 2;
            }
        }

        return permCheckStatus;
    }

    /**
     * Null or empty input gives 1. Otherwise groups are checked in order and the first non-1
     * status is returned; for groups {camera, weather} with camera reporting 2, weather is never
     * checked.
     */
    public int permCheckStatus(String[] checkPermissionGroups) {
        int totalStatus = 1;

        if (checkPermissionGroups != null && checkPermissionGroups.length > 0) {
            for (String group : checkPermissionGroups) {
                totalStatus = permCheckStatus(group);
                if (totalStatus != 1) {
                    break;
                }
            }
        }
        return totalStatus;
    }

    /**
     * Camera and storage requests go through PermCheckActivity with the caller's request code, so
     * the result comes back to the calling Activity, not through the broadcast used by doCheck.
     */
    public void requestCameraPermission(Activity mActivity, int requestCode) {
        PermCheckActivity.startActivityForResult(mActivity, requestCode, GROUP_CAMERA_PERMISSION);
    }

    public void requestStoragePermission(Activity mActivity, int requestCode) {
        PermCheckActivity.startActivityForResult(mActivity, requestCode, GROUP_STORAGE_PERMISSION);
    }
}
