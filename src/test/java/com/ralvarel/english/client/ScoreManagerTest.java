package com.ralvarel.english.client;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvarel.english.data.WordData;
import com.ralvarel.english.db.AppDatabase;
import com.ralvarel.english.db.ScreenThemeDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installDatabases() {
        AppDatabase.instance = null;
        ScoreManager.sharedInstance = null;
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    @Test
    public void knowingAWordAddsItsScoreToTotalAndWeek() {
        ScoreManager scores = ScoreManager.getInstance(context);
        WordData word = AppDatabase.getDatabase(context).getStudyWordData();
        // the lock screen's "know" button (memorized 1) on a new word
        scores.doSetScore(1, word);
        assertEquals(ScoreManager.WORD_SCORE_KNOWN, scores.getScore());
        assertEquals(ScoreManager.WORD_SCORE_KNOWN, scores.getWeeklyScore());
        // "don't know" adds its smaller score
        scores.doSetScore(0, word);
        assertEquals(ScoreManager.WORD_SCORE_KNOWN + ScoreManager.WORD_SCORE_DONT_KNOW, scores.getScore());
    }

    @Test
    public void attendanceGrowsDayByDayAndCountsOncePerDay() {
        ScoreManager scores = ScoreManager.getInstance(context);
        AppDatabase db = AppDatabase.getDatabase(context);
        // the very first launch counts as today's attendance already
        assertEquals(0, scores.checkAttandence());
        // came yesterday: one more day in a row
        db.setLastAttendanceDate(System.currentTimeMillis() - 24L * 3600 * 1000);
        assertEquals(10, scores.checkAttandence());
        // once a day only
        assertEquals(0, scores.checkAttandence());
        db.setLastAttendanceDate(System.currentTimeMillis() - 24L * 3600 * 1000);
        assertEquals(20, scores.checkAttandence());
        // missed days: the combo starts again
        db.setLastAttendanceDate(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
        assertEquals(10, scores.checkAttandence());
    }

    @Test
    public void tooManyRunsInShortTimeStopScoring() {
        ScoreManager scores = ScoreManager.getInstance(context);
        long last = 0;
        // 21 scores within a minute are fine, the 22nd is refused
        for (int i = 0; i < 21; i++)
            last = scores.addScore(5);
        assertEquals(105, last);
        assertEquals(ScoreManager.UNAVAILABLE_RUN, scores.addScore(5));
        // the penalty holds for a day
        assertEquals(ScoreManager.UNAVAILABLE_RUN, scores.addScore(5));
        assertEquals(105, scores.getScore());
    }
}
