package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lantatix.util.RManager;
import com.ralvarel.english.view.FullScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {

    @Test
    public void translatedTextIsShownFullScreen() {
        // as the translate tab starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class);
        intent.putExtra("KEY_DATA_STR", "Nice to meet you.");
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        FullScreenView view = activity.findViewById(RManager.getID(activity, "fsv_text"));
        assertEquals("Nice to meet you.", view.getText().toString());
    }

    @Test
    public void withoutTextTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class);
        FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
