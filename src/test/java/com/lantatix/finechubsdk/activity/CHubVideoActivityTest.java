package com.lantatix.finechubsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatix.finead.FineAD;
import com.lantatix.finechubsdk.R;
import com.lantatix.finechubsdk.adapter.AdNewsAdapter;
import com.lantatix.finechubsdk.data.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CHubVideoActivityTest {

    @Test
    public void videoNewsShowItsArticlesAndDropTheAdRowWithoutAnAd() {
        FineAD.adConfig = null;
        Application app = RuntimeEnvironment.getApplication();
        String items = "[{\"newsTitle\":\"Storm video\",\"author\":\"Daily Sky\",\"newsUrl\":\"https://news.example/v1\"},"
                + "{\"newsTitle\":\"Harbour video\",\"author\":\"Town Post\",\"urlSecondary\":\"https://news.example/v2\"}]";
        CHubVideoActivity.startActivity(app, items);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CHubVideoActivity activity = Robolectric.buildActivity(CHubVideoActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_video);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // the wide-ad row put between the videos had no ad from any network: only the videos stay
        java.util.ArrayList<?> rows = AdNewsAdapter.getItems((AdNewsAdapter) list.getAdapter());
        assertEquals(2, rows.size());
        assertEquals("Storm video", ((NewsItem) rows.get(0)).getNewsTitle());
        assertEquals("Harbour video", ((NewsItem) rows.get(1)).getNewsTitle());
    }

    @Test
    public void anEmptyVideoListGetsAnEmptyListWithoutAnAdRow() {
        FineAD.adConfig = null;
        Application app = RuntimeEnvironment.getApplication();
        CHubVideoActivity.startActivity(app, "[]");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CHubVideoActivity activity = Robolectric.buildActivity(CHubVideoActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_video);
        assertEquals(0, AdNewsAdapter.getItems((AdNewsAdapter) list.getAdapter()).size());
    }
}
