package com.lantatix.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class VolleyHelper {
    public static VolleyHelper instance;
    public final RequestQueue queue;

    public VolleyHelper(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    public static synchronized VolleyHelper getInstace(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    /** Queues the request; shouldCache keeps its answer in Volley's cache. */
    public void addRequest(Request<?> request, boolean shouldCache) {
        request.setShouldCache(shouldCache);
        queue.add(request);
    }
}
