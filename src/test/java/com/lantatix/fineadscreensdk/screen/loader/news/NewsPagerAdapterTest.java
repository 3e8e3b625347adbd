package com.lantatix.fineadscreensdk.screen.loader.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantatix.finead.FineADListener;
import com.lantatix.fineadscreensdk.screen.loader.ScreenContentsLoaderRequest;
import com.lantatix.finechubsdk.data.NewsContentData;
import com.lantatix.util.RManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsPagerAdapterTest {

    private Intent opened;
    private int bannerShown;

    /** The lock screen's side; the ad networks' stand-ins have no ad. */
    private final ScreenContentsLoaderRequest lockScreen = new ScreenContentsLoaderRequest() {
        public void doUnlockClick(Intent intent, boolean needToFinish) { opened = intent; }
        public void doUnlockForAD() { }
        public void doActivityFinish() { }
        public void doShowBannerAD() { bannerShown++; }
        public void doHideBannerAD() { }
        public void doLoadABTestBanner() { }
        public boolean doLoadNativeBanner(View v, FineADListener.SimpleFineADListener l) { l.onADFailed(null); return false; }
        public boolean doLoadSubNativeBanner(View v, FineADListener.SimpleFineADListener l) { l.onADFailed(null); return false; }
        public boolean doLoadABTestNativeBanner(View v, FineADListener.SimpleFineADListener l) { return false; }
        public void doSetRightTopView(View contentsView) { }
        public void setVisibleTopAndBottom(int visible) { }
        public void updateScreenOrientation(int orientation) { }
    };

    @Test
    public void articlePageShowsAndOpensItsNewsAndAnEmptyAdSlotIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        NewsContentData article = new NewsContentData();
        article.setTitle("Snow expected tonight");
        article.setAuthor("Daily Sky");
        article.setNewsUrl("http://127.0.0.1:9/article/1");
        NewsContentData adSlot = new NewsContentData();
        adSlot.setType(1);
        ArrayList<NewsContentData> news = new ArrayList<>();
        news.add(article);
        news.add(adSlot);

        ViewPager pager = new ViewPager(context);
        NewsPagerAdapter adapter = new NewsPagerAdapter(context, lockScreen, news, pager);
        FrameLayout container = new FrameLayout(context);
        View page = (View) adapter.instantiateItem(container, 0);
        TextView title = page.findViewById(RManager.getID(context, "tv_pager_news_title"));
        assertEquals("Snow expected tonight", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        page.performClick();
        assertNotNull(opened);

        assertNotNull(adapter.instantiateItem(container, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, adapter.getCount());
        assertEquals(1, bannerShown);
    }

    @Test
    public void twoFailedAdSlotsAreBothDroppedAndTheNewsStays() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<NewsContentData> news = new ArrayList<>();
        for (int type : new int[]{0, 1, 1, 0}) {
            NewsContentData item = new NewsContentData();
            item.setType(type);
            item.setTitle("news " + news.size());
            news.add(item);
        }
        NewsPagerAdapter adapter = new NewsPagerAdapter(context, lockScreen, news, new ViewPager(context));
        FrameLayout container = new FrameLayout(context);
        adapter.instantiateItem(container, 1);
        adapter.instantiateItem(container, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, adapter.getCount());
        assertEquals("news 0", news.get(0).getTitle());
        assertEquals("news 3", news.get(1).getTitle());
    }
}
