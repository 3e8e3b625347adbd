package com.lantatix.finead.loader;

import com.lantatix.finead.data.FineADGame;

import java.util.ArrayList;

/**
 * What an app adds to the mini-game list: more game types, an interstitial placement shown
 * before an in-app game, and the listener that starts an in-app game itself.
 */
public class FineADGameCustomLoader {
    public ArrayList<String> gameTypes = new ArrayList<>();
    public String mInterstitialADPlacement;
    public FineADGameCustomListener fineADGameCustomListener;

    public ArrayList<String> getGameTypes() {
        return gameTypes;
    }

    public interface FineADGameCustomListener {
        void onADGameClick(FineADGame game);
    }
}
