package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatix.util.RManager;
import com.ralvarel.english.client.ClientManager;
import com.ralvarel.english.client.ServiceStandInServer;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.client.data.RankData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;
import com.ralvarel.english.juso.JusoStandInServer;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressInputActivityTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void winnerFindsTheAddressAndSendsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceStandInServer service = ServiceStandInServer.start();
        JusoStandInServer.start();
        AppDatabase.instance = null;
        ClientManager.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
        PlayerData me = new PlayerData();
        me.player_id = "p-winner-" + System.nanoTime();
        me.setPlayerName("Gia");
        ScreenPreference.getInstance(context).setMyInfo(me);

        // the finished week the ranking's winner popup passes on
        WeeklyRankInfo week = new WeeklyRankInfo();
        week.no = 2601;
        RankData mine = new RankData();
        mine.player = me;
        mine.rank = 2;
        week.rank.add(mine);
        week.gift = new WeeklyRankInfo.Gift();
        week.gift.name = "Book voucher";
        Intent intent = new Intent(context, AddressInputActivity.class).putExtra("PARAM_RANK_INFO", week);
        AddressInputActivity form = Robolectric.buildActivity(AddressInputActivity.class, intent).setup().get();

        TextView address = form.findViewById(RManager.getID(context, "et_address"));
        address.performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(RManager.getID(context, "et_keyword"))).setText("Haeundae");
        search.findViewById(RManager.getID(context, "bt_search")).performClick();
        ListView found = search.findViewById(RManager.getID(context, "lv_list"));
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        assertEquals("(48094) 7, Haeundae-ro 10-gil, Haeundae-gu, Busan", address.getText().toString());

        ((EditText) form.findViewById(RManager.getID(context, "et_address_detail"))).setText("Apt 101");
        ((EditText) form.findViewById(RManager.getID(context, "et_name"))).setText("Gia Park");
        ((EditText) form.findViewById(RManager.getID(context, "et_phone"))).setText("010-0000-0000");
        form.findViewById(RManager.getID(context, "ll_check")).performClick();
        form.findViewById(RManager.getID(context, "bt_complete")).performClick();
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals(2601, ScreenPreference.getInstance(context).getWinnerWeekNo());
        List<JsonObject> winners = service.winners();
        JsonObject sent = winners.get(winners.size() - 1);
        assertEquals("Apt 101", sent.get("address_detail").getAsString());
        assertEquals("Book voucher", sent.get("gift").getAsString());
    }

    @Test
    public void searchPagerCountsPagesOfTenResults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JusoStandInServer.start();
        PlayerData me = new PlayerData();
        me.player_id = "p-winner-" + System.nanoTime();
        ScreenPreference.getInstance(context).setMyInfo(me);
        WeeklyRankInfo week = new WeeklyRankInfo();
        RankData mine = new RankData();
        mine.player = me;
        week.rank.add(mine);
        week.gift = new WeeklyRankInfo.Gift();
        Intent intent = new Intent(context, AddressInputActivity.class).putExtra("PARAM_RANK_INFO", week);
        AddressInputActivity form = Robolectric.buildActivity(AddressInputActivity.class, intent).setup().get();

        // two of the addresses are in Seoul: one page of results
        form.findViewById(RManager.getID(context, "et_address")).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(RManager.getID(context, "et_keyword"))).setText("Seoul");
        search.findViewById(RManager.getID(context, "bt_search")).performClick();
        TextView step = search.findViewById(RManager.getID(context, "tv_step"));
        waitFor(() -> step.getText().length() > 0);
        assertEquals("1 / 1", step.getText().toString());
    }
}
