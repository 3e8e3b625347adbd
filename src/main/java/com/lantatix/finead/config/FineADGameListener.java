package com.lantatix.finead.config;

import com.lantatix.finead.data.FineADGame;

import java.util.ArrayList;

/**
 * Result of a mini-game list request; gameList is null when it failed.
 */
public interface FineADGameListener {
    void onLoaded(boolean success, ArrayList<FineADGame> gameList);
}
