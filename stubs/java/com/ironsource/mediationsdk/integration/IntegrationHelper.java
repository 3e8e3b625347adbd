// Stand-in for the IronSource mediation ad SDK, not served here: only the members IronSourceLoader
// calls. The network is out of reach: every ad request answers "no ad" through the SDK's failure
// callback.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    /** The SDK logs what its integration lacks; the stand-in has nothing to check. */
    public static void validateIntegration(Activity activity) {
    }
}
