package com.lantatix.fineadscreensdk.screen.loader.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.api.PAPI;
import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.screen.ScreenManager;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.WideAdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

/** A tap on the lock screen's battery ring optimises with its animation, then shows the result: a dialog, or a toast in the full version. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeOneTapTest {

    /** PAPI and ScreenAPI keep the application of their first caller: both start and end on this test's one, free. */
    @Before
    @After
    public void freeVersionOnThisApplication() {
        ScreenAPI.instance = null;
        PAPI.instance = null;
        PAPI.getInstance(RuntimeEnvironment.getApplication()).setFullVersion(false);
    }

    private static OptimizerContentsLoaderKt loader;

    /** Taps the ring on a shown lock screen and lets the animation (and the optimise task on its worker) run until a result shows (up to 20 s, as on a loaded machine). */
    private static StudyScreenHost tapRing() throws InterruptedException {
        StudyScreenHost host = new StudyScreenHost();
        // the lock screen's window is on screen (Robolectric reports it gone, and Lottie plays only in a visible window)
        ReflectionHelpers.callInstanceMethod(host.activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        loader = (OptimizerContentsLoaderKt) new ScreenManager(host.activity).getScreenContentsLoader("optimization");
        host.show(loader);
        host.find("screen_optimizer_batter_progress_container").performClick();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && !(ShadowDialog.getLatestDialog() instanceof WideAdDialog) && ShadowToast.shownToastCount() == 0; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return host;
    }

    @Test
    public void freeVersionShowsTheResultDialog() throws InterruptedException {
        StudyScreenHost host = tapRing();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(result), result instanceof WideAdDialog && result.isShowing());
        assertEquals(host.activity.getString(R.string.fassdk_optimizer_battery_finished_title),
                ((TextView) result.findViewById(R.id.optimizerWideAdTitle)).getText().toString());
        // the card's animation is run by the first-commit ScreenOptimizerLoader
        assertTrue(ReflectionHelpers.getField(loader.getLoadingUtil(), "controller") instanceof ScreenOptimizerLoader);
    }

    @Test
    public void fullVersionShowsAToast() throws InterruptedException {
        PAPI.getInstance(RuntimeEnvironment.getApplication()).setFullVersion(true);
        StudyScreenHost host = tapRing();
        assertFalse(ShadowDialog.getLatestDialog() instanceof WideAdDialog);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(
                host.activity.getString(R.string.fassdk_optimizer_battery_finished_title).replace(" ", "\u00A0")));
    }
}
