/*
 * Shows the string from the IntentManager.KEY_DATA_STR extra in a FullScreenView, with no title
 * bar and the status bar hidden. The layout and view id are resolved by name through RManager. A
 * missing extra makes the activity finish without showing anything.
 */
package com.lantatix.fineadscreensdk.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.lantatix.util.RManager;
import com.ralvarel.english.util.IntentManager;
import com.ralvarel.english.view.FullScreenView;

public class FullScreenActivity extends FragmentActivity{
	/**
	 * override method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full Screen

		setContentView(RManager.getLayout(this, "fassdk_activity_fullscreen"));

		String dataStr = this.getIntent().getStringExtra(IntentManager.KEY_DATA_STR);
		// Only null is rejected; an empty string is still passed to setText.
		if(dataStr == null){
			this.finish();
			return;
		}

		FullScreenView fullScreenView = (FullScreenView) this.findViewById(RManager.r(this, "id", "fsv_text"));
		fullScreenView.setText(dataStr);

	}
}
