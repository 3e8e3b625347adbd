/*
 * Stores the app's settings and study data in two SQLite files and reads its word lists from them:
 * user_db holds string settings keyed by name, the study-word queue, a cache and weekly-rank
 * snapshots, while db_word holds the category, word and conversation tables. Callers obtain the
 * shared instance from getDatabase, and every query reaches a handle through getDbByName, which
 * opens each file on first use. Typed helpers (boolean, int, long, JSON lists) all funnel into
 * getValue/setValue on the settings table, so every setting is persisted as text. Study words flow
 * from getStudyCategoryList through getStudyWords into tb_study_word, and getStudyWordData or the
 * background fill keeps that table topped up.
 */
package com.ralvarel.english.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lantatix.analytics.ABTestManager;
import com.lantatix.fineadscreensdk.PermissionChecker;
import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.data.FineFont;
import com.lantatix.fineadscreensdk.sync.ScreenSyncManager;
import com.lantatix.fineadscreensdk.util.DarkThemeUtil;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.push.FineFCMManager;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.data.CacheData;
import com.ralvarel.english.data.CategoryData;
import com.ralvarel.english.data.StudyWordData;
import com.ralvarel.english.data.WordData;
import com.ralvarel.english.util.ScreenPreference;
import com.ralvarel.english.util.TNotificationManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppDatabase extends BaseDbHelper{

	/**
	 * Shared singleton handed out by getDatabase; it is set back to null when the first open fails
	 * and again by reInstance, so a later getDatabase call builds a fresh object.
	 */
	public static AppDatabase instance = null;

	/**
	 * Appended by openDatabase, so the logical name "user_db" opens the file "user_db.edb" in the
	 * app's database directory.
	 */
	public static final String DB_EXTENSION = ".edb";
	public static final String USER_DB_NAME = "user_db";
	public static final String WORD_DB_NAME = "db_word";

	/**
	 * Tables queried through the user_db handle are cache, setting, study word and weekly rank;
	 * category, word and conversation are queried through the db_word handle.
	 */
	public static final String TB_CACHE = "tb_cache";
	public static final String TB_CATEGORY = "tb_category";
	public static final String TB_CONVERSATION = "tb_conversation";
	public static final String TB_SETTING = "tb_setting";
	public static final String TB_STUDY_WORD = "tb_study_word";
	public static final String TB_WEEKLY_RANK_INFO = "tb_weekly_rank_info";
	public static final String TB_WORD = "tb_word";

	public static final String KEY_LOCKSCREEN = "KEY_LOCKSCREEN";
	public static final String KEY_SCORE = "KEY_SCORE";
	public static final String KEY_WEEKLY_SCORE = "KEY_WEEKLY_SCORE";
	public static final String KEY_BATTERY_IGNORE_DENY_DATE = "KEY_BATTERY_IGNORE_DENY_DATE";

	/**
	 * Values for the word order passed to getStudyWords: SORT_ALTERNATELY interleaves categories,
	 * and any other value concatenates each category's words in list order.
	 */
	public static final int SORT_ALTERNATELY = 0;
	public static final int SORT_IN_ORDER = 1;

	/**
	 * Values written by setGolobalMode; getGlobalMode returns MODE_UNKNOWN while nothing is
	 * stored.
	 */
	public final static int MODE_UNKNOWN = -1;
	public final static int MODE_DOMESTIC = 0;
	public final static int MODE_GLOBAL = 1;

	/**
	 * Results of getLockScreenStatus, which tests permission first, then the lock method, then the
	 * password, then the recovery answer, and returns the first failure it finds.
	 */
	public static final int ERROR_LOCK_SCREEN_PERMISSION = 1;
	public static final int ERROR_LOCK_NO_METHOD = 2;
	public static final int ERROR_LOCK_NO_PASSWORD = 3;
	public static final int ERROR_LOCK_NO_ANSWER = 4;	
	public static final int SUCCESS_LOCK_SCREEN = 0;

	/**
	 * The conversation table has no phonetics or example columns, so every reader picks
	 * conversationColumns or wordColumns by table name before querying.
	 */
	public final String[] wordColumns = {"m_id", "word", "mean", "phonetics", "example_org", "example_trans", "memorize", "category", "correct"};
	public final String[] conversationColumns = {"m_id", "word", "mean", "memorize", "category", "correct"};
	public final String[] categoryColumns = {"m_id", "category", "bit_flag", "amount", "word_type"};
	public final String[] studyWordColumns = {"m_id", "word_id", "category_id"};

	/**
	 * Handles opened on demand by getDbByName and held for the life of this object; only
	 * reInstance closes them.
	 */
	public SQLiteDatabase userDb;
	public SQLiteDatabase wordDb;
	
	
	/**
	 * Synchronized so concurrent first calls build a single instance. When open() reports failure,
	 * the field is cleared and null is returned, so callers must handle null and the next call
	 * tries again.
	 */
	public static synchronized AppDatabase getDatabase(Context context)
	{	
		if (instance == null) {
						
			instance = new AppDatabase(context, USER_DB_NAME);
			if(!instance.open())
			{
				instance = null;
			}
		}
	
		return instance;
	}


	private final static String KEY_LOCK_PASSWORD = "KEY_LOCK_PASSWORD";
	private final static String KEY_LOCK_METHOD = "KEY_LOCK_METHOD";	
	private final static String KEY_LOCK_PATTERN_VIBE = "KEY_LOCK_PATTERN_VIBE";
	private final static String KEY_LOCK_ENABLE = "KEY_LOCK_ENABLE";
	private final static String KEY_PW_QUERY = "KEY_PW_QUERY";
	private final static String KEY_PW_ANSWER = "KEY_PW_ANSWER";
	private final static String KEY_SMART_LOCK_MODE = "KEY_SMART_LOCK_MODE";
	/**
	 * The two disable-date keys use different rules: the plain key disables the lock screen for
	 * whatever calendar day its timestamp falls on, and the V2 key disables it until its stored
	 * absolute time.
	 */
	private final static String KEY_LOCKSCREEN_DIABLE_DATE = "KEY_LOCKSCREEN_DIABLE_DATE";
	private final static String KEY_LOCKSCREEN_DIABLE_DATE_V2 = "KEY_LOCKSCREEN_DIABLE_DATE_V2";
	private final static String KEY_LOCKSCREEN_BTN_LEFT = "KEY_LOCKSCREEN_BTN_LEFT";
	private final static String KEY_SHOW_LOCK_SCREEN_INFO = "KEY_SHOW_LOCK_SCREEN_INFO";
	private final static String KEY_RUN_LOCK_SCREEN_INFO = "KEY_RUN_LOCK_SCREEN_INFO";
	private final static String KEY_SHOW_FIRST_SCREEN = "KEY_SHOW_FIRST_SCREEN";
	private final static String KEY_SHOW_SYSTEM_OVERAY_INFO = "KEY_SHOW_SYSTEM_OVERAY_INFO";
	private final static String KEY_FIRSTSCREEN_PRIORITY = "KEY_FIRSTSCREEN_PRIORITY";
	public final static String KEY_ATTENDANCE_COMBO_COUNT = "KEY_ATTENDANCE_COMBO_COUNT";
	public final static String KEY_REGULAR_ATTENDANCE_COUNT = "KEY_REGULAR_ATTENDANCE_COUNT";
	public final static String KEY_LAST_ATTENDANCE_DATE = "KEY_LAST_ATTENDANCE_DATE";

	
	/**
	 * Resolves the lock-screen switch. If the remote config default is on and nothing is stored, a
	 * third-party SDK build takes the config's default activation; if that is empty, it stays
	 * "false". Every other case becomes "true". The result is written back so later calls read the
	 * stored value. If the config default is off, an unset value is stored as false. A temporary
	 * disable from isDisableLockScreen overrides everything. Example: third-party build, nothing
	 * stored, default activation "TRUE" leads to enableLockScreen(true), which stores "true" and
	 * syncs, and the method returns true.
	 */
	public boolean isLockScreenEnabled()
	{
		ConfigManager mConfigManager = ConfigManager.getInstance(mContext);
		
		boolean defaulScreenOnOff = mConfigManager.getConfigDefaultScreenOnOff();
		LogUtil.e("UserDB","isLockScreenEnabled defaulScreenOnOff : " + defaulScreenOnOff);
		String sLockScreenEnabled = "false";
		if( defaulScreenOnOff )
		{
			String sSavedValue = getValue(KEY_LOCKSCREEN, null);
			if( TextUtils.isEmpty( sSavedValue ) && SdkPackageInfo.getInstance(mContext).isSdkFor3rdParty() )
			{
				String sDefaultActivation = mConfigManager.getDefaultActivation();
				if( !TextUtils.isEmpty(sDefaultActivation) )
				{
					// enableLockScreen also pushes the state to the push manager and screen sync,
					// not just to the settings row.
					enableLockScreen("true".equalsIgnoreCase(sDefaultActivation));
					sLockScreenEnabled = sDefaultActivation;
				}
			}else{
				sLockScreenEnabled = "true";
			}


			// Uses the value read before any write, so the first resolution is persisted even when
			// enableLockScreen already wrote it.
			if( TextUtils.isEmpty(sSavedValue) )
			{
				setValue(KEY_LOCKSCREEN, String.valueOf("true".equalsIgnoreCase(sLockScreenEnabled)));
			}

			sLockScreenEnabled = getValue(KEY_LOCKSCREEN,sLockScreenEnabled);
			
		}else{
			if( TextUtils.isEmpty( getValue(KEY_LOCKSCREEN, null) ) )
			{
				enableLockScreen(false);
			}

			sLockScreenEnabled = getValue(KEY_LOCKSCREEN,"false");
		}
		
		boolean bLockScreenEnable = "true".equalsIgnoreCase(sLockScreenEnabled);

		if( isDisableLockScreen() )
		{
			bLockScreenEnable = false;
		}
		
		return bLockScreenEnable;
	}
	
	/**
	 * Passing 24 selects the end-of-today rule in the overload below.
	 */
	public void setLockScreenDisableDate()
	{
		setLockScreenDisableDate(24);
	}

	/**
	 * A value of 24 means "until 23:59:59 today", not a full day from now; any other value adds
	 * that many hours to the current time. Example: at 15:00 with hours 3 the V2 key holds today's
	 * 18:00. Both keys are cleared first so an older day-based disable cannot outlast the new one.
	 */
	public void setLockScreenDisableDate(int hours)
	{
		clearLockScreenDisableDate();
		Calendar cal = Calendar.getInstance();
		if( hours == 24)
		{
			// until the end of today
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);	
		}else{
			cal.add(Calendar.HOUR, hours);	
		}
		
		setValue(KEY_LOCKSCREEN_DIABLE_DATE_V2, String.valueOf(cal.getTimeInMillis()) );		
	}


	/**
	 * Writes empty strings rather than deleting rows; the readers treat an empty value as unset
	 * through TextUtils.isEmpty.
	 */
	public final void clearLockScreenDisableDate()
	{
		setValue(KEY_LOCKSCREEN_DIABLE_DATE, "");
		setValue(KEY_LOCKSCREEN_DIABLE_DATE_V2, "");
	}

	/**
	 * The day-based key wins if its timestamp is on today's date; otherwise the V2 key disables
	 * only while its time is still in the future. Only the V2 parse sits inside a try, so a
	 * non-numeric day-based value throws NumberFormatException to the caller.
	 */
	public boolean isDisableLockScreen()
	{
		String sCheckDisableLockScreen = getValue(KEY_LOCKSCREEN_DIABLE_DATE, null);

		if( !TextUtils.isEmpty( sCheckDisableLockScreen ) )
		{
			long lDiabledDate = Long.parseLong(sCheckDisableLockScreen);
			boolean bIsToday = isToday(lDiabledDate);
			
			if( bIsToday )
			{
				return true;
			}
		}

		sCheckDisableLockScreen = getValue(KEY_LOCKSCREEN_DIABLE_DATE_V2, null);
		if( TextUtils.isEmpty( sCheckDisableLockScreen ) )
		{
			return false;
		}
		try
		{
			long lDiabledDate = Long.parseLong(sCheckDisableLockScreen);
			if( lDiabledDate > System.currentTimeMillis() )
			{
				return true;
			}			
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
		

		return false;
	}
	
	
	/**
	 * Compares year, month and day in the default time zone, so a time from 00:00 this morning and
	 * one from 23:59 tonight both count as today.
	 */
	public static boolean isToday(long lPastTime)
	{
		Calendar cal_first = Calendar.getInstance();
		cal_first.setTimeInMillis(lPastTime);
		Calendar cal_current = Calendar.getInstance();
		return cal_first.get(Calendar.YEAR) == cal_current.get(Calendar.YEAR)
				&& cal_first.get(Calendar.MONTH) == cal_current.get(Calendar.MONTH)
				&& cal_first.get(Calendar.DAY_OF_MONTH) == cal_current.get(Calendar.DAY_OF_MONTH);
	}
	
	public boolean isLockScreenBtnLeft()
	{
		String sVal = getValue(KEY_LOCKSCREEN_BTN_LEFT, "false");		
		return "true".equalsIgnoreCase(sVal);
	}

	public void setLockScreenBtnLeft(boolean bLeft)
	{
		setValue(KEY_LOCKSCREEN_BTN_LEFT, bLeft?"true":"false");
	}

	
	/**
	 * Enabling also clears any temporary disable date, so a lock screen switched on by the user
	 * takes effect at once instead of waiting for the disable period to end.
	 */
	public void enableLockScreen(boolean bEnable)
	{
		setValue(KEY_LOCKSCREEN, bEnable?"true":"false");
		
		if( bEnable )
		{
			clearLockScreenDisableDate();
		}

		FineFCMManager.getInstance(mContext).setEnableScreen(bEnable);
		ScreenSyncManager.getInstance(mContext).sendSyncData();
	}

	/**
	 * Treated as true when unset; isSetLockEnable tells an unset value apart from a stored one.
	 */
	public boolean isLockEnableSetting()
	{
		return "true".equalsIgnoreCase(getValue(KEY_LOCK_ENABLE,"true"));
	}


	/**
	 * The lock counts as active only when the setting is on and every prerequisite checked by
	 * getLockScreenStatus is satisfied.
	 */
	public boolean isLockEnable()
	{
		return isLockEnableSetting() && getLockScreenStatus() == SUCCESS_LOCK_SCREEN;
	}

	public void setLockEnableSetting(boolean bEnable)
	{
		setValue(KEY_LOCK_ENABLE, String.valueOf(bEnable));
	}


	
	public boolean isSetLockEnable()
	{
		return !TextUtils.isEmpty(getValue(KEY_LOCK_ENABLE,null));
	}

	public void setLockPassword(String sPassword)
	{
		setValue(KEY_LOCK_PASSWORD, sPassword);
	}

	public String getLockPassword()
	{
		return getValue(KEY_LOCK_PASSWORD,null);
	}

	public void setLockMethod(int  nMethod)
	{
		setValue(KEY_LOCK_METHOD, String.valueOf(nMethod));
	}

	/**
	 * Returns -1 when no method is stored; a stored non-numeric value throws
	 * NumberFormatException. The two checks below compare against the values 2 and 1.
	 */
	public int getLockMethod()
	{
		return Integer.valueOf(getValue(KEY_LOCK_METHOD, String.valueOf(-1)));
	}

	public boolean isLockMethodButton()
	{
		return 2 == getLockMethod();
	}

	public boolean isLockMethodPattern()
	{
		return 1 == getLockMethod();
	}


	/**
	 * Uses the method value directly as an index into the resource string array, so -1 (unset) or
	 * an index past the array's end throws inside the try and the method returns null.
	 */
	public String getLockMethodName()
	{
		try {
			
			ResourceLoader rl = ResourceLoader.createInstance(mContext);
			String[] lockMethodNameList = mContext.getResources().getStringArray(rl.array.get("fassdk_lock_methods"));
			return lockMethodNameList[getLockMethod()];
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return null;
	}



	public void setLockMethodPatternVibe(boolean bUsePatternVibe)
	{
		setValue(KEY_LOCK_PATTERN_VIBE, String.valueOf(bUsePatternVibe));
	}

	public boolean isLockMethodPatternVibe()
	{
		return "true".equalsIgnoreCase(getValue(KEY_LOCK_PATTERN_VIBE, "true"));
	}


	/**
	 * Empty input is ignored, so a blank entry never clears a stored query; the answer setter
	 * below follows the same rule.
	 */
	public void setPWQuery(String sQuery)
	{
		if( TextUtils.isEmpty(sQuery))
			return;
		setValue(KEY_PW_QUERY, sQuery);
	}


	public String getPWQuery()
	{
		return getValue(KEY_PW_QUERY, null);
	}

	public void setPWAnswer(String sAnswer)
	{
		if( TextUtils.isEmpty(sAnswer))
			return;

		setValue(KEY_PW_ANSWER, sAnswer);
	}


	public String getPWAnswer()
	{
		return getValue(KEY_PW_ANSWER, null);
	}

	public boolean isSetPWQuery()
	{
		if( TextUtils.isEmpty(getPWQuery()))
			return false;

		return true;
	}

	
	/**
	 * Reads the lock values through the shared singleton rather than through this object. A button
	 * method needs no password or answer, so those two checks run only for other methods. Example:
	 * overlay permission granted, method 1 stored, password set, no answer gives
	 * ERROR_LOCK_NO_ANSWER.
	 */
	public int getLockScreenStatus()
	{
		PermissionChecker mPermissionChecker = new PermissionChecker(mContext);		
		AppDatabase userDb = AppDatabase.getDatabase(mContext);
		
		if( !mPermissionChecker.isSetOverlayPermission() || !mPermissionChecker.isLockScreenPermGranted())
		{
			LogUtil.e("UserDB","isSetOverlayPermission is false ::: return false");
			return ERROR_LOCK_SCREEN_PERMISSION;
		}
		
		if( !userDb.isSetLockMethod() )
		{
			return ERROR_LOCK_NO_METHOD;
		}

		if( !userDb.isLockMethodButton() )
		{
			if( TextUtils.isEmpty( userDb.getLockPassword() ) )
			{
				return ERROR_LOCK_NO_PASSWORD;
			}

			if( TextUtils.isEmpty( userDb.getPWAnswer() ) )
			{
				return ERROR_LOCK_NO_ANSWER;
			}
		}
		
		return SUCCESS_LOCK_SCREEN;
	}
	
	/**
	 * Requires a stored lock method and a non-empty password, and logs which one is missing before
	 * returning false.
	 */
	public boolean isSetLockSetting()
	{
		String sSetMethod = getValue(KEY_LOCK_METHOD, null);
		if( TextUtils.isEmpty( sSetMethod ) )
		{
			LogUtil.e("UserDB","isSetLockSetting KEY_LOCK_METHOD is not setting ::: return false");
			return false;
		}
		
		String sPassword = getLockPassword();
		if( TextUtils.isEmpty( sPassword ) )
		{
			LogUtil.e("UserDB","isSetLockSetting getLockPassword is not setting ::: return false");
			return false;
		}
		
		
		if( !isSetLockMethod() )
		{
			LogUtil.e("UserDB","isSetLockSetting isSetLockMethod is not setting ::: return false");
			return false;
		}		
		
		return true;
	}

	
	public boolean isSetLockMethod()
	{
		return !TextUtils.isEmpty(getValue(KEY_LOCK_METHOD, null));
	}

	public void setSmartLockMode(boolean bSmartLockMode)
	{
		setValue(KEY_SMART_LOCK_MODE, bSmartLockMode?"true":"false");
	}

	/**
	 * Defaults to true when nothing is stored; isSetSmartLockMode reports whether a value exists
	 * at all.
	 */
	public boolean isSmartLockMode()
	{
		return "true".equalsIgnoreCase(getValue(KEY_SMART_LOCK_MODE, "true"));
	}


	public boolean isSetSmartLockMode()
	{
		return !TextUtils.isEmpty(getValue(KEY_SMART_LOCK_MODE, null));
	}


	private final static String KEY_RUN_SETTING = "KEY_RUN_SETTING";

	/**
	 * A stored true flag returns at once. Otherwise an update user is treated as already set up:
	 * the flag is persisted and true is returned, so the check runs only once for such users.
	 */
	public boolean isRunSetting()
	{
		boolean bRunSetting = "true".equalsIgnoreCase(getValue(KEY_RUN_SETTING, "false"));
		if( bRunSetting )
		{
			return bRunSetting;
		}

		if( isUpdateUser() )
		{
			setRunSetting();
			return true;
		}

		return false;
	}

	public void setRunSetting()
	{
		setValue(KEY_RUN_SETTING, "true");
	}


	private final static String KEY_POPUPMENU = "KEY_POPUPMENU";

	/**
	 * Returns false on Android 10 (API Q) and later, for packages that are neither the app itself
	 * nor select-contents builds, and when the config's selected contents lack the "english"
	 * category. Only past all three checks does the stored choice apply, defaulting to true.
	 */
	public boolean isPopupMenuEnabled()
	{
		if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q )
			return false;		

		if( !SdkPackageInfo.getInstance(mContext).isRalvaRelApp() && !SdkPackageInfo.getInstance(mContext).isSelectContents() )
			return false;
		
		if( !ConfigManager.getInstance(mContext).isContainSelectedContentsCategory("english") )
			return false;		
		
		return "true".equalsIgnoreCase(getValue(KEY_POPUPMENU, "true"));
	}

	public void enablePopupMenu(boolean bEnable)
	{
		setValue(KEY_POPUPMENU, bEnable ? "true" : "false");
	}

	private final static String KEY_SLIDE = "KEY_SLIDE";

	public boolean isSlideEnabled()
	{
		return false;
	}

	public void enableSlide(boolean bEnable)
	{
		setValue(KEY_SLIDE, bEnable ? "true" : "false");
	}

	
	public final static String KEY_24_HOURS_MODE = "KEY_24_HOURS_MODE";
	
	/**
	 * With no stored choice it follows the device's 24-hour setting, so the value changes with the
	 * system until the user sets it here.
	 */
	public boolean is24HoursMode()
	{
		String str24HoursMode = getValue(KEY_24_HOURS_MODE,null);
		if( TextUtils.isEmpty(str24HoursMode) )
		{
			return DateFormat.is24HourFormat(mContext);
		}	
		return "true".equalsIgnoreCase(str24HoursMode);
	}

	public void enable24HoursMode(boolean b24HoursMode)
	{
		setValue(KEY_24_HOURS_MODE, b24HoursMode ? "true" : "false");
	}

	private final static String KEY_QUICKMEMU = "KEY_QUICKMEMU";

	public boolean isQuickMenuEnabled()
	{
		return "true".equalsIgnoreCase(getValue(KEY_QUICKMEMU, "true"));
	}

	public void enableQuickMenu(boolean bEnable)
	{
		setValue(KEY_QUICKMEMU, bEnable ? "true" : "false");
	}

	private final static String KEY_HIDE_MEAN = "KEY_HIDE_MEAN";

	public boolean isHideMean()
	{
		return "true".equalsIgnoreCase(getValue(KEY_HIDE_MEAN, "true"));
	}

	public void enableHideMean(boolean bEnable)
	{
		setValue(KEY_HIDE_MEAN, bEnable ? "true" : "false");
	}

	private final static String KEY_SCORE_TOAST = "KEY_SCORE_TOAST";

	public boolean isScoreToastEnabled()
	{
		return "true".equalsIgnoreCase(getValue(KEY_SCORE_TOAST, "true"));
	}

	public void enableScoreToast(boolean bEnable)
	{
		setValue(KEY_SCORE_TOAST, bEnable ? "true" : "false");
	}

	private final static String KEY_IS_UPDATE_USER = "KEY_IS_UPDATE_USER";
	private final static String KEY_UPDATE_DATE = "KEY_UPDATE_DATE";

	public boolean isUpdateUser()
	{
		return "true".equalsIgnoreCase(getValue(KEY_IS_UPDATE_USER, "false"));
	}

	/**
	 * Records the flag together with the time it was set; getUpdateDate returns 0 until this has
	 * been called.
	 */
	public void setUpdateUser()
	{
		setValue(KEY_IS_UPDATE_USER, "true");
		setLongValue(KEY_UPDATE_DATE, System.currentTimeMillis() );
	}

	public long getUpdateDate()
	{
		return getLongValue(KEY_UPDATE_DATE, 0);
	}


	private final static String KEY_FIRST_LAUNCH_DATE = "KEY_FIRST_LAUNCH_DATE";
	
	/**
	 * Unset (0) or earlier than the package's first install time, the stored value is replaced
	 * with the current time and saved. Example: a stored time from before the current install is
	 * overwritten on the first call.
	 */
	public long getFirstLaunchDate()
	{
		long lFirstLaunchDate = getLongValue(KEY_FIRST_LAUNCH_DATE, 0);
		
		if( lFirstLaunchDate == 0 || lFirstLaunchDate < CommonUtil.getFirstInstallDate(mContext) )
		{
			lFirstLaunchDate = Calendar.getInstance().getTimeInMillis();			
			setLongValue(KEY_FIRST_LAUNCH_DATE, lFirstLaunchDate);		
		}
		
		return lFirstLaunchDate;
	}  


	private final static String KEY_NOTIFICATION = "KEY_NOTIFICATION";
	public final static String KEY_NOTIFY_NOTIFICATION_EDIT = "KEY_NOTIFY_NOTIFICATION_EDIT";

	/**
	 * With nothing stored here, it falls back to the notify-window-menu flag kept in
	 * ScreenPreference.
	 */
	public boolean isNotificationEnabled()
	{

		String sNotificationEnable = getValue(KEY_NOTIFICATION, null);
		if( TextUtils.isEmpty(sNotificationEnable) )
		{
			boolean bNotifyWindowMenu = ScreenPreference.getInstance(mContext).getNotifyWindowMenu();
			sNotificationEnable = bNotifyWindowMenu?"true":"false";
		}
		return "true".equalsIgnoreCase(sNotificationEnable);
	}

	/**
	 * Shows or hides the notification before persisting, so the stored flag is written even if the
	 * notification call changes nothing.
	 */
	public void enableNotification(boolean bEnable)
	{
		if( bEnable )
		{
			TNotificationManager.showNotification(mContext);
		}else{
			TNotificationManager.hideNotification(mContext);
		}
		
		setValue(KEY_NOTIFICATION, bEnable ? "true" : "false");

	}

	public boolean isCurtainNewsEnabled()
	{
		return "true".equalsIgnoreCase(getValue("KEY_CURTAIN_NEWS", "true"));
	}

	public void enableCurtainNews(boolean bEnable)
	{
		setValue("KEY_CURTAIN_NEWS", bEnable ? "true" : "false");
	}


	/**
	 * On the first call the default is stored: maximum priority for users who are not update
	 * users, normal priority for update users. Later calls read that stored text.
	 */
	public boolean isNotibarPriorityMax()
	{
		String sPriorityMax = getValue("KEY_NOTIBAR_PRIORITY", null);
		
		if( TextUtils.isEmpty( sPriorityMax ) )
		{
			boolean bMax = !isUpdateUser();
			setNotibarPriorityMax(bMax);	
			sPriorityMax = bMax ? "true" : "false";
		}
		
		return Boolean.parseBoolean(sPriorityMax);
	}

	public void setNotibarPriorityMax(boolean bMax)
	{
		setBooleanValue("KEY_NOTIBAR_PRIORITY", bMax);
	}


	/**
	 * Generic flag under a caller-chosen key, false when unset.
	 */
	public boolean isNotify(String sNotify)
	{
		return "true".equalsIgnoreCase(getValue(sNotify, "false"));
	}

	public void setNotify(String sNotify, boolean bEnable)
	{
		setValue(sNotify, String.valueOf(bEnable));
	}

	public final String KEY_ONE_NEWS = "KEY_ONE_NEWS";

	public boolean isOneNewsEnabled()
	{
		return "true".equalsIgnoreCase(getValue(KEY_ONE_NEWS, "false"));
	}

	public void enableOneNews(boolean bEnable)
	{
		setValue(KEY_ONE_NEWS, bEnable ? "true" : "false");
	}


	
	private final static String KEY_GLOBAL_MODE = "KEY_GLOBAL_MODE";

	public void setGolobalMode(int nGlobalMode)
	{
		setIntValue(KEY_GLOBAL_MODE, nGlobalMode);
	}


	public int getGlobalMode()
	{
		return getIntValue(KEY_GLOBAL_MODE, MODE_UNKNOWN);
	}

	
	private final static String KEY_NOTIBAR_THEME = "KEY_NOTIBAR_THEME";

	public final static int NOTIBAR_THEME_DEFAULT = 0;
	public final static int NOTIBAR_THEME_WEATHER = 2;

	public int getNotibarTheme()
	{
		return getIntValue(KEY_NOTIBAR_THEME, NOTIBAR_THEME_DEFAULT);
	}

	public void setNotibarTheme(int nTheme)
	{
		setIntValue(KEY_NOTIBAR_THEME, nTheme);
	}

	/**
	 * Any theme value other than NOTIBAR_THEME_WEATHER gets the default name; an empty resource
	 * string or a loader failure returns "".
	 */
	public String getNotibarThemeName(int nTheme)
	{
		try {
			ResourceLoader rl = ResourceLoader.createInstance(mContext);
			String sThememName = null;
			switch (nTheme)
			{			
			case NOTIBAR_THEME_WEATHER:
				sThememName = rl.getString("fassdk_notibar_theme_weather");
				break;
			case NOTIBAR_THEME_DEFAULT:
			default:
				sThememName = rl.getString("fassdk_notibar_theme_default");
				break;
			}
			
			if( !TextUtils.isEmpty(sThememName ) )
			{
				return sThememName;
			}			
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return "";
	}


	private final static String KEY_NOTIBAR_WEATHER_ICON = "KEY_NOTIBAR_WEATHER_ICON";
	public final static int NOTIBAR_ICON_WEATHER = 0;
	public final static int NOTIBAR_ICON_TEMPERATURE = 1;

	/**
	 * Defaults to the temperature icon when nothing is stored.
	 */
	public int getNotibarWeatherIcon()
	{
		return getIntValue(KEY_NOTIBAR_WEATHER_ICON, NOTIBAR_ICON_TEMPERATURE);
	}

	public void setNotibarWeatherIcon(int nIcon)
	{
		setIntValue(KEY_NOTIBAR_WEATHER_ICON, nIcon);
	}

	/**
	 * Any value other than NOTIBAR_ICON_TEMPERATURE is named as the weather icon; failures or an
	 * empty resource return "".
	 */
	public String getNotibarWeatherIconName(int nIcon)
	{
		try {
			ResourceLoader rl = ResourceLoader.createInstance(mContext);
			String sIconMenu = null;
			switch (nIcon)
			{			
			case NOTIBAR_ICON_TEMPERATURE:
				sIconMenu = rl.getString("fassdk_temperature");
				break;
			case NOTIBAR_ICON_WEATHER:
			default:		
				sIconMenu = rl.getString("fassdk_setting_weather");
				break;
			}
			
			if( !TextUtils.isEmpty(sIconMenu ) )
			{
				return sIconMenu;
			}			
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return "";
	}



	private final static String KEY_BACKKEY = "KEY_BACKKEY";

	public boolean isBackkeyEnabled()
	{
		return "true".equalsIgnoreCase(getValue(KEY_BACKKEY, "false"));
	}

	public void enableBackkey(boolean bEnable)
	{
		setValue(KEY_BACKKEY, bEnable ? "true" : "false");
	}


	private static final String KEY_SCREEN_DARK_THEME = "KEY_SCREEN_DARK_THEME";
	/**
	 * Unset follows the system night mode. Boolean.valueOf does not throw and yields false for any
	 * text other than "true" in any case.
	 */
	public boolean isDarkTheme()
	{
		String sDark = getValue(KEY_SCREEN_DARK_THEME, null);
		
		if( TextUtils.isEmpty(sDark) )
		{			
			return isSystemDarkMode();
		}
		
		try {
			return Boolean.valueOf(sDark);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		return false;
	}
	
	/**
	 * Reads the night bits of the current UI mode; an undefined night mode falls through and
	 * counts as light.
	 */
	public boolean isSystemDarkMode()
	{
		try {
			Configuration configuration = mContext.getResources().getConfiguration();
			if( configuration != null )
			{
				int isSystemDarkTheme = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;

				if( isSystemDarkTheme == Configuration.UI_MODE_NIGHT_NO ){
					return false;
				}else if( isSystemDarkTheme == Configuration.UI_MODE_NIGHT_YES  ){
					return true;
					
				}	
			}			
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		return false;
	}
	
	/**
	 * The flag is stored before DarkThemeUtil.apply runs; a failure in apply is logged and the
	 * stored flag stays.
	 */
	public void setDarkTheme(boolean bDark)
	{
		setBooleanValue(KEY_SCREEN_DARK_THEME, bDark);
		
		try {
			DarkThemeUtil.apply(mContext);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
	}
	
	
	
	
	private final static String KEY_FONT_TYPE = "KEY_FONT_TYPE";
	/**
	 * Static, so the font is shared by every AppDatabase object and survives reInstance; once set,
	 * getFont never reads the settings table again.
	 */
	public static FineFont cachedFont = null;

	/**
	 * Stores FineFont.toString, and getFont parses that text with Gson into a FineFont, so
	 * toString must yield JSON that Gson can read back.
	 */
	public void setFont(FineFont mFineFont)
	{
		LogUtil.e("KBDFont","setFont : " + mFineFont.toString());
		cachedFont = mFineFont;
		setValue(KEY_FONT_TYPE, mFineFont.toString());
	}

	/**
	 * Looks in three places in turn: the static cache, the stored JSON, then getDefaultFont. A
	 * parse failure is logged and falls through to the default, which is then cached, so later
	 * calls also return the default until setFont runs.
	 */
	public FineFont getFont()
	{
		if( cachedFont != null )
		{
			return cachedFont;
		}

		
		FineFont fineFont = null;
		
		String sFontData = getValue(KEY_FONT_TYPE, null );
		
		LogUtil.e("KBDFont","getFont : " + sFontData);
		try {
			if( !TextUtils.isEmpty(sFontData) )
			{
				Gson mGson = new Gson();
				fineFont = mGson.fromJson(sFontData,FineFont.class);
				cachedFont = fineFont;
			}		
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		
		if( fineFont == null )
		{
			cachedFont = getDefaultFont();
		}	
		
		return cachedFont;
	}

	/**
	 * The default font uses id -1 and the loader's "fassdk_default" string as its name.
	 */
	public FineFont getDefaultFont()
	{
		FineFont fineFont = new FineFont();
		fineFont.name = ResourceLoader.createInstance(mContext).getString("fassdk_default");
		fineFont.id = -1;
		return fineFont;
	}

	private final static String KEY_FONT_CLICK = "KEY_FONT_CLICK";

	/**
	 * Keeps a JSON array of clicked font ids without duplicates. Example: stored [3], clicking
	 * font 5 stores [3,5], and clicking 3 again leaves it unchanged.
	 */
	public void setFontClick(FineFont mFineFont)
	{
		ArrayList<Integer> mList = getFontClickIds();
		
		if( mList == null )
		{
			mList = new ArrayList<Integer>();
		}
		
		if( !mList.contains(mFineFont.id) )
			mList.add(mFineFont.id);

		Gson mGson = new Gson();
		setValue(KEY_FONT_CLICK, mGson.toJson(mList));
	}

	public boolean isFontClick(FineFont mFineFont)
	{
		try {
			ArrayList<Integer> mList = getFontClickIds();

			if( mList == null )
			{
				return false;
			}

			return mList.contains(mFineFont.id);
			
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return false;
	}
	
	/**
	 * Returns null for an unset value, an empty array or unparsable text, so callers test for null
	 * rather than for an empty list.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList<Integer> getFontClickIds()
	{
		ArrayList<Integer> mList = null;
		
		try {
			String sFontClick = getValue(KEY_FONT_CLICK, null);
			if( !TextUtils.isEmpty(sFontClick) )
			{
				Gson mGson = new Gson();			
				mList = (ArrayList<Integer>) mGson.fromJson(sFontClick, new TypeToken<List<Integer>>(){}.getType());	
				
				if( mList == null || mList.isEmpty() )
				{
					return null;
				}
			}			
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return mList;
	}

	private final static String KEY_STUDY_CATEGORY = "KEY_STUDY_CATEGORY";

	/**
	 * Saves the chosen category ids as a JSON int array, e.g. categories 4 and 7 become "[4,7]".
	 * All study words are cleared first. The loop then drops any study word whose category is
	 * absent from the new list, so the queue is refilled from the new categories.
	 */
	public boolean setStudyCategoryInfo(ArrayList<CategoryData> mStudyCategoryList)
	{
		Gson mGson = new Gson();
		int nIds[] = new int[mStudyCategoryList.size()];
		int i = 0;
		for( CategoryData data : mStudyCategoryList )
		{
			nIds[i++] = data.getID();
		}

		String s = mGson.toJson(nIds);
		clearStudyWords();

		for( StudyWordData wordData : getStudyWordList() )
		{
			boolean bRemove = false;
			for( CategoryData categoryData : mStudyCategoryList )
			{
				if( wordData.getCategoryID() == categoryData.getID() )
				{
					bRemove = true;
					break;
				}
			}

			if( !bRemove )
			{
				doDeleteStudyWordData(wordData.getWordID(), wordData.getCategoryID());
			}
		}

		return setValue(KEY_STUDY_CATEGORY, s);
	}

	/**
	 * Deletes each row by its word and category id; a word id of 0 or less would delete every row
	 * in one call.
	 */
	public final void clearStudyWords()
	{
		for( StudyWordData wordData : getStudyWordList() )
		{
			doDeleteStudyWordData(wordData.getWordID(), wordData.getCategoryID());
		}
	}

	/**
	 * Keeps the stored order of ids, which sets the round-robin order in getStudyWords. Ids with
	 * no row in the category table are dropped.
	 */
	public ArrayList<CategoryData> getStudyCategoryList()
	{
		String s = getValue(KEY_STUDY_CATEGORY, null);
		if( TextUtils.isEmpty(s))
		{
			// Built-in default id list, used only while no selection has been saved.
			s = "[2,5,10,12,18,19,15,16]";
		}

		Gson mGson = new Gson();
		int[] nCategory = mGson.fromJson(s, int[].class);
		ArrayList<CategoryData> mCategoryList = new ArrayList<CategoryData>();
		for( int i = 0; i < nCategory.length; i++ )
		{
			CategoryData mCategoryData = getCategoryInfo(nCategory[i]);
			if( mCategoryData != null )
			{
				mCategoryList.add(mCategoryData);
			}
		}

		return mCategoryList;
	}



	private final static String KEY_WORD_LIST_ORDER = "KEY_WORD_LIST_ORDER";

	/**
	 * The study queue is cleared so the next fill builds it in the new order.
	 */
	public void setWordOrder(int nOrder)
	{
		clearStudyWords();
		setValue(KEY_WORD_LIST_ORDER, String.valueOf(nOrder));
	}

	/**
	 * Defaults to SORT_ALTERNATELY; a non-numeric stored value throws NumberFormatException.
	 */
	public int getWordOrder()
	{
		String sWordOrder = getValue(KEY_WORD_LIST_ORDER, String.valueOf(SORT_ALTERNATELY));
		return Integer.parseInt(sWordOrder);
	}


	public void setAttendanceComboCount(int nCount)
	{
		setValue(KEY_ATTENDANCE_COMBO_COUNT, String.valueOf(nCount));
	}


	public int getAttendanceComboCount()
	{
		String sCount = getValue(KEY_ATTENDANCE_COMBO_COUNT, String.valueOf(0));
		return Integer.parseInt(sCount);
	}

	public void setRegularAttendanceCount(int nCount)
	{
		setValue(KEY_REGULAR_ATTENDANCE_COUNT, String.valueOf(nCount));
	}

	public int getRegularAttendanceCount()
	{
		String sCount = getValue(KEY_REGULAR_ATTENDANCE_COUNT, String.valueOf(0));
		return Integer.parseInt(sCount);
	}

	public void setLastAttendanceDate(long lDate)
	{
		setValue(KEY_LAST_ATTENDANCE_DATE, String.valueOf(lDate));
	}

	/**
	 * Returns the current time when nothing is stored, not 0.
	 */
	public long getLastAttendanceDate()
	{
		String sWordOrder = getValue(KEY_LAST_ATTENDANCE_DATE, String.valueOf(System.currentTimeMillis()));
		return Long.parseLong( sWordOrder );
	}

	private final static String KEY_RUN_DATE = "KEY_RUN_DATE";
	private final static String KEY_RUN_COUNT = "KEY_RUN_COUNT";

	public void setProperRunDate()
	{
		setLongValue(KEY_RUN_DATE, System.currentTimeMillis());
	}

	/**
	 * True for 60 seconds after setProperRunDate. Example: set at time T, it stays true through
	 * T+60000 ms and is false after. Unset counts as time 0, so the result is false.
	 */
	public boolean isInProperRunPeriod()
	{
		long lDate = getLongValue(KEY_RUN_DATE , 0);
		lDate += (60 * 1000);

		if( System.currentTimeMillis() <= lDate )
		{
			return true;
		}

		return false;
	}

	public void addProperRunCount()
	{
		int nRunCount = getIntValue(KEY_RUN_COUNT , 0);
		++nRunCount;

		LogUtil.e("doCheckProperRun","addProperRunCount ::: " + nRunCount);

		setIntValue(KEY_RUN_COUNT, nRunCount );
	}

	public void resetProperRunCount()
	{
		setIntValue(KEY_RUN_COUNT, 0 );
	}

	/**
	 * Over means more than 20, so the 21st call to addProperRunCount is the first to make this
	 * true.
	 */
	public boolean isOverProperRunCount()
	{
		int nRunCount = getIntValue(KEY_RUN_COUNT , 0);
		if( nRunCount > 20  )
		{
			return true;
		}

		return false;
	}

	private final static String KEY_RUN_PENALTY_DATE = "KEY_RUN_PENALTY_DATE";

	/**
	 * Stores an end time one day from now; isInRunPenaltyPeriod is true until then and false when
	 * unset (0).
	 */
	public void setRunPenaltyPeriod()
	{
		setLongValue(KEY_RUN_PENALTY_DATE, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS );
	}

	public boolean isInRunPenaltyPeriod()
	{
		long lDate = getLongValue(KEY_RUN_PENALTY_DATE , 0);
		if( System.currentTimeMillis() < lDate )
		{
			return true;
		}

		return false;
	}
	

	private final static String KEY_NOTIBAR_MENU = "KEY_NOTIBAR_MENU";
	public final static int NOTIBAR_MENU_FLASH = 0;
	public final static int NOTIBAR_MENU_NEWS = 1;
	public final static int NOTIBAR_MENU_GAME = 2;
	public final static int NOTIBAR_MENU_SHOPPING = 3;
	public final static int NOTIBAR_MENU_WEATHER = 4;

	/**
	 * The first call builds and persists a two-item default from the remote config value
	 * "notification_menu": "game" or "shopping" picks that menu, anything else picks news, and
	 * flash is always added second. Example: "shopping" yields [3,0], saved as "[3,0]". Later
	 * calls return the saved list unchanged.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> getNotibarMenus()
	{		
		ArrayList<Integer> mList = null;
		
		String sNotibarMenus = getValue(KEY_NOTIBAR_MENU, null);
		if( TextUtils.isEmpty(sNotibarMenus))
		{
			mList = new ArrayList<Integer>();
			
			String sRemoteConfigValue = ABTestManager.getInstance().getRemoteConfig("notification_menu");

			if( "game".equalsIgnoreCase(sRemoteConfigValue) )
			{
				mList.add(NOTIBAR_MENU_GAME);
			}else if( "shopping".equalsIgnoreCase(sRemoteConfigValue) )
			{
				mList.add(NOTIBAR_MENU_SHOPPING);
			}else{
				mList.add(NOTIBAR_MENU_NEWS);
			}
			
			mList.add(NOTIBAR_MENU_FLASH);
			
			Gson mGson = new Gson();			
			setValue(KEY_NOTIBAR_MENU, mGson.toJson(mList));
		}else{
			Gson mGson = new Gson();			
			mList = (ArrayList<Integer>) mGson.fromJson(sNotibarMenus, new TypeToken<List<Integer>>(){}.getType());		
		}
		
		return mList;
	}

	public void setNotibarMenus(ArrayList<Integer> mMenus)
	{
		Gson mGson = new Gson();			
		setValue(KEY_NOTIBAR_MENU, mGson.toJson(mMenus));
	}
	
	/**
	 * Builds the full menu list each time without storing it; the weather entry is left out for
	 * packages whose first screen is a weather app.
	 */
	public ArrayList<Integer> getNotibarMenusDefault()
	{
		ArrayList<Integer> mList = new ArrayList<Integer>();		
		mList.add(NOTIBAR_MENU_FLASH);
		
		
		mList.add(NOTIBAR_MENU_NEWS);
		
		if( !SdkPackageInfo.getInstance(mContext).isFirstScreenWeatherApp() )
		{
			mList.add(NOTIBAR_MENU_WEATHER);
		}
		
		mList.add(NOTIBAR_MENU_GAME);			
		mList.add(NOTIBAR_MENU_SHOPPING);
		
		return mList;
	}
	
	
	public final static String KEY_TIEMGAP_SERVER = "KEY_TIEMGAP_SERVER";


	/**
	 * First-run markers for the setup steps; each reads false until its setter stores a value.
	 */
	private final static String KEY_FIRST_RUN_SYSTEM_LOCK = "KEY_FIRST_RUN_SYSTEM_LOCK";
	private final static String KEY_FIRST_RUN_NOTIBAR_ICON = "KEY_FIRST_RUN_NOTIBAR_ICON";
	private final static String KEY_FIRST_RUN_NOTIBAR_THEME = "KEY_FIRST_RUN_NOTIBAR_THEME";
	private final static String KEY_FIRST_RUN_DARKMODE = "KEY_FIRST_RUN_DARKMODE";
	private final static String KEY_FIRST_RUN_FONT = "KEY_FIRST_RUN_FONT";
	private final static String KEY_FIRST_RUN_THEME = "KEY_FIRST_RUN_THEME";
	

	public void setFirstRunSystemLock(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_SYSTEM_LOCK, bVal);
	}

	public boolean isFirstRunSystemLock()
	{
		return getBooleanValue(KEY_FIRST_RUN_SYSTEM_LOCK, false);
	}

	public void setFirstRunDarkMode(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_DARKMODE, bVal);
	}

	public boolean isFirstRunDarkMode()
	{
		return getBooleanValue(KEY_FIRST_RUN_DARKMODE, false);
	}

	public void setFirstRunFont(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_FONT, bVal);
	}

	public boolean isFirstRunFont()
	{
		return getBooleanValue(KEY_FIRST_RUN_FONT, false);
	}

	public void setFirstRunNotibarIcon(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_NOTIBAR_ICON, bVal);
	}

	public boolean isFirstRunNotibarIcon()
	{
		return getBooleanValue(KEY_FIRST_RUN_NOTIBAR_ICON, false);
	}

	public void setFirstRunNotibarTheme(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_NOTIBAR_THEME, bVal);
	}

	public boolean isFirstRunNotibarTheme()
	{
		return getBooleanValue(KEY_FIRST_RUN_NOTIBAR_THEME, false);
	}

	public void setFirstRunTheme(boolean bVal)
	{
		setBooleanValue(KEY_FIRST_RUN_THEME, bVal);
	}

	public boolean isFirstRunTheme()
	{
		return getBooleanValue(KEY_FIRST_RUN_THEME, false);
	}

	public final static String KEY_LAST_CHARGE_CONTENT = "lastChargeContentDisplayTime";
	/**
	 * Returns 0 when unset or when the stored text is not a number.
	 */
	public long getLastChargeContentDisplayTime()
	{
		String sWordOrder = getValue(KEY_LAST_CHARGE_CONTENT, null);
		
		if( TextUtils.isEmpty(sWordOrder) )
			return 0;
		
		long lDate = 0;
		try {
			lDate =  Long.valueOf( sWordOrder );
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return lDate;
	}

	public void setLastChargeContentDisplayTime(long lDate)
	{
		setValue(KEY_LAST_CHARGE_CONTENT, String.valueOf(lDate));
	}


	
	public Context mContext;
	/**
	 * mContext is kept for the database paths, resources, config singletons and system services
	 * used throughout.
	 */
	public AppDatabase(Context context, String dbName) {
		super(context, dbName);
		mContext = context;
	}
	
	/**
	 * No precompiled statements are kept; every query below builds its SQL on each call.
	 */
	@Override
	public boolean prepareStatements() {
		return true;
	}	
	
	
	

    /**
     * Reads every study row from user_db, then looks up each row's word in db_word through
     * getWordData, which costs a category query and a word query per row. A row whose category is
     * missing gets null word data but stays in the list. Errors are logged and whatever was read
     * so far is returned.
     */
    public final ArrayList<StudyWordData> getStudyWordList()
    {
        Cursor mCursor = null;
        ArrayList<StudyWordData> mStudyWordDataList = new ArrayList<StudyWordData>();
        try {
        	mCursor = getDbByName(USER_DB_NAME).query(TB_STUDY_WORD, studyWordColumns, null, null, null, null, null, null);
            if( mCursor.moveToFirst() )
            {
                do {
                    StudyWordData data = new StudyWordData();
                    data.setID(mCursor.getInt(mCursor.getColumnIndex("m_id")));
                    data.setWordID(mCursor.getInt(mCursor.getColumnIndex("word_id")));
                    data.setCategoryID(mCursor.getInt(mCursor.getColumnIndex("category_id")));
                    data.setWordData(getWordData(data.getWordID(), data.getCategoryID()));
                    mStudyWordDataList.add(data);
                }while (mCursor.moveToNext());
            }

        }catch (Exception e) {
			LogUtil.printStackTrace(e);
		}finally
        {
            closeCursor(mCursor);
        }
        return mStudyWordDataList;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when it fails, so only a positive id
     * counts as success.
     */
    public final boolean insertStudyWord(int m_id, int category_id)
    {
        boolean ret = false;
        try {
            SQLiteDatabase dbw = this.getDbByName(USER_DB_NAME);
            ContentValues values = new ContentValues();
            
            values.put("word_id", m_id);
            values.put("category_id", category_id);
            
            if( dbw.insert(TB_STUDY_WORD, null, values) > 0 )
            {
                ret = true;
            }
        } catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
        return ret;
    }

    public boolean doDeleteStudyWordData(int word_id, int category_id)
    {
        boolean ret = false;
        try {
            SQLiteDatabase dbw = this.getDbByName(USER_DB_NAME);
            String where = null;
            String[] whereArgs = null;
            // a word id of 0 or less deletes every study word
            if( word_id > 0 )
            {
                where = "word_id = ? and category_id = ?";
                whereArgs = new String[] {Integer.toString(word_id), Integer.toString(category_id)};
            }

            if( dbw.delete(TB_STUDY_WORD, where, whereArgs) > 0 )
            {
                ret = true;
            }
        } catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
        return ret;
    }

    /**
     * Matches by word text, not by id, against the whole stored queue.
     */
    public final boolean isStudyWord(WordData mWordData)
    {
        return containsWord(getStudyWordList(), mWordData);
    }

    /**
     * An empty or null list gives false. A null query word or one with empty text gives true, so
     * the fill loops skip it. Otherwise the text is compared ignoring case; the same text in two
     * categories therefore counts as already present.
     */
    public final boolean containsWord(ArrayList<StudyWordData> mStudyWordDataList, WordData mWordData)
    {
        if( mStudyWordDataList == null || mStudyWordDataList.isEmpty() )
        {
            return false;
        }

        if( mWordData == null || TextUtils.isEmpty(mWordData.getWord()) )
        {
            return true;
        }

        for( StudyWordData data : mStudyWordDataList )
        {
            WordData wordData = data.getWordData();
            if( wordData != null && !TextUtils.isEmpty(wordData.getWord())
                    && wordData.getWord().equalsIgnoreCase(mWordData.getWord()) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * With stored study words, it starts a background top-up and returns the first stored word at
     * once. Otherwise it fills synchronously from the words whose memorize value equals 3, in the
     * saved order. Each word is inserted unless its text is already queued, and the fill stops at
     * 10 entries. It then re-reads the table and returns the first row's word. Example: an empty
     * queue and 25 candidates insert 10 rows. Returns null when nothing is available or on error.
     */
    public WordData getStudyWordData()
    {
        try {
            ArrayList<StudyWordData> mList = getStudyWordList();
            int nSize = null == mList ? 0 : mList.size();
            if( nSize > 0  )
            {
                fillStudyWordsAsync(mList);
                return mList != null && !mList.isEmpty() && mList.get(0) != null ? mList.get(0).getWordData() : null;
            }

            ArrayList<WordData> mWordList = getStudyWords(3, getWordOrder());
            for (WordData data : mWordList) {
                if( containsWord(mList, data) )
                {
                    continue;
                }

                insertStudyWord(data.m_id, data.getCategoryID());

                StudyWordData swd = new StudyWordData();        		
                swd.setWordID(data.m_id);       					
                swd.setCategoryID(data.getCategoryID());
                swd.setWordData(data);
                if(mList != null)
                {
                    mList.add(swd);

                    if( mList.size() >= 10 )
                    {
                        break;
                    }
                }
            }

            ArrayList<StudyWordData> mNewList = getStudyWordList();
            if( !mNewList.isEmpty() )
            {
                return mNewList.get(0).getWordData();
            }
            return null;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Static so every instance shares it; only the background fill takes it, so two background
     * fills never top up the queue at the same time.
     */
    private static final Object STUDY_WORD_LOCK = new Object();

    // Tops up the stored study words to 10 in the background
    public final void fillStudyWordsAsync(final ArrayList<StudyWordData> mList)
    {
        // The list passed in is not used: the thread re-reads the queue inside the lock, so it
        // sees rows inserted by a fill that finished just before. It returns as soon as the queue
        // holds 10 entries, or when it runs out of candidates.
        new Thread()
        {
            @Override
            public void run() {
                synchronized (STUDY_WORD_LOCK) {
                ArrayList<StudyWordData> mCurList = getStudyWordList();
                int nSize = null == mCurList ? 0 : mCurList.size();
                if( nSize < 10 )
                {
                    ArrayList<WordData> mWordList = getStudyWords(3, getWordOrder());
                    for (WordData data : mWordList) {
                        if( containsWord(mCurList, data) )
                        {
                            continue;
                        }

                        insertStudyWord(data.m_id, data.getCategoryID());

                        StudyWordData swd = new StudyWordData();        		
                        swd.setWordID(data.m_id);       					
                        swd.setCategoryID(data.getCategoryID());
                        swd.setWordData(data);
                        if(mCurList != null)
                        {
                            mCurList.add(swd);

                            if( mCurList.size() >= 10 )
                            {
                                return;
                            }
                        }
                    }
                }
                }
            }
        }.start();
    }

    // SORT_ALTERNATELY takes one word from each study category in turn
    @SuppressWarnings("unchecked")
    public final ArrayList<WordData> getStudyWords(int memorized, int sort)
    {
        // Alternate order takes item 0 from each category, then item 1, and so on, until a round
        // adds nothing. Example: categories A [a1,a2,a3] and B [b1] give a1, b1, a2, a3. A null
        // list for a category throws inside the per-item try and is skipped in every round. The
        // other order appends whole category lists in turn and skips null lists.
        ArrayList<WordData> mList = new ArrayList<WordData>();
        if( sort == SORT_ALTERNATELY )
        {
            ArrayList<CategoryData> mCategoryList = getStudyCategoryList();
            ArrayList<WordData>[] mCategoryWordLists = new ArrayList[mCategoryList.size()];
            int nCategoryCount = 0;
            for( CategoryData data : mCategoryList )
            {
                mCategoryWordLists[nCategoryCount] = getWordDataListByCategory(data.getID(), memorized, 0);
                nCategoryCount++;
            }

            boolean bDone = false;
            int nIndex = 0;
            while( !bDone )
            {
                int nAdded = 0;
                for( int n = 0; n < nCategoryCount; n++ )
                {
                    try {
                        if( mCategoryWordLists[n].size() > nIndex )
                        {
                            mList.add(mCategoryWordLists[n].get(nIndex));
                            nAdded++;
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                nIndex++;
                if( nAdded == 0 )
                {
                    bDone = true;
                }
            }
        }else{
            for( CategoryData data : getStudyCategoryList() )
            {
                if( data != null )
                {
                    try {
                        ArrayList<WordData> mWordList = getWordDataListByCategory(data.getID(), memorized, 0);
                        if( mWordList != null )
                        {
                            mList.addAll(mWordList);
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        }
        return mList;
    }
    
    /**
     * Synchronized so two threads asking at the same moment cannot open the same file twice. Only
     * the two known names, compared without regard to case, return a handle; any other name
     * returns null, and the callers' catch blocks then log the resulting NullPointerException.
     */
    public final synchronized SQLiteDatabase getDbByName(String DBname)
    {
        if (USER_DB_NAME.equalsIgnoreCase(DBname))
        {
            if (null == userDb)
            {
                userDb = openDatabase(DBname);
            }
            return userDb;
        }
        else if (WORD_DB_NAME.equalsIgnoreCase(DBname))
        {
            if (null == wordDb)
            {
                wordDb = openDatabase(DBname);
            }
            return wordDb;
        }
     	else
        {
            return null;
        }
        
    }
    
    /**
     * Flags 0 means read-write without create-if-necessary, so the .edb file must already exist in
     * the app's database directory or the open throws.
     */
    public final synchronized SQLiteDatabase openDatabase(String DBName)
    {
        DBName += DB_EXTENSION;
        String databasePath = mContext.getDatabasePath(DBName).getAbsolutePath();
        return SQLiteDatabase.openDatabase(databasePath, null, 0);
    }

    /**
     * Closes both handles and builds a new singleton. Code still holding this object keeps
     * working, because getDbByName reopens lazily, but it is no longer the instance getDatabase
     * returns.
     */
    public void reInstance()
    {
        if( wordDb != null )
        {
            wordDb.close();
            wordDb = null;
        }

        if( userDb != null )
        {
            userDb.close();
            userDb = null;
        }

        instance = null;
        getDatabase(mContext);
    }

    /**
     * Returns the first matching row's text, or the default when no row exists or the query fails.
     * A row holding SQL NULL returns null rather than the default.
     */
    public String getValue(String sKey, String sDefVal)
    {
        Cursor mCursor = null;
        try {
            mCursor = getDbByName(USER_DB_NAME).query(TB_SETTING, new String[] {"sval"}, "skey = ?", new String[] {sKey}, null, null, null, "1");
            if( mCursor != null && mCursor.moveToFirst() )
            {
                sDefVal = mCursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return sDefVal;
    }

    /**
     * Upserts by first asking getValue whether the key exists, then updating or inserting. Returns
     * true whenever no exception occurs, even if the update touched no rows; insertOrThrow makes a
     * failed insert land in the catch and return false.
     */
    public boolean setValue(String sKey, String sVal)
    {
        boolean ret = false;
        ContentValues values = new ContentValues();
        try {
            SQLiteDatabase dbw = getDbByName(USER_DB_NAME);
            if( getValue(sKey, null) != null )
            {
                values.put("sval", sVal);
                dbw.update(TB_SETTING, values, "skey = ?", new String[] {sKey});
            }else{
                values.put("skey", sKey);
                values.put("sval", sVal);
                dbw.insertOrThrow(TB_SETTING, null, values);
            }
            ret = true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Returns null when no category has this id; several callers test for null or catch the
     * failure that follows from it.
     */
    public CategoryData getCategoryInfo(int category_id)
    {
        Cursor mCursor = null;
        CategoryData mCategoryData = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            mCursor = dbw.query(TB_CATEGORY, categoryColumns, "m_id = ?", new String[] {Integer.toString(category_id)}, null, null, null, null);
            if( mCursor.moveToFirst() )
            {
                mCategoryData = new CategoryData();
                mCategoryData.setID(mCursor.getInt(mCursor.getColumnIndex("m_id")));
                mCategoryData.setCategory(mCursor.getString(mCursor.getColumnIndex("category")));
                mCategoryData.setBitFlag(mCursor.getInt(mCursor.getColumnIndex("bit_flag")));
                mCategoryData.setAmount(mCursor.getInt(mCursor.getColumnIndex("amount")));
                mCategoryData.setWordType(mCursor.getInt(mCursor.getColumnIndex("word_type")));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return mCategoryData;
    }

    /**
     * Logs when a type has no categories and returns an empty list, never null, including on
     * error.
     */
    public ArrayList<CategoryData> getCategoryInfoByType(int word_type)
    {
        ArrayList<CategoryData> mList = new ArrayList<CategoryData>();
        Cursor mCursor = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            mCursor = dbw.query(TB_CATEGORY, categoryColumns, "word_type = ?", new String[] {Integer.toString(word_type)}, null, null, null, null);
            if( mCursor.moveToFirst() )
            {
                do {
                    CategoryData data = new CategoryData();
                    data.setID(mCursor.getInt(mCursor.getColumnIndex("m_id")));
                    data.setCategory(mCursor.getString(mCursor.getColumnIndex("category")));
                    data.setBitFlag(mCursor.getInt(mCursor.getColumnIndex("bit_flag")));
                    data.setAmount(mCursor.getInt(mCursor.getColumnIndex("amount")));
                    data.setWordType(mCursor.getInt(mCursor.getColumnIndex("word_type")));
                    mList.add(data);
                }while (mCursor.moveToNext());
            }else{
                LogUtil.e("UserDB", "getCategoryInfoByType mCursor.moveToFirst() : false");
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        LogUtil.e("UserDB", "getCategoryInfoByType size : " + mList.size());
        return mList;
    }

    /**
     * Concatenates the categories of types 0, 1 and 2 in that order.
     */
    public ArrayList<CategoryData> getCategoryInfoList()
    {
        ArrayList<CategoryData> mList = new ArrayList<CategoryData>();
        mList.addAll(getCategoryInfoByType(0));
        mList.addAll(getCategoryInfoByType(1));
        mList.addAll(getCategoryInfoByType(2));
        return mList;
    }

    public final String[] getWordTables()
    {
        return new String[] {TB_WORD, TB_CONVERSATION};
    }

    /**
     * Returns the first table holding a row with both this id and this exact text, checking the
     * word table before the conversation table, and falls back to the word table when neither
     * matches.
     */
    public final String findWordTable(int word_id, String word)
    {
        String[] tables = {TB_WORD, TB_CONVERSATION};
        for( int i = 0; i < 2; i++ )
        {
            String tbName = tables[i];
            if( getWordDataByWord(word_id, word, tbName) != null )
            {
                return tbName;
            }
        }
        return TB_WORD;
    }

    /**
     * Fills only the row's own columns; category id and word type are left unset, unlike
     * getWordDataByCategory.
     */
    public final WordData getWordDataByWord(int word_id, String word, String tb_name)
    {
        Cursor mCursor = null;
        WordData data = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            mCursor = dbw.query(tb_name, TB_CONVERSATION.equalsIgnoreCase(tb_name) ? conversationColumns : wordColumns,
                    "m_id = ? and word = ?", new String[] {Integer.toString(word_id), word}, null, null, null, "1");
            if( mCursor.moveToFirst() )
            {
                data = new WordData();
                data.m_id = mCursor.getInt(mCursor.getColumnIndex("m_id"));
                data.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
                data.setMean(mCursor.getString(mCursor.getColumnIndex("mean")));
                data.memorized = mCursor.getInt(mCursor.getColumnIndex("memorize"));
                data.correct = mCursor.getInt(mCursor.getColumnIndex("correct"));
                if( TB_WORD.equalsIgnoreCase(tb_name) )
                {
                    data.setPhonetics(mCursor.getString(mCursor.getColumnIndex("phonetics")));
                    data.setExampleOrg(mCursor.getString(mCursor.getColumnIndex("example_org")));
                    data.setExampleTrans(mCursor.getString(mCursor.getColumnIndex("example_trans")));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return data;
    }

    /**
     * Word type 1 selects the conversation table and any other type selects the word table;
     * category id and word type are copied from the category, not from the row. Returns null when
     * no row has the id.
     */
    public final WordData getWordDataByCategory(CategoryData mCategoryData, int word_id)
    {
        String tbName = mCategoryData.getWordType() == 1 ? TB_CONVERSATION : TB_WORD;
        Cursor mCursor = null;
        WordData data = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            mCursor = dbw.query(tbName, TB_CONVERSATION.equalsIgnoreCase(tbName) ? conversationColumns : wordColumns,
                    "m_id = ?", new String[] {Integer.toString(word_id)}, null, null, null, "1");
            if( mCursor.moveToFirst() )
            {
                data = new WordData();
                data.m_id = mCursor.getInt(mCursor.getColumnIndex("m_id"));
                data.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
                data.setMean(mCursor.getString(mCursor.getColumnIndex("mean")));
                data.memorized = mCursor.getInt(mCursor.getColumnIndex("memorize"));
                data.setWordType(mCategoryData.getWordType());
                data.setCategoryID(mCategoryData.getID());
                data.correct = mCursor.getInt(mCursor.getColumnIndex("correct"));
                if( TB_WORD.equalsIgnoreCase(tbName) )
                {
                    data.setPhonetics(mCursor.getString(mCursor.getColumnIndex("phonetics")));
                    data.setExampleOrg(mCursor.getString(mCursor.getColumnIndex("example_org")));
                    data.setExampleTrans(mCursor.getString(mCursor.getColumnIndex("example_trans")));
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return data;
    }

    /**
     * Returns null when the category id is unknown; otherwise the result comes from
     * getWordDataByCategory.
     */
    public WordData getWordData(int word_id, int category_id)
    {
        CategoryData mCategoryData = getCategoryInfo(category_id);
        if( mCategoryData == null )
        {
            return null;
        }
        return getWordDataByCategory(mCategoryData, word_id);
    }

    /**
     * Conversation rows get word type 1. Word rows get type 2 when their category bits contain
     * every bit of some type-2 category's flag, and type 0 otherwise. Example: category 6 with a
     * type-2 flag of 4 gives 6 & 4 = 4, so type 2. The type-2 categories are queried once per
     * call, and the category id is not set.
     */
    public final void fillWordDataList(Cursor mCursor, ArrayList<WordData> mList, String tb_name)
    {
        ArrayList<CategoryData> mTypeCategoryList = getCategoryInfoByType(2);
        if( mCursor.moveToFirst() )
        {
            do {
                WordData data = new WordData();
                data.m_id = mCursor.getInt(mCursor.getColumnIndex("m_id"));
                data.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
                data.setMean(mCursor.getString(mCursor.getColumnIndex("mean")));
                data.memorized = mCursor.getInt(mCursor.getColumnIndex("memorize"));
                data.correct = mCursor.getInt(mCursor.getColumnIndex("correct"));
                data.setCategory(mCursor.getInt(mCursor.getColumnIndex("category")));
                if( TB_WORD.equalsIgnoreCase(tb_name) )
                {
                    data.setPhonetics(mCursor.getString(mCursor.getColumnIndex("phonetics")));
                    data.setExampleOrg(mCursor.getString(mCursor.getColumnIndex("example_org")));
                    data.setExampleTrans(mCursor.getString(mCursor.getColumnIndex("example_trans")));
                    data.setWordType(0);
                    // words belonging to a type-2 category get that word type
                    for( CategoryData categoryData : mTypeCategoryList )
                    {
                        int nBitFlag = categoryData.getBitFlag();
                        if( (data.getCategory() & nBitFlag) == nBitFlag )
                        {
                            data.setWordType(2);
                            break;
                        }
                    }
                }else{
                    data.setWordType(1);
                }
                mList.add(data);
            }while (mCursor.moveToNext());
        }
    }

    /**
     * Collects results from the word table and then from the conversation table, using the same
     * filter for each.
     */
    public ArrayList<WordData> getWordDataList(int memorized, int limit_cnt)
    {
        ArrayList<WordData> mList = new ArrayList<WordData>();
        for( String tbName : getWordTables() )
        {
            mList.addAll(getWordDataList(tbName, memorized, limit_cnt));
        }
        return mList;
    }

    /**
     * A memorized value of 2 means no memorize filter; any other value is put into the SQL as an
     * integer. A positive limit also orders rows by m_id ascending, and without a limit the order
     * is whatever SQLite returns.
     */
    public ArrayList<WordData> getWordDataList(String tb_name, int memorized, int limit_cnt)
    {
        ArrayList<WordData> mList = new ArrayList<WordData>();
        Cursor mCursor = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            String sLimit = null;
            String sOrderBy = null;
            if( limit_cnt > 0 )
            {
                sLimit = Integer.toString(limit_cnt);
                sOrderBy = "m_id asc";
            }
            String[] columns = TB_CONVERSATION.equalsIgnoreCase(tb_name) ? conversationColumns : wordColumns;
            if( memorized == 2 )
            {
                mCursor = dbw.query(tb_name, columns, null, null, null, null, sOrderBy, sLimit);
            }else{
                mCursor = dbw.query(tb_name, columns, "memorize = " + Integer.toString(memorized), null, null, null, sOrderBy, sLimit);
            }
            fillWordDataList(mCursor, mList, tb_name);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return mList;
    }

    /**
     * Substring match via LIKE, which ignores ASCII case; % or _ inside the word act as wildcards.
     */
    public ArrayList<WordData> getWordDataList(String tb_name, String word)
    {
        ArrayList<WordData> mList = new ArrayList<WordData>();
        Cursor mCursor = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            mCursor = dbw.query(tb_name, TB_CONVERSATION.equalsIgnoreCase(tb_name) ? conversationColumns : wordColumns,
                    "word like ?", new String[] {"%" + word + "%"}, null, null, null, null);
            fillWordDataList(mCursor, mList, tb_name);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return mList;
    }

    /**
     * Returns null, not an empty list, when the category does not exist, which getStudyWords
     * relies on catching. A word matches when its category bits contain all of the category's flag
     * bits. Example: flag 4 matches category 6 but not category 3. A memorized value of 2 drops
     * the memorize filter.
     */
    public ArrayList<WordData> getWordDataListByCategory(int category_id, int memorized, int limit_cnt)
    {
        ArrayList<WordData> mList = new ArrayList<WordData>();
        CategoryData mCategoryData = getCategoryInfo(category_id);
        Cursor mCursor = null;
        if( mCategoryData == null )
        {
            return null;
        }
        try {
            String tbName = mCategoryData.getWordType() == 1 ? TB_CONVERSATION : TB_WORD;
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            String sLimit = null;
            String sOrderBy = null;
            if( limit_cnt > 0 )
            {
                sLimit = Integer.toString(limit_cnt);
                sOrderBy = "m_id asc";
            }
            String[] columns = TB_CONVERSATION.equalsIgnoreCase(tbName) ? conversationColumns : wordColumns;
            String sBitFlag = Integer.toString(mCategoryData.getBitFlag());
            if( memorized == 2 )
            {
                mCursor = dbw.query(tbName, columns, "category & " + sBitFlag + "  = " + sBitFlag, null, null, null, sOrderBy, sLimit);
            }else{
                mCursor = dbw.query(tbName, columns, "memorize = " + Integer.toString(memorized) + " and category & " + sBitFlag + " = " + sBitFlag, null, null, null, sOrderBy, sLimit);
            }
            if( mCursor.moveToFirst() )
            {
                do {
                    WordData data = new WordData();
                    data.m_id = mCursor.getInt(mCursor.getColumnIndex("m_id"));
                    data.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
                    data.setMean(mCursor.getString(mCursor.getColumnIndex("mean")));
                    data.memorized = mCursor.getInt(mCursor.getColumnIndex("memorize"));
                    data.setCategory(mCursor.getInt(mCursor.getColumnIndex("category")));
                    data.setWordType(mCategoryData.getWordType());
                    data.setCategoryID(mCategoryData.getID());
                    data.correct = mCursor.getInt(mCursor.getColumnIndex("correct"));
                    if( TB_WORD.equalsIgnoreCase(tbName) )
                    {
                        data.setPhonetics(mCursor.getString(mCursor.getColumnIndex("phonetics")));
                        data.setExampleOrg(mCursor.getString(mCursor.getColumnIndex("example_org")));
                        data.setExampleTrans(mCursor.getString(mCursor.getColumnIndex("example_trans")));
                    }
                    mList.add(data);
                }while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return mList;
    }

    /**
     * ORs one bitmask test per category of the type, then ANDs the memorize filter unless
     * memorized is 2. Example: flags 1 and 4 with memorized 0 give "(category & 1 = 1 or category
     * & 4 = 4) and memorize = 0". With no categories of the type the clause is "()", the query
     * throws, and an empty list is returned.
     */
    public ArrayList<WordData> getWordDataListByWordType(int word_type, int memorized, int limit_cnt)
    {
        ArrayList<CategoryData> mCategoryList = getCategoryInfoByType(word_type);
        String tbName = word_type == 1 ? TB_CONVERSATION : TB_WORD;
        ArrayList<WordData> mList = new ArrayList<WordData>();
        Cursor mCursor = null;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            String sLimit = null;
            String sOrderBy = null;
            if( limit_cnt > 0 )
            {
                sLimit = Integer.toString(limit_cnt);
                sOrderBy = "m_id asc";
            }
            String[] columns = wordColumns;
            if( TB_CONVERSATION.equalsIgnoreCase(tbName) )
            {
                columns = conversationColumns;
            }

            // matches words belonging to any category of this type
            StringBuilder where = new StringBuilder();
            if( mCategoryList != null )
            {
                where.append("(");
                int i = 0;
                for( CategoryData categoryData : mCategoryList )
                {
                    int nBitFlag = categoryData.getBitFlag();
                    where.append("category");
                    where.append(" & ");
                    where.append(nBitFlag);
                    where.append(" = ");
                    where.append(nBitFlag);
                    if( i != mCategoryList.size() - 1 )
                    {
                        where.append(" or ");
                    }
                    i++;
                }
                where.append(")");
            }

            if( memorized == 2 )
            {
                mCursor = dbw.query(tbName, columns, where.toString(), null, null, null, sOrderBy, sLimit);
            }else{
                if( where.length() != 0 )
                {
                    where.append(" and ");
                }
                mCursor = dbw.query(tbName, columns, where.append("memorize").append(" = ").append(memorized).toString(), null, null, null, sOrderBy, sLimit);
            }
            fillWordDataList(mCursor, mList, tbName);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return mList;
    }

    /**
     * Sums the counts from both tables; memorized 2 counts all rows.
     */
    public int getWordDataListCount(int memorized)
    {
        int nCount = 0;
        for( String tbName : getWordTables() )
        {
            nCount += getWordDataListCount(tbName, memorized);
        }
        return nCount;
    }

    public int getWordDataListCount(String tb_name, int memorized)
    {
        Cursor mCursor = null;
        int nCount = 0;
        try {
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            String[] columns = {"count(m_id) as count"};
            if( memorized == 2 )
            {
                mCursor = dbw.query(tb_name, columns, null, null, null, null, null);
            }else{
                mCursor = dbw.query(tb_name, columns, "memorize = ? ", new String[] {Integer.toString(memorized)}, null, null, null);
            }
            if( mCursor.moveToFirst() )
            {
                nCount = mCursor.getInt(mCursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return nCount;
    }

    /**
     * An unknown category throws inside the try and the count returns 0.
     */
    public int getWordDataListCountByCategory(int category_id, int memorized)
    {
        Cursor mCursor = null;
        int nCount = 0;
        try {
            CategoryData mCategoryData = getCategoryInfo(category_id);
            String tbName = mCategoryData.getWordType() == 1 ? TB_CONVERSATION : TB_WORD;
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            String[] columns = {"count(m_id) as count"};
            String sBitFlag = Integer.toString(mCategoryData.getBitFlag());
            if( memorized == 2 )
            {
                mCursor = dbw.query(tbName, columns, "category & " + sBitFlag + "  = " + sBitFlag, null, null, null, null);
            }else{
                mCursor = dbw.query(tbName, columns, "memorize = " + Integer.toString(memorized) + " and category & " + sBitFlag + " = " + sBitFlag, null, null, null, null);
            }
            if( mCursor.moveToFirst() )
            {
                nCount = mCursor.getInt(mCursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            closeCursor(mCursor);
        }
        return nCount;
    }

    /**
     * The table comes from the word lookup when category_id is 0, and from the category's word
     * type otherwise. The update matches m_id only. Only an update that changed a row with correct
     * equal to 1 adds ScoreManager's gain for 5. An unknown non-zero category throws, is logged,
     * and returns false.
     */
    public boolean doSetCorrect(int word_id, String word, int correct, int category_id)
    {
        boolean ret = false;
        try {
            // category 0 means the table is looked up by the word itself
            String tbName = category_id == 0 ? findWordTable(word_id, word)
                    : getCategoryInfo(category_id).getWordType() == 1 ? TB_CONVERSATION : TB_WORD;
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            ContentValues values = new ContentValues();
            values.put("correct", correct);
            if( dbw.update(tbName, values, "m_id = ?", new String[] {Integer.toString(word_id)}) > 0 )
            {
                ScoreManager scoreManager = ScoreManager.getInstance(mContext);
                if( correct == 1 )
                {
                    ScoreManager.getInstance(mContext).addScore(scoreManager.getGainScore(5L));
                }
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Asking for 1 on a word whose current value is 3 stores 4 instead. The study entry for the
     * word is always removed, and it is queued again only when the new value is 0 and its text is
     * not already queued. Example: current 3 and request 1 store 4 and remove the study row. The
     * return value reflects only the word-table update. A missing word in that first check throws
     * and nothing changes.
     */
    public boolean doSetMemorized(int word_id, int memorized, int category_id)
    {
        boolean ret = false;
        try {
            CategoryData mCategoryData = getCategoryInfo(category_id);
            SQLiteDatabase dbw = getDbByName(WORD_DB_NAME);
            if( memorized == 1 && getWordData(word_id, category_id).memorized == 3 )
            {
                memorized = 4;
            }
            ContentValues values = new ContentValues();
            values.put("memorize", memorized);
            int nUpdated = dbw.update(mCategoryData.getWordType() == 1 ? TB_CONVERSATION : TB_WORD, values, "m_id = ?", new String[] {Integer.toString(word_id)});

            try {
                doDeleteStudyWordData(word_id, category_id);
                if( memorized == 0 )
                {
                    WordData wordData = getWordData(word_id, category_id);
                    if( wordData != null && !isStudyWord(wordData) )
                    {
                        insertStudyWord(wordData.m_id, wordData.getCategoryID());
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

            if( nUpdated > 0 )
            {
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Runs all updates in one transaction; a failing row is logged and skipped, so the transaction
     * still commits the rest. Only the memorize and correct values are written.
     */
    public void doUpdateWordData(String tb_name, ArrayList<WordData> mList)
    {
        if( mList == null || mList.isEmpty() )
        {
            return;
        }

        SQLiteDatabase dbw = null;
        try {
            dbw = getDbByName(WORD_DB_NAME);
            dbw.beginTransaction();
            for( WordData data : mList )
            {
                try {
                    ContentValues values = new ContentValues();
                    values.put("memorize", data.memorized);
                    values.put("correct", data.correct);
                    dbw.update(tb_name, values, "m_id = " + data.m_id, null);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            dbw.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }finally
        {
            if( dbw != null )
            {
                dbw.endTransaction();
            }
        }
    }
    
    
	/**
	 * The readers below fetch columns by index into this array, so the order key, value, type, ttl
	 * must stay as written.
	 */
	public static final String[] CACHE_COLUMNS = {
		"key",
		"value",
		"type",
		"ttl"
	};
	
    /**
     * Returns the first row for this key and type without checking ttl; expired rows remain
     * readable until doDeleteExpireCacheData runs.
     */
    public CacheData doGetCacheData(String key, int type)
    {
    	Cursor mCursor = null;
    	CacheData mCacheData = null;

    	try {
    		mCursor = getDbByName(USER_DB_NAME).query(TB_CACHE, CACHE_COLUMNS, "key = ? and type = ?", 
    				new String[] {key , Integer.toString(type)}, null, null, null, null);

    		if( mCursor.moveToFirst() )
    		{
    			mCacheData = new CacheData();
    			mCacheData.key = mCursor.getString(mCursor.getColumnIndex(CACHE_COLUMNS[0]));
    			mCacheData.value = mCursor.getString(mCursor.getColumnIndex(CACHE_COLUMNS[1]));
    			mCacheData.type = mCursor.getInt(mCursor.getColumnIndex(CACHE_COLUMNS[2]));	
    			mCacheData.ttl = mCursor.getLong(mCursor.getColumnIndex(CACHE_COLUMNS[3]));							    		
    		}
    	}catch (Exception e) {
			LogUtil.printStackTrace(e);
		}finally
    	{
    		closeCursor(mCursor);
    	}

    	return mCacheData;
    }

	/**
	 * A plain insert with no replace, so an existing row for the same key and type is not
	 * overwritten here.
	 */
	public boolean doSetCacheData(
			String key,
			String value,
			int type,
			long ttl)
	{		
		boolean ret = false;
		ContentValues values;


		try{
			SQLiteDatabase dbw = getDbByName(USER_DB_NAME);			
			values = new ContentValues();
			values.put("key", key);
			values.put("value", value);
			values.put("type", type);
			values.put("ttl", ttl);

			if (dbw.insert(TB_CACHE, null, values) > 0)
			{
				ret = true;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return ret;
	}
	
	public boolean doDeleteCacheData(String key, int type)
	{		
		boolean ret = false;

		try{
			if (getDbByName(USER_DB_NAME).delete(TB_CACHE, "key = ? and type = ?", new String[] {key + "", Integer.toString(type)}) > 0)
			{
				ret = true;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return ret;
	}    
	
	/**
	 * A ttl of 0 never expires; any other ttl is an absolute time in milliseconds and is removed
	 * once it is earlier than now.
	 */
	public boolean doDeleteExpireCacheData()
	{		
		boolean ret = false;

		try{
			if (getDbByName(USER_DB_NAME).delete(TB_CACHE, "ttl != 0 and ttl < ?", new String[] {Long.toString(System.currentTimeMillis())}) > 0)
			{
				ret = true;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return ret;
	}  
    
	/**
	 * Stored as JSON in the settings table under its request key, not in the weekly rank table.
	 */
	public void setCurrentWeeklyRankInfo(WeeklyRankInfo mWeeklyRankInfo)
	{
		if( mWeeklyRankInfo == null )
			return;

		try {
			Gson mGson = new Gson();
			setValue(REQ_GET_CURRENT_WEEKLY_RANK_INFO, mGson.toJson(mWeeklyRankInfo));
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * Returns the stored info only when its end date falls in the current WEEK_OF_YEAR, and null
	 * otherwise. Gson returns null for a null string, so an unset value also gives null.
	 */
	public WeeklyRankInfo getCurrentWeeklyRankInfo()
	{
		WeeklyRankInfo mWeeklyRankInfo = null;
		String sWeeklyRankInfo = getValue(REQ_GET_CURRENT_WEEKLY_RANK_INFO, null);			

		try {
			Gson gson = new Gson();
			mWeeklyRankInfo = gson.fromJson(sWeeklyRankInfo, WeeklyRankInfo.class);
			if( mWeeklyRankInfo != null )
			{
				Calendar mCurCalendar = Calendar.getInstance();	
				
				int nCurWeek = mCurCalendar.get(Calendar.WEEK_OF_YEAR);				
				mCurCalendar.setTimeInMillis(mWeeklyRankInfo.end_date);				
				int nApiWeek = mCurCalendar.get(Calendar.WEEK_OF_YEAR);
				
				if( nCurWeek == nApiWeek )
				{
					return mWeeklyRankInfo;
				}
			}	
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		
		return null;
	}
    
	public final static String[] WEEKLY_RANK_COLUMNS = {
		"no",
		"json_data"	
	};
	
	
    /**
     * Returns the row with the highest number, or null when the table is empty or the JSON fails
     * to parse.
     */
    public WeeklyRankInfo getCachedLastWeeklyRankInfo()
    {
    	Cursor mCursor = null;
    	WeeklyRankInfo mWeeklyRankInfo = null;

    	try {
    		mCursor = getDbByName(USER_DB_NAME).query(TB_WEEKLY_RANK_INFO, WEEKLY_RANK_COLUMNS, null, 
    				null, null, null, "no desc", "1");
    		if( mCursor.moveToFirst() )
    		{
    			String sJsonData = mCursor.getString(mCursor.getColumnIndex(WEEKLY_RANK_COLUMNS[1]));    			
    			Gson gson = new Gson();
    			mWeeklyRankInfo = gson.fromJson(sJsonData, WeeklyRankInfo.class);    			
    		}
    	} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}finally
    	{
    		closeCursor(mCursor);
    	}

    	return mWeeklyRankInfo;
    }

	/**
	 * Newest first by number. Returns null on any error, which callers can tell apart from an
	 * empty list.
	 */
	public ArrayList<WeeklyRankInfo> getCachedLastWeeklyRankInfoList()
	{
		Cursor mCursor = null;
		ArrayList<WeeklyRankInfo> mList = null;
		try {
			mList = new ArrayList<WeeklyRankInfo>();
			mCursor = getDbByName(USER_DB_NAME).query(TB_WEEKLY_RANK_INFO, WEEKLY_RANK_COLUMNS, null,
					null, null, null, "no desc", null);
			if( mCursor.moveToFirst() )
			{
				do {
					String sJsonData = mCursor.getString(mCursor.getColumnIndex(WEEKLY_RANK_COLUMNS[1]));
					Gson gson = new Gson();
					WeeklyRankInfo mWeeklyRankInfo = gson.fromJson(sJsonData, WeeklyRankInfo.class);
					mList.add(mWeeklyRankInfo);
				}while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
			mList = null;
		}finally
		{
			closeCursor(mCursor);
		}

		return mList;
	}

	public final boolean insertWeeklyRankInfo(WeeklyRankInfo newWeeklyRankInfo)
	{
		if( newWeeklyRankInfo == null )
			return false;
		
		boolean ret = false;
		try{
			SQLiteDatabase dbw = getDbByName(USER_DB_NAME);
			Gson gson = new Gson();
			ContentValues values = new ContentValues();
			values.put(WEEKLY_RANK_COLUMNS[0], newWeeklyRankInfo.no);
			values.put(WEEKLY_RANK_COLUMNS[1], gson.toJson(newWeeklyRankInfo));

			if( dbw.insert( TB_WEEKLY_RANK_INFO, null, values) > 0)
			{
				ret = true;
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return ret;
	}
	
	/**
	 * Returns the parsed row with this number, or null if none exists.
	 */
	public final WeeklyRankInfo getWeeklyRankInfo(int no)
	{
		Cursor mCursor = null;
		WeeklyRankInfo mWeeklyRankInfo = null;

		try {
			SQLiteDatabase dbw = getDbByName(USER_DB_NAME);
			String where = WEEKLY_RANK_COLUMNS[0] + " = ?" ;
			mCursor = dbw.query(TB_WEEKLY_RANK_INFO, WEEKLY_RANK_COLUMNS, where, new String[] {Integer.toString(no)}, null, null, "no desc ", null);
			if( mCursor.moveToFirst() )
			{
				String sJsonData = mCursor.getString(mCursor.getColumnIndex(WEEKLY_RANK_COLUMNS[1]));    			
				Gson gson = new Gson();
				mWeeklyRankInfo = gson.fromJson(sJsonData, WeeklyRankInfo.class);    			
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}finally
		{
			closeCursor(mCursor);
		}

		return mWeeklyRankInfo;	
	}
	
	
	public void deleteLastWeklyRankInfo()
	{
		try {
			this.getDbByName(USER_DB_NAME);	
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}
	
	
	

	/**
	 * Inserts only entries whose number is not stored yet; existing rows are never updated by this
	 * method.
	 */
	public void setLastWeeklyRankInfo(ArrayList<WeeklyRankInfo> mList)
	{
		if( mList == null )
			return;

		for (WeeklyRankInfo wrInfo : mList) {
			WeeklyRankInfo nWriInfo = getWeeklyRankInfo(wrInfo.no);
			if( nWriInfo == null )
			{
				insertWeeklyRankInfo(wrInfo);
			}
		}

	}


	
	/**
	 * Accepts null so the finally blocks above can call it even when the query itself threw.
	 */
	public final void closeCursor(Cursor cs) {
		if(cs == null) return;
		
		try {
			cs.close();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * Booleans are stored as "true" or "false" text through setValue; the int and long setters
	 * below do the same with their decimal text.
	 */
	public final boolean setBooleanValue(String sKey , boolean bValue)
	{
		try{
			return setValue(sKey, String.valueOf(bValue));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return false;
	}

	/**
	 * The default is passed as text, so an unset key returns it; any stored text other than "true"
	 * in any case reads as false.
	 */
	public final boolean getBooleanValue(String sKey , boolean bValue)
	{
		try{
			return Boolean.valueOf(getValue(sKey, String.valueOf(bValue)));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return bValue;
	}

	public boolean setIntValue(String sKey , int nValue)
	{
		try{
			return setValue(sKey, String.valueOf(nValue));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return false;
	}

	/**
	 * Non-numeric stored text makes Integer.valueOf throw, so the default is returned and the
	 * error logged; getLongValue behaves the same way.
	 */
	public int getIntValue(String sKey , int nValue)
	{
		try{
			return Integer.valueOf(getValue(sKey, String.valueOf(nValue)));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return nValue;
	}

	public boolean setLongValue(String sKey , long lValue)
	{
		try{
			return setValue(sKey, String.valueOf(lValue));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return false;
	}


	
	public long getLongValue(String sKey , long lValue)
	{
		try{
			return Long.valueOf(getValue(sKey, String.valueOf(lValue)));
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return lValue;
	}
	

	public void setServiceForegroundStart(boolean bStart)
	{
		LogUtil.e("EnglishScreenService", "setServiceForegroundStart : " + bStart);
		setBooleanValue("SERVICE_FOREGROUND_START", bStart);
	}


	public boolean isServiceForegroundStart()
	{
		LogUtil.e("EnglishScreenService", "isServiceForegroundStart : " + getBooleanValue("SERVICE_FOREGROUND_START", false));
		return getBooleanValue("SERVICE_FOREGROUND_START", false);
	}

	public boolean isShowFirstScreen()
	{
		return "true".equalsIgnoreCase(getValue(KEY_SHOW_FIRST_SCREEN, "false"));		
	}	

	public void setShowFirstScreen(boolean isShow)
	{
		setValue(KEY_SHOW_FIRST_SCREEN, String.valueOf(isShow));		
	}

	public boolean isShowLockScreenInfo()
	{
		return "true".equalsIgnoreCase(getValue(KEY_SHOW_LOCK_SCREEN_INFO, "false"));		
	}

	public void setShowLockScreenInfo(boolean isShow)
	{
		setValue(KEY_SHOW_LOCK_SCREEN_INFO, String.valueOf(isShow));		
	}
	public boolean isRunLockScreenInfo()
	{
		return "true".equalsIgnoreCase(getValue(KEY_RUN_LOCK_SCREEN_INFO, "false"));		
	}

	public void setRunLockScreenInfo(boolean isShow)
	{
		setValue(KEY_RUN_LOCK_SCREEN_INFO, String.valueOf(isShow));		
	}

	public boolean isDenyShowSystemOverlayPopup()
	{
		return "true".equalsIgnoreCase(getValue(KEY_SHOW_SYSTEM_OVERAY_INFO, "false"));		
	}

	public void setDenyShowSystemOverlayPopup(boolean isSet)
	{
		setValue(KEY_SHOW_SYSTEM_OVERAY_INFO, isSet?"true":"false");		
	}
	
	public boolean isSystemLockFirst()
	{
		return "true".equalsIgnoreCase(getValue(KEY_FIRSTSCREEN_PRIORITY, "false"));			
	}
	
	
	public void setSystemLockFirst(boolean bSet)
	{
		setValue(KEY_FIRSTSCREEN_PRIORITY, bSet?"true":"false");			
	}
	
	
	private final static String REQ_GET_CURRENT_WEEKLY_RANK_INFO = "REQ_GET_CURRENT_WEEKLY_RANK_INFO";
	
	/**
	 * getClipData treats this time as the start of a 60-second window.
	 */
	public void setClipTime(long lTime)
	{		
		setValue(KEY_CLIP_TIME, String.valueOf(lTime));
	}
	/**
	 * Returns the clipped word only within 60 seconds of the stored clip time, and returns null
	 * when the time is unset (0). Example: clip time T gives the word at T+30 s and null at T+61
	 * s.
	 */
	public String getClipData()
	{
		long lTime = getClipTime();
		
		if( lTime == 0 )
			return null;
		
		long lGapTime = 60 * 1000;
		Calendar cal = Calendar.getInstance();
		long lTempTime = cal.getTimeInMillis() - lTime;
		
		if( lTempTime < lGapTime )
		{
			return getClipWord();
		}
		
		return null;
	}
	
	private final static String KEY_CLIP_TIME = "KEY_CLIP_TIME";
	/**
	 * Returns 0 when unset; non-numeric text throws NumberFormatException to the caller.
	 */
	public long getClipTime()
	{
		String sTime = getValue(KEY_CLIP_TIME, null);
		
		if( TextUtils.isEmpty(sTime))
			return 0;
		
		return Long.parseLong(sTime);		
	}	
	private final static String KEY_CLIP_WORD = "KEY_CLIP_WORD";
	public void setClipWord(String sWord)
	{		
		setValue(KEY_CLIP_WORD, sWord);
	}
	public String getClipWord()
	{
		return getValue(KEY_CLIP_WORD, null);
	}
	
	
	
	/**
	 * Holds the same text as the public KEY_MICROPHONE_CONNECTED, so both constants address one
	 * settings row.
	 */
	private final static String KEY_PHONE_CALLING = "KEY_MICROPHONE_CONNECTED";
	
	public void setConnectedMicrophone(boolean bCalling)
	{		
		setValue(KEY_PHONE_CALLING, bCalling?"true":"false");
	}
	public boolean isConnectedMicrophone()
	{
		return "true".equalsIgnoreCase(getValue(KEY_PHONE_CALLING, "false"));
	}
	
	
	public final static String KEY_MICROPHONE_CONNECTED = "KEY_MICROPHONE_CONNECTED";
	
	public void setEnableRecommendAPPNoti(boolean bEnable)
	{		
		setBooleanValue(KEY_ENABLE_RECOMMEND_APP_NOTI, bEnable);
	}
	public boolean isEnableRecommendAPPNoti()
	{
		return getBooleanValue(KEY_ENABLE_RECOMMEND_APP_NOTI, true);
	} 	
	private final static String KEY_ENABLE_RECOMMEND_APP_NOTI = "KEY_ENABLE_RECOMMEND_APP_NOTI";
	
	public void setShowHomeButtonAlert(boolean bSet)
	{
		setBooleanValue("KEY_HOME_BUTTON_ALERT", bSet);
	}
	
	public boolean isShowHomeButtonAlert()
	{
		return getBooleanValue("KEY_HOME_BUTTON_ALERT", true);
	}
	
	public void setCheckBatteryIgnoreDialog(boolean isCheck)
	{
		setBooleanValue("KEY_BATTERY_IGNORE_CHECK", isCheck);
	}
	
	public boolean isCheckBatteryIgnoreDialog()
	{
		return getBooleanValue("KEY_BATTERY_IGNORE_CHECK", false);
	}
	
	/**
	 * Sets the time to 08:00 tomorrow; seconds and milliseconds carry over from the current time.
	 * Example: called at 22:15:30 it stores 08:00:30 on the next day.
	 */
	public void setBatterIgnoreDialogDenyDate()
	{		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		
		long lTime = calendar.getTimeInMillis();	
		setLongValue(KEY_BATTERY_IGNORE_DENY_DATE, lTime);
	}
	
	
	public long getBatterIgnoreDialogDenyDate()
	{
		return getLongValue(KEY_BATTERY_IGNORE_DENY_DATE, 0);
	}
	
	/**
	 * Returns true when the check throws, so a failed lookup is treated as already exempt from
	 * battery optimization.
	 */
	public boolean isBatteryIgnore() {
		try {
			PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			return powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return true;
	}

}
