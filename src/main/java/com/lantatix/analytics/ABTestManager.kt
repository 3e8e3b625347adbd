/*
 * Wraps Firebase Remote Config and Firebase Installations behind a lazily created singleton.
 * Creating the instance also requests an installation token, whose outcome is only logged.
 * loadRemoteConfig either fetches and activates in one call or, when fetchOnly is set, fetches
 * with a one-hour cache expiration and then activates in a separate step. Either way the listener
 * receives one success flag. getRemoteConfig answers only after a successful fetch and turns empty
 * values into null.
 */
package com.lantatix.analytics

import android.text.TextUtils
import com.lantatix.util.LogUtil as Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ABTestManager {
    /**
     * 3600 seconds (one hour), passed to fetch only on the fetchOnly path.
     */
    val cacheExpirationSeconds: Long = 60 * 60

    companion object {
        @Volatile
        private var instance: ABTestManager? = null

        val TAG: String = ABTestManager::class.java.simpleName

        @JvmStatic
        fun getInstance(): ABTestManager {
            // Double-checked locking: the volatile field is read without the lock, then checked
            // again inside synchronized, so concurrent first calls create only one instance.
            return instance?: kotlin.run {
                synchronized(this) {
                    instance ?: ABTestManager().also {
                        instance = it
                        // The token is requested only when the instance is created; its result
                        // arrives later in onInstallationTokenComplete.
                        it.loadInstallationToken()
                    }
                }
            }
        }

        private fun onInstallationTokenComplete(task: Task<InstallationTokenResult>) {
            if (task.isSuccessful) {
                val token = task.result?.token
                Logger.e(TAG, "InstallationToken : $token")
            } else {
                Logger.e(TAG, "InstallationToken failed")
            }
        }

        private fun onActivateComplete(listener: ConfigOnCompleteListener?, activateTask: Task<Boolean?>) {
            listener?.onComplete(activateTask.isSuccessful)
        }

        private fun onFetchAndActivateComplete(
            listener: ConfigOnCompleteListener?,
            task: Task<Boolean?>
        ) {
            listener?.onComplete(task.isSuccessful)
        }

        private fun onFetchComplete(
            listener: ConfigOnCompleteListener?,
            task: Task<Void?>
        ) {
            // On success the listener reports the activation result, not the fetch result; a
            // failed fetch reports false and nothing is activated.
            if (task.isSuccessful) {
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                firebaseRemoteConfig.activate().addOnCompleteListener { activateTask ->
                    onActivateComplete(listener, activateTask)
                }
            } else {
                listener?.onComplete(task.isSuccessful)
            }
        }
    }

    fun loadInstallationToken() {
        try {
            FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener {
                onInstallationTokenComplete(
                    task = it
                )
            }
        } catch (e: java.lang.IllegalStateException) {
            Logger.printStackTrace(e)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
    }

    fun getRemoteConfig(key: String): String? {
        try {
            // Checks only that the last fetch succeeded, not that its values were activated.
            if (!isLoadedRemoteConfig()) {
                Logger.e(TAG, "RemoteConfig is not loaded ::: return")
                return null
            }
            // An empty value becomes null, so callers get the same answer for an empty value as
            // for an unloaded config.
            return FirebaseRemoteConfig.getInstance().getString(key)?.takeIf { !TextUtils.isEmpty(it) }
        } catch (e: java.lang.IllegalStateException) {
            Logger.printStackTrace(e)
        }
        return null
    }

    fun loadRemoteConfig(listener: ConfigOnCompleteListener?) {
        // Defaults to the single fetch-and-activate call.
        loadRemoteConfig(false, listener)
    }

    fun loadRemoteConfig(
        fetchOnly: Boolean,
        listener: ConfigOnCompleteListener?
    ) {
        try {
            if (fetchOnly) {
                FirebaseRemoteConfig.getInstance().fetch(cacheExpirationSeconds)
                    .addOnCompleteListener { task ->
                        onFetchComplete(listener, task)
                    }
            } else {
                FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener { task ->
                        onFetchAndActivateComplete(listener, task)
                    }
            }
        } catch (e: java.lang.IllegalStateException) {
            // Only IllegalStateException is caught here and reported as false; other exceptions
            // reach the caller.
            Logger.printStackTrace(e)

            listener?.onComplete(false)
        }
    }

    fun isLoadedRemoteConfig(): Boolean {
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.info?.let {
                // True only for a successful last fetch; a failed, throttled or never-run fetch, a
                // null info, or any exception gives false.
                if (it.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS) {
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
        return false
    }
}
