/*
 * Sends named analytics events to Firebase through the SDK's FirebaseAnalyticsHelper, but only
 * while the SDK reports that the weather app is the first screen. Callers pass one of the
 * companion's string constants as the event name, optionally with a parameter string. The
 * one-argument writeLog forwards to the two-argument form with a null parameter. Any exception
 * from the check or the send is caught and printed through LogUtil, so a failed log never reaches
 * the caller. The only state is the Context, which is used on every call to look up both
 * singletons.
 */
package com.valdavia.weatherlibrary.util

import android.content.Context
import com.lantatix.fineadscreensdk.SdkPackageInfo
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper
import com.lantatix.util.LogUtil

class WeatherEventLogger(@JvmField val context: Context) {
    /**
     * Each const is a compile-time string inlined at its call sites, and only the string value is
     * sent, never the Kotlin name. Renaming a constant leaves the recorded event unchanged, while
     * editing a value changes what Firebase receives, even for callers already built against the
     * old value.
     */
    companion object {
        const val START_MAP_FINE_DUST = "START_MAP_FINE_DUST"
        const val START_MAP_RAIN = "START_MAP_RAIN"
        const val START_MAP_WEATHER = "START_MAP_WEATHER"

        /**
         * The names here are Korean but the values are English: 미세_먼지_탭_클릭 sends
         * "CLICK_MAP_TAB_DUST", not its own name.
         */
        const val 미세_먼지_탭_클릭 = "CLICK_MAP_TAB_DUST"
        const val 전국_날씨_탭_클릭 = "CLICK_MAP_TAB_NATIONAL"

        const val CLICK_DROPDOWN_ADD_REGION = "CLICK_DROPDOWN_ADD_REGION"

        const val CLICK_APP_SETTINGS_PERMISSION = "CLICK_APP_SETTINGS_PERMISSION"
        const val CLICK_CLOTHING = "CLICK_CLOTHING"
        const val CLICK_MAP_TAB_STORM = "CLICK_MAP_TAB_STORM"
        const val CLICK_MAP_TAB_RAIN = "CLICK_MAP_TAB_RAIN"
        const val CLICK_WEATHER_REPORT_SCREEN = "CLICK_WEATHER_REPORT_SCREEN"
        const val CLICK_WEATHER_REPORT_DETAIL = "CLICK_WEATHER_REPORT_DETAIL"
        const val SHOW_APP_SETTINGS_PERMISSION = "SHOW_APP_SETTINGS_PERMISSION"
        const val SHOW_GOOGLE_LOCATION_SERVICES = "SHOW_GOOGLE_LOCATION_SERVICES"
        const val CLICK_GOOGLE_LOCATION_SERVICES_OK = "CLICK_GOOGLE_LOCATION_SERVICES_OK"
        const val CLICK_GOOGLE_LOCATION_SERVICES_CANCEL = "CLICK_GOOGLE_LOCATION_SERVICES_CANCEL"

        const val START_ACTIVITY_WEATHER_DETAIL = "START_ACTIVITY_WEATHER_DETAIL"
        const val SETTING_WEATHER_UNIT_CELSIUS = "SETTING_WEATHER_UNIT_CELSIUS"
        const val CLICK_DROPDOWN_REGION_LIST = "CLICK_DROPDOWN_REGION_LIST"

        const val COMPLETION_ADD_REGION = "COMPLETION_ADD_REGION"
        const val OPEN_ADD_REGION = "OPEN_ADD_REGION"
        const val SETTING_WEATHER_UNIT_FAHRENHEIT = "SETTING_WEATHER_UNIT_FAHRENHEIT"
        const val SETTING_PRESSURE_UNIT_HPA = "SETTING_PRESSURE_UNIT_HPA"
        const val SETTING_PRESSURE_UNIT_MB = "SETTING_PRESSURE_UNIT_MB"
        const val SHOW_MIDDLE_AD_VIEW = "SHOW_MIDDLE_AD_VIEW"
        const val SETTING_PRESSURE_UNIT_MM = "SETTING_PRESSURE_UNIT_MM"
        const val SETTING_PRESSURE_UNIT_MMHG = "SETTING_PRESSURE_UNIT_MMHG"
        const val SETTING_PRESSURE_UNIT_INCH = "SETTING_PRESSURE_UNIT_INCH"
        const val SETTING_PRECIP_UNIT_MM = "SETTING_PRECIP_UNIT_MM"
        const val SETTING_PRECIP_UNIT_INCH = "SETTING_PRECIP_UNIT_INCH"
        const val START_ACTIVITY_AIR_QUALITY = "START_ACTIVITY_AIR_QUALITY"
        const val CLICK_AIR_QUALITY_INFO = "CLICK_AIR_QUALITY_INFO"

        const val CLICK_PLACE_LOCATION_OFF_BTN = "CLICK_PLACE_LOCATION_OFF_BTN"
        const val LOCAL_SEARCH_MAP = "LOCAL_SEARCH_MAP"

        const val CLICK_NOTIFY_LOCATION_ADD_BTN = "CLICK_NOTIFY_LOCATION_ADD_BTN"
        const val LOCAL_ADD_MAP = "LOCAL_ADD_MAP"

        const val SETTING_SPEED_UNIT_KPH = "SETTING_SPEED_UNIT_KPH"

        const val CLICK_PAST_WEATHER_PREV_BTN_MONTH = "CLICK_PAST_WEATHER_PREV_BTN_MONTH"
        const val CLICK_PAST_WEATHER_PREV_BTN_YEAR = "CLICK_PAST_WEATHER_PREV_BTN_YEAR"
        const val CLICK_MINUTECAST = "CLICK_MINUTECAST"
        const val CLICK_CLOTHING_TIME_TAB = "CLICK_CLOTHING_TIME_TAB"
        const val CLICK_MAP_TAB_WIND = "CLICK_MAP_TAB_WIND"
        const val CLICK_POLLUTANT_PM2_5 = "CLICK_POLLUTANT_PM2_5"
        const val CLICK_POLLUTANT_PM10 = "CLICK_POLLUTANT_PM10"
        const val START_NATIONWIDE_WEATHER_DETAIL = "START_NATIONWIDE_WEATHER_DETAIL"
        const val CLICK_POLLUTANT_O3 = "CLICK_POLLUTANT_O3"
        const val CLICK_POLLUTANT_CO = "CLICK_POLLUTANT_CO"
        const val CLICK_POLLUTANT_SO2 = "CLICK_POLLUTANT_SO2"
        const val START_MAP_WIND = "START_MAP_WIND"
        const val START_MAP_AIRFLOW = "START_MAP_AIRFLOW"

        const val OPEN_ADD_REGION_SIDE_MENU = "OPEN_ADD_REGION_SIDE_MENU"
        const val CLICK_NOTIFICATION_SPECIFIC_DATE = "CLICK_NOTIFICATION_SPECIFIC_DATE"
        const val CLICK_POLLUTANT_NO2 = "CLICK_POLLUTANT_NO2"
        const val SHOW_PAST_WEATHER = "SHOW_PAST_WEATHER"
        const val CLICK_NOTIFICATION_EVERYDAY = "CLICK_NOTIFICATION_EVERYDAY"
        const val WEATHER_SHARE_DETAIL_SHARE = "WEATHER_SHARE_DETAIL_SHARE"
        const val WEATHER_SHARE_SCREEN_SHARE = "WEATHER_SHARE_SCREEN_SHARE"

        const val WEATHER_SHARE_DETAIL_SAVE = "WEATHER_SHARE_DETAIL_SAVE"
        const val WEATHER_SHARE_SCREEN_SAVE = "WEATHER_SHARE_SCREEN_SAVE"
        const val SCROLL_TO_CLOTHING_BOTTOM = "SCROLL_TO_CLOTHING_BOTTOM"
        const val SELECT_SHORT_TAB_WEATHER = "SELECT_SHORT_TAB_WEATHER"

        const val SELECT_AIRFLOW_TAB_NOW = "SELECT_AIRFLOW_TAB_NOW"
        const val SELECT_AIRFLOW_TAB_2DAY = "SELECT_AIRFLOW_TAB_2DAY"
        const val SELECT_AIRFLOW_TAB_5DAY = "SELECT_AIRFLOW_TAB_5DAY"
        const val SELECT_SHORT_TAB_WIND = "SELECT_SHORT_TAB_WIND"
        const val SHOW_SCREEN_NO_LOCATION = "SHOW_SCREEN_NO_LOCATION"
        const val CLICK_SCREEN_NO_LOCATION = "CLICK_SCREEN_NO_LOCATION"
        const val CLICK_SCREEN_CENTER = "CLICK_SCREEN_CENTER"

        /**
         * These spotlight constants follow the same pattern: Korean names mapped to English values
         * prefixed with SPOTLIGHT_. The middle part of the value tells the two screens apart,
         * WEATHER for the detail prompt and UNLOCK for the first-screen prompt.
         */
        const val 상세_화면_진입_유도_화면_표시 = "SPOTLIGHT_WEATHER_INDUCE_SHOW"
        const val 상세_화면_진입_유도_화면_스포트라이트_클릭 =
            "SPOTLIGHT_WEATHER_INDUCE_SPOTLIGHT_CLICK"
        const val 상세_화면_진입_유도_화면_닫기_버튼 = "SPOTLIGHT_WEATHER_INDUCE_CLOSE_CLICK"

        const val 첫화면_해제_유도_화면_표시 = "SPOTLIGHT_UNLOCK_INDUCE_SHOW"
        const val 첫화면_해제_유도_화면_스포트라이트_클릭 =
            "SPOTLIGHT_UNLOCK_INDUCE_SPOTLIGHT_CLICK"
        const val 첫화면_해제_유도_화면_닫기_버튼 = "SPOTLIGHT_UNLOCK_INDUCE_CLOSE_CLICK"

        /**
         * Unlike the group above, these two send their Korean names unchanged as the event value.
         */
        const val 돌풍안내팝업_클릭 = "돌풍안내팝업_클릭"
        const val 돌풍안내팝업_노출 = "돌풍안내팝업_노출"

        const val 설정_우산_알림_켬 = "SETTING_NOTIFY_RAIN_ON"

        const val 꽃가루_상세화면_진입 = "POLLEN_ACTIVITY_START" //꽃가루 상세화면 진입
        const val 꽃가루_알림_ON = "SETTING_NOTIFY_POLLEN_ON"
        const val 꽃가루_상세화면_지도_더보기 = "POLLEN_MAP_MORE_CLICK"

        const val 꽃가루_지도상세_탭선택 = "CLICK_MAP_TAB_POLLEN"
        const val 꽃가루_알림_클릭 = "CLICK_NOTIFICATION_POLLEN"

        const val 설정_우산_알림_끔 = "SETTING_NOTIFY_RAIN_OFF"

        const val 우산_알림_송출 = "NOTIFICATION_RAIN_SHOW"

        const val 태풍_플로팅_표시 = "STORM_INDUCE_BUTTON_SHOW"
        const val 태풍_플로팅_클릭 = "STORM_INDUCE_BUTTON_CLICK"
        const val 태풍_플로팅_닫기 = "STORM_INDUCE_BUTTON_CLOSE"

        const val 우산_알림_클릭 = "NOTIFICATION_RAIN_CLICK"

        const val 꽃가루_알림_OFF = "SETTING_NOTIFY_POLLEN_OFF"
        const val 꽃가루_알림_송출 = "SHOW_NOTIFICATION_POLLEN"

        const val 특별한_날씨_알림_송출 = "SHOW_NOTIFICATION_SPECIAL"
        const val 특별한_날씨_알림_클릭 = "CLICK_NOTIFICATION_SPECIAL"

        /**
         * The 특별한_날씨_ entries hold short Korean words rather than upper-case event names. writeLog
         * accepts any string in either argument, so nothing here fixes which argument they are
         * passed in.
         */
        const val 특별한_날씨_태풍 = "태풍"

        const val 특별한_날씨_장마 = "장마"
        const val 특별한_날씨_황사 = "황사"
        const val 특별한_날씨_미세_먼지 = "미세먼지"
        const val 특별한_날씨_고온_지속 = "고운지속"
        const val 특별한_날씨_저온_지속 = "저온지속"
        const val 특별한_날씨_꽃가루 = "꽃가루"
        const val 특별한_날씨_일교차 = "일교차"
        const val 특별한_날씨_빙판 = "빙판"
        const val 특별한_날씨_동파 = "동파"
        const val 특별한_날씨_주말_맑음 = "주말맑음"
        const val 특별한_날씨_야외_활동 = "야외활동"

        /**
         * Widget constants use the Korean name itself as the value. The size part, such as 4x1 or
         * 2x2, is part of the string, so each widget size reports as a separate event.
         */
        const val 위젯_2x2_미세먼지 = "위젯_2x2_미세먼지"
        const val 위젯_2x2_현재날씨 = "위젯_2x2_현재날씨"
        const val 위젯_4x1_날씨요약 = "위젯_4x1_날씨요약"
        const val 위젯_4x1_주간날씨 = "위젯_4x1_주간날씨"
        const val 위젯_4x1_시간대별 = "위젯_4x1_시간대별"
        const val 위젯_4x1_시계 = "위젯_4x1_시계"
        const val 위젯_4x2_주간날씨 = "위젯_4x2_주간날씨"
        const val 위젯_4x2_시간대별 = "위젯_4x2_시간대별"
        const val 위젯_3x1_현재날씨 = "위젯_3x1_현재날씨"
        const val 위젯_4x3_종합예보 = "위젯_4x3_종합예보"

        const val 위젯_사이드바_상세_위젯추가클릭 = "위젯_사이드바_상세_위젯추가클릭"
        const val 위젯_사이드바_첫화면_위젯추가클릭 = "위젯_사이드바_첫화면_위젯추가클릭"

        const val 위젯_날씨배경 = "위젯_날씨배경"
        const val 위젯_검은색배경 = "위젯_검은색배경"
        const val 위젯_흰색배경 = "위젯_흰색배경"
        const val 위젯_투명도설정 = "위젯_투명도설정"


        const val START_MAP_STORM = "START_MAP_STORM"

        const val SELECT_DARK_MODE_DIALOG_LIGTH = "SELECT_DARK_MODE_DIALOG_LIGTH"
        const val SELECT_DARK_MODE_DIALOG_DARK = "SELECT_DARK_MODE_DIALOG_DARK"


        /**
         * The speed unit choices are spread across this companion (KPH, MPS, MPH and KTS). A new
         * unit needs its own constant, because nothing builds these names from the unit.
         */
        const val SETTING_SPEED_UNIT_MPS  = "SETTING_SPEED_UNIT_MPS"

        const val SETTING_SPEED_UNIT_MPH = "SETTING_SPEED_UNIT_MPH"

        // 단위 설정 탭
        const val SETTING_VISIBILITY_UNIT_KM = "SETTING_VISIBILITY_UNIT_KM"
        const val SETTING_VISIBILITY_UNIT_MILE = "SETTING_VISIBILITY_UNIT_MILE"


        const val SETTING_SPEED_UNIT_KTS = "SETTING_SPEED_UNIT_KTS"

        const val SETTING_NOTIFY_ADD = "SETTING_NOTIFY_ADD"
        const val SETTING_NOTIFY_SPECIFIC_DATE = "SETTING_NOTIFY_SPECIFIC_DATE"
        const val SETTING_NOTIFY_EVERYDAY = "SETTING_NOTIFY_EVERYDAY"

        const val SETTING_YESTERDAY_SHORT_ON = "SETTING_YESTERDAY_SHORT_ON"
        const val SETTING_YESTERDAY_SHORT_OFF = "SETTING_YESTERDAY_SHORT_OFF"

        const val SETTING_NOTIFY_USER_LOCATION_ADD = "SETTING_NOTIFY_USER_LOCATION_ADD"
        const val SETTING_NOTIFY_SOUND_VIBRATION_ON = "SETTING_NOTIFY_SOUND_VIBRATION_ON"
        const val SETTING_NOTIFY_SOUND_VIBRATION_OFF = "SETTING_NOTIFY_SOUND_VIBRATION_OFF"
        const val SETTING_NOTIFY_LIST_ITEM_ON = "SETTING_NOTIFY_LIST_ITEM_ON"
        const val SETTING_NOTIFY_LIST_ITEM_OFF = "SETTING_NOTIFY_LIST_ITEM_OFF"
        const val SETTING_NOTIFY_LIST_ITEM_DELETE = "SETTING_NOTIFY_LIST_ITEM_DELETE"
        const val SETTING_CLICK_WEATHER_NOTIFY = "SETTING_CLICK_WEATHER_NOTIFY"
        const val SETTING_DUST_TYPE = "SETTING_DUST_TYPE"

        /**
         * These two are lowercase identifiers rather than upper-case event names like the rest.
         * SETTING_DUST_TYPE is the only dust-type event name in this companion.
         */
        const val DUST_TYPE_WHO = "who"
        const val DUST_TYPE_ME = "ministryOfEnvironment"

        const val SHOW_NOTIFICATION_EVERYDAY = "SHOW_NOTIFICATION_EVERYDAY"
        const val SHOW_NOTIFICATION_SPECIFIC_DATE = "SHOW_NOTIFICATION_SPECIFIC_DATE"

        const val SCROLL_TO_AIR_QUALITY_BOTTOM = "SCROLL_TO_AIR_QUALITY_BOTTOM"
        const val SELECT_SHORT_TAB_HUMIDITY = "SELECT_SHORT_TAB_HUMIDITY"

        /**
         * These values mix English and Korean, so the Korean suffix is sent as part of the event
         * name.
         */
        const val SELECT_SHORT_TAB_WIND_돌풍 = "SELECT_SHORT_TAB_WIND_돌풍"
        const val SELECT_SHORT_TAB_WIND_평균풍속 = "SELECT_SHORT_TAB_WIND_평균풍속"
    }

    /**
     * This is a convenience overload for events without a parameter. The event name is non-null
     * here, even though the two-argument form accepts null.
     */
    fun writeLog(event: String) {
        writeLog(event, null)
    }

    // Events are only sent when the first screen is the weather app
    fun writeLog(event: String?, param: String?) {
        // Everything, including the singleton lookups, sits inside the try, so an exception from
        // getInstance is also contained.
        try {
            // The first-screen check runs again on every call, and this class does not cache the
            // result. If that condition changes, the next event is sent or dropped to match. While
            // it is false, the event is discarded silently, with no queue or retry.
            if (SdkPackageInfo.getInstance(context).isFirstScreenWeatherApp()) {
                // this.context and context are the same field, so both lookups use the same
                // Context.
                FirebaseAnalyticsHelper.getInstance(this.context).writeLog(event, param)
            }
        } catch (e: java.lang.Exception) {
            // The failure is only printed. The event is lost and the caller gets no signal, so
            // code that needs confirmation of a send cannot rely on this method.
            LogUtil.printStackTrace(e)
        }
    }
}
