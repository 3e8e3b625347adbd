/*
 * Process-wide singleton that keeps the application context and writes the full-version and screen
 * flags through ScreenPreference; getInstance creates it on first use.
 */
package com.lantatix.fineadscreensdk.api;

import android.content.Context;

import com.ralvarel.english.util.ScreenPreference;

public class PAPI {
    public static PAPI instance = null;
    public static Object instanceLock = new Object();
    public Context context;

    public PAPI(Context context) {
        // The application context is kept instead of the caller's, so the singleton can outlive
        // the activity or service that first created it.
        this.context = context.getApplicationContext();
    }


    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static PAPI getInstance(Context context){
        synchronized (instanceLock){
            if(instance == null){
                instance = new PAPI(context);
            }
            return instance;
        }
    }

    public void setFullVersion(boolean bFullVersion){
        ScreenPreference.getInstance(context).setFullVersion(bFullVersion);
    }

    public void setScreen(boolean enabled){
        ScreenPreference.getInstance(context).setScreen(enabled);
    }

}
