/*
 * Network helpers for the ad code: one asks a public IP echo service for the device's external
 * address over Volley and reports it through a callback, the other tells whether the active
 * connection is Wi-Fi. getExternalIP doesn't return the address; callers get it later through
 * ExternalIPListener.onLoad. onLoad receives the address string on success and null on each
 * failure path handled here.
 */
package com.lantatix.lib.adhelperfs.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantatix.util.LogUtil;
import com.lantatix.util.VolleyHelper;

import org.json.JSONObject;

public class CommonADUtil {

    /**
     * Builds the URL, queues a GET request and returns at once. The listener may be null, in which
     * case the result is only logged.
     */
    public static void getExternalIP(final Context mContext, final ExternalIPListener externalIPListener) {
        // The system property server.ipify overrides the base URL. The format=json query makes the
        // reply a JSON object whose ip field is read below.
        String REQUEST_URL = System.getProperty("server.ipify", "https://api.ipify.org/") + "?format=json";
        LogUtil.e("CommonADUtil", "REQUEST_URL : " + REQUEST_URL);
        try {
            StringRequest request = new StringRequest(StringRequest.Method.GET, REQUEST_URL
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtil.e("CommonADUtil", "getExternalIP RES Org : " + response);
                    try {
                        // A body that isn't JSON or lacks an ip field throws here, is logged, and
                        // falls through to the null callback below.
                        JSONObject jsonObj = new JSONObject(response);
                        String ip = jsonObj.getString("ip");
                        if (!TextUtils.isEmpty(ip) && externalIPListener != null) {
                            externalIPListener.onLoad(ip);
                            // The return keeps the success path from also reaching the
                            // onLoad(null) fallback.
                            return;
                        }
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    if (externalIPListener != null) {
                        externalIPListener.onLoad(null);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors report null before the message is logged.
                    if (externalIPListener != null) {
                        externalIPListener.onLoad(null);
                    }
                    LogUtil.e("CommonADUtil", "getExternalIP onErrorResponse : " + error.getMessage());
                }
            });
            VolleyHelper.getInstace(mContext).addRequest(request, false);
        } catch (Exception e) {
            // Failures while building or queueing the request also report null, so the caller
            // isn't left waiting for a callback.
            if (externalIPListener != null) {
                externalIPListener.onLoad(null);
            }
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Returns true only when ACCESS_NETWORK_STATE is granted and the active network's type is
     * Wi-Fi. With no active network, getActiveNetworkInfo returns null, the dereference throws,
     * and the catch leaves the result false.
     */
    public static boolean isWiFi(Context mContext) {
        boolean result = false;
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_DENIED) {
                final ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                result = connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Callback for getExternalIP; ip is the address text or null.
     */
    public interface ExternalIPListener {
        void onLoad(String ip);
    }
}
