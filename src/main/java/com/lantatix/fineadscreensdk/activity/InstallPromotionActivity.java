/*
 * Shows a full-screen prompt to install the app named by the sync manager's package, or finishes
 * at once if that app is already installed. App name and icon come from cached store info or, on a
 * cache miss, from AppInfoLoader, whose result is then cached through ConfigManager. The OK button
 * opens the store page for the package, the close button just finishes, and finish is overridden
 * to suppress the exit animation.
 */
package com.lantatix.fineadscreensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatix.finechubsdk.util.LandingUrlUtil;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.sync.ScreenSyncManager;
import com.lantatix.fineadscreensdk.util.AppInfoLoader;
import com.lantatix.fineadscreensdk.util.AppInfoLoader.AppInfoData;
import com.lantatix.fineadscreensdk.util.AppInfoLoader.AppInfoLoaderListener;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.PicassoCache;
import com.ralvarel.english.view.CircleTransformation;

public class InstallPromotionActivity extends Activity {
	public ResourceLoader resourceLoader;
	public ProgressBar progressBar;
	public Context context;
	public Handler handler;
	public ImageView iconView;
	public TextView contentsView;
	
	public static Intent getStartActivityIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(context,InstallPromotionActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
		// SINGLE_TOP reuses the instance if it is already on top.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/**
	 * 열기
	 * 
	 * @param context
	 */
	public static void startActivity(Context context) {
		context.startActivity(getStartActivityIntent(context));
	}

	@Override
	public void finish() {
		super.finish();
		// Zero enter and exit animations make the activity close without a transition.
		overridePendingTransition(0, 0);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceLoader = ResourceLoader.createInstance(this);
		context = this;
		handler = new Handler();
		
		ScreenSyncManager manager = ScreenSyncManager.getInstance(this);
		final ConfigManager config = ConfigManager.getInstance(this);
		
		final String packageName = manager.getSyncPackageName();
		// Checked before any layout is set, so an installed app closes the screen without building
		// views.
		if(manager.isInstalled()){
			finish();
			LogUtil.e("InstallPromotionActivity", "InstallPromotionActivity return isInstallScreenApp");
			return;
		}
			
		// Must run before setContentView, as Android rejects window feature requests once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(resourceLoader.layout.get("fassdk_view_dialog_host_app_install"));
		progressBar = (ProgressBar) findViewById(resourceLoader.id.get("pb_loading"));
		iconView = (ImageView) findViewById(resourceLoader.id.get("iv_icon"));
		contentsView = (TextView) findViewById(resourceLoader.id.get("tv_contents"));
		
		//close..
		findViewById(resourceLoader.id.get("bt_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(resourceLoader.id.get("btn_ok")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A failure to open the store page is logged, and the activity
							// finishes either way.
							LandingUrlUtil.goLandingURL(InstallPromotionActivity.this, "https://play.google.com/store/apps/details?id="+packageName);
						} catch (Exception e) {
							LogUtil.printStackTrace(e);
						}
						
						finish();
					}
				});

		
		AppInfoLoader.AppInfoData data = null;
		data = config.getAppPlaystoreInfo(packageName);
		
		// On a cache miss the spinner shows while loading; success shows and caches the info,
		// failure hides the icon and shows the unknown-app text; the spinner is hidden through the
		// handler in both cases.
		if(data == null){//캐시 데이터 없으면 읽어오기
			progressBar.setVisibility(View.VISIBLE);
			new AppInfoLoader(context).doGetAppInfoByPlayStore(packageName, new AppInfoLoaderListener() {
				
				@Override
				public void onAppInfoReceived(boolean isSuccess, AppInfoData data) {
					if(isSuccess && data != null){
						showAppInfo(data);
						config.setAppPlaystoreInfo(packageName, data);
					}else{
						iconView.setVisibility(View.GONE);
						contentsView.setText(resourceLoader.getString("fassdk_install_host_unknown_app"));
					}
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);								
						}
					});
				}
			});
		}else{
			showAppInfo(data);
		}
	}

	/**
	 * Null data is ignored; otherwise the icon load is posted to the main-thread handler through a
	 * short worker thread, while the app name text is set right away on the calling thread.
	 */
	public final void showAppInfo(final AppInfoData data){
		if(data != null){
			new Thread() {
				@Override
				public void run() {
					try {
						handler.post(new Runnable() {
							@Override
							public void run() {
								
								try {
		                	        // The circle diameter is 90% of the resize dimension; for 100
		                	        // px this gives (int)(100 * 0.9) = 90.
		                	        int size = (int) (context.getResources().getDimensionPixelSize(resourceLoader.dimen.get("fassdk_promotion_popup_icon_resize")) * 0.9);
		                        	PicassoCache.getInstance(context).load(data.icon_url).resizeDimen(resourceLoader.dimen.get("fassdk_promotion_popup_icon_resize"), resourceLoader.dimen.get("fassdk_promotion_popup_icon_resize"))
		                            .transform(new CircleTransformation(size))
		                            .into(iconView);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						LogUtil.printStackTrace(e);
					}
				}
			}.start();
			
			contentsView.setText(String.format(resourceLoader.getString("fassdk_install_host_app"), data.app_name));
		}
	}
}
