/*
 * Builds the lock-screen settings list and ties each row's checkbox or description to values in
 * the settings database, writing changes back when the user toggles a row. getCategorySettingItems
 * supplies the rows, and update then walks settingItemViews, matches each holder by settingItemID,
 * sets its initial state and attaches a listener. Turning the lock on goes through a
 * storage-permission check and then startScreenSetLockActivity, and onActivityResult either
 * continues that flow or clears the lock flag on cancel. The visibility helpers keep dependent
 * rows in step: the method and pattern-vibration rows follow the lock state, and the back-key row
 * shows only while the lock is off.
 */
package com.lantatix.fineadscreensdk.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantatix.fineadscreensdk.activity.ScreenSetLockActivity2;
import com.lantatix.fineadscreensdk.activity.dialog.ScreenOffDialog;
import com.lantatix.fineadscreensdk.activity.dialog.ScreenOptionDialog;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.service.EnglishScreenService;
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

import java.util.ArrayList;

/**
 * 환경설정
 */
public class LockScreenSettingFragment extends SettingBaseFragment
{
    @Override
    public @Nullable ArrayList<SettingItem> getCategorySettingItems(int nCategoryID)
    {
    	try
    	{
    		ArrayList<SettingItem> settingItems = new ArrayList<>();
	    	String strSettingItem;
			strSettingItem = getResourceLoader().getString("fassdk_str_use_first_screen");
			// Each row passes this fragment as its last argument; only the priority row fills the
			// subtitle slot, with a detail string.
			settingItems.add(new SettingItem(ITEM_USE_SCREEN, strSettingItem, null, null, 0, this));
	    	PermissionChecker permission = new PermissionChecker(getContext());
	    	boolean bIsCheck = permission.isDefinedPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
	    	if(bIsCheck)
	    	{
	    		strSettingItem = getResourceLoader().getString("fassdk_str_set_lock");
		    	settingItems.add(new SettingItem(ITEM_USE_LOCK, strSettingItem, null, null, 0, this));
		    	
		    	strSettingItem = getResourceLoader().getString("fassdk_str_set_lock_method");
		    	settingItems.add(new SettingItem(ITEM_LOCK_METHOD, strSettingItem, null, null, 0, this));

                strSettingItem = getResourceLoader().getString("fassdk_str_set_lock_pattern_vibe");
                settingItems.add(new SettingItem(ITEM_LOCK_PATTERN_VIBE, strSettingItem, null, null, 0, this));
	    	}

	    	strSettingItem = getResourceLoader().getString("fassdk_str_set_backey");
	    	settingItems.add(new SettingItem(ITEM_BACKKEY, strSettingItem, null, null, 0, this));
	    	
	    	strSettingItem = getResourceLoader().getString("fassdk_str_disable_system_lockscreen");
	    	settingItems.add(new SettingItem(ITEM_SYSTEM_LOCK, strSettingItem, null, null, 0, this));
	    	
	    	strSettingItem = getResourceLoader().getString("fassdk_screen_priority_setting");
	    	String strSub = getResourceLoader().getString("fassdk_screen_priority_setting_detail");
	    	settingItems.add(new SettingItem(ITEM_LOCK_PRIORITY, strSettingItem, strSub, null, 0, this));
	    	
	    	// Only the label text depends on the app variant reported by SdkPackageInfo; the row
	    	// ID is ITEM_RELEASE_BTN either way.
	    	if(SdkPackageInfo.getInstance(getContext()).isRalvaRelApp())
	    		strSettingItem = getResourceLoader().getString("fassdk_str_set_lockscreen_btn_left_eng");
	    	else
	    		strSettingItem = getResourceLoader().getString("fassdk_str_set_lockscreen_btn_left");
	    	settingItems.add(new SettingItem(ITEM_RELEASE_BTN, strSettingItem, null, null, 0, this));

	    	return settingItems;
    	}
    	catch(Exception e){ LogUtil.printStackTrace(e); }
        
        return null;
    }

    /**
     * 13428 is the code passed to requestStoragePermission and 13425 is the code used for the lock
     * setup screen. A cancel on either resets the lock-enable setting to false, undoing the true
     * that the checkbox listener already stored. A non-cancel result for 13428 continues to the
     * setup screen, while a non-cancel result for 13425 keeps the stored value. Every result is
     * then passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
    	if(resultCode == Activity.RESULT_CANCELED)
    	{
    		if(requestCode == 13428 || requestCode == 13425)
    			getDatabase().setLockEnableSetting(false);
    	}
    	else if(requestCode == 13428)
    	{
    		startScreenSetLockActivity();
    	}

    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	/**
	 * The "title" ID is resolved through the resource loader, so the header layout must contain a
	 * view with that name.
	 */
	@Override
	public void setHeaderView(View headerView)
	{
    	((TextView)headerView.findViewById(getResourceLoader().id.get("title"))).setText(getResourceLoader().getString("fassdk_setting_lock"));
	}
    
    /**
     * Can be run again: each call reads the current database values and replaces the listener on
     * each row checkbox. Rows that match no branch are left untouched. An exception in any row
     * ends the loop and is only logged.
     */
    @Override
    public void update()
    {
    	try
    	{
        	if(settingItemViews != null && settingItemViews.size() > 0)
        	{
	        	for(View view : settingItemViews)
	        	{
	        		// Every row view must carry its SettingItemHolder as its tag for this cast to
	        		// work.
	        		SettingItemHolder settingItemHolder = (SettingItemHolder)view.getTag();
	        		
	        		if(settingItemHolder.settingItemID == ITEM_USE_SCREEN)
	        		{
	        			settingItemHolder.cb_option.setVisibility(View.VISIBLE);
	        			settingItemHolder.cb_option.setChecked(getDatabase().isLockScreenEnabled());
	        			settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								// Turning the screen on stores the flag, clears the screen dialog
								// configuration and starts the service with true.
								if(isChecked)
								{
									getDatabase().enableLockScreen(true);

									// 화면Dialog 설정 Clear
									new ScreenManager(getContext()).clearScreenOnDialogConfig();

									EnglishScreenService.startService(getActivity(), true);
								}
								else
								{
                                    // Turning it off writes nothing here; the choice goes to one
                                    // of two dialogs that have this fragment as owner, and only
                                    // the weather-app branch logs the popup event.
                                    if(SdkPackageInfo.getInstance().isFirstScreenWeatherApp())
                                    {
										ScreenOffDialog screenOffDialog = new ScreenOffDialog(getActivity());
										screenOffDialog.setOwner(LockScreenSettingFragment.this);
										screenOffDialog.show();
										FirebaseAnalyticsHelper.getInstance(getContext()).writeLog("SETTING_LOCK_SCREEN_OFF_POPUP_OPEN");
                                    }
                                    else
                                    {
                                        ScreenOptionDialog screenOptionDialog = new ScreenOptionDialog(getActivity());
                                        screenOptionDialog.setOwner(LockScreenSettingFragment.this);
                                        screenOptionDialog.show();
                                    }
								}
							}
						});
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_USE_LOCK)
	        		{
	        			settingItemHolder.cb_option.setVisibility(View.VISIBLE);
	        			// The stored lock state sets the dependent rows: the method row is shown
	        			// when the lock is enabled, and the back-key row is shown when it is
	        			// disabled.
	        			boolean bEnable = getDatabase().isLockEnable();
	        			settingItemHolder.cb_option.setChecked(bEnable);
	        			setLockMethodItemVisible(bEnable);
	        			setBackkeyItemVisible(!bEnable);
	        			
						settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								// The setup screen opens at once only if storage permission is
								// already granted; otherwise the request is made with 13428 and
								// onActivityResult carries the flow on.
								if(isChecked)
								{
									// 저장소 (쓰기)권한 체크
									PermissionChecker permissionCheck = new PermissionChecker(getContext());
									
									if(!permissionCheck.isStoragePermissionGrant())
									{
										permissionCheck.requestStoragePermission(getActivity(), 13428);
									}
									else
									{
										startScreenSetLockActivity();
									}
								}
								
								// Runs for both states. The flag is saved before
								// setPatternVibeItemVisible, which reads isLockEnable back from
								// the database, so this order keeps the pattern-vibration row in
								// step with the new value.
								setLockMethodItemVisible(isChecked);
					        	setBackkeyItemVisible(!isChecked);
								getDatabase().setLockEnableSetting(isChecked);
								setPatternVibeItemVisible();
							}
						});	        		
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_LOCK_METHOD)
	        		{
	        			// The description is set only when a method has been chosen and the stored
	        			// index is not -1. The index picks an entry from fassdk_lock_methods
	        			// (index 1 gives the second entry), which is then formatted into the
	        			// in-use string.
	        			if(getDatabase().isSetLockMethod())
	        			{
		        			String[] arrayMethod = getResources().getStringArray(getResourceLoader().array.get("fassdk_lock_methods"));
		        			int nLockMethod = AppDatabase.getDatabase(getContext()).getLockMethod();
		        			if(nLockMethod != -1)
		        			{
		        				String strMethod = arrayMethod[nLockMethod];
		        				String strInUse = String.format(getResourceLoader().getString("fassdk_str_in_use_2"), strMethod);
		        				setDescribeText(settingItemHolder.tv_otpion, strInUse);
		        			}
	        			}
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_LOCK_PATTERN_VIBE)
	        		{
	        			// Visibility is recomputed from the database before the checkbox is bound.
	        			setPatternVibeItemVisible();
	        			settingItemHolder.cb_option.setVisibility(View.VISIBLE);
	        			settingItemHolder.cb_option.setChecked(getDatabase().isLockMethodPatternVibe());
	        			settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
								{ getDatabase().setLockMethodPatternVibe(isChecked); }
						});
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_BACKKEY)
	        		{
	        			settingItemHolder.cb_option.setVisibility(View.VISIBLE);
	        			settingItemHolder.cb_option.setChecked(getDatabase().isBackkeyEnabled());
						settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								getDatabase().enableBackkey(isChecked);
							}
						});
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_SLIDE)
	        		{
	        			settingItemHolder.cb_option.setVisibility(View.VISIBLE);
	        			settingItemHolder.cb_option.setChecked(getDatabase().isSlideEnabled());
	        			settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
							{
								getDatabase().enableSlide(isChecked);
								// The log event name follows the new state, so each toggle records
								// either the on event or the off event.
								FirebaseAnalyticsHelper.getInstance(getContext()).writeLog(isChecked ? "SETTING_SLIDE_ON" : "SETTING_SLIDE_OFF");
							}
						});
	        		}
	        		else if(settingItemHolder.settingItemID == ITEM_SYSTEM_LOCK)
	        		{
	        			// The description shows whether LibraryConfig finds a device screen lock.
	        			// The "new" badge stays visible until isFirstRunSystemLock returns true.
	        			TextView descTextView = settingItemHolder.tv_otpion;
	        			boolean bDeviceScreenLocked = LibraryConfig.isDeviceScreenLocked(getContext());
	        			if(bDeviceScreenLocked)
	        				setDescribeText(descTextView, getResourceLoader().getString("fassdk_system_lock_enable"));
	        			else
	        				setDescribeText(descTextView, getResourceLoader().getString("fassdk_system_lock_disable"));
	        			settingItemHolder.iv_new.setVisibility(getDatabase().isFirstRunSystemLock() ? View.GONE : View.VISIBLE);
	        		}
					else if(settingItemHolder.settingItemID == ITEM_LOCK_PRIORITY)
					{
						// A change here is not saved directly; it is handed to
						// showSystemLockFirstDialog, which saves on confirm or reverts the box.
						settingItemHolder.cb_option.setVisibility(View.VISIBLE);
						settingItemHolder.cb_option.setChecked(getDatabase().isSystemLockFirst());
						settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								LockScreenSettingFragment.this.showSystemLockFirstDialog(isChecked, buttonView);
							}
						});
					}
					else if(settingItemHolder.settingItemID == ITEM_RELEASE_BTN)
					{
						settingItemHolder.cb_option.setVisibility(View.VISIBLE);
						settingItemHolder.cb_option.setChecked(getDatabase().isLockScreenBtnLeft());
						settingItemHolder.cb_option.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								// Unlike the priority row, this row saves the new value at once,
								// with no confirmation.
								LockScreenSettingFragment.this.getDatabase().setLockScreenBtnLeft(isChecked);
							}
						});
					}
	        	}
        	}
    	}
    	catch(Exception e){ LogUtil.printStackTrace(e); }
    }
    
    /**
     * Checking the box asks for confirmation before saving true, and unchecking saves false at
     * once. When Cancel or a back-cancel reverts the box with setChecked(false), the row's
     * listener fires again with false and calls back here, so false is stored as well.
     */
    public final void showSystemLockFirstDialog(boolean isChecked, final CompoundButton buttonView)
    {
    	if(isChecked)
    	{
    		// Check 인 경우, 확인 메세지
    		AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
    		dlg.setMessage(getResourceLoader().getString("fassdk_screen_priority_popup_detail"));
            dlg.setPositiveButton(getResourceLoader().getString("fassdk_btn_ok"), new DialogInterface.OnClickListener()
    		{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					getDatabase().setSystemLockFirst(true);
					dialog.dismiss();
				}
			});
            dlg.setNegativeButton(getResourceLoader().getString("fassdk_btn_cancel"), new DialogInterface.OnClickListener() 
            {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// buttonView may be null when this is called without a checkbox, so the revert
					// is skipped but the dialog is still dismissed.
					if(buttonView != null)
						buttonView.setChecked(false);
					
					dialog.dismiss();
				}
			});
            dlg.setOnCancelListener(new OnCancelListener()
            {
				@Override
				public void onCancel(DialogInterface dialog)
				{
					if(buttonView != null)
						buttonView.setChecked(false);
					
					dialog.dismiss();
				}
            	
            });
            
            dlg.create().show();
    	}
    	else
    	{
			getDatabase().setSystemLockFirst(false);
    	}
    }

	/**
	 * 뒤로가기 Item OnOff 설정
	 * @param bEnable
	 */
	public final void setBackkeyItemVisible(boolean bEnable)
	{
		// Uses GONE on the whole ll_item layout, so a hidden back-key row takes no space. It sets
		// the layout directly instead of calling holder.setVisible as the other two helpers do.
		SettingItemHolder settingItemHolder = findSettingItemHolder(ITEM_BACKKEY);
    	settingItemHolder.ll_item.setVisibility(bEnable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 잠금 상태에 따라 잠금 설정 화면을 모드 1 또는 2로 연다
	 */
	public final void startScreenSetLockActivity()
	{
		// The setup screen returns its result under 13425, which onActivityResult checks in order
		// to clear the lock flag on cancel.
		if(getDatabase().getLockScreenStatus() != 0)
		{
			ScreenSetLockActivity2.startAcitvityForResult(getActivity(), 13425, 1, false);
		}
		else
		{
			ScreenSetLockActivity2.startAcitvityForResult(getActivity(), 13425, 2, false);
		}
	}

	/**
	 * 잠금화면 설정 Item OnOff 설정
	 * @param bEnable
	 */
	public final void setLockMethodItemVisible(boolean bEnable)
	{
		// The null check covers a lookup that finds no holder, for example when the lock rows were
		// not added to the list.
		SettingItemHolder settingItemHolder = findSettingItemHolder(ITEM_LOCK_METHOD);
    	if(settingItemHolder != null)
    		settingItemHolder.setVisible(bEnable);
	}

	/**
	 * 패턴진동 ItemOnOff 설정
	 */
	public final void setPatternVibeItemVisible()
	{
		// All three conditions must hold. For example, with the lock enabled and a non-pattern
		// method, the row is hidden. The ternary gives the same value as the plain && expression.
		boolean bEnable = getDatabase().isSetLockMethod() && getDatabase().isLockEnable() && getDatabase().isLockMethodPattern() ? true : false;
		
		SettingItemHolder settingItemHolder = findSettingItemHolder(ITEM_LOCK_PATTERN_VIBE);
    	if(settingItemHolder != null)
    		settingItemHolder.setVisible(bEnable);
	}
}
