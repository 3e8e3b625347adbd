package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * A comment left on a player's profile (server table FAS_COMMENT): who wrote it, the text and
 * when (epoch milliseconds).
 */
public class CommentData implements Serializable {
    public String player_id = null;
    public PlayerData from_player = null;
    public String comment = null;
    public long register_date = 0;
}
