// Stand-in for the PubMatic OpenWrap ad SDK, not served here: only the members PubMaticLoader calls.
// The network is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.pubmatic.sdk.openwrap.core;

/** The reward of a rewarded ad; the stand-in never grants one. */
public class POBReward {
    public final String currencyType;
    public final int amount;

    public POBReward(String currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }
}
