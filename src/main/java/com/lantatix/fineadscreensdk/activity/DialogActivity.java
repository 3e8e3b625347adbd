/*
 * Hosts a single dialog in an otherwise empty activity, with the dialog chosen by the PARAM_TYPE
 * extra. Only TYPE_SCREEN_ON builds one, a prompt to turn on the lock screen. Every other type
 * finishes at once. Closing the dialog by either button or by cancel runs its dismiss listener,
 * which finishes the activity. Analytics events record when the prompt opens and which choice was
 * made.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.fineadscreensdk.activity.dialog.MessageDialog;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

public class DialogActivity extends AppCompatActivity{
	
	public final static int TYPE_NONE = 0;
	public final static int TYPE_SCREEN_ON =1;
	
	/**
	 * Set to this in onCreate; the button listeners use it for database, screen and analytics
	 * calls.
	 */
	public Context context;
	/**
	 * Stays null when the type is unknown or building the dialog threw, and onCreate then
	 * finishes.
	 */
	public Dialog dialog = null;
	/**
	 * Must be created before createDialog, which looks up view ids and strings through it.
	 */
	public ResourceLoader resourceLoader;


	/**
	 * start activity
	 * @param mContext context
	 * @param type dialog type
	 */
	public static void startActivity(Context mContext, int type){
		// showScreen defaults to true, so the first screen opens after the user accepts.
		startActivity(mContext, type, true);
	}

	/**
	 * start activity
	 * @param mContext
	 * @param type
	 * @param showScreen
     */
	public static void startActivity(Context mContext, int type, boolean showScreen){
		// PARAM_SHOW_SCREEN is read only when the positive button is pressed.
		Intent intent = new Intent(mContext, DialogActivity.class);
		if(!(mContext instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("PARAM_TYPE", type);
		intent.putExtra("PARAM_SHOW_SCREEN", showScreen);
		mContext.startActivity(intent);
	}
	
	
	/**
	 * override method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		// A window feature has to be requested before any content is added, so this runs ahead of
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		context = this;
		getSupportActionBar().hide();
		CommonUtil.setStatusBarColor(this, Color.TRANSPARENT);
	
		this.resourceLoader = ResourceLoader.createInstance(this);
		
		// A missing extra becomes TYPE_NONE, which createDialog maps to null, so nothing is shown.
		int type = getIntent().getIntExtra("PARAM_TYPE",  TYPE_NONE);
		dialog = this.createDialog(type);
		
		if(dialog == null){
			this.finish();
		}else{
			dialog.show();
		}
	}
    
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancelling dismisses the dialog so its window is not left behind after the activity is
		// gone.
		if(dialog != null){
			dialog.cancel();
		}
	}
	
	/**
	 * create dialog
	 * @param type dialog type
	 * @return dialog
	 */
	public final Dialog createDialog(int type){
		Dialog dialog = null;
		// TYPE_NONE and any unrecognised value return null.
		switch(type){
		case TYPE_SCREEN_ON:
			dialog = createScreenOnDialog();
			break;
		default:
			return null;
		}
		return dialog;
	}
	
	/**
	 * create screen on dialog
	 * @return dialog
	 */
	public final Dialog createScreenOnDialog(){
		// Any exception while building, such as a missing layout or id, is logged and null is
		// returned.
		Dialog dialog = null;
		try{
			//Firebase event
			final FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance(this);
			analyticsHelper.writeLog("SCREEN_ON_INDUCE_OPEN");
			
			final MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setCustomContentsView("fassdk_view_setting_dialog_screen_on");
			// tv_desc is found inside the custom contents view, so setCustomContentsView has to
			// come before this lookup.
			CommonUtil.setHtmlString((TextView) messageDialog.findViewById(resourceLoader.id.get("tv_desc")), resourceLoader.getString("fassdk_need_to_update_weather_desc"));
			messageDialog.setPositiveButton(resourceLoader.getString("fassdk_do_use_firstscreen"), 
					new View.OnClickListener(){
						@Override
						public void onClick(View v){
							// Steps run in this order: enable the lock screen setting, clear the
							// screen-on dialog config, show the first screen if PARAM_SHOW_SCREEN
							// allows, log the widget event, then dismiss. Dismissing finishes the
							// activity through the dismiss listener. SCREEN_ON_INDUCE_USE is
							// written after the dismiss.
							AppDatabase.getDatabase(context).enableLockScreen(true);
							ScreenManager screenManager = new ScreenManager(context);
							screenManager.clearScreenOnDialogConfig();
							if(DialogActivity.this.getIntent().getBooleanExtra("PARAM_SHOW_SCREEN",  true)){
								ScreenAPI.getInstance(context).doShowFirstScreen();
							}
							// The startActivity overloads above never put isWidget, and when it is
							// absent it reads as false.
							if(DialogActivity.this.getIntent().getBooleanExtra("isWidget", false)){
								FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_SCREEN_ON_OK");
							}
							messageDialog.dismiss();
                            analyticsHelper.writeLog("SCREEN_ON_INDUCE_USE");
						}
					});
			messageDialog.setNegativeButton(resourceLoader.getString("fassdk_do_next_2"), 
					new View.OnClickListener(){
						@Override
						public void onClick(View v){
							if(DialogActivity.this.getIntent().getBooleanExtra("isWidget",  false)){
								FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_SCREEN_ON_CANCEL");
							}
							// messageDialog is final and was assigned before the listener was
							// built, so this check always passes.
							if(messageDialog != null){
								messageDialog.dismiss();
							}
                            analyticsHelper.writeLog("SCREEN_ON_INDUCE_NEXT");
						}
					});
			// Back or outside cancel also dismisses, which reaches the dismiss listener just like
			// the buttons do.
			messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog){
					dialog.dismiss();
				}
			});
			
			// All ways out of the dialog end here, so the host activity is never left open without
			// its dialog.
			messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialogInterface){
					DialogActivity.this.finish();
				}
			});
			
			
			dialog = messageDialog;
			
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		} 
		return dialog;
	}
	
	
	
}
