/*
 * Startup entry for the application: initializes Firebase, has the notice board manager update its
 * configuration, then loads Remote Config and, on success, logs several test keys.
 */
package com.lantatix.common

import android.app.Application
import com.lantatix.analytics.ABTestManager
import com.lantatix.util.LogUtil as Logger
import com.lantatix.notice.FineNoticeBoardManager
import com.google.firebase.FirebaseApp
import java.util.Locale

class FineCommon {
    companion object {
        @JvmStatic
        fun initialize(application: Application) {
            // Runs before the Remote Config calls below, which obtain Firebase instances.
            FirebaseApp.initializeApp(application)
            FineNoticeBoardManager(application = application).updateConfig()
            // Uses the fetch-and-activate path; the lambda gets true only if that task succeeded,
            // and nothing is logged on failure.
            ABTestManager.getInstance().loadRemoteConfig{
                if(it){
                    // -1 stands in when test_double comes back null, meaning empty or not loaded.
                    String.format(Locale.ENGLISH, "%s", ABTestManager.getInstance().getRemoteConfig("test_double")?:"-1").apply {
                        // Each key is read again and logged by name; an empty value prints as
                        // null.
                        Logger.e("FineNoticeBoardManager", "test_int : ${ABTestManager.getInstance().getRemoteConfig("test_int")}")
                        Logger.e("FineNoticeBoardManager", "test_long : ${ABTestManager.getInstance().getRemoteConfig("test_long")}")
                        Logger.e("FineNoticeBoardManager", "test_String : ${ABTestManager.getInstance().getRemoteConfig("test_String")}")
                        Logger.e("FineNoticeBoardManager", "test_boolean : ${ABTestManager.getInstance().getRemoteConfig("test_boolean")}")
                        Logger.e("FineNoticeBoardManager", "test_double : ${ABTestManager.getInstance().getRemoteConfig("test_double")}")
                    }
                }
            }
        }
    }
}
