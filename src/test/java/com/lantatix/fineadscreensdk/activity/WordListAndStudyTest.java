package com.lantatix.fineadscreensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatix.util.RManager;
import com.ralvarel.english.client.ScoreManager;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListAndStudyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        ScoreManager.sharedInstance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    @Test
    public void wordListOfASetShowsItsWordsAndStartsStudy() {
        // as the study tab opens the "Office words" set (category 12), all states
        Intent intent = new Intent(context, ScreenWordListActivity.class).putExtra("PARAM_MEMORIZED", 2).putExtra("PARAM_CATEGORY_ID", 12);
        ScreenWordListActivity list = Robolectric.buildActivity(ScreenWordListActivity.class, intent).setup().get();
        ListView words = list.findViewById(RManager.getID(context, "lv_word"));
        assertEquals(3, words.getAdapter().getCount());
        View row = words.getAdapter().getView(0, null, words);
        assertEquals("invoice", ((TextView) row.findViewById(RManager.getID(context, "tv_word"))).getText().toString());

        list.findViewById(RManager.getID(context, "bt_study")).performClick();
        Intent study = shadowOf(list).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(12, study.getIntExtra("PARAM_CATEGORY_ID", 0));
    }

    @Test
    public void emptyWordListSaysSo() {
        // as the main tab's "Memorized" count opens it before any word is memorized
        Intent intent = new Intent(context, ScreenWordListActivity.class).putExtra("PARAM_MEMORIZED", 1);
        ScreenWordListActivity list = Robolectric.buildActivity(ScreenWordListActivity.class, intent).setup().get();
        TextView message = list.findViewById(RManager.getID(context, "tv_message"));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No words to study.", message.getText().toString());
    }

    @Test
    public void studyCardAsksTheMeaningOfTheFirstWord() {
        Intent intent = new Intent(context, StudyActivity.class).putExtra("PARAM_MEMORIZED", 2).putExtra("PARAM_CATEGORY_ID", 12);
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
        TextView word = study.findViewById(RManager.getID(context, "tv_word"));
        assertTrue(word.getText().length() > 0);
        TextView step = study.findViewById(RManager.getID(context, "tv_step"));
        assertTrue(step.getText().toString().contains("1"));
    }
    @Test
    public void rightChoiceOnAStudyCardIsMarkedAndEarnsPoints() {
        Intent intent = new Intent(context, StudyActivity.class).putExtra("PARAM_MEMORIZED", 2).putExtra("PARAM_CATEGORY_ID", 12);
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
        View right = null;
        for (String id : new String[]{"bt_example_1", "bt_example_2", "bt_example_3"}) {
            View choice = study.findViewById(RManager.getID(context, id));
            if ((boolean) choice.getTag()) right = choice;
        }
        right.performClick();
        TextView result = study.wordLayout.findViewById(RManager.getID(context, "tv_result"));
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("Correct! +"));
        assertTrue(ScoreManager.getInstance(context).getScore() > 0);
    }
}
