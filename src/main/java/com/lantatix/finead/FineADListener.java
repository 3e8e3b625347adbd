package com.lantatix.finead;

import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.view.FineADView;

/**
 * Callbacks of an ad request. onADLoaded(FineADData) reports that a network filled the request,
 * onADLoaded(FineADView) that the ad is in its view; onADFailed reports that no network had an ad
 * (the error's code tells why); onADDismiss that a full-screen or close ad was closed (true: the user chose to close / earned
 * the reward).
 */
public interface FineADListener {

    void onADLoaded(FineADData data);

    void onADLoaded(FineADView view);

    void onADFailed(FineADError error);

    void onADClicked();

    void onADDismiss(boolean isCloseClicked);

    /** Implements every callback as a no-op, so a caller overrides only what it needs. */
    abstract class SimpleFineADListener implements FineADListener {
        @Override
        public void onADLoaded(FineADData data) {
        }

        @Override
        public void onADLoaded(FineADView view) {
        }

        @Override
        public void onADFailed(FineADError error) {
        }

        @Override
        public void onADClicked() {
        }

        /** A full-screen ad (interstitial) was closed: called from onADDismiss. */
        @Override
        public void onADDismiss(boolean isCloseClicked) {
            onAdClosed();
        }

        public void onAdClosed() {
        }
    }
}
