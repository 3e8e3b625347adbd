// Stand-in for Firebase Remote Config (not served here): only the members the app calls. The
// remote-config backend is out of reach, so every fetch fails and getString gives the default "".
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    final int lastFetchStatus;

    FirebaseRemoteConfigInfo(int status) {
        lastFetchStatus = status;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
