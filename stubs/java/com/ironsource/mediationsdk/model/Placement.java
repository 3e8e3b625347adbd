// Stand-in for the IronSource mediation ad SDK, not served here: only the members IronSourceLoader
// calls. The network is out of reach: every ad request answers "no ad" through the SDK's failure
// callback.
package com.ironsource.mediationsdk.model;

/** A rewarded placement; the stand-in never grants a reward. */
public class Placement {
    public final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return placementName;
    }
}
