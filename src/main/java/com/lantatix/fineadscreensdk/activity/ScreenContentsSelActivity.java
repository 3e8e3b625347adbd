/*
 * Hosts a ContentsSettingDialog and has no layout of its own: onCreate shows the dialog,
 * dismissing the dialog finishes the activity, and onDestroy cancels the dialog if one was
 * created.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lantatix.fineadscreensdk.activity.dialog.ContentsSettingDialog;
import com.lantatix.util.LogUtil;

public class ScreenContentsSelActivity extends LoadingActivity {

    public ContentsSettingDialog contentsDialog;
    /**
     * Returns null only when building the intent throws; the exception is logged and startActivity
     * then launches nothing.
     */
    public static Intent getStartActivityIntent(Context mContext) {
        Intent intent = null;
        try{
            intent = new Intent(mContext, ScreenContentsSelActivity.class);
        }catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
        return intent;
    }
    public static void startActivity(Context mContext) {
        Intent intent = getStartActivityIntent(mContext);
        if(intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        contentsDialog = new ContentsSettingDialog(this);
        // However the dialog is dismissed, the activity finishes with it, so no empty activity is
        // left behind once the dialog is gone.
        contentsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        contentsDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contentsDialog is null here only if onCreate did not get as far as creating it.
        if(contentsDialog != null){
            contentsDialog.cancel();
        }
    }
}
