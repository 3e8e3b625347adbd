/*
 * Same generic list type as FineDustListTypeToken, used for Gson station list parsing.
 */
package com.valdavia.weatherlibrary

import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.AirQualityStation

class StationListTypeToken : TypeToken<List<AirQualityStation?>>()
