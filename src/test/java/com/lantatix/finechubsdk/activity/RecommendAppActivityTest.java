package com.lantatix.finechubsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatix.finechubsdk.CHubManager;
import com.lantatix.finechubsdk.ContentsHubRule;
import com.lantatix.finechubsdk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {
    @Rule
    public final ContentsHubRule server = new ContentsHubRule();

    @Before
    public void freeUser() {
        CHubManager.fullVersion = false;
    }

    @Test
    public void showsTheAppsOfTheHubConfigAndAnAppOpensItsStoreLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecommendAppActivity.startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RecommendAppActivity activity = Robolectric.buildActivity(RecommendAppActivity.class, intent).setup().get();

        // no hub config yet: it is fetched, then the CPI platform it names is asked for the apps
        TextView headerTitle = activity.findViewById(R.id.chub_activity_recomapp_header_title_tv);
        LinearLayout rows = activity.findViewById(R.id.chub_activity_recomapp_container1);
        CHubActivityV2Test.waitFor(() -> rows.getChildCount() > 0);

        assertEquals("Word Master", headerTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.mHeaderLayout.getVisibility());
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("2. Sky Weather",
                ((TextView) row.findViewById(R.id.chub_layout_recomapp_item_title_tv1)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.chub_layout_recomapp_item_container1).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.chub_layout_recomapp_item_container2).getVisibility());

        row.findViewById(R.id.chub_layout_recomapp_item_container1).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.baseUrl() + "store/Sky-Weather", store.getDataString());
    }
}
