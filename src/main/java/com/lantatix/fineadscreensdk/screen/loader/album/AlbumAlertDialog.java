/*
 * Shows a full-screen translucent dialog with a cancel button and a confirm button, taking its
 * layout and button ids by name at runtime. Each button calls an optional listener and then closes
 * the dialog. The window flags are chosen in onCreate from the stored lock settings.
 */
package com.lantatix.fineadscreensdk.screen.loader.album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;

public class AlbumAlertDialog extends Dialog {
    public final Context context;
	public OnDialogButtonClickListener buttonClickListener;
	public AlbumAlertDialog(Context context){
		// The translucent no-title theme lets the dimmed content behind the dialog show through.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}

	public void setButtonClickListener(OnDialogButtonClickListener buttonClickListener){
		this.buttonClickListener = buttonClickListener;
	}


    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        // Builds new window attributes that dim whatever lies behind the dialog by 60 percent.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;

        try{
            // Showing over the lock screen is added only when the stored setting does not put the
            // system lock first. When the lock feature is on, the window takes the overlay type
            // from CommonUtil.
            if(!AppDatabase.getDatabase(getContext()).isSystemLockFirst()) lpWindow.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            if(AppDatabase.getDatabase(context).isLockEnable()) lpWindow.type = CommonUtil.getSystemOverlayWindowType(context);
            // A failure while reading settings or applying attributes is only logged, and the
            // dialog still builds its content below.
            if(getWindow()!=null) getWindow().setAttributes(lpWindow);
        }catch(Exception e){
            LogUtil.printStackTrace(e);
        }

		setContentView(RManager.getLayoutID(context, "fassdk_view_dialog_album_alert"));

		findViewById(RManager.getID(context, "btn_album_alert_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either button dismisses the dialog after its callback, and it dismisses even
				// when no listener has been set.
				if (buttonClickListener != null) buttonClickListener.onCancel();
				AlbumAlertDialog.this.dismiss();
			}
		});

		findViewById(RManager.getID(context, "btn_album_alert_dialog_confirm")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) buttonClickListener.onConfirm();
				AlbumAlertDialog.this.dismiss();
			}
		});
	}

	/**
	 * Receives the button clicks, each one delivered just before the dialog closes.
	 */
	public interface OnDialogButtonClickListener{
		void onCancel();
		void onConfirm();
	}
}
