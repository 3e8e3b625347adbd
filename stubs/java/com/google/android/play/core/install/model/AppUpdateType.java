// Stand-in for Google Play Core (app update), which is served only from Google's Maven: only the members
// the app calls. The store is out of reach here: no update is ever available.
package com.google.android.play.core.install.model;

public class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
