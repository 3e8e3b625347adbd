/*
 * Runs a one-screen permission onboarding flow. It reads permission group names from the launching
 * intent and keeps only groups not yet granted. It shows a dialog listing them and requests the
 * runtime permissions, recording which denials are permanent. For the weather app it can resolve a
 * location address next. Every path then reaches proceedAfterPermissions, which broadcasts the
 * checked permissions and either finishes or moves on to the overlay-permission step: a separate
 * activity started with request code 1001, or an inline popup. A notification-only list instead
 * opens the notification settings and finishes when the user comes back.
 */
package com.lantatix.fineadscreensdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.PermissionChecker
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.config.LibraryConfig
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.fineadscreensdk.util.ResourceLoader
import com.lantatix.fineadscreensdk.view.OverlayAnimator
import com.lantatix.util.CommonUtil
import com.lantatix.util.LogUtil
import com.ralvarel.english.db.AppDatabase
import com.ralvarel.english.util.ScreenPreference
import com.valdavia.weatherlibrary.util.LocationRegisterForActivityResult
import com.valdavia.weatherlibrary.util.WeatherUtil

class ScreenInitPermCheckActivity : AppCompatActivity() {

    companion object {
        val TAG = "ScreenInitPermCheck"

        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(activity: Activity, request_code: Int, checkPermGroups: Array<String>?, selectedMethod: Int = 2) {
            try {
                val intent = Intent(activity, ScreenInitPermCheckActivity::class.java)
                intent.putExtra("PARAM_PERM_GROUPS", checkPermGroups)
                intent.putExtra("PARAM_LOCK_METHOD", selectedMethod)
                activity.startActivityForResult(intent, request_code)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    lateinit var mPrefer: ScreenPreference
    /**
     * Flat list of permissions from every pending group, without duplicates; it is what gets
     * requested and broadcast, and an empty list skips the dialog entirely.
     */
    private val permissionList = ArrayList<String>()
    /**
     * Names of the pending groups in insertion order, without duplicates; it drives the dialog
     * rows and the hasGroup and isOnlyGroup checks.
     */
    private val permGroupList = ArrayList<String>()
    /**
     * Filled only by a successful address lookup, and shown in the overlay popup when it is not
     * empty.
     */
    var mCurrentLocation: String? = null
    private var weatherApp = false
    /**
     * Set after the notification settings screen is opened, so that the next onResume finishes the
     * activity.
     */
    var isActionGoNotification = false
    lateinit var userDB: AppDatabase
    lateinit var mContext: Context
    lateinit var resourceLoader: ResourceLoader
    lateinit var locationRegisterForActivityResult: LocationRegisterForActivityResult
    lateinit var permChecker: PermissionChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature is requested before super.onCreate and setContentView, because window
        // features must be set before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fassdk_activity_screen_init_permcheck)
        userDB = AppDatabase.getDatabase(this)
        resourceLoader = ResourceLoader.createInstance(this)
        // The theme wrapper depends on the database's dark-theme flag, so userDB must be created
        // first; every later helper and inflation uses this themed context.
        mContext = ContextThemeWrapper(this, resourceLoader.style.get(if (userDB.isDarkTheme) "FirstScreenTheme.DarkMode" else "FirstScreenTheme.LightMode"))
        locationRegisterForActivityResult = LocationRegisterForActivityResult(this)
        permChecker = PermissionChecker(mContext)
        mPrefer = ScreenPreference.getInstance(mContext)
        weatherApp = SdkPackageInfo.getInstance(mContext).isFirstScreenWeatherApp
        // Order matters: loadPermGroups needs permChecker and mPrefer, and showPermDialog needs
        // the lists it fills.
        loadPermGroups()
        showPermDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e(TAG, "onActivityResult : $requestCode")
        when (requestCode) {
            // Request 1001 is the overlay-permission screen; the activity finishes with RESULT_OK
            // whatever resultCode comes back.
            1001 -> finishWithResult(Activity.RESULT_OK)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtil.e(TAG, "onRequestPermissionsResult : $requestCode")
        // The request code is not checked here, so any permission result follows this path.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            for (i in grantResults.indices) {
                // A permission counts as permanently denied when it was refused and
                // isNotPermanentlyDenied finds no rationale for it. For example, if CAMERA is
                // refused and shouldShowRequestPermissionRationale returns false, it is stored in
                // preferences.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !isNotPermanentlyDenied(arrayOf(permissions[i]))) {
                    mPrefer.setDeniedPermissionPermanent(permissions[i])
                }
            }
        }
        // The weather app first resolves an address, using GPS only if the weather group ended up
        // granted; both outcomes of that lookup continue to proceedAfterPermissions.
        if (weatherApp) {
            requestLocationAddress(permChecker.isGrantedByGroup("GROUP_WEATHER_PERMISSION"))
        } else {
            proceedAfterPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the flag is false, so nothing happens. After returning from
        // notification settings, the activity logs whether notifications are now enabled and
        // closes with RESULT_OK.
        if (isActionGoNotification) {
            val detail = if (WeatherUtil.getInstance().areNotificationsEnabled(mContext)) "SHOW_INSTALL_PAGE_NOTI_ALLOW_ON" else "SHOW_INSTALL_PAGE_NOTI_ALLOW_OFF"
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog(detail)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // ── Permission flow ──

    private fun showSystemOverlayPopup() {
        // Replaces the permission dialog in the root container with the overlay explanation view.
        val mRootLayout = findViewById<LinearLayout>(R.id.ll_root)
        mRootLayout!!.removeAllViews()
        val titleView = resourceLoader.inflateLayout(mContext, "fassdk_alert_systemoverlay_view")!!
        val tvLocation = titleView.findViewById<TextView>(resourceLoader.id.get("tv_location"))
        // With no resolved address the location line is hidden; otherwise the address is inserted
        // into an HTML-formatted string.
        if (TextUtils.isEmpty(mCurrentLocation)) {
            tvLocation!!.visibility = View.GONE
        } else {
            val name = String.format(resourceLoader.getString("fassdk_system_overlay_popup_location"), mCurrentLocation)
            CommonUtil.setHtmlString(tvLocation, name)
        }
        val tvDesc = titleView.findViewById<TextView>(resourceLoader.id.get("tv_sub"))
        val text = String.format(resourceLoader.getString("fassdk_system_overlay_popup_contents"), LibraryConfig.getApplicationName(mContext))
        CommonUtil.setHtmlString(tvDesc, text)
        val helper = FirebaseAnalyticsHelper.getInstance(mContext)
        helper.writeLog("SYSTEM_OVERLAY_POPUP")
        // The OK button hands off to the overlay-permission activity, whose result arrives in
        // onActivityResult under 1001.
        titleView.findViewById<View>(resourceLoader.id.get("bt_ok"))!!.setOnClickListener { onSystemOverlayOkClicked(helper, this) }
        val layout = resourceLoader.findViewById(titleView, "ll_view") as LinearLayout?
        OverlayAnimator.getInstance(this).apply {
            setContainerView(layout)
            startAnimation()
        }
        mRootLayout!!.addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        FirebaseAnalyticsHelper.getInstance(mContext).writeLog("SHOW_INSTALL_PAGE_WINDOW")
    }

    /**
     * getGps chooses whether a GPS fix is attempted. Success stores the address and failure drops
     * it, but either way the flow moves on exactly once per callback.
     */
    private fun requestLocationAddress(getGps: Boolean) {
        locationRegisterForActivityResult.getAddress(getGps, object : LocationRegisterForActivityResult.OnLocationResultListener {
            override fun onResult(address: String) {
                mCurrentLocation = address
                proceedAfterPermissions()
            }

            override fun onFailed() {
                proceedAfterPermissions()
            }
        })
    }

    private fun finishWithResult(resultCode: Int) {
        // Several paths can reach this point; the isFinishing guard keeps setResult and finish
        // from running twice. overridePendingTransition(0, 0) removes the exit animation.
        if (!isFinishing) {
            setResult(resultCode)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    private fun proceedAfterPermissions() {
        // The broadcast is sent before the overlay check, so listeners hear about the checked
        // permissions even when the overlay step follows.
        sendPermCheckBroadcast()
        if (!permChecker.isSetOverlayPermission) {
            // If the lock-screen group is pending, the overlay permission is requested directly
            // through the separate activity; otherwise the inline popup explains it first.
            if (hasGroup("GROUP_LOCK_SCREEN_PERMISSION")) {
                SystemOverlayPermActivity2.startActivityForResult(this, 3, 1001)
            } else {
                showSystemOverlayPopup()
            }
        } else {
            finishWithResult(Activity.RESULT_OK)
        }
    }

    private fun requestPermissionsIfNeeded(perms: Array<String>) {
        // When everything is already granted, the system request is skipped. Otherwise the request
        // uses code 1000 and the answer comes back in onRequestPermissionsResult.
        if (permChecker.isGranted(perms)) {
            proceedAfterPermissions()
        } else {
            ActivityCompat.requestPermissions(this, perms, 1000)
        }
    }

    private fun hasGroup(groupName: String): Boolean {
        // The match is exact and case-sensitive on the stored group names.
        try { return permGroupList.contains(groupName) } catch (e: Exception) { LogUtil.printStackTrace(e) }
        return false
    }

    private fun isOnlyGroup(groupName: String): Boolean {
        // True only for a one-element list holding that group. For example,
        // [GROUP_NOTIFICATION_PERMISSION] returns true, while adding a second group makes it
        // false.
        try { return permGroupList.size == 1 && permGroupList.contains(groupName) } catch (e: Exception) { LogUtil.printStackTrace(e) }
        return false
    }

    private fun sendPermCheckBroadcast() {
        val perms = permissionList.toTypedArray()
        val intent = Intent(PermissionChecker.ACTION_PERM_CHECK)
        intent.putExtra(PermissionChecker.INTENT_DATA_CHECKED, perms)
        if (!weatherApp) {
            // The permanent flag is true when isNotPermanentlyDenied returns false for the whole
            // list. It is left out for the weather app.
            intent.putExtra(PermissionChecker.INTENT_DATA_PERMANENT, !isNotPermanentlyDenied(perms))
        }
        CommonUtil.sendLocalBroadcast(mContext, intent)
    }

    /**
     * Same action and checked list as sendPermCheckBroadcast, but it never carries the permanent
     * flag.
     */
    private fun broadcastCheckedPermissions() {
        val intent = Intent(PermissionChecker.ACTION_PERM_CHECK)
        intent.putExtra(PermissionChecker.INTENT_DATA_CHECKED, permissionList.toTypedArray())
        CommonUtil.sendLocalBroadcast(mContext, intent)
    }

    // ── Permission dialog ──

    private fun addPermissionItems(vg: ViewGroup?) {
        // A null container means the layout has no list area, so no rows are built.
        if (vg == null) return
        vg.removeAllViews()
        for (group in permGroupList) {
            LogUtil.e("setupPermList", "permGroup : $group")
            // A granted group is skipped only when it is not the weather group and location
            // consent is off. So the weather group always gets a row, and granted groups still
            // show once location consent is on.
            if (permChecker.isGrantedByGroup(group) && !"GROUP_WEATHER_PERMISSION".equals(group, ignoreCase = true) && !mPrefer.isAgreeLocation) {
                continue
            }
            val v = resourceLoader.inflateLayout(mContext, "fassdk_alert_perm_item")!!
            val ivIcon = v.findViewById<ImageView>(resourceLoader.id.get("iv_icon"))
            val tvTitle = v.findViewById<TextView>(resourceLoader.id.get("tv_title"))
            val tvDesc = v.findViewById<TextView>(resourceLoader.id.get("tv_desc"))
            val mandatory = resourceLoader.getString("fassdk_perm_mandatory")
            val optional = resourceLoader.getString("fassdk_perm_optional")
            // This is the same lookup stored in weatherApp; it makes the storage and theme groups
            // optional for that app and mandatory otherwise.
            val isFirstScreen = SdkPackageInfo.getInstance(mContext).isFirstScreenWeatherApp

            var title: String? = null
            var desc: String? = null
            var resId = 0

            when {
                "GROUP_CAMERA_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_camera_title"), mandatory)
                    desc = resourceLoader.getString("fassdk_perm_camera_summary")
                    resId = resourceLoader.drawable.get("fassdk_popup_camera")
                }
                "GROUP_TODO_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_calendar_title"), mandatory)
                    desc = resourceLoader.getString("fassdk_perm_calendar_summary")
                    resId = resourceLoader.drawable.get("fassdk_popup_calender")
                }
                "GROUP_ALBUM_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_storage_title"), if (isFirstScreen) optional else mandatory)
                    desc = resourceLoader.getString("fassdk_perm_storage_summary")
                    resId = resourceLoader.drawable.get("fassdk_popup_gallery")
                }
                "GROUP_WEATHER_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_location_title"), optional)
                    desc = resourceLoader.getString("fassdk_perm_location_summary")
                    resId = resourceLoader.drawable.get("fassdk_popup_location")
                }
                "GROUP_LOCK_SCREEN_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_permission_dialog_sub_2_v2"), mandatory)
                    desc = resourceLoader.getString("fassdk_permission_dialog_detail_2")
                    resId = resourceLoader.drawable.get("fassdk_popup_app")
                }
                "GROUP_AUDIO_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_audio_title"), mandatory)
                    desc = resourceLoader.getString("fassdk_perm_audio_summary")
                    resId = resourceLoader.drawable.get("fassdk_popup_app_copy")
                }
                "GROUP_THEME_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = String.format(resourceLoader.getString("fassdk_perm_storage_title"), if (isFirstScreen) optional else mandatory)
                    desc = resourceLoader.getString("fassdk_perm_storage_summary2")
                    resId = resourceLoader.drawable.get("fassdk_popup_gallery")
                }
                "GROUP_NOTIFICATION_PERMISSION".equals(group, ignoreCase = true) -> {
                    title = resourceLoader.getString("weatherlib_dialog_notification_perm_sub_title")
                    desc = resourceLoader.getString("weatherlib_dialog_notification_perm_sub_desc")
                    // This icon comes from R directly rather than through resourceLoader.
                    resId = R.drawable.fassdk_set_notice
                }
            }
            // Any group not matched above leaves title null, so no row is added for it.
            if (!TextUtils.isEmpty(title)) {
                ivIcon!!.setImageResource(resId)
                // The tint is wrapped in its own try, so a missing color only leaves the icon
                // untinted and the row is still added.
                try { ivIcon!!.setColorFilter(ContextCompat.getColor(mContext, resourceLoader.color.get("fassdk_onboarding_main")), PorterDuff.Mode.SRC_IN) } catch (e: Exception) { LogUtil.printStackTrace(e) }
                tvTitle!!.text = title
                tvDesc!!.text = desc
                vg.addView(v)
            }
        }
    }

    /**
     * Walks the list in order and returns at the first decisive permission. Example: [A granted, B
     * refused with no rationale] skips A and returns false at B. If the first permission shows a
     * rationale, the result is true at once. An empty list, an all-granted list, or an exception
     * returns true.
     */
    private fun isNotPermanentlyDenied(perms: Array<String>): Boolean {
        try {
            for (perm in perms) {
                if (shouldShowRequestPermissionRationale(perm)) return true
                else if (!permChecker.isGranted(perm)) return false
            }
        } catch (e: Exception) { LogUtil.printStackTrace(e) }
        return true
    }

    private fun showPermDialog() {
        LogUtil.e(TAG, "call showPermDialog")
        // With nothing pending, there is no dialog; the flow goes straight to the overlay check.
        if (permissionList.size == 0) {
            proceedAfterPermissions()
            return
        }
        val mRootLayout = findViewById<LinearLayout>(R.id.ll_root)
        mRootLayout!!.removeAllViews()
        val titleView = resourceLoader.inflateLayout(mContext, "fassdk_alert_perm_view")!!
        addPermissionItems(titleView.findViewById<LinearLayout>(resourceLoader.id.get("ll_perm_list")))
        val btDeny = titleView.findViewById<View>(R.id.bt_deny) as TextView
        val btOk = titleView.findViewById<View>(R.id.bt_ok) as TextView
        // A notification-only list gets a one-button layout whose Next goes to system settings
        // instead of a runtime request; the deny button, sub-description and padding are hidden.
        if (isOnlyGroup("GROUP_NOTIFICATION_PERMISSION")) {
            (titleView.findViewById<View>(R.id.tv_title) as TextView).text = getString(R.string.weatherlib_dialog_notification_perm_title)
            btOk.setOnClickListener { onNotificationNextClicked(this) }
            btOk.text = getString(R.string.fassdk_str_next)
            btDeny.visibility = View.GONE
            titleView.findViewById<View>(R.id.tvSubDesc)!!.visibility = View.GONE
            titleView.findViewById<View>(R.id.btPadding)!!.visibility = View.GONE
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("SHOW_INSTALL_PAGE_NOTIFICATION")
        } else {
            btDeny.setOnClickListener { onPermDenyClicked(this) }
            btOk.setOnClickListener { onPermOkClicked(this) }
            FirebaseAnalyticsHelper.getInstance(mContext).writeLog("SHOW_INSTALL_PAGE_PERMISSION")
        }
        mRootLayout!!.addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    private fun loadPermGroups() {
        // A null extra leaves both lists empty, which makes showPermDialog skip straight ahead.
        val groups = intent.getStringArrayExtra("PARAM_PERM_GROUPS")
        if (groups != null) {
            for (group in groups) {
                if (permChecker.isGrantedByGroup(group)) continue
                // The lock-screen group is dropped when the overlay permission is already set,
                // even if permChecker does not report the group as granted.
                if ("GROUP_LOCK_SCREEN_PERMISSION".equals(group, ignoreCase = true) && permChecker.isSetOverlayPermission) continue
                if (!permGroupList.contains(group)) permGroupList.add(group)
                for (perm in permChecker.getGroupPermissions(group)) {
                    if (!permissionList.contains(perm)) permissionList.add(perm)
                }
            }
            // This extra is not set by startActivityForResult, so it defaults to true unless a
            // caller adds it to the intent.
            if (intent.getBooleanExtra("PARAM_WITH_WEATHERPERMISSION", true)) {
                // The weather group is appended after the caller's groups only if it is not
                // already there and both permChecker and preferences ask for it. Its permissions
                // are merged in without duplicates.
                if (!permGroupList.contains("GROUP_WEATHER_PERMISSION") && permChecker.needToWeatherPermission() && mPrefer.needNotifyWeather()) {
                    permGroupList.add("GROUP_WEATHER_PERMISSION")
                    for (perm in permChecker.getGroupPermissions("GROUP_WEATHER_PERMISSION")) {
                        if (!permissionList.contains(perm)) permissionList.add(perm)
                    }
                }
            }
        }
    }

    // ── Click handlers ──

    private fun onNotificationNextClicked(activity: ScreenInitPermCheckActivity) {
        WeatherUtil.getInstance().goNotificationPermSetting(activity)
        // The flag is set after the settings screen is launched; onResume reads it when the user
        // returns.
        isActionGoNotification = true
    }

    private fun onPermDenyClicked(activity: ScreenInitPermCheckActivity) {
        activity.mPrefer.setAgreeLocation(false)
        // Deny on a weather-only list makes no system request: it broadcasts the checked list, and
        // the weather app still looks up an address without GPS.
        if (activity.isOnlyGroup("GROUP_WEATHER_PERMISSION")) {
            activity.broadcastCheckedPermissions()
            if (activity.weatherApp) {
                activity.requestLocationAddress(false)
            } else {
                activity.finishWithResult(Activity.RESULT_CANCELED)
            }
        } else {
            // For any other list, Deny still goes through the system permission request, the same
            // path as OK.
            activity.requestPermissionsIfNeeded(activity.permissionList.toTypedArray())
        }
        FirebaseAnalyticsHelper.getInstance(activity.mContext).writeLog("CLICK_PERMISSION_DIALOG_DENY")
    }

    private fun onPermOkClicked(activity: ScreenInitPermCheckActivity) {
        // Location consent is recorded as given only when the weather group is in the list.
        if (activity.hasGroup("GROUP_WEATHER_PERMISSION")) {
            activity.mPrefer.setAgreeLocation(true)
        }
        activity.requestPermissionsIfNeeded(activity.permissionList.toTypedArray())
        FirebaseAnalyticsHelper.getInstance(activity.mContext).writeLog("CLICK_PERMISSION_DIALOG_OK")
    }

    private fun onSystemOverlayOkClicked(helper: FirebaseAnalyticsHelper, activity: ScreenInitPermCheckActivity) {
        helper.writeLog("SYSTEM_OVERLAY_POPUP_NEXT")
        // Uses the same launch as the lock-screen branch of proceedAfterPermissions, so its result
        // also finishes the activity through request 1001.
        SystemOverlayPermActivity2.startActivityForResult(activity, 3, 1001)
    }
}
