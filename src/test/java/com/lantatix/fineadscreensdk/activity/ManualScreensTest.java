package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatix.util.RManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score/study manual and the picture manual of the English app. */
@RunWith(RobolectricTestRunner.class)
public class ManualScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wordListsInfoButtonShowsTheStudyManualUntilClosed() {
        AppDatabase.instance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
        Intent listIntent = new Intent(context, ScreenWordListActivity.class).putExtra("PARAM_MEMORIZED", 2).putExtra("PARAM_CATEGORY_ID", 12);
        ScreenWordListActivity list = Robolectric.buildActivity(ScreenWordListActivity.class, listIntent).setup().get();
        list.findViewById(RManager.getID(context, "bt_rank_score_info")).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScoreManualActivity.class.getName(), intent.getComponent().getClassName());

        ScoreManualActivity manual = Robolectric.buildActivity(ScoreManualActivity.class, intent).setup().get();
        ViewGroup content = manual.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Pick the right meaning"));
        manual.findViewById(RManager.getID(context, "bt_close")).performClick();
        assertTrue(manual.isFinishing());
    }

    @Test
    public void mainManualShowsItsPictureUntilClosed() {
        Intent intent = ManualActivity.getStartActivityIntent(context, ManualActivity.MANUAL_TYPE_MAIN);
        ManualActivity manual = Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
        ImageView picture = manual.findViewById(RManager.getID(context, "iv_content"));
        assertEquals(RManager.getDrawableID(context, "fassdk_manual_2"), shadowOf(picture.getDrawable()).getCreatedFromResId());
        View close = manual.findViewById(RManager.getID(context, "bt_close"));
        close.performClick();
        assertTrue(manual.isFinishing());
    }
}
