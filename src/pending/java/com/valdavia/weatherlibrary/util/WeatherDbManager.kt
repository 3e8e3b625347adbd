package com.valdavia.weatherlibrary.util

import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.AirQualityStation
import com.valdavia.weatherlibrary.data.StormInfo
import com.valdavia.weatherlibrary.data.WeatherNotification

class WeatherDbManager {

    /**
     * These subclasses keep the generic type at runtime, so Gson can parse List<AirQualityStation>
     * and the other types.
     */
    class WeatherDataListTypeToken :TypeToken<List<AirQualityStation>>()

    class StormInfoTypeToken :TypeToken<StormInfo>()

    class WeatherNotificationTypeToken :TypeToken<WeatherNotification>()

}
