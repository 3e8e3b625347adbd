package com.lantatix.fineadscreensdk.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantatix.fineadscreensdk.SdkPackageInfo;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.LogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends analytics events through Firebase. Besides the plain event, some calls also log copies
 * whose names carry the device language and country codes.
 */
public class FirebaseAnalyticsHelper {
    private static final String TAG = "FirebaseAnalytics";
    private FirebaseAnalytics mFirebaseAnalytics;
    protected Context mContext;
    private static FirebaseAnalyticsHelper mInstance = null;
    /**
     * Not synchronized. Only the context from the first call is kept, and later calls get that
     * same instance whatever context they pass.
     */
    public static FirebaseAnalyticsHelper getInstance(Context context){
        if(mInstance == null)
            mInstance = new FirebaseAnalyticsHelper(context);

        return mInstance;
    }

   
    /**
     * The Firebase instance is fetched only if analytics is on at this point. If it is off, or the
     * lookup throws, the field stays null and writeLog and writeLogFontScale do nothing for the
     * life of this object.
     */
    public FirebaseAnalyticsHelper(Context context){
        this.mContext = context;

        try {
            boolean isFirebaseAnalyticsActive = SdkPackageInfo.getInstance(context).isAnalytics();
            if(isFirebaseAnalyticsActive) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * The flag is checked again on every event, so turning analytics off later stops logging even
     * though the Firebase instance still exists. If reading the flag throws, the event is dropped.
     */
    private void writeLogBundle(final String itemId, final Bundle params){
        try {
            if(!SdkPackageInfo.getInstance(mContext).isAnalytics()){
                LogUtil.e(TAG, "writeLog GAActivation is deactivated :::: return");
                return;
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
            return;
        }

        // An empty id or missing bundle is dropped without logging.
        if(TextUtils.isEmpty(itemId) || params == null)
            return;

        (new Thread(){
            // Logging runs on a new thread per event. The caller's bundle is changed on that
            // thread, so callers hand it over and must not reuse it.
            @Override
            public void run() {
                try{
                    // This overwrites any ITEM_ID already in the bundle, so the parameter always
                    // equals the event name.
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                    mFirebaseAnalytics.logEvent(itemId, params);
                    LogUtil.e(TAG, "writeLog : "+itemId+" : "+params.toString());
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }
        }).start();
    }

    /**
     * Logs locale-tagged copies of an event. Without a value, any id gets copies. With a value,
     * only the ids in the list below get them.
     */
    private void writeLogWithLocale(String itemId, String value){
        if (TextUtils.isEmpty(itemId))
            return;

        // 값이 있는 경우에는 지정된 이벤트만 언어/국가별로 기록
        if (!TextUtils.isEmpty(value)) {
            // The match ignores case. A value-carrying event whose id is not listed here gets no
            // locale copies, only the plain event from writeLog.
            if (!SETTING_NOTIFICATION.equalsIgnoreCase(itemId)
                    && !SETTING_LOCK_SCREEN_ENABLE.equalsIgnoreCase(itemId)
                    && !DEVICE_FONT_SCALE.equalsIgnoreCase(itemId)
                    && !DAU_DAILY_REQUEST_FAIL.equalsIgnoreCase(itemId)
                    && !DAU_DAILY_REQUEST_SUCCESS.equalsIgnoreCase(itemId)) {
                return;
            }
        }

        try {
            // Index 0 is the combined language/country code and index 1 is the language alone,
            // both upper-cased. The value is not upper-cased.
            String[] countryLangCodes = new String[]{CommonUtil.getLangCountryCode().toUpperCase(), CommonUtil.getLanguageCode().toUpperCase()};

            // This logs two events per call, one for each code. For DEVICE_FONT_SCALE with value
            // "1_15" the names are DEVICE_FONT_SCALE_<langcountry>_1_15 and
            // DEVICE_FONT_SCALE_<lang>_1_15.
            for (int i = 0; i < 2; i++) {
                String localeItemId = itemId+"_"+countryLangCodes[i];
                if (!TextUtils.isEmpty(value)) {
                    localeItemId = localeItemId+"_"+value;
                }

                Bundle parmas = new Bundle();
                parmas.putString(FirebaseAnalytics.Param.ITEM_ID, localeItemId);
                writeLogBundle(localeItemId, parmas);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Logs the plain event, plus VALUE when it is non-empty, and then the locale copies. Does
     * nothing if the Firebase instance was not created at construction.
     */
    public void writeLog(final String itemId, final String value){
        try {
            if(TextUtils.isEmpty(itemId))
                return;

            if (mFirebaseAnalytics != null){
                Bundle parmas = new Bundle();
                parmas.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                if(!TextUtils.isEmpty(value)){
                    parmas.putString(FirebaseAnalytics.Param.VALUE, value);
                }
                // The plain event must go out whether or not the locale step below returns early
                // for a non-listed id.
                writeLogBundle(itemId, parmas);

                // 언어/국가 코드별 로그
                writeLogWithLocale(itemId, value);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Logs the system font scale as part of the event name instead of as a parameter.
     */
    public void writeLogFontScale(){
        try{
            if (mFirebaseAnalytics != null){
                float fontScale = CommonUtil.getSystemFontScale(mContext);
                String fontScaleText = String.valueOf(fontScale);
                // Firebase event names allow only letters, digits and underscores, so the dot is
                // replaced. For example, 1.15f gives "1.15", then "1_15", and the event
                // DEVICE_FONT_SCALE_1_15.
                fontScaleText = fontScaleText.replace(".", "_");
                String itemId = DEVICE_FONT_SCALE+"_"+fontScaleText;
                Bundle parmas = new Bundle();
                parmas.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                // The locale copies below pass the bare DEVICE_FONT_SCALE id with the scale as
                // value. That id is in the allow-list, so they are always logged.
                writeLogBundle(itemId, parmas);

                // 언어/국가 코드별 로그
                writeLogWithLocale(DEVICE_FONT_SCALE, fontScaleText);
            }
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * With no value, locale copies are logged for every id.
     */
    public void writeLog(final String itemId){
        writeLog(itemId, null);
    }

    /*************** 설정 ****************************************************/
    //내 화면 설정 공통 카테고리
    public static final String SETTING_CLICK_CATEGORY_LOCK = "SETTING_CLICK_CATEGORY_LOCK";
    public static final String SETTING_CLICK_CATEGORY_CONVENIENCE = "SETTING_CLICK_CATEGORY_CONVENIENCE";
    public static final String SETTING_CLICK_CATEGORY_DISPLAY = "SETTING_CLICK_CATEGORY_DISPLAY";

    // 설정에서 잠금화면 켤때
    public static final String SETTING_LOCK_ENABLE_ON = "SETTING_LOCK_ENABLE_ON";
    // 설정에서 잠금화면 끌때
    public static final String SETTING_LOCK_ENABLE_OFF = "SETTING_LOCK_ENABLE_OFF";

    /**
     * This is in the allow-list, so logging it with a value also produces locale copies.
     */
    public static final String SETTING_LOCK_SCREEN_ENABLE = "SETTING_LOCK_SCREEN_ENABLE";

    public static final String SETTING_BACK_ENABLE_ON = "SETTING_BACK_ENABLE_ON";
    public static final String SETTING_BACK_ENABLE_OFF = "SETTING_BACK_ENABLE_OFF";

    // 설정에서 스마트 잠금화면 켤때
    public static final String SETTING_SMART_LOCK_MODE_ENABLE_ON = "SETTING_SMART_LOCK_MODE_ENABLE_ON";
    // 설정에서 스마트 잠금화면 끌때
    public static final String SETTING_SMART_LOCK_MODE_ENABLE_OFF = "SETTING_SMART_LOCK_MODE_ENABLE_OFF";

    public static final String SETTING_LOCK_SCREEN_OFF_POPUP_OPEN = "SETTING_LOCK_SCREEN_OFF_POPUP_OPEN";
    public static final String SETTING_LOCK_SCREEN_OFF_POPUP_STOP = "SETTING_LOCK_SCREEN_OFF_POPUP_STOP";
    public static final String SETTING_LOCK_SCREEN_OFF_POPUP_KEEP = "SETTING_LOCK_SCREEN_OFF_POPUP_KEEP";

    // 설정에서 이곳을 눌러 시간을 / 팝업 변경
    public static final String SETTING_LOCK_SCREEN_OFF_TIME_POPUP_APPLY = "SETTING_LOCK_SCREEN_OFF_TIME_POPUP_APPLY";
    public static final String SETTING_LOCK_SCREEN_OFF_TIME_POPUP_OPEN = "SETTING_LOCK_SCREEN_OFF_TIME_POPUP_OPEN";

    // 설정에서 시스템 잠금화면보다 우선 켤때
    public static final String SETTING_SYSTEM_LOCK_FIRST_ON = "SETTING_SYSTEM_LOCK_FIRST_ON";
    // 설정에서 시스템 잠금화면보다 우선 끌때
    public static final String SETTING_SYSTEM_LOCK_FIRST_OFF = "SETTING_SYSTEM_LOCK_FIRST_OFF";

    // 설정에서 최근 사용한 기능 보기 버튼
    public static final String SETTING_LOCK_SCREEN_BTN_LEFT_ON = "SETTING_LOCK_SCREEN_BTN_LEFT_ON";
    public static final String SETTING_LOCK_SCREEN_BTN_LEFT_OFF = "SETTING_LOCK_SCREEN_BTN_LEFT_OFF";

    // 설정에서 슬라이드 아이콘 크게 보기
    public static final String SETTING_SLIDE_ON = "SETTING_SLIDE_ON";
    // 설정에서 슬라이드 아이콘 기본으로 변경
    public static final String SETTING_SLIDE_OFF = "SETTING_SLIDE_OFF";

    public static final String SETTING_VIEW_SCREEN = "SETTING_VIEW_SCREEN";

    // 설정에서 다크 모드 켤때
    public static final String SETTING_DARK_MODE_ON = "SETTING_DARK_MODE_ON";
    // 설정에서 다크 모드 끌때
    public static final String SETTING_DARK_MODE_OFF = "SETTING_DARK_MODE_OFF";

    // 설정에서 Notibar 날씨모드 실행
    public static final String SETTING_NOTIBAR_THEME_WEATHER = "SETTING_NOTIBAR_THEME_WEATHER";
    // 설정에서 Notibar 기본설정모드 실행
    public static final String SETTING_NOTIBAR_THEME_DEFAULT = "SETTING_NOTIBAR_THEME_DEFAULT";

    // 설정에서 Notibar 온도 포함 실행
    public static final String SETTING_NOTIBAR_ICON_TEMP = "SETTING_NOTIBAR_ICON_TEMP";
    // 설정에서 Notibar 날씨 포함 실행
    public static final String SETTING_NOTIBAR_ICON_WEATHER = "SETTING_NOTIBAR_ICON_WEATHER";

    // 설정에서 NotiBar 우선 사용 실행
    public static final String SETTING_NOTIBAR_PRIORITY_ON = "SETTING_NOTIBAR_PRIORITY_ON";
    // 설정에서 NotiBar 우선 사용 종료
    public static final String SETTING_NOTIBAR_PRIORITY_OFF = "SETTING_NOTIBAR_PRIORITY_OFF";

    // 설정에서 문자 끝날 때 점수판을 표시 끌때
    public static final String SETTING_SCORE_TOAST_ENABLE_OFF = "SETTING_SCORE_TOAST_ENABLE_OFF";
    // 설정에서 문자 끝날 때 점수판을 표시 켤때
    public static final String SETTING_SCORE_TOAST_ENABLE_ON = "SETTING_SCORE_TOAST_ENABLE_ON";

    /**
     * This is in the allow-list, so logging it with a value also produces locale copies.
     */
    public static final String SETTING_NOTIFICATION = "SETTING_NOTIFICATION";

    // 온보딩에서 전체동의 눌렀을때
    public static final String USE_LOCATION_INFO_AGREE = "USE_LOCATION_INFO_AGREE";
    // 온보딩에서 거부 눌렀을때
    public static final String USE_LOCATION_INFO_DENY = "USE_LOCATION_INFO_DENY";

    // 설정에서 켤때
    public static final String SETTING_CURTAIN_NEWS_ON = "SETTING_CURTAIN_NEWS_ON";
    // 설정에서 끌때
    public static final String SETTING_CURTAIN_NEWS_OFF = "SETTING_CURTAIN_NEWS_OFF";

    // 설정에서 -> 화면 항목 수정 클릭했을때
    public static final String SETTING_EDIT = "SETTING_EDIT";

    //설정에서 글자크기 설정
    public static final String SETTING_FONT_CLICK = "SETTING_FONT_CLICK";

    //설정에서 글자크기 설정 완료
    public static final String SETTING_FONT_COMPLETE = "SETTING_FONT_COMPLETE";

    //설정에서 본인만의 템플릿 선택
    public static final String SETTING_EDIT_TEMPLATE = "SETTING_EDIT_";

    //설정에서 화면 항목 수정 완료
    public static final String SETTING_EDIT_COMPLETE = "SETTING_EDIT_COMPLETE";

    /*************** 빠른실행 ****************************************************/
    public static final String SCREEN_ACTIVITY_KNOW =  "SCREEN_ACTIVITY_KNOW";
    public static final String SCREEN_ACTIVITY_DONT_KNOW =  "SCREEN_ACTIVITY_DONT_KNOW";
    public static final String SCREEN_ACTIVITY_LIST =  "SCREEN_ACTIVITY_LIST";
    public static final String SCREEN_ACTIVITY_MEMORIZED =  "SCREEN_ACTIVITY_MEMORIZED";

    public static final String SCREEN_ACTIVITY_LISTEN =  "SCREEN_ACTIVITY_LISTEN";
    // 빠른실행 손전등 기능 실행했을때
    public static final String SCREEN_ACTIVITY_FLASH =  "SCREEN_ACTIVITY_FLASH";
    public static final String SCREEN_ACTIVITY_CAMERA =  "SCREEN_ACTIVITY_CAMERA";
    public static final String SCREEN_ACTIVITY_CLOCK =  "SCREEN_ACTIVITY_CLOCK";
    public static final String SCREEN_ACTIVITY_WEATHER =  "SCREEN_ACTIVITY_WEATHER";

    public static final String SCREEN_ACTIVITY_DIC =  "SCREEN_ACTIVITY_DIC";

    public static final String SCREEN_ACTIVITY_SMART_MODE =  "SCREEN_ACTIVITY_SMART_MODE";
    public static final String SCREEN_ACTIVITY_SETTING =  "SCREEN_ACTIVITY_SETTING";

    // 빠른실행 왼쪽에 있는 가장 최근에 사용 했던 기능 좌클릭 실행했을때
    public static final String SCREEN_ACTIVITY_BTN_LEFT =  "SCREEN_ACTIVITY_BTN_LEFT";
    // 빠른실행 오른쪽에 있는 광고 또는 번역 좌클릭 실행했을때
    public static final String SCREEN_ACTIVITY_BTN_RIGHT =  "SCREEN_ACTIVITY_BTN_RIGHT";
    public static final String SCREEN_ACTIVITY_CURTAIN_NEWS =  "SCREEN_ACTIVITY_CURTAIN_NEWS";

    // 우측 상단 X버튼 - 왼쪽 히스토리하고 오른쪽 편에 광고 보이는 곳에 광고 닫기 D 버튼 추가
    public static final String AD_WIDE_XBUTTON_CLICK = "AD_WIDE_XBUTTON_CLICK";

    /*************** 번역기 ****************************************************/
    // 번역기에서 SCREEN_ON 알림 눌렀을때
    public static final String SCREEN_ON_INDUCE_USE = "SCREEN_ON_INDUCE_USE";
    public static final String SCREEN_ON_INDUCE_OPEN = "SCREEN_ON_INDUCE_OPEN";
    // 번역기에서 SCREEN_ON 유도 팝업 알림 눌렀을때
    public static final String SCREEN_ON_INDUCE_NEXT = "SCREEN_ON_INDUCE_NEXT";

    /*************** 백그라운드 기능 ****************************************************/

    //추천하기 버튼 클릭
    public static final String SEND_RECOMMEND = "SEND_RECOMMEND";


    /*************** 위젯 ****************************************************/
    //위젯 추가됨
    public static final String WIDGET_ENABLED = "WIDGET_ENABLED";

    //위젯 클릭
    public static final String WIDGET_CLICK = "WIDGET_CLICK";

    //잠금화면 자동 실행 버튼 클릭(OK 버튼 클릭)
    public static final String WIDGET_SCREEN_ON_OK = "WIDGET_SCREEN_ON_OK";

    //잠금화면 자동 실행 버튼 클릭(취소 버튼 클릭)
    public static final String WIDGET_SCREEN_ON_CANCEL = "WIDGET_SCREEN_ON_CANCEL";

    public static final String WIDGET_UPDATE_BTN_CLICK = "WIDGET_UPDATE_BTN_CLICK";

    /*************** notification ****************************************************/
    //notification On
    public static final String NOTIFICATION_ALLOW_ON = "NOTIFICATION_ALLOW_ON";
    //notification Off
    public static final String NOTIFICATION_ALLOW_OFF = "NOTIFICATION_ALLOW_OFF";
    //notification Open
    public static final String NOTIFICATION_ALLOW_OPEN = "NOTIFICATION_ALLOW_OPEN";
    //notification Click
    public static final String NOTIFICATION_ALLOW_CLICK = "NOTIFICATION_ALLOW_CLICK";


    /*************** 설치 페이지 ****************************************************/

    public static final String SHOW_SCREEN_ACTIVITY = "SHOW_SCREEN_ACTIVITY";
    public static final String SHOW_SCREEN_SCORE = "SHOW_SCREEN_SCORE";
    //리밴드후 자동 설정 페이지 노출
    public static final String SHOW_INSTALL_PAGE_WINDOW = "SHOW_INSTALL_PAGE_WINDOW";

    //설치페이지 실행 하는 경우 (유저가)
    public static final String SHOW_INSTALL_PAGE_LOCK = "SHOW_INSTALL_PAGE_LOCK";
    public static final String SHOW_INSTALL_PAGE_NOTIFICATION = "SHOW_INSTALL_PAGE_NOTIFICATION";
    public static final String SHOW_INSTALL_PAGE_X = "SHOW_INSTALL_PAGE_X";
    public static final String SHOW_INSTALL_PAGE_CLICK = "SHOW_INSTALL_PAGE_CLICK";
    public static final String SHOW_INSTALL_PAGE_ONBOARDING = "SHOW_INSTALL_PAGE_ONBOARDING";

    /*************** PERMISSION ****************************************************/
    public static final String SHOW_INSTALL_PAGE_PERMISSION = "SHOW_INSTALL_PAGE_PERMISSION";

    //알림권한 분기처리에 따른 성공
    public static final String SHOW_INSTALL_PAGE_NOTI_ALLOW_ON = "SHOW_INSTALL_PAGE_NOTI_ALLOW_ON";

    //알림권한 분기처에 다른 거부
    public static final String SHOW_INSTALL_PAGE_NOTI_ALLOW_OFF = "SHOW_INSTALL_PAGE_NOTI_ALLOW_OFF";

    public static final String SYSTEM_OVERLAY_NOTI = "SYSTEM_OVERLAY_NOTI";
    public static final String SYSTEM_OVERLAY_POPUP = "SYSTEM_OVERLAY_POPUP";
    public static final String SYSTEM_OVERLAY_POPUP_NEXT = "SYSTEM_OVERLAY_POPUP_NEXT";
    public static final String SYSTEM_OVERLAY_UPDATE = "SYSTEM_OVERLAY_UPDATE";
    public static final String SYSTEM_OVERLAY_UPDATE_POPUP = "SYSTEM_OVERLAY_UPDATE_POPUP";
    public static final String SYSTEM_OVERLAY_UPDATE_POPUP_NEXT = "SYSTEM_OVERLAY_UPDATE_POPUP_NEXT";
    //시스템 오버레이 권한 획득됨.
    public static final String PERMIT_SYSTEM_OVERAY = "PERMIT_SYSTEM_OVERAY";
    //권한 팝업에서 확인 버튼 클릭
    public static final String CLICK_PERMISSION_DIALOG_OK = "CLICK_PERMISSION_DIALOG_OK";
    //권한 팝업에서 거부 버튼 클릭
    public static final String CLICK_PERMISSION_DIALOG_DENY = "CLICK_PERMISSION_DIALOG_DENY";
    //잠금화면 배터리 최적화 권한 요청팝업 표시
    public static final String OPTIMIZE_BATTERY_AUTO_SHOW ="OPTIMIZE_BATTERY_AUTO_SHOW";
    //잠금화면 배터리 최적화 권한 허용
    public static final String OPTIMIZE_BATTERY_AUTO_ALLOW ="OPTIMIZE_BATTERY_AUTO_ALLOW";
    //잠금화면 배터리 최적화 권한 유저가 허용 버튼 선택
    public static final String OPTIMIZE_BATTERY_AUTO_USER_ALLOW ="OPTIMIZE_BATTERY_AUTO_USER_ALLOW";
    //잠금화면 배터리 최적화 권한 유저가 거부 버튼 선택
    public static final String OPTIMIZE_BATTERY_AUTO_USER_DENY ="OPTIMIZE_BATTERY_AUTO_USER_DENY";
    //잠금화먄 배터리 최적화 권한 팝업 닫힘
    public static final String OPTIMIZE_BATTERY_AUTO_CLOSE ="OPTIMIZE_BATTERY_AUTO_CLOSE";

    /*************** 테마 ****************************************************/
    //테마 변경 창에서 테마 클릭
    public static final String CLICK_CHANGE_THEME = "CLICK_CHANGE_THEME";
    //잠금방법 수동으로 변경
    public static final String CHANGE_LOCK_METHOD = "CHANGE_LOCK_METHOD";
    //화면 잠금방식 변경
    public static final String SCREEN_LOCK_METHOD = "SCREEN_LOCK_METHOD";
    //화면 잠금방식 버튼 누름
    public static final String SCREEN_LOCK_METHOD_BUTTON = "button";
    //화면 잠금방식 꺼짐
    public static final String SCREEN_LOCK_METHOD_CLOSE = "close";
    //화면 잠금방식 설정"패턴"
    public static final String SCREEN_LOCK_METHOD_PATTERN = "pattern";
    /**
     * Like the other lower-case SCREEN_LOCK_METHOD_* strings, this does not follow the upper-case
     * event-name style of the other constants.
     */
    public static final String SCREEN_LOCK_METHOD_PASSWORD = "password";

    /*************** 기타 ****************************************************/
    //화면 X버튼 클릭
    public static final String CLICK_MANUAL_X_BTN = "CLICK_MANUAL_X_BTN";

    public static final String SEARCH_PATTERN_PASSWORD = "SEARCH_PATTERN_PASSWORD";
    public static final String SCREEN_OFF = "SCREEN_OFF";
    public static final String WEBVIEW_ERROR_POPUP = "WEBVIEW_ERROR_POPUP";
    public static final String WEBVIEW_ERROR_POPUP_CANCEL = "WEBVIEW_ERROR_POPUP_CANCEL";
    /**
     * The value ends in _FORCE and differs from the constant's name. Reports show the value, not
     * the name.
     */
    public static final String WEBVIEW_ERROR_POPUP_RESTART = "WEBVIEW_ERROR_POPUP_RESTART_FORCE";

    /*************** FCM ****************************************************/
    //MAIN FCM
    public static final String MAIN_FROM_NOTIFICATION = "MAIN_FROM_NOTIFICATION";
    //게임 FCM
    public static final String GAME_FROM_NOTIFICATION = "GAME_FROM_NOTIFICATION";
    //뉴스 FCM
    public static final String NEWS_FROM_NOTIFICATION = "NEWS_FROM_NOTIFICATION";
    //사전 FCM
    public static final String DIC_FROM_NOTIFICATION = "DIC_FROM_NOTIFICATION";
    //단어장 FCM
    public static final String WORD_FROM_NOTIFICATION = "WORD_FROM_NOTIFICATION";
    //번역 FCM
    public static final String TRANSLATION_FROM_NOTIFICATION = "TRANSLATION_FROM_NOTIFICATION";
    //날씨 FCM
    public static final String WEATHER_FROM_NOTIFICATION = "WEATHER_FROM_NOTIFICATION";
    //플래시 FCM
    public static final String FLASH_FROM_NOTIFICATION = "FLASH_FROM_NOTIFICATION";
    //Shopping FCM
    public static final String SHOPPING_FROM_NOTIFICATION = "SHOPPING_FROM_NOTIFICATION";
    //Web Search FCM
    public static final String WEB_SEARCH_FROM_NOTIFICATION = "WEB_SEARCH_FROM_NOTIFICATION";

    /*************** Popup window ****************************************************/
    //사전
    public static final String DIC_FROM_POPUPWINDOW = "DIC_FROM_POPUPWINDOW";
    //번역
    public static final String TRANSLATION_FROM_POPUPWINDOW = "TRANSLATION_FROM_POPUPWINDOW";
    //웹검색
    public static final String WEB_SEARCH_FROM_POPUPWINDOW = "WEB_SEARCH_FROM_POPUPWINDOW";


    /*************** 푸시 ****************************************************/
    //메세지 알림 show
    public static final String APP_NOTICE_NOTIFICATION_SHOW = "APP_NOTICE_NOTIFICATION_SHOW";
    //메시지 알림 click
    public static final String APP_NOTICE_NOTIFICATION_CLICK = "APP_NOTICE_NOTIFICATION_CLICK";

    public static final String APP_NOTICE_POPUP_BOTTOM_ACTION = "APP_NOTICE_POPUP_BOTTOM_ACTION";
    public static final String APP_NOTICE_POPUP_BOTTOM_CLOSE = "APP_NOTICE_POPUP_BOTTOM_CLOSE";
    public static final String APP_NOTICE_POPUP_BOTTOM_EXPOSURE = "APP_NOTICE_POPUP_BOTTOM_EXPOSURE";
    public static final String APP_NOTICE_POPUP_BOTTOM_OPTION = "APP_NOTICE_POPUP_BOTTOM_OPTION";
    public static final String APP_NOTICE_POPUP_DEFAULT_ACTION = "APP_NOTICE_POPUP_DEFAULT_ACTION";
    public static final String APP_NOTICE_POPUP_DEFAULT_CLOSE = "APP_NOTICE_POPUP_DEFAULT_CLOSE";
    public static final String APP_NOTICE_POPUP_DEFAULT_EXPOSURE = "APP_NOTICE_POPUP_DEFAULT_EXPOSURE";
    public static final String APP_NOTICE_POPUP_DEFAULT_OPTION = "APP_NOTICE_POPUP_DEFAULT_OPTION";

    /*************** 일간 접속 ****************************************************/
    //일간
    public static final String DAU_DAILY_REQUEST = "DAU_DAILY_REQUEST";
    //일간 접속 fail
    public static final String DAU_DAILY_REQUEST_FAIL = "DAU_DAILY_REQUEST_FAIL";
    //일간 접속 sucess
    public static final String DAU_DAILY_REQUEST_SUCCESS = "DAU_DAILY_REQUEST_SUCCESS";

    /**
     * Private because it is only logged through writeLogFontScale, which builds the scale suffix
     * itself.
     */
    private static final String DEVICE_FONT_SCALE = "DEVICE_FONT_SCALE";

    /*************** 추천 ****************************************************/
    public static final String RECOMMEND_APP_COMPLETE = "RECOMMEND_APP_COMPLETE";

    /*************** 유지 ****************************************************/
    public static final String DAU_DAILY_RETENTION = "DAU_DAILY_RETENTION_";
    /**
     * Not final, unlike the constants above. An assignment anywhere changes the string every later
     * caller sends.
     */
    public static String DAU = "dau_open";
    public static String ENABLE_ON = "on";
    public static String ENABLE_OFF = "off";

    /**
     * Returns null when analytics was off, or the lookup failed, at construction.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(FirebaseAnalyticsHelper helper) {
        return helper.mFirebaseAnalytics;
    }

}
