package com.lantatix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FineCommonSplashScreenTest {

    /** An app's intro: it shows the splash layout and says when it is ready. */
    public static class Intro extends FineCommonSplashScreen {
        int handedOn = 0;

        @Override
        public void prepareContent() {
            belowLollipopMr1();
        }

        @Override
        public void afterSplashScreen() {
            handedOn++;
        }
    }

    @Test
    public void splashStaysUntilReadyThenHandsOnAndCloses() {
        ActivityController<Intro> c = Robolectric.buildActivity(Intro.class).setup();
        Intro intro = c.get();
        assertNotNull(intro.findViewById(intro.getResources().getIdentifier("iv_icon", "id", intro.getPackageName())));
        View content = intro.findViewById(android.R.id.content);

        // not ready: the first frame is held back
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals(0, intro.handedOn);

        intro.doCloseSplashScreen();
        content.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, intro.handedOn);
        assertTrue(intro.isFinishing());
    }
}
