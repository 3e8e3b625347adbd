// Stand-in for Google Play Core (app update), which is served only from Google's Maven: only the members
// the app calls. The store is out of reach here: no update is ever available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
