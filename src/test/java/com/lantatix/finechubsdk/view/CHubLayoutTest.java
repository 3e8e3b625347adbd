package com.lantatix.finechubsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.finechubsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CHubLayoutTest {

    @Test
    public void hubWrapsTheScreenAndOpensWithItsNewsOverIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView screen = new TextView(activity);
        screen.setText("lock screen");
        CHubLayout hub = new CHubLayout(activity, screen);
        activity.setContentView(hub.getContentsHubView());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup main = hub.getContentsHubView().findViewById(R.id.chub_layout_chub_main_container);
        assertSame(screen, main.getChildAt(0));

        final Boolean[] opened = {null};
        hub.setOnContentsHubOpenListener(open -> opened[0] = open);
        hub.addContentsView();
        hub.openHub();
        assertTrue(hub.isCHubOpen());
        assertEquals(Boolean.TRUE, opened[0]);
        ViewGroup news = hub.getContentsHubView().findViewById(R.id.ll_main_container);
        assertTrue(news.getChildAt(0) instanceof CHubRecyclerView);

        assertTrue(hub.allowBackPressed());
        assertFalse(hub.isCHubOpen());
    }
}
