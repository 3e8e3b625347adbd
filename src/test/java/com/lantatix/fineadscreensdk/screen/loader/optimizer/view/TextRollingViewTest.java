package com.lantatix.fineadscreensdk.screen.loader.optimizer.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lantatix.fineadscreensdk.R;
import com.lantatix.fineadscreensdk.screen.loader.optimizer.adapter.TextRollingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextRollingViewTest {
    /** The battery state texts roll to the next one after each pause, and back to the first. */
    @Test
    public void rollsToTheNextTextAfterThePause() {
        Context context = RuntimeEnvironment.getApplication();
        TextRollingView view = new TextRollingView(context);
        view.setRollingOrientation(TextRollingView.ORIENTATION_VERTICAL);
        view.setRollingPauseTime(4000);
        view.setAdapter(new TextRollingAdapter(context, Arrays.<CharSequence>asList("Optimise", "Tap here")));
        assertEquals("Optimise", text(view));
        view.startRolling();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("Tap here", text(view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("Optimise", text(view));
    }

    private static String text(TextRollingView view) {
        return ((TextView) view.getChildAt(0).findViewById(R.id.tv_list_item_text_rolling)).getText().toString();
    }
}
