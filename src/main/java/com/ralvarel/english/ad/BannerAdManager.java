/*
 * Controls one banner slot. showBanner checks the network and the ads preference, records whether
 * a banner container exists, and starts SDK initialization with a BannerConfigListener. That
 * listener later builds the FineADManager and attaches a BannerAdListener. The BannerAdListener
 * reads state back through the static accessors and calls hideBanner or getAD to choose between
 * the banner, a fallback container and an empty placeholder. onPause, onResume and onDestroy are
 * passed to adManager once it exists and do nothing before that.
 */
package com.ralvarel.english.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.util.FineADManager;
import com.lantatix.lib.adhelperfs.view.AdContainer;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.util.NetworkUtil;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;
import java.util.Locale;

public class BannerAdManager {

	public static final int AD_TYPE_BANNER = 0;
	public static final int AD_TYPE_PRIORITY = 1;
	/**
	 * While this is null, getAD returns null for every type.
	 */
	public ArrayList<AdItem> adItems = null;

	public Context context;
	/**
	 * Assigned in BannerConfigListener.onReceive and null until then; hideBanner and the lifecycle
	 * methods check for null.
	 */
	public FineADManager adManager;
	public boolean bannerShown = false;

	public BannerAdManager(Context context){
		this.context = context;
	}

	public static boolean isBannerShown(BannerAdManager manager){
		return manager.bannerShown;
	}

	public static Context getContext(BannerAdManager manager){
		return manager.context;
	}

	public static void refreshMargin(BannerAdManager manager, FineADData data){
		manager.applyBottomMargin(data);
	}

	/**
	 * Returns a new instance on every call, so bannerShown and adManager belong to each instance
	 * separately.
	 */
	public static BannerAdManager getInstance (Context context){
		return new BannerAdManager(context);
	}

	public boolean isInKorea(){
		try{
			// Matches when the default locale's country contains "kr": for example "KR" lowercases
			// to "kr" and matches, while an empty country gives false.
			return Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH).contains("kr");
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
		return false;
	}

	public final void applyBottomMargin(FineADData data){
		try {
			ViewGroup.MarginLayoutParams adLp = (ViewGroup.MarginLayoutParams) data.getFineADLoader().fineADView.getLayoutParams();
			// Only this one platform code gets a 5 dp bottom margin, converted to pixels; every
			// other platform gets 0. A missing loader or view, or layout params that are not
			// margin params, throw an exception that is caught and printed.
			if(data.getFineADLoader().mPlatformCode.equals("adfit")) {
				adLp.bottomMargin = GraphicsUtil.dpToPixel(context, 5.0);
			}else{
				adLp.bottomMargin = 0;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public AdItem getAD(int type) {
		if(!isInKorea()){
			return null;
		}

		if ( adItems==null ) return null ;
		// Only the first item whose adType equals type is considered. If that item is disabled,
		// the loop breaks and null is returned, even when a later item of the same type is
		// enabled.
		for (AdItem a : adItems ) {
			if ( a.adType== type ) {
				if (a.enable==1) return a;
				break;
			}
		}
		return null;
	}

	public void hideBanner(final AdContainer mBannerContainer, final LinearLayout ad_owl_container){
		hideBanner(mBannerContainer, ad_owl_container, null);
	}

	public void hideBanner(final AdContainer mBannerContainer,
						   final LinearLayout ad_owl_container, final LinearLayout ad_empty_container){
		try {
			if(ad_empty_container != null) {
				ad_empty_container.setVisibility(View.VISIBLE);
			}

			if(mBannerContainer != null) {
				mBannerContainer.setVisibility(View.GONE);
			}
			if(ad_owl_container != null) {
				ad_owl_container.setVisibility(View.GONE);
			}

			try {
				if (adManager != null) {
					adManager.setBannerVisibility(View.GONE);
				}
			}catch (Exception ignore){
				LogUtil.printStackTrace(ignore);
			}

			// Cleared so that later load callbacks in BannerAdListener take their hide branch.
			bannerShown = false;
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
	}

	public boolean isShowAD() {
		return bannerShown;
	}

	public void onDestroy(){
		if(adManager != null) {
			adManager.onDestroy();
		}
	}

	public void onPause(){
		if(adManager != null) {
			adManager.onPause();
		}
	}

	public void onResume(){
		if(adManager != null) {
			adManager.onResume();
		}
	}

	public void showBanner(final Activity mActivity,
						   final AdContainer mBannerContainer, final LinearLayout ad_owl_container){
		showBanner(mActivity, "banner", mBannerContainer, ad_owl_container, null);
	}

	public void showBanner(final Activity mActivity, final AdContainer mBannerContainer,
						   final LinearLayout ad_owl_container, final LinearLayout ad_empty_container) {

		showBanner(mActivity, "banner", mBannerContainer, ad_owl_container, ad_empty_container);
	}

	public void showBanner(final Activity mActivity, final String adType,
						   final AdContainer mBannerContainer, final LinearLayout ad_owl_container){
		showBanner(mActivity, adType, mBannerContainer, ad_owl_container, null);
	}

	public void showBanner(final Activity mActivity, final String adType,
						   final AdContainer mBannerContainer, final LinearLayout ad_owl_container,
						   final LinearLayout ad_empty_container){

		LogUtil.e("ADManager", "showBanner");
		LogUtil.e("ADManager", "NetworkUtil.isConnectNetwork(mContext) : " + NetworkUtil.isConnectNetwork(context));
		LogUtil.e("ADManager", "ScreenPreference.getInstance(mContext).isShowAd() : " + ScreenPreference.getInstance(context).isShowAd());

		// Returning here leaves bannerShown at its previous value and creates no listener.
		if(!NetworkUtil.isConnectNetwork(context)  || !ScreenPreference.getInstance(context).isShowAd()){
			// no network connection or ads disabled
			return;
		}

		// Marked shown only where there is a container for the banner to show in.
		bannerShown = mBannerContainer != null;

		FineAD.initialize(context, new BannerConfigListener(this, mActivity, mBannerContainer,
				ad_owl_container, ad_empty_container));
	}
}
