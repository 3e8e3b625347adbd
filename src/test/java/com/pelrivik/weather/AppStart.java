package com.pelrivik.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the app under Robolectric from the manifest's launcher, with the
 * real Application and the stand-in servers running, follows the screens it opens and prints each one
 * (activity and visible texts). Run with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false};
 * not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        startStandIns();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = launcherIntent(app);
        if (launcher == null) {
            System.out.println("no launcher activity in the manifest yet");
            return;
        }
        System.out.println("== first launch");
        follow(launcher);
        System.out.println("== launch after setup (the onboarding done: overlay permission given, a place picked)");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        com.ralvarel.english.util.ScreenPreference.getInstance(app).setInitComplete(true);
        com.valdavia.weatherlibrary.util.WeatherDbManager.getInstance(app).insertUserPlaceData("seoul", "Seoul Jung-gu", 37.5665, 126.978, 60, 127, "Asia/Seoul", "Seoul", "지역_검색_행정구역");
        follow(launcher);
    }

    /** Starts the stand-in servers of stubs/server on localhost and points the code's server settings at them. */
    static void startStandIns() throws Exception {
        System.setProperty("server.config", com.lantatix.fineadscreensdk.config.StubConfigServer.start().baseUrl());
        com.valdavia.weatherlibrary.stub.WeatherStubServer.startAndConfigure();
        System.setProperty("server.theme", new com.lantatix.fineadscreensdk.theme.ThemeServerStub().start().baseUrl());
        com.lantatix.fineadscreensdk.screen.loader.humor.HumorStandInServer humor = new com.lantatix.fineadscreensdk.screen.loader.humor.HumorStandInServer();
        humor.start();
        System.setProperty("server.humor", humor.baseUrl());
        com.lantatix.finechubsdk.ContentsHubStandInServer hub = new com.lantatix.finechubsdk.ContentsHubStandInServer();
        hub.start();
        System.setProperty("server.chub", hub.baseUrl());
        com.lantatix.finead.config.MiniGameStandInServer games = new com.lantatix.finead.config.MiniGameStandInServer();
        games.start();
        System.setProperty("server.minigame", games.baseUrl());
        com.lantatix.finead.FineADConfigStandInServer ads = new com.lantatix.finead.FineADConfigStandInServer();
        ads.start();
        System.setProperty("server.finead", ads.baseUrl());
        // these set their own settings
        com.ralvarel.english.client.ServiceStandInServer.start();
        com.ralvarel.english.play.TtsStandInServer.start();
        com.ralvarel.english.juso.JusoStandInServer.start();
        com.lantatix.finetranslationsdk.TranslationStandInServer.start();
        com.lantatix.fineadscreensdk.util.ImageSearchStandInServer.start();
        com.lantatix.fineadscreensdk.activity.HandwritingStandInServer.start();
    }

    static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) return null;
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /** Starts the intent and each activity it starts in turn, printing every screen reached. */
    static void follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int wait = 0; wait < 50 && Shadows.shadowOf(app).peekNextStartedActivity() == null; wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("screen: " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("  texts: " + texts);
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
    }

    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
