/*
 * Reads Gson JSON trees for the weather library. It maps air quality, pollen and umbrella payloads
 * to their data classes and parses raw strings into JsonObject or JsonArray. Its typed getters
 * never throw: each one checks the member with hasMemberName, which relies on isJsonEmpty, then
 * logs any conversion error and returns a fixed default (false, -1, empty string or null). A
 * single instance is shared through getInstance.
 */
package com.valdavia.weatherlibrary.util

import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.data.AirQuality
import com.valdavia.weatherlibrary.pollen.PollenResponse
import com.valdavia.weatherlibrary.umbrella.UmbrellaResponse

class JsonHelper private constructor() {

    companion object {
        @Volatile private var INSTANCE:JsonHelper? = null
        @JvmStatic
        fun getInstance(): JsonHelper = INSTANCE ?: synchronized(this){
            INSTANCE ?: JsonHelper().also {
                INSTANCE = it
            }
        }
    }

    fun getFromAirQuality(json:JsonElement): AirQuality? {
        // A new Gson is created for each call. No exception is caught here, so a payload Gson
        // cannot map is passed on to the caller.
        return Gson().fromJson(json, AirQuality::class.java)
    }
    fun getFromPollen(json:JsonElement): PollenResponse? {
        return Gson().fromJson(json, PollenResponse::class.java)
    }
    fun getFromUmbrella(json:JsonElement): UmbrellaResponse? {
        return Gson().fromJson(json, UmbrellaResponse::class.java)
    }
    /**
     * A missing member, an empty object or a value that cannot be read as a boolean all give
     * false, so false cannot be told apart from a real false.
     */
    fun getAsBoolean(jsonObject: JsonObject, memberName: String?): Boolean {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asBoolean
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return false
    }
    fun getAsDouble(jsonObject: JsonObject, memberName: String?): Double {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asDouble
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        // -1.0 is returned both on failure and when the stored value is -1, so callers cannot tell
        // the two apart; the Float, Int and Long getters work the same way.
        return -1.0
    }
    fun getAsFloat(jsonObject: JsonObject, memberName: String?): Float {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asFloat
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return -1f
    }
    fun getAsInt(jsonObject: JsonObject, memberName: String?): Int {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asInt
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return -1
    }

    /**
     * Same lookup as getAsInt, but the caller picks the fallback. For example, getAsInt(obj, "x",
     * 0) returns 0 when "x" is absent or not numeric.
     */
    fun getAsInt(jsonObject: JsonObject, memberName: String?, defValue:Int): Int {
        var result = defValue
        try {
            if(hasMemberName(jsonObject, memberName)) {
                result = jsonObject.get(memberName).asInt
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return result
    }

    fun getAsJsonArray(jsonObject: JsonObject, memberName: String?): JsonArray? {
        try {
            // Only the whole object is checked for emptiness here, not the member. A missing
            // member therefore gives null from Gson, and a member of another type throws; that
            // error is logged and null is returned.
            if(!isJsonEmpty(jsonObject)) {
                return jsonObject.getAsJsonArray(memberName)
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }
        return null
    }
    fun getAsJsonObject(jsonObject: JsonObject, memberName: String?): JsonObject? {
        try {
            if(!isJsonEmpty(jsonObject)) {
                return jsonObject.getAsJsonObject(memberName)
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }
        return null
    }
    fun getAsLong(jsonObject: JsonObject, memberName: String?): Long {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asLong
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return -1
    }
    fun getAsString(jsonObject: JsonObject, memberName: String?): String {
        try {
            if(hasMemberName(jsonObject, memberName)) {
                return jsonObject.get(memberName).asString
            }
        } catch (ex:java.lang.Exception) {
            LogUtil.printStackTrace(ex)
        }

        return ""
    }
    fun getStringFromJsonObject(str:String?): JsonObject {
        // Unlike the getters, these parsers catch nothing, so malformed text makes Gson throw to
        // the caller.
        return Gson().fromJson(str, JsonObject::class.java)
    }
    fun getStringFromJsonArray(str:String?): JsonArray {
        return Gson().fromJson(str, JsonArray::class.java)
    }
    fun hasMemberName(jsonObject: JsonObject, memberName: String?): Boolean {
        // Short-circuit order matters: an empty or null-like object is rejected before has() is
        // called.
        return !isJsonEmpty(jsonObject) && jsonObject.has(memberName)
    }

    /**
     * Anything that is not a non-empty object or array counts as empty. For example, null,
     * JsonNull, the primitive 5, {} and [] all return true, while {"a":1} returns false.
     */
    fun isJsonEmpty(jsonElement: JsonElement?): Boolean {
        return (jsonElement == null || jsonElement.isJsonNull || (!jsonElement.isJsonObject && !jsonElement.isJsonArray)
                || jsonElement.isJsonObject && (jsonElement as JsonObject).entrySet().isEmpty()
                || jsonElement.isJsonArray && (jsonElement as JsonArray).isEmpty)
    }
}
