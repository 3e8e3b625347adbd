package com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.lantatix.fineadscreensdk.screen.loader.commonsense.view.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Video player view: a WebView running the iframe player API, with a play/pause and a
 * full-screen control over it. The page calls back through the "YouTubePlayerBridge" JavaScript
 * interface; commands are sent as JavaScript calls. It follows the lifecycle it observes (pauses
 * on stop, is released on destroy).
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private static final String PLAYER_PAGE =
            "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width, initial-scale=1'>"
                    + "<style>body,html{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}</style></head>"
                    + "<body><div id='player'></div><script src='https://www.youtube.com/iframe_api'></script><script>"
                    + "var player;function onYouTubeIframeAPIReady(){player=new YT.Player('player',{height:'100%',width:'100%',"
                    + "playerVars:{controls:0,rel:0,playsinline:1},events:{"
                    + "onReady:function(){YouTubePlayerBridge.sendReady();},"
                    + "onStateChange:function(e){YouTubePlayerBridge.sendStateChange(''+e.data);},"
                    + "onError:function(e){YouTubePlayerBridge.sendError(''+e.data);}}});}"
                    + "function loadVideo(id,s){player.loadVideoById(id,s);}function cueVideo(id,s){player.cueVideoById(id,s);}"
                    + "function playVideo(){player.playVideo();}function pauseVideo(){player.pauseVideo();}"
                    + "</script></body></html>";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new HashSet<>();
    private final PlayerUIController playerUIController = new PlayerUIController(this);
    private WebView webView;
    private WebViewPlayer player;
    private boolean fullScreen = false;

    public YouTubePlayerView(Context context) {
        super(context);
        initControls();
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls();
    }

    private void initControls() {
        setBackgroundColor(Color.BLACK);
        TextView playButton = new TextView(getContext());
        playButton.setText("\u25B6");
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(28);
        playButton.setGravity(Gravity.CENTER);
        playButton.setOnClickListener(v -> {
            playerUIController.onPlayButtonClicked(v);
            ((TextView) v).setText(playerUIController.isPlaying() ? "\u25B6" : "\u275A\u275A");
        });
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView fullScreenButton = new TextView(getContext());
        fullScreenButton.setText("\u26F6");
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setOnClickListener(v -> playerUIController.onFullScreenButtonClicked());
        addView(fullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * Creates the WebView player and tells the listener once the player object exists; the
     * player's own onReady follows when the page has loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialize(@NonNull YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        if (webView == null) {
            webView = new WebView(getContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient());
            player = new WebViewPlayer();
            webView.addJavascriptInterface(player, "YouTubePlayerBridge");
            addView(webView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.loadDataWithBaseURL("https://www.youtube.com", PLAYER_PAGE, "text/html", "utf-8", null);
        }
        initListener.onInitSuccess(player);
    }

    YouTubePlayer getPlayer() {
        return player;
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public boolean addFullScreenListener(@NonNull YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public boolean removeFullScreenListener(@NonNull YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.remove(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        if (player != null) {
            player.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** The player behind the WebView page. */
    private class WebViewPlayer implements YouTubePlayer {
        private final List<YouTubePlayerListener> listeners = new ArrayList<>();

        private void run(final String script) {
            mainHandler.post(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:" + script);
                }
            });
        }

        private String quote(String value) {
            return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            run("loadVideo(" + quote(videoId) + "," + startSeconds + ")");
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            run("cueVideo(" + quote(videoId) + "," + startSeconds + ")");
        }

        @Override
        public void play() {
            run("playVideo()");
        }

        @Override
        public void pause() {
            run("pauseVideo()");
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return listeners.add(listener);
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }

        @JavascriptInterface
        public void sendReady() {
            mainHandler.post(() -> {
                for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onReady();
                }
            });
        }

        @JavascriptInterface
        public void sendStateChange(final String state) {
            mainHandler.post(() -> {
                int value;
                try {
                    value = Integer.parseInt(state);
                } catch (NumberFormatException e) {
                    value = -1;
                }
                playerUIController.setPlaying(value == 1);
                for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onStateChange(value);
                }
            });
        }

        @JavascriptInterface
        public void sendError(final String code) {
            mainHandler.post(() -> {
                for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onError(PlayerError.fromCode(code));
                }
            });
        }
    }
}
