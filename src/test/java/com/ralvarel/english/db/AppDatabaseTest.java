package com.ralvarel.english.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.ralvarel.english.data.WordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installDatabases() {
        AppDatabase.instance = null;
        // what ScreenAPI.doInitSDK does at start: the shipped word and user databases
        new ScreenThemeDbManager(context).doDBCheckAndUpdateSettingDB();
    }

    @Test
    public void studyQueueIsFilledFromTheStudyWordSetsInTurn() {
        AppDatabase db = AppDatabase.getDatabase(context);
        WordData first = db.getStudyWordData();
        assertNotNull(first);
        assertEquals("apple", first.getWord());
        // one word from each default set in turn, at most ten queued
        assertEquals(10, db.getStudyWordList().size());
        assertEquals(2, db.getStudyWordList().get(0).getCategoryID());
        assertEquals(5, db.getStudyWordList().get(1).getCategoryID());
        assertEquals(1, db.getStudyWordList().get(1).getWordData().getWordType());
    }

    @Test
    public void knownWordLeavesTheQueueAndDontKnowComesBack() {
        AppDatabase db = AppDatabase.getDatabase(context);
        WordData word = db.getStudyWordData();
        db.doSetMemorized(word.m_id, 1, word.getCategoryID());
        // a new word marked "know" is stored as known (4)
        assertEquals(4, db.getWordData(word.m_id, word.getCategoryID()).memorized);
        assertEquals(false, db.isStudyWord(word));

        db.doSetMemorized(word.m_id, 0, word.getCategoryID());
        assertEquals(0, db.getWordData(word.m_id, word.getCategoryID()).memorized);
        assertEquals(true, db.isStudyWord(word));
    }
}
