/*
 * A page view that can show a wide native ad banner in place of its contents, on pages whose index
 * matches the opening page's index modulo groupSize. initAd runs per page. The page at
 * CommonContentsLoader.mFirstIndex stores its index modulo 5 in the static remainder shared by
 * every instance, and other pages compare their own index with it. setAdListener must run before
 * setAd or loadWideBannerAd, which ask the ScreenContentsLoaderRequest for a native banner; a
 * loaded ad is wrapped in a WideAdBannerView with a close button, and a failure or error falls
 * back to the request's regular banner after one second. It also switches the host window between
 * landscape full screen and portrait, and gives subclasses empty hooks for explanation text,
 * contents visibility and orientation changes.
 */
package com.lantatix.fineadscreensdk.common.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;
import com.lantatix.fineadscreensdk.activity.ScreenActivity;
import com.lantatix.fineadscreensdk.common.CommonContentsLoader;
import com.lantatix.fineadscreensdk.common.CommonDatabaseHelper;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.config.font.FineFontManager;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.fineadscreensdk.screen.loader.WideAdBannerView;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.fragment.OnUserInterAction;
import com.lantatix.fineadscreensdk.util.AnimationHelper;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.util.RManager;
import com.ralvarel.english.util.ScreenPreference;

public class WideAdBannerLayout extends RelativeLayout {
                       public static final String TAG = "b";
                       public                       int pendingIndex = 0;
                       /**
                        * Set once an ad view has been added; onResume uses it to decide whether to
                        * show the container again, and the close button does not clear it.
                        */
                       public                  boolean mIsAdShown = false;
                       /**
                        * True only on the page at CommonContentsLoader.mFirstIndex; it picks
                        * doLoadNativeBanner over doLoadSubNativeBanner.
                        */
                       public                  boolean mIsFirstItem = false;

                       public              FrameLayout wideBannerContainer;
                       /**
                        * Static, so one value holds for every instance: the first page's initAd
                        * writes it and isShowWideBannerForSlide reads it on all pages. It stays 0
                        * until that write happens.
                        */
                       public static             int remainder;               // 나머지
                       /**
                        * A page shows the banner when its index leaves the same remainder modulo 5
                        * as the first page, so at most one page in each run of five qualifies.
                        */
                       public                  final int groupSize = 5;                 // 여러개의 그룹 크기
                       public                       int mListIndex = 0,mListSize = 0;
                       public                OnUserInterAction userInterAction;
                       /**
                        * Used for resources and preferences and, in setOrientation, cast to
                        * Activity and ScreenActivity, so there it must hold that activity.
                        */
                       public          Context mContext;

                       /**
                        * Result of isShowWideBannerForSlide taken in initAd for pages other than
                        * the first; initAd leaves it untouched on the first page.
                        */
                       public       boolean mIsShowWideBanner;
                       public     ScreenContentsLoaderRequest mRequest;

                       /**
                        * Created by setAdListener; loadWideBannerAd passes whatever this holds, so
                        * setAdListener has to be called first.
                        */
                       public FineADListener.SimpleFineADListener adListener;

                       public WideAdBannerLayout(Context context) {
                                           super(context);

                                           // Deferred with post so typeface and shadow are applied
                                           // after the constructor returns, when child views added
                                           // later in construction are present.
                                           post(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                                   setTypepace(WideAdBannerLayout.this);
                                                                                   GraphicsUtil.setShadow(WideAdBannerLayout.this);
                                                               }
                                           });
                       }

                       public void setOnUserInterAction(OnUserInterAction mOnUserInterAction){
                                           this.userInterAction = mOnUserInterAction;
                       }

                       /**
                        * Hook with no body here; setAdVisible(false) and onPageSelected call it
                        * when the banner is hidden or not on screen.
                        */
                       public void setExplain(){

                       }

                       /**
                        * Hook with no body here; setAdVisible(true) calls it with GONE before the
                        * banner is shown.
                        */
                       public void setContentsVisibility(int v){

                       }

                       public void setView(View view){
                                           // The layout must contain this id; otherwise the
                                           // container stays null and every show or hide of the ad
                                           // does nothing.
                                           wideBannerContainer = (FrameLayout) view.findViewById(RManager.getID(mContext,"layout_ad_wide_banner_container"));
                       }

                       public void initAd(){
                                           // Must run on the first page before other pages call
                                           // it, because remainder is static. Example: first index
                                           // 7 gives remainder 2, so pages 2, 12 and 17 match
                                           // while 8 and 10 do not. On the first page
                                           // mIsShowWideBanner is not set here.
                                           if(mListIndex == CommonContentsLoader.mFirstIndex){
                                                               remainder = mListIndex % groupSize; // 0화면의 노출광고가 전체 광고 위치를 결정함.
                                                               mIsFirstItem=true;
                                           }else{
                                                               mIsShowWideBanner = isShowWideBannerForSlide();
                                           }
                       }

                       /**
                        * Showing hides the page contents through the hook, but the container
                        * appears and animates only while the screen is on. With the screen off,
                        * the contents are hidden and the container keeps its current visibility.
                        */
                       private void setAdVisible(boolean visible) {
                                           if(wideBannerContainer!=null){
                                                               if(visible){
                                                                                   setContentsVisibility(RelativeLayout.GONE);
                                                                                   if(LibraryConfig.isScreenOn(mContext)){
                                                                                                       wideBannerContainer.setVisibility(RelativeLayout.VISIBLE);
                                                                                                       Animation anim = AnimationHelper.getWideBannerAdAnimation(mContext,null);
                                                                                                       wideBannerContainer.startAnimation(anim);
                                                                                   }
                                                               }else{
                                                                                   setExplain();
                                                                                   wideBannerContainer.setVisibility(RelativeLayout.GONE);
                                                               }
                                           }
                       }

                       public final void fallBackToBannerAd() {
                                           LogUtil.d("CommonTAG","requestWideAd()");
                                           // Without a request nothing happens. Otherwise the wide
                                           // banner is hidden at once and the regular banner is
                                           // asked for 1000 ms later on the main thread; the
                                           // delayed task reads mRequest when it runs.
                                           if(mRequest!=null){
                                                               setAdVisible(false);
                                                               final Handler handler = new Handler(Looper.getMainLooper());
                                                               handler.postDelayed(new Runnable() {
                                                                                   @Override
                                                                                   public void run() {
                                                                                                       mRequest.doShowBannerAD();
                                                                                   }
                                                               }, 1000);

                                           }
                       }

                       public final void loadWideBannerAd(){
                                           LogUtil.d("CommonTAG","setWideBannerAd()");
                                           // In the full version, or with no request, nothing is
                                           // loaded and the container is only hidden.
                                           if(mRequest!=null && !ScreenPreference.getInstance(mContext).getFullVersion()){
                                                               if(mIsFirstItem){
                                                                                   mRequest.doLoadNativeBanner(this,adListener);
                                                               }else{
                                                                                   mRequest.doLoadSubNativeBanner(this,adListener);
                                                               }
                                           }else{
                                                               setAdVisible(false);
                                           }
                       }

                       public void setAdListener() {
                                           adListener = new FineADListener.SimpleFineADListener() {
                                                               @Override
                                                               public void onADLoaded(FineADView adView) {
                                                                                   super.onADLoaded(adView);
                                                                                   LogUtil.d("CommonTAG","onLoadAdSuccess");
                                                                                   // A loaded ad is used only while the container is
                                                                                   // GONE; if the container is already visible, the new
                                                                                   // ad view is not added.
                                                                                   if(wideBannerContainer!=null && wideBannerContainer.getVisibility()==View.GONE){
                                                                                                       try{
                                                                                                                           WideAdBannerView container = new WideAdBannerView(mContext);
                                                                                                                           container.addAdContentsView(adView);
                                                                                                                           // Closing hides the container but leaves mIsAdShown
                                                                                                                           // true, so a later onResume can show it again while
                                                                                                                           // the slot still matches.
                                                                                                                           container.setCloseButtonListener(new OnClickListener() {
                                                                                                                                               @Override
                                                                                                                                               public void onClick(View v) {
                                                                                                                                                                   setAdVisible(false);
                                                                                                                                               }
                                                                                                                           });
                                                                                                                           // mIsAdShown and visibility are set before the view
                                                                                                                           // is added. If anything in this block throws, the
                                                                                                                           // regular-banner fallback runs, and mIsAdShown may
                                                                                                                           // already be true.
                                                                                                                           mIsAdShown = true;

                                                                                                                           setAdVisible(true);
                                                                                                                           wideBannerContainer.addView(container);
                                                                                                       }catch(Exception e){
                                                                                                                           e.printStackTrace();
                                                                                                                           LogUtil.e("CommonTAG","onLoadAdSuccess >>> Exception");
                                                                                                                           fallBackToBannerAd();
                                                                                                       }
                                                                                   }
                                                               }

                                                               @Override
                                                               public void onADFailed(FineADError fineADError) {
                                                                                   super.onADFailed(fineADError);
                                                                                   LogUtil.e("CommonTAG","onLoadAdSuccess >>> onLoadAdFail");
                                                                                   // Any load failure takes the same delayed fallback
                                                                                   // to the regular banner.
                                                                                   fallBackToBannerAd();
                                                               }
                                           };
                       }

                       public boolean isShowWideBannerForSlide(){
                                           // Compares this page's index modulo 5 with the first
                                           // page's. Example: remainder 2 and index 12 give 12 % 5
                                           // = 2, so true; index 13 gives 3, so false.
                                           return (mListIndex % groupSize == remainder) ? true : false; // 0화면의 노출광고가 전체 광고 위치를 결정함.
                       }

                       public boolean isWideBannerVisible(){
                                           // Counts as visible only when the container exists and
                                           // is VISIBLE; INVISIBLE or GONE both count as not
                                           // shown.
                                           return wideBannerContainer!=null && wideBannerContainer.getVisibility()==View.VISIBLE;
                       }

                       public void setArrowView(ImageView ivLeft, ImageView ivRight){
                                           //좌우 화살표 이미지
                                           if(mListSize==1){
                                                               ivLeft.setVisibility(View.INVISIBLE);
                                                               ivRight.setVisibility(View.INVISIBLE);
                                           }else{
                                                               if(mListIndex==0){
                                                                                   ivLeft.setVisibility(View.INVISIBLE);
                                                               }else if(mListIndex==mListSize-1){
                                                                                   ivRight.setVisibility(View.INVISIBLE);
                                                               }
                                           }
                       }


                       public void setListSize(int size){
                                           mListSize = size;
                       }

                       /**
                        * mRequest must be non-null and mContext must be a ScreenActivity, since
                        * both are used here without checks.
                        */
                       @SuppressLint("SourceLockedOrientationActivity")
                       public void setOrientation(final boolean isLand) {
                                           if(isLand){     // 가로모드
                                                               // Landscape hides the regular banner and the top and
                                                               // bottom areas, and puts the window into full screen
                                                               // with the screen kept on.
                                                               mRequest.doHideBannerAD();
                                                               mRequest.setVisibleTopAndBottom(View.GONE);

                                                               // 풀화면 모드.
                                                               WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
                                                               // OR-ing keeps the window's other flags; the
                                                               // portrait branch clears only these two flags with
                                                               // AND-NOT.
                                                               attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                                               attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                                               ((Activity)mContext).getWindow().setAttributes(attrs);

                                                               ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LOW_PROFILE);

                                                               // Window mode 0 asks the activity itself for the
                                                               // sensor orientation; any other mode hands the
                                                               // orientation to the request instead.
                                                               if(((ScreenActivity)mContext).mWindowMode == 0) {
                                                                                   ((ScreenActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                                               }else{
                                                                                   mRequest.updateScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                                               }
                                           }else{
                                                               // Portrait undoes the landscape steps: top and
                                                               // bottom areas return, and the two window flags and
                                                               // low-profile UI are cleared. The regular banner is
                                                               // not shown again here.
                                                               mRequest.setVisibleTopAndBottom(View.VISIBLE);

                                                               WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
                                                               attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                                                               attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                                               ((Activity)mContext).getWindow().setAttributes(attrs);

                                                               ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);

                                                               if(((ScreenActivity)mContext).mWindowMode == 0){
                                                                                   ((ScreenActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                                               }else{
                                                                                   mRequest.updateScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                                               }
                                           }
                                           // The hook runs after the window and orientation
                                           // requests in both branches.
                                           onChangedOrientation(isLand);
                       }

                       public void onChangedOrientation(boolean isLand){
                       }


                       public void setAd() {
                                           // Both must hold: the flag taken in initAd and a fresh
                                           // check against the current remainder and index.
                                           if(mIsShowWideBanner && isShowWideBannerForSlide()){
                                                               loadWideBannerAd();
                                           }
                       }

                       public void setRequest(ScreenContentsLoaderRequest request) {
                                           this.mRequest = request;
                       }

                       public void setSearchView(View view) {
                                           // Hides with INVISIBLE, which keeps the view's space,
                                           // when the config says to skip ads for recent installs;
                                           // a null view or context leaves it as is.
                                           if(view != null && getContext() != null && ConfigManager.getInstance(getContext()).isIgnoreADForRecentInstall()){
                                                               view.setVisibility(View.INVISIBLE);
                                           }
                       }

                       public boolean isShowWideBanner() {
                                           return mIsShowWideBanner;
                       }

                       public void setTypepace(View v){
                                           try{
                                                               // A null typeface leaves fonts unchanged, and any
                                                               // exception is logged rather than thrown.
                                                               Typeface typeface = FineFontManager.getInstance(getContext()).getCurrentTypface();
                                                               if(typeface!=null)
                                                                                   GraphicsUtil.setTypepace(v,typeface);
                           }catch (Exception e){
                                               LogUtil.printStackTrace(e);
                           }
                       }

                       public void setBookmark(final CommonDatabaseHelper databaseHelper, final CheckBox checkBox, final int position) {
                                           // Posted to the checkbox's queue so the bookmark lookup
                                           // runs after the current UI work; exceptions are
                                           // printed and swallowed.
                                           checkBox.post(new Runnable() {
                                                               @Override
                                                               public void run() { // 비동기로 호출
                                                                                   try{
                                                                                                       databaseHelper.loadBookmark(checkBox,position,userInterAction);
                           }catch (Exception e){
                                                                                                       e.printStackTrace();
                           }
                   }
               });
                       }

                       public void onUserInterAction(){
                                           // Forwards a touch to the listener only when one has
                                           // been set through setOnUserInterAction.
                                           if(userInterAction!=null){
                                                               userInterAction.onTouch();
                   }
               }

     public void onPageSelected() {
                                           // The explanation hook runs only while the banner is
                                           // not on screen; typeface and shadow are applied again
                                           // each time the page is selected.
                                           if(!isWideBannerVisible()){
                                                               setExplain();
                                           }
                       setTypepace(this);
                       GraphicsUtil.setShadow(this);
     }

         public void onPageScrolled() {
               }

         public void onResume() {
                       // Shows the banner only if an ad was added earlier and this page is in the
                       // ad slot by both tests; otherwise the container is hidden.
                       boolean isShowFirstAds = isShowWideBannerForSlide();
                       if(mIsAdShown && isShowWideBanner() && isShowFirstAds){
                                           setAdVisible(true);
                       }else{
                                  setAdVisible(false);
                       }
                               if(mRequest!=null){
                                           // Runs after the branch above, so the full version
                                           // always ends with the wide banner hidden; it also
                                           // hides the request's regular banner. It is skipped
                                           // when mRequest is null.
                                           if(ScreenPreference.getInstance(mContext).getFullVersion()){
                                                               // 정식 버전이면 모든 광고 숨김.
                                                               mRequest.doHideBannerAD();
                                                               setAdVisible(false);
                                           }

                       }
               }
}
