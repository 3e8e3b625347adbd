// Stand-in for Firebase Remote Config (not served here): only the members the app calls. The
// remote-config backend is out of reach, so every fetch fails and getString gives the default "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;

    private static FirebaseRemoteConfig instance;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
        return Tasks.forException(new Exception("remote config backend unreachable"));
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
        return Tasks.forException(new Exception("remote config backend unreachable"));
    }

    public String getString(String key) {
        return "";
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(lastFetchStatus);
    }
}
