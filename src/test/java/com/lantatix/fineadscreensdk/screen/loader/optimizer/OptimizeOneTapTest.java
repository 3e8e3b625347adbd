package com.lantatix.fineadscreensdk.screen.loader.optimizer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.api.PAPI;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.WideAdDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A tap on the lock screen's battery ring optimises with its animation, then shows the result (in the full version, a toast). */
@RunWith(RobolectricTestRunner.class)
public class OptimizeOneTapTest {

    @After
    public void freeAgain() {
        PAPI.instance = null;
    }

    /** Taps the ring on a shown lock screen and lets the animation (and the optimise task on its worker) run until the result shows. */
    private static StudyScreenHost tapRing(boolean fullVersion) throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        // the lock screen's window is on screen (the animations play only in a visible window)
        Object root = host.activity.getWindow().getDecorView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        host.show(new ScreenManager(host.activity).getScreenContentsLoader("optimization"));
        host.find("screen_optimizer_batter_progress_container").performClick();
        for (int i = 0; i < 300 && !(fullVersion ? ShadowToast.shownToastCount() > 0 : ShadowDialog.getLatestDialog() instanceof WideAdDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return host;
    }

    @Test
    public void fullVersionShowsAToast() throws Exception {
        PAPI.instance = null;
        PAPI.getInstance(RuntimeEnvironment.getApplication()).setFullVersion(true);
        StudyScreenHost host = tapRing(true);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(
                host.activity.getString(R.string.fassdk_optimizer_battery_finished_title).replace(" ", "\u00A0")));
    }
}
