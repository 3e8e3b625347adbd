package com.lantatix.fineadscreensdk.util;

import android.content.Context;

import com.lantatix.fineadscreensdk.common.SeeingStatusChecker;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDatabase;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.utill.CommonsenseDateUtil;

public class CommonsenseNotiManager extends SeeingStatusChecker{

    private static Context mContext;
    public static CommonsenseNotiManager getInstance(Context context){
        // The static context is replaced on every call, and all methods use the application context
        // of whichever context was passed last.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        return SingleTone.instance;
    }

    private CommonsenseNotiManager() {}

    /**
     * The holder creates the single instance on first access, and JVM class initialization makes
     * that thread-safe.
     */
    public static class SingleTone {
        static final CommonsenseNotiManager instance = new CommonsenseNotiManager();

        private SingleTone() {}
    }

    public int checkIsSeeingList(){
        return checkIsSeeing(mContext, CommonsenseDatabase.getInstance(mContext));
    }

    public CommonsenseModel getCommonsenseModel(){
        // getNotiData's result is dereferenced, so it must not be null. The new flag is recomputed
        // from the model's date on every call.
        CommonsenseModel model = CommonsenseDatabase.getInstance(mContext).getNotiData();
        model.setNew(CommonsenseDateUtil.isUpdateNew(model.getDate()));
        return model;
    }
}
