package com.ralvarel.english.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralvarel.english.client.data.AchievementList;
import com.ralvarel.english.client.data.CommentData;
import com.ralvarel.english.client.data.PlayerData;
import com.ralvarel.english.client.data.RankData;
import com.ralvarel.english.client.data.WeeklyRankInfo;
import com.ralvarel.english.client.data.WeeklyRankInfoList;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceStandInServer.start();
        AppDatabase.instance = null;
        ClientManager.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    /** Sends through the real client and waits for the answer on the main thread. */
    private ClientResponse call(java.util.function.Consumer<ResponseCallback> request) throws Exception {
        final ClientResponse[] out = new ClientResponse[1];
        request.accept(new ResponseCallback() {
            @Override
            public void onResult(ClientResponse response) {
                out[0] = response;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (out[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(out[0]);
        return out[0];
    }

    @Test
    public void newPlayerRegistersAndIsRankedByWeeklyScore() throws Exception {
        ClientManager client = ClientManager.getInstance(context);
        PlayerData me = new PlayerData();
        me.player_id = "p-test-" + System.nanoTime();
        me.setPlayerName("Dana");
        ClientResponse reg = call(cb -> client.doUpdatePlayerInfo(me, cb));
        assertTrue(reg.isOK());
        assertEquals("Dana", ((PlayerData) reg.getResultData()).getPlayerName());

        ClientResponse ranked = call(cb -> client.doSetWeeklyScore(me, 999999, cb));
        assertTrue(ranked.isOK());
        RankData rank = (RankData) ranked.getResultData();
        assertEquals(1, rank.rank);
        assertEquals(999999, rank.score);

        ClientResponse weeks = call(cb -> client.doGetWeeklyRankInfo(0, cb));
        WeeklyRankInfoList list = (WeeklyRankInfoList) weeks.getResultData();
        assertEquals(2, list.mLastWeeklyRankInfoList.size());
        assertEquals(me.player_id, list.mCurrentWeeklyRankInfo.rank.get(0).player.player_id);
        assertEquals("Book voucher", list.mCurrentWeeklyRankInfo.gift.name);
    }

    @Test
    public void currentWeekIsAskedOnceThenKeptUntilTheWeekEnds() throws Exception {
        ClientManager client = ClientManager.getInstance(context);
        ClientResponse first = call(client::doGetCurrentWeeklyRankInfo);
        WeeklyRankInfo week = (WeeklyRankInfo) first.getResultData();
        assertNotNull(week.event);
        int asked = server.requestCount();
        ClientResponse again = call(client::doGetCurrentWeeklyRankInfo);
        assertEquals(week.no, ((WeeklyRankInfo) again.getResultData()).no);
        assertEquals(asked, server.requestCount());
    }

    @Test
    public void commentOnAPlayerPageComesBackInItsList() throws Exception {
        ClientManager client = ClientManager.getInstance(context);
        ClientResponse r = call(cb -> client.doAddComment("p-ann", "p-ben", "Great week!", cb));
        assertTrue(r.isOK());
        @SuppressWarnings("unchecked")
        ArrayList<CommentData> comments = (ArrayList<CommentData>) r.getResultData();
        CommentData last = comments.get(comments.size() - 1);
        assertEquals("Great week!", last.comment);
        assertEquals("Ben", last.from_player.getPlayerName());

        ClientResponse page = call(cb -> client.doGetUserAchievement("p-ann", cb));
        AchievementList ann = (AchievementList) page.getResultData();
        assertEquals("Ann", ann.player.getPlayerName());
        assertTrue(ann.comment.size() >= 1);
    }

    @Test
    public void unknownPlayerAnswersNoData() throws Exception {
        ClientResponse r = call(cb -> ClientManager.getInstance(context).doGetPlayerInfo("nobody", cb));
        assertEquals(ServiceConfig.ERROR_NO_DATA, r.getResultCode());
    }
}
