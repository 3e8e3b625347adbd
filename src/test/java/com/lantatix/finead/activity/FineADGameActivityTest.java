package com.lantatix.finead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.FineAD;
import com.lantatix.finead.config.FineADGameClient;
import com.lantatix.finead.config.MiniGameStandInServer;
import com.lantatix.finead.data.FineADGame;
import com.lantatix.finead.loader.FineADGameCustomLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FineADGameActivityTest {
    MiniGameStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new MiniGameStandInServer();
        server.start();
        System.setProperty("server.minigame", server.baseUrl());
        FineAD.adConfig = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.minigame");
    }

    @Test
    public void miniGameListShowsTheServersGames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FineADGameClient.clearCache(app);
        FineADGameActivity.startActivity(app, "user-1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("user-1", intent.getStringExtra(FineADGameActivity.PARAM_USER_ID));

        FineADGameActivity activity = Robolectric.buildActivity(FineADGameActivity.class, intent).setup().get();
        RecyclerView list = activity.gameListView;
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        // the ranked MOVI_SOFT games (3) first, then all MOVI_SOFT games (3)
        assertEquals(6, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView first = (TextView) activity.resourceLoader.findViewById(list.getChildAt(0), "tv_name");
        assertEquals("1. Fruit Match", first.getText().toString());

        // no network has a banner here: the banner place is hidden, the list stays
        View banner = activity.findViewById(activity.resourceLoader.id.get("fine_ad_banner"));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void listComesFromCacheWhileTheServerIsAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FineADGameClient.clearCache(app);
        final int[] sizes = {-1, -1};
        new FineADGameClient(app).doLoadList(0, (success, games) -> sizes[0] = games == null ? 0 : games.size());
        for (int i = 0; i < 100 && sizes[0] < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        new FineADGameClient(app).doLoadList(0, (success, games) -> sizes[1] = games == null ? 0 : games.size());
        for (int i = 0; i < 100 && sizes[1] < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, sizes[0]);
        assertEquals(3, sizes[1]);
    }

    @Test
    public void inAppGameOfACustomLoaderWithoutInterstitialGoesToItsListener() {
        Application app = RuntimeEnvironment.getApplication();
        FineADGameCustomLoader loader = new FineADGameCustomLoader();
        final FineADGame[] clicked = new FineADGame[1];
        loader.fineADGameCustomListener = game -> clicked[0] = game;
        FineADGameActivity.startActivity(app, "user-1", loader);
        FineADGameActivity activity = Robolectric.buildActivity(FineADGameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        FineADGame game = new FineADGame();
        game.id = "inapp-1";
        game.isInappGame = true;
        activity.launchGame(game);
        FineADGameActivity.customLoader = null;
        assertEquals(game, clicked[0]);
    }
}
