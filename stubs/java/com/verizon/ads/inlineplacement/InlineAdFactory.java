// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.verizon.ads.ErrorInfo;

import java.util.List;

public class InlineAdFactory {
    private final String placementId;
    private final InlineAdFactoryListener listener;

    public InlineAdFactory(Context context, String placementId, List<AdSize> adSizes, InlineAdFactoryListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers "no ad" on the main thread, as the SDK answers a request it cannot fill. */
    public void load(InlineAdView.InlineAdListener inlineAdListener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this,
                new ErrorInfo("InlineAdFactory", "No fill for placement " + placementId, ErrorInfo.NO_FILL)));
    }

    public interface InlineAdFactoryListener {
        void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo);

        void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView);
    }
}
