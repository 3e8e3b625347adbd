/*
 * Shows banner ads by rendering an HTML page inside a FineADWebview. loadBanner, loadWide and
 * loadClose all lead to renderBanner, which inflates a layout chosen by mADSize, fills
 * SCRIP_TEMPLATE with zone id, size and advertising id, and reports the webview's load result;
 * showBanner and showClose then attach the inflated bannerView. loadAD is a separate path that
 * requests ad data as JSON over Retrofit and keeps the first item's image and link in mMobwithAD.
 * The lifecycle callbacks do nothing.
 */
package com.lantatix.finead.loader

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.lantatix.util.LogUtil as Logger
import com.lantatix.common.util.RetrofitHelper
import com.lantatix.finead.FineAD
import com.lantatix.finead.FineADListener
import com.lantatix.finead.config.FineADConfig
import com.lantatix.finead.data.FineADData
import com.lantatix.finead.data.FineADError
import com.lantatix.finead.data.FineADRequest
import com.lantatix.finead.loader.data.MobwithAD
import com.lantatix.finead.view.FineADWebview
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap

class MobWithLoader(context: Context?, settings: JsonObject?, platformCode: String?) :
    FineADLoader(context, settings, platformCode) {
    /**
     * Set only by a successful loadAD response; renderBanner does not touch it.
     */
    var mMobwithAD: MobwithAD? = null
    /**
     * The layout inflated by renderBanner; showBanner and showClose attach it only when webview
     * was found inside it.
     */
    private var bannerView: View? = null
    private var webview: FineADWebview? = null


    /**
     * convert json to map
     */
    fun toMap(json: JsonObject): Map<String, String> {
        // The empty HashMap only supplies a runtime class for Gson, which rebuilds the JSON as a
        // flat map for Retrofit's @QueryMap.
        val map = HashMap<String, String>()
        return Gson().fromJson(json.toString(), map.javaClass)
    }

    /**
     * build params
     */
    fun buildParams(): JsonObject {
        val params = JsonObject()

        val zoneId = getZoneId()
        // The zone is sent only when non-empty, while adid is added on every call.
        if (!TextUtils.isEmpty(zoneId)) {
            params.addProperty("zone", zoneId)
        }
        params.addProperty("adid", FineADConfig.getInstance(mContext).googleADID)
        return params
    }

    override fun loadBanner() {
        renderBanner()
    }

    override fun showBanner() {
        if (webview != null) {
            fineADView.setAdView(bannerView)
        } else {
            notifyResultFailed(FineADError.ERROR_NO_AD)
        }
    }

    override fun loadClose() {
        loadWide()
    }

    override fun showClose() {
        if (webview != null) {
            showCloseDialog(bannerView)
            notifyADShow()
        } else {
            notifyResultFailed(0)
        }
    }

    override fun loadWide() {
        loadBanner()
    }

    /**
     * Falls back to a placeholder only when zone_id is empty and the app is the AD tester project;
     * for sizes other than banner and wide the setting is returned as read, which may be empty or
     * null.
     */
    fun getZoneId(): String? {
        var zoneId = getSettingValue("zone_id")
        if (TextUtils.isEmpty(zoneId) && FineAD.isADTesterProject(context)) {
            if (mADSize == FineADRequest.SIZE_BANNER) {
                zoneId = "YOUR_BANNER_ZONE_ID"
            } else if (mADSize == FineADRequest.SIZE_WIDE) {
                zoneId = "YOUR_WIDE_ZONE_ID"
            }
        }
        return zoneId
    }

    /**
     * load ad
     */
    fun loadAD() {
        val params = buildParams()
        if (params == null) {
            notifyResultFailed(FineADError.ERROR_BAD_REQUEST)
            return
        }

        val extraHeader = HashMap<String, String>()
        // Asks the server for UTF-8 JSON, matching the Callback<JsonObject> type below.
        extraHeader["Accept"] = "application/json;charset=utf-8"

        val retrofit: Retrofit = RetrofitHelper.getRetrofit(
            mContext,
            REAL_SERVER,
            extraHeader
        )
        val call = retrofit.create(RequestDataService::class.java).doLoad(toMap(params))
        if (call != null) {
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        try {
                            val responseJsonObject = response.body()
                            if (responseJsonObject != null) {
                                log("RES Org : $responseJsonObject")
                                // The expected body is an object whose "data" object holds a
                                // "data" array; only element 0 is read, and a missing field or an
                                // empty array throws into the catch below.
                                val rBody: JsonObject = responseJsonObject.getAsJsonObject("data")
                                val mData: JsonObject = rBody.getAsJsonArray("data").get(0).asJsonObject
                                mMobwithAD = MobwithAD(
                                    mData.get("pImg").asString,
                                    mData.get("pUrl").asString
                                )
                                notifyResultSuccess()
                                // Returning here keeps a parsed ad from falling through to the
                                // failure report.
                                return
                            }
                        } catch (e: Exception) {
                            Logger.printStackTrace(e)
                        }
                    }

                    // Reached for a non-2xx status, a null body or any parse exception.
                    notifyResultFailed(FineADError.ERROR_NO_AD)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    log("onErrorResponse : " + t.message)
                    // Transport failures are reported as ERROR_NETWORK with the throwable's
                    // message.
                    notifyResultFailed(FineADError.ERROR_NETWORK, t.message)
                }
            })
        }
    }

    fun renderBanner() {
        bannerView = NR.inflateLayout(if (mADSize == FineADRequest.SIZE_BANNER) "finead_banner_layout" else "finead_wide_banner_layout")
        webview = NR.findViewById(
            bannerView,
            "wv_ad"
        ) as FineADWebview?
        val w = if (mADSize == FineADRequest.SIZE_WIDE) 300 else 320
        val h = if (mADSize == FineADRequest.SIZE_WIDE) 250 else 50
        val googleADID = FineADConfig.getInstance(mContext).googleADID
        val zoneId = getZoneId()
        // no html is built without a zone id
        var html = zoneId?.let { SCRIP_TEMPLATE.replace("%1", "zone=$it&w=$w&h=$h&adid=$googleADID") }
        // The iframe is given the width plus one pixel, for example 321 for a 320-wide banner.
        html = html?.replace("%2", "" + (w + 1))
        log("html : $html")
        // Without a wv_ad view nothing is loaded here, and the show methods then report a failure.
        if (webview != null) {
            webview!!.loadAD(
                this,
                html,
                object : FineADListener.SimpleFineADListener() {
                    // The webview's outcome becomes this loader's load result, so a load finishes
                    // only when the page reports back.
                    override fun onADFailed(error: FineADError) {
                        notifyResultFailed(error)
                    }

                    override fun onADLoaded(data: FineADData) {
                        notifyResultSuccess()
                    }
                })
        }
    }

    /**
     * Paths are resolved against REAL_SERVER by the Retrofit instance built in loadAD.
     */
    interface RequestDataService {
        @GET("/api/v1/banner/app/tnear")
        fun doLoad(@QueryMap params: Map<String, String>?): Call<JsonObject>?
    }

    override fun onPause() {}
    override fun onResume() {}
    override fun onDestroy() {}

    companion object {
        const val REAL_SERVER = "https://www.mobwithad.com"
        /**
         * %1 is replaced with the query string and %2 with the iframe width; the page script only
         * logs a "no ad" message and does not report it to the app.
         */
        const val SCRIP_TEMPLATE =
            "<html lang=\"kr\" style=\"height:100%\">\n" +
                    "\n" +
                    "<head>\n" +
                    "    <meta charset=\"utf-8\">\n" +
                    "    <title></title>\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge, chrome=1\">\n" +
                    "    <meta name=\"description\" content=\"\">\n" +
                    "    <meta name=\"keywords\" content=\"\">\n" +
                    "    <meta name=\"author\" content=\"\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                    "<style>                                               \n" +
                    "\tbody { margin: 0;}\n" +
                    "    .ifrBox > div{height: 100%;}\n" +
                    "    iframe {height:100%!important}\n" +
                    "    iframe html{width:100%!important}\n" +
                    "</style>\n" +
                    "<script>\n" +
                    "window.addEventListener(\"message\", (event) => {\n" +
                    "console.log(event);\n" +
                    "  if (event.data == \"no ad\"){\n" +
                    "\t// 광고 없음 이벤트 실행\n" +
                    "\t\tconsole.log(\"mobwith_no_ad\");\n" +
                    "    return;\n" +
                    "\t}\n" +
                    "}, false);\n" +
                    "</script>\n" +
                    "</head>\n" +
                    "<body align='center' align='middle' style=\"height:100%\">\n" +
                    "<iframe src=\"https://www.mobwithad.com/api/v1/banner/app/tnear?%1\" scolling=\"no\" style=\"border:none;width:%2px;\"></iframe>\n" +
                    "</body>\n" +
                    "</html>\n"
    }
}
