package com.lantatix.finead.view;

import android.content.Context;

import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.loader.FineADLoader;
import com.lantatix.finead.loader.FineADLoaderChain;

import java.util.ArrayList;

/**
 * Loads ads for the rows of a list: each loadFineADView call runs the request's waterfall into
 * a new FineADView and hands the view to the listener, or tells it that there is no ad.
 */
public class FineADRecyclerLoader {
    public final Context context;
    public final FineADRequest request;
    public final boolean useIconAD;
    public final int defaultBGColor;
    public final float iconADSizeRatio;
    public final ArrayList<FineADLoaderChain> chains = new ArrayList<>();
    public boolean destroyed = false;

    public FineADRecyclerLoader(Builder b) {
        context = b.context;
        request = b.request != null ? b.request : new FineADRequest();
        useIconAD = b.useIconAD;
        defaultBGColor = b.defaultBGColor;
        iconADSizeRatio = b.iconADSizeRatio;
    }

    public static class Builder {
        public final Context context;
        public FineADRequest request;
        public boolean useIconAD = false;
        public int defaultBGColor = 0;
        public float iconADSizeRatio = 1.0f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFineADRequest(FineADRequest request) {
            this.request = request;
            return this;
        }

        public Builder setUseIconAD(boolean use) {
            useIconAD = use;
            return this;
        }

        public Builder setDefaultADViewBGColor(int color) {
            defaultBGColor = color;
            return this;
        }

        public Builder setIconADSizeRatio(float ratio) {
            iconADSizeRatio = ratio;
            return this;
        }

        public FineADRecyclerLoader build() {
            return new FineADRecyclerLoader(this);
        }
    }

    public void loadFineADView(final FineADListener listener) {
        if (destroyed || context == null) return;
        final FineADView view = new FineADView(context);
        if (defaultBGColor != 0) view.setBackgroundColor(defaultBGColor);
        FineADRequest r = new FineADRequest();
        r.placement = request.placement;
        r.format = request.format;
        r.size = request.size;
        r.style = request.style;
        r.extraData.putAll(request.extraData);
        r.container = view;
        FineADLoaderChain chain = new FineADLoaderChain(context, r, new FineADListener.SimpleFineADListener() {
            @Override
            public void onADLoaded(FineADData data) {
                if (destroyed) return;
                FineADLoader loader = data.getFineADLoader();
                if (loader != null) loader.showBanner();
                if (view.hasAD()) {
                    if (listener != null) {
                        listener.onADLoaded(data);
                        listener.onADLoaded(view);
                    }
                } else if (listener != null) {
                    listener.onADFailed(new FineADError.Builder().setErrorCode(FineADError.ERROR_NO_AD).build());
                }
                // A loaded ad whose view is in no layout (its row has put a newer one in its place,
                // or never took it) is released and let go.
                for (int i = chains.size() - 1; i >= 0; i--) {
                    FineADLoaderChain c = chains.get(i);
                    if (c.loaded != null && c.request.container.getParent() == null) chains.remove(i).destroy();
                }
            }

            @Override
            public void onADFailed(FineADError error) {
                // The chain ended without an ad and has released each network that failed.
                for (int i = chains.size() - 1; i >= 0; i--) {
                    if (chains.get(i).listener == this) chains.remove(i);
                }
                if (!destroyed && listener != null) listener.onADFailed(error);
            }

            @Override
            public void onADClicked() {
                if (listener != null) listener.onADClicked();
            }
        });
        chains.add(chain);
        chain.start();
    }

    public void onDestroy() {
        destroyed = true;
        for (FineADLoaderChain chain : chains) chain.destroy();
        chains.clear();
    }
}
