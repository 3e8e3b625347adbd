// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.widget.FrameLayout;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

/** A loaded inline ad; the stand-in never loads one. */
public abstract class InlineAdView extends FrameLayout {
    public InlineAdView(Context context) {
        super(context);
    }

    public abstract void destroy();

    public interface InlineAdListener {
        void onAdLeftApplication(InlineAdView inlineAdView);

        void onAdRefreshed(InlineAdView inlineAdView);

        void onClicked(InlineAdView inlineAdView);

        void onCollapsed(InlineAdView inlineAdView);

        void onError(InlineAdView inlineAdView, ErrorInfo errorInfo);

        void onEvent(InlineAdView inlineAdView, String source, String eventId, Map<String, Object> arguments);

        void onExpanded(InlineAdView inlineAdView);

        void onResized(InlineAdView inlineAdView);
    }
}
