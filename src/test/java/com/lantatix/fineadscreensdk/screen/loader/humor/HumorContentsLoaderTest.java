package com.lantatix.fineadscreensdk.screen.loader.humor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantatix.fineadscreensdk.api.ScreenAPI;
import com.lantatix.fineadscreensdk.screen.loader.StudyScreenHost;
import com.ralvarel.english.util.ScreenPreference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HumorContentsLoaderTest {

    private static HumorStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HumorStandInServer();
        server.start();
        System.setProperty("server.humor", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server.humor");
    }

    private static String config(String platform, String url) {
        return "{\"platforms\":{\"" + platform + "\":{\"humorRequestUrl\":\"" + url + "\",\"humorRefreshTerm\":0}}}";
    }

    private static void waitFor(HumorContentsLoader loader, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            StudyScreenHost.idle();
        }
    }

    @Test
    public void lockScreenShowsTheFeedsWithAdSlots() throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        // ad slots are for the free version; ScreenAPI is process-wide and keeps the first test's context
        ScreenPreference.getInstance(ScreenAPI.getInstance(host.activity).context).setFullVersion(false);
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
        String json = "{\"platforms\":{\"newposting_a\":{\"humorRequestUrl\":\"newposting?count=4\",\"humorRefreshTerm\":0},"
                + "\"doodoo\":{\"humorRequestUrl\":\"doodoo?count=4\",\"humorRefreshTerm\":0}}}";
        HumorContentsLoader loader = new HumorContentsLoader(host.activity, json);
        host.show(loader);
        waitFor(loader, () -> loader.adapter != null);

        ViewPager pager = host.find("pager_humor_layout");
        // 8 items from the two feeds, one ad slot after every 4 of them, and a first slot for the
        // wide banner when the screen mode shows it (mode 1 with ads, the default)
        int wide = loader.isNeedToShowWideBannerAD() ? 1 : 0;
        assertEquals(10 + wide, pager.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        for (HumorData data : loader.humorList) {
            if (data.getType() == 0) titles.add(data.getHumorTitle());
        }
        assertEquals(8, titles.size());
        assertTrue(titles.contains("newposting 1"));
        assertTrue(titles.contains("doodoo 4"));
        assertEquals(1, loader.humorList.get(wide + 4).getType());

        // the card in front shows its item's title
        pager.setCurrentItem(wide, false);
        StudyScreenHost.idle();
        View card = pager.findViewWithTag(wide);
        TextView title = card.findViewById(host.activity.getResources().getIdentifier("tv_pager_humor_title", "id", host.activity.getPackageName()));
        assertEquals(loader.humorList.get(wide).getHumorTitle(), title.getText().toString());
        // a tap on it opens its page through the lock screen's unlock
        card.performClick();
        assertEquals(loader.humorList.get(wide).getHumorUrl(), host.unlockIntents.get(host.unlockIntents.size() - 1).getDataString());
    }

    @Test
    public void aRefetchReplacesItsFeedAndKeepsTheFeedStillWithinItsTerm() throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
        // doodoo was fetched just now and waits an hour; its row stays while newposting is fetched twice
        host.activity.getSharedPreferences("humorPreferences", Context.MODE_PRIVATE).edit()
                .putLong("lastUpdateTime_doodoo", System.currentTimeMillis()).commit();
        ContentValues row = new ContentValues();
        row.put("platform", "doodoo");
        row.put("title", "doodoo 1");
        HumorDatabaseHelper.getInstance(host.activity).insertData(row);
        String json = "{\"platforms\":{\"newposting_a\":{\"humorRequestUrl\":\"newposting?count=4\",\"humorRefreshTerm\":0},"
                + "\"doodoo\":{\"humorRequestUrl\":\"doodoo?count=4\",\"humorRefreshTerm\":3600}}}";
        HumorContentsLoader loader = new HumorContentsLoader(host.activity, json);
        host.show(loader);
        waitFor(loader, () -> loader.adapter != null);
        loader.adapter = null;
        loader.fetchHumorData();
        waitFor(loader, () -> loader.adapter != null);

        List<String> titles = new ArrayList<>();
        for (HumorData data : loader.humorList) {
            if (data.getType() == 0) titles.add(data.getHumorTitle());
        }
        assertEquals(5, titles.size());
        assertTrue(titles.contains("doodoo 1"));
    }

    @Test
    public void anEmptyFeedIsRetriedThenReportedAsNoContents() throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
        HumorContentsLoader loader = new HumorContentsLoader(host.activity, config("newposting_empty", "empty/newposting"));
        final int[] prepared = {0};
        loader.prepareContents(code -> prepared[0] = code);
        assertEquals(1, prepared[0]);
        host.show(loader);
        waitFor(loader, () -> prepared[0] == 999);
        assertEquals(999, prepared[0]);
        assertEquals(5, loader.retryCount);
    }

    @Test
    public void aFeedAnsweringWithAnErrorStillLetsTheOtherFeedShow() throws Exception {
        StudyScreenHost host = new StudyScreenHost();
        HumorDatabaseHelper.instance = null;
        HumorDatabaseHelper.database = null;
        String json = "{\"platforms\":{\"newposting_a\":{\"humorRequestUrl\":\"newposting?count=4\",\"humorRefreshTerm\":0},"
                + "\"doodoo\":{\"humorRequestUrl\":\"gone/doodoo\",\"humorRefreshTerm\":0}}}";
        HumorContentsLoader loader = new HumorContentsLoader(host.activity, json);
        host.show(loader);
        waitFor(loader, () -> loader.adapter != null);
        assertNotNull(loader.adapter);

        int items = 0;
        for (HumorData data : loader.humorList) {
            if (data.getType() == 0) items++;
        }
        assertEquals(4, items);
    }
}
