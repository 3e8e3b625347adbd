package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.client.ServiceStandInServer;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.util.ScreenPreference;
import com.lantatix.util.RManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingAndLoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // other tests send weekly scores to the same stand-in: the ranking starts from its data file
        ServiceStandInServer.start().resetPlayers();
        AppDatabase.instance = null;
        ClientManager.instance = null;
        ScoreManager.sharedInstance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginWithANicknameRegistersThePlayer() throws Exception {
        Intent intent = new Intent(context, GameLoginActivity.class).putExtra("PARAM_LOGIN", "PARAM_LOGIN");
        GameLoginActivity activity = Robolectric.buildActivity(GameLoginActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText nick = dialog.findViewById(RManager.getID(context, "et_nickname"));
        nick.setText("Eve");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        ScreenPreference pref = ScreenPreference.getInstance(context);
        assertTrue(pref.isLogon());
        assertEquals("Eve", pref.getMyInfo().getPlayerName());
    }

    @Test
    public void rankingSendsMyWeeklyScoreAndShowsMyRankAndTheWeeks() throws Exception {
        PlayerData me = new PlayerData();
        me.player_id = "p-rank-" + System.nanoTime();
        me.setPlayerName("Finn");
        ScreenPreference.getInstance(context).setMyInfo(me);
        ScoreManager.getInstance(context).setWeeklyScore(777777);

        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(RManager.getID(context, "lv_list"));
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() >= 3);
        assertEquals(1, ScreenPreference.getInstance(context).getMyRank().rank);
        // this week and the two finished weeks of the service
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        TextView gift = activity.findViewById(RManager.getID(context, "tv_gift_info"));
        assertTrue(gift.getText().toString().contains("Book voucher"));
    }
}
