package com.ralvarel.english.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ralvarel.english.client.data.AchievementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void trophyUnlocksOnlyAtItsExactCount() {
        AchievementManager.instance = null;
        AchievementManager manager = AchievementManager.getInstance(context);
        String id = manager.getAchievementWordMemorizedID(500);
        assertEquals("CgkIg4L1q_8JEAIQBA", id);
        assertNull(manager.getAchievementWordMemorizedID(499));
        assertEquals(500, manager.getAchievementWordMemorizedCount(id));

        AchievementData trophy = manager.getAchievementInfo(id);
        assertNotNull(trophy);
        assertEquals(6, trophy.trophy_type);
        assertEquals("Memorized 500 words", trophy.description);
        assertEquals("Memory", trophy.name);
    }

    @Test
    public void storyTrophyShowsItsGradeNameAndArt() {
        AchievementManager.instance = null;
        AchievementManager manager = AchievementManager.getInstance(context);
        String id = manager.getAchievementStoryID(2);
        AchievementData trophy = manager.getAchievementInfo(id);
        assertEquals(7, trophy.trophy_type);
        assertEquals(2, trophy.grade);
        assertEquals("Word collector", trophy.name);
        // an out-of-range grade falls back to the first trophy picture
        assertEquals(manager.getAchievementStoryTrophyDrawabeID(1), manager.getAchievementStoryTrophyDrawabeID(9));
    }
}
