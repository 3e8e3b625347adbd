package com.jalvano.feature.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Client of the photo theme search server for keyword suggestions: a user who thinks a
 * prohibited word should be allowed sends it with the full query. The base URL is the system
 * property server.theme (default: the service's own host).
 */
public class SearchApiClient {
    public static final String DEFAULT_BASE_URL = "https://api.photo-service.example/";

    public interface SearchApi {
        @POST("keyboard/photoThemeImage/suggestFilteringKeyword")
        retrofit2.Call<JsonObject> suggestFilteringKeyword(@Body JsonObject body);
    }

    private static SearchApiClient instance;
    private static String instanceBase;
    private final SearchApi api;

    private SearchApiClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // answers are handled on the main thread, where the screen is changed
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(SearchApi.class);
    }

    public static synchronized SearchApiClient getInstance(Context context) {
        String base = System.getProperty("server.theme", DEFAULT_BASE_URL);
        if (!base.endsWith("/")) base = base + "/";
        if (instance == null || !base.equals(instanceBase)) {
            instance = new SearchApiClient(base);
            instanceBase = base;
        }
        return instance;
    }

    public void requestFilteringKeyword(String keyword, String fullText, Callback<JsonObject> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("keyword", keyword);
        body.addProperty("fullText", fullText);
        api.suggestFilteringKeyword(body).enqueue(callback);
    }
}
