// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.nativeplacement;

import android.content.Context;
import android.view.ViewGroup;

import com.verizon.ads.Component;
import com.verizon.ads.ErrorInfo;

import java.util.Map;

/** A loaded native ad; the stand-in never loads one. */
public abstract class NativeAd {
    public abstract Component getComponent(Context context, String componentId);

    public abstract void registerContainerView(ViewGroup container);

    public abstract void fireImpression(Context context);

    public abstract void invokeDefaultAction(Context context);

    public abstract void destroy();

    public interface NativeAdListener {
        void onAdLeftApplication(NativeAd nativeAd);

        void onClicked(NativeAd nativeAd, Component component);

        void onClosed(NativeAd nativeAd);

        void onError(NativeAd nativeAd, ErrorInfo errorInfo);

        void onEvent(NativeAd nativeAd, String source, String eventId, Map<String, Object> arguments);
    }
}
