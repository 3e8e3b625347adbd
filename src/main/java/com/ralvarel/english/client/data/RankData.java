package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * A player's place in a weekly ranking: the player, the rank (1 = first, 0 = not ranked) and the
 * weekly score.
 */
public class RankData implements Serializable {
    public PlayerData player = null;
    public long rank = 0;
    public long score = 0;
}
