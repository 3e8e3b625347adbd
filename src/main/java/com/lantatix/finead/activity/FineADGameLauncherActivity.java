package com.lantatix.finead.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.config.FineADGameClient;
import com.lantatix.finead.data.FineADGame;

/**
 * Plays a mini game (its web page) full screen. When the player leaves, the play time goes to the
 * game's end callback (FineADGameClient.sendPlayData).
 */
public class FineADGameLauncherActivity extends AppCompatActivity {
    public static final String PARAM_GAME = "game";
    public static final String PARAM_USER_ID = "userID";

    public FineADGame game;
    public String userId;
    public WebView webView;
    public long startTime;

    public static void startActivity(Context context, FineADGame game, String userId) {
        Intent intent = new Intent(context, FineADGameLauncherActivity.class);
        intent.putExtra(PARAM_GAME, new Gson().toJson(game));
        if (!TextUtils.isEmpty(userId)) intent.putExtra(PARAM_USER_ID, userId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The game page, with the user id added when there is one. */
    public String getGameUrl() {
        if (game == null || TextUtils.isEmpty(game.getGameUrl())) return null;
        Uri.Builder b = Uri.parse(game.getGameUrl()).buildUpon();
        if (!TextUtils.isEmpty(userId)) b.appendQueryParameter("userId", userId);
        return b.build().toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            game = new Gson().fromJson(getIntent().getStringExtra(PARAM_GAME), FineADGame.class);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        userId = getIntent().getStringExtra(PARAM_USER_ID);
        String url = getGameUrl();
        if (url == null) {
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void finish() {
        if (game != null && startTime > 0 && !TextUtils.isEmpty(game.gameEndCallbackApiUrl)) {
            long playTime = (SystemClock.elapsedRealtime() - startTime) / 1000;
            FineADGameClient client = new FineADGameClient(this);
            if (!TextUtils.isEmpty(userId)) client.setUserID(userId);
            client.sendPlayData(game, playTime, 0);
            startTime = 0;
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
