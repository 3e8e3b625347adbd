// Stand-in for Firebase Analytics (not served here): only the members the app calls. The analytics
// backend is out of reach, so events go nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    /** names of the standard event parameters */
    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String VALUE = "value";
    }

    private static FirebaseAnalytics instance;
    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** the event is dropped: there is no analytics backend */
    public void logEvent(String name, Bundle params) {
    }
}
