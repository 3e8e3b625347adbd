/*
 * Passes sync commands between this app and a host app whose package name comes from
 * ConfigManager: outgoing commands are sent by binding to a linker service in that package, and
 * incoming command strings are applied in handleCommand. sendSyncData, sendEventData and
 * requestAppInfo each build a SyncCommand and hand it to dispatchCommand, which returns one of the
 * SEND_RESULT codes; an SDK type of 1 stops every send before any binding. Once connected, the
 * binding registers one shared callback and then sends the command, and the callback's result
 * unbinds every recorded connection and hides the optional progress screen. State shared across
 * calls includes a static context, the current linker service and the list of bound connections.
 */
package com.lantatix.fineadscreensdk.sync;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.fineadscreensdk.activity.InstallPromotionActivity;
import com.lantatix.fineadscreensdk.activity.ScreenProgressBarActivity;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.service.IEnglishScreenService;
import com.lantatix.fineadscreensdk.sync.data.SyncCommand;
import com.lantatix.finescreenlinker.service.IScreenLinkerCallback;
import com.lantatix.finescreenlinker.service.IScreenLinkerService;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 화면잠금Helper
 *
 */
public class ScreenSyncManager {

	/**
	 * Return codes of dispatchCommand, sendEventData and requestAppInfo; ERROR comes only from an
	 * exception caught in dispatchCommand.
	 */
	public static final int SEND_RESULT_SUCCESS = 0;
	public static final int SEND_RESULT_ERROR = 1;
	public static final int SEND_RESULT_NO_RECEIVER = 2;

	public static final String ACTION_SYNCSCREEN = "ACTION_SYNCSCREEN";
	/**
	 * JSON keys that handleCommand reads from an incoming command string.
	 */
	public static final String COMMAND = "command";
	public static final String COMMAND_DATA = "commandData";
	/**
	 * Command types are compared case-insensitively in handleCommand; an incoming EVENT matches no
	 * branch there but is still reported as handled.
	 */
	public static final String COMMAND_SYNCDATA = "COMMAND_SYNCDATA";
	public static final String COMMAND_EVENT = "COMMAND_EVENT";
	public static final String COMMAND_APPINFO = "COMMAND_APPINFO";

	//SYNCDATA KEY
	public static final String DATA_SCREEN_ENABLE_STATUS = "isScreenEnable";

	/**
	 * Static, so every method uses the context of the most recently constructed instance, even
	 * when called on an older instance.
	 */
	private static Context appContext;
	private static ScreenSyncManager instance;
	private static Object instanceLock = new Object();

	/**
	 * Compared with SdkPackageInfo.getSDKType in dispatchCommand; TYPE_LINKER also selects the
	 * app-info slot that ConfigManager reads and writes.
	 */
	public static final int TYPE_SERVER = 0;
	public static final int TYPE_LINKER = 1;

	/**
	 * Holds only the latest connection; connections are released through boundConnections.
	 */
	private ServiceConnection serviceConnection = null;
	private IScreenLinkerService linkerService = null;
	/**
	 * Every connection bound by dispatchCommand, guarded by its own monitor and cleared in
	 * unbindLinkerService after each one is unbound.
	 */
	private final List<ServiceConnection> boundConnections = new ArrayList<ServiceConnection>();

	/**
	 * A single shared object, so registering and unregistering refer to the same binder; any
	 * result, success or not, ends the session.
	 */
	private IScreenLinkerCallback callback = new IScreenLinkerCallback.Stub() {
		@Override
		public void onReceiveResult(boolean success, final String data) {
			LogUtil.e("ScreenSyncManager", "mCallback onReceiveResult : " + success + " / " + data);
			unbindLinkerService();
			hideProgressBar();
		}
	};

	/**
	 * Lets hideProgressBar close the progress screen only if showProgressBar opened it.
	 */
	boolean progressShowing = false;

	/**
	 * Each construction replaces the shared static context, including calls made outside
	 * getInstance.
	 */
	public ScreenSyncManager(Context context) {
		ScreenSyncManager.appContext = context;
	}

	/**
	 * The passed context is used only on first creation or when the stored context is a finishing
	 * Activity; otherwise the existing instance and its context are returned unchanged.
	 */
	public static ScreenSyncManager getInstance(Context context) {
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new ScreenSyncManager(context);
			}
			if(appContext != null && appContext instanceof Activity){
				if(((Activity)appContext).isFinishing()){
					instance = new ScreenSyncManager(context);
				}
			}
			return instance;
		}
	}

	/**
	 * 화면잠금에 필요한 정보(예:연동앱의 패키지명 등)를 가져오기 위해 사용
	 */
	public JSONObject getLinkerData(){
		// Gives null when the stored string is not valid JSON, so callers must check for null.
		String data = ConfigManager.getInstance(appContext).getAppInfoData(TYPE_LINKER);
		JSONObject jsonObject = null;

		try{
			jsonObject = new JSONObject(data);
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}

		return jsonObject;
	}

	/**
	 * 화면잠금앱의 패키지명을 가져온다.
	 */
	public String getSyncPackageName(){
		return ConfigManager.getInstance(appContext).getHostAppPackageName();
	}

	/**
	 * DB데이터 동기화 요청
	 */
	public void sendSyncData(){
		try{
			// Type 1 equals TYPE_LINKER; sync data is pushed only from the other SDK type.
			if(SdkPackageInfo.getSDKType(appContext) == 1){
				return;
			}

			AppDatabase databse = AppDatabase.getDatabase(appContext);

			JSONObject dataJObj = new JSONObject();
			// Example: an enabled lock screen yields {"isScreenEnable":true}, which is carried as
			// the commandData string.
			dataJObj.put(DATA_SCREEN_ENABLE_STATUS, databse.isLockScreenEnabled());

			SyncCommand.Builder builder = new SyncCommand.Builder();
			builder.setCommand(ScreenSyncManager.COMMAND_SYNCDATA);
			builder.setCommandData(dataJObj.toString());


			// The send result is discarded, so failures show only in the log.
			dispatchCommand(builder.build(), false);
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * 화면잠금 설치 유도 및 app syncscreen command 수행
	 */
	public int sendEventData(String eventData){
		if(SdkPackageInfo.getSDKType(appContext) == 1){
			return SEND_RESULT_NO_RECEIVER;
		}

		//앱이 설치되어 있지 않다면 앱 설치 유도
		String packageName = getSyncPackageName();
		// A host app that is installed but stopped also counts as missing, so the install
		// promotion screen opens instead of a send.
		if(!isInstalled(packageName)) {//미설치 상태
			installHostApp();
			return SEND_RESULT_NO_RECEIVER;
		}

		SyncCommand.Builder builder = new SyncCommand.Builder();
		builder.setCommand(ScreenSyncManager.COMMAND_EVENT);
		builder.setCommandData(eventData);

		// dispatchCommand repeats the installation check and may still return NO_RECEIVER or
		// ERROR.
		return dispatchCommand(builder.build(), false);
	}

	/**
	 * 앱정보 동기화 요청
	 */
	public int requestAppInfo(){
		if(SdkPackageInfo.getSDKType(appContext) == 1){
			return SEND_RESULT_NO_RECEIVER;
		}
		SyncCommand.Builder builder = new SyncCommand.Builder();
		// No commandData is set; app info is stored only when a COMMAND_APPINFO arrives through
		// handleCommand.
		builder.setCommand(ScreenSyncManager.COMMAND_APPINFO);

		return dispatchCommand(builder.build(), false);
	}

	/**
	 * 화면잠금앱 설치를 유도한다.
	 */
	public void installHostApp(){
		InstallPromotionActivity.startActivity(appContext);
	}

	/**
	 * 화면잠금앱 설치유무 확인
	 */
	public boolean isInstalled(){
		String packageName = getSyncPackageName();
		return isInstalled(packageName);
	}

	/**
	 * 전달받는 패키지명에 해당되는 앱을 설치되었는지 유무 확인 (중지된 앱은 미설치로 본다)
	 */
	public boolean isInstalled(String packageName) {

		PackageManager packageMgr = appContext.getPackageManager();
		ApplicationInfo app = null;
		boolean installed = true;
		try {
			PackageInfo info = packageMgr.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app = info.applicationInfo;
			// Example: flags with FLAG_STOPPED set give false even though the package exists.
			installed = (app.flags & ApplicationInfo.FLAG_STOPPED) != ApplicationInfo.FLAG_STOPPED;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.printStackTrace(e);
			// Unknown package names and any other failure count as not installed.
			installed = false;
		}catch (Exception e){
			LogUtil.printStackTrace(e);
			installed = false;
		}

		return installed;
	}

	/**
	 * 화면잉금앱을 실행시킨다.
	 */
	public void doStartHostApp(){
		if (isInstalled()) {
			String syncPackageName = getSyncPackageName();
			PackageManager mPM = appContext.getPackageManager();
			Intent intent = mPM.getLaunchIntentForPackage(syncPackageName);
			// NEW_TASK is needed to start an activity from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}else{
			//미설치 상태
			installHostApp();
		}
	}

	/**
	 * 화면잠금앱을 실행시킬 Intent를 가져온다.
	 * @return 시작시킬 Activity Intent
	 */
	public Intent getStartHostAppIntent(){
		Intent startIntent = null;
		if (isInstalled()) {
			String syncPackageName = getSyncPackageName();
			PackageManager mPM = appContext.getPackageManager();
			startIntent = mPM.getLaunchIntentForPackage(syncPackageName);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else{
			//미설치 상태
			startIntent = InstallPromotionActivity.getStartActivityIntent(appContext);
		}

		return startIntent;
	}

	/**
	 * command data를 화면잠금앱으로 전달한다.
	 * @return SEND_RESULT_SUCCESS, SEND_RESULT_ERROR, SEND_RESULT_NO_RECEIVER
	 */
	private int dispatchCommand(final SyncCommand command, boolean isShwoLoading){
		try{
			String syncScreenPackageName = getSyncPackageName();
			// The case-insensitive match keeps the host app from sending commands to itself.
			if(appContext.getPackageName().equalsIgnoreCase(syncScreenPackageName)) {//해당패키지가 동일하다면 전송불가
				return SEND_RESULT_NO_RECEIVER;
			}else {
				//SDK 타입에 따라서 동작방식 분리
				int sdkType = SdkPackageInfo.getSDKType(appContext);
				// Linker-type SDKs never bind and report no receiver.
				if(sdkType == TYPE_LINKER){
					return SEND_RESULT_NO_RECEIVER;

				}else
				{

					if(isInstalled(syncScreenPackageName)) {//설치상태
						if(isShwoLoading){
							showProgressBar();
						}

						// The explicit component names the linker service class in the host
						// package and chooses the target; the action string only names an
						// interface.
						Intent i = new Intent(IEnglishScreenService.class.getName());
						i.setPackage(syncScreenPackageName);
						i.setComponent(new ComponentName(syncScreenPackageName, "com.lantatix.finescreenlinker.service.ScreenLinkerService"));

						// Each dispatch replaces serviceConnection; every bound connection is also
						// kept in boundConnections so unbindLinkerService releases all of them.
						serviceConnection = new ServiceConnection() {
							@Override
							public void onServiceConnected(ComponentName componentName, IBinder service) {
								try {
									LogUtil.e("ScreenSyncManager", "onServiceConnected");

									// The callback is registered before the command is sent, so
									// the host's result can reach it.
									setLinkerService(IScreenLinkerService.Stub.asInterface(service));
									getLinkerService().registerCallback(getCallback());
									getLinkerService().sendCommand(command.toString());


								}catch(Exception e){
									e.printStackTrace();
								}
							}

							@Override
							public void onServiceDisconnected(ComponentName componentName) {
								try {
									LogUtil.e("ScreenSyncManager", "onServiceDisconnected");
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						};
						// The boolean result of bindService is ignored; SUCCESS means only that
						// binding was requested, not that the command was delivered.
						appContext.bindService(i,
								serviceConnection, Context.BIND_AUTO_CREATE);
						// Recorded so unbindLinkerService can release this connection together
						// with any earlier ones still pending.
						synchronized (boundConnections) {
							boundConnections.add(serviceConnection);
						}
						LogUtil.e("ScreenSyncManager", "sendCommand : " + command.toString());
						return SEND_RESULT_SUCCESS;
					}else{//미설치 상태
						LogUtil.e("ScreenSyncManager", syncScreenPackageName + " is not installed");
						return SEND_RESULT_NO_RECEIVER;
					}

				}

			}
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
		// Reached only after an exception in the block above.
		return SEND_RESULT_ERROR;

	}

	private void showProgressBar(){
		try {
			progressShowing = true;
			ScreenProgressBarActivity.startActivity(appContext);
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
	}

	private void hideProgressBar(){
		try {
			if(progressShowing){
				ScreenProgressBarActivity.stopActivity(appContext);
				progressShowing = false;
			}
		}catch (Exception e){
			LogUtil.printStackTrace(e);
		}
	}

	private void unbindLinkerService(){
		// Nothing is unbound until a service has connected, because the check is on linkerService
		// rather than on boundConnections.
		if(linkerService != null){
			synchronized (linkerService) {
				try {
					synchronized (boundConnections) {
						for (ServiceConnection connection : boundConnections) {
							try {
								appContext.unbindService(connection);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						boundConnections.clear();
					}
					// Captured before the thread starts, so the unregister targets this service
					// even if a later connection sets a different one.
					final IScreenLinkerService service = linkerService;

					// The remote unregister call runs on its own thread; linkerService is cleared
					// only after it returns or fails, unless a newer service was set meanwhile.
					new Thread(){
						@Override
						public void run() {
							try {
								service.unRegisterCallback(getCallback());
							}catch(Exception e){
								e.printStackTrace();
							}
							synchronized (boundConnections) {
								// The identity check keeps a service set by a later dispatch from
								// being cleared.
								if(getLinkerService() == service) setLinkerService(null);
							}
						}
					}.start();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses and applies the command on a new thread and reports to the listener from that thread;
	 * unknown command types are still reported as handled.
	 */
	public void handleCommand(final String command, final ScreenSyncListener listener){
		new Thread(){
			@Override
			public void run() {

				boolean isHandling = false;
				try{
					LogUtil.e("ScreenSyncManager", "command : " + command);
					JSONObject jObj = new JSONObject(command);

					// A missing command key throws, and the listener then gets false.
					String commandType = jObj.getString(ScreenSyncManager.COMMAND);

					if(ScreenSyncManager.COMMAND_SYNCDATA.equalsIgnoreCase(commandType)){
						sendSyncData();
					}else if(ScreenSyncManager.COMMAND_APPINFO.equalsIgnoreCase(commandType)){
						try {
							final String commandData = jObj.getString(ScreenSyncManager.COMMAND_DATA);
							// A failure to read or store commandData is only logged; the listener
							// still gets true.
							ConfigManager.getInstance(appContext).setAppInfoData(commandData, TYPE_LINKER);
						}catch(Exception e){
							LogUtil.printStackTrace(e);
						}
					}

					isHandling = true;
				}catch (Exception e){
					LogUtil.printStackTrace(e);
				}

				// The listener is optional; with null, the outcome is only visible in the log.
				if(listener != null) listener.onHandle(isHandling);
			}
		}.start();
	}

	private IScreenLinkerCallback getCallback(){
		return callback;
	}

	private IScreenLinkerService getLinkerService() {
		return linkerService;
	}

	private void setLinkerService(IScreenLinkerService service){
		linkerService = service;
	}
}
