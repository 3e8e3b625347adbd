// Stand-in for the Digital Turbine (Fyber Marketplace / Inneractive) ad SDK, not served here: only the
// members DigitalTurbineLoader calls. The network is out of reach: every ad request answers "no ad"
// through the SDK's failure callback.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
