/*
 * Loads mini-game lists from a game server and reports finished plays to a per-game callback URL,
 * using Retrofit with Gson. A list request first asks FineADCacheManager for an entry keyed by
 * list type and, on a hit, parses the stored JSON and answers at once. Otherwise it builds request
 * parameters from FineADConfig (app key, optional device ID) plus the user ID and comma-joined
 * game types, calls the server, and caches the returned games array for three hours. Results reach
 * the caller only through FineADGameListener.onLoaded, with true and a list or false and null. The
 * game types and user ID are read at each request, so they must be set before doLoadList is
 * called.
 */
package com.lantatix.finead.config

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.lantatix.util.LogUtil as Logger
import com.lantatix.finead.util.OkHttpClientHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import com.lantatix.finead.data.FineADCache
import com.lantatix.finead.data.FineADGame
import java.lang.reflect.Type

/**
 * Each instance keeps its own game type list and user ID; the context is used to reach the config
 * and cache singletons.
 */
class FineADGameClient(private var context: Context) {
    /**
     * Holds only GAME_TYPE_MOVI_SOFT after the init block; addGameTypes appends to it.
     */
    private var gameTypes: ArrayList<String> = ArrayList()
    private var userId: String? = null

    // 내부 클래스
    interface FineADMiniGameService {
        @GET("games")
        fun doLoadList(@QueryMap params: Map<String, String>?): Call<JsonObject>?

        @GET("ranked")
        fun doLoadRankedList(@QueryMap params: Map<String, String>?): Call<JsonObject>?

        @POST
        fun sendPlayData(
            @Url endpoint: String?,
            @Body jsonObject: JsonObject?
        ): Call<JsonObject>?
    }

    // getter, setter ////////////////////////////////////////////////////////////////////////
    fun getMContext(): Context {
        return context
    }

    fun setMContext(mContext: Context) {
        context = mContext
    }

    fun getMGameType(): ArrayList<String> {
        return gameTypes
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller also change what
     * doLoadList sends.
     */
    fun setMGameType(mGameType: ArrayList<String>) {
        gameTypes = mGameType
    }

    fun getMUserID(): String? {
        return userId
    }

    fun setMUserID(mUserID: String?) {
        userId = mUserID
    }

    fun setUserID(mUserID: String) {
        userId = mUserID
    }

    // API Call //////////////////////////////////////////////////////////////////////////////
    fun isSuccessResultCode(resultCode: Int): Boolean {
        // Treats 200 through 299 as success, e.g. 204 passes and 300 fails; doLoadList applies it
        // to the resultCode field in the body, alongside the HTTP status.
        if (resultCode >= 200 && resultCode < 300) {
            return true
        }
        return false
    }

    /**
     * Runs after the property initializers above it, so gameTypes already exists here.
     */
    init {
        // 기존 게임 정리 후 기본 게임 추가
        gameTypes.clear()
        gameTypes.add(GAME_TYPE_MOVI_SOFT)
    }

    /**
     * Adds in the given order and skips types already present, so passing the same list twice
     * leaves the list unchanged; an empty list does nothing.
     */
    fun addGameTypes(gameTypes: ArrayList<String>) {
        if (gameTypes.size > 0) {
            for (gameType in gameTypes) {
                if (!this.gameTypes.contains(gameType)) {
                    this.gameTypes.add(gameType)
                }
            }
        }
    }

    fun doLoadList(listType: Int, mListener: FineADGameListener) {
        //캐시 데이터 확인해서 유효한 경우 캐시 데이터 활용
        try {
            // A non-null cache entry is used as is: its stored games JSON is parsed and delivered
            // at once, and no network request is made.
            val cacheData: FineADCache? = FineADCacheManager.getInstance(context).getADCacheData(getCacheKey(listType))
            if (cacheData != null) {
                val data =cacheData.value
                val gameList = parseGameList(data)
                mListener.onLoaded(true, gameList)
                Logger.e(TAG, "use cache")
                return
            }
        } catch (e: java.lang.Exception) {
            // A cache error is only logged and the method goes on to the network; it reports
            // failure here only if logging itself throws.
            try {
                Logger.printStackTrace(e)
            } catch (e2: java.lang.Exception) {
                Logger.printStackTrace(e2)
                mListener.onLoaded(false, null)
                return
            }
        }
        try {
            // Null when no app key is configured; the ?. calls below then add nothing.
            var param = getDefaultRequestParam()
            try {
                if (!TextUtils.isEmpty(userId)) {
                    param?.addProperty("userId", userId)
                }
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            try {
                // Joins the types with commas and drops the trailing one, e.g. [MOVI_SOFT,
                // OVERLAPPED_WORD] becomes "MOVI_SOFT,OVERLAPPED_WORD"; the size check keeps
                // deleteCharAt from running on an empty builder.
                if (gameTypes.size > 0) {
                    val types: StringBuilder = StringBuilder()
                    for (type in gameTypes) {
                        types.append(type).append(",")
                    }
                    types.deleteCharAt(types.length - 1)

                    param?.addProperty("gameTypes", types.toString())
                }
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            var serverUrl = BASE_GAME_API_URL
            // For the ranked list the base gets "games/" appended, so the ranked call resolves to
            // games/ranked under the API root, while the full list uses games directly.
            if (listType == GAME_LIST_TYPE_RANKED) {
                serverUrl = BASE_GAME_API_URL + "games/"
            }
            Logger.e("$TAG  SEND : $param")
            Logger.e("$TAG  serverUrl : $serverUrl")
            val gson = GsonBuilder().setLenient().create()
            // The callback executor posts each Retrofit callback to the main looper, so onLoaded
            // from the network path runs on the main thread.
            val retrofit: Retrofit = Retrofit.Builder().baseUrl(serverUrl)
                .client(OkHttpClientHelper.getCommonOkHttpClient())
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            val gameService = retrofit.create(
                FineADMiniGameService::class.java
            )
            // Any listType other than GAME_LIST_TYPE_ALL calls doLoadRankedList.
            var call: Call<JsonObject>? = null
            if (listType == GAME_LIST_TYPE_ALL) {
                call = gameService.doLoadList(toParamMap(param))
            } else {
                call = gameService.doLoadRankedList(toParamMap(param))
            }
            call?.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        val asJsonObject = response.body()
                        if (asJsonObject != null) {
                            Logger.e("$TAG RES Org : $asJsonObject")
                            val resultCode: Int = asJsonObject.get("resultCode").asInt
                            // Both the HTTP status and the body's resultCode must be in the 2xx
                            // range; only then is data.games read.
                            if (response.isSuccessful && isSuccessResultCode(resultCode)) {
                                val data =
                                    asJsonObject.getAsJsonObject("data").getAsJsonArray("games")
                                val gameList = parseGameList(data.toString())

                                //캐시 데이터 저장
                                val ttl = (System.currentTimeMillis()
                                        + 3 * 60 * 60 * 1000L)
                                // The expiry is an absolute time: now plus 3 * 60 * 60 * 1000 =
                                // 10,800,000 ms, three hours. The raw games JSON is stored rather
                                // than the parsed list, so a cache hit goes through parseGameList
                                // again.
                                FineADCacheManager.getInstance(context)
                                    .setADCacheData(getCacheKey(listType), data.toString(), ttl)

                                mListener.onLoaded(true, gameList)
                                return
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Logger.printStackTrace(e)
                    }
                    // Reached on a null body, a code outside 2xx, or an exception while reading
                    // the body.
                    mListener.onLoaded(false, null)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    mListener.onLoaded(false, null)
                    Logger.e("$TAG onErrorResponse : " + t.message)
                }
            })
        } catch (e: java.lang.Exception) {
            Logger.printStackTrace(e)
            mListener.onLoaded(false, null)
        }
    }

    /**
     * JSON 문자열을 게임 목록으로 변환
     */
    private fun parseGameList(jsonDataStr: String?): ArrayList<FineADGame>? {
        try {
            val gson = Gson()
            // The TypeToken keeps the generic element type so Gson builds FineADGame objects
            // instead of maps; malformed JSON is logged and yields null.
            val listType: Type = object : TypeToken<java.util.ArrayList<FineADGame?>?>() {}.type
            return gson.fromJson(jsonDataStr, listType)
        } catch (e: java.lang.Exception) {
            Logger.printStackTrace(e)
        }
        return null
    }

    /**
     * 게임 플레이 완료 이벤트
     */
    fun sendPlayData(
        fineADGame: FineADGame?,
        mPlayTime: Long,
        mAdCount: Int
    ) {
        Logger.e(TAG, "sendPlayGameData")
        try {
            var param = getDefaultRequestParam()
            try {
                if (!TextUtils.isEmpty(userId)) {
                    param?.addProperty("userId", userId)
                }
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            try {
                param?.addProperty("playTime", mPlayTime)
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            try {
                param?.addProperty("adCount", mAdCount)
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            val gameEndCallbackApiUrl = fineADGame?.gameEndCallbackApiUrl
            val uri: Uri = Uri.parse(gameEndCallbackApiUrl)
            val baseUrlBuf: StringBuilder = StringBuilder()
            baseUrlBuf.append(uri.scheme).append("://").append(uri.host)
            // Uri.getPort returns -1 when the URL names no port, so a port is appended only when
            // given.
            if (uri.port != -1) {
                baseUrlBuf.append(":" + uri.port)
            }
            // Retrofit requires the base URL to end with a slash.
            baseUrlBuf.append("/")
            Logger.e("$TAG  SEND : $param")
            Logger.e("$TAG  serverUrl : $gameEndCallbackApiUrl")
            Logger.e("$TAG  baseUrl : $baseUrlBuf")
            val gson = GsonBuilder().setLenient().create()
            // The response of this call is only logged; nothing is reported back to the caller.
            val retrofit: Retrofit = Retrofit.Builder().baseUrl(baseUrlBuf.toString())
                .client(OkHttpClientHelper.getCommonOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            val service = retrofit.create(
                FineADMiniGameService::class.java
            )
            val call =
                service.sendPlayData(gameEndCallbackApiUrl, param)
            call?.enqueue(object : Callback<JsonObject> {
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Logger.e("$TAG onErrorResponse : " + t.message)
                }

                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Logger.e("$TAG onResponse isSuccessful : " + response.isSuccessful)
                    try {
                        val asJsonObject = response.body()
                        if (asJsonObject != null) {
                            Logger.e("$TAG RES Org : $asJsonObject")
                        }
                    } catch (e: java.lang.Exception) {
                        Logger.printStackTrace(e)
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            try {
                Logger.printStackTrace(e)
            } catch (e2: java.lang.Exception) {
                Logger.printStackTrace(e2)
            }
        }
    }

    // 공통 /////////////////////////////////////////////////////////////////////////////////
    fun getDefaultRequestParam(): JsonObject? {
        // The app key is required; when it is empty or reading the config throws, null is returned
        // and callers send neither appKey nor deviceId.
        try {
            val config = FineADConfig.getInstance(context)

            // 필수
            val appKey = config.appKey
            if (TextUtils.isEmpty(appKey)) {
                // 방어 코드
                return null
            }
            Logger.e("$TAG getDefaultRequestParam : $appKey")
            val param = JsonObject()
            param.addProperty("appKey", appKey)

            // 장치 ID는 필수 아님
            try {
                // A missing device ID, or an error reading it, is skipped without dropping the app
                // key already added.
                val deviceId = config.deviceID
                if (!TextUtils.isEmpty(deviceId)) {
                    param.addProperty("deviceId", deviceId)
                }
            } catch (e: java.lang.Exception) {
                Logger.printStackTrace(e)
            }
            return param
        } catch (e: java.lang.Exception) {
            Logger.e("$TAG getDefaultRequestParam Exception : " + e.message)
            e.printStackTrace()
        }

        return null
    }

    /**
     * 기본 파라미터 값 Json -> Map<String, String> 변경
     */
    fun toParamMap(param: JsonObject?): Map<String, String> {
        val map = HashMap<String, String>()
        // Round-trips the JSON object through its string form into a HashMap for @QueryMap, e.g.
        // {"appKey":"k","gameTypes":"A,B"} becomes two query parameters.
        return Gson().fromJson(java.lang.String.valueOf(param), map.javaClass)
    }

    companion object {
        private const val TAG: String = "FineADGameClient"

        /**
         * A getter, so the system property server.minigame is read on each access and the default
         * URL is used when it is unset.
         */
        private val BASE_GAME_API_URL: String get() = System.getProperty("server.minigame", "https://api.minigame-server.example/api/minigame/")

        // Game Type
        const val GAME_TYPE_MONEY_MAKING_BALLOON: String = "MONEY_MAKING_BALLOON"
        const val GAME_TYPE_OVERLAPPED_WORD: String = "OVERLAPPED_WORD"
        const val GAME_TYPE_MOVI_SOFT: String = "MOVI_SOFT"

        // ListType
        const val GAME_LIST_TYPE_ALL: Int = 0
        const val GAME_LIST_TYPE_RANKED: Int = 1

        /**
         * Builds one key per list type, e.g. type 1 gives FINEAD_MINI_GAME_1, so the full and
         * ranked lists are cached apart.
         */
        fun getCacheKey(mListType: Int): String {
            return CACHE_KEY + "_" + mListType
        }

        /**
         * Removes the entries for both list types, so the next doLoadList for either type cannot
         * be served from the old cached data.
         */
        @JvmStatic
        fun clearCache(mContext: Context) {
            for (listType in arrayOf<Int>(GAME_LIST_TYPE_ALL, GAME_LIST_TYPE_RANKED)) {
                FineADCacheManager.getInstance(mContext).deleteCacheData(getCacheKey(listType))
            }
        }

        private const val CACHE_KEY = "FINEAD_MINI_GAME"
    }
}
