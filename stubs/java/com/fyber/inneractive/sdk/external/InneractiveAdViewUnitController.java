// Stand-in for the Digital Turbine (Fyber Marketplace / Inneractive) ad SDK, not served here: only the
// members DigitalTurbineLoader calls. The network is out of reach: every ad request answers "no ad"
// through the SDK's failure callback.
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController implements InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public InneractiveAdViewUnitController() {
    }

    /** Puts the received ad in the container; the stand-in receives none, so nothing is put there. */
    public void bindView(ViewGroup container) {
    }

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }
}
