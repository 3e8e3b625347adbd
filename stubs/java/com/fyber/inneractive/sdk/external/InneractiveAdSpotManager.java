// Stand-in for the Digital Turbine (Fyber Marketplace / Inneractive) ad SDK, not served here: only the
// members DigitalTurbineLoader calls. The network is out of reach: every ad request answers "no ad"
// through the SDK's failure callback.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot();
    }
}
