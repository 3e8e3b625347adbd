// Stand-in for the Digital Turbine (Fyber Marketplace / Inneractive) ad SDK, not served here: only the
// members DigitalTurbineLoader calls. The network is out of reach: every ad request answers "no ad"
// through the SDK's failure callback.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad spot. A request is answered on the main thread, through the request listener set by then,
 * with onInneractiveFailedAdRequest(NO_FILL).
 */
public class InneractiveAdSpot {
    private InneractiveUnitController unitController;
    private RequestListener requestListener;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        if (controller instanceof InneractiveFullscreenUnitController) {
            ((InneractiveFullscreenUnitController) controller).spot = this;
        }
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener != null) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            }
        });
    }

    /** True once an ad was received; the stand-in receives none. */
    public boolean isReady() {
        return false;
    }

    /** Releases the spot: a request still pending answers nobody. */
    public void destroy() {
        requestListener = null;
        unitController = null;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }
}
