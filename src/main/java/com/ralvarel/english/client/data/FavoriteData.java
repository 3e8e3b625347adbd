package com.ralvarel.english.client.data;

import java.io.Serializable;

/**
 * A "like" given to a player's profile (server table FAS_FAVORITE) by from_player.
 */
public class FavoriteData implements Serializable {
    public String player_id = null;
    public PlayerData from_player = null;
    public long register_date = 0;
}
