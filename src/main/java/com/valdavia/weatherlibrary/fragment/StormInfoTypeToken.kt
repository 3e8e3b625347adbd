/*
 * Gives Gson the full StormInfo type for parsing storm JSON.
 */
package com.valdavia.weatherlibrary.fragment

import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.StormInfo

class StormInfoTypeToken : TypeToken<StormInfo?>()
