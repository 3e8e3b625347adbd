/*
 * Dialog asking whether to keep using the screen feature. The positive button cancels it, and the
 * cancel listener then dismisses it and calls the owner's onSettingChanged. The negative button
 * opens a ScreenOffOptionDialog with the same owner and dismisses this one. Each choice logs
 * analytics events.
 */
package com.lantatix.fineadscreensdk.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.LogUtil;

public class ScreenOffDialog extends BaseDialog {

    public CommonDialogOwner owner;

    public ScreenOffDialog(@NonNull Context context) {
        super(context);
        setContentView(resourceLoader.inflateLayout(themeContext, "fassdk_view_setting_dialog_screen_off"));

        // Close popup
        setPositiveButton(resourceLoader.getString("fassdk_screen_on_use"), view -> {
            // cancel, not dismiss, so the cancel listener registered in bindViews notifies the
            // owner.
            cancel();
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_LOCK_SCREEN_OFF_POPUP_KEEP");
        });
        // Show Screen-off option
        setNegativeButton(resourceLoader.getString("fassdk_screen_on_quit"), view -> {
            ScreenOffOptionDialog dialog = new ScreenOffOptionDialog(themeContext);
            // owner is read at click time, so setOwner may be called any time before the click.
            dialog.setOwner(owner);
            dialog.show();

            // dismiss does not run the cancel listener, so this dialog does not notify the owner
            // on this path.
            dismiss();
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_LOCK_SCREEN_OFF_POPUP_STOP");
            FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_LOCK_SCREEN_OFF_TIME_POPUP_OPEN");
        });
    }

    @Override
    public void bindViews() {
        super.bindViews();

        try{
            setOnDismissListener(dialogInterface -> {
                LogUtil.e("onDismiss", "onDismiss");
            });

            setOnCancelListener(dialogInterface -> {
                dialogInterface.dismiss();
                notifyOwner();
            });
        } catch(Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public final void notifyOwner() {
        if (owner != null) {
            owner.onSettingChanged();
        }
    }

    public void setOwner(CommonDialogOwner owner) {
        this.owner = owner;
    }
}
