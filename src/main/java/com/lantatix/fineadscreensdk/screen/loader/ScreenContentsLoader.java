package com.lantatix.fineadscreensdk.screen.loader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.api.CustomSettingItem;
import com.lantatix.fineadscreensdk.data.ThemePreviewData;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenBottomData;
import com.lantatix.fineadscreensdk.screen.view.data.ScreenMenu;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.ralvarel.english.ad.ADClickListener;
import com.ralvarel.english.util.NetworkUtil;
import com.ralvarel.english.util.ScreenPreference;

import java.util.ArrayList;

/**
 * ScreenContentsLoader, 잠금화면의 컨텐츠 관련 뷰를 구성하는 추상 클래스
 */
public abstract class ScreenContentsLoader {
	
	/** screen contents loader request */
	public ScreenContentsLoaderRequest request = null ;
	/** content category */
	public String contentsCategory = null ;
	
	/** context */
	public Context context = null ;

	public ADClickListener adClickListener;
	
	
	/**
	 * constructor
	 * @param context
	 */
	public ScreenContentsLoader(Context context){
		this.context = context ;
	}
	
	/**
	 * 컨텐츠영역을 뷰를 추가하는 함수
	 * @param contentContainerView
	 */
	abstract public void setView(LinearLayout contentContainerView);
	
	
	/**
	 * 배경을 제외한 컨텐츠들에 적용될 civer 를 설정한다.
	 * @param themePreviewData
	 */
	public abstract void setPreview(@NonNull ThemePreviewData themePreviewData);
	
	
	/**
	 * on pause
	 */
	public void onPause() {};
	
	
	/**
	 * on resume
	 */
	public void onResume() {};
	
	/**
	 * on home key pressed
	 */
	public void onHomeKeyPressed(){};
	
	/**
	 * on back pressed 
	 */
	public void onBackPressed(){};
	
	
	/**
	 * destroy
	 */
	public void destroy(){};
	
	
	/**
	 * 초기에 컨텐츠 로딩하는 함수로 async 로 작업해야하므로 OnPrepareListener로 넘어온 데이터를 처리함.
	 * @param onPreparedListener
	 */
	abstract public void prepareContents(OnPreparedListener onPreparedListener);


	/**
	 *
	 * @return if current category is app, return true, else return false.
	 */
	public boolean isAppContents(){
		// The comparison is case-sensitive. A null category returns false.
		return "app".equals(contentsCategory);
	}


	/**
	 * 현재 형태가 wide banner를 보여줘야 하는지 확인하는 함수
	 * @return wide banner 광고 표시 여부
	 */
	public boolean isNeedToShowWideBannerAD() {
		ScreenPreference pref = ScreenPreference.getInstance(context);
		int screenMode = pref.getScreenMode() ;
		// All three conditions must hold. The network check is evaluated only when ads are on and
		// the screen mode is 1.
		return pref.isShowAd() && (screenMode == 1) && NetworkUtil.isConnectNetwork(context);
	}


	/**
	 * 컨텐츠별 가장 우측 상단의 뷰를 반환한다.
	 * @return
	 */
	@Nullable
	public View getRightTopView(){return null;};


	/**
	 * can show native ad
	 * @return true/false
	 */
	public boolean canShowBannerAD(){return true;};


	/**
	 * can show curtain news
	 * @return true/false
	 */
	public boolean canShowCurtainNews(){
		return true;
	}


	/**
	 * set content category
	 * @param contentCategory
	 */
	public void setContentsCategory(String contentCategory){
		this.contentsCategory = contentCategory ;
	}



	/**
	 * contents category
	 * @return the contentsCategory
	 */
	public String getContentsCategory() {
		return contentsCategory;
	}

	/**
	 * 화면 하단의 네비게이션을 커스텀하기 위한 함수
	 * @return
	 */
	public ScreenBottomData getScreenBottomData(){
		ResourceLoader rm = ResourceLoader.createInstance(context);
		// The default bottom bar has no click listeners for either button.
		ScreenBottomData screenBottomData = new ScreenBottomData(
				rm.drawable.get("fassdk_btn_app"),
				rm.getString("fassdk_screen_app"),
				null,
				rm.drawable.get("iv_right_icon"),
				rm.getString("fassdk_screen_open"),
				null
		);

		return screenBottomData;
	}

	/**
	 * when native ad screen view is refresh, call
	 */
	public void onNativeAdRefresh(){};


	/**
	 * 컨텐츠를 생성할 수 있는 상태인지 확인
	 * @return
	 */
	public boolean isPrepareContents() {
		return true;
	}

	/**
	 * prepare 가 false가 떨어졌을 경우 백키 였을 경우 기본동작을 막는 함수
	 * @return
	 */
	public boolean doNotUnlockBackKey(){
		// By default a back key press is never blocked.
		return false ;
	}

	/**
	 * 스크린의 컨텐츠별 백키 이벤트를 별도로 처리해야 하는지를 처리하기 위한 함수.
	 * @return
	 */
	public boolean handleBackey(){
		return false ;
	}

	/**
	 * set click type listener
	 * @param adClickListener
	 */
	public void setOnADClickListener(ADClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	/**
	 * screen loader request setting
	 * @param request
	 */
	public void setScreenContentsLoaderRequest(ScreenContentsLoaderRequest request) {
		this.request = request;
	}

	/**
	 * screen loader request
	 * @return the request
	 */
	public ScreenContentsLoaderRequest getScreenContentsLoaderRequest() {
		return request;
	}

	/**
	 * get screen menu
	 */
	public ArrayList<ScreenMenu> getScreenMenus() {
		// Null means the loader adds no menus, so callers must handle null.
		return null;
	}

	/**
	 * 설정에 표시될 컨텐츠 관련 설정을 반환함.
	 * @return
	 */
	@Nullable
	public ArrayList<CustomSettingItem> getContenstSetting() {
		// Null means no content settings. Subclasses return their own list.
		return null;
	}

	/**
	 * 화면에 표시할 설정 목록을 반환하게 되는 함수
	 * @return
	 */
	@Nullable
	public ArrayList<CustomSettingItem> getContenstSettingForDisplay() {
		return null;
	}
}
