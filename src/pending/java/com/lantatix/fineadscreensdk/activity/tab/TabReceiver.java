/*
 * Handles broadcasts from notifications and widgets. Intents whose package_name extra does not
 * match this app are dropped, and the rest are handled by action string. Notice clicks and weather
 * refreshes return early. Other actions map to a tab index, and the index picks one path: start an
 * activity, toggle the flash, or initialize the content hub and then open one of its screens.
 * Unless the flash was toggled, each path ends by closing the system dialogs and sending a local
 * unlock-mode broadcast.
 */
package com.lantatix.fineadscreensdk.activity.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lantatix.finead.config.FineADConfig;
import com.lantatix.fineadscreensdk.ScreenSDKManager;
import com.lantatix.fineadscreensdk.activity.DialogActivity;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.activity.ScreenMainActivity;
import com.lantatix.fineadscreensdk.activity.ScreenTabActivity;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.Constants;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.model.ChunjamunModel;
import com.lantatix.fineadscreensdk.model.CommonsenseModel;
import com.lantatix.fineadscreensdk.model.IdiomModel;
import com.lantatix.fineadscreensdk.notice.AppNoticeManager;
import com.lantatix.fineadscreensdk.screen.loader.chunjamun.activity.ChunjamunDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.activity.CommonsenseDetailsActivity;
import com.lantatix.fineadscreensdk.screen.loader.idiom.activity.IdiomDetailsActivity;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.CHubSDK;
import com.lantatix.finechubsdk.activity.CHubActivityV2;
import com.lantatix.finechubsdk.activity.RecommendAppActivity;
import com.lantatix.finechubsdk.interfaces.OnCHubInitializeListener;
import com.lantatix.finechubsdk.util.CHubUtil;
import com.lantatix.notice.FineNoticeManager;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.util.CamManager;
import com.ralvarel.english.util.TNotificationManager;
import com.google.gson.Gson;
import com.valdavia.weatherlibrary.WeatherLauncher;
import com.valdavia.weatherlibrary.interfaces.OnNotiWeatherListener;
import com.valdavia.weatherlibrary.util.WeatherNotiManager;
import com.jalvano.feature.view.ToastHelper;

import org.json.JSONObject;

public class TabReceiver extends BroadcastReceiver {
	/**
	 * Extra key copied from the incoming intent into the intent that opens the main screen.
	 */
	public static final String EXTRA_WORD = "EXTRA_WORD";

	// 시스템 다이얼로그(알림창 등)를 닫음
	public final void closeSystemDialogs(Context context)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			context.sendBroadcast(intent);
		}catch(Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * Flips the flash based on CamManager's current state, and only turning it on is logged to
	 * analytics. Nothing happens when no CamManager instance is returned.
	 */
	public final void toggleFlash(Context context){
		CamManager camManager = CamManager.getInstance(context);
		if(camManager!=null) {
			boolean isOn = !camManager.isFlashOn();
			camManager.turnFlash(isOn);
			if(isOn) FirebaseAnalyticsHelper.getInstance(context).writeLog("FLASH_FROM_NOTIFICATION");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String pkgName = intent.getStringExtra("package_name");
			String myPackageName = context.getPackageName();
			// An empty or foreign package name stops processing. If reading the extra throws, the
			// stack trace is printed and handling goes on as if the check had passed.
			if(TextUtils.isEmpty(pkgName) || !pkgName.equals(myPackageName)) {
				return;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		String action = intent.getAction();
		if(TextUtils.isEmpty(action))
			return;

		if (FineNoticeManager.APP_NOTICE_ACTION.equalsIgnoreCase(action)){
			String jsonData = intent.getStringExtra("extra_data");
			// Notice JSON goes to AppNoticeManager only when it is present. This path returns
			// without closing system dialogs.
			if(!TextUtils.isEmpty(jsonData)){
				AppNoticeManager.getInstance(context).handleClickAction(jsonData);
			}
			return;
		}
		if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.refresh_weather")) {
			// When the lock screen is off, DialogActivity is started with argument 1 and the shade
			// is closed before the refresh. The refresh calls back later: it shows a success or
			// location-error toast and rebuilds the notification only on success.
			if(!AppDatabase.getDatabase(context).isLockScreenEnabled()) {
				DialogActivity.startActivity(context, 1);
				closeSystemDialogs(context);
			}

			try {
				WeatherNotiManager.getInstance().forceUpdateWeatherData(context, new OnNotiWeatherListener() {
					@Override
					public void onResponse(boolean isSuccess) {
						ResourceLoader mLoader = ResourceLoader.createInstance(context);
						ToastHelper.showToast(context, mLoader.getString(isSuccess?"fassdk_weather_update":"weatherlib_dialog_location_error_msg"));
						if(isSuccess) {
							TNotificationManager.updateNotification(context);
						}
					}
				});
			}catch(Exception e) {
				LogUtil.printStackTrace(e);
			}
			return;
		}

		// Popup and plain variants share an index; for example, tab_trans_popup gives 2. Any
		// action not matched keeps 0 and reaches the generic main-screen launch at the end.
		int index = 0;
		Intent intentSdk = new Intent(context, ScreenMainActivity.class);

		if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_dic") || action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_dic_popup")) {
			index = 1;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_trans") || action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_trans_popup")) {
			index = 2;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_news")) {
			index = 9;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_search_popup")) {
			index = 4;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_flash")) {
			index = 13;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.tab_recommend_app")) {
			index = 14;
		}else if(action.equalsIgnoreCase("com.lantatix.fineadscreensdk.app_main")) {
			index = 15;
		}

		// Index 13 only toggles the flash, and the final check skips closing dialogs for it.
		if(index == 13){
			toggleFlash(context);
		}else if(index == 15){
			// isWidget only chooses which analytics event is logged.
			boolean isWidget = intent.getBooleanExtra("isWidget", false);
			if(isWidget) FirebaseAnalyticsHelper.getInstance(context).writeLog("WIDGET_CLICK");
			else FirebaseAnalyticsHelper.getInstance(context).writeLog("MAIN_FROM_NOTIFICATION");

			String extraData = intent.getStringExtra("extra_data");
			if (!TextUtils.isEmpty(extraData)) {
				try{
					// The category picks the screen. Weather opens the weather screen, and an
					// album entry with an id opens an image. A commonsense, idiom or chunjamun
					// entry opens its details screen from a model decoded with Gson. Health opens
					// nothing, and any other category opens ScreenActivity by name. A missing
					// category throws and is logged.
					JSONObject noticeObject = new JSONObject(extraData);
					String category = noticeObject.getString("category");
					if("weather".equalsIgnoreCase(category)) {
						WeatherLauncher.startActivity(context);
					}else if("album".equalsIgnoreCase(category) && !noticeObject.isNull("id")) {
						// The id is appended to the image content URI, so id 42 gives
						// IMAGE_CONTENT_URI + "/42". The image is opened by any image viewer in a
						// new task.
						Uri uri = Uri.parse(com.lantatix.fineadscreensdk.screen.loader.album.AlbumImageLoader.IMAGE_CONTENT_URI + "/" + noticeObject.getString("id"));
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setDataAndType(uri,"image/*");
						context.startActivity(mIntent);
					}else if("commonsense".equalsIgnoreCase(category) && !noticeObject.isNull("CommonsenseModel")){
						CommonsenseModel model = new Gson().fromJson(noticeObject.getString("CommonsenseModel"), CommonsenseModel.class);
						CommonsenseDetailsActivity.startActivity(context, model, null, 0, true, false);
					}else if("idiom".equalsIgnoreCase(category) && !noticeObject.isNull("IdiomModel")){
						IdiomModel model = new Gson().fromJson(noticeObject.getString("IdiomModel"), IdiomModel.class);
						IdiomDetailsActivity.startActivity(context, model, null, 0, true, false);
					}else if("chunjamun".equalsIgnoreCase(category) && !noticeObject.isNull("ChunjamunModel")){
						ChunjamunModel model = new Gson().fromJson(noticeObject.getString("ChunjamunModel"), ChunjamunModel.class);
						ChunjamunDetailsActivity.startActivity(context, model, null, 0, true, false);
					}else if(!"health".equalsIgnoreCase(category)){
						ScreenActivity.startActivityNoLock(context, category);
					}

					// getString throws when url is absent, so a notice without a url ends in the
					// catch after its screen has already started. A non-empty url opens the
					// landing page as well.
					String url = noticeObject.getString("url");
					if(!TextUtils.isEmpty(url)){
						CHubUtil.goLandingURL(context, url);
					}
				}catch (Exception e){
					LogUtil.printStackTrace(e);
				}
			}else{
				// Without extra data, the default screen opens.
				ScreenActivity.startActivityNoLock(context);
			}
		}else if(index == 14) {
			// 추천앱 화면 열기 (컨텐츠허브 액티비티 연결)
			ConfigManager configManager = ConfigManager.getInstance(context);

			// The recommended-app screen opens only from onLoaded, after content-hub
			// initialization with the app keys, current font and advertising ID. If initialization
			// fails, nothing opens.
			CHubSDK.initialize(context,
					ScreenAPI.getInstance(context).isFullVersion(),
					false,
					FineFontManager.getInstance(context).getCurrentTypface(),
					configManager.getAppKey(),
					configManager.getContentsHubAppKey(),
					FineADConfig.getInstance(context).getGoogleADID(),
					new OnCHubInitializeListener() {
						@Override public void onFailed() {}
						@Override
						public void onLoaded() {
							RecommendAppActivity.startActivity(context);
						}
					});

		}else if(index == 9) {
			// Uses the same initialization as index 14, but onLoaded opens CHubActivityV2.
			FirebaseAnalyticsHelper.getInstance(context).writeLog("NEWS_FROM_NOTIFICATION");
			ConfigManager configManager = ConfigManager.getInstance(context);
			CHubSDK.initialize(context,
					ScreenAPI.getInstance(context).isFullVersion(),
					false,
					FineFontManager.getInstance(context).getCurrentTypface(),
					configManager.getAppKey(),
					configManager.getContentsHubAppKey(),
					FineADConfig.getInstance(context).getGoogleADID(),
					new OnCHubInitializeListener() {
						@Override public void onFailed() {}
						@Override
						public void onLoaded() {
							CHubActivityV2.startActivity(context);
						}
					});
		}else if(index == 4 && !ScreenSDKManager.getInstance(context).isRalvaRelApp()) {
			// Tab 4 of ScreenTabActivity opens whether or not a word came in, and the word is only
			// logged. When isRalvaRelApp is true, index 4 goes to the generic launch below
			// instead.
			FirebaseAnalyticsHelper.getInstance(context).writeLog("WEB_SEARCH_FROM_NOTIFICATION");
			String word = intent.getStringExtra("extra_data");
			LogUtil.e("TabReceiver", "extra_data : " + word);
			if(!TextUtils.isEmpty(word)){
				try{
					ScreenTabActivity.startActivity(context, 4);
				}catch (Exception e){
					LogUtil.printStackTrace(e);
				}
			}else{
				ScreenTabActivity.startActivity(context, 4);
			}
		}
		else {

			try {
				// Forwards the action, tab index, PARAM_OPTION (defaulting to 0) and the word.
				// NEW_TASK is needed because a receiver context starts the activity. CLEAR_TOP
				// removes activities stacked above an existing ScreenMainActivity.
				intentSdk.setAction(action);
				intentSdk.putExtra("TAB_IDX", index);
				intentSdk.putExtra("PARAM_OPTION", intent.getIntExtra("PARAM_OPTION", 0));
				intentSdk.putExtra(EXTRA_WORD, intent.getStringExtra(EXTRA_WORD));
				intentSdk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentSdk.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentSdk);
			}catch(Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
		// Every path that reaches this point, except the flash toggle, collapses the shade and
		// broadcasts ACTION_SET_UNLOCK_MODE locally.
		if(index != 13) {
			closeSystemDialogs(context);
			CommonUtil.sendLocalBroadcast(context, Constants.ACTION_SET_UNLOCK_MODE);
		}
	}
}
