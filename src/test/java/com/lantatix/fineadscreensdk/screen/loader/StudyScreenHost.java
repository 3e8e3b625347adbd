package com.lantatix.fineadscreensdk.screen.loader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatix.finead.FineADListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host of a lock-screen contents loader: an activity with the contents container, standing
 * where ScreenActivity stands, that records what the loader asks of it.
 */
public class StudyScreenHost implements ScreenContentsLoaderRequest {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final LinearLayout container = new LinearLayout(activity);
    public final List<Intent> unlockIntents = new ArrayList<>();
    public int bannerShown;
    public int bannerHidden;

    public StudyScreenHost() {
        container.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(container);
    }

    /** Shows the loader's contents as the lock screen does and lets the main looper run. */
    public void show(ScreenContentsLoader loader) {
        loader.setScreenContentsLoaderRequest(this);
        loader.setView(container);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public <T extends View> T find(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return container.findViewById(id);
    }

    @Override public void doUnlockClick(Intent intent, boolean needToFinish) { unlockIntents.add(intent); }
    @Override public void doUnlockForAD() { }
    @Override public void doActivityFinish() { }
    @Override public void doShowBannerAD() { bannerShown++; }
    @Override public void doHideBannerAD() { bannerHidden++; }
    @Override public void doLoadABTestBanner() { }
    @Override public boolean doLoadNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener) { return false; }
    @Override public boolean doLoadSubNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener) { return false; }
    @Override public boolean doLoadABTestNativeBanner(View bannerView, FineADListener.SimpleFineADListener adListener) { return false; }
    @Override public void doSetRightTopView(View contentsView) { }
    @Override public void setVisibleTopAndBottom(int visible) { }
    @Override public void updateScreenOrientation(int orientation) { }
}
