/*
 * Shows a banner ad on screens built on this activity unless the app is the full version. onCreate
 * records the activity as appContext and calls initAd, whose config callback builds a
 * FineADManager and stores it in adManager. Until that callback runs, adManager is null and
 * showBanner and hideBanner do nothing. onResume hides the banner whenever the full-version flag
 * is set.
 */
package com.lantatix.fineadscreensdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.config.ConfigDataReceiveListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;

public class BannerAdActivity extends LoadingActivity {
	public FineADManager adManager;
	public Context appContext;

	public static void setAdManager(BannerAdActivity activity, FineADManager manager) {
		activity.adManager = manager;
	}

	public void showBanner(){
		try {
			// adManager stays null until the config callback in initAd has run, so an earlier call
			// has no effect.
			if (adManager != null) {
				adManager.setBannerVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	public void hideBanner(){
		try {
			if (adManager != null) {
				adManager.setBannerVisibility(View.GONE);
				// In the full version the manager is also destroyed after the banner is hidden.
				if(ScreenAPI.getInstance(this).isFullVersion()) {
					adManager.onDestroy();
				}
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	public void initAd() {
		try {
			FineAD.initialize(BannerAdActivity.this, new ConfigDataReceiveListener() {
				@Override
				public void onReceive(boolean bSuccess) {

					// The manager is built whether or not bSuccess is true, and ads are requested
					// only when the app is not the full version.
					setAdManager(BannerAdActivity.this, new FineADManager.Builder(appContext)
							.showAd(!ScreenAPI.getInstance(appContext).isFullVersion())
							.loadBannerAd(true, 0)
							.setBannerListener(new FineADListener.SimpleFineADListener() {
								@Override
								public void onADLoaded(FineADData fineADData) {
									// The Object cast keeps this instanceof compiling whatever
									// ScreenSettingActivity's relation to this class. Only that
									// screen gets its banner bottom margin adjusted: 5 dp for the
									// one platform code compared below, 0 dp otherwise.
									if(((Object) BannerAdActivity.this) instanceof ScreenSettingActivity) {
										ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fineADData.getFineADLoader().fineADView.getLayoutParams();
										if(fineADData.getFineADLoader().mPlatformCode.equals("adfit")){
											layoutParams.bottomMargin = GraphicsUtil.dpToPixel(BannerAdActivity.this, 5.0);
										}else{
											layoutParams.bottomMargin = GraphicsUtil.dpToPixel(BannerAdActivity.this, 0.0);
										}
									}
								}
							})
							.build());
				}
			});
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initAd because the config callback builds the manager from appContext.
		appContext = this;
		initAd();
	}
	@Override
	public void onResume() {
		super.onResume();

		if(ScreenAPI.getInstance(this).isFullVersion()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideBanner();
				}
			});
		}
	}
}
