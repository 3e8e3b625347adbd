/*
 * Splash screen that shows the app icon and starts SDK initialization. One second after a
 * successful result it opens either the first-run screen or the SDK settings screen, then
 * finishes. The delayed task is cancelled in onPause and posted again in onResume once
 * initialization has succeeded, so leaving the screen postpones navigation instead of letting it
 * fire in the background.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.api.ScreenSDKInitListener;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.RManager;

public class ScreenIntroActivity extends Activity {

	public Handler handler;
	public Runnable nextScreenTask;
	/**
	 * Written by the init callback and read in onResume; volatile makes the write visible if the
	 * callback arrives on another thread.
	 */
	private volatile boolean bInitialized;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(RManager.getLayout(this, "fassdk_screen_intro_activity"));

		ImageView icon = ((ImageView) findViewById(RManager.getID(this, "iv_icon")));
		icon.setImageResource(ResourceLoader.createInstance(this).getApplicationIconID());

        handler = new Handler();
		nextScreenTask = new Runnable() {
			@Override
			public void run() {

				ConfigManager config = ConfigManager.getInstance(ScreenIntroActivity.this);
				// The first-launch flag is set only after the first screen has been requested, so
				// a launch cut short before this point shows that screen again.
				if(config.isFirstLaunchedApp()){
					//최초실행이면 첫 화면 표시
					ScreenAPI.getInstance(ScreenIntroActivity.this).doShowFirstScreen();
					config.setFirstLaunchedApp();
					finish();
				}else{
					ScreenAPI.getInstance(ScreenIntroActivity.this).doShowSDKSetting();
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		};

		//SDK 초기화 수행
		ScreenAPI.getInstance(this).doInitSDK(new ScreenSDKInitListener() {
			@Override
			public void onInitialized(boolean bResult) {
				// On a false result nothing is posted and the intro stays on screen.
				if(bResult){
					bInitialized = true;
					handler.postDelayed(nextScreenTask, 1000);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if(bInitialized){
			// Removing the task first keeps only one pending task, and each resume restarts the
			// full one-second delay.
			handler.removeCallbacks(nextScreenTask);
			handler.postDelayed(nextScreenTask, 1000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(nextScreenTask);
	}

}
