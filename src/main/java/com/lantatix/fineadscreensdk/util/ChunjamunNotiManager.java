/*
 * Gives one shared object for the Chunjamun notification that checks its seeing status and reads
 * its notification data from ChunjamunDatabase. getInstance must run before either method, because
 * both read the static context it sets.
 */
package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import com.lantatix.fineadscreensdk.common.SeeingStatusChecker;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill.ChunjamunDatabase;

public class ChunjamunNotiManager extends SeeingStatusChecker{

    private static Context mContext;
    public static ChunjamunNotiManager getInstance(Context context){
        // The static context is replaced on every call, and all methods use the application context
        // of whichever context was passed last.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        return SingleTone.instance;
    }

    private ChunjamunNotiManager() {}

    /**
     * The holder class is initialized on first access to instance, and the JVM's class
     * initialization ensures the instance is created only once.
     */
    public static class SingleTone {
        static final ChunjamunNotiManager instance = new ChunjamunNotiManager();

        private SingleTone() {}
    }

    public int checkIsSeeingList(){
        // Uses the inherited checkIsSeeing with the stored context and the Chunjamun database;
        // mContext is null if getInstance has never been called.
        return checkIsSeeing(mContext, ChunjamunDatabase.getInstance(mContext));
    }

    public ChunjamunModel getChunjamunModel(){
        return ChunjamunDatabase.getInstance(mContext).getNotiData();
    }
}
