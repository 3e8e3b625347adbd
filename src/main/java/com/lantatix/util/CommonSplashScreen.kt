/*
 * Splash base that, on creation, checks on an IO coroutine whether initial setup is complete for
 * the database's update state and, if not, asks ConfigManager to process retention; the rest of
 * the splash flow comes from FineCommonSplashScreen and subclasses.
 */
package com.lantatix.util

import android.os.Bundle

import com.lantatix.common.FineCommonSplashScreen
import com.lantatix.fineadscreensdk.config.ConfigManager
import com.ralvarel.english.util.ScreenPreference
import com.ralvarel.english.db.AppDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CommonSplashScreen : FineCommonSplashScreen() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retention handling runs off the main thread until initial setup is complete
        CoroutineScope(Dispatchers.IO).launch {
            val database = AppDatabase.getDatabase(this@CommonSplashScreen)
            val scrrenPreference = ScreenPreference.getInstance(this@CommonSplashScreen)
            // The result depends on both stores: isUpdateUser() from the database is passed into
            // the preference check.
            val isInitComplete = scrrenPreference.isInitComplete(database.isUpdateUser())

            if (!isInitComplete) {
                ConfigManager.getInstance(this@CommonSplashScreen).doProcessRetention()
            }
        }
    }
}
