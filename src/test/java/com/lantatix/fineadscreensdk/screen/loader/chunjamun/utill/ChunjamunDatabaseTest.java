package com.lantatix.fineadscreensdk.screen.loader.chunjamun.utill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantatix.fineadscreensdk.model.ChunjamunModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChunjamunDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> hanja(List<ChunjamunModel> list) {
        List<String> out = new ArrayList<>();
        for (ChunjamunModel model : list) {
            out.add(model.getHanja());
        }
        return out;
    }

    @Test
    public void contentsComeFromTheShippedDatabaseAndSearchTakesInitialConsonants() {
        ChunjamunDatabase db = ChunjamunDatabase.getInstance(context);
        assertTrue(db.isAvailable());
        db.createUserTable(ChunjamunSettings.getInstance(context));
        assertEquals(40, db.getAllData().size());
        // means and sound joined: "하늘천"; initials match whole syllables
        assertEquals(java.util.Collections.singletonList("天"), hanja(db.getSearchList("ㅎㄴ")));
        // title matches first, then example meanings (天地: "하늘과 땅")
        assertEquals(java.util.Arrays.asList("地", "天"), hanja(db.getSearchList("땅")));
    }

    @Test
    public void knownAndUnknownListsFollowTheQuizAnswers() {
        ChunjamunDatabase db = ChunjamunDatabase.getInstance(context);
        db.createUserTable(ChunjamunSettings.getInstance(context));
        // deleteStudyList clears only the known ones: mark all known first so earlier answers go too
        for (int id = 1; id <= 40; id++) db.setStudy(id, true);
        db.deleteStudyList();
        db.setStudy(3, true);
        db.setStudy(4, false);
        assertEquals(java.util.Collections.singletonList("玄"), hanja(db.getAllDataFromCategory(9999)));
        assertEquals(java.util.Collections.singletonList("黃"), hanja(db.getAllDataFromCategory(10000)));
        assertEquals(0, db.getAllDataFromCategory(5).size());
    }
}
