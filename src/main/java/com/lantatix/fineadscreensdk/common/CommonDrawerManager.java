/*
 * Keeps the drawer's flat menu list and grouped category list together with their adapters. It
 * refreshes the study counts, starts the full-version purchase, and removes the purchase and
 * recommendation entries from both lists. The constructor sets only mBillingManager, so the caller
 * must assign mContext, the lists, the adapters and the menu models before calling these methods.
 * A successful purchase saves the flag through PAPI and then prunes the purchase entries.
 */
package com.lantatix.fineadscreensdk.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lantatix.fineadscreensdk.api.PAPI;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.common.activity.ContentsListActivity;
import com.lantatix.fineadscreensdk.common.adapter.DrawerCategoryAdapter;
import com.lantatix.fineadscreensdk.common.adapter.DrawerMenuAdapter;
import com.lantatix.fineadscreensdk.common.model.DrawerMenuModel;
import com.lantatix.fineadscreensdk.external.ExtShareAdapter;
import com.lantatix.fineadscreensdk.model.CommonCategoryModel;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.model.CommonsenseDrawerModel;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finebillingsdk.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;

public class CommonDrawerManager {
	
	public Context mContext;
	public DrawerLayout mCustomDrawerLayout;
	public ExpandableListView mExpandableListView;
	public ListView mListView;
	public ActionBarDrawerToggle mDrawerToggle;
	
	public ArrayList<DrawerMenuModel> mList;
	public ArrayList<CommonsenseDrawerModel> mDrawerList;
	
	public DrawerCategoryAdapter mAdapter;
	public DrawerMenuAdapter mDrawerMenuAdapter;
	public String MENU_MAIN;
	public String MENU_FULLVERSION;
	public String MENU_CATEGORY;
	public String MENU_BOOKMARK;
	public String MENU_STUDY;
	public String MENU_FRIEND;
	public String MENU_SETTING;
	public String MENU_REPORT;
	
	public DrawerMenuModel mPurchaseMenu;
	public DrawerMenuModel mFrandMenu;
	
	public ExtShareAdapter mShareAppAdapter;
	public String mDisplayMode;
	public BroadcastReceiver mReceiver;
	public BillingManager mBillingManager;

	public CommonDrawerManager(Context context) {
		// The context parameter is used only to get the billing manager and is not stored in
		// mContext.
		mBillingManager = BillingManager.getInstance(context);
	}

	/**
	 * i follows each group's index in mDrawerList so the updated children can be written back to
	 * the same group.
	 */
	public void refreshStudySize(CommonDatabaseHelper SQLite){
		
		int i=0;
		
		for(CommonsenseDrawerModel drawerModel:mDrawerList){
			// isEmpty also covers a null title, so equals is never called on null.
			if(!TextUtils.isEmpty(drawerModel.getMenuModel().getTitle()) && drawerModel.getMenuModel().getTitle().equals(MENU_STUDY)){								
				ArrayList<CommonCategoryModel> childList = drawerModel.getCategoryModels();
				
				if(childList.size() > 0){
					CommonCategoryModel childModel1 = childList.get(0);
					// The first child gets getStudySize(true) and the second getStudySize(false).
					childModel1.setCount(SQLite.getStudySize(true));
					childList.set(0, childModel1);

					CommonCategoryModel childModel2 = childList.get(1);
					childModel2.setCount(SQLite.getStudySize(false));		
					childList.set(1, childModel2);
					
					mDrawerList.get(i).setCategoryModels(childList);
				}
								
			}
		i++;
		}
		// Notifies the adapter even when no study group matched.
		mAdapter.notifyDataSetChanged();
	}
	
	public void purchase() {
		// Nothing happens unless the context is an Activity, because purchaseFullVersion needs
		// one.
		if(mBillingManager != null && mContext instanceof Activity) {
			mBillingManager.purchaseFullVersion((Activity)mContext, new BillingManager.BillingListener() {
				@Override
				public void onPurchasesUpdated(BillingResult billingResult, @Nullable Purchase purchase) {
					// ITEM_ALREADY_OWNED counts as success, so a product bought earlier restores
					// the full version.
					if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
						// The flag is saved first, because removeFullVersionList prunes only when
						// isFullVersion is already true.
						PAPI.getInstance(mContext).setFullVersion(true);
						removeFullVersionList();

						// Only a ContentsListActivity context is asked to refresh its own
						// full-version state.
						if(mContext instanceof ContentsListActivity) {
							ContentsListActivity activity = (ContentsListActivity)mContext;
							activity.checkFullVersion();
						}
						Toast.makeText(mContext, ResourceLoader.createInstance(mContext).getString("fassdk_str_thankyou_purhase"), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, ResourceLoader.createInstance(mContext).getString("fassdk_str_cancled_inapp"), Toast.LENGTH_LONG).show();
					}
				}
			});
		}

	}
	
	public void remove() {
		
		// firstscreen 계열 앱이 아니거나 all 앱이면 구매 항목과 추천 항목을 삭제한다
		if(!(mContext.getPackageName().contains("com.pelrivik")) || mContext.getPackageName().equalsIgnoreCase("com.pelrivik.all")){
			removeFullVersionList();
			removeRecommend();
		}


	}

	public void removeFullVersionList(){
		if(ScreenAPI.getInstance(mContext).isFullVersion()){
			if( mList != null && mDrawerMenuAdapter != null ) {
				// The flat list is pruned by matching the menu object itself.
				mList.remove(mPurchaseMenu);
				mDrawerMenuAdapter.notifyDataSetChanged();
			}
			
			if( mDrawerList != null && mAdapter != null ) {
				Iterator<CommonsenseDrawerModel> iterator = mDrawerList.iterator();
				while(iterator.hasNext()) {
					// Grouped entries are matched by title, and Iterator.remove deletes them
					// during the loop without a ConcurrentModificationException.
					if(TextUtils.equals(iterator.next().getMenuModel().getTitle(), mPurchaseMenu.getTitle())) {
						iterator.remove();
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void removeRecommend() {
		// 추천 리스트 삭제
		if( mList != null && mDrawerMenuAdapter != null ) {
			mList.remove(mFrandMenu);
			mDrawerMenuAdapter.notifyDataSetChanged();
			
		}
		
		if( mDrawerList != null && mAdapter != null ) {
			Iterator<CommonsenseDrawerModel> iterator = mDrawerList.iterator();
			while(iterator.hasNext()) {
				// Matches by mFrandMenu's title, so every group with that title is removed.
				if(TextUtils.equals(iterator.next().getMenuModel().getTitle(), mFrandMenu.getTitle())) {
					iterator.remove();
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}
					
	public void unregisterReceiver() {
		// Unregisters only when a receiver was assigned.
		if(mReceiver != null)
			mContext.unregisterReceiver(mReceiver);	
	}
}
