/*
 * Hands out one shared instance whose two queries each open the idiom database through a stored
 * static context: one runs the inherited seeing check on it, the other returns its notification
 * record. getInstance must run before either query, because both read the context it sets.
 */
package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import com.lantatix.fineadscreensdk.common.SeeingStatusChecker;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.screen.loader.idiom.utill.IdiomDatabase;

/**
 * Process-wide singleton. Every call runs against the application context of the most recent
 * getInstance call.
 */
public class IdiomNotiManager extends SeeingStatusChecker{

    /**
     * Holder class, so the instance is built once, when getInstance first reads this field.
     */
    public static class SingleTone {
        final static IdiomNotiManager instance = new IdiomNotiManager();

        private SingleTone(){}
    }
    private static Context mContext;

    public static IdiomNotiManager getInstance(Context context){
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when there is no application context.
        mContext = appContext != null ? appContext : context;
        return SingleTone.instance;
    }

    private IdiomNotiManager(){}


    public int checkIsSeeingList(){
        IdiomDatabase db = IdiomDatabase.getInstance(mContext);
        return checkIsSeeing(mContext, db);
    }

    public IdiomModel getIdiomModel(){
        IdiomDatabase db = IdiomDatabase.getInstance(mContext);
        return db.getNotiData();
    }
}
