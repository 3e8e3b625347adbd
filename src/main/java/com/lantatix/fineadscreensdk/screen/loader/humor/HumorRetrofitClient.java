package com.lantatix.fineadscreensdk.screen.loader.humor;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit client of the humor feeds. The feed URLs come from the humor config; a relative one
 * is resolved against the base URL (system property server.humor), an absolute one is used as it
 * is. Answers are delivered on the main thread.
 */
public class HumorRetrofitClient {

    private static final String BASE_URL = System.getProperty("server.humor", "https://humor.invalid/");

    private static HumorRetrofitClient instance;
    private final HumorService service;

    public interface HumorService {
        @GET
        Call<JsonObject> getHumorRepositories(@Url String url);
    }

    private HumorRetrofitClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        service = retrofit.create(HumorService.class);
    }

    public static synchronized HumorRetrofitClient getInstance() {
        if (instance == null) {
            instance = new HumorRetrofitClient();
        }
        return instance;
    }

    public HumorService getService() {
        return service;
    }
}
