/*
 * Keeps the per-category content databases on the device up to date and gives each content
 * category its icon, name, group and settings text. The english, commonsense, chunjamun and idiom
 * categories have database files downloaded from a server and stored in the app's database
 * directory. The other categories only get resource lookups. Update requests come in through
 * doCheckAndUpdateDB or doUpdateDBForce and end in the private three-argument overload. That
 * overload decides whether an update is needed, asks ConfigClient for the server configuration
 * and, on result 1, passes the server categories to ScreenCategoryDBLoader. ConfigManager holds
 * the shared state: stored DB info per category, expiry, selected categories and force-update
 * count and date.
 */
package com.lantatix.fineadscreensdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.data.CategoryDBInfo;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.util.LogUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 컨텐츠 정보를 관리하는 클래스
 */
public class ScreenContentsManager {

	/**
	 * The wrapping listener in doCheckAndUpdateDB picks one of these three actions. A result of -1
	 * or 2 sends the error action, 1 sends the update action, and any other result, such as 0,
	 * sends the loaded action.
	 */
	public static final String ACTION_DB_LOADED = "ACTION_SCREEN_CONTENTS_DB_LOADED";
	public static final String ACTION_DB_UPDATE = "ACTION_SCREEN_CONTENTS_DB_UPDATE";
	public static final String ACTION_DB_ERROR = "ACTION_SCREEN_CONTENTS_DB_ERROR";
	/**
	 * These are the categories whose databases are fetched from the server. isCategoryDBOnServer
	 * matches against this list without regard to case. doUpdateDBForce marks the stored info of
	 * each of them as required.
	 */
	private static final String serverDBCategories[] = {
		"english",
		"commonsense",
		"chunjamun",
		"idiom"
	};
	private static final String TAG = "ScreenContentsManager";
	
	private Context mContext;

	/**
	 * Cached by getInstance, so it keeps the context from the first call for as long as the class
	 * stays loaded.
	 */
	private static ScreenContentsManager mInstance;
	
	private ResourceLoader resourceLoader;

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public ScreenContentsManager(Context context) {
		this.mContext = context;
		// Every icon, name, description and title lookup below goes through this loader.
		resourceLoader = ResourceLoader.createInstance(context);
	}
	
	/**
	 * 컨텐츠 디비 파일 삭제
	 * @param category_id
	 */
	private void deleteContentsDBFile(String category_id){
		try{
			
			File file = new File(getDBFilePath(mContext, category_id));
			// The boolean result is ignored, so a missing file is treated the same as a file that
			// was deleted.
			file.delete();
			
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
	}
	
	/**
	 * 디비 파일이름을 리턴함
	 * @param category_id
	 * @return
	 */
	public static String getDBFileName(String category_id) {
		
		// The comparison is case-sensitive. "english" becomes "db_word.edb" and "idiom" becomes
		// "idiom.edb", but "English" becomes "English.edb".
		if("english".equals(category_id)){
			category_id = "db_word";
		}
		return category_id + ".edb";
	}
	
	/**
	 * 디비파일 경로
	 * @param mContext
	 * @param category_id
	 * @return
	 */
	private String getDBFilePath(Context mContext, String category_id) {
		
		// Resolves the file name under the app's private database directory. isDBFileExist and
		// deleteContentsDBFile both use this same path.
		File file = mContext.getDatabasePath(getDBFileName(category_id));
		return file.getAbsolutePath();
	}
	
	/**
	 * 인스턴스 리턴
	 * @return
	 */
	public static ScreenContentsManager getInstance(Context context) {

		// Later calls return the existing instance and ignore the context they pass in.
		if (mInstance == null) {
			mInstance = new ScreenContentsManager(context);
		}
		
		return mInstance;
	}
	
	/**
	 * 사용가능한 강제업데이트용 내부 디스크 공간 상태
	 * @return 0: 가능, 2: 강제 업데이트 횟수/기간 제한, 3: 공간 부족
	 */
	private int getStatusUpdateDBForce() {
		
		ConfigManager mgr = ConfigManager.getInstance(mContext);
		// The force-update count and the force-update term must both allow another update. If
		// either one fails, status 2 is returned before the disk is checked.
		if(!(mgr.isAvailableDBForceUpdateCount() && mgr.isAvailableDBForceUpdateTerm())){
			return 2;
		}
		
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		
		long free_size = stat.getAvailableBytes();
		long MB = (1024 * 1024);
		
		// Free space is divided into whole megabytes before the comparison, so more than 10 MB is
		// needed. For example, 10.5 MB truncates to 10 and returns 3, while 11 MB returns 0.
		if (free_size != 0 && (int) (free_size / MB) > 10) {
			return 0;
		}
		return 3;
	}
	
	/**
	 * 디비 업데이트가 필요한지 여부 체크
	 * @param categoies
	 * @return
	 */
	private boolean needToCheckCategoryDB(String[] categoies){
		
		try{
			// Categories that are not server-backed are skipped. The method returns true at the
			// first server category whose file is missing or whose stored info is null or needs a
			// download. An exception is logged and the method falls through to false.
			for(String category_id : categoies){
				
				if(isCategoryDBOnServer(category_id)){
					if(!isDBFileExist(category_id)){
						LogUtil.e(TAG, "needToCheckCategoryDB isDBFileExist(category_id) == false) : return true");
						return true;
					}else{
						CategoryDBInfo dbInfo = ConfigManager.getInstance(mContext).getCategoryDBInfo(category_id);
						if(dbInfo == null || dbInfo.isRequiredDownloadDB()){
							LogUtil.e(TAG, "needToCheckCategoryDB ConfigManager.getInstance(mContext).getCategoryDBInfo(category_id) == null : return true");
							return true;
						}
					}
				}
			}	
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		return false;
	}
	
	/**
	 * 컨텐츠관련 디비정보를 초기화 함
	 * @param category_id
	 */
	public void clearCategoryDBInfo(String category_id){
		
		deleteContentsDBFile(category_id);	// 컨텐츠 디비파일 삭제
		// The file is deleted first. A new info object built with a null second argument then
		// overwrites the stored entry for this category.
		CategoryDBInfo info = new CategoryDBInfo(category_id, null);
		ConfigManager mgr = ConfigManager.getInstance(mContext);
		mgr.setCategoryDBInfo(category_id, info.toString());// 컨텐츠 디비정보 초기화
	}

	/**
	 * 컨텐츠 디비 업데이트를 요청함
	 * <p>
	 * 유효기간 지났는지 체크
	 * 
	 * @param screenCategoryDBListener
	 */
	public synchronized void doCheckAndUpdateDB(final ScreenCategoryDBListener screenCategoryDBListener) {
		
		// Runs the normal path, which skips the server request when nothing has expired and every
		// file is present.
		doCheckAndUpdateDB(screenCategoryDBListener, false);
	}
	
	public void doNotifyDatabaseChanged(String db_result, String resource){
		
		try{
			// CommonAPI is found by name at runtime. If it cannot be loaded, the error or
			// exception is logged and no notification is sent.
			Class<?> classDef = Class.forName("com.lantatix.fineadscreensdk.util.CommonAPI");
			Method getInstanceMethod = classDef.getMethod("getInstance", Context.class);
			Object commonApi = getInstanceMethod.invoke(null, mContext);
			LogUtil.e(TAG, "call onDatabaseChanged : " + db_result + " / " + resource);
			// A null or empty resource selects the one-argument onDatabaseChanged. Otherwise the
			// two-argument overload gets both values.
			if(TextUtils.isEmpty(resource)){
				Method onDatabaseChangedMethod = classDef.getMethod("onDatabaseChanged", String.class);
				onDatabaseChangedMethod.invoke(commonApi, db_result);
			}else{
				Method onDatabaseChangedMethod = classDef.getMethod("onDatabaseChanged", String.class, String.class);
				onDatabaseChangedMethod.invoke(commonApi, db_result, resource);
			}
			
		}catch(NoClassDefFoundError e){
			LogUtil.printStackTrace(e);
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
	}
	
	/**
	 * 컨텐츠 디비 업데이트를 강제로 요청함
	 * <p>
	 * 유효기간 체크 하지 않고 무조건으로 디비 업데이트 요청
	 * @param screenCategoryDBListener
	 */
	public synchronized void doUpdateDBForce(final ScreenCategoryDBListener screenCategoryDBListener){
		
		// 강제 업데이트를 수행하는 것임. 상태 체크
		int status = getStatusUpdateDBForce();
		// A status of 2 (limit reached) or 3 (low space) goes straight to the caller's listener.
		// The wrapping listener is never created on this path, so no database action is broadcast.
		if(status != 0){
			if(screenCategoryDBListener != null){
				screenCategoryDBListener.onLoad(status);
			}
			return;
		}
		
		// 디비업데이트가 필요한 상태값을 모두 만든다.
		ConfigManager configManager = ConfigManager.getInstance(mContext);
		// Only the stored infos of the server categories are rewritten. Each is given the version
		// "required" and saved before the forced check starts.
		ArrayList<CategoryDBInfo> arrInfo = configManager.getCategoryDBInfos(serverDBCategories);
		if(arrInfo != null && arrInfo.size() > 0){
			for(CategoryDBInfo info : arrInfo){
				info.setDBVersion("required");
				configManager.setCategoryDBInfo(info.getCategoryID(), info.toString());
			}
		}
		// With isForce true, the expiry and file checks are skipped and the force counters are
		// updated before the server request.
		doCheckAndUpdateDB(screenCategoryDBListener, true);
	}

	/**
	 * 아이콘 아이디 얻기
	 * 
	 * @param category
	 * @return
	 */
	public int getContentsCategoryIcon(String category) {

		// A null or unknown category falls through every branch and returns 0. "app" uses the
		// application's own icon instead of a drawable name.
		if ("app".equalsIgnoreCase(category)) {

			return resourceLoader.getApplicationIconID();

		} else if ("humor".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_humor");

		} else if ("news".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_news");

		} else if ("optimization".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_battery");

		} else if ("todo".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_todo");

		} else if ("weather".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_weather");

		} else if ("english".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_english");

		} else if ("commonsense".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_commonsense");

		} else if ("idiom".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_idiom");

		} else if ("chunjamun".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_chunjamun");

		} else if ("health".equalsIgnoreCase(category)) {

			return resourceLoader.drawable.get("fassdk_all_health");
		}

		return 0;
	}
	
	/**
	 * 표시 카테고리 이름을 얻음
	 * 
	 * @param category
	 * @return
	 */
	public String getContentsCategoryName(String category){
		
		// "chinese", "japanese" and "setting" have names here but no icon above. A null or unknown
		// category returns null.
		if("app".equalsIgnoreCase(category)){
			
			return LibraryConfig.getApplicationName(mContext);
			
		}else if("humor".equalsIgnoreCase(category)){
		
			return resourceLoader.getString("fassdk_screen_category_humor");
			
		}else if("news".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_news");
			
		}else if("optimization".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_optimization");
			
		}else if("todo".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_todo");
			
		}else if("weather".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_weather");
			
		}else if("english".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_eng");
			
		}else if("chinese".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_chn");
			
		}else if("japanese".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_jpn");
			
		}else if("setting".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_edit");
			
		}else if("commonsense".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_commonsense");
			
		}else if("idiom".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_idiom");
			
		}else if("chunjamun".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_chunjamun");
			
		}else if("health".equalsIgnoreCase(category)){
			
			return resourceLoader.getString("fassdk_screen_category_health");
		}
		
		
		return null;
	}
	
	/**
	 * 카테고리별 설명을 리턴함
	 * @param category
	 * @return
	 */
	public String getContentsSettingDesc(String category){
		
		// Only the five categories with a settings page have a description. Any other category, or
		// a lookup that throws, returns null.
		try{
			if("todo".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_todo_desc");
			}else if("english".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_english_desc");
			}else if("commonsense".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_commonsense_desc");
			}else if("idiom".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_idiom_desc");
			}else if("chunjamun".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_chunjamun_desc");
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		
		return null;
	}
	
	/**
	 * 카테고리별 셋팅 아이콘
	 * @param category
	 * @return
	 */
	public int getContentsSettingIcon(String category){
		
		// Same five categories as the description lookup. Any other category, or a failed lookup,
		// returns 0.
		try{
			if("todo".equalsIgnoreCase(category)){
				return resourceLoader.drawable.get("fassdk_set_contents_todo");
			}else if("english".equalsIgnoreCase(category)){
				return resourceLoader.drawable.get("fassdk_set_contents_english");
			}else if("commonsense".equalsIgnoreCase(category)){
				return resourceLoader.drawable.get("fassdk_set_contents_commonsense");
			}else if("idiom".equalsIgnoreCase(category)){
				return resourceLoader.drawable.get("fassdk_set_contents_idiom");
			}else if("chunjamun".equalsIgnoreCase(category)){
				return resourceLoader.drawable.get("fassdk_set_contents_chunjamun");
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		return 0;
	}
	
	/**
	 * 카테고리별 셋팅 제목
	 * @param category
	 * @return
	 */
	public String getContentsSettingTitle(String category){
		
		// Same five categories again. Any other category, or a failed lookup, returns null.
		try{
			if("todo".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_todo");
			}else if("english".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_english");
			}else if("commonsense".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_commonsense");
			}else if("idiom".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_idiom");
			}else if("chunjamun".equalsIgnoreCase(category)){
				return resourceLoader.getString("fassdk_setting_contents_chunjamun");
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		
		return null;
	}
	
	/**
	 * 그룹 코드를 리턴함
	 * <p>
	 * 0: 기본, 1: 교육, 2: 정보
	 * 
	 * @param category
	 * @return
	 */
	public int getContentstCategoryGroup(String category){
		
		// Unknown categories also return 0, which is the same group as "app".
		if("app".equalsIgnoreCase(category)){
			
			return 0;
			
		}else if("humor".equalsIgnoreCase(category)){
			
			return 2;
			
		}else if("news".equalsIgnoreCase(category)){
			
			return 2;
			
		}else if("optimization".equalsIgnoreCase(category)){
			
			return 2;
			
		}else if("todo".equalsIgnoreCase(category)){
			
			return 2;
			
		}else if("weather".equalsIgnoreCase(category)){
			
			return 2;
			
		}else if("english".equalsIgnoreCase(category)){
			
			return 1;
			
		}else if("chinese".equalsIgnoreCase(category)){
			
			return 1;
			
		}else if("japanese".equalsIgnoreCase(category)){
			
			return 1;
			
		}else if("commonsense".equalsIgnoreCase(category)){
			
			return 1;
			
		}else if("idiom".equalsIgnoreCase(category)){
			
			return 1;
			
		}else if("chunjamun".equalsIgnoreCase(category)){
			
			return 1;
		}else if("health".equalsIgnoreCase(category)){
			
			return 2;
		}
		
		return 0;
	}
	
	/**
	 * 그룹 명칭을 리턴함
	 * 
	 * @param group
	 * @return
	 */
	public String getContentstCategoryGroupName(int group){
		
		// A group number other than 0, 1 or 2 returns null.
		if(0 == group){
			return resourceLoader.getString("fassdk_screen_category_group_default");
		}else if(1 == group){
			return resourceLoader.getString("fassdk_screen_category_group_education");
		}else if(2 == group){
			return resourceLoader.getString("fassdk_screen_category_group_information");
		}
		
		return null;
	}
	
	/**
	 * 앱의 컨텐츠를 로드하느 녀셕인가?
	 * 
	 * <p>
	 * 메타데이터에 키가 꼭 정의되어 있어야 함
	 * 키가 정의되어 있어도 값이 없으면 로드하지 않음
	 * 
	 * @param context
	 * @return
	 */
	public boolean isAppContentsLoader(Context context){
		
		try{
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest declares no meta-data, metaData is null. The resulting exception is
			// logged and the method returns false, the same as a declared key with an empty value.
			String loader = app.metaData.getString("ScreenContentsLoader");
			if(!TextUtils.isEmpty(loader)){
				
				return true;
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		return false;
	}

	/**
	 * 카테고리에 맞는 DB를 서버로 부터 다운로드 하는 컨텐츠 여부
	 * 
	 * @param category_id
	 * @return
	 */
	public boolean isCategoryDBOnServer(String category_id) {

		for (String category : serverDBCategories) {

			// A null category_id never matches, because equalsIgnoreCase returns false for null.
			if (category.equalsIgnoreCase(category_id)) {

				return true;
			}
		}

		return false;
	}

	/**
	 * 카테고리 디비가 이미 로컬에 있는지 여부
	 * 
	 * @param category_id
	 * @return
	 */
	public boolean isDBFileExist(String category_id) {

		try {

			File file = new File(getDBFilePath(mContext, category_id));
			return file.exists();

		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}

		return false;
	}
	
	/**
	 * 컨텐츠를 다운로드 받아야 하는 상태여부
	 * @param selectedSontensCategories
	 * @return
	 */
	public boolean isNeedDownloadContents(ArrayList<String> selectedSontensCategories){
		
		// Returns true as soon as any selected category is server-backed, whether or not its file
		// is already present. A null list throws NullPointerException.
		for(String category_id : selectedSontensCategories){
			
			if(isCategoryDBOnServer(category_id)){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 컨텐츠 디비 업데이트를 요청함
	 * <p>
	 * 유효기간 지났는지 체크
	 * 
	 * @param screenCategoryDBListener
	 * @param isForce 강제업데이트 여부
	 */
	private synchronized void doCheckAndUpdateDB(final ScreenCategoryDBListener screenCategoryDBListener, boolean isForce){

		// 체크가 완료된 후 리스너
		ScreenCategoryDBListener localListener = new ScreenCategoryDBListener(){

			@Override
			public void onLoad(int result) {
				
				// The caller is told the result first. The broadcast below happens after that, and
				// an exception in it is logged rather than passed on.
				if(screenCategoryDBListener != null){
					screenCategoryDBListener.onLoad(result);
				}
				
				//  선택 카테고리 중 서버에서 다운로드 받는 카테고리가 있는 경우 메시지 전달
				try{
					// The action is sent only when at least one selected category is
					// server-backed. A null selection list means no action is sent.
					ArrayList<String> contentsCategories = ConfigManager.getInstance(mContext).getSelectedContentsCategory();
					boolean needToNotify = false;
					if(contentsCategories != null){
						for(String category_id : contentsCategories){
							if(isCategoryDBOnServer(category_id)){
								needToNotify = true;
								break;
							}
						}
					}
					
					LogUtil.e(TAG, "needToNotify : " + needToNotify);
					if(needToNotify){
						
						String action = ScreenContentsManager.ACTION_DB_LOADED;
						// For example, a result of 0 from an up-to-date check sends
						// ACTION_DB_LOADED, and a result of 1 sends ACTION_DB_UPDATE.
						if(result == -1 || result == 2){
							action = ScreenContentsManager.ACTION_DB_ERROR;
						}else if(result == 1){
							action = ScreenContentsManager.ACTION_DB_UPDATE;
						}
						
						// 디비관련 결과값 리턴
						doNotifyDatabaseChanged(action, null);
					}
					
				}catch(Exception e){
					LogUtil.printStackTrace(e);
				}
			}
		};
		
		try{
			// The selection is copied into an array for the overload. A null or empty selection,
			// or an exception, falls through to onLoad(2), which the wrapping listener reports as
			// an error.
			ArrayList<String> selectedContentsCategory = ConfigManager.getInstance(mContext).getSelectedContentsCategory();
			if(selectedContentsCategory != null && selectedContentsCategory.size() != 0){
				String[] strArrays = new String[selectedContentsCategory.size()];
				strArrays = selectedContentsCategory.toArray(strArrays);
				
				doCheckAndUpdateDB(strArrays, localListener, isForce);
				return;
			}
		}catch(Exception e){
			LogUtil.printStackTrace(e);
		}
		
		// 여기옴 문제가 있음.. 어차피 실패
		localListener.onLoad(2);
	}
	
	
	/**
	 * 컨텐츠 디비 체크 및 업데이트 수행
	 * 
	 * @param category_ids 디비를 로드할 카테고리 id
	 * @param screenCategoryDBListener
	 * @param isForce 강제 여부
	 */
	private synchronized void doCheckAndUpdateDB(final String category_ids[], final ScreenCategoryDBListener screenCategoryDBListener, boolean isForce){
		
		if(category_ids == null || category_ids.length == 0){
			
			LogUtil.e(TAG, "category_ids == null || category_ids.length == 0 "
					+ "::: return");
			// When the input is empty, a non-null listener gets 2 and the method returns.
			if(screenCategoryDBListener != null){
				screenCategoryDBListener.onLoad(2);
				return;
			}
		}
		
		if(!isForce){
			ConfigManager configManager = ConfigManager.getInstance(mContext);
			// Either the global expiry or a per-category problem is enough to go on to the server
			// request. Otherwise the listener gets 0 and no request is made.
			if(configManager.isExpireCategoryDBInfo() || needToCheckCategoryDB(category_ids)){
				
				// 업데이트가 필요해서 아래로 진행되는 부분..
			}else{
				LogUtil.e(TAG, "doGetContentsConfigurations isExpireCategoryDBInfo == false && needToCheckCategoryDB(category_ids) == false "
						+ ":::: return");

				if(screenCategoryDBListener != null){
					screenCategoryDBListener.onLoad(0);
				}
				
				return;
			}
		}else{	// 강제 업데이트 요청
			
			ConfigManager mgr = ConfigManager.getInstance(mContext);
			// The date and the incremented count recorded here are what getStatusUpdateDBForce
			// checks the next time a force update is requested.
			mgr.setDBForceUpdateDate();
			mgr.addDBForceUpdateCount();
		}
		
		// 서버 연동
		final ArrayList<String> categories = new ArrayList<String>();
		for(String category : category_ids){
			
			if(isCategoryDBOnServer(category)){
				
				categories.add(category);
			}
		}
		
		// 서버로부터 정보 다운로드 진행 해야함
		ConfigClient client = new ConfigClient(mContext);
		String arrays[] = categories.toArray(new String[categories.size()]);
		client.doGetContentsConfigurations(arrays, new ScreenCategoryDBListener(){

			@Override
			public void onLoad(int result) {
				
				// Result 1 passes the same filtered categories to the loader, which reports
				// through the caller's listener. On the two-argument path that listener is the
				// wrapping listener, so the broadcast reflects the download's final result. Any
				// other result goes straight to the listener.
				if(result == 1){
					String updateCategories[] = categories.toArray(new String[categories.size()]);
					ScreenCategoryDBLoader.getInstance(mContext).doUpdateDB(updateCategories, screenCategoryDBListener);
				}else{
					if(screenCategoryDBListener != null){
						screenCategoryDBListener.onLoad(result);
					}
				}
				
			}
			
		});
	}

}
