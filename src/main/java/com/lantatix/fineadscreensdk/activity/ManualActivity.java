/*
 * Opens the user manual. For the three app types checked in getStartActivityIntent it builds an
 * intent whose action is the host package name plus ".MenualActivity" and starts it in a cleared
 * new task. Other apps open this activity, which shows a manual image picked by package id, or
 * fassdk_manual_2 when the main manual type is requested.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;

public class ManualActivity extends Activity {

	/** 이메뉴얼 type : 스크린같이메뉴얼  */
	public static final int MANUAL_TYPE_SCREEN = 0;
	/** 이메뉴얼 type : 메인같이메뉴얼 */
	public static final int MANUAL_TYPE_MAIN = 1;
	
	/**
	 * 메뉴얼 시작 Intent생성
	 * @param mContext
	 * @param manual_type
	 * @return
	 */
	public static Intent getStartActivityIntent(Context mContext, int manual_type) {
		// 천자문 / 상식 / 관용어 앱 경우 별도의 메뉴얼 Activity 사용
		SdkPackageInfo info = SdkPackageInfo.getInstance(mContext);
		// These app types use their own manual screen, so no manual type extra is passed; if
		// building the intent throws, null is returned and startActivity skips it.
		if(info.isFirstScreenCommonsenseApp() || info.isFirstScreenChunjamunApp() || info.isFirstScreenIdiomApp()){
			try {
				String packename = mContext.getPackageName();
				packename += ".MenualActivity";
				Intent  intent  = new Intent();
				// setFlags replaces any existing flags before CLEAR_TASK is added, giving a new
				// task with the old one cleared.
				intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				intent.setAction(packename);
				return intent;
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
			}catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
			
			return null;
		}else{
			// The requested manual type travels as an extra and is read back in onCreate.
			Intent  intent  = new Intent(mContext, ManualActivity.class);
			intent.putExtra("PARAM_MANUAL_TYPE", manual_type);
			
			return intent;
		}
	}

	/**
	 * 메뉴얼 실행
	 * @param mContext
	 * @param manual_type
	 */
	public static void startActivity(Context mContext, int manual_type) {
		// Failures while starting, such as no activity handling the intent, are only logged.
		try {
			Intent intent  = getStartActivityIntent(mContext, manual_type);
			if(intent != null){
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}	
	}
	
	/**
	 * 패키지에 따른 manual image resource id 를 리턴한다
	 * @return
	 */
	public final int getManualImageId(){
		int packageId = SdkPackageInfo.getInstance(this).getPackageId(this);
		// resId starts as the shared image, so unknown package ids or an exception inside the
		// switch still return it.
		int resId = RManager.getDrawableID(this, "fassdk_mna_all");
		try {
			switch (packageId) {
			default:
				resId = RManager.getDrawableID(this, "fassdk_mna_all");
				break;
			case SdkPackageInfo.PKG_ENGLISH:
				resId = RManager.getDrawableID(this, "fassdk_manual_1");
				break;
			case SdkPackageInfo.PKG_NEWS:
				resId = RManager.getDrawableID(this, "fassdk_mna_news");
				break;
			case SdkPackageInfo.PKG_TODO:
				resId = RManager.getDrawableID(this, "fassdk_mna_todo");
				break;
			case SdkPackageInfo.PKG_HUMOR:
				resId = RManager.getDrawableID(this, "fassdk_mna_humor");
				break;
			case SdkPackageInfo.PKG_BATTERY:
				resId = RManager.getDrawableID(this, "fassdk_mna_bettery");
				break;
			case SdkPackageInfo.PKG_WEATHER:
				resId = RManager.getDrawableID(this, "fassdk_mna_weather");
				break;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		return resId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(RManager.getLayout(this, "fassdk_activity_manual"));
	    
	    ImageView iv = (ImageView) findViewById(RManager.r(this, "id", "iv_content"));
		
		int id = getManualImageId();
		
		// Defaults to the screen manual when the extra is missing; the main type replaces the
		// package image with fassdk_manual_2.
		int manual_type = getIntent().getIntExtra("PARAM_MANUAL_TYPE", MANUAL_TYPE_SCREEN);
		if(manual_type == MANUAL_TYPE_MAIN){
			id = RManager.getDrawableID(this, "fassdk_manual_2");
		}

		iv.setImageResource(id);
		
		((ImageView) findViewById(RManager.getID(this, "bt_close"))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
