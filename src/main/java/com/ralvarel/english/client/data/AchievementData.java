package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * One achievement of a player (server table FAS_ACHIEVEMENT). achievement_type 1 is a ranking
 * achievement (rank, count = times reached), 2 a trophy (trophy_type 1 attendance, 3 visits,
 * 6 memorized words, 7 story grade). state 0 is unlocked; other values are locked or hidden.
 */
public class AchievementData implements Serializable {
    public String achievementID = null;
    public String name = null;
    public String description = null;
    public int achievement_type = 0;
    public int trophy_type = 0;
    public long count = 0;
    public int grade = -1;
    public long rank = 0;
    public int state = 0;
}
