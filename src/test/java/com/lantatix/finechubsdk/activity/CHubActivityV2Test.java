package com.lantatix.finechubsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantatix.finechubsdk.ContentsHubRule;
import com.lantatix.finechubsdk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CHubActivityV2Test {
    @Rule
    public final ContentsHubRule server = new ContentsHubRule();

    @Before
    public void freeUser() {
        // a free user: earlier tests may have started the hub for the full version
        com.lantatix.finechubsdk.CHubManager.fullVersion = false;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hubListsCategoriesAndNewsAndAnArticleOpensInTheWebView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CHubActivityV2.startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CHubActivityV2 activity = Robolectric.buildActivity(CHubActivityV2.class, intent).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_chub_container);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Economy", tabs.getTabAt(1).getText().toString());

        final RecyclerView[] list = {null};
        waitFor(() -> {
            View root = activity.findViewById(android.R.id.content);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            list[0] = activity.findViewById(R.id.rv_chub);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        assertNotNull(list[0].getAdapter());
        // header, two articles, the row of videos, the recommended-apps panel
        assertEquals(5, list[0].getAdapter().getItemCount());

        View firstArticle = null;
        for (int i = 0; i < list[0].getChildCount(); i++) {
            TextView title = list[0].getChildAt(i).findViewById(R.id.tv_chub_title);
            if (title != null && "Rain clears by noon".contentEquals(title.getText())) firstArticle = list[0].getChildAt(i);
        }
        assertNotNull(firstArticle);
        firstArticle.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CHubWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "article/h1", opened.getStringExtra("url"));

        // the article page loads in the hub's web view, whose share button hands on its link
        CHubWebViewActivity web = Robolectric.buildActivity(CHubWebViewActivity.class, opened).setup().get();
        assertEquals(server.baseUrl() + "article/h1", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.iv_btn_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "article/h1", send.getStringExtra(Intent.EXTRA_TEXT));

        // a tap on the second video of the video row opens the video screen with that video first
        RecyclerView videoRow = null;
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (list[0].getChildAt(i) instanceof RecyclerView) videoRow = (RecyclerView) list[0].getChildAt(i);
        }
        View secondVideo = videoRow.getChildAt(1);
        assertEquals("Harbour lights at night", ((TextView) secondVideo.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("01:04", ((TextView) secondVideo.findViewById(R.id.tv_play_time)).getText().toString());
        secondVideo.performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(CHubVideoActivity.class.getName(), video.getComponent().getClassName());
        CHubVideoActivity videos = Robolectric.buildActivity(CHubVideoActivity.class, video).setup().get();
        java.util.ArrayList<?> rows = com.lantatix.finechubsdk.adapter.AdNewsAdapter.getItems(
                (com.lantatix.finechubsdk.adapter.AdNewsAdapter) ((RecyclerView) videos.findViewById(R.id.rv_video)).getAdapter());
        assertEquals("Harbour lights at night", ((com.lantatix.finechubsdk.data.NewsItem) rows.get(0)).getNewsTitle());
        assertEquals(server.baseUrl() + "article/v2", ((com.lantatix.finechubsdk.data.NewsItem) rows.get(0)).getNewsUrl());
    }

    @Test
    public void searchOpensTheWebSearchWhenTheCategoriesCannotBeLoaded() throws Exception {
        // nothing answers there: the category loader hands over no list
        System.setProperty("server.chub", "http://127.0.0.1:1/");
        Application app = RuntimeEnvironment.getApplication();
        CHubActivityV2 activity = Robolectric.buildActivity(CHubActivityV2.class,
                new Intent(app, CHubActivityV2.class)).setup().get();
        ((TextView) activity.findViewById(R.id.chub_list_row_searchbar_et)).setText("rain radar");
        waitFor(() -> {
            activity.findViewById(R.id.chub_list_row_search_btn).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://www.google.com/search?source=hp&q=rain%20radar", opened.getDataString());
    }

    @Test
    public void backAsksForTheCloseAdAndWithoutOneTheHubCloses() {
        Application app = RuntimeEnvironment.getApplication();
        CHubActivityV2 activity = Robolectric.buildActivity(CHubActivityV2.class,
                new Intent(app, CHubActivityV2.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.adManager);
        activity.onBackPressed();
        org.junit.Assert.assertTrue(activity.isFinishing());
    }
}
