package com.valdavia.weatherlibrary.data

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * ShortForecastData는 단기 예보의 한 항목을 나타냅니다.
 *
 * @property cate 날씨 관련 카테고리
 * @property fcstDate 예보 예측 날짜
 * @property fcstTime 예보 예측 시간
 * @property curTemp 현재 온도
 * @property precipitationProbability 강수 확률
 * @property precipitation 강수
 * @property windSpeed 풍속
 * @property humidity 습도
 * @property vec 풍향
 * yesterday 전일대비
 * weatherIcon 날씨 아이콘
 */
data class ShortForecastData(
    @SerializedName("cate") val cate: String,
    @SerializedName("fcstDate") val fcstDate: String,
    @SerializedName("fcstTime") val fcstTime: String,
    @SerializedName("vec") val vec: Int,
    @SerializedName("curTempF") val curTemp: Float,
    @SerializedName("precipitationProbability") val precipitationProbability: Int,
    @SerializedName("precipitation") val precipitation: Float,
    @SerializedName("windSpeed") val windSpeed: Float,
    @SerializedName("humidity") val humidity: Int,
    @Expose
    @SerializedName("yesterday") val yesterday: JsonObject? = null,
    @SerializedName("weatherIcon") val weatherIcon: Int,
    @SerializedName("windGust") val windGust : Float
)
