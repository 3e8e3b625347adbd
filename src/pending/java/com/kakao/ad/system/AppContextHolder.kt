/*
 * Holds the application context and lifecycle observer as process-wide state and wraps
 * package-manager lookups around them. Every member reads the lateinit fields, so
 * SdkInitializer.initialize must run first or the access throws
 * UninitializedPropertyAccessException. Lookups that can fail return null instead of throwing.
 */
package com.kakao.ad.system

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.kakao.ad.common.AppLifecycleObserver
import com.kakao.ad.common.Disposable

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    /**
     * Set once by SdkInitializer to the application context, not to the caller's context.
     */
    lateinit var context: Context
    lateinit var appLifecycleObserver: AppLifecycleObserver

    val packageName: String
        get() = context.packageName

    val metaData: Bundle?
        get() = try {
            // Falls back to a GET_META_DATA query when the cached ApplicationInfo carries no
            // metadata; any exception yields null.
            context.applicationInfo.metaData
                ?: context.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                ).metaData
        } catch (_: Exception) {
            null
        }

    val versionName: String?
        get() = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (_: Exception) {
            null
        }

    fun hasPermission(permission: String): Boolean =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun getReceiverInfo(receiverName: String, flags: Int): ActivityInfo? =
        try {
            context.packageManager.getReceiverInfo(ComponentName(packageName, receiverName), flags)
        } catch (_: Exception) {
            null
        }

    fun observeAppLifecycle(onNext: (Disposable, Boolean) -> Unit): Disposable =
        appLifecycleObserver.subscribe(onNext)
}
