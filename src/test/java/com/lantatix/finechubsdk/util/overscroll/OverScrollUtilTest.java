package com.lantatix.finechubsdk.util.overscroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverScrollUtilTest {

    static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 10f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullPastTheStartMovesTheContentAThirdAndItSpringsBack() {
        Application app = RuntimeEnvironment.getApplication();
        HorizontalScrollView scrollView = new HorizontalScrollView(app);
        View content = new View(app);
        scrollView.addView(content, new HorizontalScrollView.LayoutParams(2000, 100));
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 500, 100);
        OverScrollUtil.setUpOverScroll(scrollView);

        touch(scrollView, MotionEvent.ACTION_DOWN, 100f);
        touch(scrollView, MotionEvent.ACTION_MOVE, 160f);
        assertEquals(20f, content.getTranslationX(), 0.01f);

        touch(scrollView, MotionEvent.ACTION_UP, 160f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OverScrollUtil.BOUNCE_BACK_MS + 100));
        assertEquals(0f, content.getTranslationX(), 0.01f);
    }
}
