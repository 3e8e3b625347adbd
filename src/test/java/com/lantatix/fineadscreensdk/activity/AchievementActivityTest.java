package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.util.RManager;
import com.ralvarel.english.client.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void visitorLikesAndCommentsOnAPlayerPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeTestSupport.signedIn(context, "p-cho", "Cho");

        // as the ranking list opens a player's page
        Intent intent = new Intent(context, AchievementActivity.class).putExtra("player_id", "p-ben");
        AchievementActivity page = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
        TextView name = page.findViewById(RManager.getID(context, "tv_user_name"));
        waitFor(() -> "Ben".contentEquals(name.getText()));
        assertEquals("Ben", name.getText().toString());

        TextView likes = page.findViewById(RManager.getID(context, "tv_favorite_cnt"));
        String before = likes.getText().toString();
        page.findViewById(RManager.getID(context, "bt_favorite")).performClick();
        waitFor(() -> !before.contentEquals(likes.getText()));
        assertEquals("1", likes.getText().toString());

        page.findViewById(RManager.getID(context, "bt_comment")).performClick();
        ((EditText) page.findViewById(RManager.getID(context, "et_comment"))).setText("Keep going!");
        page.findViewById(RManager.getID(context, "bt_send")).performClick();
        LinearLayout comments = page.findViewById(RManager.getID(context, "ll_comment_list"));
        waitFor(() -> comments.getChildCount() > 0);
        TextView text = comments.getChildAt(comments.getChildCount() - 1).findViewById(RManager.getID(context, "tv_content"));
        assertEquals("Keep going!", text.getText().toString());
        assertTrue(ScoreManager.getInstance(context).getScore() > 0);
    }

    @Test
    public void openingAnotherPlayersPageEarnsTheVisitScore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeTestSupport.signedIn(context, "p-cho", "Cho");

        Intent intent = new Intent(context, AchievementActivity.class).putExtra("player_id", "p-ben");
        Robolectric.buildActivity(AchievementActivity.class, intent).setup();
        waitFor(() -> ScoreManager.getInstance(context).getScore() > 0);
        assertTrue(ScoreManager.getInstance(context).getScore() > 0);
    }
}
