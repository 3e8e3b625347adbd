package com.lantatix.finead.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.FineAD;
import com.lantatix.finead.FineADListener;
import com.lantatix.finead.data.FineADData;
import com.lantatix.finead.data.FineADError;
import com.lantatix.finead.data.FineADRequest;
import com.lantatix.finead.view.FineADView;

import java.util.HashMap;

/**
 * The waterfall of one request: the networks that the ad config lists for the placement are asked
 * in turn until one has an ad. Each network is a FineADLoader plugin found by its platform code;
 * a code whose loader is not in the app is skipped. When none has an ad the listener gets
 * onADFailed with the last network's error (or code 3 when the placement has no networks).
 * All callbacks arrive on the main thread.
 */
public class FineADLoaderChain {
    /** platform code of the ad config -> loader class */
    public static final HashMap<String, String> LOADERS = new HashMap<>();

    static {
        String p = "com.lantatix.finead.loader.";
        LOADERS.put("mobwith", p + "MobWithLoader");
        LOADERS.put("line", p + "LineAdLoader");
        LOADERS.put("five", p + "LineAdLoader");
        LOADERS.put("smaato", p + "SmaatoLoader");
        LOADERS.put("pubmatic", p + "PubMaticLoader");
        LOADERS.put("verizon", p + "VerizonLoader");
        LOADERS.put("imobile", p + "ImobileLoader");
        LOADERS.put("ironsource", p + "IronSourceLoader");
        LOADERS.put("digitalturbine", p + "DigitalTurbineLoader");
        LOADERS.put("fyber", p + "DigitalTurbineLoader");
    }

    public final Context mContext;
    public final FineADRequest request;
    public final FineADListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public JsonArray entries;
    public int index = 0;
    public FineADLoader current;
    public FineADLoader loaded;
    public FineADError lastError;
    public boolean destroyed = false;
    public boolean largeSizeBanner = false;
    public boolean hideRemoveAD = false;

    public FineADLoaderChain(Context context, FineADRequest request, FineADListener listener) {
        this.mContext = context;
        this.request = request;
        this.listener = listener;
    }

    /** Makes the loader of a platform code, or null when that network is not in the app. */
    public static FineADLoader createLoader(Context context, String platform, JsonObject settings) {
        String className = platform == null ? null : LOADERS.get(platform.toLowerCase());
        if (className == null) return null;
        try {
            Class<?> cls = Class.forName(className);
            return (FineADLoader) cls.getConstructor(Context.class, JsonObject.class, String.class)
                    .newInstance(context, settings, platform);
        } catch (ClassNotFoundException e) {
            LogUtil.e("FineADLoaderChain", "no loader for " + platform);
        } catch (Throwable e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    public void start() {
        entries = FineAD.getPlacementConfig(mContext, request.placement);
        if (entries == null || entries.size() == 0) {
            lastError = new FineADError.Builder().setErrorCode(FineADError.ERROR_NO_CONFIG)
                    .setErrorMessage("no ad config for " + request.placement).build();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    public void next() {
        if (destroyed) return;
        while (entries != null && index < entries.size()) {
            JsonElement el = entries.get(index++);
            if (!el.isJsonObject()) continue;
            JsonObject entry = el.getAsJsonObject();
            String platform = entry.has("platform") ? entry.get("platform").getAsString() : null;
            JsonObject settings = entry.has("settings") && entry.get("settings").isJsonObject()
                    ? entry.getAsJsonObject("settings") : new JsonObject();
            FineADLoader loader = createLoader(mContext, platform, settings);
            if (loader == null) continue;
            loader.mPlacement = request.placement;
            loader.mADFormat = request.format;
            loader.mADSize = request.size;
            loader.mADType = entry.has("native") && entry.get("native").getAsBoolean() ? 1 : 0;
            loader.largeSizeBanner = largeSizeBanner;
            loader.hideRemoveAD = hideRemoveAD;
            loader.fineADView = request.container;
            current = loader;
            loader.fineADListener = new LoaderResult(loader);
            try {
                load(loader);
            } catch (Throwable t) {
                LogUtil.printStackTrace(t);
                loader.fineADListener.onADFailed(new FineADError.Builder().setFineADLoader(loader)
                        .setErrorCode(FineADError.ERROR_NO_AD).setErrorMessage(String.valueOf(t)).build());
            }
            return;
        }
        FineADError error = lastError != null ? lastError
                : new FineADError.Builder().setErrorCode(FineADError.ERROR_NO_AD).build();
        if (listener != null) listener.onADFailed(error);
    }

    public void load(FineADLoader loader) {
        switch (request.format) {
            case FineADRequest.FORMAT_CLOSE:
                loader.loadClose();
                break;
            case FineADRequest.FORMAT_INTERSTITIAL:
                loader.loadInterstitial();
                break;
            case FineADRequest.FORMAT_REWARD:
                loader.loadReward();
                break;
            case FineADRequest.FORMAT_WIDE:
                if (loader.mADType == 1) loader.loadWideNative(); else loader.loadWide();
                break;
            default:
                if (request.size == FineADRequest.SIZE_WIDE) {
                    if (loader.mADType == 1) loader.loadWideNative(); else loader.loadWide();
                } else {
                    if (loader.mADType == 1) loader.loadBannerNative(); else loader.loadBanner();
                }
                break;
        }
    }

    public void destroy() {
        destroyed = true;
        if (current != null) current.onDestroy();
        if (loaded != null && loaded != current) loaded.onDestroy();
    }

    /** Result of one network: success ends the waterfall, failure asks the next network. */
    public class LoaderResult extends FineADListener.SimpleFineADListener {
        public final FineADLoader loader;
        public boolean answered = false;

        public LoaderResult(FineADLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onADLoaded(final FineADData data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (answered || destroyed) return;
                    answered = true;
                    loaded = loader;
                    if (listener != null) listener.onADLoaded(data);
                }
            });
        }

        @Override
        public void onADLoaded(FineADView view) {
        }

        @Override
        public void onADFailed(final FineADError error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (answered || destroyed) return;
                    answered = true;
                    lastError = error;
                    try {
                        loader.onDestroy();
                    } catch (Throwable t) {
                        LogUtil.printStackTrace(t);
                    }
                    next();
                }
            });
        }

        @Override
        public void onADClicked() {
            if (listener != null) listener.onADClicked();
        }
    }
}
