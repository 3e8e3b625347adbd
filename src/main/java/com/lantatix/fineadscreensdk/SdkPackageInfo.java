/*
 * Works out, once per process, which host app the screen SDK runs inside and which store installed
 * it, then answers feature questions from that. The constructor sets PACKAGE_ID through
 * getPackageId. That method prefers a category meta-data tag on outside hosts, then a match in
 * packageNames, and otherwise falls back to PKG_SDK. The constructor then applies the log switch
 * and sets MARKET_ID from the installer name. Feature checks test PACKAGE_ID against fixed id
 * arrays through containsPackageId, while static helpers cache the SDK type and global mode in
 * static fields and read lock-screen state from the app database.
 */
package com.lantatix.fineadscreensdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lantatix.finead.FineAD;
import com.lantatix.fineadscreensdk.config.ConfigManager;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.ralvarel.english.db.AppDatabase;

public class SdkPackageInfo {
    /**
     * These are the values for the meta-data key that getSDKType reads; 0 in sdkType is kept to
     * mean not read yet.
     */
    public static final int SDK_TYPE_BUITIN = 1; // 내부에서 사용
    public static final int SDK_TYPE_INDEPENDENCE = 2;  // 단독
    public static final int SDK_TYPE_PUBLIC = 3; // 벤딩

    /**
     * These values equal the indexes of installerPackageNames, so detectMarketId can return the
     * matched index directly.
     */
    public static final int MARKET_GOOGLE = 0; // 구글 플레이 스토어
    public static final int MARKET_ONESTORE = 1; // 원스토어
    public static final int MARKET_GALAXY_STORE = 2; // 삼성전자 Galaxy 스토어

    /**
     * Set by getInstance(Context); getInstance() returns null until that has run.
     */
    public static SdkPackageInfo instance = null;
    /**
     * The index order must match PKG_ENGLISH through PKG_ALL, because getPackageId returns the
     * matching index as the package id.
     */
    public static final String[] packageNames = {
            "com.ralvarel.english",
            "com.pelrivik.news",
            "com.pelrivik.todo",
            "com.pelrivik.humor",
            "com.pelrivik.battery",
            "com.pelrivik.weather",
            "com.pelrivik.commonsense",
            "com.pelrivik.idiom",
            "com.pelrivik.chunjamun",
            "com.pelrivik.health",
            "com.pelrivik.all"
    };

    /**
     * Indexed by PACKAGE_ID in getCategoryID; there is no entry for PKG_ALL (10), so that id, like
     * PKG_SDK (-1), yields null there.
     */
    public static final String[] categoryIds = {
            "english",
            "news",
            "todo",
            "humor",
            "optimization",
            "weather",
            "commonsense",
            "idiom",
            "chunjamun",
            "health"
    };

    /**
     * The order matches MARKET_GOOGLE, MARKET_ONESTORE and MARKET_GALAXY_STORE.
     */
    public static final String[] installerPackageNames = {
            "com.android.vending",
            "com.skt.skaf.A000Z00040",
            "com.sec.android.app.samsungapps"
    };
    //지원하는 패키지
    public static final int PKG_ENGLISH = 0;
    public static final int PKG_NEWS = 1;
    public static final int PKG_TODO = 2;
    public static final int PKG_HUMOR = 3;
    public static final int PKG_BATTERY = 4;
    public static final int PKG_WEATHER = 5;
    public static final int PKG_COMMONSENSE = 6;
    public static final int PKG_IDIOM = 7;
    public static final int PKG_CHUNJAMUN = 8;
    public static final int PKG_HEALTH = 9;
    public static final int PKG_ALL = 10;

    /**
     * getPackageId never produces these two ids; isBeenTogetherKeyboard and isTTalk compare the
     * package name instead.
     */
    public static final int PKG_BEEN_TOGETHER = 13;
    public static final int PKG_TTALK = 14;
    public static final int PKG_DEVELOPE = 15;
    /**
     * PKG_NONE is only a signal from getCategoryPackageId meaning no category override;
     * getPackageId never returns it.
     */
    public static final int PKG_NONE = -2;
    public static final int PKG_SDK = -1; // 3rd Party


    public final int PACKAGE_ID; // 패키지 ID
    public final int MARKET_ID; // 마켓 ID
    public String PACKAGE_NAME = null; // 앱 패키지 이름
    /**
     * -1 means not yet resolved; isGlobalMode fills it with 0 or 1 and keeps it for the process.
     */
    public static int globalMode = -1;
    public static int sdkType = 0;

    /**
     * These are the lists passed to containsPackageId; PKG_SDK in selectContentsPackageIds turns
     * content selection on for every unknown outside host.
     */
    public static final int[] removeCurtainPackageIds = {PKG_NEWS, PKG_HUMOR};
    public static final int[] analyticsPackageIds = {PKG_WEATHER, PKG_TODO, PKG_ENGLISH, PKG_BATTERY, PKG_COMMONSENSE, PKG_IDIOM, PKG_CHUNJAMUN};
    public static final int[] selectContentsPackageIds = {PKG_SDK, PKG_ALL, PKG_DEVELOPE};


    /**
     * PACKAGE_NAME must be assigned before MARKET_ID is computed, because detectMarketId looks up
     * the installer of PACKAGE_NAME; PACKAGE_ID does not depend on it, since getPackageId reads
     * the name from the context itself.
     */
    public SdkPackageInfo(Context context) {
        // 패키지 구분 처리
        PACKAGE_ID = getPackageId(context);
        // 디버깅 로그 처리
        {
            // A failure here only leaves PACKAGE_NAME null or logging unchanged; construction
            // still goes on to the market step.
            try {
                PACKAGE_NAME = context.getPackageName();
                applyLogSetting(context);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }

        // 마켓 설정
        MARKET_ID = detectMarketId(context);
    }

    public static SdkPackageInfo getInstance() {
        return instance;
    }
    public static SdkPackageInfo getInstance(Context context) {
        // Locking on the class makes concurrent first calls build one instance; the application
        // context is stored, so the static field holds no activity.
        synchronized (SdkPackageInfo.class) {
            if (instance == null) {
                instance = new SdkPackageInfo(context.getApplicationContext());
            }
        }
        return instance;
    }

    public boolean isSdkFor3rdParty() {
        return PACKAGE_ID == PKG_SDK;
    }

    public String getCategoryID() {
        try {
            // PKG_SDK (-1) or PKG_ALL (10) indexes outside the array; the exception is caught and
            // null is returned.
            return categoryIds[PACKAGE_ID];
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    public static int getSDKType(Context mContext){
        // Meta-data is read only on the first call. If the key is absent, the default
        // SDK_TYPE_INDEPENDENCE applies, and if the bundle is missing, the exception leaves that
        // same default in place. A stored value of 0 would be read again on every call.
        if ( sdkType == 0 ){
            sdkType = SDK_TYPE_INDEPENDENCE;
            try {
                ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                sdkType = ai.metaData.getInt("com.lantatix.screen.sdk.type", SDK_TYPE_INDEPENDENCE);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return sdkType;
    }

    // 패키지 구분
    public int getPackageId(Context context) {
        // A category tag on an outside host wins over name matching. For example, a host tagged
        // "idiom" gets 7, while an unknown host with no tag falls through to PKG_SDK (-1).
        int categoryPkgID = getCategoryPackageId(context);

        if ( categoryPkgID != PKG_NONE )
            return categoryPkgID;

        try {
            String packageName = context.getPackageName();

            // 패키지 이름으로 찾기
            for (int idx = 0; idx < packageNames.length; idx++) {
                // This is an exact, case-sensitive match, whereas getCategoryPackageId and
                // applyLogSetting compare ignoring case.
                if (packageNames[idx].equals(packageName))
                    return idx;
            }

            if ( "com.lantatix.fineadscreen".equalsIgnoreCase(packageName)){
                return PKG_DEVELOPE;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return PKG_SDK;
    }

    /**
     * The method needs both the database and a non-empty stored server config; any exception
     * counts as not initialized.
     */
    public static boolean isInitializedSDK(Context mContext){
        try {
            AppDatabase db = AppDatabase.getDatabase(mContext);
            if ( db == null )
                return false;
            String strConfig = ConfigManager.getInstance(mContext).getServerConfig();
            if ( TextUtils.isEmpty(strConfig) )
                return false;
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            return false;
        }

        return true;
    }

    /**
     * 화면을 활성화 시켜야 하는지 여부
     */
    public static boolean isRunningScreen(Context mContext) {
        boolean enabled = false;

        try {
            // The lock-screen flag is consulted only once the server config exists.
            if ( !isInitializedSDK(mContext) )
                return false;

            AppDatabase db = AppDatabase.getDatabase(mContext);

            enabled = db.isLockScreenEnabled();
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
        return enabled;
    }

    /**
     * 글로벌 모드인지 확인
     */
    public static boolean isGlobalMode(Context mContext){
        try {
            // The mode is resolved once, first from the stored database value, and otherwise
            // decided here and written back; later calls return the cached field without touching
            // the database.
            if ( globalMode == -1 ){
                AppDatabase db = AppDatabase.getDatabase(mContext);
                globalMode = db.getGlobalMode();
                if ( globalMode == -1 ){
                    boolean isKoreaLocale = CommonUtil.isKoreanLocale();
                    SdkPackageInfo sdkPackageInfo = SdkPackageInfo.getInstance(mContext);
                    // Global mode is chosen only for a new install (not an update user) of the
                    // weather, to-do or battery app under a non-Korean locale. For example, a
                    // fresh weather install under an English locale gives 1, and the same install
                    // under Korean gives 0.
                    if ( !db.isUpdateUser() && (sdkPackageInfo.isFirstScreenWeatherApp() || sdkPackageInfo.isFirstScreenToDoApp() || sdkPackageInfo.isFirstScreenBatteryApp()) && !isKoreaLocale )
                        globalMode = 1;
                    else
                        globalMode = 0;
                }

                // The value is written back even when it was just read; in global mode the
                // recommend-app notification flag follows whether the locale is Korean.
                db.setGolobalMode(globalMode);
                if ( globalMode == 1 )
                    db.setEnableRecommendAPPNoti(CommonUtil.isKoreanLocale());
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        return globalMode == 1;
    }

    /**
     * 마켓 설정
     */
    public final int detectMarketId(Context context) {
        try {
            // An installer name that is empty, unknown or throws ends in MARKET_GOOGLE; for
            // example, a match on the second installer name returns index 1, MARKET_ONESTORE.
            String installPackageName = context.getPackageManager().getInstallerPackageName(PACKAGE_NAME);
            if(!TextUtils.isEmpty(installPackageName))
            {
                for(int i=0; i<installerPackageNames.length; i++) {
                    if (installerPackageNames[i].equalsIgnoreCase(installPackageName)) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return MARKET_GOOGLE; // 알수없는 마켓일 경우 구글로 설정 한다.
    }

    /**
     * 디버그 설정
     */
    public final void applyLogSetting(Context context) {
        String packageName = context.getPackageName();
        boolean find = false;
        // The SDK's own apps ignore the log meta-data; only hosts outside packageNames can switch
        // it.
        for (String name : packageNames) {
            if ( name.equalsIgnoreCase(packageName) ){
                find = true;
                break;
            }
        }

        if ( find ) // 우리 패키지일 경우 처리 하지 않는다.
            return;


        String value = readMetaDataString(context, "com.lantatix.screen.sdk.enable.log");
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Only the value "on", in any case, acts; any other value leaves logging and ad settings
        // as they were.
        if ("on".equalsIgnoreCase(value)) {
            LibraryConfig.setEnableADLog(true);
            FineAD.enableLog(true);
            LibraryConfig.ENABLE_FORCE_AD = true; // 무조건 광고 보여주도록 설정
        }
    }

    /**
     * 메타 데이터 읽기
     * @return 값
     */
    public final String readMetaDataString(Context context, String key) {
        String value = null;
        try {
            // Returns null if the key is absent or its value is not a string; if the app has no
            // meta-data bundle, the resulting exception is logged and null is returned.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(key);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return value;
    }


    // 현재 설치 마켓이 구글인지 확인
    public boolean isGoogleMarket()
    {
        return MARKET_ID == MARKET_GOOGLE;
    }
    // 현재 설치 마켓이 원스토어 인지 확인
    public boolean isOneStoreVersion()
    {
        return MARKET_ID == MARKET_ONESTORE;
    }

    // 현재 설치 마켓이 갤럭시스토어 인지 확인
    public boolean isGalaxyStoreVersion()
    {
        return MARKET_ID == MARKET_GALAXY_STORE;
    }


    // 커튼 삭제 기능
    public boolean isRemoveCurtianNews()
    {
        return containsPackageId(removeCurtainPackageIds);
    }

    // Analytics 사용 목록
    public boolean isAnalytics()
    {
        return containsPackageId(analyticsPackageIds);
    }

    // 콘텐츠 선택 부분을 사용할 것인지 여부
    public boolean isSelectContents()
    {
        return containsPackageId(selectContentsPackageIds);
    }

    // 현재 패키지 ID가 목록에 포함되어 있는지 확인
    public final boolean containsPackageId(int[] packageIds)
    {
        if ( packageIds == null || packageIds.length == 0 )
            return false;

        // Each int is boxed and then unboxed for the == comparison, so ids are compared by value.
        for ( Integer id : packageIds ){
            if ( id == PACKAGE_ID )
                return true;
        }

        return false;
    }

    /**
     * 서비스 패키지 구분
     */
    public final int getCategoryPackageId(Context context){
        String packageName = context.getPackageName();
        // Returning PKG_NONE for the SDK's own packages makes getPackageId use name matching for
        // them and ignore any category tag.
        for (String name : packageNames) {
            if ( name.equalsIgnoreCase(packageName) ){
                return PKG_NONE;
            }
        }

        String categoryId = readMetaDataString(context, "com.lantatix.screen.sdk.Category");
        // Meta-data can set only four categories; other values such as "news" give PKG_NONE.
        if (!TextUtils.isEmpty(categoryId)) {
            if ("chunjamun".equalsIgnoreCase(categoryId)) {
                return PKG_CHUNJAMUN;
            } else if ("commonsense".equalsIgnoreCase(categoryId)) {
                return PKG_COMMONSENSE;
            } else if ("idiom".equalsIgnoreCase(categoryId)) {
                return PKG_IDIOM;
            } else if ("health".equalsIgnoreCase(categoryId)) {
                return PKG_HEALTH;
            }
        }
        return PKG_NONE;
    }

    public boolean isRalvaRelApp() {
        // Each single-id check hands a one-element array to containsPackageId.
        int[] pkgs = {PKG_ENGLISH};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenNewsApp() {
        int[] pkgs = {PKG_NEWS};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenToDoApp() {
        int[] pkgs = {PKG_TODO};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenHumorApp() {
        int[] pkgs = {PKG_HUMOR};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenBatteryApp() {
        int[] pkgs = {PKG_BATTERY};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenWeatherApp() {
        int[] pkgs = {PKG_WEATHER};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenCommonsenseApp() {
        int[] pkgs = {PKG_COMMONSENSE};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenIdiomApp() {
        int[] pkgs = {PKG_IDIOM};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenChunjamunApp() {
        int[] pkgs = {PKG_CHUNJAMUN};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenHealthApp() {
        int[] pkgs = {PKG_HEALTH};
        return containsPackageId(pkgs);
    }
    public boolean isFirstScreenAllApp() {
        int[] pkgs = {SdkPackageInfo.PKG_ALL};
        return containsPackageId(pkgs);
    }

    public boolean isBeenTogetherKeyboard() {
        try {
            // The package name is compared because getPackageId gives this host PKG_SDK rather
            // than a dedicated id.
            return "net.milkdrops.beentogether".equalsIgnoreCase(PACKAGE_NAME);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    public boolean isTTalk(){
        try{
            return "com.lantatix.ttalk".equalsIgnoreCase(PACKAGE_NAME);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * 앱의 target sdk version 조회 (실패 시 23)
     */
    public static int getTargetSdkVersion(Context mContext){
        // 23 is returned when the application info cannot be read.
        int version = 23;
        try {
            version = mContext.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }

        return version;
    }

    /**
     * 새 OnBoarding 화면 사용 여부
     */
    public boolean isNewOnBoarding(){
        // Only the weather app uses the new onboarding.
        return isFirstScreenWeatherApp();
    }
}
